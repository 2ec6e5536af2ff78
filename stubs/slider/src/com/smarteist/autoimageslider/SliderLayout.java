/*
 * Stand-in for the com.smarteist.autoimageslider library, which no registry serves: a frame that
 * shows one slide at a time, in the order they were added, and moves to the next one every
 * setScrollTimeInSec seconds, going back to the first after the last.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderLayout extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorAnimations indicatorAnimation;
    private int scrollTimeInSec = 2;
    private int current;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % getChildCount());
            schedule();
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorAnimation(IndicatorAnimations indicatorAnimation) {
        this.indicatorAnimation = indicatorAnimation;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
        schedule();
    }

    public void addSliderView(DefaultSliderView sliderView) {
        View view = sliderView.getView();
        view.setVisibility(getChildCount() == 0 ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        schedule();
    }

    private void show(int position) {
        getChildAt(current).setVisibility(GONE);
        current = position;
        getChildAt(current).setVisibility(VISIBLE);
    }

    private void schedule() {
        handler.removeCallbacks(advance);
        if (getChildCount() > 1) {
            handler.postDelayed(advance, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
