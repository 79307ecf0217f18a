/*
 * Makes the same choice of background at construction as the blue button, but with gray resource
 * names. The mipmap image comes before the drawable, and if neither id is non-zero the Button
 * keeps its default background.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

/**
 * 灰色按钮控件
 * */
public class BcCancelButtonView extends Button {

    /**
     * Runs init like the XML constructor below.
     */
    public BcCancelButtonView(Context context) {
        super(context);
        init();
    }

    public BcCancelButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        int deepGray = ResUtils.getMipmap("bc_login_btnbg_gray_common");
        int deepGrayBtnDrawable = ResUtils.getDrawable("drawable_gray_btn");

        if (deepGray != 0) {
            setBackgroundByRes(deepGray);
        } else if (deepGrayBtnDrawable != 0) {
            setBackgroundByRes(deepGrayBtnDrawable);
        }
    }

    /**
     * Can also be called after construction with any drawable or mipmap id, replacing whatever
     * init chose.
     */
    public void setBackgroundByRes(int drawable){
        setBackgroundResource(drawable);
    }
}
