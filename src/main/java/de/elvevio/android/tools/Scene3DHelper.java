/*
 * Loads a bundled .dae model into a 3D surface with a see-through background and can make its
 * first object spin. The scene returned by loadSceneIntoModelView is the one setupRotatingObject
 * animates. The angle is one static value shared by every scene set to rotate.
 */
package de.elvevio.android.tools;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.net.Uri;

import de.elvevio.android.secretgalaxy.Settings;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;
import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

public class Scene3DHelper {
    public static SceneLoader loadSceneIntoModelView(Activity activity, ModelSurfaceView surface, String name) {
        SceneLoader scene =
                new SceneLoader(activity, Uri.parse("android://de.elvevio.android.secretgalaxy/assets/models/" + name + ".dae"), -1);
        // This forces OpenGL view to be translucent.
        surface.setZOrderOnTop(true);
        // Requests 8 bits for each color and alpha channel, a 16-bit depth buffer and no stencil.
        // The alpha channel is what lets the background show through.
        surface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        surface.getHolder().setFormat(PixelFormat.RGBA_8888);
        surface.initScene(Settings.BACKGROUND_COLOR, scene);
        scene.init();
        return scene;
    }

    public static void setupRotatingObject(SceneLoader scene, float rotationDegPerFrame, float zoom) {
        scene.getCamera().setPosition(0.0f, zoom /2, zoom);

        scene.setFrameListener(() -> {
            // Until an object exists, frames are skipped and the angle does not advance.
            if (scene.getObjects().size() > 0) {
                scene.getObjects().get(0).setRotation(new float[]{0, 0, -angle});
                angle += rotationDegPerFrame;
                if (angle>=360) angle = 0;
            }
        });
    }

    // current rotation angle in degrees
    private static float angle = 0;
}
