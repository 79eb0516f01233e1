/*
 * Records voice clips from the microphone into numbered files, registers each one in the device
 * media store, and lets the user pick, play and delete them from a drop-down list. Record
 * configures and starts one shared recorder. Stop ends it, registers the file through
 * addRecordingToMediaLibrary, and refreshes the list through populateSpinner, which reads the
 * media store back. Play and Delete rebuild a file path from the selected title and the same app
 * folder the recorder writes to. The file number lives in playlistnamecounter and is saved to
 * shared preferences under "playlistSuffix" after each registered recording and when the user
 * leaves through the Back button or the system back key. The screen also loads three banner ads
 * and shows a three-step showcase tutorial.
 */
package com.dorrovo.mantracounter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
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

public class RecordActivity extends AppCompatActivity {

    /**
     * Play is disabled while a file plays and enabled again by Stop or when playback completes;
     * Record is disabled while recording and enabled again by Stop or by a failed start.
     */
    private Button recordBtn,stopBtn,backBtn,playBtn,deleteBtn;

    private Spinner simranPlaylistSpinner;
    /**
     * Replaced by each populateSpinner call whose query succeeds; the Delete dialog removes
     * entries from it directly, so it is expected to be the spinner's current adapter.
     */
    ArrayAdapter adapter;
    /**
     * Single player shared by Play, Stop, Back and onDestroy; it is reset to idle after each
     * playback so the next Play can load a new file.
     */
    MediaPlayer playSelectedFile;
    private AdView adViewRecPgtwo,adViewRecPgone,adViewRecPgthree;
    TextView fliptext;
    Toast stoptoast,recordtoast;
    private ViewFlipper mFlipper;
    Intent intent;
    /**
     * True from a Record press until Stop or a failed start; Stop touches the recorder only while
     * this is set, so a Stop with nothing recording leaves the recorder alone.
     */
    boolean currentlyrecording=false;
    /**
     * File of the most recent recording; Stop registers it, or deletes it when nothing was
     * captured.
     */
    File audiofile=null;
    /**
     * One recorder is reused for every recording. The Stop handler resets it after each one
     * instead of creating a new recorder; onDestroy releases it.
     */
    MediaRecorder userVoiceRecorder=new MediaRecorder();
    /**
     * Number used in the next recording's file name; it grows only after a successful
     * registration, so a discarded recording's name is reused by the next one.
     */
    int playlistnamecounter;
    SharedPreferences prefs;

    private static final String SHOWCASE_ID = "sequence recordpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        // Keeps the display on while this activity is in front, so the screen does not time out
        // during a recording or playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFlipper=findViewById(R.id.flipper);
        fliptext=findViewById(R.id.fliptext);
        fliptext.setTextColor(Color.parseColor("#000000"));
        fliptext.setText("Press Record button to create new Mantra audio");
        playSelectedFile=new MediaPlayer();
        recordBtn=findViewById(R.id.recordBtn);
        stopBtn=findViewById(R.id.stopRecBtn);
        simranPlaylistSpinner=findViewById(R.id.playListRecPgListView);
        deleteBtn=findViewById(R.id.deleteRecPgBtn);
        // Fills the list from the media store before any new recording, so earlier recordings can
        // be played straight away.
        populateSpinner(simranPlaylistSpinner);

