// Stand-in for the android-3D-model-engine, which can't be had here: not served, and no GL renderer under Robolectric.
package org.andresoviedo.android_3d_model_engine.camera;

/** The scene's camera position. */
public class Camera {

    private final float[] position = new float[3];

    public void setPosition(float x, float y, float z) {
        position[0] = x;
        position[1] = y;
        position[2] = z;
    }
}
