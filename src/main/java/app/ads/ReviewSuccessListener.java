package app.ads;

import android.content.Intent;

import com.calculator.vault.applock.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.zzc;

import g.f.b.d.a.g.a;

import java.util.Objects;

//Starts the in-app review flow once the review info request has succeeded
public final class ReviewSuccessListener implements a {
	@Override
	public final void a(g.f.b.d.a.g.r_2 task) {
		MainActivity activity = this.activity;
		g.f.b.d.a.g.r_2 reviewTask = this.reviewTask;
		Objects.requireNonNull(activity);
		// A failed request leaves reviewInfo unchanged and starts no flow.
		if (task.c()) {
			ReviewInfo reviewInfo = (ReviewInfo) task.b();
			activity.reviewInfo = reviewInfo;

			g.f.b.d.a.e.d_2 manager = activity.reviewManager;
			MainActivity context = activity;
			Objects.requireNonNull(manager);
			g.f.b.d.a.g.r_2 flowTask;
			// When d() is true, the flow is treated as done at once by completing a new task with
			// null, and no screen is shown.
			if (reviewInfo.d()) {
				flowTask = new g.f.b.d.a.g.r_2();
				flowTask.e(null);
			} else {
				Intent intent = new Intent(context, PlayCoreDialogWrapperActivity.class);
				intent.putExtra("confirmation_intent", reviewInfo.b());
				intent.putExtra("window_flags", context.getWindow().getDecorView().getWindowSystemUiVisibility());
				g.f.b.d.a.g.n_2 source = new g.f.b.d.a.g.n_2();
				// The result receiver completes source, so flowTask finishes when the wrapper
				// activity reports back.
				intent.putExtra("result_receiver", new zzc(manager.b, source));
				context.startActivity(intent);
				flowTask = source.a;
			}

			// The listener checks reviewTask, the original request, rather than the flow task it
			// is attached to.
			ReviewFailureListener reviewFailureListener = new ReviewFailureListener(activity, reviewTask);
			flowTask.a(reviewFailureListener);
		}

	}

	public ReviewSuccessListener(MainActivity activity, g.f.b.d.a.g.r_2 reviewTask) {
		this.activity = activity;
		this.reviewTask = reviewTask;
	}

	public final MainActivity activity;
	public final g.f.b.d.a.g.r_2 reviewTask;
}
