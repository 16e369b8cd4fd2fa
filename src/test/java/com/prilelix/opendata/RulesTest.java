/*
 * Checks the model and adapter rules that the lists depend on, without MainActivity or the feed
 * server. BorderTime turns a Canada-bound wait text into a type, a delay, a not-applicable flag
 * and an icon. Advisory maps English advisory text to a level index with a matching icon and pin.
 * The notice and border adapters filter by text, and SeparatedListAdapter interleaves header rows
 * with its sections. Filtering finishes off the calling thread, so filtered() waits with
 * AppTestBase.settle() before reading the count.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.prilelix.opendata.adapters.BorderTimeAdapter;
import com.prilelix.opendata.adapters.NoticeAdapter;
import com.prilelix.opendata.adapters.SeparatedListAdapter;
import com.prilelix.opendata.objects.Advisory;
import com.prilelix.opendata.objects.BorderTime;
import com.prilelix.opendata.objects.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the lists rest on: wait time texts, advisory levels, filters, sections. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * One started activity serves as the Context for every adapter and header view built here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a record with only its traveller Canada-bound text set.
     */
    private static BorderTime traveller(String canadaBound) {
        BorderTime b = new BorderTime(1, "Office");
        b.setTravellersCanadaBound(canadaBound);
        return b;
    }

    @Test
    public void canadaBoundTextGivesTypeDelayAndIcon() {
        // The no-delay text in both languages, including the space-padded French one, gives type 0
        // with neither the delay nor the not-applicable flag set.
        for (String none : new String[] {"No delay", " aucun délai "}) {
            BorderTime b = traveller(none);
            assertEquals(0, b.getTravellerType());
            assertFalse(b.isHasTravellerDelay() || b.isTravellerNA());
        }
        // Each not-applicable spelling, "--" included, gives type 1 with the not-applicable flag
        // and no delay.
        for (String na : new String[] {"--", "Not applicable", "Non applicable"}) {
            BorderTime b = traveller(na);
            assertEquals(1, b.getTravellerType());
            assertTrue(b.isTravellerNA() && !b.isHasTravellerDelay());
        }
        // A wait of 15 minutes gives type 2 with the orange icon, while 16 gives type 3. The
        // number is read from the text, so "1 minute" gives a delay of 1.
        BorderTime fifteen = traveller("15 minutes");
        assertEquals(2, fifteen.getTravellerType());
        assertEquals(15, fifteen.getTravellerDelay());
        assertEquals(R.drawable.ic_location_orange, fifteen.getTravellerLocationIcon());
        assertEquals(3, traveller("16 minutes").getTravellerType());
        assertEquals(1, traveller("1 minute").getTravellerDelay());
        // Text with no number still counts as a delay: type 3 with 20 minutes.
        BorderTime unreadable = traveller("closed");
        assertEquals(3, unreadable.getTravellerType());
        assertEquals(20, unreadable.getTravellerDelay());
        assertTrue(unreadable.isHasTravellerDelay());

        // The commercial side follows the same rules: 30 minutes gives type 3 with the red icon.
        BorderTime commercial = new BorderTime(2, "Office");
        commercial.setCommericalCanadaBound("30 minutes");
        assertEquals(3, commercial.getCommercialType());
        assertEquals(30, commercial.getCommericalDelay());
        assertEquals(R.drawable.ic_location_red, commercial.getCommercialLocationIcon());
        // "Non applicable" also sets the commercial not-applicable flag.
        commercial.setCommericalCanadaBound("Non applicable");
        assertTrue(commercial.isCommercialNA());
        // TRAVELLER_COMPARATOR puts the 15-minute record ahead of the 30-minute one.
        List<BorderTime> delays = new ArrayList<BorderTime>(Arrays.asList(traveller("30 minutes"), fifteen));
        delays.sort(BorderTime.TRAVELLER_COMPARATOR);
        assertEquals(fifteen, delays.get(0));
    }

    @Test
    public void englishTextGivesAdvisoryLevel() {
        // Each text's index in this array is the level it must give. The upper-case "AVOID ALL
        // TRAVEL" shows that case does not stop a match.
        String[] texts = {"Take normal security precautions", "Exercise a high degree of caution", "AVOID ALL TRAVEL",
                "Avoid non-essential travel", "Exercise caution"};
        int[] icons = {R.drawable.ic_normal, R.drawable.ic_orange, R.drawable.ic_red, R.drawable.ic_blue, R.drawable.ic_green};
        int[] pins = {R.drawable.ic_pin_gray, R.drawable.ic_pin_orange, R.drawable.ic_pin_red, R.drawable.ic_pin_blue, R.drawable.ic_pin_green};
        for (int i = 0; i < texts.length; i++) {
            Advisory a = new Advisory("QQ");
            a.setEnAdvisoryText(texts[i]);
            assertEquals(i, a.getAdvisoryType());
            assertEquals(icons[i], a.getAdvisoryIcon());
            assertEquals(pins[i], a.getAdvisoryPin());
        }
    }

    /**
     * Android's Filter works on its own thread and posts results back to the main looper, so
     * settle() lets both run before the count is read.
     */
    private static int filtered(ListAdapter adapter, String query) {
        ((Filterable) adapter).getFilter().filter(query);
        AppTestBase.settle();
        return adapter.getCount();
    }

    @Test
    public void noticeFilterIgnoresCaseAndBorderFilterDoesNot() {
        Notice dengue = new Notice();
        dengue.setLocation("Brazil");
        dengue.setNotice("Dengue");
        Notice polio = new Notice();
        polio.setLocation("Yemen");
        polio.setNotice("Polio");
        NoticeAdapter notices = new NoticeAdapter(activity, Arrays.asList(dengue, polio));
        // The notice filter matches location or notice text in any case: "BRAZ" finds Brazil and
        // "polio" finds Polio. An empty query brings both back.
        assertEquals(1, filtered(notices, "BRAZ"));
        assertEquals(1, filtered(notices, "polio"));
        assertEquals(2, filtered(notices, ""));

        BorderTime peace = new BorderTime(1, "Peace Bridge");
        peace.setLocation("Fort Erie, ON/Buffalo, NY");
        BorderTime coutts = new BorderTime(2, "Coutts");
        coutts.setLocation("Coutts, AB/Sweet Grass, MT");
        BorderTimeAdapter borders = new BorderTimeAdapter(activity, Arrays.asList(peace, coutts), 0);
        // The border filter is case sensitive, so "peace" finds nothing while "Peace" does. It
        // also searches the location, so "Buffalo" finds Peace Bridge, and null brings both back.
        assertEquals(0, filtered(borders, "peace"));
        assertEquals(1, filtered(borders, "Peace"));
        assertEquals(1, filtered(borders, "Buffalo"));
        assertEquals(2, filtered(borders, null));
    }

    @Test
    public void separatedListPositionsSkipDisabledHeaders() {
        // Header rows are inflated from list_main_header, with the title put into
        // android.R.id.title.
        SeparatedListAdapter adapter = new SeparatedListAdapter(activity, R.layout.list_main_header, android.R.id.title);
        // Both sections carry the title "A", so their headers differ only by position.
        adapter.addSection("A", new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a1", "a2")));
        adapter.addSection("A", new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("b1")));
        // Each section adds one header row, giving 1 + 2 + 1 + 1 = 5 positions.
        assertEquals(5, adapter.getCount());
        assertEquals(Arrays.asList("A", "a1", "a2", "A", "b1"),
                Arrays.asList(adapter.getItem(0), adapter.getItem(1), adapter.getItem(2), adapter.getItem(3), adapter.getItem(4)));
        // Headers share type 0 and each section's rows take the next type, 1 and then 2, so there
        // are three types.
        assertEquals(3, adapter.getViewTypeCount());
        assertEquals(Arrays.asList(0, 1, 1, 0, 2), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
        // The header positions 0 and 3 reject clicks, while item positions stay enabled.
        assertFalse(adapter.isEnabled(0) || adapter.isEnabled(3));
        assertTrue(adapter.isEnabled(1) && adapter.isEnabled(4));
        // getView builds both a header row and an item row with a null parent.
        assertEquals("A", AppTestBase.text(adapter.getView(3, null, null)).trim());
        assertEquals("b1", AppTestBase.text(adapter.getView(4, null, null)).trim());
    }
}
