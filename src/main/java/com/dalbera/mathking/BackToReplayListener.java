/*
 * Click handler for the time-out overlay's replay button: it plays the click sound, finishes the
 * quiz and starts a new copy from the activity's own intent.
 */
package com.dalbera.mathking;

import android.view.View;

final class BackToReplayListener implements View.OnClickListener{

    final addition_12 activity;

  BackToReplayListener(addition_12 activity) {
     this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.playSound(activity.soundClick);
      activity.finish();
      activity.startActivity(this.activity.getIntent());
   }
}
