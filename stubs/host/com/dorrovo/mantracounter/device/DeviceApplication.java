// Stand-in for the device under Robolectric (named in src/test/resources/robolectric.properties,
// never in the app's manifest): the application that, as each test or the README's start begins,
// fits the host with the device's media store and audio decoding, and grants the microphone, as a
// user does in the system settings. The microphone is the shadow ShadowMicrophoneRecorder, named
// there too.
package com.dorrovo.mantracounter.device;

import android.Manifest;
import android.app.Application;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

public class DeviceApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(new AudioDecoder(this));
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }
}
