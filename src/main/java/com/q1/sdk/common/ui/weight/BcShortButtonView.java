/*
 * Applies a background at construction: a secondary login mipmap image if its id is non-zero,
 * otherwise the same blue drawable the blue button falls back on, otherwise the Button's default.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

/**
 * 自定义的<b>客户端按钮</b>.
 */
public class BcShortButtonView extends Button {
    /**
     * Runs init like the XML constructor below.
     */
    public BcShortButtonView(Context context) {
        super(context);
        init();
    }

    public BcShortButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        int loginBtnBg = ResUtils.getMipmap("bc_login_btnbg_second_common");
        int loginBtnDrawable = ResUtils.getDrawable("drawable_blue_btn");

        // Zero means the lookup found nothing. The mipmap is tested first, so it takes priority
        // when both ids are non-zero.
        if (loginBtnBg != 0) {
            setBackgroundByImg(loginBtnBg);
        } else if (loginBtnDrawable != 0) {
            setBackgroundByImg(loginBtnDrawable);
        }
    }

    /**
     * 通过xml配置img->通过java代码来设置.
     */
    public void setBackgroundByImg(int drawable){
        this.setBackgroundResource(drawable);
    }
}
