/*
 * Turns push messages into notifications and registers push tokens with an in-process
 * StandInServer, which is started before each test and stopped after it. service builds
 * FCMIntentService the way the app process would, starting Firebase first if needed. receive hands
 * it a message bundle and waits for the notification with the expected id. ShadowPushService
 * replaces the device's token source, and only the test that names it in @Config uses it. Server
 * state is read under its lock.
 */
package com.lorrolor.lorrolor.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lorrolor.lorrolor.AppDriver;
import com.lorrolor.lorrolor.FCMIntentService;
import com.lorrolor.lorrolor.ManagementApp;
import com.lorrolor.lorrolor.SplashActivity;
import com.lorrolor.lorrolor.data.login.LoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import standin.Account;
import standin.StandInServer;

/** Push messages become notifications that open the app; the push token reaches the stand-in. */
@RunWith(ShellRunner.class)
public class PushTest {
    /**
     * The token that ShadowPushService hands out; the last test expects it in each account's
     * regIds.
     */
    static final String TOKEN = "device-push-token-1";
    private StandInServer server;

    /** The device's push service (Play services), which hands the app its token. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowPushService {
        @Implementation
        public Task<InstanceIdResult> getInstanceId() {
            // Tasks.forResult returns a Task that is already complete, so listeners get the token
            // without waiting.
            return Tasks.forResult(new InstanceIdResult() {
                @Override
                public String getId() {
                    return "device-id";
                }

                @Override
                public String getToken() {
                    return TOKEN;
                }
            });
        }
    }

    @Before
    public void servers() throws Exception {
        server = Shell.serverInProcess();
    }

    @After
    public void reset() {
        Shell.stopServerInProcess();
        AppDriver.reset();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The service as Firebase starts it in the app's process (whose start initialises Firebase). */
    private static FCMIntentService service() {
        // Firebase is started only when no app exists yet, since starting the default app a second
        // time throws.
        if (FirebaseApp.getApps(AppDriver.app()).isEmpty()) FirebaseApp.initializeApp(AppDriver.app());
        return Robolectric.setupService(FCMIntentService.class);
    }

    private static Notification receive(Bundle message, int id) {
        service().onMessageReceived(new RemoteMessage(message));
        Notification[] shown = new Notification[1];
        // The notification is posted in the background, so this polls the shadow
        // NotificationManager. The one-slot array carries the value found out of the lambda, which
        // can't assign to a local variable.
        AppDriver.waitFor("notification " + id, () -> (shown[0] = shadowOf(notifications()).getNotification(id)) != null);
        return shown[0];
    }

    @Test
    public void aDataMessageBecomesANotificationWhoseTapOpensTheApp() throws Exception {
        Bundle data = new Bundle();
        data.putString("id", "7");
        data.putString("headline", "New templates");
        data.putString("story", "Three new designs");
        data.putString("image", "http://feeds.example/images/templates.jpg");
        Notification n = receive(data, 7);

        assertEquals("New templates", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Three new designs", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("general", n.getChannelId());
        assertNotNull("the picture from the stand-in", n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        AppDriver.start(tap);
        AppDriver.follow("MainActivity");
    }

    @Test
    public void aNotificationMessageShowsItsTitleAndBody() {
        Bundle message = new Bundle();
        // These gcm.n keys are how a RemoteMessage bundle carries a notification payload; such a
        // message is expected under notification id 0.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Maintenance tonight");
        message.putString("gcm.n.body", "The platform is down from 2 to 3.");
        Notification n = receive(message, 0);
        assertEquals("Maintenance tonight", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The platform is down from 2 to 3.", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNewTokenRegistersTheDevice() throws Exception {
        // The server is read straight after onNewToken returns, with no wait, so the registration
        // must be complete by then. The device's user id "1", the new token and the app name must
        // be recorded.
        service().onNewToken("refreshed-token");
        synchronized (server.state()) {
            JsonObject device = server.state().catalogueArray("pushDevices").get(0).getAsJsonObject();
            assertEquals("refreshed-token", device.get("regid").getAsString());
            assertEquals("1", device.get("userid").getAsString());
            assertEquals("Lorrolor", device.get("appname").getAsString());
        }
    }

    @Test
    @Config(shadows = ShadowPushService.class)
    public void theStartRegistersThePushTokenForEverySavedAccount() throws Exception {
        // Two saved logins are inserted before launch, each holding a login id, a user id and a
        // username.
        for (String[] a : new String[][] {{"1", "3001", "demo"}, {"2", "3002", "owner"}}) {
            LoginEntity login = new LoginEntity();
            login.setLoginId(a[0]);
            login.setUserId(a[1]);
            login.setUsername(a[2]);
            AppDriver.query(() -> {
                ManagementApp.DB.getLoginDao().insert(login);
                return null;
            });
        }
        AppDriver.launch();
        AppDriver.follow("MainActivity");

        AppDriver.waitFor("both registrations", () -> {
            synchronized (server.state()) {
                // Accounts are looked up by user id (3001 and 3002), not by login id, and each
                // must have received the shadow's token.
                Account demo = server.state().account("3001"), owner = server.state().account("3002");
                return demo.regIds.contains(TOKEN) && owner.regIds.contains(TOKEN);
            }
        });
    }
}
