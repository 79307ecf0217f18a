/*
 * Handles events while the keyboard is the latest state. Hiding the keyboard or the user center
 * removes that entry from the helper's set, and showing the user center adds it on top. Requests
 * for the age view only log, because the helper keeps that view hidden while a keyboard entry
 * exists.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowKeyboardState extends IPopViewState {
    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowKeyboardState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        // The user center may sit earlier in the set than the keyboard, as in {no-show, user
        // center, keyboard}; removing it leaves {no-show, keyboard}.
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏用户中心");
    }
}
