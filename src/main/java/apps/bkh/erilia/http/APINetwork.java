/*
 * Builds two Retrofit implementations of APIService on one shared OkHttp client, one for the
 * production base URL and one for pre-production. getApiService picks between them on each call,
 * so callers can switch environments without building anything new.
 */
package apps.bkh.erilia.http;

import apps.bkh.erilia.configuration.EriliaConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APINetwork {
    /**
     * In seconds, applied alike to connect, read and write.
     */
    private int currentTimeOut = 70;
    private final APIService apiServiceProd;
    private final APIService apiServicePreProd;

    public APINetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry passwords and session cookies, so only log request/response lines
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        builder.addInterceptor(logging);
        // Both Retrofit instances share this client, so they also share its connection pool,
        // logger and time limits.
        OkHttpClient client =
                builder.connectTimeout(currentTimeOut, TimeUnit.SECONDS)
                        .readTimeout(currentTimeOut, TimeUnit.SECONDS)
                        .writeTimeout(currentTimeOut, TimeUnit.SECONDS).build();

        //PROD
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(EriliaConfiguration.API_URL_PROD)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //PREPROD
        Retrofit retrofitPreProd = new Retrofit.Builder()
                .baseUrl(EriliaConfiguration.API_URL_PREPROD)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        apiServiceProd = retrofit.create(APIService.class);
        apiServicePreProd = retrofitPreProd.create(APIService.class);
    }

    /**
     * false gives the production service and true gives pre-production. Both were created once in
     * the constructor, so each call returns one of the same two objects.
     */
    public APIService getApiService(boolean preProd){
        APIService apiService = apiServiceProd;

        if(preProd){
            apiService = apiServicePreProd;
        }

        return apiService;
    }
}
