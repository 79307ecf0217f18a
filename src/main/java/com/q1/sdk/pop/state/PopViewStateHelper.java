/*
 * Tracks which pop-up layers are open as an insertion-ordered set of state objects, and treats the
 * most recently added one as the current state. Each public event goes to that current state,
 * which changes the set through addPopViewState and removePopViewState. Keyboard and user center
 * events then call refreshPopView, which hides the game pop while any keyboard or user center
 * entry remains and shows it otherwise.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.LinkedHashSet;

public class PopViewStateHelper  extends IPopViewState {
    private static final String TAG = "PopViewState";

    /**
     * These four instances are reused for every change, and only they ever enter the set, so each
     * kind of state appears in it at most once.
     */
    private final ShowAgeState showAgeState = new ShowAgeState(this);
    private final ShowKeyboardState showKeyboardState = new ShowKeyboardState(this);
    private final ShowUserCenterState showUserCenterState = new ShowUserCenterState(this);
    private final NoShowState noShowState = new NoShowState(this);

    /**
     * 保存展示的View的层级
     */
    private final LinkedHashSet<IPopViewState> popViewState = new LinkedHashSet<>();

    /**
     * The no-show state has no StateEnum mapping, so removePopViewState can never take it out. It
     * stays first in the set and is the latest state only when nothing else is in the set.
     */
    public PopViewStateHelper() {
        //初始为未展示View状态
        this.popViewState.add(noShowState);
    }

    /**
     * The pop view events do not call refreshPopView, unlike the keyboard and user center events;
     * only the current state's change to the set happens.
     */
    @Override
    public void showPopView() {
        IPopViewState state = getLastState();
        if(null != state) {
            state.showPopView();
        }
    }

    @Override
    public void hidePopView() {
        IPopViewState state = getLastState();
        if(null != state) {
            state.hidePopView();
        }
    }

    @Override
    public void showKeyboard() {
        // Delegate first, then refresh. From {no-show}, the no-show state adds the keyboard,
        // giving {no-show, keyboard}, and refreshPopView then hides the game pop.
        IPopViewState state = getLastState();
        if(null != state) {
            state.showKeyboard();
        }
        //控制展示或隐藏适龄
        refreshPopView();
    }

    @Override
    public void hideKeyboard() {
        IPopViewState state = getLastState();
        if(null != state) {
            state.hideKeyboard();
        }
        //控制展示或隐藏适龄
        refreshPopView();
    }

    @Override
    public void showUserCenter() {
        IPopViewState state = getLastState();
        if(null != state) {
            state.showUserCenter();
        }
        refreshPopView();
    }

    @Override
    public void hideUserCenter() {
        IPopViewState state = getLastState();
        if(null != state) {
            state.hideUserCenter();
        }
        refreshPopView();
    }

    /**
     * 刷新适龄显示
     */
    public void refreshPopView() {
        // After hiding the keyboard from {no-show, keyboard}, the set is {no-show}. No blocking
        // entry remains and the latest state is not the age state, so the game pop is shown.
        boolean hasNonAgeState = hasNonAgeState();
        //是否存在适龄状态之外的状态，如果存在需要隐藏适龄
        if(hasNonAgeState) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：隐藏适龄");
            //隐藏适龄
            PopBizUtils.hideGamePop();
        } else {
            if(!showAgeState.equals(getLastState())){
                Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：展示适龄");
                //展示适龄
                PopBizUtils.showGamePop();
            }else{
                Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：当前为适龄状态，不再展示适龄");
            }

        }
    }

    /**
     * 是否存在非【适龄状态】之外的状态
     * @return 存在则返回true
     */
    private boolean hasNonAgeState() {
        // Scans the whole set, not only the latest entry, so a keyboard below a user center still
        // keeps the game pop hidden.
        for(IPopViewState viewState : popViewState) {
            if(showUserCenterState.equals(viewState) || showKeyboardState.equals(viewState)) {
                return true;
            }
        }
        return false;
    }

    public void addPopViewState(StateEnum stateEnum) {
        if(null == stateEnum){
            Q1LogUtils.e(Q1Tag.Q1_OTHER,"stateEnum 不能为空");
            return;
        }

        IPopViewState state = parseStateEnum(stateEnum);
        if(null!=state){
            // LinkedHashSet.add ignores a state that is already present, so its position and the
            // latest state stay the same.
            this.popViewState.add(state);
        }
    }

    private IPopViewState parseStateEnum(StateEnum stateEnum) {
        IPopViewState state = null;
        // Any value without a case logs an error and returns null, which add and remove then
        // ignore.
        switch (stateEnum) {
            case AGE_STATE:
                state = this.showAgeState;
                break;
            case KEYBOARD_STATE:
                state = this.showKeyboardState;
                break;
            case USER_CENTER_STATE:
                state = this.showUserCenterState;
                break;
            default:
                Q1LogUtils.e(Q1Tag.Q1_OTHER,"stateEnum 不在预期范围");
                break;
        }
        return state;
    }

    public void removePopViewState(StateEnum stateEnum) {
        if(null == stateEnum){
            Q1LogUtils.e(Q1Tag.Q1_OTHER,"stateEnum 不能为空");
            return;
        }

        IPopViewState state = parseStateEnum(stateEnum);
        if(null!=state){
            this.popViewState.remove(state);
        }
    }

    public ShowAgeState getShowAgeState() {
        return showAgeState;
    }

    public ShowKeyboardState getShowKeyboardState() {
        return showKeyboardState;
    }

    public ShowUserCenterState getShowUserCenterState() {
        return showUserCenterState;
    }
    /**
     * 获取最新展示的状态
     *
     * @return 状态
     */
    private IPopViewState getLastState() {
        int size = popViewState.size();
        // Copies the set into an array in iteration order and returns the last element, which is
        // the most recently added state still present.
        IPopViewState[] stateArray = popViewState.toArray(new IPopViewState[size]);
        if(stateArray.length == 0) {
            return null;
        }
        return stateArray[stateArray.length-1];
    }
}
