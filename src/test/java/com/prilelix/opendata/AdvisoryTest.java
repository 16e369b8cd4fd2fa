/*
 * Robolectric tests that start MainActivity and drive the advisory list, its level menu and
 * search, the details pager, sharing and the world map. They also cover a failed feed and a device
 * with no network. Loading runs in the background, so each test launches and then waits on a
 * condition before reading the rendered text. Feed files under FEEDS are edited or deleted before
 * launch to produce the failure cases.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.androidmapsextensions.MapView;
import com.prilelix.opendata.fragments.CityMapFragment;
import com.prilelix.opendata.fragments.DetailsMainFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The advisory list, its filters, details, sharing and world map. */
public class AdvisoryTest extends AppTestBase {

    /**
     * The list is fetched afresh on each call, so lambdas given to waitFor see whichever list is
     * current when they run.
     */
    private ListView list() {
        return filledList(current().getView());
    }

    @Test
    public void listShowsOneCardPerCountryNewestFirstAndRefreshes() {
        launch();
        ListView list = list();
        assertEquals("[Afghanistan\nAvoid all travel\nDec 23, 2025, "
                + "France\nExercise a high degree of caution\nDec 17, 2025, "
                + "Singapore\nTake normal security precautions\nDec 6, 2025, "
                + "Haiti\nAvoid non-essential travel\nNov 24, 2025, "
                + "Atlantis\nExercise caution\nNov 13, 2025]", texts(rows(list)));
        // colours[i] is the card colour expected on row i, with a different level colour on each
        // row.
        int[] colours = {R.color.card_red_dark, R.color.card_orange, R.color.card_gray, R.color.card_blue, R.color.card_green};
        assertCardColours(rows(list), new int[] {0, 1, 2, 3, 4}, colours);

        // A refresh must install a new adapter object, because the wait compares references rather
        // than contents.
        final Object shown = list.getAdapter();
        pullToRefresh(current().getView());
        waitFor(() -> list().getAdapter() != shown);
    }

    @Test
    public void levelMenuKeepsOnlyThatLevel() {
        launch();
        list();
        overflow("Avoid all travel");
        waitFor(() -> list().getAdapter().getCount() == 1);
        assertTrue(text(list()).startsWith("Afghanistan"));
        overflow("Normal security precautions");
        waitFor(() -> text(list()).startsWith("Singapore"));
        overflow("All advisories");
        waitFor(() -> list().getAdapter().getCount() == 5);
    }

    @Test
    public void searchFiltersByNameOrTextInEitherLanguageAndEmptyShowsAll() {
        launch();
        list();
        SearchView search = search();
        search.setQuery("atlantide", false);
        // "atlantide" matches only Atlantis, through its name in the other language.
        waitFor(() -> list().getAdapter().getCount() == 1 && text(list()).startsWith("Atlantis"));
        // Spaces are trimmed and case is ignored, so "avoid" matches Afghanistan and Haiti, whose
        // level texts start with Avoid.
        search.setQuery("  avoid ", false);
        waitFor(() -> list().getAdapter().getCount() == 2);
        search.setQuery("", false);
        waitFor(() -> list().getAdapter().getCount() == 5);
    }

