/*
 * Gives apps callback-style access to the portal's server. Each public method builds a request
 * through getApiService and hands it to the private enqueue, together with a small OnSuccess that
 * calls the matching DeskCallback method. enqueue holds the one shared error path. The single
 * instance is created on the first getInstance call. Later calls return that same instance and
 * ignore the context they pass. Paged calls take a 0-based offset and send offset + 1 to the
 * server.
 */
package com.zoho.deskportalsdk.android.repository;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.ZohoDeskPortalSDK;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.model.DeskDepartmentsList;
import com.zoho.deskportalsdk.android.model.DeskUploadAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskAPIBaseRepository;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.network.DeskCommunityCategoriesList;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskProductsList;
import com.zoho.deskportalsdk.android.network.DeskProfileResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketDetailResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldList;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;
import com.zoho.deskportalsdk.android.network.DeskTopicsList;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The SDK's data API for apps: each call goes to the server and ends in the given DeskCallback,
 * on the main thread. A failed call ends in onException with the HTTP status (or 101 when the
 * server could not be reached) and the server's message.
 */
public class DeskAPIProviderRepository extends DeskAPIBaseRepository {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DeskAPIProviderRepository instance;

    private DeskAPIProviderRepository(Context context) {
        super(context);
    }

    public static DeskAPIProviderRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DeskAPIProviderRepository(context);
        }
        return instance;
    }

    /**
     * What a successful answer is handed to.
     */
    private interface OnSuccess<T> {
        void onSuccess(T result);
    }

    /**
     * Hands the call to Retrofit, which runs it off the caller's thread. A 2xx answer goes to
     * onSuccess with its parsed body. Any other status becomes a DeskException that carries the
     * status code and the message read from the error body, with the HTTP reason phrase as the
     * fallback text.
     */
    private <T> void enqueue(Call<T> call, final DeskCallback callback, final OnSuccess<T> onSuccess) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    onSuccess.onSuccess(response.body());
                } else {
                    callback.onException(new DeskCallback.DeskException(response.code(), readErrorMessage(response.errorBody(), response.message())));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // No HTTP answer arrived, so the code comes from getErrorModel's reading of the
                // Throwable and the message from the Throwable itself. Retrofit also routes body
                // parse errors here.
                callback.onException(new DeskCallback.DeskException(getErrorModel(t).getErrorCode(), t.getMessage()));
            }
        });
    }

    /**
     * The stored portal config when it was fetched already, otherwise the call that fetches it
     * (for the caller to enqueue).
     */
    public Object getConfigData() {
        // Returns one of two types. Once the first config fetch has completed, it returns
        // DeskFileHandler.getDeskKey()'s value. Otherwise it returns an unstarted Call, which the
        // caller must enqueue and read itself. Callers therefore have to check which of the two
        // they got.
        if (DeskFileHandler.getInstance(context).isInitFetchDone()) {
            return DeskFileHandler.getDeskKey();
        }
        return getApiService().getConfig();
    }

    public void getTickets(final DeskCallback.DeskTicketsListCallback callback, int offset, final int limit) {
        // offset is 0-based, the server's "from" 1-based
        enqueue(getApiService().getTickets(offset + 1, limit), callback, new OnSuccess<DeskTicketsResponse>() {
            @Override
            public void onSuccess(DeskTicketsResponse result) {
                // The server gives no total, so a full page is taken as a sign that more may
                // follow. With limit 25, a page of 25 tickets sets the flag and a page of 24
                // clears it. When the number of tickets is an exact multiple of limit, the next
                // request returns fewer.
                result.setHasLoadMoreData(result.getData().size() >= limit);
                callback.onTicketsListCompleted(result);
            }
        });
    }

    public void getTicketDetails(String ticketId, final DeskCallback.DeskTicketDetailsCallback callback) {
        enqueue(getApiService().getTicket(ticketId), callback, new OnSuccess<DeskTicketDetailResponse>() {
            @Override
            public void onSuccess(DeskTicketDetailResponse result) {
                callback.onTicketDetailsCompleted(result);
            }
        });
    }

    public void getThreads(String ticketId, final DeskCallback.DeskTicketThreadsCallback callback, int offset, int limit) {
        // Uses the same 0-based to 1-based shift as getTickets: offset 0 with limit 10 asks for
        // threads 1 to 10, and offset 10 asks for threads 11 to 20.
        enqueue(getApiService().getThreads(ticketId, offset + 1, limit), callback, new OnSuccess<DeskTicketThreadsResponse>() {
            @Override
            public void onSuccess(DeskTicketThreadsResponse result) {
                callback.onTicketThreadsCompleted(result);
            }
        });
    }

    public void getThread(String ticketId, String threadId, final DeskCallback.DeskTicketThreadCallback callback) {
        enqueue(getApiService().getThread(ticketId, threadId), callback, new OnSuccess<DeskTicketThreadResponse>() {
            @Override
            public void onSuccess(DeskTicketThreadResponse result) {
                callback.onTicketThreadCompleted(result);
            }
        });
    }

    public void addTicket(JsonObject ticket, final DeskCallback.DeskAddTicketCallback callback) {
        // Raises the ticket as the signed-in user, and the created ticket is handed back to the
        // caller.
        enqueue(getApiService().createTicket(ticket), callback, new OnSuccess<DeskTicketResponse>() {
            @Override
            public void onSuccess(DeskTicketResponse result) {
                callback.onTicketAdded(result);
            }
        });
    }

    public void addGuestTicket(JsonObject ticket, final DeskCallback.DeskAddGuestTicketCallback callback) {
        // The guest endpoint's answer is parsed but not passed on, so the callback only learns
        // that the ticket was made.
        enqueue(getApiService().createGuestTicket(ticket), callback, new OnSuccess<DeskTicketResponse>() {
            @Override
            public void onSuccess(DeskTicketResponse result) {
                callback.onTicketAdded();
            }
        });
    }

    public void getDepartments(final DeskCallback.DeskDepartmentsCallback callback) {
        enqueue(getApiService().getDepartments(), callback, new OnSuccess<DeskDepartmentsList>() {
            @Override
            public void onSuccess(DeskDepartmentsList result) {
                callback.onDepartmentsLoaded(result);
            }
        });
    }

    public void getTicketsFields(final DeskCallback.DeskTicketsFieldsCallback callback, long departmentId) {
        enqueue(getApiService().getTicketFields(departmentId), callback, new OnSuccess<DeskTicketFieldList>() {
            @Override
            public void onSuccess(DeskTicketFieldList result) {
                callback.onTicketsFieldsLoaded(result);
            }
        });
    }

    public void getProducts(final DeskCallback.DeskProductsCallback callback, long departmentId, int offset, int limit) {
        // Products are paged the same way: offset 0 is sent as from 1.
        enqueue(getApiService().getProducts(departmentId, offset + 1, limit), callback, new OnSuccess<DeskProductsList>() {
            @Override
            public void onSuccess(DeskProductsList result) {
                callback.onProductsCompleted(result);
            }
        });
    }

    public void uploadAttachment(final DeskCallback.DeskUploadAttachmentCallback callback, File file) {
        // The type is guessed from the file name's extension alone. When the guess fails, the part
        // falls back to application/octet-stream, so the request always carries a media type.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(mimeType != null ? mimeType : "application/octet-stream"), file);
        // The part is named file and keeps the local file name. OkHttp reads a File body only when
        // the request is written, so the file must still exist after this method returns.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        enqueue(getApiService().uploadFile(part), callback, new OnSuccess<DeskUploadAttachmentResponse>() {
            @Override
            public void onSuccess(DeskUploadAttachmentResponse result) {
                callback.onUploadSuccess(result);
            }
        });
    }

    /**
     * Fetches the signed-in user's profile, keeps its contact id (the community screens offer a
     * user's own topics and comments for change) and hands the name, email and phone to live chat.
     */
    public void getProfileInfo(final DeskCallback.DeskSetUserCallback callback) {
        enqueue(getApiService().getProfile(), callback, new OnSuccess<DeskProfileResponse>() {
            @Override
            public void onSuccess(DeskProfileResponse result) {
                // The id is stored before the callback runs, so code reacting to onUserSetSuccess
                // already sees it.
                DeskFileHandler.getInstance(context).setUserId(result.getId());
                // Casts the stored context to Application. The context given on the first
                // getInstance call must therefore be the Application context, or this line throws
                // ClassCastException.
                ZohoDeskPortalSDK.getInstance((android.app.Application) context).setChatUserName(result);
                callback.onUserSetSuccess();
            }
        });
    }

    public void updateProfileInfo(HashMap<String, String> fields, final DeskCallback.DeskUpdateProfileCallback callback) {
        enqueue(getApiService().updateProfile(fields), callback, new OnSuccess<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                try {
                    // Turns Gson's JsonObject into an org.json JSONObject by printing it and
                    // parsing the text again, because the public callback takes the org.json type.
                    // A null body prints as the text null, which fails to parse, so it reaches
                    // onException rather than arriving as a null object.
                    callback.onProfileUpdated(new JSONObject(String.valueOf(result)));
                } catch (JSONException e) {
                    // A parse failure uses the message-only DeskException, so it carries no HTTP
                    // status.
                    callback.onException(new DeskCallback.DeskException(e.getMessage()));
                }
            }
        });
    }

    public void getCommunityCategories(final DeskCallback.DeskCommunityCategoriesCallback callback) {
        enqueue(getApiService().getCommunityCategories(), callback, new OnSuccess<DeskCommunityCategoriesList>() {
            @Override
            public void onSuccess(DeskCommunityCategoriesList result) {
                callback.onCommunityCategoriesCompleted(result);
            }
        });
    }

    public void getCommunityCategoryWithPermalink(final DeskCallback.DeskCommunityCategoryCallback callback, String permalink) {
        enqueue(getApiService().getCommunityCategoryByPermalink(permalink), callback, new OnSuccess<DeskCommunityResponse>() {
            @Override
            public void onSuccess(DeskCommunityResponse result) {
                callback.onCommunityCategoryCompleted(result);
            }
        });
    }

    public void getMostPopularTopics(DeskCallback.DeskCommunityTopicsListCallback callback, long categoryId, String categoryPermalink, int limit, int offset, boolean reset) {
        // Sorts by likeCount, so the most liked topics come first.
        getTopics(callback, categoryId, categoryPermalink, "likeCount", limit, offset);
    }

    public void getMostDiscussedTopics(DeskCallback.DeskCommunityTopicsListCallback callback, long categoryId, String categoryPermalink, int limit, int offset, boolean reset) {
        // Sorts by commentCount, so the most discussed topics come first.
        getTopics(callback, categoryId, categoryPermalink, "commentCount", limit, offset);
    }

    /**
     * Topics of a category, given by id (a positive one) or by permalink, most liked or most
     * commented first. offset is 0-based, like the tickets'.
     */
    private void getTopics(final DeskCallback.DeskCommunityTopicsListCallback callback, long categoryId, String categoryPermalink, String sortBy, int limit, int offset) {
        // An id of zero or below becomes null. Retrofit leaves a null query value out of the
        // request, so the permalink alone then picks the category.
        Long category = categoryId > 0 ? categoryId : null;
        // The topic type filter is null, so topics of every type come back. offset 0 is sent as
        // from 1.
        enqueue(getApiService().getTopics(category, categoryPermalink, null, sortBy, offset + 1, limit), callback, new OnSuccess<DeskTopicsList>() {
            @Override
            public void onSuccess(DeskTopicsList result) {
                callback.onTopicsListCompleted(result);
            }
        });
    }
}
