/*
 * Makes a ViewPager as tall as one chosen page instead of using a fixed height. A caller passes
 * that page to measureCurrentView, which stores it and requests layout. onMeasure then measures
 * the page with unbounded height and measures the pager again at exactly that height.
 */
package com.evsano.happily.Adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DynamicHeightViewPager extends ViewPager {

    private View mCurrentView;

    public DynamicHeightViewPager(Context context) {
        super(context);
    }

    public DynamicHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first, ordinary pass always runs, so with no chosen page the pager keeps its default
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCurrentView != null) {
            // UNSPECIFIED height lets the page report its full natural height, unlimited by the
            // pager's current bounds.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int h = mCurrentView.getMeasuredHeight();
            // Second pass at an exact height: a page measuring 420 px makes the pager exactly 420
            // px tall, and Math.max keeps the size from going below zero.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
    }

    public void measureCurrentView(View currentView) {
        mCurrentView = currentView;
        requestLayout();
    }
}
