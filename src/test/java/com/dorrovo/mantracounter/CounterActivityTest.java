/*
 * Drives the counter page through the User helpers. Each test starts from a page opened after a
 * one-second mantra is recorded. It then checks the shown count, the media players playing, the
 * vibrator, the falling bead and toasts. Every player the page makes lands in the shared list
 * through the create listener set up beforehand. Delayed work runs only when the main looper is
 * idled, as waitFor and tap do.
 */
package com.dorrovo.mantracounter;

import static com.dorrovo.mantracounter.User.openPage;
import static com.dorrovo.mantracounter.User.recording;
import static com.dorrovo.mantracounter.User.tap;
import static com.dorrovo.mantracounter.User.touch;
import static com.dorrovo.mantracounter.User.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CounterActivityTest {
    /**
     * Filled by the create listener registered during setup. It keeps every player, finished ones
     * too, so playsStarted has to filter for those still playing.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity counter;

    @Before
    public void openThePageWithOneRecording() {
        counter = User.openPageWithOneRecording(R.id.counterPageBtn, players);
    }

    private String count() {
        return ((TextView) counter.findViewById(R.id.japCount)).getText().toString();
    }

    private long playsStarted() {
        // Counts players playing right now, not players ever made, so after the one-second track
        // ends this drops back to zero.
        return players.stream().filter(ShadowMediaPlayer::isReallyPlaying).count();
    }

    @Test
    public void tapOnMalaDropsBeadPlaysVibratesAndCounts() {
        View mala = counter.findViewById(R.id.simarnatouchview);
        View bead = counter.findViewById(R.id.upperbead);
        Vibrator vibrator = (Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE);
        String recording = recording(counter, "MM_Mantra_1.mp3").getPath();

        touch(mala);
        assertEquals("1", count());
        assertEquals(1, playsStarted());
        // At least one player must have been given the recorded file's path as its data source, so
        // the touch played the saved recording.
        assertTrue(players.stream().anyMatch(p -> DataSource.toDataSource(recording).equals(p.getDataSource())));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertFalse("the mala waits for the sound to end", mala.isEnabled());
        assertEquals(View.VISIBLE, bead.getVisibility());
        // 1100 ms is a little over the one-second recording. By then the test expects the bead
        // gone, the mala enabled again and no player still playing.
        waitFor(1100);
        assertEquals("the bead has dropped", View.GONE, bead.getVisibility());
        assertTrue(mala.isEnabled());
        assertEquals(0, playsStarted());

        // With vibration and sound both toggled off, a further touch must still count but start no
        // player and no vibration.
        tap(counter, R.id.vibrateBtn);
        tap(counter, R.id.muteBtn);
        touch(mala);
        assertEquals("2", count());
        assertEquals(0, playsStarted());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void loopPlaysAndCountsEachPlayUntilSwitchedOffAndIsRefusedWhileMuted() {
        // Switching the loop on counts one play at once. Each later play adds one, so after 1050
        // ms and 2100 ms the count reads 2 and then 3.
        tap(counter, R.id.simranplayloopbtn);
        assertEquals("1", count());
        assertEquals(1, playsStarted());
        waitFor(1050);
        assertEquals("2", count());
        waitFor(1050);
        assertEquals("3", count());

        tap(counter, R.id.simranplayloopbtn);
        // Once the loop is switched off, three idle seconds must add no count and leave no player
        // running.
        waitFor(3000);
        assertEquals("3", count());
        assertEquals(0, playsStarted());

        // With mute on, the loop toggle is refused: a toast explains why and the button is left
        // unchecked.
        tap(counter, R.id.muteBtn);
        tap(counter, R.id.simranplayloopbtn);
        assertEquals("Mantra Loop Cannot be played with Mute on. Please Un-mute and try again.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(((ToggleButton) counter.findViewById(R.id.simranplayloopbtn)).isChecked());
        assertEquals(0, playsStarted());
    }

    @Test
    public void malaCountsSilentlyWhenThePlaylistIsEmpty() {
        // Deleting the file and reopening the page gives it an empty playlist; a touch must still
        // count, without sound.
        recording(counter, "MM_Mantra_1.mp3").delete();
        counter = openPage(R.id.counterPageBtn);
        touch(counter.findViewById(R.id.simarnatouchview));
        assertEquals("1", count());
        assertEquals(0, playsStarted());
    }

    @Test
    public void loopOfARecordingDeletedMeanwhileSwitchesOffAndFreesTheMala() {
        // The page was opened while the file existed. Starting the loop after the deletion must
        // uncheck the toggle and leave the mala enabled.
        recording(counter, "MM_Mantra_1.mp3").delete();
        tap(counter, R.id.simranplayloopbtn);
        assertFalse(((ToggleButton) counter.findViewById(R.id.simranplayloopbtn)).isChecked());
        assertTrue(counter.findViewById(R.id.simarnatouchview).isEnabled());
    }

    @Test
    public void turningThePhoneStopsTheLoop() {
        tap(counter, R.id.simranplayloopbtn);
        // recreate acts as turning the phone. waitFor(0) runs what is queued on the main looper
        // before the check that nothing plays.
        counter.recreate();
        waitFor(0);
        assertEquals(0, playsStarted());
    }

    @Test
    public void savedCountComesBackOnNextLaunchAndResetShowsZero() {
        // Muting first keeps the two touches from starting players. The saved 2 must reappear in a
        // freshly opened page, and reset must then show 0.
        tap(counter, R.id.muteBtn);
        touch(counter.findViewById(R.id.simarnatouchview));
        touch(counter.findViewById(R.id.simarnatouchview));
        tap(counter, R.id.saveCount);
        assertEquals("Count Saved", ShadowToast.getTextOfLatestToast());

        counter = openPage(R.id.counterPageBtn);
        assertEquals("2", count());
        tap(counter, R.id.resetCounterPgBtn);
        assertEquals("0", count());
    }
}
