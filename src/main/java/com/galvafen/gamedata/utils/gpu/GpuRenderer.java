/*
 * A renderer used only to read the GPU renderer and vendor strings once the GL surface exists,
 * storing them in DeviceParams; it draws nothing.
 */
package com.galvafen.gamedata.utils.gpu;

import android.opengl.GLSurfaceView;

import com.galvafen.gamedata.utils.DeviceParams;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuRenderer implements GLSurfaceView.Renderer {

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // These GL strings can only be queried while a GL context is current, which
        // onSurfaceCreated provides.
        String renderStr = gl.glGetString(GL10.GL_RENDERER); // 设备GPU型号

        String vendorStr = gl.glGetString(GL10.GL_VENDOR); // 设备GPU供应商

        DeviceParams.getInstance().put("data_key_gpu_render", renderStr);
        DeviceParams.getInstance().put("data_key_gpu_vendor", vendorStr);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

}
