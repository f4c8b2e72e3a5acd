/*
 * Lets the user type a sixteen-letter grid, one letter per box, and mark some boxes with letter or
 * word multipliers, then hands both to Faster.jeuplus and opens DisplayMessageActivity with the
 * returned list. onCreate scans the children of the container view, attaching a focus-advancing
 * text watcher to each EditText and a shared bonus adapter and selection listener to each Spinner.
 * sendMessage scans the same children in layout order to rebuild the grid string and a compact
 * bonus string. The language used for the search is an integer kept in private preferences; the
 * choice dialog writes it, on first run from onResume and later from the settings menu.
 */
package com.ex.jeu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class MainActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * DisplayMessageActivity reads the result list back with this same key.
     */
    public static final String EXTRA_MESSAGE = "com.example.jeu.TRUC";
    /**
     * Set in onCreate, which runs before onResume and sendMessage read from it.
     */
    SharedPreferences prefs = null;
    SharedPreferences.Editor editor;
    /**
     * Counts the startup selection events that onItemSelected swallows; only after NO_OF_EVENTS of
     * them do selections change backgrounds or show toasts.
     */
    private int m_intSpinnerInitiCount = 0;
    private static final int NO_OF_EVENTS = 16;
    private AdView mAdView;
    private TextWatcher generalTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            View v = getCurrentFocus();
            // Once the focused box holds any text, focus moves to the nearest view on its right,
            // so typing one letter per box walks across the grid. If nothing lies to the right,
            // focus stays put.
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                v = v.focusSearch(View.FOCUS_RIGHT);
                if (v != null)
                    v.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entry 0 means no bonus and is skipped in sendMessage. For the others, sendMessage keeps
        // only the first character and the final multiplier digit.
        String choix[] = {"bonus", getString(R.string.letter) + "*2", getString(R.string.letter) + "*3", getString(R.string.word) + "*2", getString(R.string.word) + "*3"};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, choix);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // This file holds the first-run flag and the language choice under "la".
        prefs = this.getSharedPreferences("pif", MODE_PRIVATE);
        editor = prefs.edit();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewGroup viewGroup = findViewById(R.id.vue);
        // Only direct children of the container are visited, so boxes nested deeper get neither
        // the watcher nor the adapter.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof EditText)
                ((TextView) v).addTextChangedListener(generalTextWatcher);
            if (v instanceof Spinner) {
                Spinner spinner = (Spinner) v;
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so the dialog appears once; it is cleared even if the user
        // dismisses the dialog without choosing.
        if (prefs.getBoolean("firstrun", true)) {
            dialog(editor);
            prefs.edit().putBoolean("firstrun", false).apply();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void sendMessage(View view) throws IOException {
        // Defaults to 1, the first language in the dialog, because the dialog stores position plus
        // one.
        int lang_pref = prefs.getInt("la", 1);
        Intent intent = new Intent(this, DisplayMessageActivity.class);
        ViewGroup viewGroup = findViewById(R.id.vue);
        StringBuilder letters = new StringBuilder();
        StringBuilder bonuses = new StringBuilder();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof EditText)
                letters.append(((EditText) v).getText());
            if (v instanceof Spinner) {
                Spinner spinner = (Spinner) v;
                String str = spinner.getSelectedItem().toString();
                // For a spinner tagged 5 showing a word-times-two entry, this appends the entry's
                // first letter, then 2, then 5, and the whole string is lowercased below.
                if (!(str.equals("bonus"))) {
                    bonuses.append(str.charAt(0));
                    bonuses.append(str.charAt(str.length() - 1));
                    bonuses.append(spinner.getTag());
                }
            }
        }
        String grid = letters.toString().toLowerCase();
        String bonus = bonuses.length() != 0 ? bonuses.toString().toLowerCase() : "";
        // Any length other than 16, shorter or longer, ends in the same toast and no search.
        if (grid.length() == 16) {
            intent.putExtra(EXTRA_MESSAGE,
                    Faster.jeuplus(grid, lang_pref, bonus
                    ));
            startActivity(intent);
        } else {
            Toast.makeText(this.getApplicationContext(), "Too short", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings entry reopens the same language dialog used on first run.
        if (id == R.id.action_settings) {
            dialog(editor);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void dialog(SharedPreferences.Editor editor) {
        final SharedPreferences.Editor finalEditor = prefs.edit();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String[] languages = {
                "Français",
                "English",
                "Español",
                "Deutsch"
        };
        builder.setTitle(R.string.choix);
        // No entry is preselected. The stored value follows the order of languages, so reordering
        // the list changes what saved values mean.
        builder.setSingleChoiceItems(languages, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Stores 1 to 4 in list order; apply writes in the background, and the next
                // sendMessage reads the new value.
                finalEditor.putInt("la", item + 1).apply();
                Toast.makeText(getApplicationContext(), " " + languages[item], Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Ignore the selection events fired while the spinners are being set up
        if (m_intSpinnerInitiCount < NO_OF_EVENTS) m_intSpinnerInitiCount++;
        else {
            // Position 0 is the plain bonus entry, so choosing it resets the box to the unlit
            // star.
            if (position > 0) {
                view.setBackground(ContextCompat.getDrawable(this, android.R.drawable.btn_star_big_on));
                String text = parent.getItemAtPosition(position).toString();
                Toast.makeText(parent.getContext(), "Selected: " + text, Toast.LENGTH_LONG).show();
            } else {
                view.setBackground(ContextCompat.getDrawable(this, android.R.drawable.btn_star));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
