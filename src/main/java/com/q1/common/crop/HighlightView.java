/*
 * Draws a square crop frame centred in the view, with a 3x3 grid, corner marks and a dark mask
 * outside it, and lets the user resize the frame by dragging a corner. The side length is
 * mGridScale times the shorter padded side and is recomputed on every onDraw by calculateGridRect;
 * corner drags only change mGridScale and invalidate. mDraggingCorner doubles as the mask flag:
 * the mask is drawn only when it is -1, and start/end let the paired image view hide the mask
 * during its gestures and restore it 500 ms later. One callback reports the first draw and another
 * reports the end of a corner drag.
 */
package com.q1.common.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 简洁现代风格的裁剪框视图，支持四角拖动缩放。
 * <p>
 * 本视图用于图片裁剪场景，支持通过四角拖动改变裁剪区域的大小，提供简洁的网格和角标显示。
 * </p>
 * <ul>
 *     <li><b>功能说明：</b>
 *     <ul>
 *         <li>支持图片裁剪区域的拖动与缩放。</li>
 *         <li>提供回调接口，监听视图变化与首次加载事件。</li>
 *         <li>裁剪区域始终为正方形，中心点跟随视图中心。</li>
 *     </ul>
 *     </li>
 *     <li><b>使用说明：</b>
 *     <ul>
 *         <li>与CropImageView绑定，实现图片与裁剪框的联动。</li>
 *         <li>通过setHighChangeCallBack、setHighFirstCallBack设置回调。</li>
 *     </ul>
 *     </li>
 * </ul>
 */
public class HighlightView extends View {
    // 四个角的类型定义
    private static final int CORNER_LEFT_TOP = 0;
    private static final int CORNER_RIGHT_TOP = 1;
    private static final int CORNER_LEFT_BOTTOM = 2;
    private static final int CORNER_RIGHT_BOTTOM = 3;

    // 设计标准常量
    private final float mMinGridScale = 0.2f;
    /**
     * The frame side ranges from 20% to 90% of the shorter side; 0.9 is also the starting and
     * reset value.
     */
    private final float mMaxGridScale = 0.9f; // 统一最大缩放比例
    // 画笔
    private Paint mGridPaint;
    private Paint mCornerPaint;
    private Paint mMaskPaint;
    /**
     * Inset by half the corner stroke so the thick corner lines stay inside the square.
     */
    private RectF mGridRect;
    // 视图参数
    private int mMaskColor = Color.parseColor("#A0000000");
    private int mLineColor;
    private int mCornerColor;
    private float mGridSize;
    private float mCornerLineWidth;
    private float mGridScale = mMaxGridScale;
    /**
     * Given in dp and converted to pixels on each touch by dp2px.
     */
    private float mTouchPadding;
    private float mLineWidth;
    private float mCornerLength;
    // 触摸相关
    private int mDraggingCorner = -1;
    /**
     * The last touch point, updated on every move so drag deltas are incremental.
     */
    private float mDownX, mDownY;
    private ViewChangeCallBack viewChangeCallBack;
    private ViewChangeCallBack viewFirstCallBack;

    /**
     * Stays true until the first drawable frame has fired its one-time callback.
     */
    private boolean first = true;

    public HighlightView(Context context) {
        this(context, null);
    }

