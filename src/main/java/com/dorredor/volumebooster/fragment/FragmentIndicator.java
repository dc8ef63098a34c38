/*
 * Draws a row of page dots with a sliding highlight circle. Spacing, radius and both colors come
 * from XML attributes at construction. onSizeChanged, and also setPageCount, lay the dot centres
 * out horizontally centred in the view. onDraw paints the dots into an off-screen layer and then
 * draws the indicator with SRC_ATOP, so the highlight shows only where it overlaps a dot.
 * setIndicatorPosition moves the highlight in units of one dot step, and a fractional value places
 * it between two dots.
 */
package com.dorredor.volumebooster.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorredor.volumebooster.R;

public class FragmentIndicator extends View {

    /**
     * Screen density cached for every instance; 0 means it has not been read yet.
     */
    private static float density = 0.0f;
    private Paint dotPaint;
    private int startX;
    private int width, height;
    private float centerY;
    private int spacing;
    private int radius;
    private int centerX;
    private Paint indicatorPaint;
    private int indicatorColor;
    private int dotColor;
    private float indicatorPosition;
    private PointF[] pageCenters;
    private int pageCount;
    private int stepWidth;
    private int totalWidth;
    private PorterDuffXfermode xfermode;

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Reads the density once from the default display and caches it. Any failure stores 1.0
     * instead, and because that is non-zero the lookup is never tried again.
     */
    public static float getDensity(Context context) {
        if (density == 0.0f) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                density = metrics.density;
            } catch (Exception e) {
                density = 1.0f;
            }
        }
        return density;
    }

    public static int dpToPx(Context context, int dps) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, which truncates to 15; at 2.625 it gives 26.75, which truncates to 26.
        return (int) ((dps * getDensity(context)) + 0.5f);
    }

    /**
     * Centres the dot row on the view. With spacing 30, radius 15 and two pages, the step is 60
     * and the span is 60, so in a 200 px wide view the centres are at x = 70 and x = 130.
     */
    private void computeLayout(int w, int h) {
        width = w;
        height = h;

        centerX = width / 2;
        centerY = height / 2;

        stepWidth = spacing + 2 * radius;
        totalWidth = (pageCount - 1) * stepWidth;
        startX = centerX - (totalWidth / 2);

        pageCenters = new PointF[pageCount];

        for (int index = 0; index < pageCenters.length; index++) {
            pageCenters[index] = new PointF(startX + (index * stepWidth), centerY);
        }

    }

    private void init(Context context, AttributeSet attrs) {
        // The view draws through a software layer, and drawContent depends on saveLayer and an
        // xfermode to composite the highlight.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        readAttributes(context, attrs);
        initPaints(context);
    }

    private void drawContent(Canvas canvas) {
        // The off-screen layer holds only the dots, so SRC_ATOP in drawIndicator keeps the
        // indicator to dot pixels and does not mix with anything behind the view.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        drawDots(canvas);
        drawIndicator(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void initPaints(Context context) {
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FragmentIndicator);

        spacing = a.getDimensionPixelOffset(R.styleable.FragmentIndicator_indicatorSpacing, dpToPx(context, 10));
        radius = a.getDimensionPixelOffset(R.styleable.FragmentIndicator_indicatorRadius, dpToPx(context, 5));
        indicatorColor = a.getColor(R.styleable.FragmentIndicator_indicatorColor, 0xFFFFFFFF);
        dotColor = a.getColor(R.styleable.FragmentIndicator_dotColor, ContextCompat.getColor(context, R.color.colorAccent));
        // Page count is fixed at 2 here and is not read from attributes; only setPageCount changes
        // it.
        pageCount = 2;
        a.recycle();
    }

    private void drawDots(Canvas canvas) {
        for (PointF p : pageCenters) {
            canvas.drawCircle(p.x, p.y, radius, dotPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        indicatorPaint.setXfermode(xfermode);
        // Position 0 centres the highlight on the first dot and 1 on the second; 0.5 puts it
        // halfway, where only the parts over either dot are drawn. The xfermode is cleared
        // afterwards so the paint keeps no mode between draws.
        canvas.drawCircle(startX + indicatorPosition * stepWidth, centerY, radius, indicatorPaint);
        indicatorPaint.setXfermode(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout(w, h);
    }

    /**
     * Sets the current indicator position.
     */
    public void setIndicatorPosition(float position) {
        this.indicatorPosition = position;
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Recomputes the centres using the last size recorded by onSizeChanged; before the first
        // layout that size is 0 by 0.
        computeLayout(width, height);
        invalidate();
    }
}
