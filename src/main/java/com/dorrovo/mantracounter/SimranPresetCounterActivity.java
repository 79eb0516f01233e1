package com.dorrovo.mantracounter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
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

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Plays the selected track a preset number of times and counts the remaining plays down in the
 * text field. The preset is kept in the default shared preferences under "presetCount" and
 * restored on the next launch.
 */
public class SimranPresetCounterActivity extends AppCompatActivity {

    Button backSPPBtn;
    Intent intentbk;
    ToggleButton playstopcounterTBtn;
    EditText presetCounter;
    SharedPreferences prefs;
    int counter;
    int count;
    ArrayAdapter adapter;
    MediaPlayer audio;
    Spinner spinner;
    private static final String SHOWCASE_ID = "sequence presetcounter";
    private AdView adViewOneSPC;
    private AdView adViewTwoSPC;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simran_preset_counter);

        backSPPBtn = findViewById(R.id.backSPPbtn);
        backSPPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuPage();
            }
        });
        playstopcounterTBtn = findViewById(R.id.playPausePresetTBtn);
        presetCounter = findViewById(R.id.presetTextView);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to 0 when no preset has been saved yet.
        presetCounter.setText(String.valueOf(prefs.getInt("presetCount",0)));

        audio = new MediaPlayer();
        playstopcounterTBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playstopcounterTBtn.isChecked()){
                    startPresetCounter();
                }
                if(!playstopcounterTBtn.isChecked()){
                    stopPresetCounter();
                }
            }
        });

        spinner = findViewById(R.id.playlistpresetspinner);
        populateSpinner(spinner);

        adViewOneSPC = findViewById(R.id.adViewOneSPC);
        adViewOneSPC.setAdListener(new AdListener() {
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
        adViewOneSPC.loadAd(adRequestOne);

        adViewTwoSPC = findViewById(R.id.adViewTwoSPC);
        adViewTwoSPC.setAdListener(new AdListener() {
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
        adViewTwoSPC.loadAd(adRequestTwo);

        presentShowcaseSequence();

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
                    // Index entries whose file no longer exists on disk are left out of the list.
                    if (fileExists) {
                        playlistTitles.add(mAudioCursor.getString(mAudioCursor.getColumnIndex(MediaStore.MediaColumns.TITLE)));
                    }
                }
            }

            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1 , playlistTitles);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.notifyDataSetChanged();

            spinner.setAdapter(adapter);
            spinner.setSelection(0);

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
        }

        if (mAudioCursor != null) {
            mAudioCursor.close();
        }
    }
    public void startPresetCounter() {

        try {
            counter = 0;
            // Text that is not a whole number throws NumberFormatException. The outer catch
            // swallows it, turns the toggle off and nothing plays.
            counter = Integer.parseInt(String.valueOf(presetCounter.getText()));
            // The first play counts as play 1, so the completion check runs counter - 1 replays.
            count = 1;
            String audioPath = null;
            // With an empty playlist, getSelectedItem returns null and toString throws. The outer
            // catch stops the start quietly and turns the toggle off.
            String selecteditem = spinner.getSelectedItem().toString();
            if (selecteditem != null) {
                // The track is looked up by title inside the app's external files directory, so
                // the file there must be named exactly as its media title.
                audioPath = this.getApplicationContext().getExternalFilesDir(Environment.getExternalStorageDirectory().toString()) + "/" + selecteditem;

                if (audioPath != null) {
                    // A preset of zero or less plays nothing and flips the toggle back off.
                    if (counter > 0) {
                        try {
                            // setDataSource needs an idle player; stopPresetCounter and the final
                            // completion reset it before the next start.
                            audio.setDataSource(audioPath);
                            audio.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            audio.prepare();
                            audio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    audio.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // nothing to play: back to idle for the next start, toggle off
                            audio.reset();
                            playstopcounterTBtn.setChecked(false);
                        }
                        // Replay the track until the preset count is reached
                        audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Each completion replays the track until count reaches counter.
                                // For a preset of 3: the first play ends with count 1, so it
                                // replays and shows 2. The second ends with count 2, so it replays
                                // and shows 1. The third ends with count 3, so it stops and shows
                                // 0. That is three plays in all.
                                if (count < counter) {
                                    audio.start();
                                    presetCounter.setText( ""+(counter - count));
                                    count++;
                                } else {
                                    // setChecked does not fire the toggle's click listener, so
                                    // stopPresetCounter is not called from here.
                                    playstopcounterTBtn.setChecked(false);
                                    presetCounter.setText("0");
                                    if (audio.isPlaying()) {
                                        audio.pause();
                                        playstopcounterTBtn.setChecked(false);
                                    }
                                    audio.reset();
                                }
                            }
                        });
                    } else {
                        playstopcounterTBtn.setChecked(false);
                    }

                }

            }
        }catch(Exception e){
            e.printStackTrace();
            playstopcounterTBtn.setChecked(false);
        }

    }

    /**
     * Resetting returns the player to idle so the next start can set a data source again.
     */
    public void stopPresetCounter() {
        if (audio.isPlaying()) {
            audio.pause();
        }
        audio.reset();
    }

    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        // 500 ms pause between showcase steps.
        config.setDelay(500); // half second between each showcase view

        // The ID lets the library remember that this sequence has already been shown.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {

            }
        });

        sequence.setConfig(config);

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(presetCounter)
                        .setDismissText("Got It!!")
                        .setContentText("Set your daily minimum  japa count here and press Start button to start countdown. To reset just type in 0!")
                        .withRectangleShape()
                        .setMaskColour(Color.BLACK)
                        .setContentTextColor(Color.parseColor("#FFC300"))
                        .setDismissTextColor(Color.parseColor("#FFC300"))
                        .setTitleTextColor(Color.parseColor("#FFC300"))
                        .setDismissOnTouch(true)
                        .build()
        );


        sequence.start();
    }

    public void openMenuPage() {
        intentbk = new Intent(this, MenuPageActivity.class);
        startActivity(intentbk);
        if (audio.isPlaying()) {
            audio.pause();
        }
        audio.release();
        SharedPreferences.Editor editor = prefs.edit();
        // The current field value is saved, so an unfinished countdown resumes from its remaining
        // count next time. Text that is not a number, such as an empty field, keeps the saved one.
        try {
            editor.putInt("presetCount", Integer.parseInt(presetCounter.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // commit writes synchronously, so the value is stored before the activity finishes.
        editor.commit();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (audio.isPlaying()) {
            audio.pause();
        }
        audio.release();
        SharedPreferences.Editor editor = prefs.edit();
        // The same save as in openMenuPage, so leaving by the system back key keeps the count too.
        try {
            editor.putInt("presetCount", Integer.parseInt(presetCounter.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        editor.commit();
        finish();
    }

}
