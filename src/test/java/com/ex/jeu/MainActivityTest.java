/*
 * Robolectric tests of MainActivity's grid screen. In R.id.vue, each of the 16 letter boxes is
 * followed by its bonus spinner, and the Solve button comes right after vue. The tests cover the
 * toolbar menu and ad view, and the language dialog that stores a one-based choice under "la" in
 * the "pif" preferences. They also check that focus moves on after a letter, and that a chosen
 * bonus brings a toast and a star. Finally, they check that Solve sends the scored words to
 * DisplayMessageActivity, and that an incomplete grid only toasts.
 */
package com.ex.jeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // Idling the main looper runs work the activity posted during start, such as showing the
        // first-start language dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Takes the EditText children in order, so box i is cell i of the grid.
     */
    private List<EditText> boxes(MainActivity activity) {
        List<EditText> boxes = new ArrayList<>();
        ViewGroup vue = activity.findViewById(R.id.vue);
        for (int i = 0; i < vue.getChildCount(); i++)
            if (vue.getChildAt(i) instanceof EditText)
                boxes.add((EditText) vue.getChildAt(i));
        return boxes;
    }

    private Spinner spinner(MainActivity activity, int cell) {
        // Cell i's box is child 2*i of vue and its spinner is child 2*i+1.
        return (Spinner) ((ViewGroup) activity.findViewById(R.id.vue)).getChildAt(2 * cell + 1);
    }

    private Button button(MainActivity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(R.id.vue).getParent();
        // The button is the sibling just after vue in vue's parent.
        return (Button) root.getChildAt(root.indexOfChild(activity.findViewById(R.id.vue)) + 1);
    }

    @Test
    public void showsToolbarMenuGridButtonAndAd() {
        MainActivity activity = start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_settings));
        assertEquals(16, boxes(activity).size());
        for (int i = 0; i < 16; i++) {
            Spinner spinner = spinner(activity, i);
            // Each spinner's tag is its cell index as a string.
            assertEquals(String.valueOf(i), spinner.getTag());
            List<String> labels = new ArrayList<>();
            for (int k = 0; k < spinner.getCount(); k++)
                labels.add(spinner.getItemAtPosition(k).toString());
            assertEquals(Arrays.asList("bonus", "Letter*2", "Letter*3", "Word*2", "Word*3"), labels);
        }
        assertEquals("Solve", button(activity).getText().toString());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void firstStartAndMenuOpenTheLanguageDialog() {
        MainActivity activity = start();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // List position 2 is stored as language 3, since stored languages start at 1.
        first.getListView().performItemClick(null, 2, 2);
        // If nothing were stored, getInt would return the default 1, so the assertion also proves
        // that the tap stored a choice.
        assertEquals(3, activity.getSharedPreferences("pif", 0).getInt("la", 1));
        assertEquals(" Español", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLetterMovesFocusToTheNextBox() {
        // A person types after touching a box, so the window is in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity activity = start();
        List<EditText> boxes = boxes(activity);
        boxes.get(0).requestFocus();
        shadowOf(activity).setCurrentFocus(boxes.get(0));
        boxes.get(0).setText("c");
        assertTrue(boxes.get(1).isFocused());
    }

    @Test
    public void aBonusChosenAfterStartGetsTheStarAndAToast() {
        MainActivity activity = start();
        Spinner spinner = spinner(activity, 5);
        // Position 4 is "Word*3".
        spinner.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals("Selected: Word*3", ShadowToast.getTextOfLatestToast());
        assertEquals(android.R.drawable.btn_star_big_on,
                shadowOf(spinner.getSelectedView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void theButtonSolvesTheGridWithItsBonuses() {
        MainActivity activity = start();
        List<EditText> boxes = boxes(activity);
        String grille = "caqqatqqqqqqqqqq";
        for (int i = 0; i < 16; i++)
            boxes.get(i).setText(grille.substring(i, i + 1));
        // Language 2 is English; the preference is written before Solve reads it.
        activity.getSharedPreferences("pif", 0).edit().putInt("la", 2).apply();
        // Letter*3 on cell 4, the a below the c, and Word*2 on cell 0, the c. Through that a, cat
        // scores (3 + 1*3 + 1) * 2 = 14. Through the a at cell 1, it scores (3 + 1 + 1) * 2 = 10,
        // so 14 is the best path.
        spinner(activity, 4).setSelection(2);
        spinner(activity, 0).setSelection(3);
        ShadowLooper.idleMainLooper();
        button(activity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayMessageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringArrayListExtra(MainActivity.EXTRA_MESSAGE).contains("cat 14"));
    }

    @Test
    public void fewerThanSixteenLettersToastTooShort() {
        MainActivity activity = start();
        // Only one of the 16 boxes holds a letter.
        boxes(activity).get(0).setText("c");
        button(activity).performClick();
        assertEquals("Too short", ShadowToast.getTextOfLatestToast());
        // No activity is started when the grid is too short.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
