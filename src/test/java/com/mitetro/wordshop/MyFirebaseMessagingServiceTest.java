/*
 * Builds the messaging service that the manifest registers for Firebase's MESSAGING_EVENT and
 * feeds it messages and token events under Robolectric. Each message carries a url in its data and
 * a notification body. The tests check that only an absolute web URL starts a viewer activity and
 * that the body is always posted as notification 0. They also check what token handling logs.
 */
package com.mitetro.wordshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages and tokens, handed to the service that the manifest declares for Firebase. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application, which records started activities and posted notifications.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void webUrlOpensViewerAndBodyPostsNotification() {
        service().onMessageReceived(message("https://shop.example/sale/", "Sale today"));

        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("https://shop.example/sale/"), viewer.getData());
        // assertEquals on the whole flags value means NEW_TASK must be the only flag; a service
        // has no task of its own, so starting an activity from it needs that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, viewer.getFlags());

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(0);
        // Android 8 and later show it only in a channel that exists.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Notification", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sale today", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification must lead back into MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherUrlsOpenNothingWhileTheBodyIsStillPosted() {
        // A non-web scheme, https with no host, and a URL with no scheme: none of these may start
        // a viewer.
        for (String url : new String[] {"market://details?id=x", "https://", "shop.example/sale/"}) {
            service().onMessageReceived(message(url, "Hello " + url));

            // getNextStartedActivity takes the intent off the recorded queue, so null means this
            // message started nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Every message reuses id 0, so this reads the notification posted in this turn of the
            // loop.
            Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
            assertEquals("Hello " + url, notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    @Test
    public void tokenEventsAreLoggedAndRefreshReadsTheToken() {
        // Token refresh reads the token through Firebase, so the Firebase app is set up first, as
        // its init provider does at app start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        MyFirebaseMessagingService service = service();

        service.onNewToken("token");
        service.onTokenRefresh();

        // The first log of each tag: onNewToken logs under FIREBASE and onTokenRefresh under
        // MyFirebaseMsgService.
        assertEquals("[SERVICE] Token received", ShadowLog.getLogsForTag("FIREBASE").get(0).msg);
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(0).msg);
    }

    /** The service Firebase delivers to: the one the manifest declares for MESSAGING_EVENT. */
    private MyFirebaseMessagingService service() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // The class comes from resolving the event against the manifest, so a manifest that
        // registers some other class fails the cast below.
        String name = context.getPackageManager().resolveService(event, 0).serviceInfo.name;
        try {
            return (MyFirebaseMessagingService) Robolectric.buildService(
                    Class.forName(name).asSubclass(Service.class)).create().get();
        } catch (ClassNotFoundException e) {
            // A declared class that cannot be loaded fails the test instead of passing silently.
            throw new AssertionError(e);
        }
    }

    /** A message as Firebase hands it on: its data, and a notification with a body. */
    private static RemoteMessage message(String url, String body) {
        Bundle bundle = new Bundle();
        // The url travels in the data payload, apart from the notification part.
        bundle.putString("url", url);
        // gcm.n.e set to "1" marks the bundle as carrying a notification, whose body text is
        // gcm.n.body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }
}
