/*
 * Inflates the subclass layout in onCreateView and keeps its root, then calls
 * init(savedInstanceState) from onViewCreated, when the views exist. findViewById returns null
 * until onCreateView has run.
 */
package com.q1.sdk.common.ui.base;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog fragment showing the layout of getLayoutResId(); init(Bundle) runs once the views exist.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private View mRootView;

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }
}
