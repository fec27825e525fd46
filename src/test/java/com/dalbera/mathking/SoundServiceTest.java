/*
 * Starts SoundService and inspects its player field through the media player shadow. The checks
 * are the source resource, the started state, looping, and a volume of 0.03 on both channels, and
 * then that destroying the service leaves the player in the END state.
 */
package com.dalbera.mathking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

    @Test
    public void playsTheSongLoopingQuietlyUntilDestroyed() {
        // The fake player needs media info for every source before it can be prepared or started;
        // here each source lasts 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<SoundService> controller = Robolectric.buildService(SoundService.class).create().startCommand(0, 1);
        ShadowMediaPlayer player = shadowOf(controller.get().player);

        assertEquals(R.raw.baby_shark, player.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(controller.get().player.isLooping());
        // A delta of 0 demands exactly 0.03f.
        assertEquals(0.03f, player.getLeftVolume(), 0f);
        assertEquals(0.03f, player.getRightVolume(), 0f);

        controller.destroy();
        // END is the state a player reaches after release.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
