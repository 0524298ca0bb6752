// Stand-in for the android-3D-model-engine, which can't be had here: not served, and no GL renderer under Robolectric.
package org.andresoviedo.android_3d_model_engine.services;

import android.app.Activity;
import android.net.Uri;

import org.andresoviedo.android_3d_model_engine.camera.Camera;
import org.andresoviedo.android_3d_model_engine.model.Object3DData;

import java.util.ArrayList;
import java.util.List;

/** A scene of one model, its camera and a frame listener; nothing draws it, so no frame is ever reported. */
public class SceneLoader {

    private final List<Object3DData> objects = new ArrayList<>();
    private final Camera camera = new Camera();
    private FrameListener frameListener;

    public interface FrameListener {
        void onFrame();
    }

    public SceneLoader(Activity activity, Uri uri, int type) {
    }

    /** Adds the model's object; its mesh is not read. */
    public void init() {
        objects.add(new Object3DData());
    }

    public List<Object3DData> getObjects() {
        return objects;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }
}
