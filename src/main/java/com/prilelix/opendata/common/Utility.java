/*
 * Static helpers and constants shared across the app: service URLs and URL prefixes for
 * advisories, health notices and border wait times, bilingual label arrays kept index-aligned with
 * drawable icon arrays, and small UI actions. These actions hide the keyboard, show Snackbar
 * messages, launch share, email and view intents, check connectivity and fit a map camera to
 * markers. No method keeps state; each works on the Context or Activity passed in, and isConnected
 * reuses showInfo for its offline message.
 */
package com.prilelix.opendata.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.prilelix.opendata.R;
import com.prilelix.opendata.objects.Advisory;
import com.prilelix.opendata.objects.BorderTime;
import com.prilelix.opendata.objects.Notice;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;

import java.util.List;

public class Utility {

    public static final String BORDER_WAITING_EN_URL = "http://www.cbsa-asfc.gc.ca/bwt-taf/bwt-eng.csv";
    public static final String BORDER_WAITING_FR_URL = "http://www.cbsa-asfc.gc.ca/bwt-taf/bwt-fra.csv";

    public static final String ADVISORY_JSON_EN_URL = "http://data.international.gc.ca/travel-voyage/index-alpha-eng.json";
    public static final String ADVISORY_JSON_FR_URL = "http://data.international.gc.ca/travel-voyage/index-alpha-fra.json";
    /**
     * Prefix to which a country-specific suffix is appended to form the full request address; it
     * is not usable on its own.
     */
    public static final String ADVISORY_JSON_COUNTRY = "http://data.international.gc.ca/travel-voyage/countries/cta-cap-";

    /**
     * Prefix ending in a slash; a flag image file name is appended to it to form the image
     * address.
     */
    public static final String COUNTRY_FLAG_IMG_URL = "http://travel.gc.ca/vt/custom/images/flags/128/";

    public static final String HEALTH_NOTICE_EN_URL = "http://www.phac-aspc.gc.ca/tmp-pmv/notices-avis/index-eng.php";
    public static final String HEALTH_NOTICE_FR_URL = "http://www.phac-aspc.gc.ca/tmp-pmv/notices-avis/index-fra.php";

    /**
     * Base for health notice links: share(Notice) appends notice.getLink() to it, so a notice link
     * is expected to be relative to this path.
     */
    public static final String NOTICE_PARTIAL_URL = "http://www.phac-aspc.gc.ca/tmp-pmv/notices-avis/";

    public static final String ERROR_LOG_TAG = "OPENDATA";

    public static final String ADVISORY_CRONO_URL = "http://data.international.gc.ca/travel-voyage/index-updated.json";

    public static final String TRAVEL_DESINATION = "http://travel.gc.ca/destinations/";

    public static final int PREF_REQUEST_CODE = 199;

    // 15 minutes in milliseconds
    public static final long EXPIRE_TIME = 1000*60*15;

    public static final String ADMOB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * The four English and four French health-notice levels are index-aligned, so the same index
     * names the same level in either language; reordering one array without the other pairs the
     * wrong translations.
     */
    public static final String [] HEALTH_NOTICES_EN = {"Practise Usual Precautions", "Practise Special Precautions",
                                                        "Avoid Non-Essential Travel", "Avoid All Travel"};
    public static final String [] HEALTH_NOTICES_FR = {"Prendre les précautions sanitaires habituelles en voyage",
                                                        "Prendre des précautions sanitaires spéciales",
                                                        "Éviter tout voyage non essentiel",
                                                        "Éviter tout voyage"};
    /**
     * Three border status labels, each index naming the same status in both languages.
     */
    public static final String [] BORDER_TYPES_EN = {"Delays", "Not Applicable", "Normal"};
    public static final String [] BORDER_TYPES_FR = {"Délais", "Non Applicable", "Normal"};

    /**
     * Both menu title arrays and MENU_TITLE_IM hold three entries read by position, so an item
     * added to one must be added to all three at the same index.
     */
    public static final String[] MENU_EN_TITLE = {"Travel Advisories", "Travel Health Notices", "Border Wait Times"};
    public static final String[] MENU_FR_TITLE = {"Avis aux voyageurs", "Conseils de santé aux voyageurs", "Temps d'attente à la frontière"};
    public static final String[] MENU_EN_SEC_TITLE = {"Options"};
    public static final String[] MENU_FR_SEC_TITLE = {"Options"};
    public static final int[] MENU_TITLE_IM = new int[]{R.drawable.ic_travel_alert, R.drawable.ic_health_notice, R.drawable.ic_border_time};
    public static final int[] MENU_SEC_TITLE_IM = new int[]{R.drawable.ic_options};

    /**
     * Seven detail tab titles per language, paired by index with the seven DETAIL_ICONS entries.
     */
    public static final String[] DETAIL_EN_TITLE = new String[]{"Advisories", "Security", "Entry / Exit Requirements",
            "Health", "Law & Culture", "Climate", "Help Abroad"};
    public static final String[] DETAIL_FR_TITLE = new String[]{"Avertissements", "Sécurité", "Exigences d'entrée et de sortie",
            "Santé", "Lois et coutumes", "Climat", "Assistance"};
    public static final int[] DETAIL_ICONS = new int[] {R.drawable.ic_tab_advisory,
            R.drawable.ic_tab_security, R.drawable.ic_tab_req, R.drawable.ic_tab_health,
            R.drawable.ic_tab_culture, R.drawable.ic_tab_climate, R.drawable.ic_tab_help};

