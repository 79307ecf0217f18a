/*
 * Builds the page in code: a clickable vertical root holds a title bar (back on the left, title
 * centred, close on the right), with the subclass layout below it. Pages stack in one container:
 * nextFragment adds a page on the back stack, back() pops one, and close() empties the stack and
 * removes this fragment. init runs from onViewCreated, so the title helpers and findViewById work
 * from there on, and their fields are null before onCreateView.
 */
package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.core.R;

/**
 * Page fragment: a title bar (rl_title with iv_back, tv_title, iv_close; back and close hidden
 * until asked for) over the layout of getLayoutResId(). init(Bundle) runs once the views exist.
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private View mContentView;
    private RelativeLayout mTitleRl;
    private TextView mTitleView;
    private ImageView mBackIv;
    private ImageView mCloseIv;

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // Clickable so touches stop here. Pages are added over one another, and without this a tap
        // would reach the page underneath.
        root.setClickable(true);

        mTitleRl = new RelativeLayout(getActivity());
        // Resource ids let subclasses and findViewById reach the title bar's views by id.
        mTitleRl.setId(R.id.rl_title);
        mBackIv = new ImageView(getActivity());
        mBackIv.setId(R.id.iv_back);
        mBackIv.setImageResource(android.R.drawable.ic_media_previous);
        mBackIv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleRl.addView(mBackIv, backLp);
        mTitleView = new TextView(getActivity());
        mTitleView.setId(R.id.tv_title);
        mTitleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleRl.addView(mTitleView, titleLp);
        mCloseIv = new ImageView(getActivity());
        mCloseIv.setId(R.id.iv_close);
        mCloseIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseIv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleRl.addView(mCloseIv, closeLp);
        root.addView(mTitleRl, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // attachToRoot is false, and the view is added below the title bar by the next line.
        mContentView = inflater.inflate(getLayoutResId(), root, false);
        root.addView(mContentView);
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Looks in the page's own layout first, so its ids win over the title bar's.
     */
    public <T extends View> T findViewById(int id) {
        // Null before onCreateView. After that, the content layout is searched before the whole
        // root.
        if (mRootView == null) {
            return null;
        }
        View view = mContentView.findViewById(id);
        return (T) (view != null ? view : mRootView.findViewById(id));
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setTitle(CharSequence title) {
        // Works only after onCreateView, because mTitleView is null until then.
        mTitleView.setText(title);
    }

    public void shouldShowBack(boolean show) {
        mBackIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void shouldShowClose(boolean show) {
        mCloseIv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public RelativeLayout getTitleRl() {
        return mTitleRl;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * Opens the next page in this fragment's container; back() returns to this one.
     */
    public void nextFragment(BaseFragment fragment) {
        // Adds the page into this page's parent container, so this page must already have a view
        // and its container must have an id. add, not replace, keeps this page underneath.
        getFragmentManager().beginTransaction()
                .add(((View) getView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Goes back one page, or closes this page when it is the first one.
     */
    public void back() {
        FragmentManager fm = getFragmentManager();
        // For example, after two nextFragment calls the count is 2, and back() pops to 1. At 0,
        // the whole page is closed instead.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            close();
        }
    }

    /**
     * Closes every page of this stack.
     */
    public void close() {
        FragmentManager fm = getFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops all entries immediately, before this
        // fragment is removed.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Uses commitAllowingStateLoss, so closing after the activity has saved its state does not
        // throw.
        fm.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
