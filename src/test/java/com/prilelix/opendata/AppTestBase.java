package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.androidquery.util.AQUtility;

import com.sun.net.httpserver.HttpServer;

import feeds.FeedServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the feed stand-in once, on a fresh copy of the test data before each test, and drives
 * MainActivity as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final File FEEDS = new File("target/feeds");
    private static HttpServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetFeeds() throws IOException {
        copy(new File("src/test/resources/feeds").toPath(), FEEDS.toPath());
        if (server == null) {
            server = FeedServer.start(FEEDS, 80);
        }
        AQUtility.setCacheDir(null);
        // AQuery only logs what a response handler throws; here it fails the test.
        AQUtility.setExceptionHandler((thread, e) -> {
            throw new AssertionError(e);
        });
    }

    private static void copy(Path from, Path to) throws IOException {
        if (Files.isDirectory(from)) {
            Files.createDirectories(to);
            try (var children = Files.list(from)) {
                for (Path child : (Iterable<Path>) children::iterator) {
                    copy(child, to.resolve(child.getFileName().toString()));
                }
            }
        } else {
            Files.copy(from, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The app as a user starts it: MainActivity, then Accept on the licence dialog. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
        if (eula != null && eula.isShowing()) {
            eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask, AQuery) deliver until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                idle();
                if (condition.call()) {
                    return;
                }
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(30);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets background work run for a while, for checks that nothing arrives. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What a pull on the list does: the SwipeRefreshLayout's listener runs, and the spinner stops. */
    protected static void pullToRefresh(View root) {
        final SwipeRefreshLayout swipe = pull(root);
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Starts a pull on the list and gives its SwipeRefreshLayout, still spinning. */
    protected static SwipeRefreshLayout pull(View root) {
        SwipeRefreshLayout swipe = find(root, SwipeRefreshLayout.class);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return swipe;
    }

    /** A file of the stand-in server whose answer waits until answer() is called. */
    protected static class Held {
        private final CountDownLatch asked = new CountDownLatch(1);
        private final CountDownLatch release = new CountDownLatch(1);
        private final CountDownLatch answered = new CountDownLatch(1);

        Held(final String path) {
            server.createContext(path, exchange -> {
                asked.countDown();
                await(release);
                server.removeContext(path);
                FeedServer.files(FEEDS).handle(exchange);
                answered.countDown();
            });
        }

        /** Returns once the app has asked for the file. */
        void asked() {
            assertTrue("timed out", await(asked));
        }

        /** Sends the file, then lets the app take it in. */
        void answer() {
            release.countDown();
            assertTrue("timed out", await(answered));
            settle();
        }

        private static boolean await(CountDownLatch latch) {
            try {
                return latch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    protected void openDrawerEntry(int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
    }

    /** Taps the action bar's "More options" button, then each named item in the menu that opens. */
    protected void overflow(String... titles) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        View button = found.get(0);
        assertTrue(button.isShown() && button.getWidth() >= button.getMinimumWidth());
        button.performClick();
        for (String title : titles) {
            idle();
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            ListView menu = find(windows.get(windows.size() - 1), ListView.class);
            int i = 0;
            while (!title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                i++;
            }
            menu.performItemClick(menu.getChildAt(i), i, i);
        }
        idle();
    }

    /** Taps the search button of the action bar; gives the search field that opens in its place. */
    protected SearchView search() {
        activity.findViewById(R.id.menu_search).performClick();
        idle();
        return find(activity.getWindow().getDecorView(), SearchView.class);
    }

    protected Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the tab of the screen's SlidingTabLayout and gives the list of that page. */
    protected ListView tab(int position) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) current().getView().findViewById(R.id.tabs)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
        Fragment page = current().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return filledList(page.getView());
    }

    /** The list of the screen shown, once its adapter holds rows. */
    protected static ListView filledList(final View root) {
        final ListView[] list = new ListView[1];
        waitFor(() -> {
            list[0] = find(root, ListView.class);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 480, 4000);
        return list[0];
    }

    /** The row views of a list, header rows included, laid out by its adapter. */
    protected static List<View> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each card at the given row has the background colour of the given resource. */
    protected void assertCardColours(List<View> rows, int[] cards, int[] colours) {
        for (int i = 0; i < cards.length; i++) {
            assertEquals(activity.getResources().getColor(colours[i]), ((ColorDrawable) rows.get(cards[i]).getBackground()).getColor());
        }
    }

    /** Taps the card's share icon and "Share" in its popup; gives the intent offered to the chooser. */
    protected Intent share(View card) {
        card.findViewById(R.id.feed_share).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    /** The texts of each view, trimmed, as a list. */
    protected static String texts(List<View> views) {
        List<String> out = new ArrayList<String>();
        for (View view : views) {
            out.add(text(view).trim());
        }
        return out.toString();
    }

    /** Every text shown under the view, in order. */
    protected static String text(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
