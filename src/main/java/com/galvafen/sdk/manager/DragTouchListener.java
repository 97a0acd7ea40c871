/*
 * Moves a floating icon window with the finger and, on release, snaps it to the nearer horizontal
 * edge or, for a tap, opens MainActivity. All drag state lives in fields of the shared
 * AgeFloatWindow. DOWN records the start point and the finger's offset inside the icon, and MOVE
 * repositions the window. UP tells a drag from a tap by the distance between the DOWN position and
 * the last position.
 */
package com.galvafen.sdk.manager;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galvafen.sdk.view.MainActivity;

class DragTouchListener implements View.OnTouchListener {
    final AgeFloatWindow floatWindow;
    
    DragTouchListener(AgeFloatWindow ageFloatWindow) {
        this.floatWindow = ageFloatWindow;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dragDistanceX;
        float dragDistanceY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.floatWindow.iconView.setX(0);
                this.floatWindow.downX = (int) event.getRawX();
                // Raw y values have statusBarHeight subtracted, so downY, lastY and the window's y
                // share one offset.
                this.floatWindow.downY = (int) (event.getRawY() - this.floatWindow.statusBarHeight);
                this.floatWindow.lastX = (int) event.getRawX();
                this.floatWindow.lastY = (int) (event.getRawY() - this.floatWindow.statusBarHeight);
                this.floatWindow.touchOffsetX = (int) event.getX();
                this.floatWindow.touchOffsetY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.floatWindow.lastX = (int) event.getRawX();
                this.floatWindow.lastY = (int) (event.getRawY() - this.floatWindow.statusBarHeight);
                // Subtracting the touch offset keeps the same point of the icon under the finger.
                // For example, raw x 400 with the finger 30 px into the icon puts the window at x
                // 370.
                this.floatWindow.layoutParams.x = this.floatWindow.lastX - this.floatWindow.touchOffsetX;
                this.floatWindow.layoutParams.y = this.floatWindow.lastY - this.floatWindow.touchOffsetY;
                this.floatWindow.windowManager.updateViewLayout(this.floatWindow.iconView, this.floatWindow.layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // Snap to the nearer screen edge
                if (this.floatWindow.lastX < this.floatWindow.screenSize[0]/2) {
                    this.floatWindow.layoutParams.x = 0;
                } else{
                    // Example: width 1080, iconSize 150 and lastX 700 (not below 540) put the
                    // window at x 930, flush with the right edge.
                    this.floatWindow.layoutParams.x = this.floatWindow.screenSize[0] - this.floatWindow.iconSize;
                }
                // Example: DOWN at (100,200) and last at (103,204) give a distance of 5, which
                // counts as a tap whenever touchSlop is at least 5.
                dragDistanceX = this.floatWindow.downX-this.floatWindow.lastX;
                dragDistanceY = this.floatWindow.downY-this.floatWindow.lastY;
                // A short movement counts as a tap and opens the page
                if (Math.sqrt(Math.pow(dragDistanceX, 2.0D)+Math.pow(dragDistanceY, 2.0D)) > this.floatWindow.touchSlop) {
                    // Only a real drag pushes the snapped position. On a tap the new x stays in
                    // layoutParams until the next updateViewLayout.
                    this.floatWindow.windowManager.updateViewLayout(this.floatWindow.iconView, this.floatWindow.layoutParams);
                } else {
                    Intent intent = new Intent(this.floatWindow.activity, MainActivity.class);
                    intent.putExtra("BUNDLE_AGE_NOTE",this.floatWindow.ageText);
                    intent.putExtra("MAIN_ACTION_MAKE",1002);
                    this.floatWindow.activity.startActivity(intent);
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this listener.
        return true;
    }
}
