/*
 * Finds the launcher activity from the manifest, builds it, draws its window into a bitmap, and
 * saves that bitmap as a PNG file. It then checks that startup started SoundService. Clicking play
 * must open level and clicking score must open score, and destroying the activity must stop
 * SoundService.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app from the manifest's launcher entry, as a device would, and saves a screenshot of
 * the first screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherStartsTheMusicAndLeadsToPlayAndScore() throws Exception {
        // The device's part: the fake media player needs to know the sounds it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN and LAUNCHER entry from the manifest; with none, this is null and the
        // next step fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through create, start and resume and makes it visible, so the
        // window is laid out and has a size to draw.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity start = controller.get();

        View screen = start.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so this relies on the layout done by setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target directory must already exist,
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The service start is read from the application's record.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        start.findViewById(R.id.play).performClick();
        assertEquals(level.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.score).performClick();
        assertEquals(score.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        // destroy runs pause, stop and destroy in order, after which the stop of SoundService must
        // have been recorded.
        controller.destroy();
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
