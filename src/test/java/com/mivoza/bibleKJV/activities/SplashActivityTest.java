/*
 * Tests SplashActivity, the launcher screen that shows an interstitial ad before MainActivity, and
 * holds helpers that the other splash tests and Launch reuse. The ad stub posts its answer to the
 * main looper and decides by connectivity. goOffline therefore makes the load fail, and opened
 * must idle the looper before the answer takes effect. subscribe marks the subscription in the
 * default preferences; with it set, the splash skips the ad and moves on only after its timer.
 */
package com.mivoza.bibleKJV.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // the screen that the activity opens within waitMillis, idling the main looper meanwhile
    public static Intent opened(Activity activity, long waitMillis) throws InterruptedException {
        // Each pass idles the main looper first, so posted work such as the ad's answer runs, then
        // checks for a started screen, then sleeps 50 ms. With waitMillis 0 it checks once and may
        // return null. With 6000 it checks 121 times, at waited = 0, 50, …, 6000.
        for (long waited = 0; ; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric removes the intent it returns, so each started screen is reported once
            // and a later call sees only newer ones.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || waited >= waitMillis) return next;
            Thread.sleep(50);
        }
    }

    static void assertOpens(Class<?> screen, Activity from, long waitMillis) throws InterruptedException {
        assertEquals(screen.getName(), opened(from, waitMillis).getComponent().getClassName());
    }

    static void subscribe() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("item_1_bought", true).commit();
    }

    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ad stub's load report a failure instead of an ad.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void showsTheAdThenMainActivityOnceItIsClosed() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertOpens(AdActivity.class, splash.get(), 0);

        // The pause and resume stand for the user coming back from the ad; the splash must then
        // open MainActivity and finish itself.
        splash.pause().resume();
        assertOpens(MainActivity.class, splash.get(), 0);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void subscribedSeesNoAdAndMainActivityAfterTheTimer() throws Exception {
        subscribe();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing is started; MainActivity must follow within 6000 ms.
        assertNull(opened(splash, 0));
        assertOpens(MainActivity.class, splash, 6000);
    }

    @Test
    public void offlineOpensMainActivityAtOnceWithoutAd() throws Exception {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the failed load sends the user to MainActivity at once, and nothing else is
        // started afterwards.
        assertOpens(MainActivity.class, splash, 0);
        assertNull(opened(splash, 0));
    }

    private static SplashActivity startedWith(String extra) {
        // Each key is put as a boolean true: versiculo, imagenes or url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra(extra, true);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void notificationExtrasOpenTheirScreens() throws Exception {
        goOffline();
        assertOpens(VersiculoDelDia.class, startedWith("versiculo"), 0);
        assertOpens(ActivityWallpaper.class, startedWith("imagenes"), 0);
        SplashActivity url = startedWith("url");
        Intent browser = opened(url, 0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app.verses.example/enviar", browser.getDataString());
        assertTrue(url.isFinishing()); // else it reopens the browser on resume
    }

    // the timer moves on before the main looper hands on the ad's answer, which then opens nothing more
    static void assertLateAdAnswerOpensOnly(Class<? extends Activity> splash, Class<?> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(splash).create().start().resume().get();
        // Sleeping 5000 ms without idling leaves the ad's answer queued on the main looper while
        // the timer runs out. The next idle delivers both, and the second check proves that only
        // one screen followed.
        Thread.sleep(5000);
        assertOpens(screen, activity, 0);
        assertNull(opened(activity, 0));
    }

    @Test
    public void adLoadedOrFailedAfterTheTimerOpensMainActivityOnly() throws Exception {
        // The first run is online, so the late answer is a loaded ad. The second is offline, so it
        // is a failure. Each run builds its own activity.
        assertLateAdAnswerOpensOnly(SplashActivity.class, MainActivity.class);
        goOffline();
        assertLateAdAnswerOpensOnly(SplashActivity.class, MainActivity.class);
    }
}
