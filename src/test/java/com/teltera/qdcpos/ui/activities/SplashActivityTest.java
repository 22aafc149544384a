/*
 * Starts whichever activity the app's launcher intent names and checks the splash screen: its
 * version text, and the activity it opens after its 2500 ms wait. With nobody logged in it opens
 * the login screen on its activation panel. After a login it first refreshes the stored base URL
 * and moves to the dashboard only once both that reply and the timer are done.
 */
package com.teltera.qdcpos.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.teltera.qdcpos.R;
import com.teltera.qdcpos.TestBackend;
import com.teltera.qdcpos.utils.AppSharedPrefrences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Starts the activity the launcher starts. */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws ClassNotFoundException {
        // The launcher component is read from the package manager, so the test fails if the
        // manifest's launcher is not the splash screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName gives Class<?>; the cast is unchecked, and the launcher must name an
        // Activity.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(screen, launcher).setup().get();
    }

    @Test
    public void showsTheVersionAndOpensTheActivationPanelWhenNobodyIsLoggedIn() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals("App version: 1.0", ((TextView) splash.findViewById(R.id.txtVersionName)).getText().toString());

        // idleFor advances the main looper clock by 2500 ms, running what the splash scheduled for
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.activationPinLayout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.loginLayout).getVisibility());
    }

    @Test
    public void refreshesTheBaseUrlOfALoggedInUserThenOpensMainActivity() throws Exception {
        backend.loginToMain();
        AppSharedPrefrences prefs = AppSharedPrefrences.getAppSharedPrefrencesInstace();
        // The API base URL left by the login, which the refresh must store again.
        String apiBaseUrl = prefs.getBaseUrl();
        // the server's root; the refresh must store the client's API base URL again
        prefs.setBaseUrl(backend.server.baseUrl());

        Activity splash = launch();
        // The stored URL returning to the API base URL shows that the refresh reply has been
        // handled.
        TestBackend.waitUntil("the base URL reply", () -> apiBaseUrl.equals(prefs.getBaseUrl()));
        // the reply alone does not leave the splash: the timer must be in too
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows that the splash closed itself as it opened the dashboard.
        assertTrue(splash.isFinishing());
    }
}
