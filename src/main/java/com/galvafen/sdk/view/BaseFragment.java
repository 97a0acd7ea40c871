package com.galvafen.sdk.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of MainActivity: it inflates {@link #getLayoutId()} and hands the view to
 * {@link #initView(View)}.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    /**
     * MainActivity shows no title bar of its own.
     */
    public boolean isTitleVisible() {
        return false;
    }

    /**
     * Derived from isTitleVisible, so subclasses override only that one.
     */
    public boolean isTitleHidden() {
        return !isTitleVisible();
    }

    /**
     * Whether back press may close the page.
     */
    public boolean isCancelable() {
        // By default a page swallows back press; MainActivity checks this.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager adds the view to the container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }
}
