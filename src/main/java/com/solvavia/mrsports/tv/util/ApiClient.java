/*
 * Builds one Retrofit service lazily and returns the same instance afterwards. The scalars
 * converter hands back each body as a raw String for the caller to parse. The base URL is read
 * only on the first call; @Url replaces it with the full address given to fetchUrl.
 */
package com.solvavia.mrsports.tv.util;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit client for plain-text answers fetched by full URL.
 */
public class ApiClient {

    private static ApiService service;

    public interface ApiService {
        @GET
        Call<String> fetchUrl(@Url String url);
    }

    public static ApiService getService() {
        if (service == null) {
            // Retrofit rejects a base URL that doesn't end in "/", so AppUtils.baseUrl must end
            // with one when this first runs.
            service = new Retrofit.Builder()
                    .baseUrl(AppUtils.baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
