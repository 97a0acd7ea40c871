/*
 * Asks the user to confirm refusing the privacy policy when agreement is mandatory;
 * PrivacyPolicyFragment adds it on top of itself in a back-stack transaction.
 */
package com.galvafen.sdk.view.fragment.privacy;

import android.view.View;

import com.galvafen.sdk.common.manager.ActivityStack;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.view.BaseFragment;

/**
 * 确认页
 */
public class ConfirmFragment extends BaseFragment implements View.OnClickListener {
    private View cancelButton;
    private View sureButton;

    @Override
    public int getLayoutId() {
        return GalvaFenResourceUtils.getLayout(getContext(), "xy_fragment_privacy_policy_confim");
    }

    @Override
    public boolean isTitleHidden() {
        return !isTitleVisible();
    }

    @Override
    public void initView(View rootView) {
        cancelButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "cancel"));
        sureButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "sure"));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            // Refusing here calls ActivityStack.exit instead of finishing only the current
            // activity.
            ActivityStack.exit();
        } else if (v == sureButton) {
            // Popping reverses PrivacyPolicyFragment's transaction, which removes this page and
            // shows the hidden policy page again.
            getFragmentManager().popBackStack();//返回上一级
        }
    }
}
