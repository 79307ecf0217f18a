/*
 * Handles events while the user center is the latest state. Showing the keyboard adds it on top,
 * and hiding the keyboard or the user center removes that entry from the helper's set. Requests
 * for the age view only log.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowUserCenterState extends IPopViewState {
    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowUserCenterState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        // If the keyboard is already in the set, as in {no-show, keyboard, user center}, the add
        // leaves its position unchanged and the user center stays the latest state.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不需要展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：隐藏用户中心");
    }
}
