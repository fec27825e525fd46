/*
 * Plays the baby_shark raw track on a quiet, endless loop while the service is started. The player
 * is built in onCreate, started by each start command, and stopped and released on destroy.
 */
package com.dalbera.mathking;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class SoundService extends Service {
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        player = MediaPlayer.create(this, R.raw.baby_shark);
        // A volume of 0.03 on each channel keeps the loop quiet beneath other sounds.
        player.setVolume(0.03f, 0.03f);
        player.setLooping(true); // Set looping
    }

    @Override
    public void onDestroy() {
        player.stop();
        player.release();
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        // Not sticky, so the service is not restarted after the system kills it.
        return START_NOT_STICKY;
    }
}
