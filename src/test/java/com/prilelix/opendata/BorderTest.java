/*
 * Drives the border wait times screen, the third drawer entry, through MainActivity. It checks the
 * two tabs' section rows and card colours, sharing a card, and that tapping a card swaps in
 * CityMapFragment, whose map text lists one line per crossing marker. Two tests interrupt loading
 * partway. One holds the wait-times CSV on the local feed server while a card is tapped. The other
 * queues AsyncTask work and recreates the activity before running it, and the new map must still
 * show each crossing once.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.androidmapsextensions.MapView;
import com.prilelix.opendata.fragments.CityMapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Border wait times by tab, and the crossing map, also while they load. */
public class BorderTest extends AppTestBase {

    @Test
    public void bothTabsShowSectionsInTheirOrder() {
        launch();
        openDrawerEntry(2);
        // tab(0) taps the first tab and waits until its list has rows. rows() builds every row,
        // section headers included, so the first text is the "Delays" header.
        List<View> rows = rows(tab(0));
        assertEquals("[Delays, "
                + "Lansdowne\n5 minutes\nLansdowne, ON\nAlexandria Bay, NY\n2026-12-18 10:00 EST, "
                + "Peace Bridge\n20 minutes\nFort Erie, ON\nBuffalo, NY\n2026-12-18 10:00 EST, "
                + "Normal, Pacific Highway\nNo delay\nSurrey, BC\nBlaine, WA\n2026-12-18 10:00 EST, "
                + "Not Applicable, Coutts\n--\nCoutts, AB\nSweet Grass, MT\n2026-12-18 10:00 EST]", texts(rows));
        // Rows 0, 3 and 5 are section headers, so the cards sit at rows 1, 2, 4 and 6, paired here
        // with the colour each must have.
        int[] colours = {R.color.card_orange, R.color.card_red_dark, R.color.card_green, R.color.card_gray};
        int[] cards = {1, 2, 4, 6};
        assertCardColours(rows, cards, colours);

        // The second tab groups the same four crossings by a different wait column, so its
        // sections and order differ from the first tab.
        assertEquals("[Normal, Peace Bridge\nNo delay\nFort Erie, ON\nBuffalo, NY\n2026-12-18 10:00 EST, "
                + "Pacific Highway\nNo delay\nSurrey, BC\nBlaine, WA\n2026-12-18 10:00 EST, "
                + "Not Applicable, Coutts\nNot applicable\nCoutts, AB\nSweet Grass, MT\n2026-12-18 10:00 EST, "
                + "Lansdowne\n--\nLansdowne, ON\nAlexandria Bay, NY\n2026-12-18 10:00 EST]", texts(rows(tab(1))));
        // Tapping a card on the second tab sets the subtitle to "Commercial"; cards on the first
        // tab set it to "Traveller", as the next test checks.
        tab(1).performItemClick(null, 1, 1);
        idle();
        assertEquals("Commercial", activity.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void tappingACardShowsTheCrossingMapAndShareSendsIt() {
        launch();
        openDrawerEntry(2);
        ListView list = tab(0);
        List<View> rows = rows(list);

        // share() taps the card's share icon and the popup's Share item. The subject sent is the
        // crossing's name.
        Intent send = share(rows.get(2));
        assertEquals("Peace Bridge", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("No delay", send.getStringExtra(Intent.EXTRA_TEXT));

        // Row 0 is the Delays header and must not take clicks; row 2 is the Peace Bridge card.
        assertTrue(!list.getAdapter().isEnabled(0));
        list.performItemClick(rows.get(2), 2, 2);
        idle();
        assertTrue(current() instanceof CityMapFragment);
        assertEquals("CA/US Border Crossings", activity.getTitle().toString());
        assertEquals("Traveller", activity.getSupportActionBar().getSubtitle().toString());
        final MapView map = find(current().getView(), MapView.class);
        // Lansdowne has no crossing in the database: no marker.
        waitFor(() -> text(map).contains("Coutts"));
        // Markers appear in the order Peace Bridge, Pacific Highway, Coutts, and the camera
        // centres on the tapped crossing at zoom 15.
        assertEquals("Map type: Normal\nCamera: 42.906961, -78.905958 zoom 15.0\n"
                + "Peace Bridge (42.906961, -78.905958)\nPacific Highway (49.00215, -122.735439)\nCoutts (48.9984, -111.9604)\n",
                text(map));
        ((ViewGroup) ((ViewGroup) map.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick();
        // The click above hits the first marker view. The view under the map's child at index 1
        // then shows that crossing's details as the first tab's card does.
        assertEquals("Peace Bridge\n20 minutes\nFort Erie, ON\nBuffalo, NY\n2026-12-18 10:00 EST\n",
                text(((ViewGroup) map.getChildAt(1)).getChildAt(0)));
    }

    @Test
    public void aCardTappedWhileTheTimesReloadOpensItsCrossing() {
        launch();
        openDrawerEntry(2);
        ListView list = tab(0);
        List<View> rows = rows(list);
        // Held puts a handler for the CSV path on the shared server, so the app's request blocks
        // until answer(). The pull starts a reload, and asked() confirms that reload is in flight.
        Held csv = new Held("/bwt-taf/bwt-eng.csv");
        pull(current().getView());
        csv.asked();
        // The card is tapped while the reload is still pending, so the map must centre on Peace
        // Bridge from the rows already shown.
        list.performItemClick(rows.get(2), 2, 2);
        idle();
        MapView map = find(current().getView(), MapView.class);
        assertTrue(text(map).startsWith("Map type: Normal\nCamera: 42.906961, -78.905958 zoom 15.0\n"));
        // answer() releases the CSV and lets the late reply land; anything its handler throws
        // fails the test through the base class's exception handler.
        csv.answer();
    }

    @Test
    public void rotatingWhileTheCrossingMapLoadsShowsEachCrossingOnce() {
        launch();
        openDrawerEntry(2);
        ListView list = tab(0);
        List<Runnable> loads = new ArrayList<Runnable>();
        // From here on, every AsyncTask is queued in loads instead of running, so the crossing
        // map's load stays unfinished.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        list.performItemClick(rows(list).get(2), 2, 2);
        idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Recreating the activity while the load is pending must leave the loading dialog
        // dismissed.
        activity = controller.recreate().get();
        assertFalse(loading.isShowing());
        // Running the queued loads after recreation must put each crossing on the new map once.
        for (Runnable load : loads) {
            load.run();
        }
        idle();
        assertEquals("Map type: Normal\nCamera: 42.906961, -78.905958 zoom 15.0\n"
                + "Peace Bridge (42.906961, -78.905958)\nPacific Highway (49.00215, -122.735439)\nCoutts (48.9984, -111.9604)\n",
                text(find(current().getView(), MapView.class)));
    }
}