    /**
     * Two border tab titles per language, paired by index with the two BORDER_ICONS entries.
     */
    public static final String[] BORDER_EN_TITLE = new String[] {"Traveller", "Commercial"};
    public static final String[] BORDER_FR_TITLE = new String[] {"Voyageurs", "Expéditions commerciales"};
    public static final int[] BORDER_ICONS = new int[] {R.drawable.ic_tab_car,
            R.drawable.ic_tab_truck};

    /**
     * Does nothing for a null activity or when no view has focus, since the window token is taken
     * from the focused view; flag 0 requests no special hide behaviour.
     */
    public static void hideKeyboard(Activity ctx) {
        if (ctx != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            if (imm != null && ctx.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Opens a chooser so the user picks the mail app; the type, recipient extra and fixed English
     * subject prefill the message.
     */
    public static void sendEmail(Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/html");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String []{ "feedback@mail.example" });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: Canadian Travllers");

        ctx.startActivity(Intent.createChooser(sendIntent, "Send ..."));
    }

    /**
     * Show a Snackbar message
     *
     * @param msg
     *            Message
     */
    public static void showToastMsg(Activity ctx, String msg, int txtColor, int bgColor) {
        // txtColor and bgColor are packed ARGB colour ints such as Color.RED; the bar allows
        // several lines, animates in and cannot be swiped away.
        Snackbar
                .with(ctx)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .color(bgColor)
                .textColor(txtColor)
                .animation(true)
                .swipeToDismiss(false)
                .show(ctx);
    }

    /**
     * Same bar as showToastMsg with white text, but no background colour is set, so the library's
     * default background shows.
     */
    public static void showInfo(Activity ctx, String msg) {
        Snackbar
                .with(ctx)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .animation(true)
                .swipeToDismiss(false)
                .show(ctx);
    }

    /**
     * Same as showInfo but on a red background, which marks it as an error.
     */
    public static void showAlert(Activity ctx, String msg) {
        Snackbar
                .with(ctx)
                .type(SnackbarType.MULTI_LINE)
                .text(msg)
                .textColor(Color.WHITE)
                .color(Color.RED)
                .animation(true)
                .swipeToDismiss(false)
                .show(ctx);
    }

    /**
     * Check if a value (String) is null or empty
     *
     * @param value
     *            Value to be checked
     * @return true if the String is null or empty, otherwise false
     */
    public static boolean isNull(String value) {
        // A string of only spaces is not empty here, so "  " gives false; the case-insensitive
        // compare against "" acts the same as a zero-length check.
        return (value == null || value.equalsIgnoreCase("") ? true : false);
    }

    /**
     * Trims the trailing whitespace from a given string.
     * @param s the sequence to trim
     * @return The given string without the possible whitespace/tabs/new-line characters on the right
     */
    public static CharSequence trim(CharSequence s) {
        // Null becomes an empty sequence rather than null, so callers can use the result directly.
        if (s == null) return "";

        // Scans backwards from the last character: for "ab \n" (length 4) end stops at 1 on 'b',
        // and subSequence(0, 2) yields "ab". An empty or all-whitespace input drives end to -1 and
        // gives an empty result; leading whitespace is kept.
        int end = s.length();
        while (--end >= 0 && Character.isWhitespace(s.charAt(end)));

        return s.subSequence(0, end + 1);
    }

    /**
     * Shares only the English name and advisory text, whatever the display language.
     */
    public static void share(Advisory advisory, Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, advisory.getEnName());
        sendIntent.putExtra(Intent.EXTRA_TITLE, advisory.getEnAdvisoryText());
        sendIntent.putExtra(Intent.EXTRA_TEXT, advisory.getEnAdvisoryText());

        ctx.startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    public static void share(Notice notice, Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, notice.getLocation());
        // Title and text both hold the notice body, a blank line, then the full link built from
        // NOTICE_PARTIAL_URL plus the notice's own link.
        sendIntent.putExtra(Intent.EXTRA_TITLE, notice.getNotice() + "\n\n" + NOTICE_PARTIAL_URL + notice.getLink());
        sendIntent.putExtra(Intent.EXTRA_TEXT, notice.getNotice() + "\n\n" + NOTICE_PARTIAL_URL + notice.getLink());

        ctx.startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    public static void share(BorderTime border, Context ctx) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, border.getCustomOffice());
        // Title and text both carry the commercial Canada-bound value; the customs office name
        // goes in the subject.
        sendIntent.putExtra(Intent.EXTRA_TITLE, border.getCommericalCanadaBound());
        sendIntent.putExtra(Intent.EXTRA_TEXT, border.getCommericalCanadaBound());

        ctx.startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    public static void view(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        PackageManager packageManager = ctx.getPackageManager();
        // Resolving first means a URL with no app to handle it is silently ignored, instead of
        // startActivity throwing ActivityNotFoundException.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities != null && activities.size() != 0) {
            ctx.startActivity(intent);
        }
    }

    public static boolean isConnected(Activity ctx, boolean displayPopup) {

        ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns true as soon as any network reports CONNECTED; only when none does, or the array
        // is null, is the offline message shown (if displayPopup) and false returned.
        NetworkInfo[] info = connec.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        if (displayPopup) {
            showInfo(ctx, "Your device is not connected to the Internet");
        }
        return false;
    }

    // zoom in or out depending on the markers that are being placed on the map
    public static void fixZoomForMarkers(GoogleMap googleMap, List<Marker> markerList) {
        // A null or empty list leaves the camera untouched, since a bounds builder with no points
        // cannot build.
        if (markerList != null && markerList.size() > 0) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (Marker m : markerList) {
                bounds.include(m.getPosition());
            }
            // Fits the bounds with 50 pixels of padding and animates over 4000 ms with no
            // completion callback; this kind of bounds update needs the map view to have been laid
            // out already.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50), 4000, null);
        }
    }

}
