/*
 * Animator listener that copies each animated value into the captured RatingBar; the cast requires
 * the animator to produce Float values, such as one from ValueAnimator.ofFloat, or it throws
 * ClassCastException.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.widget.RatingBar;

import com.calculator.vault.applock.MainActivity;

/**
 * Animator update listener in MainActivity.
 * Animates the rating bar.
 */
public class MainRatingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final RatingBar bar;
    
    public MainRatingAnimatorListener(MainActivity activity, final RatingBar rb) {
        this.bar = rb;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.setRating((float) animation.getAnimatedValue());
    }
}
