/*
 * Shows the operation menu. Each operation button (addition, subtraction, multiplication,
 * division, exponent, square root) plays a click and then starts its own level-selection activity,
 * and an exit button acts as Back. The screen is kept in immersive full-screen mode by reapplying
 * system UI flags on create, on resume and whenever the window regains focus. A single MediaPlayer
 * field is shared by all clicks: playSound replaces it on each click and onDestroy frees the last
 * one.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

public class level extends AppCompatActivity {
    ImageButton additionButton;
    ImageButton subtractionButton;
    ImageButton multiplicationButton;
    ImageButton divisionButton;
    ImageButton exponentialButton;
    ImageButton squareRootButton;
    ImageButton exitButton;
    /**
     * Holds the player of the latest click; it is null before the first click and after onDestroy.
     */
    MediaPlayer clickPlayer = null;
    /**
     * The key that playSound compares against; only this value loads the click resource.
     */
    String clickSound = "click!";

    // Immersive full-screen mode
    private void hideSystemUi() {
        // On API levels below 19 nothing is changed, and the system bars stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Immersive-sticky needs API 19.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Frees the previous click player before loading a fresh one from R.raw.click, so only one
     * player is held across rapid clicks.
     */
    protected final void playSound(String sound) {
        if (this.clickPlayer != null) {
            this.clickPlayer.reset();
            this.clickPlayer.release();
        }
        if (sound.equals(clickSound)) {
            this.clickPlayer = MediaPlayer.create(this, R.raw.click);
        }
        if (this.clickPlayer != null) {
            this.clickPlayer.start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 the orientation is left unspecified. On other versions it is sensor portrait.
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.level);
        hideSystemUi();
        // Exit goes through onBackPressed, so it closes this screen just as the Back key would.
        this.exitButton = findViewById(R.id.exitBtn);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.onBackPressed();
            }
        });
        this.additionButton = findViewById(R.id.addition);
        // Every operation button follows the same pattern: play the click, then start the matching
        // level-selection activity on top of this one, so Back returns here.
        this.additionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_addition.class);
                level.this.startActivity(intent);
            }
        });
        this.subtractionButton = findViewById(R.id.subtraction);
        this.subtractionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_subtraction.class);
                level.this.startActivity(intent);
            }
        });
        this.multiplicationButton = findViewById(R.id.multiplication);
        this.multiplicationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_multiplication.class);
                level.this.startActivity(intent);
            }
        });
        this.divisionButton = findViewById(R.id.division);
        this.divisionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_division.class);
                level.this.startActivity(intent);
            }
        });
        this.exponentialButton = findViewById(R.id.exponential);
        // The exponent button leads to level_selection_sqr, and the square root button below it
        // leads to level_selection_sqr_root.
        this.exponentialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_sqr.class);
                level.this.startActivity(intent);
            }
        });
        this.squareRootButton = findViewById(R.id.squreRoot);
        this.squareRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level.this.playSound(level.this.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_sqr_root.class);
                level.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the last click player so its media resources are not held after the activity is
        // gone; the null check covers a screen closed before any click.
        if (this.clickPlayer != null) {
            this.clickPlayer.release();
            this.clickPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reapplying the flags here restores immersive mode after returning from another activity,
        // because the system may show the bars again.
        super.onResume();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Flags are reapplied only on gaining focus; losing focus, as when a dialog opens, leaves
        // them untouched.
        if (hasFocus) {
            hideSystemUi();
            // Translucent navigation needs API 19.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Because it runs after hideSystemUi(), it replaces the wider set whenever focus
                // returns.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
