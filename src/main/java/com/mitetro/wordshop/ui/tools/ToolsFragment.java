/*
 * Shows a web page picked by the device language in a WebView, then hides parts of that page by
 * injecting scripts once loading finishes. It also preloads an interstitial ad and, after a
 * three-second delay, increments a counter stored in shared preferences. onCreateView builds the
 * view, chooses the page, attaches WebViewClientSample, starts the ad load whose callbacks set the
 * interstitial field, and posts the delayed counter task. displayInterstitial depends on that
 * field being filled by a successful load.
 */
package com.mitetro.wordshop.ui.tools;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.mitetro.wordshop.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class ToolsFragment extends Fragment {

    private ToolsViewModel toolsViewModel;
    private InterstitialAd interstitial;
    WebView myWebView;
    /**
     * Captured at object creation, so this instance keeps the language it had then, even if the
     * system locale changes later.
     */
    Locale locale = Locale.getDefault();
    String language;
    String country;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        toolsViewModel =
                ViewModelProviders.of(this).get(ToolsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_tools, container, false);

        //　言語取得
        language = locale.getLanguage();
        country = locale.getCountry();

        myWebView = root.findViewById(R.id.webview);

        //　User-Agent取得
        String userAgent = myWebView.getSettings().getUserAgentString();
        // User-Agent設定(変更)
        myWebView.getSettings().setUserAgentString(userAgent +
                " Mozilla/5.0 (Android 4.4; Mobile; rv:46.0) Gecko/46.0 Firefox/46.0");

        //　言語別で開く
        if (language.equals("ja"))
        {
            // 日本Webページ開く
            myWebView.loadUrl("https://shop-guide.example/privacy-policy/");
            // Enables scripts so that the javascript: URLs loaded in onPageFinished can run and
            // hide the page parts.
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }
        else if (language.equals("zh"))
        {
            // 台湾Webページ開く
            myWebView.loadUrl("https://shop-guide.example/zh_tw/privacy_policy/");
            // Any zh locale lands here, with or without a region.
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }
        else
        {
            // 日本Webページ開く
            myWebView.loadUrl("https://shop-guide.example/privacy-policy/");
            // Every language except zh gets the same page as the ja branch.
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }

        //　インタースティシャル広告読み込み
        String adUnitId = getString(R.string.interstitialID);
        // Built with no extra targeting; the unit id comes from the interstitialID string
        // resource.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The callback arrives later: on success the loaded ad is stored in interstitial, and on
        // failure the field is reset to null.
        InterstitialAd.load(getActivity(),adUnitId, adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitial = null;
                    }
                });

        // Posted to the main looper with a 3000 ms delay; it can fire after the user has left this
        // screen.
        new Handler(Looper.getMainLooper()).postDelayed(
            new Runnable() {
                    @Override
                    public void run() {
                        // Once the fragment is detached, getActivity is null and there is no
                        // context for preferences, so the task returns early.
                        if (getActivity() == null) {
                            return;
                        }
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        int startcount = prefs.getInt("START",0);
                        // commit is synchronous, so the read on the next line returns the
                        // incremented value. The START key is in the same default preferences that
                        // SlideshowFragment updates.
                        prefs.edit().putInt("START",startcount + 1).commit();
                        startcount = prefs.getInt("START",0); //最新値取得
                        Log.d("START-", String.valueOf(startcount));
                        // Matches every third increment: a stored 5 becomes 6, and 6 % 3 is 0; a
                        // stored 6 becomes 7, and 7 % 3 is 1.
                        if ((startcount % 3) == 0)
                        {
                        }
                    }
                },
                3000);

        return root;
    }

    //インタースティシャル広告表示用メソッド
    private void displayInterstitial() {
        // A null field means the ad has not loaded yet or failed to load; then only a debug
        // message is logged.
        if (interstitial != null) {
            interstitial.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Non-static inner class, so it reaches this fragment's myWebView and getContext directly.
     */
    private class WebViewClientSample extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        //エラー処理
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // The deprecated callback with errorCode and failingUrl; every failure it reports
            // shows the same long, centered toast.
            if(myWebView != null) {
                Toast toast = Toast.makeText(getContext(), "Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Each of ten passes runs eight separate javascript: URLs, and each one hides one
            // element with display:none. A missing element breaks only its own statement.
            // Space-separated class names match elements that have all of them, and [0] picks only
            // the first match.
            for (int i = 1; i <= 10; i++) {
                myWebView.loadUrl("javascript:document.getElementsByClassName('navbar navbar-default')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('row padding-top-10 padding-bottom-10')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('entry-footer')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('header-top-info-1')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('footer-sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('row padding-top-20 padding-bottom-10 ')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementById('custom-header').setAttribute(\"style\",\"display:none;\");");
            }
        }


    }
}
