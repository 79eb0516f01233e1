// Part of the audio decoding stand-in under Robolectric (see AudioDecoder): mends two faults of
// Robolectric's MediaPlayer shadow that a device doesn't have. Its create(context, resId) marks the
// player initialized before setting the data source, so that fails whenever a call in the wrong
// state throws, as on a device; and it schedules a looping track's next end twice at each loop, so
// the pending events double with every loop.
package com.dorrovo.mantracounter.device;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class ShadowAudioPlayer extends ShadowMediaPlayer {
    @Implementation
    protected static MediaPlayer create(Context context, int resId) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + context.getPackageName() + "/" + resId));
            player.prepare();
            return player;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        // posting an event again replaces its pending copy
        getHandler().removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
