package com.zoho.deskportalsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teltera.qdcpos.stubserver.DeskServer;
import com.zoho.accounts.clientframework.IAMClientSDK;
import com.zoho.deskportalsdk.android.localdata.DeskFileHandler;
import com.zoho.deskportalsdk.android.localdata.DeskPortalSDKDatabase;
import com.zoho.deskportalsdk.android.network.DeskAPIBaseRepository;
import com.zoho.deskportalsdk.android.network.DeskCallback;
import com.zoho.deskportalsdk.android.repository.DeskAPIProviderRepository;
import com.zoho.deskportalsdk.android.repository.DeskBaseRepository;
import com.zoho.deskportalsdk.android.util.DeskUtil;
import com.zoho.deskportalsdk.android.util.NotificationUtil;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the help-desk tests: the help-desk server replacement in-process on a free
 * port, and a fresh SDK pointed at it. The SDK's singletons outlive a Robolectric test (they hold
 * the previous test's application), so they are dropped first.
 */
public final class DeskTestSupport {

    private DeskTestSupport() {
    }

    /**
     * Starts the server, points desk_domain at it and initialises a new SDK on this test's
     * application.
     */
    public static DeskServer startServerAndSdk() throws Exception {
        resetSingleton(ZohoDeskPortalSDK.class, "instance");
        resetSingleton(DeskFileHandler.class, "instance");
        resetSingleton(DeskUtil.class, "instance");
        resetSingleton(DeskPortalSDKDatabase.class, "instance");
        resetSingleton(DeskBaseRepository.class, "instance");
        resetSingleton(DeskAPIProviderRepository.class, "instance");
        resetSingleton(DeskAPIBaseRepository.class, "apiService");
        resetSingleton(NotificationUtil.class, "instance");
        resetSingleton(IAMClientSDK.class, "instance");
        DeskServer server = DeskServer.start(0);
        System.setProperty("desk_domain", server.baseUrl());
        ZohoDeskPortalSDK.getInstance(application()).initDesk(60001L, "desk-app-key", ZohoDeskPortalSDK.DataCenter.US,
                new DeskConfig.Builder().build());
        return server;
    }

    /**
     * startServerAndSdk before each test of the class that holds it as a @Rule, and the server
     * stopped after.
     */
    public static final class ServerAndSdk extends ExternalResource {

        private DeskServer server;

        @Override
        protected void before() throws Throwable {
            server = startServerAndSdk();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public DeskServer server() {
            return server;
        }
    }

    private static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    public static ZohoDeskPortalSDK sdk() {
        return ZohoDeskPortalSDK.getInstance(application());
    }

    /**
     * Signs the user of the token in through setUserToken and waits for the SDK to report it.
     */
    public static void signIn(String userToken) throws Exception {
        final boolean[] done = new boolean[1];
        sdk().setUserToken(userToken, new DeskCallback.DeskSetUserCallback() {
            @Override
            public void onUserSetSuccess() {
                done[0] = true;
            }

            @Override
            public void onException(DeskCallback.DeskException e) {
                fail("setUserToken failed: " + e.getMessage());
            }
        });
        waitFor("the user to be set", () -> done[0]);
    }

    /**
     * Runs the main looper (server answers are posted to it) until the condition holds; fails
     * after 10 seconds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * The shown TextView under root whose text (trimmed: HTML leaves line breaks) is text, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the list row that shows the text.
     */
    public static void clickRow(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("No row shows " + text);
        }
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Taps the item of the latest dialog's list that reads text.
     */
    public static void choose(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("The dialog offers no " + text);
    }

    /**
     * Picks a new file of the text through the screen's attach menu (the file chooser answering
     * with it), as a user does.
     */
    public static void attachFile(Activity screen, String name, String text) throws Exception {
        File file = new File(application().getCacheDir(), name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        shadowOf(application()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.desk_ticket_attach_newfiles);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
