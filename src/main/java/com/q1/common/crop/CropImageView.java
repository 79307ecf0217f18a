/*
 * Shows a bitmap under the square crop frame of a bound HighlightView and lets the user
 * pinch-zoom, drag and rotate it, all through one shared Matrix. Touches go to a
 * ScaleGestureDetector and, when no pinch is in progress, to a GestureDetector; both change the
 * matrix directly. When the finger lifts, checkAndFixBounds asks applyPerfectFit for a corrected
 * copy and animates to it. Callbacks from the HighlightView trigger the first fit (resetMatrix)
 * and a re-fit after the frame is resized. setHighlightView must be called before layout or
 * touches, since several paths read highlightView without a null check.
 */
package com.q1.common.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 支持裁剪区域拖动交互的图片显示视图。
 * <p>
 * CropImageView继承自ImageView，通过与HighlightView配合，实现图片的缩放、移动、旋转等操作，并支持裁剪区域的交互。
 * </p>
 * <ul>
 *     <li><b>功能说明：</b>
 *     <ul>
 *         <li>支持图片的缩放、拖动、旋转等操作。</li>
 *         <li>与HighlightView联动，支持裁剪区域的拖拽与调整。</li>
 *         <li>提供回调接口，监听视图变化。</li>
 *         <li>支持根据grid裁剪区域裁剪图片。</li>
 *     </ul>
 *     </li>
 *     <li><b>使用建议：</b>
 *     <ul>
 *         <li>通过setImageBitmap设置图片后，视图会自动适应裁剪区域。</li>
 *         <li>可通过setHighlightView与HighlightView绑定，实现裁剪区域的联动。</li>
 *         <li>可通过setViewChangeCallBack设置回调。</li>
 *     </ul>
 *     </li>
 * </ul>
 */
public class CropImageView extends ImageView {
    private static final int ANIMATION_DURATION = 300; // 动画时长，毫秒
    /**
     * The one transform applied to the drawable; gestures, animations and cropping all read or
     * write this instance, and each change is pushed with setImageMatrix.
     */
    private Matrix matrix = new Matrix();

    /**
     * Only one matrix animation runs at a time; each method that starts or replaces one first
     * calls end(), which jumps the running one to its final values.
     */
    private ValueAnimator mAnimator;

    /**
     * Snapshot taken at the end of resetMatrix; isInitialState compares the live matrix against
     * it.
     */
    private Matrix initialMatrix = new Matrix(); // 记录初始状态的矩阵

    // 缩放相关参数
    private float minScale = 0.2f;
    /**
     * The 0.2 and 4.0 limits are relative; resetMatrix multiplies them by the fit scale so they
     * become absolute matrix scales, and currentScale tracks the absolute scale so zoomAt can
     * clamp it.
     */
    private float maxScale = 4.0f;
    private float currentScale = 1.0f;

    // 触摸处理相关
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    // 裁剪框
    private HighlightView highlightView;

    /**
     * Fired after a bounds check finds nothing to correct, or when a settle or rotation animation
     * ends.
     */
    private ViewChangeCallBack viewChangeCallBack;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化CropImageView。
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // With MATRIX scale type the ImageView draws using setImageMatrix instead of fitting the
        // drawable itself.
        setScaleType(ScaleType.MATRIX);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * 设置与CropImageView绑定的HighlightView。
     *
     * @param highlightView 裁剪区域视图
     */
    public void setHighlightView(HighlightView highlightView) {
        this.highlightView = highlightView;
        // The frame reports a change when a corner drag ends, so the image is re-fitted to the new
        // frame size.
        highlightView.setHighChangeCallBack(new ViewChangeCallBack() {
            @Override
            public void onChange() {
                checkAndFixBounds();
            }
        });
        // The frame fires this during its first onDraw, once mGridSize is known, so the first fit
        // uses a real grid size.
        highlightView.setHighFirstCallBack(new ViewChangeCallBack() {
            @Override
            public void onChange() {
                // 首次加载，重置矩阵
                resetMatrix();
            }
        });
    }

    /**
     * 设置视图变化回调。
     *
     * @param callBack 回调接口
     */
    public void setViewChangeCallBack(ViewChangeCallBack callBack) {
        this.viewChangeCallBack = callBack;
    }

