/*
 * Binds five share buttons to the matching ThirdShareP calls, each passing the activity and
 * ThirdShareInfo given at construction. initData subscribes to the initConfigView bus channel and
 * then asks the presenter for config. Each bean that arrives sets the tip visibility and text
 * colour of the QQ and WeChat entries. The observer is registered with observeForever, so
 * onDetachedFromWindow must remove it, or a closed dialog keeps receiving updates.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.persenter.ThirdShareP;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;

/**
 * Share sheet: WeChat friends / moments, QQ friends / zone, TapTap. The presenter shares and
 * closes this window on success; apps that are not installed are marked.
 */
public class ThirdShareDialog extends BaseMvpSmallDialog<ThirdShareP> {

    private final Activity mActivity;
    private final ThirdShareInfo mThirdShareInfo;

    /**
     * Kept in a field so the same instance can be removed in onDetachedFromWindow, since a fresh
     * anonymous observer would not match. Null beans are skipped, so the views keep their layout
     * defaults.
     */
    private final Observer<OtherShareInitBean> mInitObserver = new Observer<OtherShareInitBean>() {
        @Override
        public void onChanged(OtherShareInitBean bean) {
            if (bean != null) {
                applyInitConfig(bean);
            }
        }
    };

    public ThirdShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        super(activity);
        mActivity = activity;
        mThirdShareInfo = thirdShareInfo;
    }

    @Override
    public ThirdShareP initInject() {
        return new ThirdShareP();
    }

    @Override
    public void initView() {
        title("分享");
        shouldShowBack(false);
        findViewById(R.id.tv_share_wx_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All share handlers pass the same ThirdShareInfo, so every target shares the same
                // content.
                mPresenter.doWxShareFriends(mActivity, mThirdShareInfo);
            }
        });
        findViewById(R.id.tv_share_wx_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doWxShareZone(mActivity, mThirdShareInfo);
            }
        });
        findViewById(R.id.tv_share_qq_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doQqShareFriends(mActivity, mThirdShareInfo);
            }
        });
        findViewById(R.id.tv_share_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doQqShareZone(mActivity, mThirdShareInfo);
            }
        });
        findViewById(R.id.tv_share_taptap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doTapTapShare(mActivity, mThirdShareInfo);
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only releases the window, and no share call is made.
                UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
            }
        });
    }

    @Override
    public void initData() {
        // The subscription comes before getConfigData, so a bean posted in reply to that request
        // reaches mInitObserver.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class)
                .observeForever(mInitObserver);
        mPresenter.getConfigData(mThirdShareInfo);
    }

    private void applyInitConfig(OtherShareInitBean bean) {
        // The values go straight to setVisibility, so the bean must hold View.VISIBLE, INVISIBLE
        // or GONE.
        findViewById(R.id.tv_share_qq_friends_tip).setVisibility(bean.getQqFriendsVisibility());
        findViewById(R.id.tv_share_qq_zone_tip).setVisibility(bean.getQqZoneVisibility());
        findViewById(R.id.tv_share_wx_friends_tip).setVisibility(bean.getWxFriendsVisibility());
        findViewById(R.id.tv_share_wx_zone_tip).setVisibility(bean.getWxZoneVisibility());
        ((TextView) findViewById(R.id.tv_share_qq_friends)).setTextColor(bean.getQqImgColor());
        ((TextView) findViewById(R.id.tv_share_qq_zone)).setTextColor(bean.getQqImgColor());
        ((TextView) findViewById(R.id.tv_share_wx_friends)).setTextColor(bean.getWxImgColor());
        ((TextView) findViewById(R.id.tv_share_wx_zone)).setTextColor(bean.getWxImgColor());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same key and type as initData so it reaches the same channel. Without this, the
        // forever-observer would keep the dialog reachable and would touch its views after it
        // closes.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class)
                .removeObserver(mInitObserver);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_third_share;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
