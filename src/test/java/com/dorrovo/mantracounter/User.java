package com.dorrovo.mantracounter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** Steps a user takes through the app, starting from its launcher. */
final class User {
    private User() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openPage(int menuButtonId) {
        Activity menu = Robolectric.buildActivity(MenuPageActivity.class).setup().get();
        menu.findViewById(menuButtonId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        try {
            Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(page, intent).setup().get();
            waitFor(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The file that the record page writes under the given name. */
    static File recording(Activity page, String name) {
        return new File(page.getExternalFilesDir(Environment.getExternalStorageDirectory().getAbsolutePath()), name);
    }

    static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void tap(Activity page, int viewId) {
        page.findViewById(viewId).performClick();
        waitFor(0);
    }

    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Records a mantra of the given length on the record page and goes back to the menu. */
    static void recordMantra(long millis) {
        Activity recorder = openPage(R.id.recordPageBtn);
        tap(recorder, R.id.recordBtn);
        waitFor(millis);
        tap(recorder, R.id.stopRecBtn);
        tap(recorder, R.id.backrecpgbtn);
    }

    /** Records a one-second mantra, then opens a page; each player made from then on joins players. */
    static <T extends Activity> T openPageWithOneRecording(int menuButtonId, List<ShadowMediaPlayer> players) {
        recordMantra(1000);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return openPage(menuButtonId);
    }
}
