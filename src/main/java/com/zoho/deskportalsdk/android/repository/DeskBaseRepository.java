/*
 * Backs the SDK's own screens with LiveData. Each public method starts a Retrofit call, returns a
 * LiveData at once and later sets on it either the mapped answer or an error model. Most methods
 * go through the private enqueue overloads. Their Mapper step often writes the answer to the SDK's
 * database and then reads the value back from storage, so a screen usually gets stored rows rather
 * than the raw answer. Paged lists take a 1-based from: either the caller's LiveData is reused so
 * pages accumulate, or the first page replaces the stored rows. One instance is created on the
 * first getInstance call, together with its database and DeskFileHandler, and is shared
 * afterwards.
 */
package com.zoho.deskportalsdk.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.entity.DeskSearchHistoryEntity;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.localdata.DeskPortalSDKDatabase;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskCommunityPreference;
import com.zoho.deskportalsdk.android.model.DeskDepartment;
import com.zoho.deskportalsdk.android.model.DeskDepartmentsList;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.DeskModelWrapper;
import com.zoho.deskportalsdk.android.network.DeskAPIBaseRepository;
import com.zoho.deskportalsdk.android.network.DeskAttachmentResponse;
import com.zoho.deskportalsdk.android.network.DeskCategoryResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityCategoriesList;
import com.zoho.deskportalsdk.android.network.DeskCommunityListResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityResponse;
import com.zoho.deskportalsdk.android.network.DeskCommunityTopicDraftListResponse;
import com.zoho.deskportalsdk.android.network.DeskDataListResponse;
import com.zoho.deskportalsdk.android.network.DeskForumCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskForumResponse;
import com.zoho.deskportalsdk.android.network.DeskProductResponse;
import com.zoho.deskportalsdk.android.network.DeskProductsList;
import com.zoho.deskportalsdk.android.network.DeskSolutionResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketCommentResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketConversationsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketDetailResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldList;
import com.zoho.deskportalsdk.android.network.DeskTicketFieldResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadsResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;
import com.zoho.deskportalsdk.android.network.DeskTopicsList;
import com.zoho.deskportalsdk.android.util.DeskUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The data behind the SDK's screens. Each method starts the server call and returns a LiveData
 * at once; the LiveData receives the answer (on the main thread), wrapped in a DeskModelWrapper
 * that holds either the data or a DeskErrorModel. Lists the screens page through are kept in the
 * SDK's database, so stored data can be shown while the server is asked.
 */
public class DeskBaseRepository extends DeskAPIBaseRepository {

    /**
     * The page size for tickets and for ticket threads and comments. It is also the threshold for
     * more data: a page that holds this many items marks that another page may exist.
     */
    private static final int TICKETS_LIMIT = 25;
    /**
     * The page size for knowledge-base articles. A page of exactly 20 articles marks more as
     * available, and 19 or fewer mark the end.
     */
    private static final int ARTICLES_LIMIT = 20;
    /**
     * The error code given to a successful answer that arrived without the expected body, matching
     * HTTP 204 No Content.
     */
    private static final int NO_CONTENT = 204;

    /**
     * The map keys under which download puts the saved file's path and its type. They are public
     * so the screens can read the map with the same keys.
     */
    public static final String ATTACHMENT_PATH = "attachmentPath";
    public static final String MIME_TYPE = "mimeType";

    private static DeskBaseRepository instance;

    /**
     * Used directly, without background work. Queries in the public methods run on the calling
     * thread, and queries in the mappers run on Retrofit's callback thread.
     */
    private final DeskPortalSDKDatabase database;
    private final DeskFileHandler fileHandler;

    private DeskBaseRepository(Context context) {
        // Both helpers below are built from this.context, which the superclass constructor sets
        // from the argument.
        super(context);
        database = DeskPortalSDKDatabase.getInMemoryDatabase(this.context);
        fileHandler = DeskFileHandler.getInstance(this.context);
    }

