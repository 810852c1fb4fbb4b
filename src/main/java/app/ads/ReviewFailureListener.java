/*
 * Attached by ReviewSuccessListener to the in-app review flow task once the flow starts. An
 * unsuccessful flow clears the review info stored on MainActivity, while a successful one leaves
 * it set.
 */
package app.ads;

import com.calculator.vault.applock.MainActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

//Clears the stored review info when the review flow did not succeed
public final class ReviewFailureListener implements OnCompleteListener<Void> {
	@Override
	public final void onComplete(Task<Void> it) {
		if (!it.isSuccessful()) {
			activity.reviewInfo = null;
		}

	}

	public ReviewFailureListener(MainActivity activity, Task<ReviewInfo> reviewTask) {
		this.activity = activity;
		this.reviewTask = reviewTask;
	}

	public final MainActivity activity;
	public final Task<ReviewInfo> reviewTask;
}
