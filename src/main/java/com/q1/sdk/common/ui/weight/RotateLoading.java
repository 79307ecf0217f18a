/*
 * Loading indicator that draws a 270-degree arc, advancing 10 degrees each frame. start and stop
 * flip a flag and invalidate. onDraw returns early while stopped; otherwise it draws and schedules
 * the next frame, so the animation runs only while started.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.core.R;

/**
 * A spinning arc, drawn only between start() and stop().
 */
public class RotateLoading extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mAngle;
    private boolean isStart;

    public RotateLoading(Context context) {
        super(context);
        init();
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp stroke in pixels: at density 2.0 this is 8 px.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(getResources().getColor(R.color.color_base));
    }

    public void start() {
        isStart = true;
        invalidate();
    }

    public void stop() {
        isStart = false;
        invalidate();
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStart) {
            return;
        }
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps it
        // inside the view bounds.
        float inset = mPaint.getStrokeWidth();
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
        // Wraps at 360: from 350 the next angle is 0.
        mAngle = (mAngle + 10) % 360;
        // A redraw about every 16 ms, roughly 60 frames per second. After stop, the next onDraw
        // returns before posting, which ends the loop.
        postInvalidateDelayed(16);
    }
}
