/*
 * A FrameLayout that inflates a ClearableEditText from a layout and resolves its hint from the
 * view's attributes. Its text and hint setters forward to that inner field. Focus changes of the
 * inner field go to every listener in a set, and taps on its clear icon go to one optional clear
 * listener. When VideoHelper.isShowAuthenticationVideo() is true and the hint equals either the ID
 * card or the real-name string, the field gets a fixed hint color and a different background.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.video.VideoHelper;

import java.util.HashSet;

/**
 * 画一条线的EditText
 */
public class LineEditText extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner field found by id et_line after inflation; null until init has run.
     */
    private ClearableEditText mEditText;
    /**
     * A HashSet, so adding the same listener twice still calls it once per change, and call order
     * is not fixed.
     */
    private HashSet<MyOnFocusChangeListener> listenerList = new HashSet<>();

    /**
     * 设置清除按钮点击监听
     *
     * @param mClearOnClickListener 消除按钮点击事件
     */
    public void setClearOnClickListener(ClearOnClickListener mClearOnClickListener) {
        this.mClearOnClickListener = mClearOnClickListener;
    }

    /**
     * Read when the icon is tapped, not when it is wired in init, so it can be set at any time
     * after construction.
     */
    private ClearOnClickListener mClearOnClickListener;
    /**
     * Becomes null when the styleable lookup finds no hint_text value.
     */
    private String hint = "";

    public LineEditText(Context context) {
        super(context);
        init(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineEditText(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 1924, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        //1 从属性中去拿资源id
        int intResource = attrs == null ? -1
                : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "hint_text", -1);
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init resourceID:" + intResource);
        // A positive id means hint_text referenced a string resource; any other value falls back
        // to reading the styleable.
        if (intResource > 0) {
            hint = getResources().getString(intResource);
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "init hint:" + hint);
        } else {
            //2 从styleable文件中去取
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);
            hint = ta.getString(R.styleable.LineEditText_hint_text);
            // The TypedArray must not be used after recycle, so the hint is copied out first.
            ta.recycle();//注意回收
        }

        // With attachToRoot set to true, the layout's views are added directly under this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_line_edit, this, true);
        // The cast holds only if et_line in the layout is a ClearableEditText.
        mEditText = (ClearableEditText) findViewById(R.id.et_line);
        mEditText.setTextSize(14);
        // Replaces any password transformation set in the layout, so typed text is shown as
        // entered.
        mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        mEditText.setHint(hint);
        // The null check covers a hint left null by the styleable branch.
        if (VideoHelper.isShowAuthenticationVideo() && hint != null && (hint.equals(getContext().getString(R.string.q1_enter_id_card)) || hint.equals(getContext().getString(R.string.q1_enter_real_name)))) {
            mEditText.setHintTextColor(Color.parseColor("#777777"));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.authentication_edit_text_color);
            mEditText.setBackground(drawable);
        }
        // Goes through ClearableEditText's overriding setter, so this listener is called after the
        // icon logic and does not replace it.
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1931, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                for (MyOnFocusChangeListener listener : listenerList) {
                    listener.setMyOnFocusChangeListener(hasFocus);
                }
            }
        });

        mEditText.setClearOnClickListener(new ClearableEditText.ClearOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void clearOnClickListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1932, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // The clear icon still empties the field when no listener is set; only this
                // callback is skipped.
                if (mClearOnClickListener == null) {
                    return;
                }
                //回调
                mClearOnClickListener.clearOnClickListener();
            }
        });
    }

    public void setMyOnFocusChangeListene(MyOnFocusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1925, new Class[]{MyOnFocusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no removal method, so a listener stays registered for the life of this view.
        listenerList.add(listener);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Whichever overload Java picks, both forward the hint straight to the inner field.
     */
    public void setHint(CharSequence hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 1926, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setHint(hint);
    }

    public String getText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1927, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the current content as a String, a separate copy of the field's Editable.
        return mEditText.getText().toString();
    }

    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 1928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setHint(hint);
    }

    public void setText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1929, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // resId must name a string resource, because EditText resolves it as text.
        mEditText.setText(resId);
    }

    public void setText(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1930, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText.setText(text);
    }

    /**
     * 自定义点击方法接口
     */
    public interface ClearOnClickListener {
        /**
         * 点击事件
         */
        void clearOnClickListener();
    }

    /**
     * 自定义获取焦点方法接口
     */
    public interface MyOnFocusChangeListener {
        /**
         * 获取焦点方法接口
         */
        void setMyOnFocusChangeListener(boolean valueable);
    }
}
