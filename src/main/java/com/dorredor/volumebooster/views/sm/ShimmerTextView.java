package com.dorredor.volumebooster.views.sm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn through a gradient with a white band in its text colour; gradientX is the x of the
 * band's centre, which an animator moves across the view.
 */
public class ShimmerTextView extends TextView {

    private final Matrix gradientMatrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is half the view wide, centred on x 0 before the shift.
        int textColor = getCurrentTextColor();
        gradient = new LinearGradient(-w / 4f, 0, w / 4f, 0,
                new int[]{textColor, Color.WHITE, textColor}, new float[]{0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient != null) {
            gradientMatrix.setTranslate(gradientX, 0);
            gradient.setLocalMatrix(gradientMatrix);
        }
        super.onDraw(canvas);
    }
}
