/*
 * Declares each help-desk endpoint as a Retrofit call whose implementation
 * DeskAPIBaseRepository.getApiService builds, so every path is resolved against the portal domain,
 * which that method makes end in "/", and each request passes through its header interceptor.
 * Nothing is sent until a caller enqueues or executes the returned Call, and a Call runs only
 * once. Request bodies are JsonObject or Map values that the Gson converter writes as JSON.
 * Answers are parsed into the named response types, except the downloads, which are marked
 * @Streaming and hand back the raw ResponseBody.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.model.DeskCommunityPreference;
import com.zoho.deskportalsdk.android.model.DeskDepartmentsList;
import com.zoho.deskportalsdk.android.model.DeskUploadAttachmentResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * The help-desk server's REST API, relative to the portal domain. Lists answer {"data": [...]};
 * "from" is the 1-based index of the first record wanted, "limit" the page size.
 */
public interface DeskAPIService {

    // portal

    @GET("api/v1/config")
    Call<DeskConfigResponse> getConfig();

    /**
     * Takes no paging parameters, so the request carries only the headers added in
     * DeskAPIBaseRepository.
     */
    @GET("api/v1/departments")
    Call<DeskDepartmentsList> getDepartments();

    /**
     * from and limit are primitives, so they always go in the query; with a page size of 20 the
     * second page is from=21, limit=20, because from is 1-based.
     */
    @GET("api/v1/products")
    Call<DeskProductsList> getProducts(@Query("departmentId") long departmentId, @Query("from") int from, @Query("limit") int limit);

    /**
     * departmentId is a primitive long, so it is always sent.
     */
    @GET("api/v1/ticketFields")
    Call<DeskTicketFieldList> getTicketFields(@Query("departmentId") long departmentId);

    // tickets

    @GET("api/v1/tickets")
    Call<DeskTicketsResponse> getTickets(@Query("from") int from, @Query("limit") int limit);

    /**
     * The caller builds the whole ticket as a JsonObject, and Gson writes it out unchanged as the
     * request body.
     */
    @POST("api/v1/tickets")
    Call<DeskTicketResponse> createTicket(@Body JsonObject ticket);

    /**
     * Takes the same body shape and answer type as createTicket but posts to the guest path; the
     * interceptor still adds the Authorization header whenever a user is signed in, whichever path
     * is called.
     */
    @POST("api/v1/guest/tickets")
    Call<DeskTicketResponse> createGuestTicket(@Body JsonObject ticket);

    @GET("api/v1/tickets/{ticketId}")
    Call<DeskTicketDetailResponse> getTicket(@Path("ticketId") String ticketId);

    @PATCH("api/v1/tickets/{ticketId}")
    Call<DeskTicketResponse> updateTicket(@Path("ticketId") String ticketId, @Body JsonObject fields);

    @GET("api/v1/tickets/{ticketId}/threads")
    Call<DeskTicketThreadsResponse> getThreads(@Path("ticketId") String ticketId, @Query("from") int from, @Query("limit") int limit);

    @GET("api/v1/tickets/{ticketId}/threads/{threadId}")
    Call<DeskTicketThreadResponse> getThread(@Path("ticketId") String ticketId, @Path("threadId") String threadId);

    @POST("api/v1/tickets/{ticketId}/threads")
    Call<DeskTicketThreadResponse> reply(@Path("ticketId") String ticketId, @Body JsonObject reply);

    /**
     * A draft is patched at its thread path and answers the same type as reply, so the result of
     * either call can be handled the same way.
     */
    @PATCH("api/v1/tickets/{ticketId}/threads/{threadId}")
    Call<DeskTicketThreadResponse> updateDraft(@Path("ticketId") String ticketId, @Path("threadId") String threadId, @Body JsonObject reply);

    @GET("api/v1/tickets/{ticketId}/comments")
    Call<DeskDataListResponse<DeskTicketCommentResponse>> getComments(@Path("ticketId") String ticketId, @Query("from") int from, @Query("limit") int limit);

    @POST("api/v1/tickets/{ticketId}/comments")
    Call<DeskTicketCommentResponse> addComment(@Path("ticketId") String ticketId, @Body JsonObject comment);

    @PATCH("api/v1/tickets/{ticketId}/comments/{commentId}")
    Call<DeskTicketCommentResponse> updateComment(@Path("ticketId") String ticketId, @Path("commentId") String commentId, @Body JsonObject comment);

