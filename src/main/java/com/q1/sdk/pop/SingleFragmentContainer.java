/*
 * Shows a page panel over an activity's content and keeps a stack of the fragments shown in it.
 * showFragment closes any panel still open, inflates and attaches a new one, puts in the first
 * fragment, sizes the content area to a share of the screen, registers itself with
 * EventServiceUserCase and hides the other UIManager windows. nextFragment adds further pages on
 * the fragment back stack, and the back button pops one page, closing the panel when none are
 * left. onClose detaches the panel, removes its fragments, clears every view field and the
 * activity, and shows the hidden windows again. getInstance hands out one shared instance, so all
 * callers work on the same panel and stack.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.Stack;

public class SingleFragmentContainer implements ISingletContainerListener, View.OnClickListener {
    public static final double DEFAULT_PERCENTAGE = 80.0;
    private static final String TAG = "SingleFragmentContainer";
    /**
     * Pages in the order they were shown; the top is the visible page, and back takes the title of
     * the page beneath it.
     */
    private Stack<BaseFragment> mFragmentStack;
    /**
     * Back stack id returned by the first nextFragment commit since the panel opened, or -1 when
     * there is none; onClose pops inclusively to it so every page added by nextFragment leaves the
     * back stack at once.
     */
    private int mBackStackId = -1;
    private View mRootView;
    private TextView mTitleView;

    private ImageView mBackIv;
    private View mTitleRl;

    /**
     * Set by showFragment and nulled by onClose; nextFragment treats null as no open panel.
     */
    private Activity activity;

    /**
     * Tap area that closes the panel; setPageProportion makes it visible.
     */
    private View view_show;

    private View ll_single_content;

    /**
     * The instance is created when SingletonInner is first initialised, which the class loader
     * does once, on the first call.
     */
    public static SingleFragmentContainer getInstance() {
        return SingletonInner.INSTANCE;
    }

    private SingleFragmentContainer() {
        mFragmentStack = new Stack<>();
    }

    /**
     * Each call inflates and adds a fresh root view, first closing a panel that is still open.
     */
    public void showFragment(Activity activity, BaseFragment fragment, double percentage, String title) {
        if (mRootView != null) {
            onClose();
        }
        this.activity = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the match-parent layout params are given when it is added to
        // the activity's content.
        mRootView = layoutInflater.inflate(R.layout.single_fragment_layout, null, false);
        ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(mRootView, lp);

        // initView must run before setPageProportion, because the latter reads view_show and
        // ll_single_content, which initView looks up.
        replaceFragment(activity, fragment);
        initView(title);

        setPageProportion(percentage);

        EventServiceUserCase helper = CacheFactory.obtainUseCase(EventServiceUserCase.class);
        helper.setSingletContainerListener(this);
    	
        PopBizUtils.showUserCenterState();
        // Other UIManager windows stay hidden while the panel is up; onClose shows them again.
        UIManager.getInstance().hideAll();
    }

    private void initView(String title) {
        ll_single_content = mRootView.findViewById(R.id.ll_single_content);

        mTitleRl = mRootView.findViewById(R.id.rl_title);
        mBackIv = (ImageView) mRootView.findViewById(R.id.iv_back);
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_title);
        ImageView closeIv = (ImageView) mRootView.findViewById(R.id.iv_close);
        view_show = mRootView.findViewById(R.id.view_show);
        mTitleView.setText(title);
        view_show.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(AntiShakeUtils.isInvalidClick(v, 500)) {
            return;
        }
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.iv_close) {
            onClose();
        } else if (id == R.id.view_show) {
            // A tap on view_show closes the panel just as the close icon does.
            onClose();
        }
    }

    /**
     * Does nothing before showFragment or after onClose, when the title bar field is null.
     */
    public void showTitleBar(boolean isShow) {
        if (mTitleRl != null) {
            mTitleRl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void replaceFragment(Activity activity, BaseFragment fragment) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // This first page is not added to the back stack, so onClose removes it explicitly through
        // mFragmentStack.
        fragmentTransaction.replace(R.id.fl_single_content, fragment).commit();
        mFragmentStack.add(fragment);
    }

    private void setPageProportion(double percentage) {
        double mul = 0.8D;

        // Shares outside 50 to 100 fall back to 0.8; for example 75 gives 0.75, while 40 or 120
        // give 0.8.
        if (percentage < 50 || percentage > 100) {
            mul = 0.8D;
        } else {
            mul = percentage / 100.0;
        }

        view_show.setVisibility(View.VISIBLE);
        // Screen size and orientation come from the repository's activity, not from the activity
        // passed to showFragment.
        Activity context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int[] screenWidthHeight = DisplayUtil.getScreenWidthHeight(context);
        int screenWidth = screenWidthHeight[0];
        int screenHeight = screenWidthHeight[1];
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_single_content.getLayoutParams();

        int orientation = context.getResources().getConfiguration().orientation;

        // Portrait keeps full width and scales height, e.g. 1920 * 0.8 = 1536 px; landscape keeps
        // full height and scales width, e.g. 2400 * 0.75 = 1800 px.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = Double.valueOf(screenHeight * mul).intValue();
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            lp.width = Double.valueOf(screenWidth * mul).intValue();
            // The landscape width is also saved through SpUtils under q1_viewWidth; portrait saves
            // nothing.
            SpUtils.putInt("q1_viewWidth", lp.width);
        }

        ll_single_content.setLayoutParams(lp);
    }

    @Override
    public void onClose() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET,TAG + " onClose");
        // Before any showFragment or after a close, mRootView is null, so this only logs and returns.
        if (mRootView == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET,TAG + " SingleFragmentContainer 未初始化");
            return;
        }
        // The root may already be detached, so removal only happens when it still has a parent.
        ViewGroup parentView = (ViewGroup) mRootView.getParent();
        if (parentView != null) {
            parentView.removeView(mRootView);
        }
        // The pages go with the panel: each is removed and the back stack entries of nextFragment are popped.
        if (!activity.isDestroyed()) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (BaseFragment fragment : mFragmentStack) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
            if (mBackStackId >= 0) {
                fragmentManager.popBackStack(mBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // After this reset a second onClose only logs, and nextFragment refuses until showFragment
        // runs again.
        mBackStackId = -1;
        mFragmentStack.clear();
        mRootView = null;
        mTitleView = null;
        mBackIv = null;
        mTitleRl = null;
        view_show = null;
        ll_single_content = null;
        activity = null;

        PopBizUtils.hideUserCenterState();
        UIManager.getInstance().showAll();
    }

    private void back() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET,TAG + " back");
        // An empty stack closes the panel instead of popping.
        if (mFragmentStack.size() == 0) {
            onClose();
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, " back mFragmentStack size is 0");
            return;
        }

        BaseFragment fragment = mFragmentStack.pop();
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
        // Removing the last page closes the panel; otherwise the title is taken from the new top
        // page, and left unchanged if that page has no title view.
        if (mFragmentStack.size() == 0) {
            onClose();
        } else {
            BaseFragment peekFragment = mFragmentStack.peek();
            TextView tvTitle = peekFragment.getTitleView();
            if (tvTitle != null) {
                mTitleView.setText(tvTitle.getText());
            }
        }

    }

    /**
     * Shows the back icon once a page beyond the first has been pushed.
     */
    private void updateContainerView(CharSequence title) {
        mTitleView.setText(title);
        mBackIv.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the page over the current one instead of replacing it, so the earlier page stays
     * beneath and back can reveal it.
     */
    public void nextFragment(BaseFragment fragment, String title) {
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET,TAG + " SingleFragmentContainer 未初始化");
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_single_content, fragment);
        fragmentTransaction.addToBackStack(null);
        // With addToBackStack the commit returns a back stack id; only the first one is kept so
        // onClose can pop back to before it.
        int backStackId = fragmentTransaction.commit();
        if (mBackStackId < 0) {
            mBackStackId = backStackId;
        }
        mFragmentStack.add(fragment);
        updateContainerView(title);
    }

    public static class SingletonInner {
        private static final SingleFragmentContainer INSTANCE = new SingleFragmentContainer();

        private SingletonInner() {
        }
    }

}
