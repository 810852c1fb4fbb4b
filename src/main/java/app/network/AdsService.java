/*
 * Fetches ads by appending the package name as a path to the Retrofit base URL.
 */
package app.network;

import com.calculator.vault.applock.model.ResponseAds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AdsService {
    @GET("{packageName}")
    Call<ResponseAds> getAppAds(@Path("packageName") String packageName);
}
