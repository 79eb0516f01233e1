// Stand-in for the device's microphone under Robolectric, whose MediaRecorder writes nothing: a
// MediaRecorder shadow that writes the file given to setOutputFile when the recording stops, its
// length growing with the recorded time at AudioDecoder.BYTES_PER_SECOND. As on a device, the
// microphone can't be chosen without the RECORD_AUDIO permission, and stop throws when not even
// one encoded frame has been captured yet.
package com.dorrovo.mantracounter.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class ShadowMicrophoneRecorder extends ShadowMediaRecorder {
    /** One AAC frame: 1024 samples at the byte rate of AudioDecoder, 128 ms. */
    private static final int FRAME_BYTES = 2048;
    private long startedAt;

    @Implementation
    @Override
    protected void setAudioSource(int audioSource) {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException("setAudioSource failed.");
        }
        super.setAudioSource(audioSource);
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long recorded = (SystemClock.uptimeMillis() - startedAt) * AudioDecoder.BYTES_PER_SECOND / 1000;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[(int) recorded]); // silence
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (recorded < FRAME_BYTES) {
            throw new RuntimeException("stop failed.");
        }
    }
}
