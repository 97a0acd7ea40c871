/*
 * Hooks SDK setup into application startup. Device utilities are initialised in attachBaseContext,
 * which runs before onCreate, and the activity stack in onCreate; each step runs after the
 * superclass call.
 */
package qld;

import android.content.Context;

import com.galvafen.bq.p.BaiDuApplication;
import com.galvafen.sdk.common.manager.ActivityStack;
import com.galvafen.sdk.common.utils.DeviceUtils2;

public class GalvaFenApplication extends BaiDuApplication {

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        DeviceUtils2.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.init(this);
    }

}
