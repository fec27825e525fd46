/*
 * Returns from the time-out overlay of division_9 to the level screen. A click plays the click
 * sound, closes the game activity and then starts level.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.view.View;

final class TimeOutCategoryListener implements View.OnClickListener {
    private final division_9 activity;

    TimeOutCategoryListener(division_9 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playSound(activity.soundClickKey);
        activity.finish();
        Intent intent = new Intent(activity.getBaseContext(), level.class);
        activity.startActivity(intent);
    }
}
