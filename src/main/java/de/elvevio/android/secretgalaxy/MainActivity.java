/*
 * Hosts every menu and game screen in the single container R.id.main and swaps fragments there in
 * response to MenuEvent posts on the EventBus. onCreate builds the shared objects: scenarios,
 * profile, billing, music, sound effects and bitmap cache, which the getters at the end expose. On
 * a fresh start it shows the splash, then runs initGameInBackground on a worker thread that loads
 * scenarios and billing and afterwards shows the main menu. The flags initFinished and
 * splashClosed let onResume show that menu if the worker finished while the fragment state was
 * saved. currentGame holds the running game, which is saved when the activity pauses and when back
 * is pressed on the galaxy map.
 */
package de.elvevio.android.secretgalaxy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.elvevio.android.gameengine.BitmapCache;
import de.elvevio.android.gameengine.SoundMap;
import de.elvevio.android.secretgalaxy.View.AnimatedStarfieldView;
import de.elvevio.android.secretgalaxy.databinding.ActivityMainBinding;
import de.elvevio.android.secretgalaxy.databinding.EventboxInventoryBinding;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.Scenario;
import de.elvevio.android.secretgalaxy.model.ScenarioScore;
import de.elvevio.android.secretgalaxy.model.ScenarioStartInfo;
import de.elvevio.android.tools.CustomSnackbar;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.andresoviedo.util.android.ContentUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity for the game
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Created from the assets in onCreate but only filled by loadScenarios on the worker thread,
     * and passed on to billing and the briefing screens.
     */
    private ScenarioManager scenarioManager;
    private MusicManager musicManager;
    private BitmapCache bitmapCache;
    /**
     * Null until a CONTINUE_SCENARIO or LAUNCH_SCENARIO event replaces it; onPause and a back
     * press on the galaxy map save it to storage.
     */
    private TheGame currentGame;
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_ID = 452;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AudioManager audioManager;
    private BillingManager billingManager;
    /**
     * Holds what commitAllowingStateLoss returns in showMenu; since that transaction is not added
     * to the back stack, the value is negative rather than an entry id.
     */
    private int menuFragmentId;
    private SoundPool soundPool;
    private ActivityMainBinding binding;
    private MainMenu mainMenuFragment;
    private ProfileManager profileManager;
    /**
     * Written by the worker thread once loading and the splash delay are done; onResume reads it
     * to catch a menu that could not be shown then.
     */
    private boolean initFinished;
    /**
     * Set only by showMenu, so together with initFinished it tells onResume whether the menu is
     * still owed.
     */
    private boolean splashClosed;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Paper.init(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this);
        ContentUtils.provideAssets(this);
        bitmapCache = new BitmapCache(this, "de.elvevio.android.secretgalaxy");
        bitmapCache.setDefType("mipmap");

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // create scenario manager and init it with content from assets
        scenarioManager = new ScenarioManager(this, getAssets());

        profileManager = new ProfileManager(this);
        // The profile is initialised before BillingManager is built, because the billing manager
        // receives it.
        profileManager.init();

        // Billing is only constructed here; initBilling runs later on the worker thread, after the
        // scenarios have loaded.
        billingManager = new BillingManager(this, scenarioManager,profileManager);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        musicManager = new MusicManager(this);
        // Up to 5 effects can play at once, all on the music stream, so the volume keys handled in
        // onKeyDown also change effect volume.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Each effect is registered under its raw resource id, which is the same id later passed
        // to SoundMap.play.
        SoundMap.add(this, R.raw.button, soundPool);
        SoundMap.add(this, R.raw.purchased, soundPool);
        SoundMap.add(this, R.raw.shop, soundPool);
        SoundMap.add(this, R.raw.start, soundPool);

        getIntent().getExtras();
        // In test mode the storage read permission is checked: if it is already granted a toast
        // reports creator mode, otherwise the permission is requested with
        // MY_PERMISSIONS_REQUEST_ID.
        if (TestModeSetting.isTestModeAvailable) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, R.string.creator_mode_active, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_ID);

            }
        }
        // set up starfield background
        AnimatedStarfieldView starfield = binding.starfield;
        // The background drifts slowly (speed factor 0.1) with up to 300 objects moving in 3D
        // while the menus sit on top of it.
        starfield.setSpeedFactor(0.1f);
        starfield.setMaxStarfieldObjects(300);
        starfield.setMoving(true);
        starfield.setMovementMethod(AnimatedStarfieldView.MovementMethod.MOVEMENT_3D);

        // Register this activity to receive eventbus events
        EventBus.getDefault().register(this);

        // Fragments already exist after a recreation, so the splash and the background init only
        // run on a fresh start, or again when the recreated activity still shows the splash.
        if (getSupportFragmentManager().getFragments().isEmpty() || getSupportFragmentManager().findFragmentById(R.id.main) instanceof SplashScreen) {
            // The splash gets the sound pool so it can play the registered effects; committing
            // with state loss allowed avoids an exception if state was already saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.main, SplashScreen.newInstance(soundPool)).commitAllowingStateLoss();
            // Runs on a single background thread so loading scenarios and billing does not block
            // the UI while the splash is shown; the executor ends once that task is done.
            ExecutorService initExecutor = Executors.newSingleThreadExecutor();
            initExecutor.execute(this::initGameInBackground);
            initExecutor.shutdown();
        }

    }

    /**
     * Runs once on the single worker thread. It posts INIT_STEP, loads the scenarios, initialises
     * billing and posts PLAY_MUSIC, which onMessageEvent handles on the main thread. It then waits
     * before marking init finished and handing showMenu to the UI thread. An IOException or an
     * interrupt skips to the catch block, which logs the error and posts an ERROR event carrying
     * the exception's cause. In that case initFinished stays false.
     */
    private void initGameInBackground() {
        try {
            // loads scenarios and billing in the background while the splash screen is shown,
            // the main menu is shown afterwards
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.INIT_STEP, "scenarios"));
            scenarioManager.loadScenarios();
            billingManager.initBilling();
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PLAY_MUSIC, "theme"));
            // Keeps the splash on screen 3000 ms after loading, with the theme already playing.
            Thread.sleep(3000);
            initFinished = true;
            // A fragment transaction started while state is saved would be lost, so the menu is
            // skipped here; because initFinished is already true and splashClosed still false,
            // onResume shows it later.
            if (!getSupportFragmentManager().isStateSaved()) {
                runOnUiThread(this::showMenu);
            }
        }catch (IOException | InterruptedException e){
            Log.e(getClass().getSimpleName(), "could not init game: ", e);
            EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ERROR, e.getCause()));
        }
    }

    /**
     * MAIN mode delivers events posted from the worker thread, such as PLAY_MUSIC, on the UI
     * thread, so the fragment transactions below run there. Types with no case, such as INIT_STEP
     * and ERROR, have no effect in this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent (MenuEvent event){
        // Most screen cases replace the container and add the transaction to the back stack, so
        // back returns to the previous screen. showMenu is the exception.
        switch (event.getType()) {
            case INIT_FINISHED:
                // shows the main menu
                showMenu();
                break;
            case CLICKED_SCENARIOS:
                // opens the scenario selection screen
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.button, 1);
                }
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, ScenarioMenu.newInstance(this))
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case CLICKED_CREDITS:
                // opens the credits
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.button, 1);
                }
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, CreditsShow.newInstance())
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case CLICKED_EDIT_PROFILE:
                // opens profile edit screen
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, ProfileScreen.newInstance(musicManager))
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case CLICKED_SCENARIO:
                // user clicked on a scenario item
                // opens scenario briefing
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.button, 1);
                }
                // Rather than opening the briefing itself, this case re-posts SHOW_BRIEFING; since
                // it is posted from the main thread to a MAIN subscriber, EventBus runs that case
                // right away, nested inside this call.
                Scenario scenario = (Scenario) event.getAttribute();

                EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.SHOW_BRIEFING, scenario));
                break;
            case GOTO_SHOP:
                // opens the shop screen
                String id = (String) event.getAttribute();
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, ShopScreen.newInstance(this, id))
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case SHOW_BRIEFING:
                // opens the briefing screen
                Scenario briefedScenario = (Scenario) event.getAttribute();
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, BriefingScreen.newInstance(briefedScenario, scenarioManager))
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case CONTINUE_SCENARIO:
                // continues a scenario from its saved game
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.start, 1);
                }
                Scenario continuedScenario = (Scenario) event.getAttribute();
                Log.i(getClass().getSimpleName(), "continuing scenario: " + continuedScenario.getId());
                // Rebuilds the game from the save slot that TheGame.slot derives from the
                // scenario, which is what onPause and the back handler write to.
                currentGame = TheGame.loadGame(getAssets(), TheGame.slot(continuedScenario), getResources());
                // With addToBackStack, commit returns the back stack entry id; it is stored so
                // that onKeyDown can tell when the galaxy map is the top entry.
                int gmfid = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, GalaxyMap.newInstance(this))
                        .addToBackStack(null).commitAllowingStateLoss();
                EventHandlingGameFragment.setGalaxyMapFragmentId(gmfid);
                break;
            case LAUNCH_SCENARIO:
                // starts a new game of a scenario
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.start, 1);
                }
                ScenarioStartInfo startInfo = (ScenarioStartInfo) event.getAttribute();
                Log.i(getClass().getSimpleName(), "launching scenario: " + startInfo.getScenario().getId());

                // The profile records the start before analytics logging and before the new game
                // is built.
                profileManager.notifyStartedScenario(startInfo.getScenario().getId());

                Bundle bundle = new Bundle();
                bundle.putString("value", startInfo.getScenario().getId());
                // Logs "level_start" with the scenario id under "value"; the matching "level_end"
                // below adds the score under "score".
                mFirebaseAnalytics.logEvent("level_start", bundle);

                currentGame = TheGame.newGame(getAssets(), startInfo, getResources());
                int gmid = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                        .replace(R.id.main, GalaxyMap.newInstance(this))
                        .addToBackStack(null).commitAllowingStateLoss();
                EventHandlingGameFragment.setGalaxyMapFragmentId(gmid);
                break;
            case SHOW_BRIEFING_WITH_SCORE:
                // shows briefing with score
                ScenarioScore scenarioScore = (ScenarioScore) event.getAttribute();
                int score = scenarioScore.getScore();
                Bundle levelEndBundle = new Bundle();
                levelEndBundle.putString("value", scenarioScore.getScenario().getId());
                levelEndBundle.putInt("score", score);
                mFirebaseAnalytics.logEvent("level_end", levelEndBundle);
                // Returning from a game uses the rolein/collapse animations instead of the fades
                // used elsewhere.
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.rolein, R.anim.collapse)
                        .replace(R.id.main, BriefingScreen.newInstance(scenarioScore, scenarioManager))
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case PLAY_MUSIC:
                // music manager should play a song
                String songname = (String) event.getAttribute();
                musicManager.playSong(songname);
                break;
            case ADDED_ICU:
                EventboxInventoryBinding eventbox = EventboxInventoryBinding.inflate(getLayoutInflater());
                // The amount is shown as "+" joined to the attribute's text, so an attribute of 3
                // reads "+3".
                eventbox.inventoryAmount.setText("+" + event.getAttribute());
                eventbox.inventoryimage.setImageResource(R.mipmap.icu);
                CustomSnackbar snackbar = new CustomSnackbar(findViewById(android.R.id.content),
                        eventbox.getRoot(), 4000, "");
                // The box is centred horizontally at the top and pushed down by header_height, so
                // it appears below the header.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.header_height);
                eventbox.getRoot().setLayoutParams(lp);
                snackbar.show();
                if (musicManager.isSoundEffectsOn()) {
                    SoundMap.play(soundPool, R.raw.shop, 1);
                }
                break;

        }


    }

    private void showMenu() {
        mainMenuFragment = MainMenu.newInstance();
        splashClosed = true;

        // The menu replaces the splash without a back stack entry, so back does not return to the
        // splash.
        menuFragmentId = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.main, mainMenuFragment)
                .commitAllowingStateLoss();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ID) {
            for (int grant : grantResults) {
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys always act on the music stream with the system volume UI shown, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The top entry is the last one, at index count - 1, and its id is compared with
                // the id saved when the galaxy map was committed.
                int topEntryId = (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getId());
                if (EventHandlingGameFragment.getGalaxyMapFragmentId() == topEntryId) {
                    Log.i(getClass().getSimpleName(), "topmost fragment is galaxyMap");
                    // back was pressed on the galaxy map, so the game is saved directly
                    if (currentGame != null) {
                        currentGame.saveToStorage();
                    }
                }
            }
            // mainMenuFragment stays set once the menu has been shown; whenever
            // hideArtifacts(null) returns true, back is consumed and nothing is popped.
            if (mainMenuFragment != null && mainMenuFragment.hideArtifacts(null)) {
                return true;
            }

            // The superclass handles back (popping the back stack or closing the activity), but
            // true is returned whatever it reports.
            super.onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Music is stopped before the superclass handles the stop.
        musicManager.onStop();
        super.onStop();

    }

    @Override
    protected void onPause() {
        musicManager.onPause();
        // Progress is written on every pause unless the game has ended, so leaving the app keeps a
        // save that CONTINUE_SCENARIO can load.
        if (currentGame != null && !currentGame.isTerminated()) {
            currentGame.saveToStorage();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        musicManager.onResume();
        // This covers the case where the worker finished while state was saved and so did not show
        // the menu.
        if (initFinished && !splashClosed) {
            showMenu();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps the bus from holding or calling a destroyed activity, and the sound
        // pool's resources are freed with it.
        EventBus.getDefault().unregister(this);
        soundPool.release();
        super.onDestroy();
    }

    public ScenarioManager getScenarioManager() {
        return scenarioManager;
    }


    public MusicManager getMusicManager() {
        return musicManager;
    }

    public BitmapCache getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Returns null until a scenario has been launched or continued.
     */
    public TheGame getCurrentGame() {
        return currentGame;
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }


    public ProfileManager getProfileManager() {
        return profileManager;
    }
}
