// Replacement for the materialshowcaseview library, which no registry here serves: shows its items
// one after another, each the config's delay after the previous one is dismissed, and remembers
// under its id in SharedPreferences how far the tour got, so a finished tour is not shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceID;
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener onItemShownListener;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        this.activity = activity;
        this.sequenceID = sequenceID;
        prefs = activity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        onItemShownListener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
    }

    public void start() {
        // the position saved is that of the first item not yet dismissed
        final int position = prefs.getInt(sequenceID, 0);
        if (position >= items.size()) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MaterialShowcaseView item = items.get(position);
                item.show(activity, new Runnable() {
                    @Override
                    public void run() {
                        prefs.edit().putInt(sequenceID, position + 1).apply();
                        start();
                    }
                });
                if (onItemShownListener != null) {
                    onItemShownListener.onShow(item, position);
                }
            }
        }, config.delay);
    }
}