    /**
     * 设置图片。
     *
     * @param bm 图片资源
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Posting defers the fit until after layout, so view sizes and the grid size are non-zero;
        // resetMatrix returns early if they are not.
        post(this::resetMatrix);
    }

    /**
     * 重置变换矩阵，使图片居中并适应裁剪区域。
     */
    private void resetMatrix() {
        matrix.reset();
        // The limits are restored to their relative defaults because they are multiplied by the
        // fit scale again below.
        minScale = 0.2f;
        maxScale = 4f;
        currentScale = 1.0f;

        Drawable drawable = getDrawable();
        if (drawable == null) return;

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        float size = highlightView.getmGridSize(); //正方形

        // Returning here leaves the matrix as the identity.
        if (dWidth <= 0 || dHeight <= 0 || size <= 0) return;

        // 计算缩放比例
        float scaleX = size / dWidth;
        float scaleY = size / dHeight;
        // The larger factor makes the image cover the square. For example, a 1000x500 bitmap with
        // a 900 px grid gives scaleX 0.9 and scaleY 1.8, so 1.8 scales it to 1800x900.
        float scale = Math.max(scaleX, scaleY);

        currentScale = scale;
        // With scale 1.8 the zoom range becomes 0.36 to 7.2.
        minScale *= scale;
        maxScale *= scale;

        matrix.postScale(scale, scale);

        // 计算居中偏移
        float scaledWidth = dWidth * scale;
        float scaledHeight = dHeight * scale;
        // Centres the scaled image in the width and height left after padding.
        float dx = (availableWidth - scaledWidth) / 2;
        float dy = (availableHeight - scaledHeight) / 2;
        matrix.postTranslate(dx, dy);

        setImageMatrix(matrix);
        initialMatrix.set(matrix);
    }

