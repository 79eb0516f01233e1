/*
 * Builds the launcher screen and gives each of its four buttons a listener that starts one page
 * activity. It never calls finish, so the menu stays below the page it opens.
 */
package com.dorrovo.mantracounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button for each page. Every page's back button starts this activity again.
 */
public class MenuPageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be installed before the button lookups below, since findViewById
        // searches this content view.
        setContentView(R.layout.activity_menu_page);
        openPageOnClick(R.id.counterPageBtn, CounterActivity.class);
        openPageOnClick(R.id.recordPageBtn, RecordActivity.class);
        openPageOnClick(R.id.simranByTimePageBtn, SimranByTimeActivity.class);
        openPageOnClick(R.id.presetCounterPageBtn, SimranPresetCounterActivity.class);
    }

    /**
     * page is final so the anonymous listener can capture it. Each call makes a separate listener,
     * bound to one button and one activity class.
     */
    private void openPageOnClick(int buttonId, final Class<?> page) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuPageActivity.this, page));
            }
        });
    }
}