        prefs= PreferenceManager.getDefaultSharedPreferences(this);
        // The counter numbers the recording files and survives restarts through "playlistSuffix",
        // which is written each time a recording is registered.
        playlistnamecounter=prefs.getInt("playlistSuffix",1);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The dialog reads the selection when Delete is pressed inside it, not when it
                    // opens.
                    AskOption().show();
                }
                catch (Exception e)
                {e.printStackTrace();}
            }
        });
        backBtn=findViewById(R.id.backrecpgbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenuPage();
            }
        });
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Disabled first so a second press cannot reconfigure the recorder while it
                    // runs; Stop and the failure path below enable it again.
                    recordBtn.setEnabled(false);
                    currentlyrecording=true;
                    // The name comes from the counter, so counter 3 gives MM_Mantra_3.mp3. The
                    // folder is the app's external files folder with the storage path passed as
                    // its sub-folder argument; Play and Delete build the same folder to find the
                    // file again.
                    audiofile = new File(getApplicationContext().getExternalFilesDir(Environment.getExternalStorageDirectory().getAbsolutePath()),"MM_Mantra_"+playlistnamecounter+".mp3");
                    Log.d("jktestcheck",playlistnamecounter+"orig "+audiofile.getName());
                    // MediaRecorder needs this order: source, then output format, then encoder and
                    // output file, then prepare, then start. A call out of order throws
                    // IllegalStateException, which lands in the catch below.
                    userVoiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    userVoiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    userVoiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    userVoiceRecorder.setOutputFile(audiofile.getAbsolutePath());
                    userVoiceRecorder.prepare();
                    userVoiceRecorder.start();
                    fliptext.setTextColor(Color.parseColor("#db0d0d"));
                    fliptext.setText("Recording Started ..");
                    mFlipper.startFlipping();
                    mFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                    mFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
                    currentlyrecording=true;
                }
                catch (RuntimeException | IOException e)
                {
                    Toast.makeText(getApplicationContext(),"Unable to start recording. Check Microphone Permissions..",Toast.LENGTH_LONG).show();
                    // nothing records: Record works again and Stop has nothing to stop
                    recordBtn.setEnabled(true);
                    currentlyrecording=false;
                    // Reset returns the recorder to its initial state so the next Record can
                    // configure it from the start.
                    userVoiceRecorder.reset();
                }
            }
        });
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop always enables Record again, even when nothing was recording.
                recordBtn.setEnabled(true);
                // The recorder is stopped only when no file is playing. If a file plays during a
                // recording, the first Stop ends playback in the branch below and a second Stop
                // ends the recording.
                if (!playSelectedFile.isPlaying()&&currentlyrecording) {
                    // The recorder is stopped before the file is registered, so the media library
                    // gets a finished file. Stop throws when no audio has been captured yet, as
                    // right after Record; that file is unusable, so it is deleted, not registered.
                    boolean captured = true;
                    try {
                        userVoiceRecorder.stop();
                    } catch (RuntimeException e) {
                        captured = false;
                        audiofile.delete();
                    }
                    mFlipper.stopFlipping();
                    fliptext.setTextColor(Color.parseColor("#000000"));
                    fliptext.setText("Record Mantra Audio");
                    currentlyrecording=false;
                    if (captured) {
                        // Registering also advances the counter, so the next Record writes a new
                        // file name.
                        addRecordingToMediaLibrary(audiofile);
                        stoptoast=Toast.makeText(getApplicationContext(), "Recording Stopped, file added to playlist", Toast.LENGTH_LONG);
                        stoptoast.show();
                    }
                    // Rebuilt from the media store, which now holds the new file; it appears first
                    // because the query sorts newest first.
                    populateSpinner(simranPlaylistSpinner);
                    // Reset readies the shared recorder for the next Record's configuration.
                    userVoiceRecorder.reset();
                }

                else if(playSelectedFile.isPlaying())
                {
                    // Reset puts the player back to idle so Play can load a file again; Play is
                    // enabled here because it was disabled when playback began.
                    playSelectedFile.pause();
                    playSelectedFile.reset();
                    playBtn.setEnabled(true);
                }
            }
        });
        playBtn=findViewById(R.id.playrecPgBtn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object selected=simranPlaylistSpinner.getSelectedItem();
                // an empty playlist has no selection; playSelectedMedia reports a null path
                String path = null;
                if (selected != null) {
                    String selectedItem=selected.toString();
                    // Recordings made here are stored with their file name as title, so joining
                    // the title to the recorder's folder gives the file: title MM_Mantra_3.mp3
                    // gives <folder>/MM_Mantra_3.mp3.
                    path = getApplicationContext().getExternalFilesDir(Environment.getExternalStorageDirectory().toString())+"/"+selectedItem;
                }
                Log.d("jktestcheck","about to play selected media"+path);
                playSelectedMedia(path);
            }
        });
        // Each of the three banners gets an empty listener and its own request; load failures are
        // ignored.
        adViewRecPgthree=findViewById(R.id.adViewRecPgthree);
        adViewRecPgthree.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdClosed() {


            }
        });

        AdRequest adRequest=new AdRequest.Builder().build();
        adViewRecPgthree.loadAd(adRequest);


        adViewRecPgtwo=findViewById(R.id.adViewRecPgtwo);
        adViewRecPgtwo.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdClosed() {


            }
        });

        AdRequest adRequestTwo=new AdRequest.Builder().build();
        adViewRecPgtwo.loadAd(adRequestTwo);

        adViewRecPgone=findViewById(R.id.adViewRecPgone);
        adViewRecPgone.setAdListener(new AdListener(){

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }


            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdFailedToLoad(int errorCode) {}
            @Override
            public void onAdClosed() {


            }
        });

        AdRequest adRequestthree=new AdRequest.Builder().build();
        adViewRecPgone.loadAd(adRequestthree);
        // Runs last because the tutorial highlights recordBtn, the list and deleteBtn, which are
        // all looked up above.
        presentShowcaseSequence();
    }
    /**
     * Registers a finished recording in the media store and then advances and saves the file-name
     * counter, so the next recording gets a new number, even after the process is killed.
     */
    protected  void addRecordingToMediaLibrary(File newFile) {
        ContentValues values = new ContentValues(4);
        long current = System.currentTimeMillis();
        values.put(MediaStore.Audio.Media.TITLE, newFile.getName());
        // The counter still holds this file's number here, because it is advanced only at the end
        // of the method.
        values.put(MediaStore.Audio.Media.TRACK, "audio"+playlistnamecounter);
        // Media store dates are in seconds, so 90,500 ms becomes 90.
        values.put(MediaStore.Audio.Media.DATE_ADDED, (int) (current / 1000));
        // The recorder writes AAC in a 3GP container, whatever the file's extension.
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/3gpp");
        // This stored path is what populateSpinner matches against "Mantra" and checks for
        // existence.
        values.put(MediaStore.Audio.Media.DATA, newFile.getAbsolutePath());
        ContentResolver contentResolver = getContentResolver();

        Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Uri newUri = contentResolver.insert(base, values);

        // Asks the media scanner to look at the newly inserted entry.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
        Log.d("jktestcheck","thefile was added at location"+newFile.getAbsolutePath()+"get name"+newFile.getName());
        // After MM_Mantra_3.mp3 is saved, the counter becomes 4 and 4 is written, so after a
        // restart the next file is MM_Mantra_4.mp3.
        playlistnamecounter++;
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("playlistSuffix",playlistnamecounter);
        // commit writes synchronously before returning, so the number is stored before the next
        // recording can start.
        editor.commit();
    }
    /**
     * Rebuilds the list from media store audio whose path contains "Mantra", newest first. It
     * keeps only rows whose file still exists and whose title does not contain "default" in any
     * case. It replaces the adapter field each time; when the query returns null, the spinner and
     * the field keep their previous state.
     */
    public void populateSpinner(final Spinner simranPlaylistSpinner)
    {
        List<String> spinnerArray =  new ArrayList<String>();
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
        MediaStore.Audio.Media.DATA + " like ? ", new String[] {"%Mantra%"}, "date_added DESC");

        if(cursor != null)
        {
            if(cursor.getCount() > 0 )
            {
                while(cursor.moveToNext()){
                    // Rows outlive their files, because Delete removes only the file, so rows
                    // whose file is missing are skipped here.
                    boolean isexist = new File(cursor.getString(cursor.getColumnIndex("_data"))).exists();

                    if(isexist)
                    {
                        String thisName=cursor.getString(cursor.getColumnIndex("title"));

                        // The check ignores case, so both Default_x and DEFAULT_x are left out.
                        if(!thisName.toLowerCase().contains("Default".toLowerCase())){
                            spinnerArray.add(thisName);
                        }
                    }
                }
            }

            // An empty result still gets an adapter, so the spinner is cleared and getSelectedItem
            // returns null.
            adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            simranPlaylistSpinner.setAdapter(adapter);
            // Position 0 is the newest entry, given the date_added DESC order.
            simranPlaylistSpinner.setSelection(0);
            simranPlaylistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    // After a rotation the restored selection is reported before the spinner has its view.
                    if (parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
                        ((TextView) parent.getChildAt(0)).setTextSize(14);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Closed after all rows are read; a null cursor needs no close.
            cursor.close();
        }
    }
    /**
     * Loads the path into the shared player and prepares it synchronously. Playback starts in the
     * prepared callback, which also disables Play. The completion callback enables Play again and
     * resets the player. A null path only shows a toast.
     */
    public void playSelectedMedia(String path){

        if(path!=null)
        {

            try {

                playSelectedFile.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // setDataSource needs an idle player, which is why Stop, completion and the
                // IOException path each reset it.
                playSelectedFile.setDataSource(path);
                playSelectedFile.prepare();
                if(playSelectedFile.isPlaying())
                {
                    playSelectedFile.pause();
                }


                playSelectedFile.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playBtn.setEnabled(false);
                        playSelectedFile.start();
                    }
                });
                playSelectedFile.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playBtn.setEnabled(true);
                        playSelectedFile.reset();
                    }
                });


            } catch (IOException e) {
                try {e.printStackTrace();}
                catch (Exception e2){ e2.printStackTrace();}
                // back to idle, so the next Play can load another file
                playSelectedFile.reset();

            } catch (Exception e) {
                try {e.printStackTrace();}
                catch (Exception e2){ e2.printStackTrace();}

            }


        }


        else{
            try {
                Toast.makeText(getApplicationContext(),"Media file is not available",Toast.LENGTH_LONG).show();}
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * Starts the menu screen, stops and releases the player if it is playing, saves the counter
     * and closes this activity.
     */
    public void openMenuPage()
    {
        intent=new Intent(this,MenuPageActivity.class);
        startActivity(intent);
        if (playSelectedFile.isPlaying())
        {playSelectedFile.pause();
            playSelectedFile.release();}
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("playlistSuffix",playlistnamecounter);
        editor.commit();
        finish();

    }
    /**
     * Same clean-up as openMenuPage, but it returns to the previous screen instead of starting the
     * menu.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        if (playSelectedFile.isPlaying())
        {playSelectedFile.pause();
            playSelectedFile.release();}
        // The counter is saved here as well as in openMenuPage and at each registered recording.
        SharedPreferences.Editor editor=prefs.edit();
        editor.putInt("playlistSuffix",playlistnamecounter);
        editor.commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the microphone, even mid-recording, and the player, playing or not.
        userVoiceRecorder.release();
        playSelectedFile.release();
        super.onDestroy();
    }

    /**
     * Chains three highlights, for Record, the list and Delete, each one dismissed by a touch
     * before the next appears.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        // Created with SHOWCASE_ID, so the library records that this sequence was shown and does
        // not repeat it on later visits.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });
        sequence.setConfig(config);
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(recordBtn)
                .setDismissText("Next>>")
                .setContentText("Press record to start recording single instance of your Mantra.Press stop & your recording will be saved!!   " +
                "Next>>")
                .withRectangleShape()
                .setMaskColour(Color.BLACK)
                .setContentTextColor(Color.parseColor("#FFA500"))
                .setDismissTextColor(Color.parseColor("#FFA500"))
                .setTitleTextColor(Color.parseColor("#FFA500"))
                .setDismissOnTouch(true).build()
        );
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(simranPlaylistSpinner)
                .setDismissText("Next>>")
                .setContentText("You can find your recordings here.")
                .withRectangleShape()
                .setMaskColour(Color.BLACK)
                .setContentTextColor(Color.parseColor("#FFA500"))
                .setDismissTextColor(Color.parseColor("#FFA500"))
                .setTitleTextColor(Color.parseColor("#FFA500"))
                .setDismissOnTouch(true).build()
        );


        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(deleteBtn)
                .setDismissText("Got it!")
                .setContentText("To delete a recording, select the media in playlist and press Delete icon")
                .withCircleShape()
                .setMaskColour(Color.BLACK)
                .setContentTextColor(Color.parseColor("#FFA500"))
                .setDismissTextColor(Color.parseColor("#FFA500"))
                .setTitleTextColor(Color.parseColor("#FFA500"))
                .setDismissOnTouch(true).build()
        );


        sequence.start();
    }
    /**
     * Builds the delete confirmation without showing it; the caller shows it.
     */
    private AlertDialog AskOption()
    {
        AlertDialog deleteDialog =new AlertDialog.Builder(this, R.style.AlertDialog)

                .setTitle("Delete Selected Audio File?")
                .setMessage("")
                .setIcon(R.drawable.ic_delete_black_24dp)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Object selected=simranPlaylistSpinner.getSelectedItem();
                        // nothing to delete when the playlist is empty
                        if (selected == null) {
                            dialog.dismiss();
                            return;
                        }
                        String selectedItem=selected.toString();
                        // Same path rule as the Play handler: the title joined to the recorder's
                        // folder.
                        String path = getApplicationContext().getExternalFilesDir(Environment.getExternalStorageDirectory().toString())+"/"+selectedItem;
                        File file=new File(path);
                        Log.d("jktestcheck","selecteditem"+path);
                        // On success only the list entry is removed; the media store row stays and
                        // is filtered out by populateSpinner's existence check on the next
                        // refresh.
                        if(file.delete()){
                            // Removes by equal string, so if two entries share a title only the
                            // first one is removed.
                            adapter.remove(selectedItem);
                            simranPlaylistSpinner.setAdapter(adapter);



                            System.out.println("File deleted successfully");
                        }else{
                            // A failed delete leaves the list unchanged.
                            System.out.println("Failed to delete the file");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .create();
        return deleteDialog;

    }


}
