/*
 * Completes a pending permission request when the requesting activity resumes. It saves the
 * permission's current grant state in shared preferences, dismisses the session's dialog and calls
 * its completion callback. It then releases the session and unregisters itself, so it acts once
 * per session.
 */
package com.galvafen.sdk.manager;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import com.galvafen.sdk.adatper.IActivityLifeCycleAdapter;
import com.galvafen.sdk.common.utils.GalvaFenSharedPUtils;

class PermissionResumeListener extends IActivityLifeCycleAdapter {
    final PermissionManager permissionManager;
    
    PermissionResumeListener(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }
    
    @Override
    public void onResume(Activity activity) {
        // A decor view of width 0 means the window is not laid out yet, so such resumes are
        // skipped and the listener waits for a later one.
        if (activity == null || activity.getWindow().getDecorView().getWidth() == 0 || this.permissionManager.requestSession == null) {
            return;
        }
        String activityName = activity.getClass().getName();
        if (!activityName.equals(this.permissionManager.requestSession.activityClassName)) {
            return;
        }
        if (activityName.equals(this.permissionManager.requestSession.activityClassName)) {
            // Remember the permission state once the requesting activity is back
            GalvaFenSharedPUtils.putInt(activity, this.permissionManager.requestSession.permission,
                ActivityCompat.checkSelfPermission(activity, this.permissionManager.requestSession.permission));
            if (this.permissionManager.requestSession.dialogRef.get() != null) {
                this.permissionManager.requestSession.dialogRef.get().dismiss();
            }
            if (this.permissionManager.requestSession.callbackRef.get() != null) {
                this.permissionManager.requestSession.callbackRef.get().onComplete();
            }
            this.permissionManager.requestSession.release();
            this.permissionManager.requestSession = null;
            ActivityLifeCycleManager.getInstance().unRegister(this);
        }
    }
}
