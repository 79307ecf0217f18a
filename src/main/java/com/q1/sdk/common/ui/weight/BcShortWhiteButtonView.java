/*
 * Gives a Button a white background when it is built, whether from code or from XML. init looks up
 * a white mipmap image and a white drawable by name and applies the first one with a non-zero id,
 * leaving the default background if both are zero.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

/**
 *白色按钮控件
 * */
public class BcShortWhiteButtonView extends Button {

    /**
     * Runs init like the XML constructor below.
     */
    public BcShortWhiteButtonView(Context context) {
        super(context);
        init();
    }

    public BcShortWhiteButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        int whiteBtnBG = ResUtils.getMipmap("bc_login_btnbg_white_second_common");
        int whiteBtnDrawable = ResUtils.getDrawable("drawable_white_btn");

        if (whiteBtnBG != 0) {
            setBackgroundByRes(whiteBtnBG);
        } else if (whiteBtnDrawable != 0) {
            setBackgroundByRes(whiteBtnDrawable);
        }
    }

    /**
     * Can be called later with any resource id to replace the background picked in init.
     */
    public void setBackgroundByRes(int drawable){
        setBackgroundResource(drawable);
    }
}
