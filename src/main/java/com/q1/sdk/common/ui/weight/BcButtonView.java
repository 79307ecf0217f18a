/*
 * Gives a Button its background when it is built: init looks up a mipmap image and a drawable by
 * fixed names and applies the image if its id is non-zero, else the drawable, else the Button
 * keeps its default background.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.q1.sdk.common.utils.ResUtils;

/**
 * 蓝色按钮控件
 * */
public class BcButtonView extends Button {

    /**
     * Runs init like the XML constructor below.
     */
    public BcButtonView(Context context) {
        super(context);
        init();
    }

    public BcButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        int blueBtn = ResUtils.getMipmap("bc_login_btnbg_common");
        int blueBtnDrawable = ResUtils.getDrawable("drawable_blue_btn");

        // A zero id counts as "not found". The mipmap is checked first, so it wins when both
        // resources exist.
        if (blueBtn != 0) {
            setBackgroundByImg(blueBtn);
        } else if (blueBtnDrawable != 0) {
            setBackgroundByImg(blueBtnDrawable);
        }

    }

    public void setBackgroundByImg(int drawable){
        setBackgroundResource(drawable);
    }
}
