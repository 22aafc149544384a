package com.zoho.deskportalsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Patterns;

import com.zoho.accounts.clientframework.IAMClientSDK;
import com.zoho.accounts.clientframework.IAMErrorCodes;
import com.zoho.accounts.clientframework.IAMToken;
import com.zoho.accounts.clientframework.IAMTokenCallback;
import com.zoho.commons.ChatComponent;
import com.zoho.deskportalsdk.android.activity.DeskMainActivity;
import com.zoho.deskportalsdk.android.activity.DeskNewTicketArchActivity;
import com.zoho.deskportalsdk.android.activity.DeskTicketDetailsActivity;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.localdata.DeskPortalSDKDatabase;
import com.zoho.deskportalsdk.android.model.DeskErrorModel;
import com.zoho.deskportalsdk.android.model.PreFillTicketFiled;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.network.DeskConfigResponse;
import com.zoho.deskportalsdk.android.network.DeskNewTicketData;
import com.zoho.deskportalsdk.android.network.DeskProfileResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.repository.DeskAPIProviderRepository;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskInitCallback;
import com.zoho.deskportalsdk.android.util.DeskUser;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.NotificationUtil;
import com.zoho.deskportalsdk.android.util.ZDeskCommunityConfiguration;
import com.zoho.deskportalsdk.android.util.ZDeskConfigurationUtil;
import com.zoho.deskportalsdk.android.util.ZDeskEvents;
import com.zoho.deskportalsdk.android.util.ZDeskTicketConfiguration;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Main class for ZohoDeskPortalSDK.
 * All the Zoho Desk Portal APIs and UIs can be accessed through this class
 */
public class ZohoDeskPortalSDK {


    private Application application;
    private static ZohoDeskPortalSDK instance;
    private ZohoDeskImpl deskApi;
    private IAMClientSDK clientSDK;
    /**
     * Scopes requested from IAMClientSDK.init as one comma-separated string.
     */
    private static final String SCOPES = "ZohoSupport.articles.ALL,ZohoSupport.tickets.ALL,ZohoSupport.basic.ALL," +
            "ZohoSupport.settings.ALL,ZohoDiscussions.basic.ALL,Desk.Search.READ,Desk.community.ALL";
    private DeskAPIProviderRepository apiProviderRepository;
    private DeskFileHandler fileHandler;
    /**
     * Static, so the JWT from the last setUserToken call is shared across the process until
     * clearDeskPortalData.
     */
    private static String jwtSecretId;
    private String iamClientId;
    private DeskCallback.DeskEventsCallback eventsCallback;
    private DeskCallback.DeskAddTicketCallback addTicketCallback;

    private static DataCenter dc = DataCenter.US;

    /**
     * Department id mapped to the ticket field names shown on the add-ticket screen.
     */
    private HashMap<Long, List<String>> ticketFieldsListTobeShown = new HashMap<>();
    /**
     * Department id mapped to the values prefilled on the add-ticket screen.
     */
    private HashMap<Long, List<PreFillTicketFiled>> preFillTicketFieldsList = new HashMap<>();

    private DeskPortalSDKDatabase deskPortalSDKDatabase;


    /**
     * Init Desk SDK
     *
     * @param orgId     Org id
     * @param accessKey Access key of Desk.
     * @param config    DeskConfig object
     */
    @Deprecated
    public void initDesk(long orgId, String accessKey, DeskConfig config) {
        // This deprecated overload always uses the US data center, whatever the portal's actual
        // data center is.
        initDesk(orgId, accessKey, DataCenter.US, config);
    }

    /**
     * Init Desk SDK for the given data center
     *
     * @param orgId     Org id
     * @param accessKey Access key of Desk.
     * @param dc        Data center of the portal
     * @param config    DeskConfig object
     */
    public void initDesk(long orgId, String accessKey, DataCenter dc, DeskConfig config) {
        HashMap<String, Object> configMap = new HashMap<>();
        if (config != null) {
            configMap.putAll(config.toMap());
        }
        // dc is static and is assigned through this. The value is shared process-wide, and
        // getDomain, initLiveChat and initIAMSDK all read it. Until initDesk runs it stays at US.
        this.dc = dc;
        deskApi = new ZohoDeskImpl(application, orgId, accessKey, configMap);
        apiProviderRepository = DeskAPIProviderRepository.getInstance(application.getApplicationContext());
        // Chat keys come from fileHandler. If they are empty, initLiveChat only logs. If chat was
        // already initiated, it does nothing, so repeated initDesk calls do not reinitialise chat.
        initLiveChat(fileHandler.getChatSDKAppKey(), fileHandler.getChatSDKAccessKey(), fileHandler.getChatPortalName());
    }

    /**
     * Set the user JWT token to SDK
     *
     * @param userToken       JWT from Zoho Accounts.
     * @param onUserSetUpCallback Callback will be called with the return of user set.
     */
    public void setUserToken(String userToken, DeskCallback.DeskSetUserCallback onUserSetUpCallback) {
        if (deskApi == null) {
            DeskUtil.checkAndLogMessage("Desk is not yet initiated");
            onUserSetUpCallback.onException(new DeskCallback.DeskException("Desk is not yet initiated"));
            return;
        }
        if (!TextUtils.isEmpty(userToken)) {
            // A stored desk key with no IAM client id means the config was fetched but accounts
            // auth is not configured, so the call fails instead of fetching again.
            if (!TextUtils.isEmpty(DeskFileHandler.getDeskKey()) && TextUtils.isEmpty(instance.iamClientId)) {
                    String message = "Accounts key is not valid. Authentication is not setup for this app.";
                    DeskUtil.checkAndLogMessage(message);
                    onUserSetUpCallback.onException(new DeskCallback.DeskException(message));
                    return;
            }
            // No client id yet: fetch the Desk config first, which needs network. The token is
            // applied only once iamClientId becomes non-empty after the config is stored.
            if (TextUtils.isEmpty(instance.iamClientId)) {
                DeskUtil.checkAndLogMessage("Initiating Accounts");
                if (!DeskUtil.isConnectedToNetwork(application.getApplicationContext())) {
                    onUserSetUpCallback.onException(new DeskCallback.DeskException("No Internet connection"));
                    return;
                }
                DeskBaseRepository baseRepository = DeskBaseRepository.getInstance(application.getApplicationContext());
                Object configData = baseRepository.getConfigData();
                if (configData instanceof retrofit2.Call) {
                    ((retrofit2.Call) configData).enqueue(new Callback<DeskConfigResponse>() {
                        @Override
                        public void onResponse(Call<DeskConfigResponse> call, Response<DeskConfigResponse> response) {
                            if (response.body() != null) {
                                DeskFileHandler instance = DeskFileHandler.getInstance(application.getApplicationContext());
                                instance.setDeskKey(response.body());
                                // iamClientId is read again after setDeskKey. If it is still
                                // empty, the portal has no accounts client, and the error below is
                                // reported.
                                if (!TextUtils.isEmpty(iamClientId)) {
                                    setTokenToIAM(userToken, onUserSetUpCallback);
                                } else {
                                    String message = "Accounts key is not valid. Authentication is not setup for this app.";
                                    DeskUtil.checkAndLogMessage(message);
                                    onUserSetUpCallback.onException(new DeskCallback.DeskException(message));
                                }
                            } else {
                                baseRepository.checkAndLogInitAPIErrorMessage(response.errorBody());
                                DeskCallback.DeskException deskException = new DeskCallback.DeskException("Server Error");
                                // The message stays "Server Error" when there is no error body or
                                // it cannot be read.
                                if (response.errorBody() != null) {
                                    try {
                                        deskException.setMessage(response.errorBody().string());
                                    } catch (IOException ignored) {
                                    }
                                }
                                onUserSetUpCallback.onException(deskException);
                            }
                        }

                        @Override
                        public void onFailure(Call<DeskConfigResponse> call, Throwable t) {
                            // A failed config request clears partial init data before the callback
                            // is notified.
                            baseRepository.clearDataOnInitError();
                            DeskUtil.checkAndLogMessage(t.getMessage());
                            onUserSetUpCallback.onException(new DeskCallback.DeskException(t.getMessage()));
                        }
                    });
                }
            } else {
                setTokenToIAM(userToken, onUserSetUpCallback);
            }
        } else {
            DeskUtil.checkAndLogMessage("User token cannot be empty");
            onUserSetUpCallback.onException(new DeskCallback.DeskException("User token cannot be empty"));
        }
    }

