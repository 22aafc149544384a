/*
 * main only reports, through JUnitCore and the exit status; the nested Host test does the work.
 * Host starts the two stub servers, builds each activity the previous one started, then prints the
 * visible texts, draws the screenshot and stops the servers.
 */
package com.teltera.qdcpos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltera.qdcpos.stubserver.DeskServer;
import com.teltera.qdcpos.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app outside Maven Surefire. Android code has no plain main(): Robolectric is the host,
 * so main() asks JUnit to run a one-method Robolectric class. It starts the store and help-desk
 * replacements, points the app's base URL and the SDK's desk_domain at them, launches
 * SplashActivity, follows the screens it opens, prints the activity that shows with its visible
 * texts and saves a screenshot as target/launch.png.
 */
public final class Launcher {
    public static void main(String[] args) {
        // Runs Host as an ordinary JUnit class; Robolectric comes in through its RunWith
        // annotation.
        Result result = new JUnitCore().run(Host.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // Exit code 0 only when every test passed, so a calling script can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics make root.draw produce real pixels for the screenshot.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void launch() throws Exception {
            TestBackend backend = TestBackend.start();
            System.out.println("store replacement at " + backend.server.baseUrl());
            DeskServer desk = DeskServer.start(0);
            // Set before SplashActivity is built, so the value is in place when the app starts.
            System.setProperty("desk_domain", desk.baseUrl());
            System.out.println("help-desk replacement at " + desk.baseUrl());
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // At most five hops; each one idles the main looper for three seconds of virtual time
            // so delayed work can run and start the next screen.
            for (int screens = 0; screens < 5; screens++) {
                shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Intent next = shadowOf(activity).getNextStartedActivity();
                // Stops when nothing was started or the intent names no component, since an
                // activity class is needed to build it here.
                if (next == null || next.getComponent() == null) break;
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            System.out.println("showing " + activity.getComponentName().getShortClassName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            File png = new File("target/launch.png");
            // createBitmap rejects zero sizes, so a root that was never laid out still gives a 1
            // by 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png.getAbsolutePath());
            backend.stop();
            desk.stop();
        }

        private static void printTexts(View v) {
            // A hidden view hides its whole subtree, so the walk stops there.
            if (!v.isShown()) return;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                // Empty text prints the hint in parentheses, or (null) when there is no hint.
                String text = t.getText().length() > 0 ? t.getText().toString() : "(" + t.getHint() + ")";
                System.out.println("  " + v.getClass().getSimpleName() + ": " + text);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
            }
        }
    }
}
