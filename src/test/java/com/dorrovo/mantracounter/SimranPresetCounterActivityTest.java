/*
 * Tests the preset counter page. A number typed into the preset field sets how many times the
 * recorded track plays. The field counts down after each play, and the play toggle unchecks itself
 * at zero. The field's value must survive leaving and reopening the page. The track is the first
 * player caught by the create listener from setup.
 */
package com.dorrovo.mantracounter;

import static com.dorrovo.mantracounter.User.openPage;
import static com.dorrovo.mantracounter.User.tap;
import static com.dorrovo.mantracounter.User.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimranPresetCounterActivityTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity page;

    @Before
    public void openThePageWithOneRecording() {
        page = User.openPageWithOneRecording(R.id.presetCounterPageBtn, players);
    }

    private EditText preset() {
        return page.findViewById(R.id.presetTextView);
    }

    private boolean started() {
        return ((ToggleButton) page.findViewById(R.id.playPausePresetTBtn)).isChecked();
    }

    @Test
    public void playsThePresetNumberOfTimesCountingDownAndCanStartAgain() {
        ShadowMediaPlayer track = players.get(0);
        // Two rounds, 3 and then 2, show the page can start again after a finished run.
        for (String preset : new String[] {"3", "2"}) {
            preset().setText(preset);
            tap(page, R.id.playPausePresetTBtn);
            assertTrue("playing a preset of " + preset, track.isReallyPlaying());
            // For a preset of 3, the field reads 2 and then 1 after successive 1050 ms waits, with
            // the track still playing. The following wait brings 0 and stops it.
            for (int left = Integer.parseInt(preset) - 1; left > 0; left--) {
                waitFor(1050);
                assertEquals(String.valueOf(left), preset().getText().toString());
                assertTrue(track.isReallyPlaying());
            }
            waitFor(1050);
            assertEquals("0", preset().getText().toString());
            assertFalse(track.isReallyPlaying());
            assertFalse(started());
        }
    }

    @Test
    public void zeroPlaysNothingAndTheFieldIsKeptForTheNextLaunch() {
        // With the field left at zero, the toggle must start nothing and stay unchecked.
        tap(page, R.id.playPausePresetTBtn);
        assertFalse(players.get(0).isReallyPlaying());
        assertFalse(started());

        preset().setText("5");
        tap(page, R.id.backSPPbtn);
        page = openPage(R.id.presetCounterPageBtn);
        assertEquals("5", preset().getText().toString());

        // An emptied field is not stored over the earlier 5, which comes back on the next opening.
        preset().setText("");
        tap(page, R.id.backSPPbtn);
        page = openPage(R.id.presetCounterPageBtn);
        assertEquals("5", preset().getText().toString());
    }
}
