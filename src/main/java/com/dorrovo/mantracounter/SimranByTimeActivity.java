package com.dorrovo.mantracounter;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Counts down a typed number of minutes while looping the selected track. Turning the toggle off
 * pauses the countdown; turning it on with an empty field resumes from the time left.
 */
public class SimranByTimeActivity extends AppCompatActivity {

    ArrayAdapter adapter;
    Intent intentbk;
    Button backSBTBtn;
    MediaPlayer audio;
    MediaPlayer timeroff;
    ToggleButton startstopSBTBtn;
    ToggleButton muteSBTbtn;
    EditText countertime;
    TextView showremainingtime;
    Spinner SBTspinner;
    CountDownTimer countdowntimer;
    Long timeinmillis;
    Long timeRemaining = 0l;
    private static final String SHOWCASE_ID = "sequence simranbytime";
    private AdView adViewSBTOne;
    private AdView adViewSBTTwo;
    private AdView adViewSBTThree;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simran_by_time);

        audio = new MediaPlayer();
        backSBTBtn = findViewById(R.id.backSBTbtn);
        backSBTBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuPage();
            }
        });

        muteSBTbtn = findViewById(R.id.muteSBTbtn);
        countertime = findViewById(R.id.timerSBTPg);
        countertime.requestFocus();
        showremainingtime = findViewById(R.id.viewSBTPgView);
        showremainingtime.setVisibility(View.INVISIBLE);



        muteSBTbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting stops the track. Unmuting restarts it only while the countdown toggle is
                // on.
                if (muteSBTbtn.isChecked()){
                    stopAudio();
                }else if (!muteSBTbtn.isChecked() && startstopSBTBtn.isChecked()){
                    playAudio();
                }
            }
        });

        startstopSBTBtn = findViewById(R.id.startstopSBTPgBtn);
        startstopSBTBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(startstopSBTBtn.isChecked()) {
                    showremainingtime.setVisibility(View.VISIBLE);
                    if(countertime.getText() != null && !countertime.getText().toString().equals("")) {
                        showremainingtime.setVisibility(View.VISIBLE);
                        timeinmillis = Long.parseLong(countertime.getText().toString());
                        // For an entry of 5: 5 * 60 * 1000 = 300,000 ms.
                        timeinmillis = timeinmillis * 60 * 1000; // milliseconds = minutes * second * milliseconds
                        if (!muteSBTbtn.isChecked()) {
                            playAudio();
                        }
                    }else {
                        // An empty field means resume. timeRemaining starts at 0 and holds the
                        // time saved at the last stop.
                        timeinmillis = timeRemaining;
                        if (!muteSBTbtn.isChecked()) {
                            playAudio();
                        }
                    }
                    // The field is cleared so a stop followed by start resumes rather than
                    // restarting from the typed minutes.
                    countertime.setText("");
                    startTimer(timeinmillis, 1000);
                }else {
                    // timeinmillis holds the last tick's remaining time at this point.
                    timeRemaining = timeinmillis;
                    cancelTimer();
                    stopAudio();
                }

            }
        });

        SBTspinner = findViewById(R.id.playlistsimranByTime);
        populateSpinner(SBTspinner);

        adViewSBTOne = findViewById(R.id.adViewSBTOne);
        adViewSBTOne.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        AdRequest adRequestOne = new AdRequest.Builder().build();
        adViewSBTOne.loadAd(adRequestOne);

        adViewSBTTwo = findViewById(R.id.adViewSBTTwo);
        adViewSBTTwo.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        AdRequest adRequestTwo = new AdRequest.Builder().build();
        adViewSBTTwo.loadAd(adRequestTwo);

        adViewSBTThree = findViewById(R.id.adViewSBTThree);
        adViewSBTThree.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        AdRequest adRequestThree = new AdRequest.Builder().build();
        adViewSBTThree.loadAd(adRequestThree);

    }


    public void openMenuPage() {
        // The players are released only when the track is currently playing.
        if (audio.isPlaying()){
            audio.pause();
            audio.release();
            if (timeroff != null) {
                timeroff.release();
            }
        }
        intentbk = new Intent(this, MenuPageActivity.class);
        startActivity(intentbk);
        // Cancelling stops further ticks from touching views of the finishing activity.
        cancelTimer();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (audio.isPlaying()){
            audio.pause();
            audio.release();
            if (timeroff != null) {
                timeroff.release();
            }
        }
        cancelTimer();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A rotation destroys the page without the back paths, which release only a playing track.
        cancelTimer();
        audio.release();
        if (timeroff != null) {
            timeroff.release();
        }
        super.onDestroy();
    }

    void startTimer(long startTime, int interval) {
        countdowntimer = new CountDownTimer(startTime, interval) {
            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The remaining time on the timer (in ms).
             */
            public void onTick(long millisUntilFinished) {
                String rs = "";
                int minutes;
                int hours;
                int seconds;
                // The remaining time is kept on every tick, so stopping can store it in
                // timeRemaining for a later resume.
                timeinmillis = millisUntilFinished;
                long secondsInMilli = 1000;
                // Splits the remaining time for display. For 3,725,000 ms: 3725 s gives seconds 5,
                // totalMinutes 62, minutes 2 and hours 1, shown as "1:02:05".
                seconds = (int) ((millisUntilFinished / 1000) % 60);
                int totalMinutes = (int) (millisUntilFinished / 1000 / 60);
                minutes = totalMinutes % 60;
                if (seconds >= 10){
                    rs = String.valueOf(seconds);
                }
                if(seconds < 10){
                    rs = "0" + String.valueOf(seconds);
                }
                hours = (totalMinutes / 60);
                // With under a second left, finish handling runs from the tick instead of drawing
                // a zero time; the timer is cancelled so that it doesn't run it a second time.
                if(millisUntilFinished < secondsInMilli) {
                    cancel();
                    onFinish();
                }else {

                    if (hours > 0) {
                        if (minutes >= 10) {
                            showremainingtime.setText(hours + ":" + minutes + ":" + rs);
                        } else {
                            showremainingtime.setText(hours + ":0" + minutes + ":" + rs);
                        }
                    }else {
                        if (minutes >= 10) {
                            showremainingtime.setText("0:" + minutes + ":" + rs);
                        } else {
                            showremainingtime.setText("0:0" + minutes + ":" + rs);
                        }
                    }
                }
            }

            /**
             * Callback fired when the time is up.
             */
            public void onFinish() {
                // A new player is created for the alarm sound each time the countdown ends, and the
                // previous one is released.
                if (timeroff != null) {
                    timeroff.release();
                }
                timeroff = MediaPlayer.create(getApplicationContext(), R.raw.timeroff);
                showremainingtime.setText("00:00:00");
                // setChecked does not fire the click listener, so the time left is cleared here:
                // a start with an empty field then resumes from nothing.
                timeRemaining = 0l;
                startstopSBTBtn.setChecked(false);
                if(audio.isPlaying()) {
                    audio.pause();
                }
                // Reset puts the looping player back to idle so playAudio can set a data source on
                // the next start.
                audio.reset();
                timeroff.start();
                timeroff.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Resets the alarm player once its sound has finished.
                        timeroff.reset();
                    }
                });
            }
        };
        countdowntimer.start();
    }

    void cancelTimer() {
        // No timer exists until the first start, so cancelling is skipped before then.
        if(countdowntimer!=null) {
            try {
                countdowntimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void populateSpinner(Spinner spinner) {
        ArrayList playlistTitles = new ArrayList();
        Cursor mAudioCursor = getContentResolver().
                query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Audio.Media.DATA + " like ? ", new String[] {"%MM_%"},
                        "date_added DESC");
        if(mAudioCursor != null) {
            if (mAudioCursor.getCount() > 0) {
                while (mAudioCursor.moveToNext()) {
                    String absPathName = mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    File f = new File(absPathName);
                    boolean fileExists = f.exists();
                    // Index entries whose file no longer exists on disk are skipped.
                    if (fileExists) {
                        playlistTitles.add(mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.MediaColumns.TITLE)));
                    }
                }
            }

            // The adapter is set even when the list is empty. The spinner then has no selection,
            // and playAudio gets a null item and plays nothing.
            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1 , playlistTitles);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.notifyDataSetChanged();

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // After a rotation the restored selection is reported before the spinner has its view.
                    if (parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                        ((TextView) parent.getChildAt(0)).setTextSize(14);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            spinner.setAdapter(adapter);
            spinner.setSelection(0);
        }
        if (mAudioCursor != null) {
            mAudioCursor.close();
        }
    }
    public void playAudio() {


        Object selected = SBTspinner.getSelectedItem();
        String selecteditem = selected != null ? selected.toString() : null;
        String audioPath = "";
        if(selecteditem != null){
            // The track is looked up by title inside the app's external files directory, so the
            // file there must be named exactly as its media title.
            audioPath = this.getApplicationContext().getExternalFilesDir(Environment.getExternalStorageDirectory().toString())+ "/"+selecteditem;
        }
        if(audioPath != null && !audioPath.isEmpty()) {
            try {

                // setDataSource needs an idle player; stopAudio and onFinish reset it before the
                // next start.
                audio.setDataSource(audioPath);
                audio.setAudioStreamType(AudioManager.STREAM_MUSIC);
                audio.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            audio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    audio.start();
                    audio.setLooping(true);
                }
            });
        }
    }
    /**
     * Pauses a playing track, and resets the player in any state, so that a player whose track
     * failed to prepare can take a data source again.
     */
    public void stopAudio() {
        if(audio.isPlaying()) {
            audio.pause();
        }
        audio.reset();
    }

}
