/*
 * Reacts to the Firestore query run during splash. It scans the returned documents for the one
 * with id "app_data", maps it to FstoreModel, and publishes its image and live base URLs in static
 * SplashActivity fields. With a non-empty live URL, it builds the shared Retrofit client in
 * ServiceHolder once, creates AdsService and enqueues the ads request, whose reply goes to
 * AdsResponseCallback. A failed task, no matching document, an empty live URL or a client build
 * error each call openNextScreen so the splash continues.
 */
package app.ads;

import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calculator.vault.applock.SplashActivity;
import com.calculator.vault.applock.model.FstoreModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import app.network.AdsService;
import app.network.ServiceHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FstoreQueryListener implements OnCompleteListener<QuerySnapshot> {
    public final SplashActivity activity;

    public FstoreQueryListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        Log.println(Log.ASSERT, FaceDownActivity.TAG, "=========onComplete=======");
        // A failed query skips the loop and is logged at the bottom before moving on.
        if (task.isSuccessful()) {
            Iterator<QueryDocumentSnapshot> it = task.getResult().iterator();
            while (it.hasNext()) {
                QueryDocumentSnapshot next = it.next();
                // Each document is logged with its id and raw field map, whether or not it is the
                // one used.
                StringBuilder message = new StringBuilder().append(next.getId()).append(" => ");
                Map<String, Object> data = next.getData();
                Log.println(Log.ASSERT, FaceDownActivity.TAG, message.append(data).toString());
                // Only the first document with id "app_data" is used; the return at the end of its
                // branch stops the loop.
                if (next.getId().equals("app_data")) {
                    // toObject maps the document fields onto FstoreModel, and the result is kept
                    // in a static field shared across the app.
                    SplashActivity.fstoreModel = next.toObject(FstoreModel.class);
                    Log.println(Log.ASSERT, FaceDownActivity.TAG, "FstoreModel.tostring() = " + SplashActivity.fstoreModel);
                    Log.println(Log.ASSERT, FaceDownActivity.TAG, "Base URl Live = " + SplashActivity.fstoreModel.getBase_url_live());
                    SplashActivity.imageBaseUrl = SplashActivity.fstoreModel.getBase_url();
                    SplashActivity.liveBaseUrl = SplashActivity.fstoreModel.getBase_url_live();
                    Log.println(Log.ASSERT, FaceDownActivity.TAG, "base_url = " + SplashActivity.imageBaseUrl);
                    Log.println(Log.ASSERT, FaceDownActivity.TAG, "base_url_production = " + SplashActivity.liveBaseUrl);
                    // A null or an empty live URL both mean no ads request is made.
                    if (SplashActivity.liveBaseUrl != null && !SplashActivity.liveBaseUrl.equals("")) {
                        final SplashActivity splashActivity = this.activity;
                        // The package name is the argument later passed to getAppAds.
                        String str = splashActivity.getPackageName();
                        // The shared Retrofit instance is built on first use
                        if (ServiceHolder.retrofit == null) {
                            try {
                                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                                // BODY level logs full request and reply bodies along with
                                // headers.
                                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                                TimeUnit unit = TimeUnit.SECONDS;
                                // Read and connect timeouts are both 90 seconds.
                                clientBuilder.readTimeout(90L, unit);
                                clientBuilder.connectTimeout(90L, unit);
                                clientBuilder.addInterceptor(logging);
                                OkHttpClient client = clientBuilder.build();
                                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                                Gson gson = new Gson();
                                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                                retrofitBuilder.addConverterFactory(converterFactory);
                                // The base URL is used only when the Retrofit instance is first
                                // built. Later values of liveBaseUrl do not change it.
                                retrofitBuilder.baseUrl(SplashActivity.liveBaseUrl);
                                retrofitBuilder.client(client);
                                // Replies reach the main thread, as Retrofit does by default on a device.
                                retrofitBuilder.callbackExecutor(ContextCompat.getMainExecutor(splashActivity));
                                ServiceHolder.retrofit = retrofitBuilder.build();
                            } catch (Exception e) {
                                // No client (e.g. a malformed live URL): the splash moves on without the config.
                                e.printStackTrace();
                                this.activity.openNextScreen();
                                return;
                            }
                        }
                        // A fresh AdsService proxy is created on each pass, even when the Retrofit
                        // instance is reused.
                        SplashActivity.adsService = ServiceHolder.retrofit.create(AdsService.class);
                        // enqueue runs the request off the main thread; AdsResponseCallback then
                        // chooses between an update dialog, the config fetch or the next screen.
                        SplashActivity.adsService.getAppAds(str).enqueue(new AdsResponseCallback(splashActivity));
                    } else {
                        this.activity.openNextScreen();
                    }
                    // Returning here keeps the openNextScreen call after the loop from also
                    // running.
                    return;
                }
            }
            // When no document is "app_data", the splash screen moves on.
            this.activity.openNextScreen();
            return;
        }
        Log.println(Log.ASSERT, FaceDownActivity.TAG, "Error getting documents." + task.getException());
        this.activity.openNextScreen();
    }
}
