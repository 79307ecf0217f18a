/*
 * Builds the window in onCreate: a vertical LinearLayout holds a TitleView, whose back and close
 * both call close(), above the subclass layout. init() is called last, so subclasses can find
 * their views there. title, shouldShowBack and shouldShowClose use mTitleView, which is null until
 * onCreate, so they work only from init() on. show() also notifies ViewLayoutManager and registers
 * the dialog with analytics.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.ui.weight.TitleView;

/**
 * SDK dialog: a title bar (TitleView) over the layout of getLayoutResId(); init() runs once the
 * views exist. Built on the current activity unless one is given.
 */
public abstract class BaseDialog extends Dialog implements BaseUIFun {

    private TitleView mTitleView;
    private View mContentView;

    public BaseDialog() {
        // Falls back to the activity that ContextRepository currently holds.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseDialog(Activity activity) {
        super(activity);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public abstract void init();

    public abstract int getLayoutResId();

    @Override
    public abstract String getPageId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TitleView(getContext());
        mTitleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mTitleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(mTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflated against root with attachToRoot false, so the XML root's layout params are read
        // as LinearLayout params, then added explicitly.
        mContentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), root, false);
        root.addView(mContentView);
        setContentView(root);
        // Runs after setContentView, so findViewById already reaches both the title bar and the
        // content.
        init();
    }

    /**
     * Looks in the dialog's own layout first, so its ids win over the title bar's.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        // mContentView is null before onCreate, so the lookup falls through to
        // Dialog.findViewById.
        T view = mContentView == null ? null : mContentView.<T>findViewById(id);
        return view != null ? view : super.<T>findViewById(id);
    }

    public void title(int resId) {
        // Only valid after onCreate, because mTitleView is null before that.
        mTitleView.setTitle(resId);
    }

    public void title(String title) {
        mTitleView.setTitle(title);
    }

    public void shouldShowBack(boolean show) {
        mTitleView.showBack(show);
    }

    public void shouldShowClose(boolean show) {
        mTitleView.showClose(show);
    }

    @Override
    public void show() {
        super.show();
        // Notified after super.show, so the dialog's window already exists when the listener
        // re-stacks above it.
        ViewLayoutManager.getInstance().notifyDialogShow();
        // click analytics: the dialog's clicks are tracked like an Activity's
        if (SensorsDataAPI.getInstance() != null) {
            SensorsDataAPI.getInstance().trackDialog(getOwnerActivity(), this);
        }
    }

    public void close() {
        // Both title-bar buttons end here, so a subclass can override close() to change what they
        // do.
        dismiss();
    }

    @Override
    public void release() {
        // Does the same dismiss as close(), for callers going through BaseUIFun.
        dismiss();
    }

    public Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
}
