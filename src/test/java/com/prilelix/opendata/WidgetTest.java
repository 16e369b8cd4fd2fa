/*
 * Checks two shared UI pieces on a bare Activity under Robolectric. ClearableAutoCompleteTextView
 * shows a clear icon as its right compound drawable only while it holds text; a tap on that icon
 * empties the field, tells the clear listener and hides the icon again. The card layout row_red
 * gives its country label the typeface that TypeFaceProvider hands out for the font named in the
 * layout.
 */
package com.prilelix.opendata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilelix.opendata.common.ClearableAutoCompleteTextView;
import com.prilelix.opendata.common.TypeFaceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

/** The clearable text field and fonts named in layouts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * A plain Activity is enough as a context here, and JUnit builds a new one for each test
     * method because each method runs on a new instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void clearButtonShowsWithTextAndClearsIt() {
        ClearableAutoCompleteTextView field = new ClearableAutoCompleteTextView(activity);
        final boolean[] cleared = new boolean[1];
        field.setOnClearListener(() -> cleared[0] = true);
        // Index 2 of getCompoundDrawables is the right drawable; an empty field must have none.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("Peace");
        assertNotNull(field.getCompoundDrawables()[2]);
        // Without a layout the field has zero width. A width of 300 lets the touch x values below
        // be placed relative to the icon at the right edge.
        field.layout(0, 0, 300, 60);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x=10, far from the icon, must leave the text as it is; the next one at
        // x=295 falls within the right edge of the 300-pixel field, where the icon is drawn.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 30, 0));
        assertEquals("Peace", field.getText().toString());
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 295, 30, 0));
        assertTrue(cleared[0]);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void cardTextsUseTheFontNamedInTheLayout() {
        View card = activity.getLayoutInflater().inflate(R.layout.row_red, null);
        TextView country = (TextView) card.findViewById(R.id.adv_country);
        // The label inflated from the layout must carry the same typeface the provider gives for
        // that file name, and the shadow shows it was loaded from fonts/ plus that name.
        assertEquals(TypeFaceProvider.getTypeFace(activity, "RobotoCondensed-Light.ttf"), country.getTypeface());
        assertEquals("fonts/RobotoCondensed-Light.ttf",
                ((ShadowLegacyTypeface) Shadow.extract(country.getTypeface())).getFontDescription().getFamilyName());
    }
}