    /**
     * 处理触摸事件，分发给缩放和拖拽手势检测器。
     *
     * @param event 触摸事件
     * @return 是否处理了事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event so it can track pointers; the gesture detector is
        // skipped during a pinch so a two-finger move does not also scroll.
        boolean handled = scaleGestureDetector.onTouchEvent(event);
        if (!scaleGestureDetector.isInProgress()) {
            handled = gestureDetector.onTouchEvent(event) || handled;
        }

        // getAction is not masked, so pointer-up events for extra fingers do not match; the bounds
        // fix runs only when the last finger lifts or the gesture is cancelled.
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            checkAndFixBounds();
            // end() clears the frame's dragging state after a delay, which lets its mask reappear.
            highlightView.end();
        }

        return handled || super.onTouchEvent(event);
    }


    //根据动画回归
    private void startMatrixAnimation(Matrix targetMatrix) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        // Each of the nine matrix values is interpolated on its own between the current and the
        // target matrix, using the eased fraction.
        final float[] startValues = new float[9];
        final float[] endValues = new float[9];
        matrix.getValues(startValues);
        targetMatrix.getValues(endValues);

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        final float[] currentValues = new float[9];
        mAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
            }
            matrix.setValues(currentValues);
            setImageMatrix(matrix);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snapping to endValues also covers an early end(), which jumps straight to this
                // listener.
                matrix.setValues(endValues);
                setImageMatrix(matrix);

                // 动画结束后，校准 currentScale
                float[] values = new float[9];
                matrix.getValues(values);
                // The scale is taken as the length of the first column so it stays right after a
                // rotation. After a -90° turn MSCALE_X is 0 and MSKEW_Y holds -s, so the result is
                // still s.
                currentScale = (float) Math.sqrt(Math.pow(values[Matrix.MSCALE_X], 2) + Math.pow(values[Matrix.MSKEW_Y], 2));

                if (viewChangeCallBack != null) {
                    viewChangeCallBack.onChange();
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 检查并修复图片边界，确保图片不会超出裁剪区域。
     */
    private void checkAndFixBounds() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // The running animation is ended first, so the target is computed from the settled
            // matrix.
            mAnimator.end();
        }
        // 1. 计算目标矩阵
        final Matrix targetMatrix = new Matrix(matrix);
        // 只需调用 applyPerfectFit
        if (applyPerfectFit(targetMatrix)) {
            startMatrixAnimation(targetMatrix); // 启动动画
        } else {
            // There is nothing to correct, but the callback still fires so listeners see the
            // settled state.
            if (viewChangeCallBack != null) {
                viewChangeCallBack.onChange();
            }
        }
    }

    /**
     * 应用最佳适配，确保图片完全覆盖裁剪区域，不留空隙。
     *
     * @param targetMatrix 目标变换矩阵
     * @return 是否需要动画回归
     */
    private boolean applyPerfectFit(Matrix targetMatrix) {
        Drawable drawable = getDrawable();
        // Returning false means no adjustment and no animation.
        if (drawable == null || highlightView == null) return false;

        RectF crop = getHighlightRect();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();

        // 在一个临时矩阵上进行所有计算
        RectF imageRect = new RectF(0, 0, w, h);
        // Maps the drawable bounds through the candidate matrix to get the image's axis-aligned
        // bounding box on screen, rotated or not.
        targetMatrix.mapRect(imageRect);

        boolean needAnimation = false;

        // 1. 目标缩放
        if (imageRect.width() < crop.width() || imageRect.height() < crop.height()) {
            float scaleX = crop.width() / imageRect.width();
            float scaleY = crop.height() / imageRect.height();
            float scale = Math.max(scaleX, scaleY);
            targetMatrix.postScale(scale, scale, imageRect.centerX(), imageRect.centerY());
            needAnimation = true;
            imageRect.set(0, 0, w, h);
            targetMatrix.mapRect(imageRect);
        }

        // 2. 目标位移
        float dx = 0, dy = 0;
        // Each axis gets at most one shift: a gap on the left is closed first, otherwise a gap on
        // the right. For example, an image left edge of 120 against a crop left of 100 gives dx
        // -20.
        if (imageRect.left > crop.left) dx = crop.left - imageRect.left;
        else if (imageRect.right < crop.right) dx = crop.right - imageRect.right;
        if (imageRect.top > crop.top) dy = crop.top - imageRect.top;
        else if (imageRect.bottom < crop.bottom) dy = crop.bottom - imageRect.bottom;

        if (dx != 0 || dy != 0) {
            targetMatrix.postTranslate(dx, dy);
            needAnimation = true;
        }

        return needAnimation;
    }

    /**
     * 获取裁剪区域矩形。
     *
     * @return 裁剪区域矩形
     */
    private RectF getHighlightRect() {
        float gridSize = highlightView.getmGridSize();
        PointF center = getHightCenter();
        return new RectF(center.x - gridSize / 2f, center.y - gridSize / 2f, center.x + gridSize / 2f, center.y + gridSize / 2f);
    }

    /**
     * 缩放图片。
     *
     * @param scaleFactor 缩放因子
     * @param focusX      缩放中心X
     * @param focusY      缩放中心Y
     */
    public void zoomAt(float scaleFactor, float focusX, float focusY) {
        // Clamps the factor so the absolute scale stays within minScale..maxScale. At currentScale
        // 3.8 with a maximum of 4.0, a factor of 1.1 (target 4.18) becomes 4.0/3.8 ≈ 1.053.
        float targetScale = currentScale * scaleFactor;
        if (targetScale < minScale) {
            scaleFactor = minScale / currentScale;
            targetScale = minScale;
        } else if (targetScale > maxScale) {
            scaleFactor = maxScale / currentScale;
            targetScale = maxScale;
        }
        // Scaling about the gesture focus keeps the point under the fingers fixed; frame coverage
        // is not checked here but when the finger lifts.
        matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        currentScale = targetScale;
        setImageMatrix(matrix);
    }

    /**
     * 移动图片。
     *
     * @param dx 移动距离X
     * @param dy 移动距离Y
     */
    public void move(float dx, float dy) {
        // Moves the image without limits; coverage is restored later by checkAndFixBounds.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    // 手势监听器
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // start() puts the frame into its dragging state, which hides its mask while the image
            // moves.
            highlightView.start();
            return true;
        }
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is needed for the detector to deliver the scroll events
            // that follow.
            highlightView.start();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so they are
            // negated to make the image follow the finger.
            move(-distanceX, -distanceY);
            return true;
        }
    }

    /**
     * 旋转图片。
     *
     */
    public void rotateLeft() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        PointF center = getHightCenter();
        final Matrix targetMatrix = new Matrix(matrix);
        // 左转90°，所以角度为-90（逆时针）
        targetMatrix.postRotate(-90, center.x, center.y);
        // The result is ignored because a rotation is always animated, whether or not a fit was
        // needed.
        applyPerfectFit(targetMatrix);
        startMatrixAnimation(targetMatrix);
    }

    /**
     * 获取裁剪区域中心点。
     *
     * @return 中心点
     */
    public PointF getHightCenter() {
        // Returns a new PointF, so callers can change it without affecting the frame.
        PointF point = highlightView.getViewCenterInParent();
        return new PointF(point.x, point.y);
    }

    /**
     * 重置图片变换。
     */
    public void reset() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        // Ending the animation first stops a pending end listener from overwriting the fresh
        // matrix later.
        resetMatrix();
    }

    /**
     * 判断图片是否处于初始状态。
     *
     * @return 是否为初始状态
     */
    public boolean isInitialState() {
        if (initialMatrix == null) {
            return true;
        }

        float[] currentValues = new float[9];
        float[] initialValues = new float[9];

        matrix.getValues(currentValues);
        initialMatrix.getValues(initialValues);

        // 比较矩阵的每个值（允许小的误差）
        for (int i = 0; i < 9; i++) {
            // A tolerance of 0.01 per entry absorbs float drift from animation interpolation.
            if (Math.abs(currentValues[i] - initialValues[i]) > 0.01f) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按裁剪区域截取图片
     */
    public Bitmap cropImageByRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || highlightView == null) {
            return null;
        }
        // 获取正方形中心点和裁剪区域边长
        PointF squareCenter = highlightView.getViewCenterInParent();
        float gridSize = highlightView.getmGridSize(); // 裁剪区域边长
        int targetSize = Math.round(gridSize);
        if (targetSize <= 0) {
            return null;
        }
        try {
            // 创建正方形画布
            Bitmap bitmap = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // 获取当前图片矩阵
            Matrix drawMatrix = new Matrix(matrix);

            // 计算图片应该绘制的位置，使得裁剪区域中心点对应targetSize/2
            float translateX = -squareCenter.x + gridSize / 2f;
            float translateY = -squareCenter.y + gridSize / 2f;
            drawMatrix.postTranslate(translateX, translateY);
            // 绘制图片
            canvas.save();
            canvas.concat(drawMatrix);
            // Drawing through the concatenated matrix reproduces the on-screen transform, rotation
            // included.
            drawable.draw(canvas);
            canvas.restore();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
