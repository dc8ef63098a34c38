/*
 * Draws one white sine curve across the view's width, centred vertically. setStatus and
 * setAmplitudesStatus set its height and redraw it. start() runs an endless animator whose value
 * is the curve's phase, so each frame redraws a shifted wave, and that animator is cancelled when
 * the view leaves its window.
 */
package com.dorredor.volumebooster.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An animated sine line. Its height follows the status (0 to 4) scaled by the amplitudes status;
 * start() moves its phase for ever.
 */
public class CurveView extends View {

    /**
     * How strongly the wave swings: a share of the full height at the highest status.
     */
    public enum AmplitudesStatus {
        AMPLITUDES_GENTLY(0.5f);

        /**
         * This is the share of half the view's height that the wave reaches at MAX_STATUS, so 0.5
         * means a peak at a quarter of the height from the centre.
         */
        private final float scale;

        AmplitudesStatus(float scale) {
            this.scale = scale;
        }
    }

    /**
     * Status values above this are drawn the same as 4.
     */
    private static final int MAX_STATUS = 4;
    /**
     * The number of full sine periods across the width.
     */
    private static final float WAVES = 2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int status;
    private AmplitudesStatus amplitudesStatus = AmplitudesStatus.AMPLITUDES_GENTLY;
    private float phase;
    private ValueAnimator animator;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The 2 dp stroke is converted to pixels with the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void setAmplitudesStatus(AmplitudesStatus amplitudesStatus) {
        this.amplitudesStatus = amplitudesStatus;
        invalidate();
    }

    public void start() {
        // The animator runs one full period of phase. Since sin repeats after 2π, the jump back to
        // 0 on each repeat can't be seen, and the wave slides one period every 2000 ms without a
        // break.
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation never ends by itself, so it stops with the view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // Example: a height of 200, scale 0.5 and status 2 give 100 × 0.5 × 2 / 4 = 25 px on each
        // side of the centre; status 0 gives a flat line.
        float amplitude = centerY * amplitudesStatus.scale * Math.min(status, MAX_STATUS) / MAX_STATUS;
        path.reset();
        // Points are taken every 4 px and joined by straight segments.
        for (int x = 0; x <= width; x += 4) {
            float y = centerY + amplitude * (float) Math.sin(2 * Math.PI * WAVES * x / width + phase);
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
