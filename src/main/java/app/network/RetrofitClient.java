/*
 * Builds one shared Retrofit instance on the first request and caches it in a static field. The
 * instance uses an OkHttp client with 50-second connect and read timeouts and header-level
 * logging, Gson conversion, and callbacks run on the main looper.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit = null;
    public RetrofitClient() {

    }
    /**
     * If building fails, the error is printed and null is returned; retrofit stays null, so the
     * next call tries to build again.
     */
    public static Retrofit getRetrofit() {
        try {
            if(retrofit == null) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // HEADERS logs the request and response lines and their headers, but not the
                // bodies.
                interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS).
                        readTimeout(50, TimeUnit.SECONDS);
                httpClient.interceptors().add(interceptor);
                Gson gson = new Gson();
                // Retrofit rejects a base URL that doesn't end in a slash, and the catch below
                // then turns that into a null return.
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        // The system property "backend.base_url" points it at another server,
                        // such as a test server on this machine.
                        .baseUrl(System.getProperty("backend.base_url", "https://backend.example/safefolder/"))
                        .client(httpClient.build())
                        // Replies reach the main thread, as Retrofit does by default on a device.
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .build();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return retrofit;
    }
}
