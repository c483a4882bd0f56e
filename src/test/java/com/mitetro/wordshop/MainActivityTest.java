package com.mitetro.wordshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheShopScreen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shop", activity.getActionBar().getTitle());
        assertEquals("https://shop.example/shop_ja/", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webview);
    }
}
