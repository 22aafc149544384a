/*
 * Stand-in for SalesIQ's ZohoLiveChat (the live chat SDK is not served by any registry). Chat
 * does nothing here; the calls are accepted so the SDK's code runs.
 */
package com.zoho.livechat.android;

import android.app.Application;
import android.content.Context;

import com.zoho.commons.ChatComponent;

import java.util.List;
import java.util.Map;

public class ZohoLiveChat {

    private static final ApplicationManager applicationManager = new ApplicationManager();

    public static ApplicationManager getApplicationManager() {
        return applicationManager;
    }

    public static class ApplicationManager {
        private Application application;

        public Application getApplication() {
            return application;
        }

        public void setApplication(Application application) {
            this.application = application;
        }
    }

    public static class Chat {
        public static void setLanguage(String language) {
        }

        public static void setVisibility(ChatComponent component, boolean visible) {
        }

        /**
         * Opens no chat window in this stub, unlike the SalesIQ SDK, where show() brings up the
         * chat screen.
         */
        public static void show() {
        }

        public static void setDepartments(List<String> departments) {
        }
    }

    public static class Notification {
        public static void enablePush(String token, boolean isTestDevice) {
        }

        public static void disablePush(String token, boolean isTestDevice) {
        }

        public static void handle(Context context, Map extras, int icon) {
        }
    }
}
