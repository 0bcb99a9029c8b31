/*
 * Checks that the two home-screen buttons start SplashVersiculos and RemoveAdActivity. A click
 * starts its activity at once, so waitMillis is 0. opened takes each started intent off
 * Robolectric's queue, so the second check sees only the second click's intent.
 */
package com.mivoza.bibleKJV.activities;

import static com.mivoza.bibleKJV.activities.SplashActivityTest.assertOpens;

import com.mivoza.bibleKJV.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheVerseOfTheDayAndTheSubscription() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.versiculo).performClick();
        assertOpens(SplashVersiculos.class, main, 0);
        main.findViewById(R.id.removeAds).performClick();
        assertOpens(RemoveAdActivity.class, main, 0);
    }
}