    /**
     * Call<Void> discards any body, so only the HTTP status tells success from failure.
     */
    @DELETE("api/v1/tickets/{ticketId}/comments/{commentId}")
    Call<Void> deleteComment(@Path("ticketId") String ticketId, @Path("commentId") String commentId);

    @Streaming
    @GET("api/v1/tickets/{ticketId}/threads/{threadId}/attachments/{attachmentId}/content")
    Call<ResponseBody> getThreadAttachment(@Path("ticketId") long ticketId, @Path("threadId") long threadId, @Path("attachmentId") String attachmentId);

    @Streaming
    @GET("api/v1/tickets/{ticketId}/comments/{commentId}/attachments/{attachmentId}/content")
    Call<ResponseBody> getCommentAttachment(@Path("ticketId") long ticketId, @Path("commentId") long commentId, @Path("attachmentId") String attachmentId);

    // uploads

    @Multipart
    @POST("api/v1/uploads")
    Call<DeskAttachment> upload(@Part MultipartBody.Part file);

    /**
     * Posts to the same path as upload, but the answer is parsed into
     * DeskUploadAttachmentResponse, which keeps only the id.
     */
    @Multipart
    @POST("api/v1/uploads")
    Call<DeskUploadAttachmentResponse> uploadFile(@Part MultipartBody.Part file);

    // knowledge base

    @GET("api/v1/kbCategories")
    Call<DeskDataListResponse<DeskCategoryResponse>> getKBCategories();

    @GET("api/v1/kbCategories/byPermalink")
    Call<DeskCategoryResponse> getKBCategoryByPermalink(@Query("permalink") String permalink);

    @GET("api/v1/articles")
    Call<DeskDataListResponse<DeskSolutionResponse>> getArticles(@Query("categoryId") long categoryId, @Query("from") int from, @Query("limit") int limit);

    /**
     * Takes no from or limit, so the query carries only searchStr; Retrofit leaves a null
     * searchStr out of the URL.
     */
    @GET("api/v1/articles/search")
    Call<DeskDataListResponse<DeskSolutionResponse>> searchArticles(@Query("searchStr") String searchStr);

    @GET("api/v1/articles/{articleId}")
    Call<DeskSolutionResponse> getArticle(@Path("articleId") long articleId);

    @GET("api/v1/articles/byPermalink")
    Call<DeskSolutionResponse> getArticleByPermalink(@Query("permalink") String permalink);

    @GET("api/v1/articles/{articleId}/attachments")
    Call<DeskDataListResponse<DeskAttachmentResponse>> getArticleAttachments(@Path("articleId") long articleId);

    @Streaming
    @GET("api/v1/articles/{articleId}/attachments/{attachmentId}/content")
    Call<ResponseBody> getArticleAttachment(@Path("articleId") long articleId, @Path("attachmentId") String attachmentId);

    /**
     * Like and dislike post no body, and the answer is read only for its status.
     */
    @POST("api/v1/articles/{articleId}/like")
    Call<Void> likeArticle(@Path("articleId") long articleId);

    @POST("api/v1/articles/{articleId}/dislike")
    Call<Void> dislikeArticle(@Path("articleId") long articleId);

    @POST("api/v1/articles/{articleId}/feedback")
    Call<Void> articleFeedback(@Path("articleId") long articleId, @Body JsonObject feedback);

    // community

    @GET("api/v1/communityPreference")
    Call<DeskCommunityPreference> getCommunityPreference();

    @GET("api/v1/communityCategories")
    Call<DeskCommunityCategoriesList> getCommunityCategories();

    @GET("api/v1/communityCategories/{categoryId}")
    Call<DeskCommunityResponse> getCommunityCategory(@Path("categoryId") long categoryId);

    @GET("api/v1/communityCategories/byPermalink")
    Call<DeskCommunityResponse> getCommunityCategoryByPermalink(@Query("permalink") String permalink);

    @POST("api/v1/communityCategories/{categoryId}/follow")
    Call<Void> followCategory(@Path("categoryId") long categoryId);

    @POST("api/v1/communityCategories/{categoryId}/unfollow")
    Call<Void> unfollowCategory(@Path("categoryId") long categoryId);

    /**
     * categoryId is a boxed Long so that it, like categoryPermalink, type and sortBy, can be null:
     * Retrofit drops any query parameter whose value is null. For example, categoryId null, a
     * permalink set, and type and sortBy null give a query of only permalink, from and limit; from
     * and limit are ints, so they are always sent.
     */
    @GET("api/v1/topics")
    Call<DeskTopicsList> getTopics(@Query("categoryId") Long categoryId, @Query("permalink") String categoryPermalink, @Query("type") String type,
                                   @Query("sortBy") String sortBy, @Query("from") int from, @Query("limit") int limit);

