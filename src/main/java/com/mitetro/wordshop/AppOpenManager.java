/*
 * Shows a full-screen app-open ad each time the whole app returns to the foreground, and keeps the
 * next ad loading. The constructor hooks the instance into two lifecycles. The process lifecycle's
 * ON_START drives onStart. Every activity's callbacks keep currentActivity pointing at the
 * activity to show over. The first foreground only starts a load; a later one shows the loaded ad
 * if none is on screen and fiveMinutesPassed() allows it. Dismissal clears the ad and starts the
 * next load.
 */
package com.mitetro.wordshop;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows an app-open ad when the app comes to the foreground, at most once in 5 minutes
 * (StarterApplication.fiveMinutesPassed()), and loads the next one.
 * AppOpenManager_LifecycleAdapter calls it.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenManager";

    private final StarterApplication myApplication;
    /**
     * Null until an asynchronous load succeeds, and null again after each dismissal; onStart reads
     * null as "load instead of show".
     */
    private AppOpenAd appOpenAd;
    /**
     * The latest started or resumed activity, which show() draws the ad over.
     */
    private Activity currentActivity;
    /**
     * True between the shown and dismissed callbacks, so a foreground while the ad is up does not
     * show it a second time.
     */
    private boolean isShowingAd;

    public AppOpenManager(StarterApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START once, when the app's first activity starts, so
        // moving between screens inside the app brings no ad.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    //アプリ起動広告の読み込み
    private void fetchAd() {
        // The result arrives later through the callback; a failure only logs, leaving appOpenAd
        // null so the next onStart starts another load.
        AppOpenAd.load(myApplication, myApplication.getString(R.string.appOpenID),
                new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        if (isShowingAd || !StarterApplication.fiveMinutesPassed()) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Each ad object is shown once: it is cleared and a fresh one is loaded for the
                // next eligible foreground.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        //表示した時刻を fiveMinutesPassed() と同じ形式で保存
        PreferenceManager.getDefaultSharedPreferences(myApplication).edit()
                .putString("rewardInterval", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()))
                .commit();
        // The time was stored before this call, so fiveMinutesPassed() holds back the next showing
        // for 5 minutes from now.
        appOpenAd.show(currentActivity);
    }

    /**
     * Runs on the same ON_START event as onStart and only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d(TAG, "App in foreground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d(TAG, "App in background");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whenever any activity is destroyed, so a destroyed activity is not kept for
        // showing an ad.
        currentActivity = null;
    }
}
