/*
 * Retrofit endpoints that POST a Request body to one controller script, choosing the action with
 * the api_call query parameter, and return a Response.
 */
package app.network;

import com.calculator.vault.applock.model.Request;
import com.calculator.vault.applock.model.Response;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountService {
    @POST("RestApiController.php?api_call=add_email")
    Call<Response> addEmail(@Body Request body);

    @POST("RestApiController.php?api_call=forgot_password")
    Call<Response> forgotPassword(@Body Request body);
}
