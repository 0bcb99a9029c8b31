/*
 * Shows an interstitial ad at launch unless the purchase flag is set, then routes to a screen
 * chosen by launch extras. The ad load callback races a 4-second timer, and interstitialCanceled
 * decides the outcome: once the timer fires or the activity pauses, a late ad is not shown and a
 * load failure does not navigate. Showing an ad pauses this activity, which sets the flag, so when
 * the ad closes onResume does the navigation.
 */
package com.mivoza.bibleKJV.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mivoza.bibleKJV.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {
  private Timer waitTimer;
  /**
   * Delay in milliseconds, so the timer fires after 4 seconds.
   */
  private static final int WAIT_TIME = 4000;
  private InterstitialAd interstitialAd = null;
  /**
   * Written from the timer thread and read on the main thread; once true it stays true for this
   * instance.
   */
  private boolean interstitialCanceled = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });

    // Load the interstitial ad; its unit id is defined in values/strings.xml.
    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load(
            this,
            getString(R.string.admob_interstitial_id),
            adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(InterstitialAd interstitialAd) {
                // Example: the ad loads at 2 s and is shown, onPause cancels the timer and sets
                // the flag, and closing the ad triggers onResume, which then navigates.
                if (!interstitialCanceled&&!RemoveAdActivity.getIsPurchased(SplashActivity.this)){
                  interstitialAd.show(SplashActivity.this);
                }
              }
              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                // A failure before the timer fires navigates at once; after the timer fires it is
                // skipped, because the timer has already started the next screen.
                if (!interstitialCanceled)
                  startMainActivity();
              }
            });
    // Move on to the next screen after WAIT_TIME milliseconds
    waitTimer = new Timer();
    waitTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Set before posting to the UI thread so that a load callback arriving in between neither
        // shows an ad nor navigates a second time.
        interstitialCanceled = true;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            startMainActivity();
          }
        });
      }
    }, WAIT_TIME);
  }

  @Override
  public void onPause() {
    // Stops the timer so it cannot launch the next screen while an ad or other activity covers
    // this one.
    waitTimer.cancel();
    interstitialCanceled = true;
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (interstitialAd != null) {
      if (!RemoveAdActivity.getIsPurchased(this)) {
        interstitialAd.show(this);
      }
    } else {
      // On the first resume the flag is still false, so nothing happens here. After a pause, such
      // as an ad being closed, it is true and navigation proceeds.
      if (interstitialCanceled)
        startMainActivity();
    }
  }

  private void startMainActivity() {

    // Only the presence of each extra matters, not its value. They are checked in the order
    // versiculo, url, imagenes, and the first match wins. Every branch calls finish so Back does
    // not return to the splash.
    if (getIntent().hasExtra("versiculo")) {
      startActivity(new Intent(this, VersiculoDelDia.class));
      this.finish();
    }else if (getIntent().hasExtra("url")) {
      startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://app.verses.example/enviar")));
      this.finish();
    }else if (getIntent().hasExtra("imagenes")) {
      startActivity(new Intent(this, ActivityWallpaper.class));
      this.finish();
    } else{
      startActivity(new Intent(this, MainActivity.class));
      this.finish();
    }

  }
}