    /**
     * Get the list of available tickets of the user from the server. The default limit is 25
     *
     * @param onTicketListFetchCallback Callback will be called with the return of server hit.
     */
    public void getTicketsList(DeskCallback.DeskTicketsListCallback onTicketListFetchCallback) {
        if (!checkUserAndThrowException(onTicketListFetchCallback, false)) {
            // Default page is offset 0 with 25 records.
            apiProviderRepository.getTickets(onTicketListFetchCallback, 0, 25);
        }
    }

    /**
     * Get the list of available tickets of the user from the server.
     *
     * @param offset This parameter indicates the position of the resource collection from the which the list of records has to be fetched. Default ranges from 0 to n
     * @param limit This parameter indicates the number of records to be fetched.
     * @param onTicketListFetchCallback Callback will be called with the return of server hit.
     */
    public void getTicketsList(DeskCallback.DeskTicketsListCallback onTicketListFetchCallback, int offset, int limit) {
        if (!checkUserAndThrowException(onTicketListFetchCallback, false)) {
            apiProviderRepository.getTickets(onTicketListFetchCallback, offset, limit);
        }
    }


    /**
     * Get the ticket details owned by the user from the server.
     *
     * @param ticketId id of the ticket
     * @param onTicketDetailFetchCallback Callback will be called with the return of server hit.
     */
    public void getTicketDetails(String ticketId, DeskCallback.DeskTicketDetailsCallback onTicketDetailFetchCallback) {
        if (!checkUserAndThrowException(onTicketDetailFetchCallback, false)) {
            apiProviderRepository.getTicketDetails(ticketId, onTicketDetailFetchCallback);
        }
    }

    /**
     * Get the list of available threads in the particular ticket of the user from the server. The default limit is 25
     *
     * @param ticketId id of the ticket
     * @param onThreadsListFetchCallback Callback will be called with the return of server hit.
     */
    public void getThreadsList(String ticketId, DeskCallback.DeskTicketThreadsCallback onThreadsListFetchCallback) {
        if (!checkUserAndThrowException(onThreadsListFetchCallback, false)) {
            apiProviderRepository.getThreads(ticketId, onThreadsListFetchCallback, 0, 25);
        }
    }

    /**
     * Get the list of available threads in the particular ticket of the user from the server
     *
     * @param ticketId id of the ticket
     * @param offset This parameter indicates the position of the resource collection from the which the list of records has to be fetched. Default ranges from 0 to n
     * @param limit This parameter indicates the number of records to be fetched.
     * @param onThreadsListFetchCallback Callback will be called with the return of the call.
     */
    public void getThreadsList(String ticketId,DeskCallback.DeskTicketThreadsCallback onThreadsListFetchCallback, int offset, int limit) {
        if (!checkUserAndThrowException(onThreadsListFetchCallback, false)) {
            apiProviderRepository.getThreads(ticketId, onThreadsListFetchCallback, offset, limit);
        }
    }




    /**
     * Get the particular thread details in particular ticket owned by the user from the server.
     *
     * @param ticketId ticketId of the ticket
     * @param threadId id of the thread
     * @param onThreadDetailFetchCallback Callback will be called with the return of server hit.
     */
    public void getThreadDetails(String ticketId, String threadId, DeskCallback.DeskTicketThreadCallback onThreadDetailFetchCallback) {
        if (!checkUserAndThrowException(onThreadDetailFetchCallback, false)) {
            apiProviderRepository.getThread(ticketId, threadId, onThreadDetailFetchCallback);
        }
    }

    /**
     * Adds new ticket with the data in DeskNewTicketData.
     *
     * @param newTicketData newTicketData is the Ticket entity to be created.
     * @param onTicketAddCallback Callback will be called with the return of server hit.
     */
    public void addTicket(DeskNewTicketData newTicketData, DeskCallback.DeskAddTicketCallback onTicketAddCallback) {
        // -1 marks an unset department. Validation runs before the init check, so bad data is
        // rejected even before init.
        if (newTicketData.getDepartmentId() == -1 || TextUtils.isEmpty(newTicketData.getSubject())) {
            onTicketAddCallback.onException(new DeskCallback.DeskException("Department Id and Subject cannot be empty"));
            return;
        }
        if (!checkUserAndThrowException(onTicketAddCallback, false)) {
            apiProviderRepository.addTicket(DeskUtil.convertTicketFieldsToJson(newTicketData, false), onTicketAddCallback);
        }
    }

    /**
     * Get the list of available department for the particular portal from the server.
     *
     * @param onDepartmentListFetchCallback Callback will be called with the return of departments list from the server.
     */
    public void getDepartmentsList(DeskCallback.DeskDepartmentsCallback onDepartmentListFetchCallback) {
        if (!checkUserAndThrowException(onDepartmentListFetchCallback, true)) {
            apiProviderRepository.getDepartments(onDepartmentListFetchCallback);
        }
    }

    /**
     * Start zoho Accounts sdk token fetch to get OAuth token
     *
     * @param tokenCallback callback to receive the token fetch status
     */
    public void startOuthToken(IAMTokenCallback tokenCallback) {
        // Uses the cached IAM token when a client id exists and the user is signed in locally.
        // Otherwise it exchanges the stored jwtSecretId through getRemoteToken.
        if (instance != null) {
            if (!TextUtils.isEmpty(iamClientId) && fileHandler.isUserSignedIn()) {
                instance.clientSDK.getToken(tokenCallback);
            } else {
                instance.clientSDK.getRemoteToken(jwtSecretId, tokenCallback);
            }
        }
    }

    /**
     * Returns true when an error has already been sent to the callback, so callers go ahead only
     * on false. With isOnlyInit true, only the init check applies. Departments, guest tickets,
     * ticket fields, products, attachments and community calls pass true and work without a
     * signed-in user. Note that the sign-in test here asks clientSDK, while isUserSignedIn() reads
     * the fileHandler flag; the two can disagree until initIAMSDK reconciles them.
     */
    private boolean checkUserAndThrowException(DeskCallback error, boolean isOnlyInit) {
        if (apiProviderRepository == null) {
            error.onException(new DeskCallback.DeskException("Zoho Desk init is not done, yet!"));
            return true;
        }
        if (!isOnlyInit && !clientSDK.isUserSignedIn()) {
            error.onException(new DeskCallback.DeskException("User is not set, yet!"));
            return true;
        }
        return false;
    }

    /**
     * Init LiveChat SDK
     *
     * @param appKey      App key of the Live Chat app
     * @param accessKey   Access key of the Live Chat app
     * @param channelCode Channel code of the Live Chat portal
     */
    public void initLiveChat(String appKey, String accessKey, String channelCode) {
        // livechat_domain must be set before ZohoSalesIQ.init below, so the chat SDK picks up the
        // local domain.
        if (System.getProperty("desk_domain") != null && System.getProperty("desk_domain").contains("localzoho")) {
            System.setProperty("livechat_domain", "localzoho");
        }
        // Runs at most once per stored state. isLiveChatInitiated is set to true below, and chat
        // needs both keys non-empty.
        if (instance != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(accessKey)  && !fileHandler.isLiveChatInitiated()) {
            DeskUtil.checkAndLogMessage("Live Chat initiated");
            // Keys are suffixed per data center. For example, appKey "abc" under EU becomes
            // "abc_EU" and accessKey gets "_EU" as well. IN suffixes only appKey. US adds no
            // suffix.
            switch (dc) {
                case IN:
                    if (appKey != null) {
                        appKey = appKey + "_IN";
                    }
                    break;
                case EU:
                    if (appKey != null) {
                        appKey = appKey + "_EU";
                    }
                    if (accessKey != null) {
                        accessKey = accessKey + "_EU";
                    }
                    break;

                case CN:
                    if (appKey != null) {
                        appKey = appKey + "_CN";
                    }
                    if (accessKey != null) {
                        accessKey = accessKey + "_CN";
                    }
                    break;

                case SKY_STAGE:
                    if (appKey != null) {
                        appKey = appKey + "_JP-STAGE";
                    }
                    if (accessKey != null) {
                        accessKey = accessKey + "_JP-STAGE";
                    }
                    break;
                case SKY_PRD:
                    if (appKey != null) {
                        appKey = appKey + "_JP-PRODUCTION";
                    }
                    if (accessKey != null) {
                        accessKey = accessKey + "_JP-PRODUCTION";
                    }
                    break;
            }
            ZohoSalesIQ.init(instance.application, appKey, accessKey, channelCode);
            ZohoLiveChat.Chat.setLanguage(DeskUtil.getInstance(application).getLocale());
            ZohoLiveChat.Chat.setVisibility(ChatComponent.Operator_Image,true);
            fileHandler.isLiveChatInitiated(true);
            // A token stored by an earlier enablePush call is forwarded here, because chat could
            // not receive it before it was initiated.
            if (!TextUtils.isEmpty(fileHandler.getFcmToken())) {
                ZohoLiveChat.Notification.enablePush(fileHandler.getFcmToken(),false);
            }
            // Departments are read synchronously from the local database, so only departments
            // already stored reach chat.
            setDepartmentsToChat();
        } else {
            DeskUtil.checkAndLogMessage("Live chat is not enabled for this app");
        }
    }

