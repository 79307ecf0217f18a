/*
 * A title bar that inflates layout_title_view into itself and finds its close, back, title and
 * container views by resource name. Its public setters pass visibility, text, size, click
 * listeners and backgrounds on to those child views. Every constructor calls init, so the child
 * fields are set before any setter can run. Most setters assume the layout contains these ids;
 * only setBackIcon and the two background setters check for null.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.sdk.R;
import com.q1.sdk.common.utils.ResUtils;

public class TitleView extends LinearLayout {

    private TextView mCloseView;
    private View mBackView;
    private TextView mTitleTv;
    private LinearLayout mTitleLayout;

    public TitleView(Context context) {
        super(context);
        init();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Attaching the inflated views to this layout is what lets the findViewById calls below
        // find them.
        ResUtils.inflateView("layout_title_view", this, true);
        mCloseView = findViewById(ResUtils.getId("iv_close"));
        mBackView = findViewById(ResUtils.getId("iv_back"));
        mTitleTv = findViewById(ResUtils.getId("tv_title"));
        mTitleTv.setTextColor(getResources().getColor(R.color.color_title_text));
        mTitleLayout = findViewById(ResUtils.getId("ll_title_view"));
        int titleTvBg = ResUtils.getMipmap("bc_common_titlebg");
        int titleTvColor = ResUtils.getColor("color_title_bg");
        // A resource id of 0 counts as absent. The mipmap is used if it exists, otherwise the
        // color. If neither exists, the layout keeps its own background.
        if (titleTvBg != 0) {
            setTitleLayoutBgImg(titleTvBg);
        } else if (titleTvColor != 0) {
            setTitleLayoutBgColor(titleTvColor);
        }
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBackView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    public void showClose(boolean b) {
        // INVISIBLE keeps the view's space, so hiding the close view does not shift the title.
        mCloseView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCloseText(int id) {
        mCloseView.setVisibility(View.VISIBLE);
        // Removing the compound drawables turns the close view into a text-only label. The view is
        // made visible even if showClose(false) ran earlier.
        mCloseView.setCompoundDrawables(null, null, null, null);
        mCloseView.setText(id);
    }

    public void showBack(boolean b) {
        mBackView.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public void showTitle(boolean b) {
        mTitleTv.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(CharSequence text) {
        mTitleTv.setText(text);
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitleTextSize(int size) {
        // The size is read as scaled pixels (sp), so it follows the user's font scale setting.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setBackIcon(int resId) {
        if (mBackView != null) {
            mBackView.setBackgroundResource(resId);
        }
    }

    public void setTitleLayoutBgImg(int resId){
        if(mTitleLayout!=null){
            mTitleLayout.setBackgroundResource(resId);
        }
    }

    public void setTitleLayoutBgColor(int color){
        if(mTitleLayout!=null){
            // The argument is a color resource id, resolved here through the resources; it is not
            // an ARGB value.
            mTitleLayout.setBackgroundColor(getContext().getResources().getColor(color));
        }
    }
}
