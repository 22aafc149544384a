/*
 * Builds Retrofit service proxies with a Gson converter, a base URL taken from AppSharedPrefrences
 * or a fixed fallback, and an OkHttp client that sets a "Token" header on every request. Each
 * getClient overload uses the getHttpClient overload with the same argument type: the Context one
 * fetches the QdcSessionManager singleton on each request, the other reads the manager it was
 * handed. Every call builds a new Retrofit and OkHttpClient, so nothing is cached between returned
 * proxies.
 */
package com.teltera.qdcpos.rest;

import android.content.Context;

import com.teltera.qdcpos.BaseApp;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.utils.AppSharedPrefrences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestBuilder extends BaseApp {


    public static <T> T getClient(Class<T> restClass, Context mContext) {
        String BaseUrl;
        // An empty stored URL selects the fallback. Retrofit's baseUrl throws unless the URL's
        // path ends in "/", so a stored value must end with one.
        if(!AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().equals("")){

            BaseUrl = AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().toString();
            if (BaseUrl.length()==0){
                BaseUrl="https://pos-backend.example:9002/";
            }
        }else {
            BaseUrl="https://pos-backend.example:9002/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BaseUrl)
                .client(getHttpClient(mContext))
                .build();
        return retrofit.create(restClass);
    }
    public static <T> T getClient(Class<T> restClass, QdcSessionManager sessionManager) {
        String BaseUrl="";
        if(!AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().equals("")){

        // A failure while reading the stored URL is only printed; BaseUrl stays empty and the
        // length check below turns it into the fallback.
        try {
            BaseUrl = AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl().toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (BaseUrl.length()==0){
            BaseUrl="https://pos-backend.example:9002/";
        }
        }else {
            BaseUrl="https://pos-backend.example:9002/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BaseUrl)
                .client(getHttpClient(sessionManager))
                .build();
        return retrofit.create(restClass);
    }
    public static OkHttpClient getHttpClient(Context mContext) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Later builder calls replace earlier ones, so the client ends up with a 5 second connect
        // timeout and a 30 second read timeout, while the 1 minute write timeout stands.
        httpClientBuilder.readTimeout(2, TimeUnit.MINUTES);
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(1, TimeUnit.MINUTES);

        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // The token is read per request, not when the client is built, so a token stored
                // later is still sent; null becomes "" because OkHttp rejects null header values.
                String token = QdcSessionManager.getInstance(mContext)
                        .getToken();
                if (token == null) {
                    token = "";
                }
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Token", token)
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }
    public static OkHttpClient getHttpClient(QdcSessionManager sessionManager) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The same overrides apply here: 5 second connect, 30 second read, 1 minute write.
        httpClientBuilder.readTimeout(2, TimeUnit.MINUTES);
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(1, TimeUnit.MINUTES);

        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();
                // Reads the current token of the session manager captured when this client was
                // built, on each request.
                String token = sessionManager
                        .getToken();
                if (token == null) {
                    token = "";
                }
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Token", token)
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        return httpClientBuilder.build();
    }

}
