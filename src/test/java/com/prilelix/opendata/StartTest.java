/*
 * Exercises the first-run licence dialog, the navigation drawer and the options screen under
 * Robolectric. Each test builds MainActivity or OptionsActivity directly, or through launch() from
 * AppTestBase. It then reads state back through Robolectric shadows: the latest alert dialog, the
 * dialogs shown so far, started intents, typefaces and the default shared preferences. Acceptance
 * of the licence lives in the preference key eula_1, which must stay false unless the positive
 * button of the licence dialog is clicked. The French test drives a full round trip: the options
 * screen picks a language, the result goes back to the main activity, and the title, drawer, list,
 * search and border screens are checked again.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.prilelix.opendata.fragments.AdvisoryFragment;
import com.prilelix.opendata.fragments.BorderMainFragment;
import com.prilelix.opendata.fragments.HealthNoticeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowProcess;

/** The licence dialog, the drawer, and the options screen. */
public class StartTest extends AppTestBase {

    /**
     * Reads the family name that Robolectric's legacy typeface shadow stored for the view's
     * typeface. For a typeface made from an asset, that name is the asset path, so callers compare
     * it with strings such as fonts/RobotoCondensed-Light.ttf.
     */
    private static String font(TextView view) {
        return ((ShadowLegacyTypeface) org.robolectric.shadow.api.Shadow.extract(view.getTypeface()))
                .getFontDescription().getFamilyName();
    }

    @Test
    public void licenceDialogIsShownUntilAccepted() {
        // On a fresh install eula_1 is unset, so setting up the first MainActivity must put the
        // licence dialog on screen.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(eula.isShowing());
        TextView title = (TextView) shadowOf(eula).getCustomTitleView();
        assertEquals("CA Travellers v1.0", title.getText().toString());
        assertEquals("fonts/RobotoCondensed-Light.ttf", font(title));
        TextView body = find(shadowOf(eula).getView(), TextView.class);
        assertTrue(body.getText().toString().contains("Open data of the Government of Canada"));
        assertEquals("fonts/RobotoCondensed-Light.ttf", font(body));

        // Accepting must both close the dialog and store eula_1 as true; the second launch below
        // depends on that flag.
        eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(eula.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("eula_1", false));

        // The latest dialog would still be the old licence, so the test counts all shown dialogs
        // before and after a second launch. An equal count proves that the stored flag stopped the
        // licence from showing again.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancellingTheLicenceEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative button refuses the licence: the activity must finish, the app's own process
        // must be killed, and eula_1 stays false so the licence returns on the next start.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("eula_1", false));
    }

    @Test
    public void drawerOpensEachScreen() {
        launch();
        assertTrue(current() instanceof AdvisoryFragment);
        assertEquals("Travel Advisories", activity.getTitle().toString());
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The drawer order fixes the positions used by openDrawerEntry below: 0 advisories, 1
        // health notices, 2 border wait times, 3 options.
        assertEquals("[Travel Advisories, Travel Health Notices, Border Wait Times, Options]", texts(rows(drawer)));
        int[] icons = {R.drawable.ic_travel_alert, R.drawable.ic_health_notice, R.drawable.ic_border_time, R.drawable.ic_options};
        for (int i = 0; i < icons.length; i++) {
            TextView entry = (TextView) rows(drawer).get(i);
            // Index 0 of getCompoundDrawables is the left drawable, and the shadow remembers the
            // resource id it was loaded from, so each row must show its own icon.
            assertEquals(icons[i], shadowOf(entry.getCompoundDrawables()[0]).getCreatedFromResId());
        }

        openDrawerEntry(1);
        assertTrue(current() instanceof HealthNoticeFragment);
        assertEquals("Travel Health Notices", activity.getTitle().toString());
        openDrawerEntry(2);
        assertTrue(current() instanceof BorderMainFragment);
        assertEquals("Border Wait Times", activity.getTitle().toString());
        openDrawerEntry(0);
        assertTrue(current() instanceof AdvisoryFragment);

        // Options is not a fragment: entry 3 starts OptionsActivity for a result with request code
        // 199, and the current fragment is left as it was.
        openDrawerEntry(3);
        ShadowActivity.IntentForResult options = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OptionsActivity.class.getName(), options.intent.getComponent().getClassName());
        assertEquals(199, options.requestCode);
    }

    @Test
    public void choosingFrenchSwitchesEveryScreen() {
        launch();
        openDrawerEntry(3);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The options screen is built from the very intent the drawer started, so it runs as it
        // would when opened from the main activity.
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, intent).setup().get();
        // Preference 0 opens the language list, and item 1 of that list is French, as the stored
        // value fr on the next lines shows.
        options.getListView().performItemClick(null, 0, 0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("fr", ((ListPreference) options.findPreference("language")).getValue());
        options.finish();
        // Robolectric does not pass the result back by itself, so receiveResult hands it to the
        // main activity. Even with RESULT_CANCELED and no data, the language change must still
        // take effect.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        idle();
        // The activity is fetched again from the controller in case handling the result recreated
        // it.
        activity = controller.get();

        assertFalse(activity.isEnglish());
        assertEquals("Avis aux voyageurs", activity.getTitle().toString());
        assertTrue(texts(rows((ListView) activity.findViewById(R.id.left_drawer))).startsWith("[Avis aux voyageurs, Conseils"));
        assertTrue(text(filledList(current().getView())).contains("Faire preuve d'une grande prudence"));
        android.support.v7.widget.SearchView search = search();
        assertEquals("Où êtes-vous partez ?", search.getQueryHint().toString());
        search.setQuery("atlantide", false);
        // Filtering may finish later, so the test polls until the search for atlantide leaves
        // exactly one row instead of asserting at once.
        waitFor(() -> filledList(current().getView()).getAdapter().getCount() == 1);
        overflow("Éviter tout voyage");
        waitFor(() -> text(filledList(current().getView())).startsWith("Afghanistan\nÉviter"));
        openDrawerEntry(2);
        waitFor(() -> text(current().getView()).contains("Aucun délai"));
        assertTrue(text(current().getView()).startsWith("Voyageurs\nExpéditions commerciales\n"));
    }

    /**
     * Builds a fresh OptionsActivity without an intent and clicks the preference at the given
     * position: 1 opens About and 2 opens Feedback in the tests below.
     */
    private OptionsActivity clickOption(int position) {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.getListView().performItemClick(null, position, position);
        idle();
        return options;
    }

    @Test
    public void aboutShowsTheTextAgainWithoutRecordingIt() {
        OptionsActivity options = clickOption(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("CA Travellers v1.0", ((TextView) shadowOf(about).getCustomTitleView()).getText().toString());
        // About shows the same titled dialog as the licence. Closing it with the negative button
        // must only dismiss it, never record acceptance, so eula_1 stays false.
        about.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(about.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(options).getBoolean("eula_1", false));
    }

    @Test
    public void feedbackOffersAnEmailChooser() {
        OptionsActivity options = clickOption(2);
        // Feedback starts a chooser that wraps an ACTION_SEND intent; the first address in
        // EXTRA_EMAIL is the feedback recipient.
        Intent chooser = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
