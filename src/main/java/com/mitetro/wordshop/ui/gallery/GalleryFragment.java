/*
 * Shows a shop cart page in a WebView, picked by device language. After each page finishes
 * loading, it injects scripts that hide the site's header, sidebars and footers. It also loads an
 * interstitial ad into a field that displayInterstitial shows once it is ready. Three seconds
 * after the view is built, it increments a START counter in shared preferences. The inner client
 * shares the myWebView field, using it to run the hiding scripts and to show an error toast.
 */
package com.mitetro.wordshop.ui.gallery;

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

public class GalleryFragment extends Fragment {

    private GalleryViewModel galleryViewModel;
    String language;
    String country;
    WebView myWebView;

    /**
     * Captured when the fragment object is created, so a later change of system locale is not seen
     * by this instance.
     */
    Locale locale = Locale.getDefault();

    private InterstitialAd interstitial;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        galleryViewModel =
                ViewModelProviders.of(this).get(GalleryViewModel.class);
        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        language = locale.getLanguage();
        country = locale.getCountry();



        myWebView = root.findViewById(R.id.webview);
        //User-Agentセット
        String ua = myWebView.getSettings().getUserAgentString();
        // Appends a fixed Firefox-style token to the WebView's own user agent instead of replacing
        // it, so the site receives both.
        ua += " Mozilla/5.0 (Android 4.4; Mobile; rv:46.0) Gecko/46.0 Firefox/46.0";
        myWebView.getSettings().setUserAgentString(ua);

        //Webviewロード
        if(language.equals("ja")) {
            myWebView.loadUrl("https://shop-site.example/cart/");
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }else if(language.equals("zh")){
            myWebView.loadUrl("https://shop-site.example/zh_tw/cart-tw/");
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }else{
            myWebView.loadUrl("https://shop-site.example/cart/");
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.setWebViewClient(new WebViewClientSample());
        }

        //インタースティシャル読み込み
        String adUnitId = getString(R.string.interstitialID);

        // Request an ad
        AdRequest adRequest = new AdRequest.Builder().build();


        // Load an ad.
        InterstitialAd.load(getActivity(), adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Keeps the loaded ad for displayInterstitial; until this runs the field stays
                // null.
                interstitial = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("ContentValues", loadAdError.getMessage());
                // Cleared on failure so that displayInterstitial logs instead of showing anything.
                interstitial = null;
            }
        });

//---------------------------------

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Runs on the main thread after 3000 ms. The fragment may be detached by then, which is
        // why the activity is checked first.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //  指定した時間後に実行したい処理を記述する
                if (getActivity() == null) {
                    return;
                }
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());

                //カウントアップ
                int cnt = preference.getInt("START", 0);
                // commit writes synchronously before returning, and the count starts from 0 when
                // the key is absent.
                preference.edit().putInt("START", cnt +1).commit();

                // カウントを表示
                cnt = preference.getInt("START", 0);
                // The value is re-read after the write; on the third run, and on every third run
                // after it, cnt%3 is 0, but that branch is empty.
                Log.d("START-",String.valueOf(cnt));

                //3回に一回の判定（現在は処理なし）
                if ( cnt%3 == 0 )
                {
                }
            }
        },3000);




        return root;
    }

    /**
     * Acts on the fragment's myWebView field rather than on the view passed into each callback.
     */
    private class WebViewClientSample extends WebViewClient {


        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
            // Shows a long, centered toast for the reported load error as long as the WebView
            // field is set.
            if (myWebView != null) {
                Toast toast = Toast.makeText(getContext(),"Error!!! You need Wi-Fi(^^)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }



        @Override
        public void onPageFinished(WebView view, String url) {

            // The same eight scripts are sent ten times for each finished page. Each one hides the
            // first element with the given class, or the custom-header element, by setting its
            // style to display:none. A script that finds no matching element fails inside the page
            // only.
            for(int i=1; i<=10;i++) {
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('navbar navbar-default')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('row padding-top-10 padding-bottom-10')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('entry-footer')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('header-top-info-1')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('footer-sidebar')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementsByClassName('row padding-top-20 padding-bottom-10 ')[0].setAttribute(\"style\",\"display:none;\");");
                myWebView.loadUrl("javascript:" +
                        "document.getElementById('custom-header').setAttribute(\"style\",\"display:none;\");");
            }
        }
    }

    /**
     * Shows the ad over the current activity, and only if loading has already succeeded.
     */
    private void displayInterstitial(){
        //インタースティシャル広告表示
        if (interstitial != null) {

            interstitial.show(getActivity());
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


}
