/*
 * Robolectric tests that start DisplayMessageActivity with a list of "motN score" results. They
 * check how it splits the results across three two-column lists, that a row tap reaches the
 * adapter's listener, and that the up arrow points to MainActivity. They also check that, after an
 * ad request the stub answers with no fill, home and back still finish the activity.
 */
package com.ex.jeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DisplayMessageActivityTest {

    /**
     * Builds n results with falling scores, such as "mot0 100" and "mot1 99", so each text shows
     * its own index. setup() runs the activity through to resume, so the rows are laid out before
     * any check.
     */
    private DisplayMessageActivity open(int results) {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < results; i++)
            words.add("mot" + i + " " + (100 - i));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayMessageActivity.class)
                .putStringArrayListExtra(MainActivity.EXTRA_MESSAGE, words);
        return Robolectric.buildActivity(DisplayMessageActivity.class, intent).setup().get();
    }

    /**
     * Checks that the list is shown in two columns with count rows, and that row i holds result
     * first+i; for first 10 and i 0, it expects "mot10 90".
     */
    private void assertList(RecyclerView list, int first, int count) {
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(count, list.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            TextView row = (TextView) list.getLayoutManager().findViewByPosition(i);
            assertEquals("mot" + (first + i) + " " + (100 - first - i), row.getText().toString());
        }
    }

    @Test
    public void splitsResultsIntoUpToThreeTwoColumnLists() {
        DisplayMessageActivity activity = open(25);
        assertList(activity.findViewById(R.id.res), 0, 10);
        // 25 results split into 10, 11 and 4 rows: results 0 to 9, then 10 to 20, then 21 to 24.
        assertList(activity.findViewById(R.id.res2), 10, 11);
        assertList(activity.findViewById(R.id.res3), 21, 4);

        // Five results fit in the first list, and the other two lists are hidden.
        activity = open(5);
        assertList(activity.findViewById(R.id.res), 0, 5);
        assertEquals(View.GONE, activity.findViewById(R.id.res2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.res3).getVisibility());
    }

    @Test
    public void aTapOnARowReachesTheClickListener() {
        RecyclerView list = open(5).findViewById(R.id.res);
        // A one-element array lets the lambda record the position, since a lambda can only capture
        // effectively final locals.
        final int[] tapped = {-1};
        ((MyRecyclerViewAdapter) list.getAdapter()).setClickListener((view, position) -> tapped[0] = position);
        list.getLayoutManager().findViewByPosition(3).performClick();
        assertEquals(3, tapped[0]);
    }

    @Test
    public void upArrowAndBackLeadToTheGridPastTheAdRequest() {
        DisplayMessageActivity activity = open(5);
        ActionBar bar = activity.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());

        activity.requestInterstitialAd();
        // The stub posts its no-fill answer to the main looper; idling runs that answer before the
        // activity is checked for any dialog.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        // android.R.id.home is the item the up arrow sends.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
