package com.dalbera.mathking;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class level extends AppCompatActivity {
    ImageButton additionButton;
    ImageButton subtractionButton;
    ImageButton multiplicationButton;
    ImageButton divisionButton;
    ImageButton exponentialButton;
    ImageButton squareRootButton;
    ImageButton exitButton;
    MediaPlayer clickPlayer = null;
    String clickSound = "click!";

    // Immersive full-screen mode
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            // 4871 combines immersive-sticky, hidden navigation, fullscreen, low-profile and the
            // stable and hide-navigation layout flags. Immersive-sticky needs API 19.
            getWindow().getDecorView().setSystemUiVisibility(4871);
        }
    }

    protected final void playSound(String sound) {
        // The previous player is released first, so at most one click player is held.
        MediaPlayer mediaPlayer = this.clickPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            this.clickPlayer.release();
        }
        if (sound.equals(clickSound)) {
            this.clickPlayer = MediaPlayer.create(this, R.raw.click);
        }
        MediaPlayer mediaPlayer2 = this.clickPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.start();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 26 the orientation is left unspecified (-1). On other versions it is sensor
        // portrait (7).
        setRequestedOrientation(Build.VERSION.SDK_INT == 26 ? -1 : 7);
        setContentView(R.layout.level);
        hideSystemUi();
        this.exitButton = findViewById(R.id.exitBtn);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Exit acts the same as the Back key.
                level.this.onBackPressed();
            }
        });
        this.additionButton = findViewById(R.id.addition);
        this.additionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                // Every menu button plays the click first, then starts its level-selection screen.
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_addition.class);
                level.this.startActivity(intent);
            }
        });
        this.subtractionButton = findViewById(R.id.subtraction);
        this.subtractionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_subtraction.class);
                level.this.startActivity(intent);
            }
        });
        this.multiplicationButton = findViewById(R.id.multiplication);
        this.multiplicationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_multiplication.class);
                level.this.startActivity(intent);
            }
        });
        this.divisionButton = findViewById(R.id.division);
        this.divisionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_division.class);
                level.this.startActivity(intent);
            }
        });
        this.exponentialButton = findViewById(R.id.exponential);
        this.exponentialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_sqr.class);
                level.this.startActivity(intent);
            }
        });
        this.squareRootButton = findViewById(R.id.squreRoot);
        this.squareRootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                level level1 = level.this;
                level1.playSound(level1.clickSound);
                Intent intent = new Intent(level.this.getBaseContext(), level_selection_sqr_root.class);
                level.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.clickPlayer != null) {
            this.clickPlayer.release();
            this.clickPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only at creation.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
            // 1024 is the window fullscreen flag, and 134217728 is translucent navigation, which
            // needs API 19.
            getWindow().addFlags(1024);
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(134217728);
            }
            if (Build.VERSION.SDK_INT >= 19) {
                // 4098 is immersive-sticky plus hidden navigation. Because it runs after
                // hideSystemUi(), it replaces the wider 4871 set whenever focus returns.
                getWindow().getDecorView().setSystemUiVisibility(4098);
            }
        }
    }
}
