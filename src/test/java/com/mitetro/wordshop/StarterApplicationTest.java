/*
 * Checks StarterApplication.fiveMinutesPassed() against the last-shown time stored under
 * rewardInterval. It must be true with nothing stored, false at 299 seconds and true at exactly
 * 300.
 */
package com.mitetro.wordshop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StarterApplicationTest {

    @Test
    public void fiveMinutesHavePassedOnlyAtTheFifthWholeMinute() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        assertTrue(StarterApplication.fiveMinutesPassed());

        long now;
        boolean afterFourFiftyNine;
        do { // again if the clock passed a whole second meanwhile
            now = System.currentTimeMillis();
            // The stored time keeps whole seconds only; if a new second began before the check,
            // the gap could read 300, so the round repeats.
            prefs.edit().putString("rewardInterval", format.format(new Date(now - 299_000))).commit();
            afterFourFiftyNine = StarterApplication.fiveMinutesPassed();
        } while (now / 1000 != System.currentTimeMillis() / 1000);
        assertFalse(afterFourFiftyNine);

        // 300000 ms is exactly 5 minutes, the first gap that counts as passed.
        prefs.edit().putString("rewardInterval", format.format(new Date(now - 300_000))).commit();
        assertTrue(StarterApplication.fiveMinutesPassed());
    }
}
