package com.mitetro.wordshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The app-open ad, brought by the app coming to the foreground through ProcessLifecycleOwner. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void foregroundShowsLoadedAdAtMostOnceInFiveMinutes() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // The first foreground finds no ad loaded: it loads one and shows none.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("rewardInterval", null));

        // The next foreground shows it and stores when.
        leaveAndReturn(app);
        assertNotNull(prefs.getString("rewardInterval", null));

        // Within 5 minutes of the last one none shows, even with the next ad loaded.
        String minuteAgo = format.format(new Date(System.currentTimeMillis() - 60_000));
        prefs.edit().putString("rewardInterval", minuteAgo).commit();
        leaveAndReturn(app);
        assertEquals(minuteAgo, prefs.getString("rewardInterval", null));

        prefs.edit().putString("rewardInterval", format.format(new Date(System.currentTimeMillis() - 300_000))).commit();
        leaveAndReturn(app);
        assertNotEquals(minuteAgo, prefs.getString("rewardInterval", null));
    }

    private static void leaveAndReturn(ActivityController<MainActivity> app) {
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
