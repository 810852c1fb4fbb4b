package app.ads;

import android.util.Log;

import com.calculator.vault.applock.SplashActivity;
import com.calculator.vault.applock.model.FstoreModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.network.AdsService;
import app.network.ServiceHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Firestore documents and, for the "app_data" one, sets the API base URLs and requests
 * the ads config.
 */
public class FstoreQueryListener implements OnCompleteListener<g.f.e.x.t> {
    public final SplashActivity activity;

    public FstoreQueryListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onComplete(Task<g.f.e.x.t> task) {
        Log.println(7, FaceDownActivity.TAG, "=========onComplete=======");
        if (task.isSuccessful()) {
            Iterator<g.f.e.x.s_2> it = task.getResult().iterator();
            while (it.hasNext()) {
                g.f.e.x.s_2 next = it.next();
                StringBuilder message = new StringBuilder().append(next.b.f()).append(" => ");
                g.f.e.x.h_2.a behavior = g.f.e.x.h_2.a.NONE;
                Map<String, Object> data = next.a(behavior);
                g.f.e.x.g0.o_2.c(data != null, "Data in a QueryDocumentSnapshot should be non-null");
                Log.println(7, FaceDownActivity.TAG, message.append(data).toString());
                // Only the document with id "app_data" is used. Any other documents are only
                // logged.
                if (next.b.f().equals("app_data")) {
                    Object model = next.b(FstoreModel.class, behavior);
                    g.f.e.x.g0.o_2.c(model != null, "Object in a QueryDocumentSnapshot should be non-null");
                    SplashActivity.fstoreModel = (FstoreModel) model;
                    Log.println(7, FaceDownActivity.TAG, "FstoreModel.tostring() = " + SplashActivity.fstoreModel);
                    Log.println(7, FaceDownActivity.TAG, "Base URl Live = " + SplashActivity.fstoreModel.getBase_url_live());
                    SplashActivity.imageBaseUrl = SplashActivity.fstoreModel.getBase_url();
                    SplashActivity.fallbackValue = SplashActivity.fstoreModel.getBase_url_live();
                    Log.println(7, FaceDownActivity.TAG, "base_url = " + SplashActivity.imageBaseUrl);
                    Log.println(7, FaceDownActivity.TAG, "base_url_production = " + SplashActivity.fallbackValue);
                    // With no live URL, the ads request is skipped and the splash screen moves on.
                    if (SplashActivity.fallbackValue != null && !SplashActivity.fallbackValue.equals("")) {
                        final SplashActivity splashActivity = this.activity;
                        String str = splashActivity.getPackageName();
                        // The shared Retrofit instance is built on first use
                        if (ServiceHolder.retrofit == null) {
                            try {
                                m.k0.a logging = new m.k0.a();
                                logging.c = m.k0.a.a_2.BODY;
                                m.x.b clientBuilder = new m.x.b();
                                TimeUnit unit = TimeUnit.SECONDS;
                                clientBuilder.u = m.j0.c.c("timeout", 90L, unit);
                                clientBuilder.t = m.j0.c.c("timeout", 90L, unit);
                                clientBuilder.d.add(logging);
                                m.x client = new m.x(clientBuilder);
                                p.c0.b retrofitBuilder = new p.c0.b();
                                g.f.g.j_2 gson = new g.f.g.j_2();
                                p.h0.a.a converterFactory = new p.h0.a.a(gson);
                                retrofitBuilder.d.add(converterFactory);
                                // The base URL is used only when the Retrofit instance is first
                                // built. Later values of fallbackValue do not change it.
                                retrofitBuilder.a(SplashActivity.fallbackValue);
                                retrofitBuilder.b = client;
                                ServiceHolder.retrofit = retrofitBuilder.b();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If the build above failed, retrofit is still null here and this line
                        // throws.
                        SplashActivity.adSession = ServiceHolder.retrofit.b(AdsService.class);
                        SplashActivity.adSession.getAppAds(str).J(new AdsResponseCallback(splashActivity));
                    } else {
                        this.activity.openNextScreen();
                    }
                }
            }
            // When no document is "app_data", nothing moves the splash screen on.
            return;
        }
        Log.println(7, FaceDownActivity.TAG, "Error getting documents." + task.getException());
        this.activity.openNextScreen();
    }
}
