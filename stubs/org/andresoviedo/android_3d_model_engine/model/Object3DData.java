// Stand-in for the android-3D-model-engine, which can't be had here: not served, and no GL renderer under Robolectric.
package org.andresoviedo.android_3d_model_engine.model;

/** One object of a scene: its rotation in degrees about x, y, z. */
public class Object3DData {

    private float[] rotation = {0, 0, 0};

    public void setRotation(float[] rotation) {
        this.rotation = rotation;
    }
}