    @GET("api/v1/topics/search")
    Call<DeskTopicsList> searchTopics(@Query("searchStr") String searchStr, @Query("from") int from, @Query("limit") int limit);

    @GET("api/v1/topics/drafts")
    Call<DeskCommunityTopicDraftListResponse> getDraftTopics(@Query("from") int from, @Query("limit") int limit);

    @POST("api/v1/topics")
    Call<DeskForumResponse> addTopic(@Body JsonObject topic);

    /**
     * getTopic and deleteTopic take the topic id as a String and the other topic calls take it as
     * a long; both give the same path for the same number.
     */
    @GET("api/v1/topics/{topicId}")
    Call<DeskForumResponse> getTopic(@Path("topicId") String topicId);

    @PATCH("api/v1/topics/{topicId}")
    Call<DeskForumResponse> updateTopic(@Path("topicId") long topicId, @Body JsonObject topic);

    @DELETE("api/v1/topics/{topicId}")
    Call<Void> deleteTopic(@Path("topicId") String topicId);

    /**
     * The target category is named in the JsonObject body, and the answer has no body to read.
     */
    @POST("api/v1/topics/{topicId}/move")
    Call<Void> moveTopic(@Path("topicId") long topicId, @Body JsonObject category);

    @POST("api/v1/topics/{topicId}/follow")
    Call<Void> followTopic(@Path("topicId") long topicId);

    @POST("api/v1/topics/{topicId}/unfollow")
    Call<Void> unfollowTopic(@Path("topicId") long topicId);

    @POST("api/v1/topics/{topicId}/vote")
    Call<Void> voteTopic(@Path("topicId") long topicId);

    @Streaming
    @GET("api/v1/topics/{topicId}/attachments/{attachmentId}/content")
    Call<ResponseBody> getTopicAttachment(@Path("topicId") long topicId, @Path("attachmentId") String attachmentId);

    @GET("api/v1/topics/{topicId}/comments")
    Call<DeskDataListResponse<DeskForumCommentResponse>> getTopicComments(@Path("topicId") long topicId, @Query("from") int from, @Query("limit") int limit);

    @POST("api/v1/topics/{topicId}/comments")
    Call<DeskForumCommentResponse> addTopicComment(@Path("topicId") long topicId, @Body JsonObject comment);

    @PATCH("api/v1/topics/{topicId}/comments/{commentId}")
    Call<DeskForumCommentResponse> updateTopicComment(@Path("topicId") long topicId, @Path("commentId") long commentId, @Body JsonObject comment);

    /**
     * The answer is parsed as a DeskForumCommentResponse, the same type as a comment; for a reply,
     * its commentId holds the parent comment's id.
     */
    @POST("api/v1/topics/{topicId}/comments/{commentId}/replies")
    Call<DeskForumCommentResponse> addTopicCommentReply(@Path("topicId") long topicId, @Path("commentId") long commentId, @Body JsonObject reply);

    @DELETE("api/v1/topics/{topicId}/comments/{commentId}")
    Call<Void> deleteTopicComment(@Path("topicId") long topicId, @Path("commentId") long commentId);

    /**
     * Deleting a reply needs all three ids, while deleteTopicComment addresses a top-level comment
     * with two.
     */
    @DELETE("api/v1/topics/{topicId}/comments/{commentId}/replies/{replyId}")
    Call<Void> deleteTopicCommentReply(@Path("topicId") long topicId, @Path("commentId") long commentId, @Path("replyId") long replyId);

    @Streaming
    @GET("api/v1/topics/{topicId}/comments/{commentId}/attachments/{attachmentId}/content")
    Call<ResponseBody> getTopicCommentAttachment(@Path("topicId") long topicId, @Path("commentId") long commentId, @Path("attachmentId") String attachmentId);

    // user

    @GET("api/v1/myProfile")
    Call<DeskProfileResponse> getProfile();

    /**
     * Gson writes the map as a flat JSON object of string values, and the answer is kept as a raw
     * JsonObject rather than a model.
     */
    @PATCH("api/v1/myProfile")
    Call<JsonObject> updateProfile(@Body Map<String, String> fields);

    @POST("api/v1/devices")
    Call<JsonObject> registerDevice(@Body JsonObject device);

    /**
     * Removes a device by insId, which goes into the path as a String.
     */
    @DELETE("api/v1/devices/{insId}")
    Call<Void> deregisterDevice(@Path("insId") String insId);
}
