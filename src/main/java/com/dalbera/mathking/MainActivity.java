/*
 * Serves as the start screen: on creation it fixes the orientation, inflates the layout, hides the
 * system bars and starts SoundService, then gives one button a listener that opens level and
 * another one that opens score. The service is stopped only in onDestroy, so it keeps running
 * while level or score is in front and ends when this activity is destroyed.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The start screen: PLAY opens the category menu and SCORE the score screen. The background music
 * runs from its creation to its destruction.
 */
public class MainActivity extends AppCompatActivity {
    Button playButton;
    Button scoreButton;

    // Immersive full-screen mode, as in level
    private void hideSystemUi() {
        // Below API 19 (KitKat) no flag is set and the system bars stay as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only Android 8.0 (API 26, O) gets an unspecified orientation; the exact equality puts
        // every earlier and later version back to sensor portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_main);
        hideSystemUi();
        // Started on every creation, so a recreated activity issues another start to the same
        // service.
        startService(new Intent(this, SoundService.class));
        this.playButton = findViewById(R.id.play);
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The target is chosen by class alone; the base context only anchors the Intent.
                MainActivity.this.startActivity(new Intent(MainActivity.this.getBaseContext(), level.class));
            }
        });
        this.scoreButton = findViewById(R.id.score);
        this.scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this.getBaseContext(), score.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy, whatever the reason for the destruction.
        stopService(new Intent(this, SoundService.class));
        super.onDestroy();
    }
}
