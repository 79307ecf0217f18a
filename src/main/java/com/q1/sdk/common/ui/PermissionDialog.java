/*
 * Top-anchored, full-window overlay that shows the explanation text of a
 * PermissionEntity.PermissionUi while a permission request is pending. The constructor sets
 * layout, window attributes and non-cancelable behaviour, copies content and page id from the UI
 * entity, then binds the text. show makes the window non-focusable and immersive before displaying
 * it, and showPermissionDialog and dismissPermissionDialog only act when the visible state would
 * change.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.core.R;

public class PermissionDialog extends BaseReportDialog {

    private TextView textView;
    private String content;
    private String pageId;


    public PermissionDialog(Activity context, PermissionEntity.PermissionUi mUi) {
        super(context, R.style.WelcomeDialogTheme);
        setContentView(R.layout.dialog_permission);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // No dimming, so the content behind stays fully visible under the overlay.
        wlp.dimAmount = 0.0f;
        if (context != null) {
            int mOrientation = context.getResources().getConfiguration().orientation; //获取屏幕方向
            // In portrait only, the window is offset 50 pixels down and can extend past the screen
            // decorations. Assigning flags, rather than OR-ing them in, leaves FLAG_FULLSCREEN as
            // the only attribute flag before FLAG_LAYOUT_NO_LIMITS is added.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // 说明是竖屏
                wlp.y = 50;
                wlp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        window.setAttributes(wlp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // With a null mUi both content and pageId stay null, so the text view shows nothing and
        // getPageId returns null.
        if (mUi != null) {
            this.content = mUi.getContent();
            this.pageId = mUi.getPermissionPageId();
        }
        init();
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void show() {
        if (getWindow() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI, "PermissionDialog show getWindow() == null");
            return;
        }
        // FLAG_NOT_FOCUSABLE keeps input focus away from this window; it is set before super.show
        // so it applies when the window is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());

        super.show();
    }

    public void init() {
        textView = findViewById(R.id.tv_content);
        textView.setText(content);
    }

    /**
     * Guarded by isShowing, so repeated calls neither re-show nor re-apply the window flags.
     */
    public void showPermissionDialog() {
        if (!isShowing()) {
          show();
        }
    }

    public void dismissPermissionDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

}
