/*
 * Base for the per-category level menus: a subclass passes its layout and its level classes to the
 * constructor, and onCreate binds child i of the layout's "levels" group to levels[i]. Each tap
 * plays a click through the single clickPlayer field, which playSound releases and recreates and
 * onDestroy finally releases. The group must have at least as many children as classes, because
 * getChildAt past the end returns null; children beyond the list get no listener.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A level list, written like level: the layout's "levels" group holds one button per level class,
 * in the order given; a tap plays the click and opens that level.
 */
abstract class level_selection extends AppCompatActivity {
    private final int layout;
    /**
     * Fixed by the subclass constructor; the array order is the button order.
     */
    private final Class<?>[] levels;
    MediaPlayer clickPlayer = null;
    /**
     * playSound compares its argument against this value with equals.
     */
    String clickSound = "click!";

    level_selection(int layout, Class<?>... levels) {
        this.layout = layout;
        this.levels = levels;
    }

    // Immersive full-screen mode, as in level
    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Releases the previous player before creating the next one, so at most one is held and a fast
     * second tap cuts off the first click.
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
        setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(layout);
        hideSystemUi();
        ViewGroup buttons = findViewById(R.id.levels);
        for (int i = 0; i < levels.length; i++) {
            // Copied into a final local so each listener captures its own class and not the loop
            // index.
            final Class<?> levelClass = levels[i];
            buttons.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    playSound(clickSound);
                    startActivity(new Intent(getBaseContext(), levelClass));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, not only in onCreate, so coming back from a started level
        // hides the bars again.
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        // Releases the last click player when the menu goes away.
        if (this.clickPlayer != null) {
            this.clickPlayer.release();
            this.clickPlayer = null;
        }
        super.onDestroy();
    }
}
