/*
 * Extends EditText with a clear icon on the right that shows only while the field is focused and
 * holds text, and that empties the field when tapped. In init the view registers itself as its own
 * touch, focus and text-change listener. It overrides the public listener setters so that a
 * caller's listener is stored and called after its own logic instead of replacing it.
 * onFocusChange and onTextChanged decide whether the icon shows, and setClearIconVisible applies
 * it. onTouch reads the icon's visible flag to decide whether a tap hits it.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.R;

/**
 * 带删除文本的EditText
 */
public class ClearableEditText extends EditText implements
        View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Every guarded method passes this to PatchProxy.proxy; when the result reports isSupported,
     * the method returns early and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tinted, wrapped copy of the close icon, built once in init; its visible flag always matches
     * whether it sits in the right compound slot.
     */
    private Drawable mClearTextIcon;
    private ClearOnClickListener mClearOnClickListener;
    /**
     * Outside listeners kept by the overridden setters and called from this view's own handlers
     * after the icon logic.
     */
    private OnTouchListener mOnTouchListener;
    private OnFocusChangeListener mOnFocusChangeListener;

    /**
     * 自定义删除按钮点击方法接口
     */
    public interface ClearOnClickListener {
        /**
         * 点击事件
         */
        void clearOnClickListener();
    }

    /**
     * 监听删除按钮点击
     * @param mClearOnClickListener 自定义删除按钮点击方法
     */
    public void setClearOnClickListener(ClearOnClickListener mClearOnClickListener) {
        this.mClearOnClickListener = mClearOnClickListener;
    }

    public ClearableEditText(Context context) {
        super(context);
        // All three constructors end in init, so the icon and listeners are ready whichever
        // constructor builds the view.
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

//------ 需要重写 OnFocusChangeListener OnTouchListener 的监听方法，先拦截，重写完后再调用
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Does not call super: the view itself stays the registered focus listener and only chains
        // the caller's listener from onFocusChange.
        mOnFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }
//------


    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1911, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获得清除图标
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.bc_common_icon_ed_close);
        // 动态更改Icon
        Drawable tempDrawable = DrawableCompat.wrap(drawable);
        // 更改跟随提示文本颜色
        DrawableCompat.setTint(tempDrawable, getCurrentHintTextColor());

        // 保存右侧清除图标
        mClearTextIcon = tempDrawable;

        // setCompoundDrawables uses the drawable's bounds as given, so without these bounds the
        // icon would draw at zero size.
        mClearTextIcon.setBounds(0, 0, mClearTextIcon.getIntrinsicWidth(), mClearTextIcon.getIntrinsicHeight());
        // 默认不显示
        setClearIconVisible(false);
        // 将本身的触摸和焦点事件接管去重写
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        // 监听Text改变
        addTextChangedListener(this);
        setBackground(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1912, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Gaining focus shows the icon only for non-empty text; losing focus always hides it.
        if (hasFocus) {
            // 获得焦点
            // 如果有文本，就激活清空显示
            setClearIconVisible(getText().length() > 0);
        } else {
            // 失去焦点
            setClearIconVisible(false);
        }
        // 继续调用
        if (mOnFocusChangeListener == null) {
            return;
        }
        mOnFocusChangeListener.onFocusChange(v, hasFocus);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1913, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int x = (int) event.getX();
        // A touch counts as on the icon when x lies right of width minus right padding minus icon
        // width, e.g. width 600, padding 20, icon 48 gives x > 532.
        if (mClearTextIcon.isVisible() && x > getWidth() - getPaddingRight()
                - mClearTextIcon.getIntrinsicWidth()) {
            // Every event in the icon strip is consumed by returning true, so the EditText never
            // handles it; only ACTION_UP clears.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 清除文本
                setError(null);
                // With focus held, this empty text reaches onTextChanged, which hides the icon
                // again.
                setText("");
                // 自定义事件
                if (mClearOnClickListener != null) {
                    mClearOnClickListener.clearOnClickListener();
                }
            }
            return true;
        }
        // 继续调用
        if (mOnTouchListener != null) {
            // Outside the icon, the caller's listener decides; returning false lets the EditText
            // handle the touch normally.
            return mOnTouchListener.onTouch(v, event);
        }
        return false;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Visibility changes only while focused, so a setText on an unfocused field never shows
        // the icon.
        if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1914, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && isFocused()) {
            // 设置清空图标可见性
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1915, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mClearTextIcon.setVisible(isVisible, false);
        // Keeps the left, top and bottom drawables and replaces only the right slot, index 2.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                isVisible ? mClearTextIcon : null, compoundDrawables[3]);
    }
}
