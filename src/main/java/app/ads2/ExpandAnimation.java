/*
 * Each frame sets the layout params height and requests a layout, so the parent re-measures the
 * view as it grows.
 */
package app.ads2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from a height of 1 to the given height, ending with WRAP_CONTENT.
 */
public class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With targetHeight 300 at time 0.5 the height is 150. The floor of 1 keeps early frames
        // above 0, and WRAP_CONTENT at the end lets the view take its content's size rather than
        // targetHeight.
        view.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.max(1, (int) (targetHeight * interpolatedTime));
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
