package com.teltera.qdcpos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.stubserver.StoreServer;
import com.teltera.qdcpos.ui.activities.LoginActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.OrdersCache;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the store backend replacement started in-process on a free port with the app's
 * base-URL preference pointing at it (as a rule, or by start and stop), a log-in through
 * LoginActivity on a device activated the way a valid activation leaves it
 * (QdcSessionManager.activateApp with a store code), waiting on the main looper, following the
 * screens a screen opens, finding views, and calling the server as the app does.
 */
public final class TestBackend extends ExternalResource {
    /** A store, user and password of the server's seed data (stubs/server/resources/store-data.json). */
    public static final String STORE_CODE = "FP01";
    public static final String USER = "driver1";
    public static final String PASSWORD = "drive123";
    /** The seed data's store whose API base URL holds "7.0" (the old server version). */
    public static final String OLD_STORE_CODE = "FP70";

    static {
        // Retrofit hands replies to the main thread only on a "Dalvik" VM and otherwise calls back
        // on OkHttp's threads; it picks its platform once, so it is picked here as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestBackend.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    public StoreServer server;

    public static TestBackend start() throws Exception {
        TestBackend backend = new TestBackend();
        backend.before();
        return backend;
    }

    /**
     * Starts a server with fresh seed data and points the app at it. The app's singletons that
     * hold the preferences of an earlier test's application are dropped first.
     */
    @Override
    protected void before() throws Exception {
        clearStatic(QdcSessionManager.class, "instance");
        clearStatic(AppSharedPrefrences.class, "mSharedPreferences");
        OrdersCache.setOrders(null);
        server = StoreServer.start(0);
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setBaseUrl(server.baseUrl());
        // The driver has allowed location, which the dashboard asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public void stop() {
        after();
    }

    public MainActivity loginToMain() {
        return loginToMain(STORE_CODE);
    }

    /** Activates the device for the store, logs in there as USER and starts the MainActivity that LoginActivity opens. */
    public MainActivity loginToMain(String storeCode) {
        final LoginActivity login = submitLogin(storeCode, USER, PASSWORD);
        waitUntil("LoginActivity to open the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** Activates the device for the store and submits LoginActivity's form with the user and password. */
    public static LoginActivity submitLogin(String storeCode, String user, String password) {
        QdcSessionManager.getInstance(RuntimeEnvironment.getApplication())
                .activateApp(new ArrayList<>(Collections.singletonList(storeCode)));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.storeCodeEt)).setText(storeCode);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.proceedBtn).performClick();
        return login;
    }

    /** Starts the activity the given one started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, Duration.ZERO, condition);
    }

    /** The same with the looper's clock moving on 20 ms a round, for work posted with a delay. */
    public static void settle(String what, BooleanSupplier condition) {
        waitUntil(what, Duration.ofMillis(20), condition);
    }

    private static void waitUntil(String what, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view under root of the type that shows the text (any text when null), or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
            return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Calls the server under the app's base URL with the session's token: a GET, or a POST of the body. */
    public static JsonElement call(String path, JsonObject body) throws IOException {
        Request.Builder request = new Request.Builder().url(AppSharedPrefrences.getAppSharedPrefrencesInstace().getBaseUrl() + path)
                .header("Token", QdcSessionManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
        if (body != null)
            request.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /** An order as the server now holds it, read through OrderSummaryDetails (the deliver screens' call). */
    public static JsonObject order(String bookingNumber) throws IOException {
        QdcSessionManager session = QdcSessionManager.getInstance(RuntimeEnvironment.getApplication());
        return call("OrderSummaryDetails/" + session.getClientId() + "/" + session.getBranchId() + "/" + bookingNumber, null)
                .getAsJsonObject();
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
