// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /**
     * The stand-in's own load: reaches no ad network and answers later on the main looper, with
     * the ad for a non-empty ad unit id, else with an error that says why.
     */
    public void answerLater(String adUnitId, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onAdFailedToLoad(new LoadAdError("No ad unit id was given"));
            } else {
                onAdLoaded(ad);
            }
        });
    }
}
