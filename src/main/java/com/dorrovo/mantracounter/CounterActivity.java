/*
 * Runs a mantra counting screen: each press on the mala area, or each pass of a looping audio
 * clip, slides a bead down, adds one to a tally, and may play a sound and vibrate. The tally lives
 * in the count field. It starts from the "countVal" preference, and the save button, the back
 * button and the system back key write it back there. Audio comes from MediaStore entries listed
 * in a spinner. One MediaPlayer serves single presses and another the continuous loop, and touch
 * input is turned off while either is sounding so presses cannot overlap. onCreate wires every
 * listener, loads a banner ad and then starts a guided tour of the main controls.
 */
package com.dorrovo.mantracounter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class CounterActivity extends AppCompatActivity {
    /**
     * Sequence ID handed to MaterialShowcaseSequence; the library keys its stored shown-state on
     * it, so changing the string makes the tour appear again.
     */
    private static final String SHOWCASE_ID = "sequence counterpg";
    private Button backCPBtn, resetCounterPgBtn, saveCount;
    /**
     * Running tally; after onCreate seeds it, only plusCounter and initCounter change it, and each
     * keeps japCount's text in step.
     */
    private int count;
    private TextView japCount;
    private ToggleButton autoplayBtn,vibrateBtn , mutesound;
    /**
     * Two separate players: simranmediabead plays one clip per press and is reset when that clip
     * completes, while simranmedialoop replays the clip back to back for autoplay, so one can be
     * reset without disturbing the other.
     */
    private MediaPlayer simranmediabead , simranmedialoop ;
    private Vibrator vibrator;
    /**
     * Boxed flags; play holds the autoplay toggle's last read state and is checked again by the
     * loop's completion listener, while the press handler reads mute fresh from mutesound on each
     * press.
     */
    private Boolean mute,play;
    SharedPreferences prefs;

    //for drop down list
    ArrayAdapter adapter;
    Spinner counterpgplaylistspinner;
    String selectedTitle = "";
    String path = "";
    View touchview;
    View upperbead;
    /**
     * Slide distance shared by both bead animators, set once in onCreate.
     */
    float translationY;
    Intent intentbk;

    private AdView adView;

    /**
     * Placeholders; the touch handler and the loop's prepared callback each replace these with a
     * fresh animator on upperbead before starting it.
     */
    ObjectAnimator animator = new ObjectAnimator();
    ObjectAnimator animatorloop = new ObjectAnimator();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        simranmedialoop = new MediaPlayer(); //instantiate mediaplayer..prevent nullpointer exception
        simranmediabead = new MediaPlayer(); //instantiate mediaplayer..prevent nullpointer exception
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter_page);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The bead slides 20% of the display height; on a 1920-pixel-high display that is 1920 *
        // 0.2 = 384 pixels.
        translationY = displayMetrics.heightPixels * 0.2f;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);


        //playlist
        counterpgplaylistspinner = findViewById(R.id.playListCounterPgSpinner);
        // The spinner's listener uses touchview and autoplayBtn, which are looked up further down
        // in onCreate.
        populateSpinner(counterpgplaylistspinner);
        counterpgplaylistspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // After a rotation the restored selection is reported before the spinner has its view.
                if (parent.getChildAt(0) != null) {
                    ((TextView)parent.getChildAt(0)).setTextColor(Color.parseColor("#000000")); // Spinner font color
                    ((TextView)parent.getChildAt(0)).setTextSize(14); // Spinner font size
                }
                // Choosing any entry turns both inputs back on, which also clears a disable left
                // behind by a press or by the loop.
                touchview.setEnabled(true);
                autoplayBtn.setEnabled(true);
                Log.d("jktestcheck","touchenabled on both views");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Display the saved count
        japCount = findViewById(R.id.japCount);
        // japCount goes to clickListener, whose switch has no case for it, so taps on the number
        // change nothing.
        japCount.setOnClickListener(clickListener);

        //put preference value into count so that counting continues from previous saved count..
        count = prefs.getInt("countVal",0);
        japCount.setText(String.valueOf(count));

        //vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        //setup button
        resetCounterPgBtn = findViewById(R.id.resetCounterPgBtn);
        resetCounterPgBtn.setOnClickListener(clickListener);

        mutesound = findViewById(R.id.muteBtn);
        mutesound.setOnClickListener(clickListener);

        saveCount = findViewById(R.id.saveCount);
        saveCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the value is stored before the toast shows;
                // onCreate reads the same key back on the next launch.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt( "countVal" , count);
                editor.commit();
                Toast.makeText(getApplicationContext(),"Count Saved", Toast.LENGTH_LONG).show();
            }
        });

        backCPBtn = findViewById(R.id.backcounterpgbtn);
        backCPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks the activity for closing, so openMenuPage still runs fully
                // here: it stops players, saves the count and launches the menu.
                finish();
                openMenuPage();
                Log.d("jktestcheck","value of counterval at back btn"+count);
            }
        });

        vibrateBtn = findViewById(R.id.vibrateBtn);
        vibrateBtn.setOnClickListener(clickListener);

        autoplayBtn = findViewById(R.id.simranplayloopbtn);
        autoplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //path and file for the loop from external files dir
                Object selectedItem = counterpgplaylistspinner.getSelectedItem();
                // An empty playlist gives a null item, and then the click does nothing beyond the
                // toggle flipping its own checked state.
                selectedTitle = selectedItem != null ? selectedItem.toString() : null;
                if (selectedTitle != null)
                {
                    // The clip path is the app's external files folder, with the external storage
                    // path as its sub-folder type, followed by the spinner title.
                    path = (getApplicationContext().getExternalFilesDir((Environment.getExternalStorageDirectory().toString()))) +"/"+ selectedTitle;
                    //                  Media Player specific

                    play = autoplayBtn.isChecked();
                    // Three cases: toggled on and unmuted starts the loop, toggled off stops it,
                    // and toggled on while muted is refused. play is boxed, so these comparisons
                    // unbox it.
                    if(play == true&& mutesound.isChecked() == false)
                    {
                        try {
                            //disable view
                            touchview.setEnabled(false);

                            //fill in media path etc..
                            simranmedialoop.reset();
                            Log.d("jktestcheck","autoplay about to set path");
                            simranmedialoop.setDataSource(path);
                            simranmedialoop.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // setDataSource and prepare can both throw IOException for a missing
                            // or unreadable file, and either one sends control to the catch below.
                            simranmedialoop.prepare();
                            Log.d("jktestcheck","autoplay media prepared");

                            // When this callback runs, it builds the bead animator, starts the
                            // first playback and counts it, then installs the completion listener
                            // that keeps the loop going.
                            simranmedialoop.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {

                                    //bead push
                                    animatorloop = ObjectAnimator.ofFloat(upperbead, "translationY", translationY);
                                    animatorloop.setDuration(550);
                                    //bead push

                                    animatorloop.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Hides the bead and puts it back at its start, so the
                                            // next pass slides from the top again.
                                            upperbead.setVisibility(View.GONE);
                                            upperbead.setTranslationY(0);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });

                                    //start play and animator
                                    simranmedialoop.start();
                                    upperbead.setTranslationY(0);
                                    upperbead.setVisibility(View.VISIBLE);
                                    animatorloop.start();
                                    Log.d("jktestcheck","autoplay first instance started");
                                    // The first pass is counted here; each replay is counted by
                                    // the completion listener below.
                                    plusCounter();


                                    simranmedialoop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Each finished pass restarts the same prepared clip,
                                            // replays the slide and adds one while play is still
                                            // true; a loop left for 108 passes adds 108.
                                            if(play == true)
                                            {
                                                simranmedialoop.start();
                                                upperbead.setTranslationY(0);
                                                upperbead.setVisibility(View.VISIBLE);
                                                animatorloop.start();
                                                Log.d("jktestcheck","autoplay in media loop now");
                                                plusCounter();
                                            }
                                        }
                                    });


                                }
                            });



                        } catch (IOException e) {
                            e.printStackTrace();
                            // nothing to loop: switch the loop off and free the mala again
                            touchview.setEnabled(true);
                            autoplayBtn.setChecked(false);
                        }

                    }

                    else if(play == false)
                    {
                        // The player is paused only if it is playing. reset then drops its data
                        // source, so the next start has to set the path again.
                        if (simranmedialoop.isPlaying())
                        {
                            simranmedialoop.pause();
                        }
                        simranmedialoop.reset();
                        // Only touchview needs turning back on; this path never disables
                        // autoplayBtn.
                        touchview.setEnabled(true);
                        Log.d("jktestcheck","autoplay touchview enabled now");
                    }
                    else if (play == true && mutesound.isChecked() == true)
                    {
                        // Loop and mute exclude each other, and unchecking the toggle keeps it
                        // from showing "on" while muted.
                        Toast.makeText(getApplicationContext(), "Mantra Loop Cannot be played with Mute on. Please Un-mute and try again.", Toast.LENGTH_SHORT).show();
                        autoplayBtn.setChecked(false);
                    }
                }

            }
        });

        //bead view and touch view
        upperbead =  findViewById(R.id.upperbead);
        touchview = findViewById(R.id.simarnatouchview);
        // Each touch event builds a fresh animator, but only ACTION_DOWN uses it; returning true
        // consumes the whole gesture, so move and up events also come here and are ignored.
        touchview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //bead push
                animator = ObjectAnimator.ofFloat(upperbead, "translationY" , translationY);
                animator.setDuration(550);
                // Listener for animation
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The end listener goes only on this press's animator, since every event
                    // creates a new one.
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            upperbead.setVisibility(View.GONE);
                            upperbead.setTranslationY(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mute = mutesound.isChecked();
                    // A disabled view does not pass touches to its OnTouchListener, so further
                    // presses are ignored until the bead sound's completion listener enables
                    // touchview and autoplayBtn again. An empty playlist has nothing to play, so its
                    // presses go as muted ones.
                    if(mute == false && counterpgplaylistspinner.getSelectedItem() != null)
                    {
                        //disable views while the bead sound plays
                        touchview.setEnabled(false);
                        // autoplayBtn is disabled too, so a loop cannot start over a bead sound
                        // that is still playing.
                        autoplayBtn.setEnabled(false);
                        //media
                        if (simranmediabead.isPlaying()) {
                            simranmediabead.pause();
                        }
                        // reset returns the player to idle, so setDataSource below is allowed even
                        // after an earlier clip.
                        simranmediabead.reset();
                        Log.d("jktestcheck", "media path about to be filled.bead view");

                        selectedTitle = counterpgplaylistspinner.getSelectedItem().toString(); //gets the selected item from drop down .
                        // Same path rule as the autoplay button: the external files folder plus
                        // the selected title.
                        path = (getApplicationContext().getExternalFilesDir((Environment.getExternalStorageDirectory().toString()))) + "/" + selectedTitle;
                        try {
                            simranmediabead.setDataSource(path);
                            simranmediabead.prepare();
                            Log.d("jktestcheck", "media prepared.bead view");

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The sound and the bead slide start together; the count rises at the end
                        // of this handler, not when the sound ends.
                        simranmediabead.start();
                        Log.d("jktestcheck", "media started.bead view");

                        //bead
                        upperbead.setTranslationY(0);
                        upperbead.setVisibility(View.VISIBLE);
                        animator.start();

                        // When the clip ends, both views are enabled again and the player is
                        // reset, ready for the next press's setDataSource.
                        simranmediabead.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                Log.d("jktestcheck", "media on completion listener.bead view");
                                //enable views
                                autoplayBtn.setEnabled(true);
                                touchview.setEnabled(true);
                                simranmediabead.reset();
                                Log.d("jktestcheck", "media reset done");
                            }
                        });
                    }
                    else
                    {
                        // When muted or the playlist is empty, only the bead slides, and touchview
                        // stays enabled so presses can follow one another at once.
                        upperbead.setTranslationY(0);
                        upperbead.setVisibility(View.VISIBLE);
                        animator.start();
                    }



                    // An unchecked vibrateBtn means vibration is on; each counted press then
                    // buzzes for 200 ms.
                    if(vibrateBtn.isChecked() == false)
                    {
                        // Vibrate for 200 milliseconds
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // VibrationEffect exists from API 26 (Android O); older releases take
                            // the long-argument vibrate instead.
                            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(200);
                        }
                    }
                    // Every ACTION_DOWN that reaches this point counts once, muted or not.
                    plusCounter();
                }

                return true;
            }
        });


        // Google ADMob
        adView = findViewById(R.id.adView);
        // Every callback is left empty, so a failed load just leaves the banner blank.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd fetches in the background; onPause, onResume and onDestroy pause, resume and
        // destroy this same adView.
        adView.loadAd(adRequest);
        //Presenting Materialshowcaseview
        presentShowcaseSequence();

    }//OnCreate method

    @Override
    public void onPause() {
        // The banner is paused before the base class pauses the activity, mirroring onResume,
        // which resumes it afterwards.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The back paths release only a playing player, and a rotation takes neither path.
        simranmedialoop.release();
        simranmediabead.release();
        super.onDestroy();
    }

    //initCounter method to reset the counter to 0
    private void initCounter(){
        // Only the reset button calls this; the stored preference keeps the old value until a save
        // or a back press writes the zero.
        count=0;
        japCount.setText(String.valueOf(count));
    }

    //counter method for easier counting/initiation...
    private void plusCounter(){
        // Each call adds exactly one and refreshes the display.
        count = count+1;
        japCount.setText(String.valueOf(count));
    }

    // onclick listener for interactable views from activity_counter_page layout
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Switches on the clicked view's id; views registered here without a case, such as
            // japCount and vibrateBtn, do nothing.
            switch(view.getId()){
                //views go here
                case R.id.resetCounterPgBtn:
                    initCounter();
                    break;
                case R.id.muteBtn:
                    // Sets only the mute field; the press and loop handlers read
                    // mutesound.isChecked() themselves.
                    mute = true;
                    break;
            }
        }
    };


    /**
     * Shared exit to the menu: it stops any playing player, stores the count under countVal with a
     * synchronous commit, and starts MenuPageActivity.
     */
    public void openMenuPage() {

        // A player is paused and released only if it is playing; an idle one is left for onDestroy
        // to release.
        if (simranmedialoop.isPlaying()) {
            simranmedialoop.pause();
            simranmedialoop.release();
        }
        if (simranmediabead.isPlaying()) {
            simranmediabead.pause();
            simranmediabead.release();
        }
        //saving count value on back press... so that uoon resuming counting continues from prev counter
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt( "countVal" , count);
        editor.commit();
        intentbk = new Intent(this, MenuPageActivity.class);
        startActivity(intentbk);


    }
    //fills the playlist with the titles of existing audio files whose path contains MM_
    public void populateSpinner(Spinner spinner) {
        // labels stays empty when the query returns no rows or the cursor is null.
        List<String> labels = new ArrayList<>();

        String selection = MediaStore.Audio.Media.DATA + " like ? ";
        // In a SQL LIKE pattern the underscore matches any single character, so this keeps any
        // path with MM followed by at least one more character, whether or not that character is a
        // literal underscore.
        String[] selectionArgs = new String[] { "%MM_%" };

// sort
        String sortOrder = MediaStore.Audio.Media.DATE_ADDED + " DESC";

// request
        Cursor c = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,selection,selectionArgs,sortOrder);
        // A null cursor leaves the spinner without an adapter, so getSelectedItem returns null and
        // presses play no sound.
        if(c != null)
        {
            int songCount=c.getCount();
            if(songCount>0)
            {
                while (c.moveToNext())
                {
                    String data = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                    File existingFile = new File(data);
                    // Skips index rows whose file is no longer on disk, so each label has a file
                    // behind it.
                    if(existingFile.exists())
                    {
                        // The title, not the file name, is what the spinner shows and what gets
                        // appended to the playback path.
                        String title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        labels.add(title);
                    }


                }
            }
            // Creating adapter for spinner
            adapter = new ArrayAdapter<String>(CounterActivity.this,android.R.layout.simple_list_item_1, labels);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.notifyDataSetChanged();
            spinner.setAdapter(adapter);
            spinner.setSelection(0);

        }
        if (c != null) {
            // Closes the cursor once all labels have been copied out.
            c.close();
        }


    }



    @Override
    public void onBackPressed() {
        // Runs the base back handling first, then stops players and saves the count as
        // openMenuPage does, but opens no menu.
        super.onBackPressed();
        if (simranmedialoop.isPlaying()) {
            simranmedialoop.pause();
            simranmedialoop.release();
        }
        if (simranmediabead.isPlaying()) {
            simranmediabead.pause();
            simranmediabead.release();
        }

        //saving count value on back press... so that uoon resuming counting continues from prev counter
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt( "countVal" , count);
        editor.commit();

        finish();

    }



    /**
     * Builds a four-step tour over the playlist spinner, the mala, the loop button and the reset
     * button, shown in that order.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view

        // The ID ties the tour to stored state, so the library can skip steps it has already
        // shown.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {

            }
        });

        sequence.setConfig(config);

        // Every step uses a black mask and orange text, and any touch dismisses it.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(counterpgplaylistspinner)
                        .setDismissText("Next>>")
                        .setContentText("Please select a media file from this playlist. You can use our Default playlist, or add to it by recording your own")
                        .setDismissText("Next>>")
                        .withRectangleShape()
                        .setMaskColour(Color.BLACK)
                        .setContentTextColor(Color.parseColor("#FFA500"))
                        .setDismissTextColor(Color.parseColor("#FFA500"))
                        .setTitleTextColor(Color.parseColor("#FFA500"))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(touchview)
                        .setDismissText("Next>>")
                        .setContentText("Swipe on Mala to start Japa")
                        .withRectangleShape()
                        .setMaskColour(Color.BLACK)
                        .setContentTextColor(Color.parseColor("#FFA500"))
                        .setDismissTextColor(Color.parseColor("#FFA500"))
                        .setTitleTextColor(Color.parseColor("#FFA500"))
                        .setDismissOnTouch(true)
                        .build()
        );

        // When both shape calls are chained, the later withRectangleShape is the shape kept.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(autoplayBtn)
                        .setDismissText("Next>>")
                        .setContentText("Use Continuous loop button to start Autamatic loop and do Japa without swiping Mala!!")
                        .withCircleShape()
                        .withRectangleShape()
                        .setMaskColour(Color.BLACK)
                        .setContentTextColor(Color.parseColor("#FFA500"))
                        .setDismissTextColor(Color.parseColor("#FFA500"))
                        .setTitleTextColor(Color.parseColor("#FFA500"))
                        .setDismissOnTouch(true)
                        .build()
        );

        // Final step; its "Got it!" dismissal ends the tour.
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(resetCounterPgBtn)
                        .setDismissText("Got it!")
                        .setContentText("Reset your counter back to 0 with this button..")
                        .withCircleShape()
                        .withRectangleShape()
                        .setMaskColour(Color.BLACK)
                        .setContentTextColor(Color.parseColor("#FFA500"))
                        .setDismissTextColor(Color.parseColor("#FFA500"))
                        .setTitleTextColor(Color.parseColor("#FFA500"))
                        .setDismissOnTouch(true)
                        .build()
        );



        // Shows the first step not yet recorded as shown under SHOWCASE_ID.
        sequence.start();
    }


}
