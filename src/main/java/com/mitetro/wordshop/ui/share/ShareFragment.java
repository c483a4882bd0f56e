/*
 * Builds a WebView screen whose page is picked from the device language; the flow is the same as
 * in the home and send screens. The nested WebViewClientSample reports load errors with a toast
 * and, after each page finishes, hides site elements through injected scripts. onCreateView also
 * begins loading an interstitial ad, stored in a field that displayInterstitial reads. It then
 * schedules a delayed increment of the "START" counter shared with the other fragments.
 */
package com.mitetro.wordshop.ui.share;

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

public class ShareFragment extends Fragment {
    private ShareViewModel shareViewModel;
    String language;
    String country;
    /**
     * Read once at construction time, so the language used below is the default in effect when
     * this fragment object was created.
     */
    Locale locale = Locale.getDefault();
    WebView myWebView;
    /**
     * Filled only by the ad load callback; null means no ad has arrived yet or the most recent
     * load failed.
     */
    private InterstitialAd interstitial;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The provider keeps one view model per fragment, so a recreated view gets the instance
        // created before. This class does not read it afterwards.
        shareViewModel =
                ViewModelProviders.of(this).get(ShareViewModel.class);
        View root = inflater.inflate(R.layout.fragment_share, container, false);

        // The code is lowercase regardless of region, so "zh" covers both zh_TW and zh_CN, and all
        // other languages fall to the final branch.
        language = locale.getLanguage();
        country = locale.getCountry();

        myWebView = root.findViewById(R.id.webview);
        // The WebView's default user agent, to which the Firefox string is appended after a space.
        String userAgent = myWebView.getSettings().getUserAgentString();
        myWebView.getSettings().setUserAgentString(userAgent + " Mozilla/5.0 (Android 4.4; Mobile; rv:46.0) Gecko/46.0 Firefox/46.0");

            // The "ja" and fallback branches load the same page. Each branch also enables
            // JavaScript and attaches the client, which the hiding scripts in onPageFinished
            // depend on.
            if (language.equals("ja")) {
                myWebView.loadUrl("https://shop.example/my-account/"); // japanese menu
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setWebViewClient(new WebViewClientSample());
            } else if (language.equals("zh")) {
                myWebView.loadUrl("https://shop.example/zh_tw/my-account-tw/");
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setWebViewClient(new WebViewClientSample());
            } else {
                // any other language falls back to the japanese menu
                myWebView.loadUrl("https://shop.example/my-account/"); // japanese menu
                myWebView.getSettings().setJavaScriptEnabled(true);
                myWebView.setWebViewClient(new WebViewClientSample());
            }

            // interstitial ID
            String adUnitId = getString(R.string.interstitialID);

            // Load an ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading happens in the background; onCreateView continues at once, and the
                // callbacks decide whether the interstitial field holds an ad.
                InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitial reference stays null until
                        // an ad is loaded.
                        interstitial = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        interstitial = null;
                    }
                });

            // start のカウントアップと表示
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // Executes on the main thread about 3000 ms later. If the fragment is no longer
                // attached, getActivity() returns null and the counter is left unchanged.
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }

                    // "START" in the default preferences is also incremented by HomeFragment and
                    // SendFragment, making it one running total for all three screens.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // 値がまだ無いときは0を読み取ります。
                    int start = pref.getInt("START", 0);
                    // プラスワンする
                    pref.edit().putInt("START", start + 1).commit();
                    // +1 を再表示
                    int newcount = pref.getInt("START", 0);
                    // commit() completes the write before returning, so newcount reflects it: an
                    // absent key gives 0, then 1 is stored and logged; a stored 12 gives 13.
                    Log.d("START-", String.valueOf(newcount));
                }
            }, 3000);

        return root;
    }
    /**
     * Presents the ad over the current activity when one is loaded, and otherwise only logs a
     * debug message.
     */
    private void displayInterstitial() {
        if (interstitial != null) {
            interstitial.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    // shows an error toast on load failure and hides page parts once loaded
    private class WebViewClientSample extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
            // myWebView is assigned before this client is set on it, so the check passes for
            // errors on this view and a centred long toast mentioning Wi-Fi appears.
            if (myWebView != null){
                Toast toast = Toast.makeText(getContext(),"Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                // message display center
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The eight scripts are repeated for ten passes. Each javascript: URL is an
            // independent script, so a missing element only makes its own call fail, and [0] is
            // the first element carrying every listed class.
            for(int i=1;i<=10;i++){
                // hide page elements not needed in the app
                myWebView.loadUrl("javascript:document.getElementsByClassName('navbar navbar-default')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('row padding-top-10 padding-bottom-10')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('entry-footer')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('header-top-info-1')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('footer-sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:document.getElementsByClassName('row padding-top-20 padding-bottom-10 ')[0].setAttribute(\"style\",\"display:none;\");");
                // Unlike the class-based lines, this one finds a single element by id.
                myWebView.loadUrl("javascript:document.getElementById('custom-header').setAttribute(\"style\",\"display:none;\");");
            }

        }
    }
}
