package app.ads;

import com.calculator.vault.applock.MainActivity;

import g.f.b.d.a.g.a;

import java.util.Objects;

//Clears the stored review info when the review request did not succeed
public final class ReviewFailureListener implements a {
	@Override
	public final void a(g.f.b.d.a.g.r_2 it) {
		MainActivity activity = this.activity;
		g.f.b.d.a.g.r_2 reviewTask = this.reviewTask;
		Objects.requireNonNull(activity);
		// The completed task passed in is ignored. Only the original request result decides
		// whether reviewInfo is cleared.
		if (!reviewTask.c()) {
			activity.reviewInfo = null;
		}

	}

	public ReviewFailureListener(MainActivity activity, g.f.b.d.a.g.r_2 reviewTask) {
		this.activity = activity;
		this.reviewTask = reviewTask;
	}

	public final MainActivity activity;
	public final g.f.b.d.a.g.r_2 reviewTask;
}
