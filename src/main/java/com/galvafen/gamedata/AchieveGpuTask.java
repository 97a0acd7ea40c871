/*
 * Attaches a transparent 1×1-pixel GpuGLSurfaceView to the activity's window decor view when the
 * task runs, so a GL surface exists without visibly changing the layout.
 */
package com.galvafen.gamedata;

import android.view.ViewGroup;

import com.galvafen.gamedata.utils.gpu.GpuGLSurfaceView;
import com.galvafen.sdk.common.task.Task;

class AchieveGpuTask extends Task {

    final GalvaFenGameData galvaFenGameData;

    AchieveGpuTask(GalvaFenGameData galvaFenGameData, String name, boolean runOnUiThread) {
        super(name, runOnUiThread);
        this.galvaFenGameData = galvaFenGameData;
    }

    @Override
    public void run() {
        // getContext ends the process if the activity is gone, so the view is only added while the
        // activity is still held.
        ViewGroup viewGroup = (ViewGroup) galvaFenGameData.getContext().getWindow().getDecorView();
        GpuGLSurfaceView glSurfaceView = new GpuGLSurfaceView(galvaFenGameData.getContext());
        // A 1×1 size keeps the view practically invisible while still giving it a real surface.
        // Adding it needs the UI thread, which is why init builds this task with runOnUiThread
        // true.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
        glSurfaceView.setBackgroundColor(0x00000000);
        glSurfaceView.setLayoutParams(layoutParams);
        viewGroup.addView(glSurfaceView);
    }
}
