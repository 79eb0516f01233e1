/*
 * Checks the guided tours on three pages. itemsShown opens a page, then every half second looks at
 * the top child of its content view. Each tour overlay found there is dismissed by a touch and
 * counted. Tour progress is kept in shared preferences between openings, so the second round of
 * openings must show no items.
 */
package com.dorrovo.mantracounter;

import static com.dorrovo.mantracounter.User.openPage;
import static com.dorrovo.mantracounter.User.touch;
import static com.dorrovo.mantracounter.User.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class ShowcaseTourTest {

    /** Dismisses each tour item as it shows, and counts them. */
    private static int itemsShown(int menuButtonId) {
        Activity page = openPage(menuButtonId);
        ViewGroup content = page.findViewById(android.R.id.content);
        int shown = 0;
        while (true) {
            waitFor(500);
            // An overlay is added as the last child of the content view. Once it is touched away,
            // only the page's own view should remain.
            View top = content.getChildAt(content.getChildCount() - 1);
            if (!(top instanceof MaterialShowcaseView)) {
                return shown;
            }
            touch(top);
            assertEquals("the item is gone once dismissed", 1, content.getChildCount());
            shown++;
        }
    }

    @Test
    public void eachTourShowsItemAfterItemOnTheFirstLaunchOnly() {
        assertEquals(4, itemsShown(R.id.counterPageBtn));
        assertEquals(3, itemsShown(R.id.recordPageBtn));
        assertEquals(1, itemsShown(R.id.presetCounterPageBtn));

        assertEquals(0, itemsShown(R.id.counterPageBtn));
        assertEquals(0, itemsShown(R.id.recordPageBtn));
        assertEquals(0, itemsShown(R.id.presetCounterPageBtn));
    }
}
