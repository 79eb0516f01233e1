/*
 * Exercises the record page end to end: recording through the shadowed recorder, the numbered
 * files it saves and their media store rows. It also covers the playlists on this page and the
 * counter page, playback, deletion behind a confirm dialog, and release of the microphone on
 * recreate. Files are located with the recording helper. Each test opens its pages from a fresh
 * menu through openPage.
 */
package com.dorrovo.mantracounter;

import static com.dorrovo.mantracounter.User.openPage;
import static com.dorrovo.mantracounter.User.recordMantra;
import static com.dorrovo.mantracounter.User.recording;
import static com.dorrovo.mantracounter.User.tap;
import static com.dorrovo.mantracounter.User.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Reads every item of the spinner's adapter as text, in adapter order; an empty playlist gives
     * an empty list.
     */
    private static List<String> titles(Activity page, int spinnerId) {
        Spinner spinner = page.findViewById(spinnerId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            titles.add(spinner.getItemAtPosition(i).toString());
        }
        return titles;
    }

    @Test
    public void recordThenStopSavesNumberedRecordingsListedOnThisAndTheCounterPage() {
        Activity recorder = openPage(R.id.recordPageBtn);
        tap(recorder, R.id.recordBtn);
        waitFor(2000);
        tap(recorder, R.id.stopRecBtn);

        File first = recording(recorder, "MM_Mantra_1.mp3");
        // The file length divided by 16000 must be within 0.1 of 2.0, so a 32000-byte file passes
        // and a 24000-byte one fails.
        assertEquals("two seconds of sound", 2.0, first.length() / 16000.0, 0.1);
        // The saved file must also have a media store row, found by its absolute path in the _data
        // column, whose title is the file name.
        try (Cursor row = recorder.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"title"}, "_data = ?", new String[] {first.getAbsolutePath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("MM_Mantra_1.mp3", row.getString(0));
        }
        assertEquals(List.of("MM_Mantra_1.mp3"), titles(recorder, R.id.playListRecPgListView));
        // The counter page, opened afterwards, must list the same recording in its spinner.
        assertEquals(List.of("MM_Mantra_1.mp3"), titles(openPage(R.id.counterPageBtn), R.id.playListCounterPgSpinner));

        // left by Home and the process killed: the page saved nothing on its way out
        recordMantra(1000);
        // The test expects number 2 here, which a page that restarted its numbering from nothing
        // would not give.
        assertTrue(recording(recorder, "MM_Mantra_2.mp3").exists());
    }

    @Test
    public void aRecordingThatFailsToStartOrCapturesNothingIsNotSaved() {
        Activity recorder = openPage(R.id.recordPageBtn);
        // With the microphone permission denied, record must show this toast and leave the record
        // button enabled. The stop tap that follows must not fail the test.
        shadowOf(recorder.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tap(recorder, R.id.recordBtn);
        assertEquals("Unable to start recording. Check Microphone Permissions..", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.findViewById(R.id.recordBtn).isEnabled());
        tap(recorder, R.id.stopRecBtn);

        shadowOf(recorder.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(recorder, R.id.recordBtn);
        // A stop with no time passed captures nothing, and that take is neither saved nor listed.
        // The one-second take that follows is saved as number 1, so the empty take used up no
        // number.
        tap(recorder, R.id.stopRecBtn);
        assertFalse(recording(recorder, "MM_Mantra_1.mp3").exists());
        assertEquals(List.of(), titles(recorder, R.id.playListRecPgListView));

        tap(recorder, R.id.recordBtn);
        waitFor(1000);
        tap(recorder, R.id.stopRecBtn);
        assertEquals(List.of("MM_Mantra_1.mp3"), titles(recorder, R.id.playListRecPgListView));
    }

    @Test
    public void turningThePhoneWhileRecordingFreesTheMicrophone() {
        // Typed as RecordActivity so the test can reach its userVoiceRecorder field. After
        // recreate and a looper pass, that recorder's shadow must be released.
        RecordActivity recorder = openPage(R.id.recordPageBtn);
        tap(recorder, R.id.recordBtn);
        recorder.recreate();
        waitFor(0);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder.userVoiceRecorder).getState());
    }

    @Test
    public void playPlaysTheSelectedRecordingAndStopHaltsIt() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the page opens so every player the page makes is captured;
        // players.get(0) is taken as the one playing the recording.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity recorder = openPage(R.id.recordPageBtn);
        tap(recorder, R.id.playrecPgBtn);
        // With no recording yet, play shows this toast.
        assertEquals("Media file is not available", ShadowToast.getTextOfLatestToast());

        tap(recorder, R.id.recordBtn);
        waitFor(3000);
        tap(recorder, R.id.stopRecBtn);
        tap(recorder, R.id.playrecPgBtn);
        ShadowMediaPlayer player = players.get(0);
        assertTrue(player.isReallyPlaying());
        // While a recording plays, the play button is disabled; the stop button halts playback and
        // enables play again.
        assertFalse(recorder.findViewById(R.id.playrecPgBtn).isEnabled());

        waitFor(1000);
        tap(recorder, R.id.stopRecBtn);
        assertFalse(player.isReallyPlaying());
        assertTrue(recorder.findViewById(R.id.playrecPgBtn).isEnabled());
    }

    @Test
    public void deleteAsksAndRemovesTheRecordingOnlyWhenConfirmed() {
        recordMantra(1000);
        Activity recorder = openPage(R.id.recordPageBtn);
        File file = recording(recorder, "MM_Mantra_1.mp3");

        tap(recorder, R.id.deleteRecPgBtn);
        // The negative button must keep both the file and its list entry; the positive button must
        // then remove both.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor(0) lets work queued on the main looper by the dialog click run before the
        // checks.
        waitFor(0);
        assertTrue(file.exists());
        assertEquals(List.of("MM_Mantra_1.mp3"), titles(recorder, R.id.playListRecPgListView));

        tap(recorder, R.id.deleteRecPgBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(0);
        assertFalse(file.exists());
        assertEquals(List.of(), titles(recorder, R.id.playListRecPgListView));
    }
}
