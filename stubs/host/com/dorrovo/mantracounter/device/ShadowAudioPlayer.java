// Part of the audio decoding stand-in under Robolectric (see AudioDecoder): mends three faults of
// Robolectric's MediaPlayer shadow that a device doesn't have. Its create(context, resId) marks the
// player initialized before setting the data source, so that fails whenever a call in the wrong
// state throws, as on a device; it schedules a looping track's next end twice at each loop, so
// the pending events double with every loop; and for a file that isn't there its setDataSource
// throws IllegalArgumentException where a device throws FileNotFoundException.
package com.dorrovo.mantracounter.device;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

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
    public void setDataSource(DataSource dataSource) throws IOException {
        if (getMediaInfo(dataSource) == null) {
            throw new FileNotFoundException(dataSource.toString());
        }
        super.setDataSource(dataSource);
    }

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        // posting an event again replaces its pending copy
        getHandler().removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
