/*
 * Click handler for the time-out overlay's category button: it plays the click sound, finishes the
 * quiz activity and starts the level activity in its place.
 */
package com.dalbera.mathking;

import android.content.Intent;
import android.view.View;

final class BackToCategoryListener implements View.OnClickListener {
    final addition_12 activity;

    BackToCategoryListener(addition_12 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.playSound(activity.soundClick);
        activity.finish();
        Intent intent = new Intent(activity.getBaseContext(), level.class);//level.java page
        activity.startActivity(intent);
    }
}
