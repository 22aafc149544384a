package com.teltera.qdcpos;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.teltera.qdcpos.auth.QdcSessionManager;
import com.teltera.qdcpos.stubserver.StoreServer;
import com.teltera.qdcpos.ui.activities.LoginActivity;
import com.teltera.qdcpos.ui.activities.MainActivity;
import com.teltera.qdcpos.utils.AppSharedPrefrences;
import com.teltera.qdcpos.utils.OrdersCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the store backend replacement started in-process on a free port with the app's
 * base-URL preference pointing at it, the device activated the way a valid activation leaves it
 * (QdcSessionManager.activateApp with a store code), and a log-in through LoginActivity.
 */
public final class TestBackend {
    /** A store, user and password of the server's seed data (stubs/server/resources/store-data.json). */
    public static final String STORE_CODE = "FP01";
    public static final String USER = "driver1";
    public static final String PASSWORD = "drive123";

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

    public final StoreServer server;

    private TestBackend(StoreServer server) {
        this.server = server;
    }

    /**
     * Starts a server with fresh seed data and points the app at it. The app's singletons that
     * hold the preferences of an earlier test's application are dropped first.
     */
    public static TestBackend start() throws Exception {
        clearStatic(QdcSessionManager.class, "instance");
        clearStatic(AppSharedPrefrences.class, "mSharedPreferences");
        OrdersCache.setOrders(null);
        StoreServer server = StoreServer.start(0);
        AppSharedPrefrences.getAppSharedPrefrencesInstace().setBaseUrl(server.baseUrl());
        return new TestBackend(server);
    }

    public void stop() {
        server.stop();
    }

    /** Marks the device activated for STORE_CODE, as a valid activation reply would. */
    public void activate() {
        QdcSessionManager.getInstance(RuntimeEnvironment.getApplication())
                .activateApp(new ArrayList<>(Collections.singletonList(STORE_CODE)));
    }

    /** Opens LoginActivity, fills in the form and taps proceed. */
    public static LoginActivity submitLogin(String storeCode, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.storeCodeEt)).setText(storeCode);
        ((EditText) login.findViewById(R.id.usernameEt)).setText(user);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(password);
        login.findViewById(R.id.proceedBtn).performClick();
        return login;
    }

    /** Activates, logs in as USER and starts the MainActivity that LoginActivity opens. */
    public MainActivity loginToMain() {
        activate();
        final LoginActivity login = submitLogin(STORE_CODE, USER, PASSWORD);
        waitUntil("LoginActivity to open the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
