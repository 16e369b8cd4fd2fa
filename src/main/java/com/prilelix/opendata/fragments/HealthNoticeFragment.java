/*
 * Fetches the travel health notices page as HTML in the activity's language, parses its notices
 * table and shows the rows as a list split into up to four sections by level. asyncJson starts the
 * request on first load or on a swipe to refresh, and jsonCallback rebuilds the four level lists
 * and the sectioned adapter. Those lists are the shared state: isEmpty uses them to decide whether
 * to fetch and whether to show the empty text, and onListItemClick rebuilds the same section order
 * from them to map a tapped position back to a notice.
 */
package com.prilelix.opendata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.prilelix.opendata.MainActivity;
import com.prilelix.opendata.R;
import com.prilelix.opendata.adapters.NoticeAdapter;
import com.prilelix.opendata.adapters.SeparatedListAdapter;
import com.prilelix.opendata.common.SwipeRefreshListFragment;
import com.prilelix.opendata.common.Utility;
import com.prilelix.opendata.objects.Notice;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HealthNoticeFragment extends SwipeRefreshListFragment {

    private AQuery aq;

    /**
     * Holds one list per notice level, 1 to 4. jsonCallback replaces all four with new lists
     * before parsing, so a failed fetch leaves them empty.
     */
    private List<Notice> level1Items = new ArrayList<>();
    private List<Notice> level2Items = new ArrayList<>();
    private List<Notice> level3Items = new ArrayList<>();
    private List<Notice> level4Items = new ArrayList<>();

    public static Fragment newInstance() {

        HealthNoticeFragment f = new HealthNoticeFragment();

        Bundle b = new Bundle();

        f.setArguments(b);

        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                asyncJson();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.hideKeyboard(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        aq = new AQuery(getActivity().getApplicationContext());

        getListView().setDivider(getResources().getDrawable(R.drawable.transperent_color));
        getListView().setFastScrollEnabled(true);
        setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        if (((MainActivity) getActivity()).isEnglish()) {
            setEmptyText(getString(R.string.nodatafound_en));
        } else {
            setEmptyText(getString(R.string.nodatafound_fr));
        }


        // Fetches only when no notices are held yet, so a recreated view on a fragment that kept
        // its lists does not start a new request.
        if (isEmpty()) {
            asyncJson();
        }
    }

    @Override
    public void onListItemClick(ListView lv, View v, int position, long id) {

        // Rebuilds the adapter's flattened order: a null placeholder for each section header, then
        // that section's notices, skipping empty levels just as jsonCallback does. With two
        // level-1 notices and one level-3 notice, position 0 is a header, 1 and 2 are the level-1
        // notices, 3 is a header and 4 is the level-3 notice.
        List<Notice> all = new ArrayList<>();
        if (!level1Items.isEmpty()) {
            all.add(null);
            all.addAll(level1Items);
        }

        if (!level2Items.isEmpty()) {
            all.add(null);
            all.addAll(level2Items);
        }

        if (!level3Items.isEmpty()) {
            all.add(null);
            all.addAll(level3Items);
        }

        if (!level4Items.isEmpty()) {
            all.add(null);
            all.addAll(level4Items);
        }

        Notice notice = all.get(position);

        // The href is appended to NOTICE_PARTIAL_URL, and a notice whose row had no link opens
        // nothing.
        if (notice.getLink() != null){
            Utility.view(getActivity(), Utility.NOTICE_PARTIAL_URL + notice.getLink());
        }
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {

            if (((MainActivity) getActivity()).isEnglish()) {
                getActivity().setTitle(getString(R.string.travel_health_notice_en));
            } else {
                getActivity().setTitle(getString(R.string.travel_health_notice_fr));
            }
            ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(null);
        }

        super.onResume();
    }

    public void asyncJson() {

        // With no connection, no callback will arrive, so the refresh indicator is stopped here
        // instead.
        if (Utility.isConnected(getActivity(), true)) {

            String url;

            if (((MainActivity) getActivity()).isEnglish()) {
                url = Utility.HEALTH_NOTICE_EN_URL;
            } else {
                url = Utility.HEALTH_NOTICE_FR_URL;
            }

            // AQuery calls back the method named "jsonCallback" by reflection with (String,
            // String, AjaxStatus), so that method's name and parameters must stay in step with
            // this string.
            aq.ajax(url, String.class, Utility.EXPIRE_TIME, this, "jsonCallback");
        } else {
            setRefreshing(false);
        }
    }


    public void jsonCallback(String url, String html, AjaxStatus status) {

        // The response may come after the user has left this screen; a detached fragment shows
        // nothing.
        if (getActivity() == null) {
            return;
        }

        boolean isEnglish = ((MainActivity) getActivity()).isEnglish();

        level1Items = new ArrayList<>();
        level2Items = new ArrayList<>();
        level3Items = new ArrayList<>();
        level4Items = new ArrayList<>();


        // A null html means the request failed; the lists stay empty and the empty text is shown
        // below.
        if (html != null) {

            HtmlCleaner parser = new HtmlCleaner();
            TagNode tn = parser.clean(html);
            // Searches the cleaned document recursively, and only the first element with this id
            // is read.
            TagNode[] mainTable = tn.getElementsByAttValue("id", "TravelHealthNoticesTable", true, false);

            if (mainTable != null && mainTable.length > 0) {

                TagNode subTag = mainTable[0];

                List<TagNode> trList = subTag.getElementListByName("tr", true);

                if (trList != null && !trList.isEmpty()) {


                    for (TagNode tag : trList) {

                        Notice notice = new Notice();

                        List<TagNode> tdList = tag.getElementListByName("td", true);

                        // Rows without td cells, such as a header row of th cells, are skipped.
                        // Cells are read by position: 0 is the date, 1 the location, 2 the notice
                        // text with an optional link, and 3 the level.
                        if (tdList != null && !tdList.isEmpty()) {

                            notice.setDate(tdList.get(0).getText().toString());
                            notice.setLocation(tdList.get(1).getText().toString());
                           TagNode[] link =  tdList.get(2).getElementsHavingAttribute("href", false);
                            if (link != null && link.length > 0){
                                notice.setLink(link[0].getAttributeByName("href"));
                            }
                            notice.setNotice(tdList.get(2).getText().toString());
                            notice.setLevel(Integer.parseInt(tdList.get(3).getText().toString()));

                            // A level outside 1 to 4 is parsed but not listed. For example, a
                            // fourth cell reading "3" puts the notice in level3Items, under the
                            // third section title.
                            if (notice.getLevel() == 1) {
                                level1Items.add(notice);
                            } else if (notice.getLevel() == 2) {
                                level2Items.add(notice);
                            } else if (notice.getLevel() == 3) {
                                level3Items.add(notice);
                            } else if (notice.getLevel() == 4) {
                                level4Items.add(notice);
                            }
                        }

                    }
                }

            }

        }

        SeparatedListAdapter adapter = new SeparatedListAdapter(getActivity(), R.layout.list_main_header, android.R.id.title);


        // Adds sections in level order and gives empty levels no header, which is the order
        // onListItemClick reproduces.
        if (!level1Items.isEmpty()) {
            adapter.addSection(isEnglish ? Utility.HEALTH_NOTICES_EN[0] : Utility.HEALTH_NOTICES_FR[0], new NoticeAdapter(getActivity(), level1Items));
        }
        if (!level2Items.isEmpty()) {
            adapter.addSection(isEnglish ? Utility.HEALTH_NOTICES_EN[1] : Utility.HEALTH_NOTICES_FR[1], new NoticeAdapter(getActivity(), level2Items));
        }
        if (!level3Items.isEmpty()) {
            adapter.addSection(isEnglish ? Utility.HEALTH_NOTICES_EN[2] : Utility.HEALTH_NOTICES_FR[2], new NoticeAdapter(getActivity(), level3Items));
        }
        if (!level4Items.isEmpty()) {
            adapter.addSection(isEnglish ? Utility.HEALTH_NOTICES_EN[3] : Utility.HEALTH_NOTICES_FR[3], new NoticeAdapter(getActivity(), level4Items));
        }

        // With no notices the adapter is removed, so the list shows its empty text.
        if (isEmpty()) {
            setListAdapter(null);
        } else {
            try {
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                swingBottomInAnimationAdapter.setAbsListView(getListView());
                setListAdapter(swingBottomInAnimationAdapter);
            } catch(IllegalStateException e) {
                setListAdapter(null);
            }
        }

        // Stops the refresh indicator whichever way the request ended.
        setRefreshing(false);
    }

    public boolean isEmpty() {
        return (level1Items.isEmpty() && level2Items.isEmpty() && level3Items.isEmpty() && level4Items.isEmpty()) ;
    }

}
