package de.elvevio.android.secretgalaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.elvevio.android.gameengine.GameTextureView;
import de.elvevio.android.gameengine.Renderer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Drives the app under Robolectric as a device would: runs the main looper along with real time, so
 * background threads and animations proceed, and reads the screen. Robolectric has no hardware
 * surface for a TextureView, so the frames of each shown GameTextureView are driven and drawn here,
 * as the device's display would.
 */
public class Screen {

    private static Activity current;
    private static ActivityController<MainActivity> controller;
    private static int step;

    /**
     * Starts from fresh storage: Robolectric gives each test a new app folder, and Paper's cached
     * books are dropped so that they are opened there. The event bus starts fresh too.
     */
    public static void freshStorage() throws Exception {
        freshEventBus();
        Paper.init(RuntimeEnvironment.getApplication());
        Field books = Paper.class.getDeclaredField("mBookMap");
        books.setAccessible(true);
        ((Map<?, ?>) books.get(null)).clear();
    }

    /**
     * Launches MainActivity as Android would, after giving the host what a device has: a device id
     * and media to play (Robolectric's players need their length).
     */
    public static MainActivity launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        current = controller.get();
        return controller.get();
    }

    public static MainActivity launched() {
        return controller.get();
    }

    /** Closes the activity that launch started, as leaving the app would. */
    public static void close() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        current = null;
    }

    /** Recreates the activity, as a configuration change would. */
    public static MainActivity recreate() {
        controller.recreate();
        current = controller.get();
        return controller.get();
    }

    /** Sends the app to the background and brings it back, as the home key and a return would. */
    public static void toBackgroundAndBack() {
        controller.pause().stop().restart().start().resume();
        settle(1500);
    }

    /** Lets the app run until the view is shown, at most 60 s. */
    public static View waitFor(int id) {
        for (int i = 0; i < 120; i++) {
            View view = current.findViewById(id);
            if (view != null && view.isShown()) return view;
            settle(500);
        }
        throw new AssertionError("not shown: " + current.getResources().getResourceEntryName(id) + " " + texts(current));
    }

    /** Taps the view once it is shown and lets the app run on for 1.5 s. */
    public static void click(int id) {
        waitFor(id).performClick();
        settle(1500);
    }

    /**
     * Taps the galaxy map's hex (x, y) as a finger would: at its centre in the game view, placed as
     * GalaxyMap places hexes.
     */
    public static void tapSector(int x, int y) {
        View view = waitFor(R.id.textureView);
        TheGame game = launched().getCurrentGame();
        float s = current.getResources().getDimensionPixelSize(R.dimen.hex_size);
        float px = view.getWidth() * 0.5f + s * 0.76f * (x - game.calcCenterX());
        float py = view.getHeight() * 0.5f - s * (y - game.calcCenterY()) + (x % 2 == 0 ? 0 : -s * 0.5f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, view.getHeight() - py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, view.getHeight() - py, 0));
        settle(1000);
    }

    public static String text(int id) {
        return ((TextView) waitFor(id)).getText().toString();
    }

    /** Lets the app run for the given real milliseconds, advancing its clock in 50 ms steps. */
    public static void settle(Activity activity, long millis) {
        current = activity;
        settle(millis);
    }

    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (current != null) frames(current.getWindow().getDecorView(), null);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of all shown TextViews (buttons included), top to bottom as laid out. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Steps each shown GameTextureView by one frame, or, with a canvas, draws its frame where the
     * view is shown, through the positions and transformations of the views above it.
     */
    private static void frames(View view, Canvas canvas) {
        if (!view.isShown()) return;
        if (canvas != null) {
            canvas.save();
            canvas.translate(view.getLeft(), view.getTop());
            canvas.concat(view.getMatrix());
            canvas.translate(-view.getScrollX(), -view.getScrollY());
        }
        if (view instanceof GameTextureView) {
            try {
                Field listener = GameTextureView.class.getDeclaredField("frameListener");
                Field renderer = GameTextureView.class.getDeclaredField("renderer");
                listener.setAccessible(true);
                renderer.setAccessible(true);
                if (canvas == null && listener.get(view) != null) {
                    ((GameTextureView.FrameListener) listener.get(view)).onFrame(0.05f);
                }
                if (canvas != null && renderer.get(view) != null) {
                    Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    ((Renderer) renderer.get(view)).renderFrame(new Canvas(frame), step++, 0.05f);
                    canvas.drawBitmap(frame, 0, 0, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frames(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
        if (canvas != null) canvas.restore();
    }

    /** Draws the window, with the frames of its GameTextureViews, into a PNG file. */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // TextureViews leave holes in a software drawing; the frames show through them.
        Bitmap views = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(views));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        frames(root, canvas);
        canvas.drawBitmap(views, 0, 0, null);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts with a new default EventBus: Robolectric drops the main looper's messages after each
     * test, which can leave the old bus waiting for a main-thread message that never comes.
     */
    private static void freshEventBus() throws Exception {
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
