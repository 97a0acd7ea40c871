/*
 * Hosts one SDK page per launch. onCreate reads the page code from the intent, builds the matching
 * fragment from that intent's other extras and adds it to the xy_main_view container.
 * onBackPressed then asks that fragment whether back may close it.
 */
package com.galvafen.sdk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.entity.VariableSetting;
import com.galvafen.sdk.view.fragment.AgeNoteFragment;
import com.galvafen.sdk.view.fragment.UpgradeFragment;
import com.galvafen.sdk.view.fragment.privacy.PrivacyPolicyFragment;

/**
 * Shows the SDK's pages: the int extra MAIN_ACTION_MAKE names the page (1001 upgrade, 1002 age
 * note, 1003 privacy policy).
 */
public class MainActivity extends FragmentActivity {

    private static final int ACTION_UPGRADE = 1001;
    private static final int ACTION_AGE_NOTE = 1002;
    private static final int ACTION_PRIVACY_POLICY = 1003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GalvaFenResourceUtils.getLayout(this, "xy_activity_main"));
        // On re-creation the fragment manager brings back the page already added, and adding it
        // again would stack a second copy.
        if (savedInstanceState != null) return;
        Fragment fragment;
        switch (getIntent().getIntExtra("MAIN_ACTION_MAKE", 0)) {
            case ACTION_UPGRADE:
                fragment = UpgradeFragment.newInstance((VariableSetting.Upgrade) getIntent().getParcelableExtra("BUNDLE_UPGRADE"));
                break;
            case ACTION_AGE_NOTE:
                fragment = AgeNoteFragment.newInstance(getIntent().getStringExtra("BUNDLE_AGE_NOTE"));
                break;
            case ACTION_PRIVACY_POLICY:
                fragment = PrivacyPolicyFragment.newInstance(null, getIntent().getStringExtra("BUNDLE_PRIVACY_POLICY_HTML"));
                break;
            // A missing extra reads as 0, and like any unknown code it has no page, so the
            // activity closes at once.
            default:
                finish();
                return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(GalvaFenResourceUtils.getId(this, "xy_main_view"), fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(GalvaFenResourceUtils.getId(this, "xy_main_view"));
        // A visible BaseFragment that is not cancelable swallows back. Any other fragment, or
        // none, leaves back to the activity as usual.
        if (shown instanceof BaseFragment && shown.isVisible() && !((BaseFragment) shown).isCancelable()) {
            return;
        }
        super.onBackPressed();
    }
}
