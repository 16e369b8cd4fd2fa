/*
 * Builds a navigation drawer that lists the current language's screen titles, then its option
 * titles, each with its own icon. The first three rows swap a fragment into content_frame, and any
 * later row opens OptionsActivity. Returning from OptionsActivity recreates the activity, so the
 * drawer and screens are rebuilt in whatever language is now stored. The ActionBarDrawerToggle
 * links the action bar's home button to the drawer.
 */
package com.prilelix.opendata;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelix.opendata.common.SimpleEula;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.fragments.AdvisoryFragment;
import com.prilelix.opendata.fragments.BorderMainFragment;
import com.prilelix.opendata.fragments.HealthNoticeFragment;

/**
 * The main screen: the licence dialog, then the screens picked in the navigation drawer, in the
 * language chosen on the options screen.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation, including the one that recreate() triggers after the options
        // screen.
        new SimpleEula(this).show();

        final String[] titles = isEnglish() ? Utility.MENU_EN_TITLE : Utility.MENU_FR_TITLE;
        final String[] options = isEnglish() ? Utility.MENU_EN_SEC_TITLE : Utility.MENU_FR_SEC_TITLE;
        // The adapter starts empty. Rows below titles.length take their icon from MENU_TITLE_IM,
        // and the rest take it from MENU_SEC_TITLE_IM shifted back by titles.length. With three
        // titles, row 4 uses MENU_SEC_TITLE_IM[1], so each icon array must be at least as long as
        // its title array.
        final ArrayAdapter<String> entries = new ArrayAdapter<String>(this, R.layout.drawer_row) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Given only a layout id, ArrayAdapter treats the whole drawer_row layout as the
                // TextView, so its root must be a TextView.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setCompoundDrawablesWithIntrinsicBounds(position < titles.length
                        ? Utility.MENU_TITLE_IM[position]
                        : Utility.MENU_SEC_TITLE_IM[position - titles.length], 0, 0, 0);
                return row;
            }
        };
        // Titles must be added before options to match the index split in getView.
        entries.addAll(titles);
        entries.addAll(options);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ListView drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerList.setAdapter(entries);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawers();
                // Positions 0 to 2 assume the three screen titles come first; every later
                // position, which means any option row, opens the options screen.
                switch (position) {
                    case 0: show(AdvisoryFragment.newInstance()); break;
                    case 1: show(HealthNoticeFragment.newInstance()); break;
                    case 2: show(BorderMainFragment.newInstance()); break;
                    default:
                        // The result code is ignored, so leaving the options screen by any means
                        // recreates the activity.
                        startActivityForResult(new Intent(MainActivity.this, OptionsActivity.class),
                                Utility.PREF_REQUEST_CODE);
                }
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreate() or a restore, the FragmentManager brings back the fragment that was
        // shown, so only a first start shows the advisories here.
        if (savedInstanceState == null) {
            show(AdvisoryFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        // The transaction is not added to the back stack, so Back leaves the activity instead of
        // returning to the previous drawer screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * The language chosen on the options screen; English until French is chosen.
     */
    public boolean isEnglish() {
        return !"fr".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("language", "en"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utility.PREF_REQUEST_CODE) {
            recreate();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home-button taps to open or close the drawer; other items fall through
        // to the default handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
