// Stand-in for the device's microphone under Robolectric, whose MediaRecorder writes nothing: a
// MediaRecorder shadow that writes the file given to setOutputFile when the recording stops, its
// length growing with the recorded time at AudioDecoder.BYTES_PER_SECOND.
package com.dorrovo.mantracounter.device;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

@Implements(MediaRecorder.class)
public class ShadowMicrophoneRecorder extends ShadowMediaRecorder {
    private long startedAt;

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
    }
}
