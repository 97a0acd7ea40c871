/*
 * A GLSurfaceView that asks for an 8-bit RGBA surface with no depth or stencil buffer and is
 * rendered by GpuRenderer.
 */
package com.galvafen.gamedata.utils.gpu;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GpuGLSurfaceView extends GLSurfaceView {

    public GpuGLSurfaceView(Context context) {
        super(context);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setRenderer(new GpuRenderer());
    }
}
