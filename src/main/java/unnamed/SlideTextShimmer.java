package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.dorredor.volumebooster.views.sm.ShimmerTextView;

/**
 * Sweeps the shimmer of a ShimmerTextView from its left edge to its right edge, over and over.
 */
public class SlideTextShimmer {

    private static final long DURATION = 1500;

    public void start(final ShimmerTextView view) {
        // Posted so the view has been laid out and its width is known.
        view.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "gradientX", 0f, view.getWidth());
                animator.setDuration(DURATION);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
        });
    }
}
