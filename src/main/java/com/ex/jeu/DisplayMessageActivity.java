/*
 * Shows the word results that MainActivity computed, spread over up to three two-column grids, and
 * now and then shows a full-screen ad. onCreate reads the result list from the launching intent,
 * cuts it into slices by size, and hands each slice to rv, which wires one RecyclerView with a
 * grid layout, spacing and an adapter. The menu and back handlers each roll a one-in-ten chance of
 * calling requestInterstitialAd, which builds a fresh ad and shows it once it has loaded.
 */
package com.ex.jeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the results received from MainActivity under MainActivity.EXTRA_MESSAGE in up to three
 * two-column grids.
 */
public class DisplayMessageActivity extends AppCompatActivity implements MyRecyclerViewAdapter.ItemClickListener {

    /**
     * Replaced on every requestInterstitialAd call, so the onAdLoaded listener always checks the
     * most recently created ad.
     */
    private InterstitialAd mInterstitial;
    private Activity activity;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_message);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        ArrayList<String> resultat;
        Intent intent = getIntent();
        // The list is written by MainActivity.sendMessage under the same key.
        resultat = intent.getStringArrayListExtra(MainActivity.EXTRA_MESSAGE);
        int tailleEnvoye = resultat.size();
        // Slices stop at 10 and 21, so 25 results give grids of 10, 11 and 4 items, and 15 results
        // give 10 and 5. Exactly 21 results leave the third grid with an empty list.
        if (tailleEnvoye > 20) {
            ArrayList<String> part1 = new ArrayList<>(resultat.subList(0, 10));
            ArrayList<String> part2 = new ArrayList<>(resultat.subList(10, 21));
            ArrayList<String> part3 = new ArrayList<>(resultat.subList(21, tailleEnvoye));
            rv(part1, findViewById(R.id.res));
            rv(part2, findViewById(R.id.res2));
            rv(part3, findViewById(R.id.res3));
        } else if (tailleEnvoye > 10) {
            ArrayList<String> part1 = new ArrayList<>(resultat.subList(0, 10));
            ArrayList<String> part2 = new ArrayList<>(resultat.subList(10, tailleEnvoye));
            rv(part1, findViewById(R.id.res));
            rv(part2, findViewById(R.id.res2));
        } else if (tailleEnvoye > 0) {
            ArrayList<String> part1 = new ArrayList<>(resultat.subList(0, tailleEnvoye));
            rv(part1, findViewById(R.id.res));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onOptionsItemSelected(MenuItem item) {
        Random r = new Random();
        // nextInt(10) is uniform over 0 to 9, so about one menu selection in ten triggers an ad.
        if (r.nextInt(10) == 0)
            requestInterstitialAd();
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = 21)
    @Override
    public void onBackPressed() {
        Random r = new Random();
        // Any single value out of the ten gives the same one-in-ten odds as the menu handler.
        if (r.nextInt(10) == 5)
            requestInterstitialAd();
        // The ad request does not delay leaving the screen, because loading happens in the
        // background and only the listener shows the ad.
        super.onBackPressed();
    }

    public void requestInterstitialAd() {
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitial.loadAd(adRequest);

        // The listener is attached after loadAd, and display happens only in onAdLoaded, so a
        // failed load shows nothing.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Re-checks readiness before show so that an ad which is not ready is never
                // displayed.
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
            }
        });
    }

    /**
     * Every grid gets two columns and a 25-pixel gap that includes outer edges, and this activity
     * as its click listener.
     */
    public void rv(ArrayList<String> data, RecyclerView recyclerView) {
        int spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        int spacing = 25;
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, data);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Only grids passed here become visible; the others keep the visibility set in the layout.
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
