// Stand-in for the android-3D-model-engine, which can't be had here: not served, and no GL renderer under Robolectric.
package org.andresoviedo.android_3d_model_engine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.andresoviedo.android_3d_model_engine.services.SceneLoader;

/** A surface for a 3D scene that draws nothing: it has no GL renderer, so it stays empty (transparent). */
public class ModelSurfaceView extends SurfaceView {

    public ModelSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the GL config (RGBA and depth bits); there is no GL context to use it. */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void initScene(float[] backgroundColor, SceneLoader scene) {
    }
}
