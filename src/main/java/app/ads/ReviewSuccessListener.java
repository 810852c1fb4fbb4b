/*
 * Runs when the review info request completes. On success it stores the info on MainActivity,
 * launches the review flow with it and hands the flow task to a ReviewFailureListener. A failed
 * request does nothing, so no flow starts.
 */
package app.ads;

import com.calculator.vault.applock.MainActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

//Starts the in-app review flow once the review info request has succeeded
public final class ReviewSuccessListener implements OnCompleteListener<ReviewInfo> {
	@Override
	public final void onComplete(Task<ReviewInfo> task) {
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = task.getResult();
			// The info is stored before the launch, so the failure listener has something to clear
			// if the flow fails.
			activity.reviewInfo = reviewInfo;

			ReviewManager manager = activity.reviewManager;
			Task<Void> flowTask = manager.launchReviewFlow(activity, reviewInfo);

			ReviewFailureListener reviewFailureListener = new ReviewFailureListener(activity, reviewTask);
			flowTask.addOnCompleteListener(reviewFailureListener);
		}

	}

	public ReviewSuccessListener(MainActivity activity, Task<ReviewInfo> reviewTask) {
		this.activity = activity;
		this.reviewTask = reviewTask;
	}

	public final MainActivity activity;
	public final Task<ReviewInfo> reviewTask;
}
