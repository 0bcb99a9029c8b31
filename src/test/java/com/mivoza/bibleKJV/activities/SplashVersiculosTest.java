/*
 * Repeats the ad, subscribed and late-answer checks of SplashActivityTest against
 * SplashVersiculos, whose destination is VersiculoDelDia instead of MainActivity. It reuses that
 * class's opened, assertOpens, subscribe and goOffline helpers.
 */
package com.mivoza.bibleKJV.activities;

import static com.mivoza.bibleKJV.activities.SplashActivityTest.assertOpens;
import static com.mivoza.bibleKJV.activities.SplashActivityTest.opened;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashVersiculosTest {

    @Test
    public void showsTheAdThenTheVerseOfTheDay() throws Exception {
        ActivityController<SplashVersiculos> splash = Robolectric.buildActivity(SplashVersiculos.class).setup();
        assertOpens(AdActivity.class, splash.get(), 0);

        // Coming back from the ad must lead on to the verse of the day.
        splash.pause().resume();
        assertOpens(VersiculoDelDia.class, splash.get(), 0);
    }

    @Test
    public void subscribedSeesNoAdAndTheVerseAfterTheTimer() throws Exception {
        SplashActivityTest.subscribe();
        SplashVersiculos splash = Robolectric.buildActivity(SplashVersiculos.class).setup().get();
        assertNull(opened(splash, 0));
        // The test allows only 5000 ms here, against 6000 for SplashActivity.
        assertOpens(VersiculoDelDia.class, splash, 5000);
    }

    @Test
    public void adFailedAfterTheTimerOpensTheVerseOnce() throws Exception {
        SplashActivityTest.goOffline();
        // Only a failed late answer is checked here, because goOffline makes the stub's load
        // report an error.
        SplashActivityTest.assertLateAdAnswerOpensOnly(SplashVersiculos.class, VersiculoDelDia.class);
    }
}
