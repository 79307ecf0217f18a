/*
 * Handles events while no pop view, keyboard or user center is the latest state. Each show event
 * adds the matching state to the helper's ordered set, so later events go to that state. Each hide
 * event only logs, because nothing of that kind is shown.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class NoShowState extends IPopViewState {
    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public NoShowState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        // The new state is added above this one rather than replacing it, because the helper never
        // removes the no-show state from its set.
        popViewStateHelper.addPopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏用户中心");
    }
}
