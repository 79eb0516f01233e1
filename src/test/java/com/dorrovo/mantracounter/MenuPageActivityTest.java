/*
 * Checks the launcher's round trip for each of the four pages. A fresh menu is built, and clicking
 * its button must start an intent naming the matching page class. The page is then built from that
 * intent, and its back button must start the menu again while the page finishes.
 */
package com.dorrovo.mantracounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuPageActivityTest {

    @Test
    public void eachMenuButtonOpensItsPageWhoseBackButtonReturnsToTheMenu() {
        // Each row pairs a menu button id with the back button id on the page it opens. The rows
        // line up by index with pageClasses.
        int[][] pages = {
                {R.id.counterPageBtn, R.id.backcounterpgbtn},
                {R.id.recordPageBtn, R.id.backrecpgbtn},
                {R.id.simranByTimePageBtn, R.id.backSBTbtn},
                {R.id.presetCounterPageBtn, R.id.backSPPbtn},
        };
        Class<?>[] pageClasses = {CounterActivity.class, RecordActivity.class,
                SimranByTimeActivity.class, SimranPresetCounterActivity.class};
        for (int i = 0; i < pages.length; i++) {
            // A new menu on every pass, so the next started activity read from it comes from this
            // click alone.
            Activity menu = Robolectric.buildActivity(MenuPageActivity.class).setup().get();
            menu.findViewById(pages[i][0]).performClick();
            Intent opened = shadowOf(menu).getNextStartedActivity();
            assertEquals(pageClasses[i].getName(), opened.getComponent().getClassName());

            @SuppressWarnings("unchecked")
            AppCompatActivity page = Robolectric.buildActivity(
                    (Class<AppCompatActivity>) pageClasses[i], opened).setup().get();
            // Each page must also show its support action bar.
            assertTrue(page.getSupportActionBar().isShowing());
            page.findViewById(pages[i][1]).performClick();
            assertEquals(MenuPageActivity.class.getName(),
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        }
    }
}
