// Stand-in for the device's audio decoding under Robolectric, whose MediaPlayer knows no media: a
// media-info provider whose duration is the length of the file or raw resource that the data
// source names, played at a fixed byte rate.
package com.dorrovo.mantracounter.device;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AudioDecoder implements ShadowMediaPlayer.MediaInfoProvider {
    /** 8 kHz 16-bit mono, as res/raw/timeroff.wav; the microphone records at the same rate. */
    static final int BYTES_PER_SECOND = 16000;
    private final Context context;

    AudioDecoder(Context context) {
        this.context = context;
    }

    @Override
    public ShadowMediaPlayer.MediaInfo get(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        Uri uri = Uri.parse(name);
        long length;
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
            try (InputStream in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()))) {
                length = in.readAllBytes().length;
            } catch (IOException e) {
                return null;
            }
        } else if (new File(name).isFile()) {
            length = new File(name).length();
        } else {
            return null; // no such media: setDataSource fails
        }
        return new ShadowMediaPlayer.MediaInfo((int) (length * 1000 / BYTES_PER_SECOND), 0);
    }
}
