/*
 * Builds a dialog whose title is the app name with the version name and whose body is HTML built
 * from the updates and datamsg strings. The title and body both use a typeface loaded from assets.
 * show() opens the dialog only if no flag is stored in the default shared preferences under a key
 * made from the version code. Accept stores that flag, and Cancel finishes the activity and kills
 * the process. view() opens the same content with no preference check and only a Dismiss button.
 */
package com.prilelix.opendata.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilelix.opendata.R;

public class SimpleEula {
    private String      EULA_PREFIX = "eula_";
    private Activity    mActivity;

    public SimpleEula (Activity context) {
        mActivity = context;
    }

    /**
     * Looks up this app's own package to get its versionCode and versionName. On
     * NameNotFoundException it logs the error and returns null.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            pi = mActivity.getPackageManager().getPackageInfo
                (mActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("EULA", e.getMessage());
        }
        return pi;
    }

    public void show () {
        PackageInfo versionInfo = getPackageInfo();
        // Example: versionCode 7 gives the key "eula_7", so a build with a new versionCode shows
        // the dialog again.
        final String eulaKey = EULA_PREFIX + versionInfo.versionCode;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences ( mActivity );
        // A missing key reads as false, so the dialog appears on first run.
        boolean hasBeenShown = prefs.getBoolean( eulaKey, false );
        if ( !hasBeenShown ) {
            String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
            // The two strings are joined with two HTML line breaks, so they render as separate
            // paragraphs.
            Spanned message  = Html.fromHtml
                ( mActivity.getString(R.string.updates) + "<br /><br />"
                + mActivity.getString(R.string.datamsg) );
            TextView titleTV = new TextView(mActivity);
            titleTV.setText(title);
            titleTV.setPadding(12, 12, 12, 12);
            titleTV.setTextAppearance(mActivity, android.R.style.TextAppearance_Large);
            titleTV.setBackgroundColor(Color.BLACK);
            titleTV.setTextColor(mActivity.getResources().getColor(android.R.color.primary_text_dark));
            Typeface mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            titleTV.setTypeface(mTypeface);
            // Because the dialog is not cancelable, back and outside taps do nothing, and only the
            // two buttons close it.
            AlertDialog.Builder builder = new AlertDialog.Builder( mActivity )
                .setCancelable(false)
                .setCustomTitle(titleTV)
                .setPositiveButton("Accept"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean(eulaKey, true);
                            // The flag is committed before dismissing, so a later show() for the
                            // same versionCode skips the dialog.
                            editor.commit();
                            dialogInterface.dismiss();
                        }
                    })
                .setNegativeButton(android.R.string.cancel
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining ends the app: the activity finishes and the process then
                            // kills itself.
                            mActivity.finish();
                            Process.killProcess(Process.myPid());
                        }
                    });
            // Set up content view
            ScrollView sv = new ScrollView(mActivity);
            sv.setPadding(12,12,12,12);
            TextView tv = new TextView(mActivity);
            tv.setText(message);
            mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            tv.setTypeface(mTypeface);
            sv.addView(tv);
            builder.setView(sv);
            // Display the Alert
            builder.create().show();
        }
    }

    /**
     * Shows the same title and message at any time without reading or writing the preference flag.
     * The title background is light gray, and the dialog stays cancelable. Dismiss has a null
     * listener, so it only closes the dialog.
     */
    public void view () {
        PackageInfo versionInfo = getPackageInfo();
        String title = mActivity.getString(R.string.app_name) + " v" + versionInfo.versionName;
        Spanned message  = Html.fromHtml
            ( mActivity.getString(R.string.updates) + "<br /><br />"
                + mActivity.getString(R.string.datamsg) );
        TextView titleTV = new TextView(mActivity);
        titleTV.setText(title);
        titleTV.setPadding(12, 12, 12, 12);
        titleTV.setTextAppearance(mActivity, android.R.style.TextAppearance_Large);
        titleTV.setBackgroundColor(Color.LTGRAY);
        titleTV.setTextColor(mActivity.getResources().getColor(android.R.color.primary_text_dark));
        Typeface mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoCondensed-Light.ttf");
        titleTV.setTypeface(mTypeface);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity )
            .setCustomTitle(titleTV)
            .setNegativeButton("Dismiss", null);
            // Set up content view
            ScrollView sv = new ScrollView(mActivity);
            sv.setPadding(12,12,12,12);
            TextView tv = new TextView(mActivity);
            tv.setText(message);
            mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/RobotoCondensed-Light.ttf");
            tv.setTypeface(mTypeface);
            sv.addView(tv);
        builder.setView(sv);
        // Display the Alert
        builder.create().show();
    }
}
