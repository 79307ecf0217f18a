package com.q1.sdk.pop.state;

/**
 * A display state of the floating pop views; each state decides what the six events do.
 */
public abstract class IPopViewState {

    public abstract void showPopView();

    public abstract void hidePopView();

    public abstract void showKeyboard();

    public abstract void hideKeyboard();

    public abstract void showUserCenter();

    public abstract void hideUserCenter();
}
