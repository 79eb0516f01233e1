/*
 * Tests the timed simran page. The minutes typed start a countdown, shown as
 * hours:minutes:seconds, while the recorded track loops. Pause, resume, mute, recreate and a late
 * final tick are all checked. Players are collected by the create listener set in setup; the alarm
 * is recognised by its raw resource data source.
 */
package com.dorrovo.mantracounter;

import static com.dorrovo.mantracounter.User.tap;
import static com.dorrovo.mantracounter.User.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimranByTimeActivityTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Activity page;

    @Before
    public void openThePageWithOneRecording() {
        page = User.openPageWithOneRecording(R.id.simranByTimePageBtn, players);
    }

    /**
     * The data source the alarm player must carry: the app's raw timeroff resource, addressed by
     * package name and resource id.
     */
    private static final DataSource ALARM =
            DataSource.toDataSource("android.resource://com.dorrovo.mantracounter/" + R.raw.timeroff);

    private long alarms() {
        return players.stream().filter(p -> ALARM.equals(p.getDataSource())).count();
    }

    private String shown() {
        return ((TextView) page.findViewById(R.id.viewSBTPgView)).getText().toString();
    }

    private void startMinutes(String minutes) {
        ((EditText) page.findViewById(R.id.timerSBTPg)).setText(minutes);
        tap(page, R.id.startstopSBTPgBtn);
    }

    @Test
    public void countsDownWhileLoopingPausesResumesMutesAndRingsAtTheEnd() {
        // players.get(0) already exists before the countdown starts, so it is taken as the page's
        // looping track.
        ShadowMediaPlayer track = players.get(0);
        startMinutes("1");
        assertEquals("0:01:00", shown());
        // After 2500 ms of a one-minute countdown the display reads 0:00:58, two whole seconds
        // gone. The one-second track is still playing, so it has looped.
        waitFor(2500);
        assertEquals("0:00:58", shown());
        assertTrue("loops past the track's one second", track.isReallyPlaying());

        // A tap pauses: five seconds later the time is unchanged and the track is silent. Another
        // tap resumes from 0:00:58.
        tap(page, R.id.startstopSBTPgBtn);
        waitFor(5000);
        assertEquals("0:00:58", shown());
        assertFalse(track.isReallyPlaying());
        tap(page, R.id.startstopSBTPgBtn);
        assertEquals("resumes from the time left", "0:00:58", shown());
        assertTrue(track.isReallyPlaying());

        tap(page, R.id.muteSBTbtn);
        assertFalse(track.isReallyPlaying());
        tap(page, R.id.muteSBTbtn);
        assertTrue(track.isReallyPlaying());

        // Running out the last 58 seconds must show 00:00:00, with the hour in two digits unlike
        // the running display. It must also uncheck the toggle, stop the track and play the alarm
        // as the newest player.
        waitFor(58000);
        assertEquals("00:00:00", shown());
        assertFalse(((ToggleButton) page.findViewById(R.id.startstopSBTPgBtn)).isChecked());
        assertFalse(track.isReallyPlaying());
        ShadowMediaPlayer timerOff = players.get(players.size() - 1);
        assertEquals(ALARM, timerOff.getDataSource());
        assertTrue(timerOff.isReallyPlaying());
    }

    @Test
    public void aLastTickThatComesLateRingsTheAlarmOnce() {
        startMinutes("1");
        waitFor(57500);
        // the phone is busy as the tick at two seconds left falls due
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        waitFor(1000);
        assertEquals("00:00:00", shown());
        assertEquals(1, alarms());
    }

    @Test
    public void turningThePhoneStopsTheTrackAndTheCountdown() {
        ShadowMediaPlayer track = players.get(0);
        startMinutes("1");
        page.recreate();
        // After recreate the track must be stopped, and waiting past the full minute must start no
        // alarm.
        waitFor(0);
        assertFalse(track.isReallyPlaying());
        waitFor(61000);
        assertEquals(0, alarms());
    }

    @Test
    public void showsTenMinutesLeftAsTwoDigits() {
        // 71 minutes less 55 seconds is 4205 seconds, shown 1:10:05. 11 minutes less 55 seconds is
        // 605 seconds, shown 0:10:05; both keep the minutes at two digits.
        startMinutes("71");
        waitFor(55000);
        assertEquals("1:10:05", shown());
        // Toggles the first countdown off, so the next start begins afresh from 11 minutes.
        tap(page, R.id.startstopSBTPgBtn);
        startMinutes("11");
        waitFor(55000);
        assertEquals("0:10:05", shown());
    }
}
