package com.dorredor.volumebooster.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An image that fills the view, a little enlarged, and after start() slides slowly from its left
 * edge to its right edge and back, for ever.
 */
public class PanningView extends ImageView {

    private static final float ZOOM = 1.2f;
    private static final long PAN_DURATION = 20000;

    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;

    public PanningView(Context context) {
        this(context, null);
    }

    public PanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void start() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PAN_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pan((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Scales the image to cover the view and shifts it by the given share of its extra width.
     */
    private void pan(float fraction) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = ZOOM * Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        float extraWidth = drawable.getIntrinsicWidth() * scale - getWidth();
        float offsetY = (getHeight() - drawable.getIntrinsicHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(-extraWidth * fraction, offsetY);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animation never ends by itself, so it stops with the view.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
