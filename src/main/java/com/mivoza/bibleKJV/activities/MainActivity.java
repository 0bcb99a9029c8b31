/*
 * Home screen with two buttons and no state of its own: the versiculo view starts
 * SplashVersiculos, which the tests show leading through an ad to the verse of the day, and
 * removeAds starts RemoveAdActivity. Neither click finishes this activity, so back returns here
 * from either screen.
 */
package com.mivoza.bibleKJV.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivoza.bibleKJV.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.versiculo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SplashVersiculos.class));
            }
        });

        findViewById(R.id.removeAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, RemoveAdActivity.class));
            }
        });
    }
}
