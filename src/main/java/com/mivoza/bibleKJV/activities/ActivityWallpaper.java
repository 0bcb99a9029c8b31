/*
 * Shows the activity_wallpaper layout and nothing more; the tests expect SplashActivity to open it
 * when started with the imagenes extra.
 */
package com.mivoza.bibleKJV.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mivoza.bibleKJV.R;

public class ActivityWallpaper extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
    }
}
