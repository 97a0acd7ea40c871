/*
 * Shows the privacy policy HTML in a WebView with agree, refuse and back controls, and reports the
 * choice through PrivacyPolicyManager and the activity result. Agreeing stores true and returns
 * RESULT_OK. Refusing opens ConfirmFragment when the MUST_AGREEMENT_KEY flag read through
 * DeviceUtils2.getT is true; otherwise it stores false, notifies PermissionManager and returns
 * RESULT_CANCELED. PrivacyWebViewClient shares titleText and backButton so it can update them
 * after each page load.
 */
package com.galvafen.sdk.view.fragment.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.DeviceUtils2;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.manager.PermissionManager;
import com.galvafen.sdk.manager.PrivacyPolicyManager;
import com.galvafen.sdk.view.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment implements View.OnClickListener {
    static final String HTML_KEY = "PRIVACY_POLICY_HTML";
    static final String MUST_AGREEMENT_KEY = "MUST_AGREEMENT_PRIVACY";
    /**
     * Package-private so that PrivacyWebViewClient can set the title and the back button's
     * visibility.
     */
    TextView titleText;
    View backButton;
    private WebView webView;
    private View cancelButton;
    private View sureButton;

    /**
     * initView reads the html back from the arguments under HTML_KEY, so instances should be
     * created here.
     */
    public static Fragment newInstance(String fileName, String html) {
        Fragment fragment = new PrivacyPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HTML_KEY, html);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return GalvaFenResourceUtils.getLayout(getContext(), "xy_fragment_privacy_policy");
    }

    @Override
    public boolean isTitleHidden() {
        return !isTitleVisible();
    }

    @Override
    public void initView(View rootView) {
        titleText = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "title"));
        backButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "back"));
        webView = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "web"));
        cancelButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "cancel"));
        sureButton = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "sure"));
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        String html = getArguments().getString(HTML_KEY);
        // With a null history URL the page is reported as about:blank, and PrivacyWebViewClient
        // uses that to hide the back button on this first page.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Navigates only inside the WebView; the button is hidden while the initial policy
            // page is shown.
            webView.goBack();
        } else if (v == cancelButton) {
            if (DeviceUtils2.getT(MUST_AGREEMENT_KEY, false))//必须同意时先显示确认页
            {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // Hiding this fragment instead of replacing it keeps its state, and addToBackStack
                // lets ConfirmFragment pop back to it.
                transaction.hide(this);
                transaction.add(GalvaFenResourceUtils.getId(getContext(), "xy_main_view"), new ConfirmFragment());
                transaction.addToBackStack(ConfirmFragment.class.toString());
                transaction.commitAllowingStateLoss();
                return;
            }
            //取消
            PermissionManager.getInstance().refusePrivacyPolicy(getActivity());
            // The refusal is stored as false before the activity returns RESULT_CANCELED to its
            // caller.
            PrivacyPolicyManager.setAgreePrivacyPolicy(getActivity(), false);
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        } else if (v == sureButton) {
            // Agreeing records true and closes with RESULT_OK, and no confirmation step applies on
            // this path.
            PrivacyPolicyManager.setAgreePrivacyPolicy(getActivity(), true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

}
