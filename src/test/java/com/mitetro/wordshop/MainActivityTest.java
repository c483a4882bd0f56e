/*
 * Drives MainActivity under Robolectric through its options menu and checks each screen's title,
 * web page, WebView settings, page callbacks and delayed START counter. Menu taps are handed to
 * the window as a real tap would be. The main looper is then idled so the fragment transaction,
 * and anything posted with it, has run. Expected values sit in parallel arrays indexed by menu
 * position.
 */
package com.mitetro.wordshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** MainActivity as the app starts it, and its six screens reached from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Menu ids in the order that TITLES, JA_PAGES and ZH_PAGES follow; for example, index 1 is the
     * gallery entry, titled Cart.
     */
    private static final int[] MENU = {R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow,
            R.id.nav_tools, R.id.nav_share, R.id.nav_send};
    private static final String[] TITLES = {"Shop", "Cart", "Checkout", "Privacy policy", "My account", "Terms"};
    /**
     * Pages for every language but Chinese; English expects these too.
     */
    private static final String[] JA_PAGES = {"https://shop.example/shop_ja/", "https://shop-site.example/cart/",
            "https://shop-guide.example/checkout/", "https://shop-guide.example/privacy-policy/",
            "https://shop.example/my-account/", "https://shop.example/terms/"};
    private static final String[] ZH_PAGES = {"https://shop.example/zh_tw/shop_tw/",
            "https://shop-site.example/zh_tw/cart-tw/", "https://shop-guide.example/zh_tw/checkout-tw/",
            "https://shop-guide.example/zh_tw/privacy_policy/", "https://shop.example/zh_tw/my-account-tw/",
            "https://shop.example/zh_tw/terms_tw/"};

    /**
     * JUnit makes a new instance for each test, so this holds the default locale from before the
     * test.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault changes it for the whole JVM, so it is put back and later tests start
        // from the same language.
        Locale.setDefault(locale);
    }

    @Test
    public void startShowsTheShopScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment transaction commits on the main looper, so the WebView exists only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shop", activity.getActionBar().getTitle());
        assertEquals("https://shop.example/shop_ja/", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void eachScreenLoadsItsPageByLanguage() {
        for (Locale language : new Locale[] {Locale.JAPANESE, Locale.ENGLISH, Locale.TRADITIONAL_CHINESE}) {
            Locale.setDefault(language);
            // Only the language code counts: TRADITIONAL_CHINESE gives "zh" and picks ZH_PAGES,
            // while JAPANESE and ENGLISH both expect JA_PAGES.
            String[] pages = language.getLanguage().equals("zh") ? ZH_PAGES : JA_PAGES;
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < MENU.length; i++) {
                // Counts the ContentValues log entries before the tap, so the entry at this index
                // is the first one logged after it and earlier screens' entries are skipped.
                int adsLoaded = ShadowLog.getLogsForTag("ContentValues").size();
                WebView webView = open(activity, MENU[i]);

                assertEquals(TITLES[i], activity.getActionBar().getTitle());
                assertEquals(pages[i], shadowOf(webView).getLastLoadedUrl());
                // Only the end of the user agent is checked, so whatever the WebView puts before
                // it may vary.
                assertTrue(webView.getSettings().getUserAgentString()
                        .endsWith("Mozilla/5.0 (Android 4.4; Mobile; rv:46.0) Gecko/46.0 Firefox/46.0"));
                assertTrue(webView.getSettings().getJavaScriptEnabled());
                // The interstitial with R.string.interstitialID is loaded through the ads SDK.
                assertEquals("onAdLoaded", ShadowLog.getLogsForTag("ContentValues").get(adsLoaded).msg);
            }
        }
    }

    @Test
    public void finishedPageHidesItsPartsAndLoadErrorShowsToast() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : MENU) {
            WebView webView = open(activity, id);
            // Calls the page client directly with the page's own URL; the result must be a
            // javascript: URL that hides the element with id custom-header.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
            assertEquals("javascript:document.getElementById('custom-header').setAttribute(\"style\",\"display:none;\");",
                    shadowOf(webView).getLastLoadedUrl());

            // Clears earlier toasts so the check reads the toast from this error alone.
            ShadowToast.reset();
            // -2 is WebViewClient.ERROR_HOST_LOOKUP, the error for a host name that cannot be
            // resolved.
            shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", "https://shop.example/");
            assertEquals("Error!!! You need Wi-Fi(^^)", ShadowToast.getTextOfLatestToast());
            assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        }
    }

    @Test
    public void startCountRisesThreeSecondsAfterEachScreenOpens() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first screen's own count lands within these 3 seconds, so each before is read after
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int id : MENU) {
            int before = startCount(activity);
            open(activity, id);
            // 2900 ms plus the next 100 ms make exactly 3000 ms: the count must rise at the third
            // second and not earlier.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
            assertEquals(before, startCount(activity));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(before + 1, startCount(activity));
        }
    }

    @Test
    public void leavingCartWithinThreeSecondsCountsOnlyTheNextScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int before = startCount(activity);

        open(activity, R.id.nav_gallery);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(activity, R.id.nav_home);
        // Four seconds pass after Cart opened, past its 3-second mark, so a rise of only one shows
        // that leaving Cart dropped its pending count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(before + 1, startCount(activity));
    }

    /** A tap on the options menu entry, as the window hands it on. */
    private static WebView open(Activity activity, int id) {
        // Hands the menu id to the window's options panel, which passes it to
        // onOptionsItemSelected as a real tap does.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return webView(activity);
    }

    private static WebView webView(Activity activity) {
        // After replace, only the current screen's fragment is in the view tree, so this finds
        // that screen's WebView.
        return activity.findViewById(R.id.webview);
    }

    private static int startCount(Activity activity) {
        // Reads the START counter, which is 0 when never stored.
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("START", 0);
    }
}