    /**
     * Init IAM SDK
     *
     * @param appId       Client id of the app registered in Zoho Accounts
     * @param appSecret   Client secret of the app registered in Zoho Accounts
     * @param redirectUri Redirect URI configured for the app in Zoho Accounts
     * @return true if the Desk portal data was cleared because no client id was given while a user is signed in
     */
    public boolean initIAMSDK(String appId, String appSecret, String redirectUri) {
        boolean isTokenNull = false;
        if (instance != null) {
            if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                DeskUtil.checkAndLogMessage("Accounts init");
                this.iamClientId = appId;
                String iamBaseUrl = instance.application.getString(R.string.iam_portal_url);
                    // SKY_PRD, SKY_STAGE and US have no case here and use the default
                    // iam_portal_url.
                    switch (dc) {
                        case EU:
                            iamBaseUrl = instance.application.getString(R.string.iam_portal_url_eu);
                            break;

                        case IN:
                            iamBaseUrl = instance.application.getString(R.string.iam_portal_url_in);
                            break;

                        case CN:
                            iamBaseUrl = instance.application.getString(R.string.iam_portal_url_cn);
                            break;
                    }
                String portalUrl;
                // The desk_domain system property, when it contains "localzoho", switches accounts
                // to a fixed local URL, matching the override in getDomain and initLiveChat.
                if (System.getProperty("desk_domain") != null && System.getProperty("desk_domain").contains("localzoho")) {
                    portalUrl = "https://accounts.localportal.example";
                } else {
                    portalUrl = iamBaseUrl;
                }
                instance.clientSDK.init(portalUrl, "", appId, appSecret, redirectUri, SCOPES);
                // The log flag is read only at this point, so Logger.enableLogs must be called
                // before initIAMSDK for IAM logs to appear.
                if (Logger.isLogsEnabled()) {
                    IAMClientSDK.showLogs();
                }
                // Reconciles the two sign-in records. If IAM has a user the Desk flag lacks, the
                // user is marked as set and the profile is fetched, with the result ignored. If
                // the Desk flag says signed in but IAM has no user, the local user is removed.
                if (!fileHandler.isUserSignedIn() && instance.clientSDK.isUserSignedIn()) {
                    DeskUtil.getInstance(instance.application.getApplicationContext()).isAccountsUserSet(true);
                    if (apiProviderRepository != null) {
                        apiProviderRepository.getProfileInfo(new DeskCallback.DeskSetUserCallback() {
                            @Override
                            public void onUserSetSuccess() {
                            }

                            @Override
                            public void onException(DeskCallback.DeskException deskException) {
                            }
                        });
                    }
                } else if (fileHandler.isUserSignedIn() && !instance.clientSDK.isUserSignedIn()) {
                    removeUser(new DeskCallback.DeskRemoveUserCallback() {
                        @Override
                        public void onUserRemoveSuccess() {

                        }

                        @Override
                        public void onException(DeskCallback.DeskException exception) {

                        }
                    });
                }
            }
        }
        // Calling with an empty appId while a user is marked signed in wipes all Desk data, and
        // true is returned to report it. This check runs even when instance is null.
        if (TextUtils.isEmpty(appId) && isUserSignedIn())
            isTokenNull = true;
        if (isTokenNull) {
            clearDeskPortalData();
        }
        return isTokenNull;
    }

    /**
     * Launches Ticket create arch
     */
    public void startNewTicket(@NonNull Activity activity) {
        startNewTicket(activity, null);
    }

    /**
     * Launches Desk Home Screen. The Initial screen which sets the navigation and the URL prefix
     */
    public void startDeskHomeScreen(@NonNull Activity activity) {
        Intent intent = new Intent(activity, DeskMainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Launches Help Center
     */
    public void startHelpCenter(@NonNull Activity activity) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startHelpCenterAfterCheck(activity, false);
        } else {
            initSyncAndStartHelpCenter(activity);
        }
    }

    /**
     * Launches Community
     */
    public void startCommunity(@NonNull Activity activity) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startCommunityAfterCheck(activity, false);
        } else {
            initSyncAndStartCommunity(activity);
        }
    }

    /**
     * Launches Tickets
     */
    public void startTickets(@NonNull Activity activity) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startTicketsAfterCheck(activity, false);
        } else {
            initSyncAndStartTickets(activity);
        }
    }

    /**
     * Live Chat
     */
    public void startLiveChat() {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startChatAfterCheck(false);
        }  else {
            initSyncOnLiveChat(false);
        }
    }

    /**
     * Set the Name and other profile information to the Live Chat
     *
     * @param profile Profile object of the user
     */
    public void setChatUserName(DeskProfileResponse profile) {
        // Ignored until chat is initiated or when profile is null.
        if (fileHandler.isLiveChatInitiated()) {
            if (profile != null) {
                ZohoSalesIQ.Visitor.setName(profile.getFullName());
                ZohoSalesIQ.Visitor.setContactNumber(profile.getPhone());
                ZohoSalesIQ.Visitor.setEmail(profile.getEmailId());
            }
        }
    }

    /**
     * Removes the User from Client App
     */
    public void removeUser(DeskCallback.DeskRemoveUserCallback removeUserCallback) {
        if (deskApi == null) {
            DeskUtil.checkAndLogMessage("Desk is not yet initiated");
            removeUserCallback.onException(new DeskCallback.DeskException("Desk is not yet initiated"));
            return;
        }
        // A String means the config is already available, so removal proceeds at once. A Call
        // means the config must be fetched first, and removal runs in onInitSuccess.
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            removeUserAfterCheck(removeUserCallback);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    removeUserAfterCheck(removeUserCallback);
                }
            });
        }
    }

    private void removeUserAfterCheck(DeskCallback.DeskRemoveUserCallback removeUserCallback) {
        // Removal requires an IAM user. A user marked signed in only in fileHandler has the local
        // data cleared and gets the exception below.
        if (clientSDK != null && clientSDK.isUserSignedIn()) {
            // Order matters here: push deregistration, then the local data wipe and notification
            // clear, then the IAM revoke. clientSDK.flush() runs only when revoke succeeds. On
            // revoke failure, local Desk data has already been cleared.
            deregisterAndLogout(new Runnable() {
                @Override
                public void run() {
                    clearDeskPortalData();
                    NotificationUtil.getInstance(application.getApplicationContext()).clearAllNotifications();
                    clientSDK.revoke(new IAMClientSDK.OnLogoutListener() {
                        @Override
                        public void onLogoutSuccess() {
                            clientSDK.flush();
                            DeskUtil.checkAndLogMessage("User removed");
                            removeUserCallback.onUserRemoveSuccess();
                        }

                        @Override
                        public void onLogoutFailed() {
                            DeskUtil.checkAndLogMessage("User remove failed");
                            DeskCallback.DeskException exception = new DeskCallback.DeskException("User remove failed");
                            removeUserCallback.onException(exception);
                        }
                    });
                }
            });
        } else {
            if (fileHandler.isUserSignedIn()) {
                clearDeskPortalData();
                NotificationUtil.getInstance(application.getApplicationContext()).clearAllNotifications();
            }
            removeUserCallback.onException(new DeskCallback.DeskException("User not signed in, yet"));
            return;
        }
    }

    /**
     * Launches the Ticket Detail for a particular Ticket ID
     *
     * @param ticketId Ticket Id has to be given
     */
    public void openTicketDetails(@NonNull Activity activity, String ticketId) {
        // The intent is built from the application context but started from the given activity,
        // with the id under the extra "ticketId".
        if (application != null) {
            Intent intent = new Intent(application.getApplicationContext(), DeskTicketDetailsActivity.class);
            intent.putExtra("ticketId", ticketId);
            activity.startActivity(intent);
        } else {
            DeskUtil.checkAndLogMessage("Could not open ticket details");
        }
    }

    /**
     * Get clients desk domain URL based on the data center in which the client is maintained
     */
    public static String getDomain() {
        if (instance == null) {
            return null;
        }
        // A desk_domain system property overrides the data center. Otherwise the domain string for
        // dc is returned, with US as the fallback. Returns null until getInstance has run.
        return System.getProperty("desk_domain", null) !=null ? System.getProperty("desk_domain") :
        (dc == DataCenter.EU ? instance.application.getString(R.string.dek_server_url_eu)
                : dc == DataCenter.IN ? instance.application.getString(R.string.dek_server_url_in)
                : dc == DataCenter.CN ? instance.application.getString(R.string.dek_server_url_cn)
                : dc == DataCenter.SKY_STAGE ? instance.application.getString(R.string.dek_server_url_skydesk_stage)
                : dc == DataCenter.SKY_PRD ? instance.application.getString(R.string.dek_server_url_skydesk_prd)
                : instance.application.getString(R.string.dek_server_url_us));
    }

    /**
     * Check is User is set
     *
     * @return True if user is set else false
     */
    public boolean isUserSignedIn() {
        return fileHandler.isUserSignedIn();
    }

    /**
     * Enable Push notification
     *
     * @param token FCM registered token
     */
    public void enablePush(String token) {
        if (fileHandler.isLiveChatInitiated()) {
            ZohoLiveChat.Notification.enablePush(token, false);
        } else {
            DeskUtil.checkAndLogMessage("Live chat is not initiated");
        }
        // The token is stored whether or not registration happens now, so that sign-in can
        // register it later. Registration needs a signed-in user, push allowed by the portal, and
        // no earlier registration.
        fileHandler.setFcmToken(token);
        if (isUserSignedIn() && fileHandler.isPushAllowed() && !fileHandler.isPushRegistered()) {
                DeskBaseRepository baseRepository = DeskBaseRepository.getInstance(application.getApplicationContext());
                baseRepository.getInsIdAndRegister(token);
        } else if(!fileHandler.isPushAllowed()){
            DeskUtil.checkAndLogMessage("Push Notifications is not yet configured in your portal");
        }
    }

    /**
     * Disable Push notification
     *
     * @param token FCM registered token
     */
    public void disablePush(String token) {
        if (fileHandler.isLiveChatInitiated()) {
            ZohoLiveChat.Notification.disablePush(token,false);
        } else {
            DeskUtil.checkAndLogMessage("Live chat is not initiated ");
        }
        // Deregistration is always sent, whether or not a registration was recorded.
        DeskBaseRepository.getInstance(application.getApplicationContext()).registerForPush(token,fileHandler.getInsId(),false,null);
    }

    /**
     * Handle Notification for Live chat
     *
     * @param context       Context to show as dialog
     * @param extras        FCM data in Map
     * @param notificationId icon resource id for the notification
     */
    public void handleNotification(final Context context,final Map extras,final int notificationId) {
        // When chat is not yet initiated, the config is fetched first. The notification is handed
        // to chat only if that fetch turns chat on.
        if (!fileHandler.isLiveChatInitiated()) {
            final DeskBaseRepository baseRepository = DeskBaseRepository.getInstance(application.getApplicationContext());
            Object configData = baseRepository.getConfigData();
            if (configData instanceof retrofit2.Call) {
                ((retrofit2.Call) configData).enqueue(new Callback<DeskConfigResponse>() {
                    @Override
                    public void onResponse(Call<DeskConfigResponse> call, Response<DeskConfigResponse> response) {
                        if (response.body() != null) {
                            DeskFileHandler instance = DeskFileHandler.getInstance(application.getApplicationContext());
                            instance.setDeskKey(response.body());
                            if (instance.isLiveChatInitiated()) {
                                ZohoLiveChat.Notification.handle(context,extras,notificationId);
                            } else {
                                DeskUtil.checkAndLogMessage("Could not init live chat");
                            }
                        } else {
                            DeskUtil.checkAndLogMessage("Could not init Desk");
                            baseRepository.checkAndLogInitAPIErrorMessage(response.errorBody());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeskConfigResponse> call, Throwable t) {
                        baseRepository.clearDataOnInitError();
                        DeskUtil.checkAndLogMessage(t.getMessage());
                    }
                });
            }
        } else {
            ZohoLiveChat.Notification.handle(context,extras,notificationId);
        }
        // addInfo is handled separately from chat. It must be a String, since any other type fails
        // the cast. Malformed JSON is ignored, and only a NotificationCenter value equal to
        // "HelpCenter Notification", ignoring case, shows a local notification.
        String addInfo = null;
        if(extras != null) {
            addInfo = (String) extras.get("addInfo");
        }
        if(!TextUtils.isEmpty(addInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(addInfo);
                if("HelpCenter Notification".equalsIgnoreCase(jsonObject.optString("NotificationCenter"))) {
                    NotificationUtil.getInstance(application.getApplicationContext()).showNotification(application.getApplicationContext(),notificationId,extras);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    private void clearChatMessages() {
        if (fileHandler.isLiveChatInitiated()) {
            ZohoSalesIQ.clearData(application.getApplicationContext());
        }
    }

    /**
     * Revokes the signed in Accounts user without clearing the Desk data
     */
    public void removeUserPrivate() {
        // Revokes only the IAM session. Desk data and the fileHandler sign-in flag are kept, so
        // the next initIAMSDK call sees the mismatch and runs removeUser.
        if (instance != null && instance.clientSDK != null && instance.clientSDK.isUserSignedIn()) {
            instance.clientSDK.revoke(new IAMClientSDK.OnLogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    DeskUtil.checkAndLogMessage("User removed");
                }

                @Override
                public void onLogoutFailed() {
                    DeskUtil.checkAndLogMessage("User remove failed");
                }
            });
        }
    }

    /**
     * Set theme resource id
     *
     * @param styleResId The resource id of the theme for support UI
     */
    public void setThemeResource(int styleResId) {
        DeskUtil.getInstance(application).setCurrentTheme(styleResId);
    }

    /**
     * Set user JWT token in IAM sdk
     *
     * @param userToken       JWT from Zoho Accounts.
     * @param onUserSetUpCallback Callback will be called with the return of server hit.
     */
    private void setTokenToIAM (String userToken, DeskCallback.DeskSetUserCallback onUserSetUpCallback) {
        // Kept in a static field so that startOuthToken can later call getRemoteToken with the
        // same JWT. clearDeskPortalData resets it to null.
        jwtSecretId = userToken;
        if (clientSDK != null && fileHandler.isUserSignedIn()) {
            // An existing local user is removed before the new token is applied. Both outcomes
            // call setUserToken again. After a successful removal, clearDeskPortalData has nulled
            // iamClientId, so the retry goes through the config-fetch branch of setUserToken.
            removeUser(new DeskCallback.DeskRemoveUserCallback() {
                @Override
                public void onUserRemoveSuccess() {
                    setUserToken(userToken, onUserSetUpCallback);
                }

                @Override
                public void onException(DeskCallback.DeskException exception) {
                    setUserToken(userToken, onUserSetUpCallback);
                }
            });
        } else {
           setTokenToIAMAfterCheck(userToken,onUserSetUpCallback);
        }
    }

    /**
     * Set the Name and other user information to the Live Chat
     *
     * @param deskUser DeskUser object.
     */
    public void setGuestUserDetails(DeskUser deskUser) {
        if (deskUser == null) {
            DeskUtil.checkAndLogMessage("Could not set user details. User details is null");
            return;
        }
        if (deskApi == null) {
            DeskUtil.checkAndLogMessage("Desk is not yet initiated");
            return;
        }
        // When chat is not initiated, the config is fetched first, and details are sent only if
        // chat becomes initiated.
        if (!fileHandler.isLiveChatInitiated()) {
            final DeskBaseRepository baseRepository = DeskBaseRepository.getInstance(application.getApplicationContext());
            Object configData = baseRepository.getConfigData();
            if (configData instanceof retrofit2.Call) {
                ((retrofit2.Call) configData).enqueue(new Callback<DeskConfigResponse>() {
                    @Override
                    public void onResponse(Call<DeskConfigResponse> call, Response<DeskConfigResponse> response) {
                        if (response.body() != null) {
                            DeskFileHandler instance = DeskFileHandler.getInstance(application.getApplicationContext());
                            instance.setDeskKey(response.body());
                            if (instance.isLiveChatInitiated()) {
                                sendEmailDetailsToChat(deskUser);
                            } else {
                                DeskUtil.checkAndLogMessage("Live chat is not configured for your app.");
                            }
                        } else {
                            baseRepository.checkAndLogInitAPIErrorMessage(response.errorBody());
                        }
                    }

                    @Override
                    public void onFailure(Call<DeskConfigResponse> call, Throwable t) {
                        baseRepository.clearDataOnInitError();
                        DeskUtil.checkAndLogMessage(t.getMessage());
                    }
                });
            }
        } else {
            sendEmailDetailsToChat(deskUser);
        }
    }

    /**
     * Each field is sent only when non-empty. Empty fields are logged and skipped one by one.
     */
    private void sendEmailDetailsToChat(DeskUser deskUser) {
        if (!TextUtils.isEmpty(deskUser.getEmail()))
            ZohoSalesIQ.Visitor.setEmail(deskUser.getEmail());
        else
            DeskUtil.checkAndLogMessage("Could not set the email address of the user email id is empty.");
        if (!TextUtils.isEmpty(deskUser.getName()))
            ZohoSalesIQ.Visitor.setName(deskUser.getName());
        else
            DeskUtil.checkAndLogMessage("Could not set the Name of the user. User name is empty.");
        if (!TextUtils.isEmpty(deskUser.getPhone()))
            ZohoSalesIQ.Visitor.setContactNumber(deskUser.getPhone());
        else
            DeskUtil.checkAndLogMessage("Could not set the Phone.No of the user. Phone no is empty.");
    }

    /**
     * Launches KB Article
     *
     * @param activity  activity reference.
     * @param articleId Article Id in long value
     */
    public void startKBArticle(Activity activity, long articleId) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startKBArticleAfterCheck(activity, articleId, false);
        } else {
            initSyncAndStartKBArticle(activity, articleId);
        }
    }

    /**
     * Launches KB Articles list for the particular category
     *
     * @param activity  activity reference.
     * @param categoryId category Id in long value.
     * @param categoryName category title of the corresponding category id
     */
    public void startKBSubCategory(Activity activity, long categoryId, String categoryName) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startKBSubCategoryAfterCheck(activity, categoryId, categoryName, false);
        } else {
            initSyncAdStartKBSubCategory(activity, categoryId, categoryName);
        }
    }

    private void setTokenToIAMAfterCheck (String userToken, DeskCallback.DeskSetUserCallback onUserSetUpCallback) {
        clientSDK.getRemoteToken(userToken, new IAMTokenCallback() {
            @Override
            public void onTokenFetchInitiated() {
                DeskUtil.checkAndLogMessage("User fetch init");
            }

            @Override
            public void onTokenFetchComplete(IAMToken iamToken) {
                // A successful exchange sets both sign-in records before the profile fetch. The
                // profile fetch then reports to onUserSetUpCallback, so success is signalled only
                // after the profile call.
                DeskUtil.checkAndLogMessage("User fetch completed");
                DeskUtil.getInstance(application.getApplicationContext()).isAccountsUserSet(true);
                fileHandler.setUserSignedIn(true);
                apiProviderRepository.getProfileInfo(onUserSetUpCallback);
                // Push registration that was deferred in enablePush because no user was signed in
                // is completed here.
                if (!TextUtils.isEmpty(fileHandler.getFcmToken()) && !fileHandler.isPushRegistered() && fileHandler.isPushAllowed()) {
                    enablePush(fileHandler.getFcmToken());
                }
            }

            @Override
            public void onTokenFetchFailed(IAMErrorCodes iamErrorCodes) {
                DeskUtil.checkAndLogMessage("User fetch failed "+iamErrorCodes.getDescription());
                onUserSetUpCallback.onException(new DeskCallback.DeskException(iamErrorCodes.getDescription()));
            }
        });
    }

    /**
     * Launches KB Article by Permalink
     *
     * @param activity  activity reference.
     * @param permalink Permalink String.
     */
    public void startKBArticle(Activity activity, String permalink) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startKBWithPermalinkAfterCheck(activity, permalink, false, false);
        } else {
            initSyncAndStartKBWithPermalink(activity,permalink, false);
        }
    }

    /**
     * Clear all the Data associates with Zoho Desk SDK
     */
    public void clearDeskPortalData() {
        // Chat data is cleared first because clearChatMessages checks
        // fileHandler.isLiveChatInitiated, a value kept with the state that the following steps
        // clear.
        clearChatMessages();
        deskPortalSDKDatabase.deleteAllData();
        fileHandler.clearDiskCache();
        fileHandler.clearPreference();
        iamClientId = null;
        jwtSecretId = null;
    }

    /**
     * Create Desk SDK object
     *
     * @param application    Application Context
     */
    private ZohoDeskPortalSDK(Application application) {
        this.application = application;
        clientSDK = IAMClientSDK.getInstance(application.getApplicationContext());
        fileHandler = DeskFileHandler.getInstance(application.getApplicationContext());
        deskPortalSDKDatabase = DeskPortalSDKDatabase.getInMemoryDatabase(application.getApplicationContext());
        // Set in the constructor so the property exists before any ZohoSalesIQ.init call.
        System.setProperty("salesiqpackageres", "com.zoho.deskportalsdk");
    }

    /**
     * Get Desk SDK object
     *
     * @param application    Application Context
     * @return ZohoDeskPortalSDK Singleton instance of Desk SDK
     */
    public static ZohoDeskPortalSDK getInstance(@NonNull Application application) {
        // The database file is deleted only when the singleton is first created in a process. The
        // SDK itself works with an in-memory database.
        if (instance == null) {
            instance = new ZohoDeskPortalSDK(application);
            application.getApplicationContext().deleteDatabase("DeskData.db");
        }
        return instance;
    }

    /**
     * Launches Ticket create arch
     *
     * @param activity activity reference
     * @param callback callback to receive Ticket Add Status
     */
    public void startNewTicket(@NonNull Activity activity, DeskCallback.DeskAddTicketCallback callback) {
        // The callback is stored even when ticket creation is disabled, and it replaces any
        // earlier one. Only one callback is held at a time.
        addTicketCallback = callback;
        if (!DeskUtil.getInstance(application).isShowCreateTicket()) {
            DeskUtil.checkAndLogMessage("Create Ticket is disabled in configurations");
            return ;
        }
        Intent intent = new Intent(activity, DeskNewTicketArchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Trigger the add ticket callback with Ticket Response/ Error Response
     *
     * @param ticketResponse Ticket response if Ticket add is successful
     * @param errorModel Error Response if Ticket add is failed
     */
    public void triggerAddTicketCallback(DeskTicketResponse ticketResponse, DeskErrorModel errorModel) {
        // Failure is reported only when errorModel is non-null. When both arguments are null,
        // nothing is called.
        if(addTicketCallback == null) {
            return;
        }
        if (ticketResponse != null) {
            addTicketCallback.onTicketAdded(ticketResponse);
        } else {
            DeskCallback.DeskException deskException = new DeskCallback.DeskException("Exception");
            if (errorModel != null) {
                deskException = new DeskCallback.DeskException(errorModel.getErrorCode(),errorModel.getErrorMsg());
                addTicketCallback.onException(deskException);
            }
        }
    }

    //new ticket arch endpoints

    /**
     * Adds a new guest ticket with the data in DeskNewTicketData.
     *
     * @param newGuestTicketData newGuestTicketData is the Ticket entity to be created.
     * @param onGuestTicketAddCallback Callback will be called with the return of server hit.
     */
    public void addGuestTicket(DeskNewTicketData newGuestTicketData, DeskCallback.DeskAddGuestTicketCallback onGuestTicketAddCallback) {
        // Guest tickets also need an email that matches Patterns.EMAIL_ADDRESS. Only init is
        // required, not a signed-in user.
        if (newGuestTicketData.getDepartmentId() == -1 || TextUtils.isEmpty(newGuestTicketData.getSubject()) || TextUtils.isEmpty(newGuestTicketData.getEmail())) {
            onGuestTicketAddCallback.onException(new DeskCallback.DeskException("Department Id, Subject, EmailId cannot be empty"));
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(newGuestTicketData.getEmail()).matches()) {
            onGuestTicketAddCallback.onException(new DeskCallback.DeskException("Email address is invalid"));
            return;
        }
        if (!checkUserAndThrowException(onGuestTicketAddCallback, true)) {
            apiProviderRepository.addGuestTicket(DeskUtil.convertTicketFieldsToJson(newGuestTicketData, true), onGuestTicketAddCallback);
        }
    }

    /**
     * Get the ticket fields of the particular department from the server.
     *
     * @param onTicketsFieldFetchCallback Callback will be called with the return of ticket fields from the server.
     * @param departmentId department id to be given.
     */
    public void getTicketsFieldsList(DeskCallback.DeskTicketsFieldsCallback onTicketsFieldFetchCallback, long departmentId) {
        if (!checkUserAndThrowException(onTicketsFieldFetchCallback, true)) {
            apiProviderRepository.getTicketsFields(onTicketsFieldFetchCallback, departmentId);
        }
    }

    /**
     * Get the list of available products for the particular department from the server. The default limit is 10 records
     *
     * @param onProductsListFetchCallback Callback will be called with the return of products list from the server.
     * @param departmentId department id to be given.
     */
    public void getProductsList(DeskCallback.DeskProductsCallback onProductsListFetchCallback, long departmentId) {
        // Products default to offset 1 and limit 10. Tickets and threads default to offset 0 and
        // limit 25.
        getProductsList(onProductsListFetchCallback, departmentId, 1, 10);
    }

    /**
     * upload an attachment file
     *
     * @param onUploadAttachmentCallback Callback will be called with the return of uploaded attachment details from the server.
     * @param file the file to be uploaded
     */
    public void uploadAttachment(DeskCallback.DeskUploadAttachmentCallback onUploadAttachmentCallback, File file) {
        // A null or missing file is rejected locally, before any init or network check.
        if (file == null || !file.exists()) {
            onUploadAttachmentCallback.onException(new DeskCallback.DeskException("File does not exist"));
            return;
        }
        if (!checkUserAndThrowException(onUploadAttachmentCallback, true)) {
            apiProviderRepository.uploadAttachment(onUploadAttachmentCallback, file);
        }
    }

    /**
     * Option to disable Cut, Copy options in Input fields
     * @param disabled true to prevent Cut/Copy options, false otherwise
     */
    public void disableCutCopy(boolean disabled) {
        DeskUtil.getInstance(application).setClipboardDisabled(disabled);
    }


    /**
     * Reply to a ticket. Currently does nothing.
     */
    public void replyTicket(String ticketId, String replyText, String attachments, DeskCallback.DeskReplyTicketCallback onReplyTicketCallback) {

    }

    /**
     * Get the list of available products for the particular department from the server.
     *
     * @param onProductsListFetchCallback Callback will be called with the return of products list from the server.
     * @param departmentId department id to be given.
     * @param offset This parameter indicates the position of the resource collection from the which the list of records has to be fetched. Default ranges from 0 to n
     * @param limit This parameter indicates the number of records to be fetched.
     */
    public void getProductsList(DeskCallback.DeskProductsCallback onProductsListFetchCallback, long departmentId, int offset, int limit) {
        if (!checkUserAndThrowException(onProductsListFetchCallback, true)) {
            apiProviderRepository.getProducts(onProductsListFetchCallback, departmentId, offset, limit);
        }
    }


    private void deregisterAndLogout(final Runnable runnable) {
        DeskBaseRepository baseRepository = DeskBaseRepository.getInstance(application.getApplicationContext());
        // Push is deregistered before the runnable. The runnable clears preferences, and
        // deregistration reads the FCM token and getInsId from fileHandler. The runnable runs only
        // after registerForPush completes its callback.
        if (fileHandler.isPushRegistered()) {
            baseRepository.registerForPush(fileHandler.getFcmToken(), fileHandler.getInsId(), false, new Runnable() {
                @Override
                public void run() {
                  runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    private void initSyncAndStartHelpCenter(final Activity activity) {
        Object configData = apiProviderRepository.getConfigData();
        // A String means the config is already stored, so the check runs at once with
        // callbackTriggered true. A Call fetches it first. Any other value does nothing.
        if (configData instanceof String) {
            startHelpCenterAfterCheck(activity, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    // The super call runs first, so DeskInitCallback's own handling comes before
                    // the re-check.
                    super.onInitSuccess();
                    startHelpCenterAfterCheck(activity, true);
                }
            });
        }
    }

    private void initSyncAndStartCommunity(final Activity activity) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startCommunityAfterCheck(activity, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startCommunityAfterCheck(activity, true);
                }
            });
        }
    }

    private void initSyncAndStartTickets(final Activity activity) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startTicketsAfterCheck(activity, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startTicketsAfterCheck(activity, true);
                }
            });
        }
    }

    private void initSyncAndStartKBWithPermalink(final Activity activity, final String articlePermaLink, final boolean isCategoryLink) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startKBWithPermalinkAfterCheck(activity, articlePermaLink, isCategoryLink, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startKBWithPermalinkAfterCheck(activity, articlePermaLink, isCategoryLink, true);
                }
            });
        }
    }

    private void initSyncAdStartKBSubCategory(final Activity activity, final long categoryId, final String categoryName) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startKBSubCategoryAfterCheck(activity, categoryId, categoryName, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startKBSubCategoryAfterCheck(activity, categoryId, categoryName, true);
                }
            });
        }
    }

    private void initSyncAndStartKBArticle(final Activity activity, final long articleId) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startKBArticleAfterCheck(activity, articleId, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startKBArticleAfterCheck(activity, articleId, true);
                }
            });
        }
    }

    private void initSyncOnLiveChat(final boolean isChatStarted) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            // isChatStarted is true when chat was already shown from cached state. The sync then
            // only refreshes and does not call show() again.
            if (!isChatStarted) {
                startChatAfterCheck(true);
            }
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    if (!isChatStarted) {
                        startChatAfterCheck(true);
                    }
                    // After a successful sync, the departments list is also refreshed.
                    DeskBaseRepository.getInstance(application).getDepartmentsList();
                }
            });
        }
    }

    private void setDepartmentsToChat() {
        DeskUtil.getInstance(application).setDepartmentsToLiveChat(deskPortalSDKDatabase.deskDepartmentDAO().getDepartments());
    }


    private void startHelpCenterAfterCheck(Activity activity, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowKB() && fileHandler.isKBVisisble() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            // Index 0 opens the help center in the navigation screen. A private help center
            // additionally needs a signed-in user.
            DeskUtil.openDeskNavigation(activity, 0);
        } else {
            if(!DeskUtil.getInstance(application).isShowKB()) {
                DeskUtil.checkAndLogMessage("Help center is disabled in configurations");
                return;
            } else if(!fileHandler.isKBVisisble()) {
                DeskUtil.checkAndLogMessage("KB is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            // callbackTriggered stops an endless loop. The first failed check starts one fresh
            // config sync, and that sync calls back with true, so a second failure only logs. When
            // the app configuration hides the help center, the method returns above, because a
            // server sync cannot change an app-side setting.
            if (!callbackTriggered) {
                initSyncAndStartHelpCenter(activity);
            }
        }
    }

    private void startCommunityAfterCheck(Activity activity, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowCommunity() && fileHandler.isForumVisible() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            // Index 1 opens the community, under the same visibility rules as the help center.
            DeskUtil.openDeskNavigation(activity, 1);
        } else {
            if(!DeskUtil.getInstance(application).isShowCommunity()) {
                DeskUtil.checkAndLogMessage("Community is disabled in configurations");
                return;
            } else if(!fileHandler.isForumVisible()) {
                DeskUtil.checkAndLogMessage("Community is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            if (!callbackTriggered) {
                initSyncAndStartCommunity(activity);
            }
        }
    }

    private void startTicketsAfterCheck(Activity activity, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowMyTickets() && isUserSignedIn()) {
            // My tickets always needs a signed-in user according to the fileHandler flag. There is
            // no public mode.
            DeskUtil.openDeskNavigation(activity, 3);
        } else {
            if(!DeskUtil.getInstance(application).isShowMyTickets()) {
                DeskUtil.checkAndLogMessage("My tickets is disabled in configurations");
            } else {
                DeskUtil.checkAndLogMessage("User is not set, yet");
            }
            if (!callbackTriggered) {
                initSyncAndStartTickets(activity);
            }
        }
    }

    private void startChatAfterCheck( boolean callbackTriggered) {
        // Chat is shown only when it is initiated locally and also allowed by the app
        // configuration.
        if (fileHandler.isLiveChatInitiated() && DeskUtil.getInstance(application).isChatAllowed()) {
            ZohoLiveChat.Chat.show();
        } else {
            DeskUtil.checkAndLogMessage("Live chat is disabled in your portal ");
        }
        // On the first call, a config sync runs even when chat was just shown. The argument tells
        // initSyncOnLiveChat not to show chat a second time, so the sync only refreshes state and
        // departments.
        if (!callbackTriggered) {
            initSyncOnLiveChat(fileHandler.isLiveChatInitiated() && DeskUtil.getInstance(application).isChatAllowed());
        }
    }

    private void startKBArticleAfterCheck(Activity activity, long articleId, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowKB() && fileHandler.isKBVisisble() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            // -1 for the category and an empty name select the single-article view.
            DeskUtil.openDeskNavigation(activity, -1, articleId, "");
        } else {
            if(!DeskUtil.getInstance(application).isShowKB()) {
                DeskUtil.checkAndLogMessage("Help center is disabled in configurations");
                return;
            } else if(!fileHandler.isKBVisisble()) {
                DeskUtil.checkAndLogMessage("KB is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            if (!callbackTriggered) {
                initSyncAndStartKBArticle(activity, articleId);
            }
        }
    }

    private void startKBSubCategoryAfterCheck(Activity activity, long categoryId, String categoryName, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowKB() && fileHandler.isKBVisisble() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            // -1 as the article id selects the category's article list.
            DeskUtil.openDeskNavigation(activity, categoryId, -1, categoryName);
        } else {
            if(!DeskUtil.getInstance(application).isShowKB()) {
                DeskUtil.checkAndLogMessage("Help center is disabled in configurations");
                return;
            } else if(!fileHandler.isKBVisisble()) {
                DeskUtil.checkAndLogMessage("KB is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            if (!callbackTriggered) {
                initSyncAdStartKBSubCategory(activity, categoryId, categoryName);
            }
        }
    }

    private void startKBWithPermalinkAfterCheck(Activity activity, String permalinkId, boolean isCategory, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowKB() && fileHandler.isKBVisisble() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            DeskUtil.openDeskNavigationKBWithPermalink(activity, permalinkId, isCategory);
        } else {
            if(!DeskUtil.getInstance(application).isShowKB()) {
                DeskUtil.checkAndLogMessage("Help center is disabled in configurations");
                return;
            } else if(!fileHandler.isKBVisisble()) {
                DeskUtil.checkAndLogMessage("KB is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            if (!callbackTriggered) {
                initSyncAndStartKBWithPermalink(activity, permalinkId, isCategory);
            }
        }
    }

    /**
     * Launches Desk Home Screen. The Initial screen which sets the navigation and the URL prefix
     *
     * @param activity Activity Reference
     * @param deskConfig DeskConfig object
     */
    public void startDeskHomeScreen(@NonNull Activity activity, DeskConfig deskConfig) {
        // A null config falls back to the plain home screen.
        if (deskConfig == null) {
            startDeskHomeScreen(activity);
            return;
        }
        Intent intent = new Intent(activity, DeskMainActivity.class);
        // The map returned by toMap must be Serializable, or this cast fails.
        intent.putExtra("screenSpecificConfig", (Serializable) deskConfig.toMap());
        activity.startActivity(intent);
    }

    /**
     * Sets the events callback
     *
     * @param callback Callback to receive the events
     */
    public void setEventsCallback(DeskCallback.DeskEventsCallback callback) {
        eventsCallback = callback;
    }

    /**
     * Trigger Events Callback
     *
     * @param source the present screen name.
     * @param event action name.
     * @param eventOriginator source of the event. UI/system
     * @param target target of the event.
     * @param data Data responded for the action.
     * @param extraData any extra data for the action.
     */
    public void checkAndTriggerEvent(ZDeskEvents.ScreenName source, ZDeskEvents.Event event, ZDeskEvents.SourceOfTheEvent eventOriginator, ZDeskEvents.ActionName target, String data, String extraData) {
        // Events are dropped when no callback is set. Only the last callback set is kept.
        if (eventsCallback != null)
            eventsCallback.onDeskEvent(source,event,eventOriginator,target,data,extraData);
    }

    public void getCommunityCategories(DeskCallback.DeskCommunityCategoriesCallback onCommunityCategoriesCallback) {
        if (!checkUserAndThrowException(onCommunityCategoriesCallback, true)) {
            apiProviderRepository.getCommunityCategories(onCommunityCategoriesCallback);
        }
    }

    public void getMostPopularTopics(DeskCallback.DeskCommunityTopicsListCallback callback, long categoryId, String categoryPermalink, int limit, int offset, boolean reset) {
        if (!checkUserAndThrowException(callback, true)) {
            apiProviderRepository.getMostPopularTopics(callback, categoryId, categoryPermalink, limit, offset, reset);
        }
    }

    public void getMostDiscussedTopics(DeskCallback.DeskCommunityTopicsListCallback callback, long categoryId, String categoryPermalink, int limit, int offset, boolean reset) {
        if (!checkUserAndThrowException(callback, true)) {
            apiProviderRepository.getMostDiscussedTopics(callback, categoryId, categoryPermalink, limit, offset, reset);
        }
    }


    public void startTopicDetails(Activity activity, long topicId) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            startTopicDetailsAfterCheck(activity, topicId, false);
        } else {
            initSyncAdStartTopicDetails(activity, topicId);
        }
    }

    private void startTopicDetailsAfterCheck(Activity activity, long topicId, boolean callbackTriggered) {
        if (DeskUtil.getInstance(application).isShowCommunity() && fileHandler.isForumVisible() && (fileHandler.isHelpCenterPublic() || fileHandler.isUserSignedIn())) {
            DeskUtil.openDeskNavigationTopicDetails(activity, topicId);
        } else {
            if(!DeskUtil.getInstance(application).isShowCommunity()) {
                DeskUtil.checkAndLogMessage("Community is disabled in configurations");
                return;
            } else if(!fileHandler.isForumVisible()) {
                DeskUtil.checkAndLogMessage("Community is disabled for your portal");
            } else {
                DeskUtil.checkAndLogMessage("Help center is private. User is not set to SDK");
            }
            if (!callbackTriggered) {
                initSyncAdStartTopicDetails(activity, topicId);
            }
        }
    }

    private void initSyncAdStartTopicDetails(final Activity activity, final long topicId) {
        Object configData = apiProviderRepository.getConfigData();
        if (configData instanceof String) {
            startTopicDetailsAfterCheck(activity, topicId, true);
        } else if (configData instanceof retrofit2.Call) {
            ((retrofit2.Call) configData).enqueue(new DeskInitCallback(application.getApplicationContext()) {
                @Override
                public void onInitSuccess() {
                    super.onInitSuccess();
                    startTopicDetailsAfterCheck(activity, topicId, true);
                }
            });
        }
    }

    public void getCommunityCategoryWithPermalink(DeskCallback.DeskCommunityCategoryCallback categoryCallback, String permalink) {
        if (!checkUserAndThrowException(categoryCallback, true)) {
            apiProviderRepository.getCommunityCategoryWithPermalink(categoryCallback, permalink);
        }
    }

    /**
     * Get the ticket fields of the configured department from the server.
     *
     */
    public void getTicketsFieldsList(DeskCallback.DeskTicketsFieldsCallback onTicketsFieldFetchCallback) {
        if (!checkUserAndThrowException(onTicketsFieldFetchCallback, true)) {
            // Uses the department id stored with the portal config. An empty value means the
            // add-on covers all departments, so the caller must use the overload that takes
            // departmentId.
            String departmentId = DeskFileHandler.getInstance(application.getApplicationContext()).getDepartmentId();
            if (!TextUtils.isEmpty(departmentId)) {
                apiProviderRepository.getTicketsFields(onTicketsFieldFetchCallback, Long.valueOf(departmentId));
            } else {
                onTicketsFieldFetchCallback.onException(new DeskCallback.DeskException("ASAP Mobile add-on is configured for all departments. So, you need to use the department Id to get the Ticket fields."));
            }
        }


    }

    /**
     * Logging-only variant for setters that have no callback. It returns true when the caller must
     * stop.
     */
    private boolean checkUserAndThrowException(boolean isOnlyInit) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return true;
        }
        if (!isOnlyInit && !clientSDK.isUserSignedIn()) {
            DeskUtil.checkAndLogMessage("User is not set, yet!");
            return true;
        }
        return false;
    }


    /**
     * Set the type of ticket fields to be shown in add screen.
     *
     */
    public void setTicketsFieldsListTobeShown(List<String> ticketFieldsListTobeShown) {
        if (checkUserAndThrowException(true)) {
            return;
        }
        // Null or empty lists are ignored, so an entry already stored for a department cannot be
        // cleared through this method.
        if (ticketFieldsListTobeShown == null || ticketFieldsListTobeShown.isEmpty()) {
            DeskUtil.checkAndLogMessage("Trying to set an empty list to Ticket fields List");
            return;
        }
        String departmentId = DeskFileHandler.getInstance(application.getApplicationContext()).getDepartmentId();
        if (!TextUtils.isEmpty(departmentId)) {
            // Keyed by department id. A later call for the same department replaces the earlier
            // list.
            this.ticketFieldsListTobeShown.put(Long.parseLong(departmentId),ticketFieldsListTobeShown);
        } else {
            DeskUtil.checkAndLogMessage("ASAP Mobile add-on is configured for all departments. So, you need to use the department Id to get the Ticket fields.");
        }
    }

    /**
     * Set the type of ticket fields to be shown in add screen.
     *
     */
    public void setTicketsFieldsListTobeShown(List<String> ticketsFieldsListTobeShown, long departmentId) {
        if (checkUserAndThrowException(true)) {
            return;
        }
        if (ticketsFieldsListTobeShown == null || ticketsFieldsListTobeShown.isEmpty()) {
            DeskUtil.checkAndLogMessage("Trying to set an empty list to Ticket fields List");
            return;
        }
        ticketFieldsListTobeShown.put(departmentId, ticketsFieldsListTobeShown);


    }

    /**
     * PreFill the ticket fields in add ticket screen.
     *
     */
    public void preFillTicketFields(List<PreFillTicketFiled> preFillTicketFieldsList) {
        if (checkUserAndThrowException(true)) {
            return;
        }
        if (preFillTicketFieldsList == null || preFillTicketFieldsList.isEmpty()) {
            DeskUtil.checkAndLogMessage("Trying to set an empty list to Ticket fields List");
            return;
        }
        String departmentId = DeskFileHandler.getInstance(application.getApplicationContext()).getDepartmentId();
        if (!TextUtils.isEmpty(departmentId)) {
            this.preFillTicketFieldsList.put(Long.valueOf(departmentId),preFillTicketFieldsList);
        } else {
            DeskUtil.checkAndLogMessage("ASAP Mobile add-on is configured for all departments. So, you need to use the department Id to get the Ticket fields.");
        }
    }

    /**
     * PreFill the ticket fields in add ticket screen.
     *
     */
    public void preFillTicketFields(List<PreFillTicketFiled> preFillTicketFieldsList, long departmentId) {
        if (checkUserAndThrowException(true)) {
            return;
        }
        if (preFillTicketFieldsList == null || preFillTicketFieldsList.isEmpty()) {
            DeskUtil.checkAndLogMessage("Trying to set an empty list to Ticket fields List");
            return;
        }
        this.preFillTicketFieldsList.put(departmentId, preFillTicketFieldsList);

    }

    /**
     * Returns the live map, not a copy. Changes made by the caller change the stored
     * configuration.
     */
    public HashMap<Long, List<String>> getTicketFieldsListTobeShown() {
        return ticketFieldsListTobeShown;
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Long, List<PreFillTicketFiled>> getPreFillTicketFieldsList() {
        return preFillTicketFieldsList;
    }

    /**
     * Launches KB Category
     *
     * @param activity  activity reference.
     * @param permalink Category permalink.
     */
    public void startKBCategory(Activity activity, String permalink) {
        if (apiProviderRepository == null) {
            DeskUtil.checkAndLogMessage("Zoho Desk init is not done, yet!");
            return;
        }
        if (fileHandler.isInitFetchDone()) {
            // Same flow as startKBArticle with a permalink, but true marks the permalink as a
            // category.
            startKBWithPermalinkAfterCheck(activity, permalink, true, false);
        } else {
            initSyncAndStartKBWithPermalink(activity,permalink, true);
        }
    }

    /**
     * Set to override the default Community configuration.
     *  @param zdeskCommunityConfiguration is the ZDeskCommunityConfiguration to be set.
     * @see ZDeskCommunityConfiguration for more details
     */
    public void setCommunityConfiguration(ZDeskCommunityConfiguration zdeskCommunityConfiguration) {
        ZDeskConfigurationUtil.getInstance().setCommunityConfiguration(zdeskCommunityConfiguration);
    }

    /**
     * Set to override the default Ticket configuration.
     *
     * @param zdeskTicketConfiguration is the ZDeskTicketConfiguration to be set.
     * @see ZDeskTicketConfiguration for more details
     */
    public void setTicketConfiguration(ZDeskTicketConfiguration zdeskTicketConfiguration) {
        ZDeskConfigurationUtil.getInstance().setTicketConfiguration(zdeskTicketConfiguration);
    }





    /**
     * Update the profile of the user on the server.
     *
     * @param fieldsToUpdate fieldsToUpdate is the details to be updated.
     * @param onProfileUpdateCallback Callback will be called with the return of user details from the server.
     */
    public void updateProfile(HashMap<String, String> fieldsToUpdate, DeskCallback.DeskUpdateProfileCallback onProfileUpdateCallback) {
        // Needs a signed-in user, not only init.
        if (!checkUserAndThrowException(onProfileUpdateCallback, false)) {
            apiProviderRepository.updateProfileInfo(fieldsToUpdate, onProfileUpdateCallback);
        }
    }


    /**
     * getDCVal returns the short code for each data center, for example "eu" for EU.
     */
    public enum DataCenter {
        US("us"), EU("eu"), CN("cn"), IN("in"),SKY_PRD ("skyPrd"), SKY_STAGE ("skyStage");

        private String dc;

        DataCenter(String dc) {
            this.dc = dc;
        }

        public String getDCVal() {
            return dc;
        }
    }

    /**
     * A process-wide flag. It changes IAM logging only if set before initIAMSDK.
     */
    public static class Logger {
        private static boolean isLogsEnabled;

        public static void enableLogs() {
            isLogsEnabled = true;
        }

        public static void disableLogs() {
            isLogsEnabled = false;
        }

        public static boolean isLogsEnabled() {
            return isLogsEnabled;
        }
    }


}
