package com.teltera.qdcpos.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.deskportalsdk.android.model.DeskAttachment;
import com.zoho.deskportalsdk.android.network.DeskAPIService;
import com.zoho.deskportalsdk.android.network.DeskTicketResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketThreadResponse;
import com.zoho.deskportalsdk.android.network.DeskTicketsResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The help-desk server replacement's core rules, through the SDK's own Retrofit interface so the
 * answers are read into the SDK's models.
 */
public class DeskServerTest {

    private static final String ANNA = "anna-user-token";
    private static final String BEN = "ben-user-token";

    private DeskServer server;

    @Before
    public void startServer() throws IOException {
        server = DeskServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The API as a user with this token (null: a guest) reaches it. */
    private DeskAPIService api(final String token) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return token == null ? chain.proceed(chain.request())
                        : chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
            }
        }).build();
        return new Retrofit.Builder().baseUrl(server.baseUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(DeskAPIService.class);
    }

    private static JsonObject ticket(String subject, String email) {
        JsonObject t = new JsonObject();
        t.addProperty("departmentId", "10001");
        t.addProperty("subject", subject);
        t.addProperty("description", "Two shirts are missing from the order.");
        if (email != null) {
            t.addProperty("email", email);
            t.addProperty("contactName", "Anna K.");
        }
        return t;
    }

    private static boolean listed(Response<DeskTicketsResponse> tickets, String subject) {
        if (tickets.body() == null) {
            return false;
        }
        for (DeskTicketResponse t : tickets.body().getData()) {
            if (subject.equals(t.getSubject())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void guestTicketIsStoredAndListedForTheUserWithItsEmail() throws IOException {
        Response<DeskTicketResponse> created = api(null).createGuestTicket(ticket("Missing shirts", "ANNA@example.com")).execute();
        assertEquals(200, created.code());
        assertEquals("101", created.body().getTicketNumber());

        assertTrue(listed(api(ANNA).getTickets(1, 25).execute(), "Missing shirts"));
        assertEquals(204, api(BEN).getTickets(2, 25).execute().code());
        assertTrue(!listed(api(BEN).getTickets(1, 25).execute(), "Missing shirts"));
        assertEquals("Open", api(ANNA).getTicket(created.body().getId()).execute().body().getStatus());

        Response<DeskTicketResponse> noEmail = api(null).createGuestTicket(ticket("No email", null)).execute();
        assertEquals(422, noEmail.code());
        assertTrue(noEmail.errorBody().string().contains("Email is required"));
    }

    @Test
    public void replyWithAnUploadShowsInTheTicketsThreads() throws IOException {
        DeskAPIService anna = api(ANNA);
        String ticketId = anna.createTicket(ticket("Torn collar", null)).execute().body().getId();

        RequestBody file = RequestBody.create(MediaType.parse("text/plain"), "collar photo");
        DeskAttachment upload = anna.upload(MultipartBody.Part.createFormData("file", "collar.txt", file)).execute().body();
        assertEquals("collar.txt", upload.getName());

        JsonObject reply = new JsonObject();
        reply.addProperty("content", "Here is a photo of the collar.");
        JsonArray uploads = new JsonArray();
        uploads.add(upload.getId());
        reply.add("uploads", uploads);
        assertEquals(200, anna.reply(ticketId, reply).execute().code());

        List<DeskTicketThreadResponse> threads = anna.getThreads(ticketId, 1, 25).execute().body().getData();
        assertEquals(2, threads.size());
        assertEquals("Here is a photo of the collar.", threads.get(0).getContent());
        assertEquals("Two shirts are missing from the order.", threads.get(1).getContent());
        assertEquals("2", anna.getTicket(ticketId).execute().body().getThreadCount());
        assertEquals("collar photo", anna.getThreadAttachment(Long.parseLong(ticketId), Long.parseLong(threads.get(0).getId()), upload.getId())
                .execute().body().string());

        assertEquals(403, api(BEN).getThreads(ticketId, 1, 25).execute().code());
    }

    @Test
    public void unknownTokenIsRefused() throws IOException {
        assertEquals("Anna Kowalski", api(ANNA).getProfile().execute().body().getFullName());

        Response<?> unknown = api("no-such-token").getProfile().execute();
        assertEquals(401, unknown.code());
        assertTrue(unknown.errorBody().string().contains("\"message\""));
        assertEquals(401, api("no-such-token").getDepartments().execute().code());
        assertEquals(401, api(null).getTickets(1, 25).execute().code());
    }
}
