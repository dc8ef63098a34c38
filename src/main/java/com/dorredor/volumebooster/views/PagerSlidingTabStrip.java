/*
 * Mirrors a ViewPager as a horizontally scrolling row of TextView tabs. setViewPager builds one
 * tab per adapter page, with its title and optionally an icon, and registers PageListener on the
 * pager. That listener records the scroll position for onDraw, which slides the indicator line
 * between tabs. It also updates which tab is selected and forwards every callback to the listener
 * given to setOnPageChangeListener. Tapping a tab asks the pager to change page, and the change
 * comes back through the same listener.
 */
package com.dorredor.volumebooster.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: one tab per page, the current one selected, with an indicator
 * line under it that follows the pager's scrolling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter whose tabs show an icon above the title.
     */
    public interface IconProvider {
        int getPageIcon(int position);
    }

    /**
     * White at reduced alpha, used for tabs that are not selected.
     */
    private static final int TEXT_COLOR = 0xAAFFFFFF;
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    /**
     * A single instance, so setViewPager can remove it from the pager before adding it again.
     */
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    /**
     * Callers get page events here instead of from the pager, because the strip's own listener has
     * to stay registered on the pager.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 3 dp in pixels, rounded to the nearest whole pixel: at density 1.5, 4.5 becomes 5.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
    }

    public void setShouldExpand(boolean shouldExpand) {
        // This must be set before setViewPager, because addTab reads it when it picks each tab's
        // layout params. setFillViewport lets the row stretch to the strip's width so the tab
        // weights can share it.
        this.shouldExpand = shouldExpand;
        setFillViewport(shouldExpand);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Removed first so a second call does not register the strip twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        // The pager must already have its adapter. Tabs are rebuilt from scratch on each call, so
        // a changed page count is picked up.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addTab(i);
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // No scroll callback has arrived yet, so the selection is set directly from the pager's
        // current item.
        updateSelection(currentPosition);
    }

    private void addTab(final int position) {
        TextView tab = new TextView(getContext());
        tab.setText(pager.getAdapter().getPageTitle(position));
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // Small enough that four titles such as "VISUALIZER" show whole on a 320 dp wide screen.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding / 2, padding, padding / 2, padding);
        // Only adapters that implement IconProvider get an icon, which is placed above the text.
        if (pager.getAdapter() instanceof IconProvider) {
            int icon = ((IconProvider) pager.getAdapter()).getPageIcon(position);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With expansion, each tab gets an equal share of the width (zero width, weight 1);
        // otherwise each tab is as wide as its text.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, params);
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // setSelected lets state-dependent drawables, such as an icon, react to the selection;
            // the text colour is set here directly.
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before setViewPager there is no tab for the line to go under.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // The line slides from the current tab towards the next one by the scroll offset.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // On the last tab there is no next tab, so the line stays under the current one.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Example: a current tab spanning 0 to 100, a next tab spanning 100 to 220 and an
            // offset of 0.5 give a line from 50 to 160.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager also calls this when setCurrentItem moves it, so the line follows tab taps
            // as well as swipes.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tab colours change only when the pager reports a newly selected page, not during a
            // partial drag.
            updateSelection(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
