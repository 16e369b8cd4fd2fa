/*
 * Tests the travel health notices screen, the second drawer entry, through MainActivity. It checks
 * sectioned rows by level, card colours, opening a notice's link on tap, sharing, and a refresh
 * that replaces the adapter. The last test holds two feed files on the local server and moves on
 * to the border screen before either answers. Those late replies must not keep the next screen's
 * list from filling.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.List;

/** The travel health notices, in sections by level; feeds answering a screen already left. */
public class HealthNoticeTest extends AppTestBase {

    @Test
    public void noticesOfAllFourLevelsShowInSectionsAndOpenTheirLink() {
        launch();
        openDrawerEntry(1);
        ListView list = filledList(current().getView());
        List<View> rows = rows(list);
        // Each of the four level headers comes before its cards, so headers fall at rows 0, 2, 4
        // and 6, and cards at 1, 3, 5, 7 and 8.
        assertEquals("[Practise Usual Precautions, Brazil\nDengue\n2026-12-10, "
                + "Practise Special Precautions, Chile\nHantavirus\n2026-11-20, "
                + "Avoid Non-Essential Travel, Guinea\nEbola\n2026-11-15, "
                + "Avoid All Travel, Sudan\nCholera\n2026-11-02, Yemen\nPolio\n2026-10-01]", texts(rows));
        int[] colours = {R.color.card_green, R.color.card_blue, R.color.card_orange, R.color.card_red_dark};
        int[] cards = {1, 3, 5, 7};
        assertCardColours(rows, cards, colours);
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(list.getAdapter().isEnabled(8));

        // Laying the list out again recycles the level-4 cards by their view type.
        list.setSelection(8);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        // A pull must swap in a new adapter, so the wait compares it by identity with the adapter
        // shown before.
        final Object shown = list.getAdapter();
        pullToRefresh(current().getView());
        waitFor(() -> filledList(current().getView()).getAdapter() != shown);

        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.phac-aspc.gc.ca/tmp-pmv/notices-avis/brazil-eng.php"));
        // Registering an activity for the link's ACTION_VIEW intent gives the tap something to
        // resolve to.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);
        list = filledList(current().getView());
        list.performItemClick(null, 1, 1);
        assertEquals(view.getData(), shadowOf(activity).getNextStartedActivity().getData());

        // Row 7 is the Sudan card. The shared text is the notice, a blank line, then its link.
        Intent send = share(rows(list).get(7));
        assertEquals("Sudan", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Cholera\n\nhttp://www.phac-aspc.gc.ca/tmp-pmv/notices-avis/sudan-eng.php",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listsLeftBeforeTheirFeedsAnswerLetTheNextScreenLoad() {
        // Both feeds are held before launch, so the advisories request is still pending when the
        // notices screen opens and when it is left for the border screen.
        Held advisories = new Held("/travel-voyage/index-updated.json");
        Held notices = new Held("/tmp-pmv/notices-avis/index-eng.php");
        launch();
        advisories.asked();
        openDrawerEntry(1);
        openDrawerEntry(2);
        // Each feed answers only after its screen is gone, and the border list must still fill.
        advisories.answer();
        notices.asked();
        notices.answer();
        assertTrue(text(tab(0)).startsWith("Delays"));
    }
}
