/*
 * Handles incoming push messages. When the data payload's url entry is an http or https address
 * with a host, it opens that address through an ACTION_VIEW intent. When the message carries a
 * notification payload, it posts a local notification whose tap opens MainActivity. The token
 * callbacks only log, and the refresh path passes the token to sendRegistrationToServer.
 */
package com.mitetro.wordshop;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "default";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Starts as an empty string rather than null, so a message without a url key still goes on
        // to the parse and logging below.
        String url = "";
        Map<String, String> data = remoteMessage.getData();
        if ( data.containsKey("url")) {
            url = data.get("url");
        }

        if (url == null) {
            Log.v("url-null@@@",url);
            return;
        }

        // A value with no http or https scheme or no host is still parsed here but is rejected by
        // isWebUri below.
        Uri uri = Uri.parse(url);

        Log.v("url@@@",url);

        if (isWebUri(uri)) {
            // 2. Intent を生成する。
            Intent i = new Intent(Intent.ACTION_VIEW, uri);

            // 3. Intent に FLAGを設定する。
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 4. Activity を起動する。
            startActivity(i);
        }


        // Logging and the notification step run whether or not a page was opened above.
        Log.d(TAG, "FROM:" + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Mesage body:" + remoteMessage.getNotification().getBody());
            // Only the body is passed on; the notification title is always the fixed text set in
            // sendNotification.
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }
    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    private void sendNotification(String messageBody) {
        //↓あとで、通知をタップした時の挙動を記述
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities stacked above an existing MainActivity, so the tap
        // does not pile a new copy on top of them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // With FLAG_ONE_SHOT and request code 0, the pending intent can be fired only once.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        //↑だとオリジナルのサウンドが使えない
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Notification")
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later drop a notification whose channel does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not duplicate it, so this can run
            // before every notification.
            notificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
    @Override
    public void onNewToken(String token){
        // Logs only that a token arrived, not the token's value.
        Log.i("FIREBASE", "[SERVICE] Token received");
    }

    /**
     * Reads the current instance-ID token and hands it to sendRegistrationToServer; the log line
     * leaves out the token itself.
     */
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
