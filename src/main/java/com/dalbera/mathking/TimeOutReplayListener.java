/*
 * Restarts the game from the time-out overlay. A click plays the click sound, finishes division_9
 * and relaunches it with its own starting intent.
 */
package com.dalbera.mathking;

import android.view.View;

final class TimeOutReplayListener implements View.OnClickListener {
    private final division_9 activity;

    TimeOutReplayListener(division_9 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playSound(activity.soundClickKey);
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
