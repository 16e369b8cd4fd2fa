/*
 * Shows the travel advisory for one country in a tabbed pager. newInstance packs the country code,
 * display name, advisory type and language into the arguments. onActivityCreated sets the layout
 * and starts an AQuery request for that country's JSON file, and jsonCountryCallback turns the
 * reply into an Advisory that holds only the chosen language's texts and offices. The pager and
 * its tabs are built from that fetched object and coloured by the advisory type from the
 * arguments, while a failed or incomplete reply shows the language's no-data text. onResume sets
 * the activity title from the stored name.
 */
package com.prilelix.opendata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.FavPagerAdapter;
import com.prilelix.opendata.common.SlidingTabLayout;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.objects.Advisory;
import com.prilelix.opendata.objects.Office;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.devspark.progressfragment.ProgressFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsMainFragment extends ProgressFragment {

    /**
     * Created in onActivityCreated with the application context and then used by getCountryJson,
     * so a request made before that point has no AQuery to run on.
     */
    private AQuery aq;

    /**
     * Builds the arguments that later steps read: "countryCode" picks the file to fetch, "country"
     * becomes the title, "type" picks the tab colour, and "isEnglish" picks the JSON branch and
     * the no-data text. Only the name in the chosen language is stored under "country".
     */
    public static Fragment newInstance(Advisory advisory, boolean isEnglish) {

        Bundle b = new Bundle();
        b.putString("countryCode", advisory.getCountryCode());

        if (isEnglish) {
            b.putString("country", advisory.getEnName());
        } else {
            b.putString("country", advisory.getFrName());
        }

        b.putSerializable("advisory", advisory);
        b.putInt("type", advisory.getAdvisoryType());
        b.putBoolean("isEnglish", isEnglish);


        DetailsMainFragment f = new DetailsMainFragment();
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {
            // The title comes from the name stored at creation, not from the fetched data, and the
            // subtitle is cleared so no earlier subtitle stays.
            getActivity().setTitle(getArguments().getString("country"));
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }

        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ProgressFragment shows its progress indicator until jsonCountryCallback calls
        // setContentShown(true); the layout set here holds the tabs and pager that are looked up
        // there.
        setContentView(R.layout.fragment_fav_main);

        // The AQuery object must exist before getCountryJson runs on the next line.
        aq = new AQuery(getActivity().getApplicationContext());

        getCountryJson(getArguments().getString("countryCode"));
    }

    public void getCountryJson(String countryCode) {

        // The URL is the base constant plus the code plus ".json", so a code "FR" gives
        // ADVISORY_JSON_COUNTRY + "FR.json". Utility.EXPIRE_TIME is passed as AQuery's cache
        // expiry. AQuery calls back the method named "jsonCountryCallback" on this fragment by
        // reflection, so renaming that method or changing its (String, JSONObject, AjaxStatus)
        // parameters breaks delivery without a compile error.
        aq.ajax(Utility.ADVISORY_JSON_COUNTRY + countryCode + ".json", JSONObject.class, Utility.EXPIRE_TIME, this, "jsonCountryCallback");
    }

    /**
     * Receives the request's result. json is null when the request failed, which leaves advisory
     * null and leads to the no-data branch below.
     */
    public void jsonCountryCallback(String url, JSONObject json, AjaxStatus status) {
        Advisory advisory = null;

        // The response may come after the user has left this screen; with no view there is
        // nothing to show it in.
        if (getView() == null) {
            return;
        }

        if (json != null) {

            try {
                JSONObject data = json.getJSONObject("data");
                // Each getString, getInt, getJSONObject and getJSONArray call here throws
                // JSONException when its key is missing, and getInt also throws when the value is
                // not a number; the catch below turns either case into the no-data view.
                advisory = new Advisory(data.getString("country-iso"));

                // These top-level flags count any nonzero value as true, so 2 becomes true. The
                // office flags below count only exactly 1 as true, so 2 there becomes false.
                advisory.setHasAdvisoryWarning(data.getInt("has-advisory-warning") == 0 ? false : true);
                advisory.setHasRegionalAdvisory(data.getInt("has-regional-advisory") == 0 ? false : true);
                advisory.setHasContent(data.getInt("has-content") == 0 ? false : true);

                // Only the branch for the arguments' language fills names, texts and offices, so
                // the other language's fields stay unset on this Advisory. The adapter below
                // receives the same flag.
                if (getArguments().getBoolean("isEnglish")) {

                    JSONObject enData = data.getJSONObject("eng");

                    advisory.setEnName(enData.getString("name"));
                    advisory.setEnAdvisoryText(enData.getString("advisory-text"));
                    advisory.setAdvisoriesEn(enData.getString("advisories"));
                    advisory.setSecurityEn(enData.getString("security"));
                    advisory.setClimateEn(enData.getString("disasters-climate"));
                    advisory.setLawsCultureEn(enData.getString("laws-culture"));
                    advisory.setEntryExitEn(enData.getString("entry-exit"));
                    advisory.setHealthEn(enData.getString("health"));

                    // Stays empty when Utility.isNull rejects the opening text; unlike the French
                    // branch, no line breaks are appended here.
                    String officeAbroad = "";
                    if (!Utility.isNull(enData.getJSONObject("offices-help-abroad").getString("opening-text"))) {
                        officeAbroad = enData.getJSONObject("offices-help-abroad").getString("opening-text");
                    }

                    advisory.setOfficesHelpAbroadEn(officeAbroad);

                    JSONArray offices = enData.getJSONArray("offices");
                    // Adds one Office per array entry, keyed by "office-id", and an empty array
                    // adds no offices. Each optional field is set only when Utility.isNull does
                    // not reject its string, so a rejected field keeps whatever the Office
                    // constructor gives it. Latitude and longitude arrive as strings and are
                    // parsed to doubles.
                    for (int i = 0; i < offices.length(); i++) {

                        JSONObject office = offices.getJSONObject(i);
                        Office off = new Office(office.getInt("office-id"));
                        if (!Utility.isNull(office.getString("lat"))) {
                            off.setLat(Double.parseDouble(office.getString("lat")));
                        }
                        if (!Utility.isNull(office.getString("lng"))) {
                            off.setLng(Double.parseDouble(office.getString("lng")));
                        }
                        if (!Utility.isNull(office.getString("country"))) {
                            off.setCountryName(office.getString("country"));
                        }
                        if (!Utility.isNull(office.getString("city"))) {
                            off.setCityName(office.getString("city"));
                        }
                        if (!Utility.isNull(office.getString("type"))) {
                            off.setType(office.getString("type"));
                        }
                        if (!Utility.isNull(office.getString("address"))) {
                            off.setAddress(office.getString("address"));
                        }
                        if (!Utility.isNull(office.getString("postal-address"))) {
                            off.setPostal(office.getString("postal-address"));
                        }
                        if (!Utility.isNull(office.getString("tel-legacy"))) {
                            off.setPhone(office.getString("tel-legacy"));
                        }
                        if (!Utility.isNull(office.getString("fax-legacy"))) {
                            off.setFax(office.getString("fax-legacy"));
                        }
                        if (!Utility.isNull(office.getString("email-1"))) {
                            off.setEmail1(office.getString("email-1"));
                        }
                        if (!Utility.isNull(office.getString("internet"))) {
                            off.setWebsite(office.getString("internet"));
                        }
                        if (!Utility.isNull(office.getString("country-iso"))) {
                            off.setCountryCode(office.getString("country-iso"));
                        }

                        // Only exactly 1 counts as true for these four office flags.
                        off.setPrimary((office.getInt("is-primary") == 1) ? true : false);
                        off.setHonoraryConsul((office.getInt("honorary-consul") == 1) ? true : false);
                        off.setPartner((office.getInt("is-partner") == 1) ? true : false);
                        off.setHasPassportServices((office.getInt("has-passport-services") == 1) ? true : false);

                        advisory.addOffice(off);
                    }

                } else {
                    JSONObject frData = data.getJSONObject("fra");

                    advisory.setFrName(frData.getString("name"));
                    advisory.setFrAdvisoryText(frData.getString("advisory-text"));
                    advisory.setAdvisoriesFr(frData.getString("advisories"));
                    advisory.setSecurityFr(frData.getString("security"));
                    advisory.setClimateFr(frData.getString("disasters-climate"));
                    advisory.setLawsCultureFr(frData.getString("laws-culture"));
                    advisory.setEntryExitFr(frData.getString("entry-exit"));
                    advisory.setHealthFr(frData.getString("health"));

                    String officeAbroad = "";
                    if (!Utility.isNull(frData.getJSONObject("offices-help-abroad").getString("opening-text"))) {
                        // When the French opening text is present, two HTML line breaks are
                        // appended to it, while the English text is stored as is.
                        officeAbroad = frData.getJSONObject("offices-help-abroad").getString("opening-text") + "<br /><br />";
                    }

                    advisory.setOfficesHelpAbroadFr(officeAbroad);

                    JSONArray offices = frData.getJSONArray("offices");
                    // Uses the same field mapping as the English loop, read from the "fra" object.
                    for (int i = 0; i < offices.length(); i++) {

                        JSONObject office = offices.getJSONObject(i);
                        Office off = new Office(office.getInt("office-id"));
                        if (!Utility.isNull(office.getString("lat"))) {
                            off.setLat(Double.parseDouble(office.getString("lat")));
                        }
                        if (!Utility.isNull(office.getString("lng"))) {
                            off.setLng(Double.parseDouble(office.getString("lng")));
                        }
                        if (!Utility.isNull(office.getString("country"))) {
                            off.setCountryName(office.getString("country"));
                        }
                        if (!Utility.isNull(office.getString("city"))) {
                            off.setCityName(office.getString("city"));
                        }
                        if (!Utility.isNull(office.getString("type"))) {
                            off.setType(office.getString("type"));
                        }
                        if (!Utility.isNull(office.getString("address"))) {
                            off.setAddress(office.getString("address"));
                        }
                        if (!Utility.isNull(office.getString("postal-address"))) {
                            off.setPostal(office.getString("postal-address"));
                        }
                        if (!Utility.isNull(office.getString("tel-legacy"))) {
                            off.setPhone(office.getString("tel-legacy"));
                        }
                        if (!Utility.isNull(office.getString("fax-legacy"))) {
                            off.setFax(office.getString("fax-legacy"));
                        }
                        if (!Utility.isNull(office.getString("email-1"))) {
                            off.setEmail1(office.getString("email-1"));
                        }
                        if (!Utility.isNull(office.getString("internet"))) {
                            off.setWebsite(office.getString("internet"));
                        }
                        if (!Utility.isNull(office.getString("country-iso"))) {
                            off.setCountryCode(office.getString("country-iso"));
                        }
                        off.setPrimary((office.getInt("is-primary") == 1) ? true : false);
                        off.setHonoraryConsul((office.getInt("honorary-consul") == 1) ? true : false);
                        off.setPartner((office.getInt("is-partner") == 1) ? true : false);
                        off.setHasPassportServices((office.getInt("has-passport-services") == 1) ? true : false);
                        advisory.addOffice(off);
                    }
                }

            } catch (JSONException e) {
                Log.e(Utility.ERROR_LOG_TAG, "jsonCountryCallback");
                // A country file missing a field is not shown as if it were complete.
                advisory = null;
            }

        }

        if (advisory != null) {

            // The pages live in the child fragment manager, so they belong to this fragment rather
            // than to the activity.
            FavPagerAdapter viewpageradapter = new FavPagerAdapter(getChildFragmentManager(), advisory, getArguments().getBoolean("isEnglish"));
            SlidingTabLayout tabs = (SlidingTabLayout) getView().findViewById(R.id.tabs);
            ViewPager mPager = (ViewPager) getView().findViewById(R.id.pager);
            mPager.setAdapter(viewpageradapter);
            tabs.setViewPager(mPager);
            // The indicator colour comes from the "type" argument given at creation, not from the
            // fetched file. getAdvisoryColor returns a colour resource id, which getColor
            // resolves.
            tabs.setSelectedIndicatorColors(getResources().getColor(getAdvisoryColor(getArguments().getInt("type"))));

            // Ends the progress indicator and reveals the pager.
            setContentShown(true);
        } else {
            // A failed request or an incomplete file: say so instead of loading forever.
            setEmptyText(getArguments().getBoolean("isEnglish") ? R.string.nodatafound_en : R.string.nodatafound_fr);
            setContentEmpty(true);
            setContentShown(true);
        }
    }

    /**
     * Maps an advisory type to a colour resource id: 0 gray, 1 orange, 2 dark red, 3 blue, and any
     * other value, negatives included, green. For example, type 2 gives R.color.card_red_dark.
     */
    public int getAdvisoryColor(int type) {
        int color;
        switch (type) {
            case 0:
                color = R.color.card_gray;
                break;
            case 1:
                color = R.color.card_orange;
                break;
            case 2:
                color = R.color.card_red_dark;
                break;
            case 3:
                color = R.color.card_blue;
                break;
            default:
                color = R.color.card_green;
                break;
        }

        return color;
    }

}
