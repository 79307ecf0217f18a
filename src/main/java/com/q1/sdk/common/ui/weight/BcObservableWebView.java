/*
 * Extends WebView to report when scrolling reaches the top or the bottom. On each scroll change,
 * an offset of zero calls the top listener and re-arms the bottom check. The bottom listener fires
 * once per pass, guarded by hasNotified, until the view returns to the top or resetBottomState is
 * called.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BcObservableWebView extends WebView {
    private OnReachedBottomListener onReachedBottomListener;
    private OnReachedTopListener onReachedTopListener;
    private boolean hasNotified = false;

    public BcObservableWebView(Context context) {
        super(context);
    }

    public BcObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BcObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnReachedBottomListener {
        void onReachedBottom();
    }

    public interface OnReachedTopListener {
        void onReachedTop();
    }

    public void setOnReachedBottomListener(OnReachedBottomListener listener) {
        this.onReachedBottomListener = listener;
    }

    public void setOnReachedTopListener(OnReachedTopListener listener) {
        this.onReachedTopListener = listener;
    }

    public void resetBottomState() {
        hasNotified = false;
    }

    public void notifyReachedBottom() {
        if (!hasNotified) {
            hasNotified = true;
            if (onReachedBottomListener != null) {
                onReachedBottomListener.onReachedBottom();
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Fires on every scroll event seen at offset zero, not just once, and clears hasNotified
        // so the next descent can notify again.
        if (getScrollY() == 0) {
            resetBottomState();
            if (onReachedTopListener != null) {
                onReachedTopListener.onReachedTop();
            }
        }

        if (hasNotified) {
            return;
        }

        // If the view cannot scroll down any further, that settles it. The pixel comparison below
        // handles the case where the view still reports that it can scroll.
        if (!canScrollVertically(1)) {
            notifyReachedBottom();
            return;
        }

        // Content height in pixels, with a small tolerance near the bottom
        float contentHeight = getContentHeight() * getScale();
        int webViewHeight = getHeight();

        // Example: content 500 at scale 2 gives 1000 px. With a height of 800, scrollY 190 gives
        // 990 >= 990, so it fires.
        if (getScrollY() + webViewHeight >= contentHeight - 10) {
            notifyReachedBottom();
        }
    }
}
