/*
 * Shows an HTML notice supplied by the caller: newInstance stores the markup in the argument
 * bundle, initView loads it into the WebView, and the single confirm button finishes the hosting
 * activity.
 */
package com.galvafen.sdk.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.view.BaseFragment;

public class AgeNoteFragment extends BaseFragment implements View.OnClickListener {
    private static final String HTML_KEY = "AGE_NOTE_HTML";

    /**
     * Use this factory rather than the constructor, because initView reads the HTML back from the
     * arguments under HTML_KEY and a bare instance has no bundle to read.
     */
    public static Fragment newInstance(String html) {
        Fragment fragment = new AgeNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(HTML_KEY, html);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return GalvaFenResourceUtils.getLayout(getContext(), "xy_fragment_age_note");
    }

    @Override
    public boolean isTitleHidden() {
        return !isTitleVisible();
    }

    @Override
    public void initView(View rootView) {
        WebView webView = rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "web"));
        rootView.findViewById(GalvaFenResourceUtils.getId(getContext(), "sure")).setOnClickListener(this);

        webView.loadDataWithBaseURL(null, getArguments().getString(HTML_KEY), "text/html", "UTF-8", null);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity, rather than popping a back stack, closes the whole notice
        // screen.
        getActivity().finish();
    }
}