    @Test
    public void detailsShowEachSectionAndTheOffices() throws Exception {
        launch();
        ListView list = list();
        // Row 1 is France.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        assertTrue(current() instanceof DetailsMainFragment);
        assertEquals("France", activity.getTitle().toString());
        final ViewPager pager = (ViewPager) current().getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        String[] expected = {"Advisories (France)", "Security (France)", "Entry and exit (France)",
                "Health\n\nVaccines\n\nWater", "Laws and culture (France)", "Climate (France)"};
        // Reading tab i must also leave the pager on page i.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(tab(i)).trim());
            assertEquals(i, pager.getCurrentItem());
        }
        ViewGroup strip = (ViewGroup) ((ViewGroup) current().getView().findViewById(R.id.tabs)).getChildAt(0);
        // There are seven titles: the six checked above plus the offices tab read below.
        assertEquals("Advisories\nSecurity\nEntry / Exit Requirements\nHealth\nLaw & Culture\nClimate\nHelp Abroad\n", text(strip));
        // The loop ended on page 5, so the sixth tab is the selected one.
        assertTrue(strip.getChildAt(5).isSelected());
        java.lang.reflect.Field indicator = strip.getClass().getDeclaredField("mPaint");
        indicator.setAccessible(true);
        // France's card is orange in the list, and the details indicator takes the same colour.
        assertEquals(activity.getResources().getColor(R.color.card_orange), ((android.graphics.Paint) indicator.get(strip)).getColor());
        // The second office has only an e-mail and a phone, and shows no lines for its empty
        // fields.
        List<View> offices = rows(tab(6));
        assertEquals("[Capital - Embassy, 1 Main Street, Capital\noffice.example\noffice0@mail.example\n+1 555 0100\n+1 555 0101, "
                + "Port City - Consulate, office1@mail.example\n+1 555 0100]", texts(offices));
        // The website link reads on the blue and grey cards.
        assertEquals(Color.WHITE, ((TextView) offices.get(1).findViewById(R.id.office_website)).getLinkTextColors().getDefaultColor());
    }

    @Test
    public void detailsSayNoDataFoundWhenTheCountryFileFailsOrLacksAFieldAndMayBeLeftEarly() throws Exception {
        // Afghanistan has no country file; Singapore's lacks its health text.
        Path singapore = new File(FEEDS, "data.international.gc.ca/travel-voyage/countries/cta-cap-SG.json").toPath();
        // Renaming the health key leaves Singapore's file without that field.
        Files.write(singapore, new String(Files.readAllBytes(singapore), "UTF-8").replace("\"health\"", "\"sante\"").getBytes("UTF-8"));
        Held france = new Held("/travel-voyage/countries/cta-cap-FR.json");
        launch();
        // Rows 0 and 2 are Afghanistan and Singapore, and both must end on the empty text.
        for (int row : new int[] {0, 2}) {
            ListView list = list();
            list.performItemClick(list.getChildAt(row), row, row);
            idle();
            final View details = current().getView();
            waitFor(() -> text(details).equals("No data found\n"));
            activity.onBackPressed();
            idle();
        }
        ListView list = list();
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        // France's request stays unanswered while Back returns to the list, and the late answer
        // must leave the list on screen.
        france.asked();
        activity.onBackPressed();
        idle();
        france.answer();
        assertTrue(text(list()).startsWith("Afghanistan"));
    }

    @Test
    public void shareSendsTheAdvisory() {
        launch();
        // Row 1 is again France; the shared text is its level text followed by a note on regional
        // advisories.
        Intent send = share(rows(list()).get(1));
        assertEquals("France", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Exercise a high degree of caution; regional advisories", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void worldMapShowsKnownCountriesAndOpensDetails() {
        launch();
        list();
        overflow("View map");
        idle();
        assertTrue(current() instanceof CityMapFragment);
        final MapView map = find(current().getView(), MapView.class);
        // The camera bounds span the markers: south and east come from Singapore (1.366667,
        // 103.8), west from Haiti (-72.416667) and north from France (46.0).
        waitFor(() -> text(map).contains("bounds"));
        // Atlantis (QQ) is not in the database: no marker.
        assertEquals("Map type: Normal\nCamera: bounds (1.366667, -72.416667) - (46.0, 103.8) padding 50\n"
                + "Afghanistan (33.0, 66.0)\nFrance (46.0, 2.0)\nSingapore (1.366667, 103.8)\nHaiti (19.0, -72.416667)\n", text(map));

        ViewGroup rows = (ViewGroup) ((ViewGroup) map.getChildAt(2)).getChildAt(0);
        // Row 2 of the marker list is Singapore, the third of the four markers.
        rows.getChildAt(2).performClick();
        View balloon = ((ViewGroup) map.getChildAt(1)).getChildAt(0);
        assertEquals("Singapore\nTake normal security precautions\n", text(balloon));

        overflow("Map Type", "Satellite");
        assertTrue(text(map).startsWith("Map type: Satellite"));

        // Tapping the balloon opens that country's details.
        balloon.performClick();
        idle();
        assertTrue(current() instanceof DetailsMainFragment);
        assertEquals("Singapore", activity.getTitle().toString());
    }

    @Test
    public void failedFeedShowsTheEmptyTextInFrench() {
        // commit() writes synchronously, so French is stored before launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("language", "fr").commit();
        // Without the index feed the load fails and no adapter is set.
        new File(FEEDS, "data.international.gc.ca/travel-voyage/index-updated.json").delete();
        launch();
        settle();
        assertNull(((ListFragment) current()).getListAdapter());
        assertEquals("Aucune donnée trouvée\n", text(current().getView()));
    }

    @Test
    public void offlineShowsTheNoticeAndFetchesNothing() {
        // With no active network, no feed is fetched and no adapter is set.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        launch();
        settle();
        assertTrue(text(activity.getWindow().getDecorView()).contains("Your device is not connected to the Internet"));
        assertNull(((ListFragment) current()).getListAdapter());
    }
}
