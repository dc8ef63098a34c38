/*
 * A LinearLayout whose height is measured with the width's spec, so its height follows its width.
 * GameActivity uses it as the grid container, so the rows it adds fill a square area.
 */
package com.dorredor.volumebooster.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
    public MLinearLayout(Context context) {
        super(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The width spec is used for both dimensions so the layout stays square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
