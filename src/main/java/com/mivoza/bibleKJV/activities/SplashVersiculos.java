/*
 * Splash for the verse-of-the-day path: it shows an interstitial unless the purchase flag is set,
 * then always opens VersiculoDelDia. As in the main splash, a 3-second timer races the ad load,
 * and interstitialCanceled stops a late ad or a load failure from acting once the timer fires or
 * the activity pauses. onResume navigates after a pause, which covers the return from a shown ad.
 */
package com.mivoza.bibleKJV.activities;

import android.content.Intent;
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

public class SplashVersiculos extends AppCompatActivity {
  private Timer waitTimer;
  /**
   * Delay in milliseconds, so the timer fires after 3 seconds.
   */
  private static final int WAIT_TIME = 3000;
  private InterstitialAd interstitial;
  private boolean interstitialCanceled = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_versiculo);
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      @Override
      public void onInitializationComplete(InitializationStatus initializationStatus) {
      }
    });

    // Load the interstitial ad; its unit id is defined in values/strings.xml.
    AdRequest adRequest = new AdRequest.Builder().build();

    InterstitialAd.load(
            this,
            getResources().getString(R.string.admob_interstitial_id),
            adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdLoaded(InterstitialAd interstitialAd) {
                // Shows the ad passed to this callback only while the timer has not fired and no
                // subscription is recorded; showing it pauses the activity, which sets the flag.
                if (!interstitialCanceled&&!RemoveAdActivity.getIsPurchased(SplashVersiculos.this)) {
                  interstitialAd.show(SplashVersiculos.this);
                }
              }
              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial = null;
                // After the timer or a pause, navigation is left to those paths so VersiculoDelDia
                // is not started twice.
                if (interstitialCanceled) return;
                startActivity(new Intent(SplashVersiculos.this, VersiculoDelDia.class));
                SplashVersiculos.this.finish();
              }
            });
    // Move on to the verse screen after WAIT_TIME milliseconds
    waitTimer = new Timer();
    waitTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Set before posting so that a load result arriving before the posted runnable runs is
        // ignored.
        interstitialCanceled = true;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            startVersiculoDelDia();
          }
        });
      }
    }, WAIT_TIME);
  }

  @Override
  public void onPause() {
    // Prevents the timer from opening the verse screen while an ad is in front.
    waitTimer.cancel();
    interstitialCanceled = true;
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (interstitial != null) {
      if (!RemoveAdActivity.getIsPurchased(this)) {
        interstitial.show(this);
      }
    } else {
      // True only after a pause, for example when returning from a closed ad, so the first resume
      // does not navigate.
      if (interstitialCanceled)
        startVersiculoDelDia();
    }
  }

  private void startVersiculoDelDia() {
      // finish removes the splash from the back stack, so Back from the verse screen does not show
      // it again.
      startActivity(new Intent(this, VersiculoDelDia.class));
      this.finish();
  }



}