    /**
     * Lazily creates the one shared instance. Later calls return it and ignore their context.
     */
    public static DeskBaseRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DeskBaseRepository(context);
        }
        return instance;
    }

    /**
     * Turns a successful answer into the value a LiveData carries. Runs on the main thread.
     */
    private interface Mapper<R, T> {
        T map(R result);
    }

    /**
     * Runs the call and sets its mapped answer, or the error, on liveData. An answer without the
     * expected body (the server's 204 for an empty list) is set as an error with code 204.
     */
    private <R, T> MutableLiveData<DeskModelWrapper<T>> enqueue(Call<R> call, final MutableLiveData<DeskModelWrapper<T>> liveData, final Mapper<R, T> mapper) {
        return enqueue(call, liveData, mapper, true);
    }

    /**
     * Pass hasBody false for answers where an empty body is normal, such as Void calls and
     * deletes. The mapper then runs even with a null body, so such mappers must not read result.
     */
    private <R, T> MutableLiveData<DeskModelWrapper<T>> enqueue(Call<R> call, final MutableLiveData<DeskModelWrapper<T>> liveData, final Mapper<R, T> mapper, final boolean hasBody) {
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {
                // This check comes before the plain success case, so a mapper called with hasBody
                // true never sees a null body. For example, a list endpoint that answers 204 gives
                // the screen DeskErrorModel(204, message) rather than an empty list.
                if (response.isSuccessful() && hasBody && response.body() == null) {
                    liveData.setValue(new DeskModelWrapper<T>(new DeskErrorModel(NO_CONTENT, response.message())));
                } else if (response.isSuccessful()) {
                    liveData.setValue(new DeskModelWrapper<T>(mapper.map(response.body())));
                } else {
                    // For non-2xx statuses, the base class builds the error model from the whole
                    // response.
                    liveData.setValue(new DeskModelWrapper<T>(getErrorModel(response)));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                liveData.setValue(new DeskModelWrapper<T>(getErrorModel(t)));
            }
        });
        // Returns the same object that was passed in. Callers that pass an existing LiveData can
        // therefore keep adding pages to the one object they observe.
        return liveData;
    }

    private <T> MutableLiveData<DeskModelWrapper<T>> enqueue(Call<T> call) {
        // An identity mapper: the parsed answer is delivered as it is, and nothing is stored.
        return enqueue(call, new MutableLiveData<DeskModelWrapper<T>>(), new Mapper<T, T>() {
            @Override
            public T map(T result) {
                return result;
            }
        });
    }

    /**
     * For calls whose answer has no body: the wrapper carries true on success.
     */
    private MutableLiveData<DeskModelWrapper<Boolean>> enqueueDone(Call<Void> call) {
        // With hasBody false, any 2xx counts as done, including a 204 with no body.
        return enqueue(call, new MutableLiveData<DeskModelWrapper<Boolean>>(), new Mapper<Void, Boolean>() {
            @Override
            public Boolean map(Void result) {
                return Boolean.TRUE;
            }
        }, false);
    }

    // init and push

    public Object getConfigData() {
        // Delegates to the app-facing repository, so the config check lives in one place. That
        // method returns either a stored value or an unstarted Call.
        return DeskAPIProviderRepository.getInstance(context).getConfigData();
    }

    public void checkAndLogInitAPIErrorMessage(ResponseBody errorBody) {
        // Logs the server's message when the config fetch fails. The text "no answer" is used when
        // the error body yields no message.
        DeskUtil.checkAndLogMessage("Could not fetch the portal config: " + readErrorMessage(errorBody, "no answer"));
    }

    /**
     * A failed config fetch stored nothing, so the next launch fetches again.
     */
    public void clearDataOnInitError() {
        DeskUtil.checkAndLogMessage("Desk init failed");
    }

    /**
     * Registers the device's push token with the server and keeps the installation id it gives.
     */
    public void getInsIdAndRegister(String token) {
        // There is no installation id yet and nothing to run afterwards, so insId and done are
        // passed as null.
        registerForPush(token, null, true, null);
    }

    /**
     * Registers (register true) or deregisters the device for push, then runs done, whatever the
     * outcome.
     */
    public void registerForPush(String token, String insId, boolean register, final Runnable done) {
        if (register) {
            // The request body names the token and a fixed os value of ANDROID.
            JsonObject device = new JsonObject();
            device.addProperty("token", token);
            device.addProperty("os", "ANDROID");
            getApiService().registerDevice(device).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The installation id is stored only when the answer contains it. A failed
                    // status or a body without insId stores nothing.
                    if (response.isSuccessful() && response.body() != null && response.body().has("insId")) {
                        fileHandler.setPushRegistered(response.body().get("insId").getAsString());
                    }
                    // done runs after a success and on every failure path, so callers can chain
                    // work that must follow whatever the outcome.
                    runIfSet(done);
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    DeskUtil.checkAndLogMessage(t.getMessage());
                    runIfSet(done);
                }
            });
        } else {
            // String.valueOf turns a null insId into the text null instead of throwing, so the
            // request is still sent.
            getApiService().deregisterDevice(String.valueOf(insId)).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // Clearing the stored id records the device as deregistered. A failed
                        // deregister leaves the stored id in place.
                        fileHandler.setPushRegistered(null);
                    }
                    runIfSet(done);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    DeskUtil.checkAndLogMessage(t.getMessage());
                    runIfSet(done);
                }
            });
        }
    }

    /**
     * Lets callers pass null when nothing needs to follow.
     */
    private static void runIfSet(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    // tickets

    /**
     * The portal's departments; they are stored, and handed to live chat when it runs.
     */
    public MutableLiveData<DeskModelWrapper<ArrayList<DeskDepartment>>> getDepartmentsList() {
        return enqueue(getApiService().getDepartments(), new MutableLiveData<DeskModelWrapper<ArrayList<DeskDepartment>>>(), new Mapper<DeskDepartmentsList, ArrayList<DeskDepartment>>() {
            @Override
            public ArrayList<DeskDepartment> map(DeskDepartmentsList result) {
                // Hands the fetched departments to the department store's sync before the screens
                // receive them.
                database.deskDepartmentDAO().departmentsSync(result.getData());
                // Live chat gets the list only after it has been started; otherwise this step is
                // skipped.
                if (fileHandler.isLiveChatInitiated()) {
                    DeskUtil.getInstance(context).setDepartmentsToLiveChat(result.getData());
                }
                return result.getData();
            }
        });
    }

    /**
     * The department's products; an empty list when they cannot be fetched, so the ticket form
     * still loads.
     */
    public MutableLiveData<ArrayList<DeskProductResponse>> getProducts(long departmentId) {
        final MutableLiveData<ArrayList<DeskProductResponse>> liveData = new MutableLiveData<>();
        // Asks for the first 100 products in a single page, starting at from 1. A department with
        // more products shows only those first 100.
        getApiService().getProducts(departmentId, 1, 100).enqueue(new Callback<DeskProductsList>() {
            @Override
            public void onResponse(Call<DeskProductsList> call, Response<DeskProductsList> response) {
                ArrayList<DeskProductResponse> products = new ArrayList<>();
                // A failed status or an empty body yields an empty list instead of an error, so
                // the form's product picker is simply empty. The same holds for a transport
                // failure below.
                if (response.isSuccessful() && response.body() != null) {
                    products.addAll(response.body().getData());
                }
                liveData.setValue(products);
            }

            @Override
            public void onFailure(Call<DeskProductsList> call, Throwable t) {
                liveData.setValue(new ArrayList<DeskProductResponse>());
            }
        });
        return liveData;
    }

    public MutableLiveData<DeskModelWrapper<ArrayList<DeskTicketFieldResponse>>> getTicketFields(long departmentId, boolean isFromTicketDetail) {
        return enqueue(getApiService().getTicketFields(departmentId), new MutableLiveData<DeskModelWrapper<ArrayList<DeskTicketFieldResponse>>>(), new Mapper<DeskTicketFieldList, ArrayList<DeskTicketFieldResponse>>() {
            @Override
            public ArrayList<DeskTicketFieldResponse> map(DeskTicketFieldList result) {
                // Copies the data into an ArrayList, because the wrapper's type is ArrayList while
                // the answer holds a List.
                return new ArrayList<>(result.getData());
            }
        });
    }

    /**
     * A signed-in user's ticket is raised as that user; otherwise as a guest, who names
     * themselves in the body.
     */
    public MutableLiveData<DeskModelWrapper<DeskTicketResponse>> createNewTicket(JsonObject ticket, boolean isUserSignedIn) {
        // Sends the body unchanged to whichever endpoint applies; the caller decides which fields
        // it holds.
        return enqueue(isUserSignedIn ? getApiService().createTicket(ticket) : getApiService().createGuestTicket(ticket));
    }

    public MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadAttachment(String mimeType, String name, Uri uri, final int index) {
        // Tags the server's attachment with the caller's index, so the screen can match each
        // answer to the file it picked when several uploads are in flight.
        return enqueue(getApiService().upload(filePart(mimeType, name, uri)), new MutableLiveData<DeskModelWrapper<DeskAttachment>>(), new Mapper<DeskAttachment, DeskAttachment>() {
            @Override
            public DeskAttachment map(DeskAttachment result) {
                result.setIndex(index);
                return result;
            }
        });
    }

    /**
     * The picked file as the "file" part of an upload; it is read when the request is sent.
     */
    private MultipartBody.Part filePart(final String mimeType, String name, final Uri uri) {
        // A streaming body: nothing is read here, and contentLength keeps its default, so the
        // length is left unknown.
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The URI is opened on OkHttp's thread each time the body is written. A request
                // that OkHttp writes again therefore reopens the URI.
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                // openInputStream can return null. Throwing an IOException here fails the call
                // through onFailure, so the screen gets an error model.
                if (inputStream == null) {
                    throw new IOException("Cannot read " + uri);
                }
                Source source = Okio.source(inputStream);
                try {
                    sink.writeAll(source);
                } finally {
                    // Closing the Okio source also closes the input stream it wraps. This happens
                    // even when writeAll throws.
                    source.close();
                }
            }
        };
        return MultipartBody.Part.createFormData("file", name, body);
    }

    /**
     * Pages through the user's tickets: from is the 1-based index of the first one. For the first
     * page the stored tickets show at once (marked as still fetching) and are replaced by the
     * server's; later pages are added to them. Each answer carries every stored ticket.
     */
    public MutableLiveData<DeskModelWrapper<DeskTicketsResponse>> getTickets(final int from, MutableLiveData<DeskModelWrapper<DeskTicketsResponse>> current) {
        // Reusing the caller's LiveData lets the list screen observe one object across all pages.
        final MutableLiveData<DeskModelWrapper<DeskTicketsResponse>> liveData = current != null ? current : new MutableLiveData<DeskModelWrapper<DeskTicketsResponse>>();
        // from 0 and from 1 both mean the first page; Math.max below sends 1 for either.
        if (from <= 1) {
            DeskTicketsResponse stored = database.getTicketsList();
            // Nothing is set when storage is empty. The first value the screen sees is then the
            // server's answer or error.
            if (!stored.getData().isEmpty()) {
                stored.setBackgroundFetching(true);
                liveData.setValue(new DeskModelWrapper<>(stored));
            }
        }
        return enqueue(getApiService().getTickets(Math.max(from, 1), TICKETS_LIMIT), liveData, new Mapper<DeskTicketsResponse, DeskTicketsResponse>() {
            @Override
            public DeskTicketsResponse map(DeskTicketsResponse result) {
                if (from <= 1) {
                    // The first page goes through ticketsSync, and later pages are only inserted.
                    // With a limit of 25, from 1 syncs tickets 1 to 25 and from 26 inserts tickets
                    // 26 to 50.
                    database.deskTicketDAO().ticketsSync(result.getData());
                } else {
                    database.deskTicketDAO().insertTicketsList(result.getData());
                }
                // The answer is read back from storage, so it holds every stored ticket, not just
                // this page.
                DeskTicketsResponse tickets = database.getTicketsList();
                // The full-page rule again: 25 tickets set hasLoadMoreData, and 24 or fewer clear
                // it.
                tickets.setHasLoadMoreData(result.getData().size() >= TICKETS_LIMIT);
                return tickets;
            }
        });
    }

    /**
     * One ticket: the stored copy at once when there is one, then the server's.
     */
    public LiveData<DeskModelWrapper<DeskTicketResponse>> getTicketList(String ticketId) {
        MutableLiveData<DeskModelWrapper<DeskTicketResponse>> liveData = new MutableLiveData<>();
        // Long.parseLong throws NumberFormatException for a non-numeric id, before any request is
        // made.
        DeskTicketResponse stored = database.deskTicketDAO().getTicket(Long.parseLong(ticketId));
        if (stored != null) {
            liveData.setValue(new DeskModelWrapper<>(stored));
        }
        // A DeskTicketDetailResponse is a DeskTicketResponse, so the mapper returns it unchanged.
        // The server's value then replaces the stored one that may already have been set.
        return enqueue(getApiService().getTicket(ticketId), liveData, new Mapper<DeskTicketDetailResponse, DeskTicketResponse>() {
            @Override
            public DeskTicketResponse map(DeskTicketDetailResponse result) {
                return result;
            }
        });
    }

    /**
     * The ticket's details; null when they cannot be fetched.
     */
    public LiveData<DeskTicketDetailResponse> getTicketDetails(String ticketId) {
        return enqueueOrNull(getApiService().getTicket(ticketId));
    }

    /**
     * A page of a ticket's threads and comments (from is 1-based), merged newest first with those
     * already stored. The first page replaces what was stored.
     */
    public LiveData<DeskModelWrapper<DeskTicketConversationsResponse>> getConversations(final String ticketId, final int from) {
        final MutableLiveData<DeskModelWrapper<DeskTicketConversationsResponse>> liveData = new MutableLiveData<>();
        // Threads and comments use the same start index and page size. Page n of the threads is
        // therefore paired with page n of the comments: from 26 asks for items 26 to 50 of each.
        final int start = Math.max(from, 1);
        getApiService().getThreads(ticketId, start, TICKETS_LIMIT).enqueue(new Callback<DeskTicketThreadsResponse>() {
            @Override
            public void onResponse(Call<DeskTicketThreadsResponse> call, Response<DeskTicketThreadsResponse> response) {
                // A thread error ends the work here, and the comments are not fetched.
                if (!response.isSuccessful()) {
                    liveData.setValue(new DeskModelWrapper<DeskTicketConversationsResponse>(getErrorModel(response)));
                    return;
                }
                // An empty thread answer still goes on to fetch the comments.
                final List<DeskTicketThreadResponse> threads = response.body() != null ? response.body().getData() : new ArrayList<DeskTicketThreadResponse>();
                // The comments request is chained inside the thread callback, so the two requests
                // run one after the other and the same liveData gets the merged result. hasBody
                // false lets an empty comments answer through with a null result, which the mapper
                // checks.
                enqueue(getApiService().getComments(ticketId, start, TICKETS_LIMIT), liveData, new Mapper<DeskDataListResponse<DeskTicketCommentResponse>, DeskTicketConversationsResponse>() {
                    @Override
                    public DeskTicketConversationsResponse map(DeskDataListResponse<DeskTicketCommentResponse> result) {
                        ArrayList<DeskTicketConversationResponse> conversations = new ArrayList<>();
                        // Threads are added before comments. The value delivered is the stored
                        // conversation read back below, not this list.
                        conversations.addAll(threads);
                        if (result != null) {
                            conversations.addAll(result.getData());
                        }
                        long id = Long.parseLong(ticketId);
                        // Passes 1 for the first page and 0 for later pages, so the first page
                        // replaces what the store held for the ticket and later pages are added to
                        // it.
                        database.insertTicketConversations(id, start == 1 ? 1 : 0, conversations);
                        return database.getTicketConversations(id);
                    }
                }, false);
            }

            @Override
            public void onFailure(Call<DeskTicketThreadsResponse> call, Throwable t) {
                liveData.setValue(new DeskModelWrapper<DeskTicketConversationsResponse>(getErrorModel(t)));
            }
        });
        return liveData;
    }

    public LiveData<DeskModelWrapper<DeskTicketThreadResponse>> getThreadDetails(final String ticketId, String threadId) {
        return enqueue(getApiService().getThread(ticketId, threadId), new MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>>(), storingThread(ticketId));
    }

    /**
     * Stores the thread the server answers with under the ticket.
     */
    private Mapper<DeskTicketThreadResponse, DeskTicketThreadResponse> storingThread(final String ticketId) {
        return new Mapper<DeskTicketThreadResponse, DeskTicketThreadResponse>() {
            @Override
            public DeskTicketThreadResponse map(DeskTicketThreadResponse thread) {
                // Decides by the thread's own id. A thread already stored is updated. A new thread
                // is first tied to the ticket and then inserted. Both ids must be numeric strings,
                // or parseLong throws inside the callback.
                if (database.deskTicketThreadDAO().getTicketThread(Long.parseLong(thread.getId())) != null) {
                    database.updateTicketThread(thread);
                } else {
                    thread.setTicketId(Long.parseLong(ticketId));
                    database.deskTicketThreadDAO().insertTicketThread(thread);
                }
                return thread;
            }
        };
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> reply(final String ticketId, JsonObject reply) {
        // The new reply goes through the same storing mapper as fetched threads, so later reads of
        // the stored conversation include it.
        return enqueue(getApiService().reply(ticketId, reply), new MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>>(), storingThread(ticketId));
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>> updateDraft(final String ticketId, String threadId, JsonObject reply) {
        // A changed draft is written back the same way: its stored row is updated, or it is
        // inserted when it is not yet stored.
        return enqueue(getApiService().updateDraft(ticketId, threadId, reply), new MutableLiveData<DeskModelWrapper<DeskTicketThreadResponse>>(), storingThread(ticketId));
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>> addComment(final String ticketId, JsonObject comment) {
        return enqueue(getApiService().addComment(ticketId, comment), new MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>>(), new Mapper<DeskTicketCommentResponse, DeskTicketCommentResponse>() {
            @Override
            public DeskTicketCommentResponse map(DeskTicketCommentResponse result) {
                // Stamps the comment with the ticket id before storing it, so that it is found
                // under that ticket.
                result.setTicketId(Long.parseLong(ticketId));
                database.deskTicketCommentDAO().insertTicketComment(result);
                return result;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>> updateComment(final String ticketId, String commentId, JsonObject comment) {
        return enqueue(getApiService().updateComment(ticketId, commentId, comment), new MutableLiveData<DeskModelWrapper<DeskTicketCommentResponse>>(), new Mapper<DeskTicketCommentResponse, DeskTicketCommentResponse>() {
            @Override
            public DeskTicketCommentResponse map(DeskTicketCommentResponse result) {
                result.setTicketId(Long.parseLong(ticketId));
                // Updates the comment when it is already stored and inserts it otherwise, as
                // storingThread does for threads.
                if (database.deskTicketCommentDAO().getTicketComment(Long.parseLong(result.getId())) != null) {
                    database.updateTicketComment(result);
                } else {
                    database.deskTicketCommentDAO().insertTicketComment(result);
                }
                return result;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteComment(String ticketId, final String commentId) {
        // hasBody false, because the delete answer has no body. The stored comment is removed only
        // after the server confirms the delete.
        return enqueue(getApiService().deleteComment(ticketId, commentId), new MutableLiveData<DeskModelWrapper<Boolean>>(), new Mapper<Void, Boolean>() {
            @Override
            public Boolean map(Void result) {
                database.deskTicketCommentDAO().deleteTicketComment(Long.parseLong(commentId));
                return Boolean.TRUE;
            }
        }, false);
    }

    /**
     * Closes the ticket: status is the closed status to set ("Closed" when none is given).
     */
    public MutableLiveData<DeskModelWrapper<Boolean>> closeTicket(final String ticketId, String status) {
        // TextUtils.isEmpty treats null and "" alike. For example, a null status sends
        // {"status":"Closed"}, and the same value is later written to storage.
        final String closedStatus = TextUtils.isEmpty(status) ? "Closed" : status;
        JsonObject fields = new JsonObject();
        fields.addProperty("status", closedStatus);
        return enqueue(getApiService().updateTicket(ticketId, fields), new MutableLiveData<DeskModelWrapper<Boolean>>(), new Mapper<DeskTicketResponse, Boolean>() {
            @Override
            public Boolean map(DeskTicketResponse result) {
                // Only a ticket already in storage is updated locally. The server's answer body is
                // not read.
                if (database.deskTicketDAO().getTicket(Long.parseLong(ticketId)) != null) {
                    database.updateTicketStatus(ticketId, closedStatus);
                }
                return Boolean.TRUE;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> updatePriority(final String ticketId, final String priority) {
        JsonObject fields = new JsonObject();
        fields.addProperty("priority", priority);
        return enqueue(getApiService().updateTicket(ticketId, fields), new MutableLiveData<DeskModelWrapper<Boolean>>(), new Mapper<DeskTicketResponse, Boolean>() {
            @Override
            public Boolean map(DeskTicketResponse result) {
                // As with closeTicket, only a stored ticket gets the new priority, and only after
                // a 2xx answer.
                if (database.deskTicketDAO().getTicket(Long.parseLong(ticketId)) != null) {
                    database.updateTicketPriority(ticketId, priority);
                }
                return Boolean.TRUE;
            }
        });
    }

    // knowledge base

    /**
     * The sub-categories and the first page of articles of a category (-1: the top-level
     * categories). The stored ones show at once with "isBgRunning" set; then the categories and
     * articles are fetched, stored and shown. Keys: "categoryList", "solutionList" (each only when
     * not empty), "isLoadMoreAvail", "isBgRunning".
     */
    public MutableLiveData<DeskModelWrapper<HashMap>> getCategoryAndSolution(final long categoryId, boolean isRefresh, boolean isFromSearch) {
        final MutableLiveData<DeskModelWrapper<HashMap>> liveData = new MutableLiveData<>();
        HashMap stored = database.getCategoryAndSolutionList(categoryId);
        // The stored map is shown only when it holds something, so a first visit waits for the
        // server.
        if (!stored.isEmpty()) {
            stored.put("isBgRunning", true);
            liveData.setValue(new DeskModelWrapper<>(stored));
        }
        // All knowledge-base categories are fetched whatever categoryId is. The articles are
        // fetched only after the categories are stored, so the two steps always run in that order.
        getApiService().getKBCategories().enqueue(new Callback<DeskDataListResponse<DeskCategoryResponse>>() {
            @Override
            public void onResponse(Call<DeskDataListResponse<DeskCategoryResponse>> call, Response<DeskDataListResponse<DeskCategoryResponse>> response) {
                if (!response.isSuccessful()) {
                    liveData.setValue(new DeskModelWrapper<HashMap>(getErrorModel(response)));
                    return;
                }
                // A success without a body is synced as an empty list.
                database.syncKBCategories(response.body() != null ? response.body().getData() : new ArrayList<DeskCategoryResponse>());
                // The top level has no articles to page, so isLoadMoreAvail is fixed at false and
                // the answer comes from storage alone.
                if (categoryId == -1) {
                    HashMap map = database.getCategoryAndSolutionList(categoryId);
                    map.put("isLoadMoreAvail", false);
                    map.put("isBgRunning", false);
                    liveData.setValue(new DeskModelWrapper<>(map));
                } else {
                    // Fetches page 1 of the category's articles and sets it on the same liveData.
                    fetchSolutions(categoryId, 1, liveData);
                }
            }

            @Override
            public void onFailure(Call<DeskDataListResponse<DeskCategoryResponse>> call, Throwable t) {
                liveData.setValue(new DeskModelWrapper<HashMap>(getErrorModel(t)));
            }
        });
        return liveData;
    }

    /**
     * The next page of a category's articles, from the 1-based index from, added to those shown.
     */
    public void getSolutions(long categoryId, int from, MutableLiveData<DeskModelWrapper<HashMap>> liveData) {
        fetchSolutions(categoryId, from, liveData);
    }

    private void fetchSolutions(final long categoryId, final int from, MutableLiveData<DeskModelWrapper<HashMap>> liveData) {
        // Uses the default enqueue, so an article page without a body becomes the 204 error rather
        // than an empty page.
        enqueue(getApiService().getArticles(categoryId, from, ARTICLES_LIMIT), liveData, new Mapper<DeskDataListResponse<DeskSolutionResponse>, HashMap>() {
            @Override
            public HashMap map(DeskDataListResponse<DeskSolutionResponse> result) {
                // The first page syncs the category's stored articles, and later pages are
                // inserted. With 20 per page, the next call after from 1 uses from 21.
                if (from <= 1) {
                    database.deskKBArticleDAO().articlesSync(categoryId, result.getData());
                } else {
                    database.deskKBArticleDAO().insertKBArticles(result.getData());
                }
                HashMap map = database.getCategoryAndSolutionList(categoryId);
                // 20 articles set isLoadMoreAvail, and 19 or fewer clear it.
                map.put("isLoadMoreAvail", result.getData().size() >= ARTICLES_LIMIT);
                map.put("isBgRunning", false);
                return map;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<DeskCategoryResponse>> getKBCategoryDetails(String permalink) {
        return enqueue(getApiService().getKBCategoryByPermalink(permalink));
    }

    public LiveData<DeskModelWrapper<DeskSolutionResponse>> getSolutionDetails(long articleId) {
        // The id lookup and the permalink lookup share the same storing step.
        return storeArticle(getApiService().getArticle(articleId));
    }

    public LiveData<DeskModelWrapper<DeskSolutionResponse>> getSolutionDetails(String permalink) {
        return storeArticle(getApiService().getArticleByPermalink(permalink));
    }

    private LiveData<DeskModelWrapper<DeskSolutionResponse>> storeArticle(Call<DeskSolutionResponse> call) {
        return enqueue(call, new MutableLiveData<DeskModelWrapper<DeskSolutionResponse>>(), new Mapper<DeskSolutionResponse, DeskSolutionResponse>() {
            @Override
            public DeskSolutionResponse map(DeskSolutionResponse result) {
                // The fetched article is written to storage before it is delivered.
                database.updateKBArticle(result);
                return result;
            }
        });
    }

    /**
     * The article's attachments: the stored ones at once, then the server's, which are stored.
     * An empty list when they cannot be fetched.
     */
    public LiveData<List<DeskAttachmentResponse>> getSolutionAttachments(final long articleId) {
        final MutableLiveData<List<DeskAttachmentResponse>> liveData = new MutableLiveData<>();
        List<DeskAttachmentResponse> stored = database.deskArticleAttachmentsDAO().getArticleAttchments(articleId);
        if (!stored.isEmpty()) {
            liveData.setValue(stored);
        }
        getApiService().getArticleAttachments(articleId).enqueue(new Callback<DeskDataListResponse<DeskAttachmentResponse>>() {
            @Override
            public void onResponse(Call<DeskDataListResponse<DeskAttachmentResponse>> call, Response<DeskDataListResponse<DeskAttachmentResponse>> response) {
                if (response.isSuccessful()) {
                    // On success the stored attachments are synced with the server's and read
                    // back, so the list shown is always the stored one.
                    database.syncArticleAttachments(response.body() != null ? response.body().getData() : new ArrayList<DeskAttachmentResponse>(), articleId);
                    liveData.setValue(database.deskArticleAttachmentsDAO().getArticleAttchments(articleId));
                } else if (liveData.getValue() == null) {
                    liveData.setValue(new ArrayList<DeskAttachmentResponse>());
                }
            }

            @Override
            public void onFailure(Call<DeskDataListResponse<DeskAttachmentResponse>> call, Throwable t) {
                if (liveData.getValue() == null) {
                    liveData.setValue(new ArrayList<DeskAttachmentResponse>());
                }
            }
        });
        return liveData;
    }

    /**
     * Stored articles that share a keyword with the article, leaving the article itself out.
     */
    public LiveData<HashMap> getRelatedArticles(String[] keywords, long articleId, long categoryId) {
        MutableLiveData<HashMap> liveData = new MutableLiveData<>();
        // Answered from storage alone: the value is set before the LiveData is returned, and no
        // request is made.
        liveData.setValue(database.getRelatedArticles(keywords, articleId));
        return liveData;
    }

    /**
     * Likes (isLike) or dislikes the article. A like is also counted in the stored article; the
     * article screen counts a dislike itself.
     */
    public MutableLiveData<DeskModelWrapper> updateArticleVote(final long articleId, final boolean isLike) {
        // Built raw and then cast, so that the same object can be returned as the wider
        // DeskModelWrapper type.
        MutableLiveData liveData = new MutableLiveData<DeskModelWrapper<Boolean>>();
        enqueue(isLike ? getApiService().likeArticle(articleId) : getApiService().dislikeArticle(articleId), (MutableLiveData<DeskModelWrapper<Boolean>>) liveData, new Mapper<Void, Boolean>() {
            @Override
            public Boolean map(Void result) {
                // Only a like changes the stored count, and only when the article is stored.
                if (isLike && database.deskKBArticleDAO().getKBArticle(articleId) != null) {
                    database.updateArticleVoteCount(articleId, true);
                }
                return Boolean.TRUE;
            }
        }, false);
        return liveData;
    }

    public LiveData<DeskModelWrapper<Boolean>> articleFeedback(long articleId, JsonObject feedback) {
        return enqueueDone(getApiService().articleFeedback(articleId, feedback));
    }

    /**
     * Search suggestions: what the stored articles, categories and past searches hold (as
     * DeskPortalSDKDatabase.searchSuggestion gives them) at once, then "solutionList" from the
     * server's article search.
     */
    public MutableLiveData<HashMap> search(String searchText, boolean isShowLoading, boolean isFromCommunity) {
        final MutableLiveData<HashMap> liveData = new MutableLiveData<>();
        // isFromCommunity is inverted before it is passed to the suggestion query.
        final HashMap map = database.searchSuggestion(searchText, !isFromCommunity);
        // The stored suggestions are set before any request is made, so the screen shows them
        // first.
        liveData.setValue(map);
        getApiService().searchArticles(searchText).enqueue(new Callback<DeskDataListResponse<DeskSolutionResponse>>() {
            @Override
            public void onResponse(Call<DeskDataListResponse<DeskSolutionResponse>> call, Response<DeskDataListResponse<DeskSolutionResponse>> response) {
                // The same map gets solutionList added and is set again. An empty or failed search
                // leaves the first value in place.
                if (response.isSuccessful() && response.body() != null && !response.body().getData().isEmpty()) {
                    map.put("solutionList", response.body().getData());
                    liveData.setValue(map);
                }
            }

            @Override
            public void onFailure(Call<DeskDataListResponse<DeskSolutionResponse>> call, Throwable t) {
                DeskUtil.checkAndLogMessage(t.getMessage());
            }
        });
        return liveData;
    }

    public void addSearchSuggestion(String searchText) {
        DeskSearchHistoryEntity entity = new DeskSearchHistoryEntity();
        entity.setValue(searchText);
        // Stores the time as an ISO-8601 string in UTC, with milliseconds and a literal Z.
        // Locale.US keeps the digits ASCII whatever the device's locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        entity.setTime(format.format(new Date()));
        // The DAO takes a list, so the single entry is wrapped in one.
        List<DeskSearchHistoryEntity> list = new ArrayList<>();
        list.add(entity);
        database.deskSearchHistoryDAO().insertSearchHistory(list);
    }

    // attachments: each is downloaded to the SDK's cache folder; the answer's map holds the file's
    // absolute path under ATTACHMENT_PATH and, when the server names it, its type under MIME_TYPE.

    public MutableLiveData<DeskModelWrapper<HashMap>> getSolutionAttachment(long articleId, DeskAttachmentResponse attachment) {
        return download(getApiService().getArticleAttachment(articleId, attachment.getId()), attachment);
    }

    public MutableLiveData<DeskModelWrapper<HashMap>> getTopicAttachment(long topicId, DeskAttachmentResponse attachment) {
        return download(getApiService().getTopicAttachment(topicId, attachment.getId()), attachment);
    }

    public MutableLiveData<DeskModelWrapper<HashMap>> getTopicCommentAttachment(long topicId, long commentId, DeskAttachmentResponse attachment) {
        return download(getApiService().getTopicCommentAttachment(topicId, commentId, attachment.getId()), attachment);
    }

    public MutableLiveData<DeskModelWrapper<HashMap>> getTicketThreadAttachment(long ticketId, long threadId, DeskAttachmentResponse attachment) {
        return download(getApiService().getThreadAttachment(ticketId, threadId, attachment.getId()), attachment);
    }

    public MutableLiveData<DeskModelWrapper<HashMap>> getTicketCommentAttachment(long ticketId, long commentId, DeskAttachmentResponse attachment) {
        return download(getApiService().getCommentAttachment(ticketId, commentId, attachment.getId()), attachment);
    }

    /**
     * Saves the answer's bytes under the attachment's id and name.
     */
    private MutableLiveData<DeskModelWrapper<HashMap>> download(Call<ResponseBody> call, final DeskAttachmentResponse attachment) {
        final MutableLiveData<DeskModelWrapper<HashMap>> liveData = new MutableLiveData<>();
        // The name is prefixed with the attachment id, so two attachments that share a name do not
        // overwrite each other. getName keeps only the last segment of the name, so the file is
        // created directly in the cache folder. A null name becomes the text null.
        final File file = new File(fileHandler.getCacheFolder(), attachment.getId() + "_" + new File(String.valueOf(attachment.getName())).getName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    liveData.setValue(new DeskModelWrapper<HashMap>(getErrorModel(response)));
                    return;
                }
                try {
                    // Copies the body in 8 KB chunks. read returns -1 at the end of the stream,
                    // which ends the loop, and each pass writes only the bytes that were read.
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        // Both streams are closed even when the copy fails. The IOException then
                        // reaches the catch below.
                        out.close();
                        in.close();
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(ATTACHMENT_PATH, file.getAbsolutePath());
                    // When the body names no type, the MIME_TYPE key is left out of the map.
                    if (response.body().contentType() != null) {
                        // Built from the type and subtype only, so parameters are dropped:
                        // text/plain; charset=utf-8 becomes text/plain.
                        map.put(MIME_TYPE, response.body().contentType().type() + "/" + response.body().contentType().subtype());
                    }
                    liveData.setValue(new DeskModelWrapper<HashMap>(map));
                } catch (IOException e) {
                    // A local write failure uses code 0, which differs from the HTTP status codes.
                    liveData.setValue(new DeskModelWrapper<HashMap>(new DeskErrorModel(0, e.getMessage())));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.setValue(new DeskModelWrapper<HashMap>(getErrorModel(t)));
            }
        });
        return liveData;
    }

    // community

    /**
     * A page of a category's topics (from is 1-based), of one type or of all (type null), added
     * to those already shown: the answer holds every topic shown so far.
     */
    public MutableLiveData<DeskModelWrapper<List<DeskForumResponse>>> getTopicsList(long categoryId, final int from, int limit, String type, final MutableLiveData<DeskModelWrapper<List<DeskForumResponse>>> current) {
        final MutableLiveData<DeskModelWrapper<List<DeskForumResponse>>> liveData = current != null ? current : new MutableLiveData<DeskModelWrapper<List<DeskForumResponse>>>();
        // The current value is read inside the mapper, before enqueue sets the new one, so the
        // earlier pages are still there to copy.
        return enqueue(getApiService().getTopics(categoryId, null, type, null, Math.max(from, 1), limit), liveData, new Mapper<DeskTopicsList, List<DeskForumResponse>>() {
            @Override
            public List<DeskForumResponse> map(DeskTopicsList result) {
                List<DeskForumResponse> topics = new ArrayList<>();
                // from 1 or below starts a fresh list and drops the previous topics. Later pages
                // copy all the topics shown so far first: with pages of 10, from 11 gives 20
                // topics.
                if (from > 1 && liveData.getValue() != null && liveData.getValue().getData() != null) {
                    topics.addAll(liveData.getValue().getData());
                }
                topics.addAll(result.getData());
                return topics;
            }
        });
    }

    /**
     * The community categories (their sub-categories under "child"); they are stored.
     */
    public MutableLiveData<DeskModelWrapper<DeskCommunityListResponse>> getCommunityList(boolean isRefresh) {
        return enqueue(getApiService().getCommunityCategories(), new MutableLiveData<DeskModelWrapper<DeskCommunityListResponse>>(), new Mapper<DeskCommunityCategoriesList, DeskCommunityListResponse>() {
            @Override
            public DeskCommunityListResponse map(DeskCommunityCategoriesList result) {
                // The categories are stored before the list is built. The list returned holds the
                // server's objects, not the stored rows.
                database.syncCommunityCategories(result.getData(), null, null);
                DeskCommunityListResponse list = new DeskCommunityListResponse();
                list.setData(result.getData());
                return list;
            }
        });
    }

    /**
     * The stored sub-categories of a category; the categories are fetched first when none is
     * stored yet. An empty list when they cannot be fetched.
     */
    public MutableLiveData<List<DeskCommunityResponse>> getCommunityList(final long categoryId) {
        final MutableLiveData<List<DeskCommunityResponse>> liveData = new MutableLiveData<>();
        // When the category itself is stored, its sub-categories are returned straight away. The
        // network is used only when the category is not stored.
        if (database.deskCommunityCategoryDAO().getCommunityCategory(categoryId) != null) {
            liveData.setValue(database.deskCommunityCategoryDAO().getCommunityCategories(categoryId));
            return liveData;
        }
        getApiService().getCommunityCategories().enqueue(new Callback<DeskCommunityCategoriesList>() {
            @Override
            public void onResponse(Call<DeskCommunityCategoriesList> call, Response<DeskCommunityCategoriesList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    database.syncCommunityCategories(response.body().getData(), null, null);
                }
                // Storage is read even after a failed status, so the answer may be an empty list.
                liveData.setValue(database.deskCommunityCategoryDAO().getCommunityCategories(categoryId));
            }

            @Override
            public void onFailure(Call<DeskCommunityCategoriesList> call, Throwable t) {
                liveData.setValue(new ArrayList<DeskCommunityResponse>());
            }
        });
        return liveData;
    }

    public MutableLiveData<DeskModelWrapper<List<Long>>> getFollowingCategoriesList() {
        MutableLiveData<DeskModelWrapper<List<Long>>> liveData = new MutableLiveData<>();
        // Answered from storage alone, before the LiveData is returned.
        liveData.setValue(new DeskModelWrapper<>(database.deskCommunityCategoryDAO().getFollowingCommunityCategories()));
        return liveData;
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> followCategory(final long categoryId, final boolean follow) {
        Call<Void> call = follow ? getApiService().followCategory(categoryId) : getApiService().unfollowCategory(categoryId);
        return enqueue(call, new MutableLiveData<DeskModelWrapper<Boolean>>(), new Mapper<Void, Boolean>() {
            @Override
            public Boolean map(Void result) {
                // Only a stored category has its following flag changed locally, and only after a
                // 2xx answer.
                if (database.getCommunityCategoryDetails(categoryId) != null) {
                    database.updateCommunityCategoryIsFollowing(categoryId, follow);
                }
                return Boolean.TRUE;
            }
        }, false);
    }

    /**
     * The community's settings; the topic types it allows are kept for the topic filters. Null
     * when they cannot be fetched.
     */
    public MutableLiveData<DeskCommunityPreference> getCommunityPreference() {
        final MutableLiveData<DeskCommunityPreference> liveData = new MutableLiveData<>();
        getApiService().getCommunityPreference().enqueue(new Callback<DeskCommunityPreference>() {
            @Override
            public void onResponse(Call<DeskCommunityPreference> call, Response<DeskCommunityPreference> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The topic types are kept through fileHandler before the screen receives the
                    // settings, so filters built from fileHandler already see them.
                    fileHandler.setCommunityTypes(response.body().getTopicTypes());
                    liveData.setValue(response.body());
                } else {
                    // Errors come as a null value, not as an error model, so observers must check
                    // for null.
                    liveData.setValue(null);
                }
            }

            @Override
            public void onFailure(Call<DeskCommunityPreference> call, Throwable t) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<DeskModelWrapper<DeskCommunityResponse>> getCommunityCategoryDetails(long categoryId) {
        return enqueue(getApiService().getCommunityCategory(categoryId));
    }

    /**
     * Topics matching the text; the map holds them under "topicsList".
     */
    public MutableLiveData<DeskModelWrapper<HashMap>> searchTopics(String searchText, int from, int limit) {
        // from and limit are sent exactly as given, without the 1-based clamp that the paged list
        // methods apply.
        return enqueue(getApiService().searchTopics(searchText, from, limit), new MutableLiveData<DeskModelWrapper<HashMap>>(), new Mapper<DeskTopicsList, HashMap>() {
            @Override
            public HashMap map(DeskTopicsList result) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("topicsList", result.getData());
                return map;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<DeskForumResponse>> getTopicDetails(long topicId) {
        // The numeric id goes to the string-typed topic endpoint, the same one that getSingleTopic
        // uses.
        return enqueue(getApiService().getTopic(String.valueOf(topicId)));
    }

    /**
     * A page of a topic's comments (from is 1-based), added to those already shown. An empty
     * list when they cannot be fetched.
     */
    public MutableLiveData<List<DeskForumCommentResponse>> getTopicComments(long topicId, final int from, int limit, MutableLiveData<List<DeskForumCommentResponse>> current) {
        final MutableLiveData<List<DeskForumCommentResponse>> liveData = current != null ? current : new MutableLiveData<List<DeskForumCommentResponse>>();
        getApiService().getTopicComments(topicId, Math.max(from, 1), limit).enqueue(new Callback<DeskDataListResponse<DeskForumCommentResponse>>() {
            @Override
            public void onResponse(Call<DeskDataListResponse<DeskForumCommentResponse>> call, Response<DeskDataListResponse<DeskForumCommentResponse>> response) {
                List<DeskForumCommentResponse> comments = new ArrayList<>();
                // from 1 or below starts over. Later pages are added to the comments already
                // shown.
                if (from > 1 && liveData.getValue() != null) {
                    comments.addAll(liveData.getValue());
                }
                // A failed page still sets the list: the earlier comments are kept and nothing is
                // added.
                if (response.isSuccessful() && response.body() != null) {
                    comments.addAll(response.body().getData());
                }
                liveData.setValue(comments);
            }

            @Override
            public void onFailure(Call<DeskDataListResponse<DeskForumCommentResponse>> call, Throwable t) {
                // On a transport failure the current value is set again, so observers are notified
                // once more even though nothing changed.
                liveData.setValue(liveData.getValue() != null ? liveData.getValue() : new ArrayList<DeskForumCommentResponse>());
            }
        });
        return liveData;
    }

    /**
     * The categories a topic can be posted in: the unlocked sub-categories of each top-level
     * category, fetched and stored first.
     */
    public MutableLiveData<DeskModelWrapper<ArrayList<DeskCommunityResponse>>> getCreateTopicCommunityList() {
        return enqueue(getApiService().getCommunityCategories(), new MutableLiveData<DeskModelWrapper<ArrayList<DeskCommunityResponse>>>(), new Mapper<DeskCommunityCategoriesList, ArrayList<DeskCommunityResponse>>() {
            @Override
            public ArrayList<DeskCommunityResponse> map(DeskCommunityCategoriesList result) {
                database.syncCommunityCategories(result.getData(), null, null);
                ArrayList<DeskCommunityResponse> categories = new ArrayList<>();
                // Looks up each top-level category once, after storing, so the lookups see the
                // categories just fetched. The results follow the server's order of parents.
                for (DeskCommunityResponse category : result.getData()) {
                    categories.addAll(database.getCreateTopicCommunityList(category.getId()));
                }
                return categories;
            }
        });
    }

    public MutableLiveData<DeskModelWrapper<DeskAttachment>> uploadCommunityAttachment(String mimeType, String name, Uri uri, int index) {
        // Community uploads use the same endpoint and index tagging as ticket uploads.
        return uploadAttachment(mimeType, name, uri, index);
    }

    public MutableLiveData<DeskModelWrapper<DeskForumResponse>> addNewTopic(JsonObject topic) {
        return enqueue(getApiService().addTopic(topic));
    }

    public MutableLiveData<DeskModelWrapper<DeskForumResponse>> updateTopic(long topicId, JsonObject topic) {
        return enqueue(getApiService().updateTopic(topicId, topic));
    }

    /**
     * The user's draft topics; null when they cannot be fetched.
     */
    public MutableLiveData<DeskCommunityTopicDraftListResponse> getDraftList(int from, int limit) {
        return enqueueOrNull(getApiService().getDraftTopics(from, limit));
    }

    /**
     * One topic; null when it cannot be fetched.
     */
    public MutableLiveData<DeskForumResponse> getSingleTopic(String topicId) {
        return enqueueOrNull(getApiService().getTopic(topicId));
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> deleteTopic(String topicId) {
        return enqueueDone(getApiService().deleteTopic(topicId));
    }

    /**
     * Deletes a reply (replyId above 0) or, with replyId 0, the comment.
     */
    public MutableLiveData<DeskModelWrapper<Boolean>> deleteTopicComment(long topicId, long commentId, long replyId) {
        // A replyId of 0 or below deletes the comment itself.
        return enqueueDone(replyId > 0 ? getApiService().deleteTopicCommentReply(topicId, commentId, replyId) : getApiService().deleteTopicComment(topicId, commentId));
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> followTopic(long topicId, boolean follow) {
        return enqueueDone(follow ? getApiService().followTopic(topicId) : getApiService().unfollowTopic(topicId));
    }

    public MutableLiveData<DeskModelWrapper<Boolean>> voteTopic(long topicId) {
        return enqueueDone(getApiService().voteTopic(topicId));
    }

    /**
     * The stored parent of a category, or the category itself when it is a top-level one.
     */
    public MutableLiveData<DeskCommunityResponse> getParentId(long categoryId) {
        MutableLiveData<DeskCommunityResponse> liveData = new MutableLiveData<>();
        DeskCommunityResponse category = database.getCommunityCategoryDetails(categoryId);
        // A parent id of 0 or below marks a top-level category, which is returned itself. A
        // missing stored parent also falls back to the category. A category that is not stored
        // yields null.
        if (category != null && category.getParentCategoryId() > 0) {
            DeskCommunityResponse parent = database.getCommunityCategoryDetails(category.getParentCategoryId());
            liveData.setValue(parent != null ? parent : category);
        } else {
            liveData.setValue(category);
        }
        return liveData;
    }

    public MutableLiveData<Boolean> moveTopic(long topicId, JsonObject category) {
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        getApiService().moveTopic(topicId, category).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any 2xx answer counts as moved. A failure carries no detail, only false.
                liveData.setValue(response.isSuccessful());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                liveData.setValue(false);
            }
        });
        return liveData;
    }

    /**
     * typeId 0 adds a comment to the topic, 1 edits the comment commentId, 2 replies to it.
     */
    public MutableLiveData<DeskModelWrapper<DeskForumCommentResponse>> addEditCommunityComment(long categoryId, long topicId, long commentId, JsonObject comment, int typeId) {
        Call<DeskForumCommentResponse> call;
        // Any typeId other than 1 or 2, not only 0, adds a new comment to the topic.
        if (typeId == 1) {
            call = getApiService().updateTopicComment(topicId, commentId, comment);
        } else if (typeId == 2) {
            call = getApiService().addTopicCommentReply(topicId, commentId, comment);
        } else {
            call = getApiService().addTopicComment(topicId, comment);
        }
        return enqueue(call);
    }
}
