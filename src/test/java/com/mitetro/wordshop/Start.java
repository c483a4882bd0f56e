package com.mitetro.wordshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Window;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start command (see README): Android is the app's host, and here Robolectric stands in for it.
 * This class plays the host's part and no more: it creates the manifest's content providers
 * (Android does so before Application.onCreate), launches the manifest's launcher activity, taps
 * each menu entry, plays a page finishing and failing, sends the app to the background and back,
 * and delivers a push message as Firebase does; it prints what a user sees.
 * Surefire's normal run leaves it out: its name matches none of the test patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<? extends Activity> app = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity activity = app.get();
        print(activity);
        for (int id : new int[] {R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow,
                R.id.nav_tools, R.id.nav_share, R.id.nav_send}) {
            activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
            print(activity);
        }
        WebView webView = activity.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        System.out.println("page finished, last script: " + shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", webView.getUrl());
        System.out.println("page failed, toast: " + ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("START count: "
                + PreferenceManager.getDefaultSharedPreferences(context).getInt("START", 0));

        // The user leaves the app and comes back: the app-open ad loaded at the first start shows.
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("app-open ad shown at: "
                + PreferenceManager.getDefaultSharedPreferences(context).getString("rewardInterval", null));

        // Firebase delivers a push message to the service that the manifest declares for it.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        MyFirebaseMessagingService service = (MyFirebaseMessagingService) Robolectric.buildService(Class.forName(
                context.getPackageManager().resolveService(event, 0).serviceInfo.name).asSubclass(Service.class)).create().get();
        Bundle message = new Bundle();
        message.putString("url", "https://shop.example/shop_ja/");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New items in the shop");
        service.onMessageReceived(new RemoteMessage(message));
        System.out.println("push message opened: " + shadowOf(context).getNextStartedActivity());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(0);
        System.out.println("push notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
        service.onTokenRefresh();
        System.out.println("token refreshed");
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.webview);
        System.out.println(activity.getActionBar().getTitle() + ": " + shadowOf(webView).getLastLoadedUrl());
    }
}