    public HighlightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mLineColor = Color.parseColor("#FFFFFF");
        this.mCornerColor = Color.parseColor("#FFFFFF");
        this.mTouchPadding = 24f;
        initPaints();
    }

    public float getmGridSize() {
        return mGridSize;
    }

    private void initPaints() {
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(mLineColor);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCornerPaint.setColor(mCornerColor);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeCap(Paint.Cap.ROUND);
        mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMaskPaint.setColor(mMaskColor);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mGridRect = new RectF();
    }

    private void calculateGridRect() {
        // With a 1080x1920 content area and scale 0.9 the side is 972; grid stroke, corner stroke
        // and corner length are 0.5%, 1.5% and 5% of it (about 4.9, 14.6 and 48.6 px).
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        mGridSize = Math.min(w, h) * mGridScale;
        mLineWidth = mGridSize * 0.005f;
        mGridPaint.setStrokeWidth(mLineWidth);
        mCornerLineWidth = mGridSize * 0.015f;
        mCornerPaint.setStrokeWidth(mCornerLineWidth);
        mCornerLength = mGridSize * 0.05f;
        // getViewCenterInParent gives the same point CropImageView uses for its crop rect, so both
        // views agree on where the square is.
        PointF viewCenter = getViewCenterInParent();
        float left = viewCenter.x - mGridSize / 2f + mCornerLineWidth * 0.5f;
        float top = viewCenter.y - mGridSize / 2f + mCornerLineWidth * 0.5f;
        float right = viewCenter.x + mGridSize / 2f - mCornerLineWidth * 0.5f;
        float bottom = viewCenter.y + mGridSize / 2f - mCornerLineWidth * 0.5f;
        mGridRect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputing on every draw picks up both size changes and corner-drag changes to
        // mGridScale.
        calculateGridRect();
        // The size is zero before layout, and nothing is drawn until then.
        if (mGridSize <= 0) return;
        // The mask is left out on the very first frame and while any corner drag or image gesture
        // is active.
        if (mDraggingCorner == -1 && !first) drawMask(canvas);
        drawGridLines(canvas);
        drawCorners(canvas);
        // The first-draw callback lets the image view fit itself now that mGridSize is known; the
        // delayed invalidate later draws the mask that the first frame skipped.
        if (first) {
            if (viewFirstCallBack != null) {
                viewFirstCallBack.onChange();
            }
            first = false;
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 1000);
        }
    }

    /**
     * 绘制灰色遮罩
     */
    private void drawMask(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 上方遮罩
        canvas.drawRect(0, 0, w, mGridRect.top, mMaskPaint);
        // 下方遮罩
        canvas.drawRect(0, mGridRect.bottom, w, h, mMaskPaint);
        // 左侧遮罩
        canvas.drawRect(0, mGridRect.top, mGridRect.left, mGridRect.bottom, mMaskPaint);
        // 右侧遮罩
        canvas.drawRect(mGridRect.right, mGridRect.top, w, mGridRect.bottom, mMaskPaint);
    }

    private void drawGridLines(Canvas canvas) {
        // Two vertical and two horizontal lines split the frame into a 3x3 grid.
        float lineSpacing = mGridSize / 3f;
        canvas.drawRect(mGridRect, mGridPaint);
        for (int i = 1; i < 3; i++) {
            float x = mGridRect.left + i * lineSpacing;
            canvas.drawLine(x, mGridRect.top, x, mGridRect.bottom, mGridPaint);
        }
        for (int i = 1; i < 3; i++) {
            float y = mGridRect.top + i * lineSpacing;
            canvas.drawLine(mGridRect.left, y, mGridRect.right, y, mGridPaint);
        }
    }

    /**
     * Each corner is two strokes of mCornerLength running inward along the frame edges.
     */
    private void drawCorners(Canvas canvas) {
        // 左上角
        canvas.drawLine(mGridRect.left, mGridRect.top,
                mGridRect.left + mCornerLength, mGridRect.top, mCornerPaint);
        canvas.drawLine(mGridRect.left, mGridRect.top,
                mGridRect.left, mGridRect.top + mCornerLength, mCornerPaint);
        // 右上角
        canvas.drawLine(mGridRect.right, mGridRect.top,
                mGridRect.right - mCornerLength, mGridRect.top, mCornerPaint);
        canvas.drawLine(mGridRect.right, mGridRect.top,
                mGridRect.right, mGridRect.top + mCornerLength, mCornerPaint);
        // 左下角
        canvas.drawLine(mGridRect.left, mGridRect.bottom,
                mGridRect.left + mCornerLength, mGridRect.bottom, mCornerPaint);
        canvas.drawLine(mGridRect.left, mGridRect.bottom,
                mGridRect.left, mGridRect.bottom - mCornerLength, mCornerPaint);
        // 右下角
        canvas.drawLine(mGridRect.right, mGridRect.bottom,
                mGridRect.right - mCornerLength, mGridRect.bottom, mCornerPaint);
        canvas.drawLine(mGridRect.right, mGridRect.bottom,
                mGridRect.right, mGridRect.bottom - mCornerLength, mCornerPaint);
    }

    /**
     * 获取View在父View坐标系中的中心点，不包含View自身的移动、旋转、缩放的影响
     *
     * @return 中心点坐标
     */
    public PointF getViewCenterInParent() {
        // Uses the padded content area and the view's layout position from getLeft/getTop;
        // translation, rotation and scale set on the view are not included.
        float vWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float vHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // 左上角位置（左边距和上边距）
        float vLeft = getLeft() + getPaddingLeft();
        float vTop = getTop() + getPaddingTop();
        // 计算中心点位置
        float centerX = vLeft + vWidth / 2f;
        float centerY = vTop + vHeight / 2f;
        return new PointF(centerX, centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // getAction is not masked, so pointer events for extra fingers fall through to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return handleActionDown(x, y);
            case MotionEvent.ACTION_MOVE:
                return handleActionMove(x, y);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return handleActionUp();
        }
        return super.onTouchEvent(event);
    }

    private boolean handleActionDown(float x, float y) {
        // A touch counts only within the touch padding of a corner; returning false passes touches
        // elsewhere on to the views underneath, such as the image view.
        mDraggingCorner = getTouchedCorner(x, y);
        if (mDraggingCorner != -1) {
            mDownX = x;
            mDownY = y;
            return true;
        }
        return false;
    }

    private boolean handleActionMove(float x, float y) {
        if (mDraggingCorner == -1) return false;
        // The deltas are taken from the previous move event, because mDownX/mDownY are updated
        // after each step.
        float dx = x - mDownX;
        float dy = y - mDownY;

        // 只更新矩形，不执行动画或状态机赋值
        updateGridRectByCorner(mDraggingCorner, dx, dy);

        mDownX = x;
        mDownY = y;
        invalidate();
        return true;
    }

    private boolean handleActionUp() {
        if (mDraggingCorner != -1) {
            // The mask returns half a second after release, while the change callback fires at
            // once so the image can re-fit to the new size.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDraggingCorner = -1;
                    invalidate();
                }
            }, 500);
            if (viewChangeCallBack != null)
                viewChangeCallBack.onChange();
            return true;
        }
        return false;
    }

    private int getTouchedCorner(float x, float y) {
        // The hit box is a square of twice the threshold around each corner, checked top-left,
        // top-right, bottom-left, bottom-right; where boxes overlap, the first match wins. At
        // density 2.0, 24 dp is 48 px.
        float touchPx = dp2px(mTouchPadding);
        // 左上角
        if (isInCornerRegion(x, y, mGridRect.left, mGridRect.top, touchPx)) return CORNER_LEFT_TOP;
        // 右上角
        if (isInCornerRegion(x, y, mGridRect.right, mGridRect.top, touchPx)) return CORNER_RIGHT_TOP;
        // 左下角
        if (isInCornerRegion(x, y, mGridRect.left, mGridRect.bottom, touchPx))
            return CORNER_LEFT_BOTTOM;
        // 右下角
        if (isInCornerRegion(x, y, mGridRect.right, mGridRect.bottom, touchPx))
            return CORNER_RIGHT_BOTTOM;
        return -1;
    }

    private boolean isInCornerRegion(float touchX, float touchY, float cornerX, float cornerY, float threshold) {
        return Math.abs(touchX - cornerX) <= threshold && Math.abs(touchY - cornerY) <= threshold;
    }

    private void updateGridRectByCorner(int corner, float dx, float dy) {
        // Uses the mean of the absolute deltas, so direction only decides between growing and
        // shrinking.
        float d = (Math.abs(dx) + Math.abs(dy)) / 2f;
        // 计算参考尺寸
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        int refSize = Math.min(w, h);
        // 拖动距离相对短边的比例乘以2，作为缩放增量
        float deltaScale = (d / refSize) * 2.0f;
        switch (corner) {
            case CORNER_LEFT_TOP:
                // A corner shrinks the frame only when it is dragged inward on both axes; any
                // other direction, including along a single edge, grows it.
                if (dx > 0 && dy > 0) mGridScale -= deltaScale;
                else mGridScale += deltaScale;
                break;
            case CORNER_RIGHT_TOP:
                if (dx < 0 && dy > 0) mGridScale -= deltaScale;
                else mGridScale += deltaScale;
                break;
            case CORNER_LEFT_BOTTOM:
                if (dx > 0 && dy < 0) mGridScale -= deltaScale;
                else mGridScale += deltaScale;
                break;
            case CORNER_RIGHT_BOTTOM:
                if (dx < 0 && dy < 0) mGridScale -= deltaScale;
                else mGridScale += deltaScale;
                break;
        }
        // Clamping keeps the frame between 20% and 90% of the shorter side, however far the drag
        // goes.
        if (mGridScale < mMinGridScale) mGridScale = mMinGridScale;
        if (mGridScale > mMaxGridScale) mGridScale = mMaxGridScale;
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Updates mGridSize right away so readers see the new size before the next draw recomputes it.
     */
    public void reset() {
        mGridScale = mMaxGridScale;
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        mGridSize = Math.min(w, h) * mGridScale;
        invalidate();
    }

    public boolean isInitialState() {
        // True after reset or when a drag clamps the scale to the maximum, since both assign the
        // constant exactly.
        return mGridScale == mMaxGridScale;
    }

    public void setHighChangeCallBack(ViewChangeCallBack callBack) {
        viewChangeCallBack = callBack;
    }

    public void setHighFirstCallBack(ViewChangeCallBack callBack) {
        viewFirstCallBack = callBack;
    }

    /**
     * Called when image gestures begin; any value other than -1 hides the mask until end() clears
     * it.
     */
    public void start() {
        mDraggingCorner = 0;
        invalidate();
    }

    public void end() {
        // Clears the flag 500 ms later, after the image view's 300 ms settle animation would have
        // finished.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDraggingCorner = -1;
                invalidate();
            }
        }, 500);

    }

}
