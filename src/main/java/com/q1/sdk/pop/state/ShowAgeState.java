/*
 * Handles events while the age pop view is the latest state in the helper's set. Hiding it removes
 * the age state. Opening the keyboard or user center swaps the age state for the new one, so the
 * age entry never stays below them. The other events only log.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowAgeState extends IPopViewState {
    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowAgeState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要再次展示");
    }

    @Override
    public void hidePopView() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：隐藏适龄，并将状态修改为");
    }

    @Override
    public void showKeyboard() {
        // Remove before add. From {no-show, age}, the set becomes {no-show, keyboard} and the age
        // state is gone instead of left below the keyboard.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏用户中心");
    }
}
