package com.zoho.deskportalsdk.android.network;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zoho.accounts.clientframework.IAMErrorCodes;
import com.zoho.accounts.clientframework.IAMToken;
import com.zoho.accounts.clientframework.IAMTokenCallback;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the help-desk server. Its base URL is the portal domain
 * (ZohoDeskPortalSDK.getDomain()); every request carries the org id and app key given to
 * initDesk, and, while a user is signed in, the user's access token. Answers are delivered on the
 * main thread.
 */
public class DeskAPIBaseRepository {

    private static final Object LOCK = new Object();
    private static DeskAPIService apiService;
    private static String apiBaseUrl;

    protected final Context context;

    protected DeskAPIBaseRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The API of the current domain. The client is built again when the domain changes.
     */
    protected DeskAPIService getApiService() {
        ZohoDeskPortalSDK.getInstance((Application) context);
        String baseUrl = ZohoDeskPortalSDK.getDomain();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        synchronized (LOCK) {
            if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Chain chain) throws IOException {
                                return chain.proceed(addHeaders(chain.request()));
                            }
                        })
                        .build();
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                apiService = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .callbackExecutor(new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                mainHandler.post(command);
                            }
                        })
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(DeskAPIService.class);
                apiBaseUrl = baseUrl;
            }
            return apiService;
        }
    }

    private Request addHeaders(Request request) {
        DeskUtil deskUtil = DeskUtil.getInstance(context);
        Request.Builder builder = request.newBuilder()
                .header("orgId", String.valueOf(deskUtil.getOrgId()));
        if (deskUtil.getAppKey() != null) {
            builder.header("appKey", deskUtil.getAppKey());
        }
        if (DeskFileHandler.getInstance(context).isUserSignedIn()) {
            String token = fetchUserToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer " + token);
            }
        }
        return builder.build();
    }

    /**
     * Asks accounts for the signed-in user's token and waits for the answer (this runs on the
     * network thread).
     */
    private String fetchUserToken() {
        final String[] token = new String[1];
        final CountDownLatch latch = new CountDownLatch(1);
        ZohoDeskPortalSDK.getInstance((Application) context).startOuthToken(new IAMTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {
                token[0] = iamToken.getToken();
                latch.countDown();
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                DeskUtil.checkAndLogMessage("Token fetch failed " + iamErrorCodes.getDescription());
                latch.countDown();
            }
        });
        try {
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return token[0];
    }

    /**
     * Runs the call and sets its answer on the LiveData, or null when it fails.
     */
    protected static <T> MutableLiveData<T> enqueueOrNull(Call<T> call) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                liveData.setValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    /**
     * The signed-in user's profile; null when it cannot be fetched.
     */
    public MutableLiveData<DeskProfileResponse> getProfileInfo() {
        return enqueueOrNull(getApiService().getProfile());
    }

    /**
     * The error of an answer that is not a success: its HTTP status, and the server's "message"
     * (or the whole body when it is not JSON).
     */
    protected DeskErrorModel getErrorModel(Response<?> response) {
        return new DeskErrorModel(response.code(), readErrorMessage(response.errorBody(), response.message()));
    }

    /**
     * The error of a request that got no answer: NO_NETWORK when the server could not be reached.
     */
    protected DeskErrorModel getErrorModel(Throwable throwable) {
        int code = throwable instanceof IOException ? DeskErrorModel.NO_NETWORK : 0;
        return new DeskErrorModel(code, throwable.getMessage());
    }

    protected static String readErrorMessage(ResponseBody errorBody, String fallback) {
        if (errorBody == null) {
            return fallback;
        }
        try {
            String body = errorBody.string();
            if (TextUtils.isEmpty(body)) {
                return fallback;
            }
            try {
                JsonElement element = new JsonParser().parse(body);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    if (object.has("message") && !object.get("message").isJsonNull()) {
                        return object.get("message").getAsString();
                    }
                }
            } catch (RuntimeException notJson) {
                // the body is plain text
            }
            return body;
        } catch (IOException e) {
            return fallback;
        }
    }
}
