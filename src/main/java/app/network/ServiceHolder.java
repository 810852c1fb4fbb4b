/*
 * Static slot for a Retrofit instance, null until some caller assigns it.
 */
package app.network;

import retrofit2.Retrofit;

public class ServiceHolder {
    public static Retrofit retrofit= null;
}
