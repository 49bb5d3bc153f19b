/*
 * Searchable list of rows from the local SQLite database "Articles", where each row opens its
 * finaldes value as a URL in a Custom Tab. onCreate sets up a Facebook banner with an AdMob banner
 * fallback, one Facebook and one AdMob interstitial, and a floating button linking to the Play
 * Store. It then ensures the articles table exists, binds the entries list to the adapter and
 * loads every row. The entries list is shared state: both loadEntries and the search listener
 * clear and refill it in place, then notify the adapter. Item taps are counted, and every
 * clickLimit-th tap tries an interstitial before the link opens. onDestroy releases the ads and
 * closes the database.
 */
package kotlin.sequences;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FinalListAdapter;
import android.support.transition.ListEntry;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import ca.email.reader.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class Search_Listview extends AppCompatActivity{
    public Context context;
    ListView listView;
    /**
     * Handed to the adapter by reference, so each refill changes this same list and must be
     * followed by notifyDataSetChanged for the view to update.
     */
    ArrayList<ListEntry> entries = new ArrayList<ListEntry>();
    FinalListAdapter adapter;
    SQLiteDatabase database;
    /**
     * Taken from the "Developer_Name" intent extra and used by the floating button's Play Store
     * search.
     */
    String developerName;
    /**
     * Taps since the last ad attempt; set back to 0 when it reaches clickLimit.
     */
    public int clickCount = 0;
    /**
     * Read again from R.string.Click_Count on every tap; Integer.valueOf throws
     * NumberFormatException if that string is not an integer.
     */
    int clickLimit;
    private InterstitialAd fbInterstitialAd;
    /**
     * Assigned only in the Facebook banner's onError, so it stays null when the Facebook banner
     * loads; the lifecycle methods below check for null.
     */
    com.google.android.gms.ads.AdView adView;
    private AdView fbBannerAd;
    private final String tag = Search_Listview.class.getSimpleName();
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Starts a new AdMob interstitial request; it runs at startup and after every close, so that
     * an ad may be ready at the next tap limit.
     */
    private void loadAdMobInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_listview);
        context = Search_Listview.this;
        this.developerName = getIntent().getStringExtra("Developer_Name");
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Search Details");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Audience Network is initialized before any Facebook ad object is created.
        AudienceNetworkAds.initialize(this);
        fbBannerAd = new AdView(this, getString(R.string.FB_Banner_Ads), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.FB_BannerAds);
        adContainer.addView(fbBannerAd);

        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Fall back to the AdMob banner when the Facebook banner fails
                adView = findViewById(R.id.adView);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded(Ad ad) {

            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fbInterstitialAd = new InterstitialAd(this, getString(R.string.FB_Interstitial_Ads));
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
                // Dismiss, error and click each start a new load so that an ad may be ready at the
                // next limit. On error this retries straight away.
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        });
        fbInterstitialAd.loadAd();
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Search_Listview.this);
        adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        loadAdMobInterstitial();
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.pluss_icon);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(developerName.trim().length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                    }
                    catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                    }
                }
                else
                {
                    try{
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())));
                    }
                    catch(ActivityNotFoundException anfe){
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                    }
                }
            }
        });
        listView = findViewById(R.id.Final_Listview);
        database = openOrCreateDatabase("Articles", MODE_PRIVATE, null);
        // Created only if absent, so the first query in loadEntries finds a table even on a fresh
        // install, where it is simply empty. This screen reads only name, mobone, telephone, fax,
        // email, finalimage, sectionheader and finaldes, plus namebd in the search fallback.
        database.execSQL("CREATE TABLE IF NOT EXISTS articles(id INTEGER PRIMARY KEY, " +
                "maintitle TEXT, " +
                "subonetitle TEXT, " +
                "subtwotitle TEXT, " +
                "subonesh TEXT, " +
                "subtwosh TEXT, " +
                "sectionheader TEXT, " +
                "name TEXT, " +
                "mobone TEXT, " +
                "telephone TEXT, " +
                "email TEXT, " +
                "fax TEXT, " +
                "mainimage TEXT, " +
                "suboneimage TEXT, " +
                "subtwoimage TEXT, " +
                "finalimage TEXT, " +
                "mainsh TEXT, " +
                "subthreetitle TEXT, " +
                "subthreeimage TEXT, " +
                "subthreesh TEXT," +
                "subfourtitle TEXT," +
                "subfourimage TEXT, " +
                "subfoursh TEXT, " +
                "subfivetitle TEXT, " +
                "subfiveimage TEXT, " +
                "subfivesh TEXT, " +
                "mainsort INTEGER, " +
                "subonesort INTEGER, " +
                "subtwosort INTEGER, " +
                "subthreesort INTEGER, " +
                "subfoursort INTEGER, " +
                "subfivesort INTEGER, " +
                "mainbdtt TEXT, " +
                "mainbdsh TEXT, " +
                "onebdtt TEXT, " +
                "onebdsh TEXT, " +
                "twobdtt TEXT, " +
                "twobdsh TEXT, " +
                "threebdtt TEXT, " +
                "threebdsh TEXT, " +
                "fourbdtt TEXT, " +
                "fourbdsh TEXT, " +
                "fivebdtt TEXT, " +
                "fivebdsh TEXT, " +
                "namebd TEXT,"+
                "finalbdsh TEXT, " +
                "maindes TEXT, " +
                "onedes TEXT, " +
                "twodes TEXT, " +
                "threedes TEXT, " +
                "fourdes TEXT, " +
                "fivedes TEXT, " +
                "finaldes TEXT" +
                ")");
        adapter = new FinalListAdapter(this,R.layout.final_listview_entry, entries);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list as currently shown, so after a search it refers to the
                // filtered entries.
                final ListEntry entry = entries.get(position);
                clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                clickCount ++;
                // Every clickLimit-th tap tries to show an interstitial first; an AdMob one opens the entry when it closes
                if (clickCount == clickLimit){
                    clickCount = 0;
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    } else {
                        if (fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        }
                        // Opens finaldes in a Custom Tab with the primary toolbar color, a share
                        // item and the page title. Unlike the ordinary path, no name toast is
                        // shown here.
                        String url = entry.getDescription();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                        builder.addDefaultShareMenuItem();
                        Intent intent = new CustomTabsIntent.Builder().build().intent;
                        intent.setData(Uri.parse(entry.getDescription()));
                        PendingIntent.getActivity(Search_Listview.this, 100,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(Search_Listview.this, Uri.parse(url));
                    }
                }else {
                    Toast.makeText(Search_Listview.this,Html.fromHtml(entry.getName()),Toast.LENGTH_LONG).show();
                    String url = entry.getDescription();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                    builder.addDefaultShareMenuItem();
                    Intent intent = new CustomTabsIntent.Builder().build().intent;
                    intent.setData(Uri.parse(entry.getDescription()));
                    PendingIntent.getActivity(Search_Listview.this, 100,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(Search_Listview.this, Uri.parse(url));
                }
                // Replaced on every tap and capturing that tap's entry, so a closed AdMob ad opens
                // the most recently tapped row. It also requests the next ad before opening the
                // link.
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadAdMobInterstitial();
                        Toast.makeText(Search_Listview.this,Html.fromHtml(entry.getName()),Toast.LENGTH_LONG).show();
                        String url = entry.getDescription();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Search_Listview.this, R.color.colorPrimary));
                        builder.addDefaultShareMenuItem();
                        Intent intent = new CustomTabsIntent.Builder().build().intent;
                        intent.setData(Uri.parse(entry.getDescription()));
                        PendingIntent.getActivity(Search_Listview.this, 100,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(Search_Listview.this, Uri.parse(url));
                    }
                });
            }
        });
        loadEntries();
    }
    /**
     * Rebuilds entries from every row of articles. Any exception while querying or reading is
     * swallowed, leaving the list empty or partly filled, but the adapter is notified either way.
     */
    private void loadEntries()
    {
        entries.clear();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM articles", null);
            // Column positions are looked up once, before the row loop, and reused for every row.
            int nameIndex = cursor.getColumnIndex("name");
            int moboneIndex = cursor.getColumnIndex("mobone");
            int telephoneIndex = cursor.getColumnIndex("telephone");
            int faxIndex = cursor.getColumnIndex("fax");
            int emailIndex = cursor.getColumnIndex("email");
            int finalImageIndex = cursor.getColumnIndex("finalimage");
            int sectionHeaderIndex = cursor.getColumnIndex("sectionheader");
            int finalDesIndex = cursor.getColumnIndex("finaldes");
            // moveToFirst is false for an empty table, so the list stays empty and the adapter
            // shows nothing.
            if (cursor.moveToFirst()) {
                entries.clear();
                do {
                    String name = cursor.getString(nameIndex);
                    String mobone = cursor.getString(moboneIndex);
                    String telephone = cursor.getString(telephoneIndex);
                    String fax = cursor.getString(faxIndex);
                    String email = cursor.getString(emailIndex);
                    String finalImage = cursor.getString(finalImageIndex);
                    String sectionHeader = cursor.getString(sectionHeaderIndex);
                    String finalDes = cursor.getString(finalDesIndex);
                    ListEntry entry = new ListEntry();
                    entry.setName(name);
                    entry.setMobone(mobone);
                    entry.setTelephone(telephone);
                    entry.setFinalImage(finalImage);
                    entry.setFax(fax);
                    entry.setEmail(email);
                    entry.setSectionHeader(sectionHeader);
                    entry.setDescription(finalDes);
                    entries.add(entry);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }catch (Exception e){
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Filters on every keystroke, not only on submit, by requerying the database and refilling
        // the shared entries list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                entries.clear();
                Cursor cursor;
                // The query text is wrapped in % so that LIKE matches it anywhere. For example,
                // "01" becomes "%01%" and matches any mobone, name, email, telephone, fax or
                // finaldes containing "01". SQLite's LIKE ignores case only for ASCII letters. The
                // same bound value fills all six placeholders.
                String pattern = "%" + newText + "%";
                cursor = database.rawQuery("SELECT * FROM articles WHERE mobone " +
                        "LIKE ? OR name LIKE ? OR " +
                        "email LIKE ? OR telephone LIKE " +
                        "? OR fax LIKE ? OR finaldes " +
                        "LIKE ?", new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
                final  int nameIndex = cursor.getColumnIndex("name");
                final int moboneIndex = cursor.getColumnIndex("mobone");
                final int telephoneIndex = cursor.getColumnIndex("telephone");
                final int faxIndex = cursor.getColumnIndex("fax");
                final int emailIndex = cursor.getColumnIndex("email");
                final int finalImageIndex = cursor.getColumnIndex("finalimage");
                final int sectionHeaderIndex = cursor.getColumnIndex("sectionheader");
                final int finalDesIndex = cursor.getColumnIndex("finaldes");
                if (cursor.moveToFirst()) {
                    entries.clear();
                    do {
                        String name = cursor.getString(nameIndex);
                        String mobone = cursor.getString(moboneIndex);
                        String telephone = cursor.getString(telephoneIndex);
                        String fax = cursor.getString(faxIndex);
                        String email = cursor.getString(emailIndex);
                        String finalImage = cursor.getString(finalImageIndex);
                        String sectionHeader = cursor.getString(sectionHeaderIndex);
                        String finalDes = cursor.getString(finalDesIndex);
                        ListEntry entry = new ListEntry();
                        entry.setName(name);
                        entry.setMobone(mobone);
                        entry.setTelephone(telephone);
                        entry.setFinalImage(finalImage);
                        entry.setFax(fax);
                        entry.setEmail(email);
                        entry.setSectionHeader(sectionHeader);
                        entry.setDescription(finalDes);
                        entries.add(entry);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // No match: retry against the Bangla name column
                if (cursor.getCount() < 1){
                    entries.clear();
                    // The fallback matches mobone only by prefix, as newText + "%", and namebd
                    // anywhere. For example, "ab" gives mobone LIKE "ab%" OR namebd LIKE "%ab%".
                    cursor = database.rawQuery("SELECT * FROM articles WHERE mobone " +
                            "LIKE ? OR namebd LIKE ?", new String[]{newText + "%", pattern});
                    // The name shown for these rows comes from namebd instead of name; the other
                    // fields are read from the same columns as before.
                    final  int nameBdIndex = cursor.getColumnIndex("namebd");
                    final int moboneBdIndex = cursor.getColumnIndex("mobone");
                    final int telephoneBdIndex = cursor.getColumnIndex("telephone");
                    final int faxBdIndex = cursor.getColumnIndex("fax");
                    final int emailBdIndex = cursor.getColumnIndex("email");
                    final int finalImageBdIndex = cursor.getColumnIndex("finalimage");
                    final int sectionHeaderBdIndex = cursor.getColumnIndex("sectionheader");
                    final int finalDesBdIndex = cursor.getColumnIndex("finaldes");
                    if (cursor.moveToFirst()) {
                        entries.clear();
                        do {
                            String name = cursor.getString(nameBdIndex);
                            String mobone = cursor.getString(moboneBdIndex);
                            String telephone = cursor.getString(telephoneBdIndex);
                            String fax = cursor.getString(faxBdIndex);
                            String email = cursor.getString(emailBdIndex);
                            String finalImage = cursor.getString(finalImageBdIndex);
                            String sectionHeader = cursor.getString(sectionHeaderBdIndex);
                            String finalDes = cursor.getString(finalDesBdIndex);
                            ListEntry entry = new ListEntry();
                            entry.setName(name);
                            entry.setMobone(mobone);
                            entry.setTelephone(telephone);
                            entry.setFinalImage(finalImage);
                            entry.setFax(fax);
                            entry.setEmail(email);
                            entry.setSectionHeader(sectionHeader);
                            entry.setDescription(finalDes);
                            entries.add(entry);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                adapter.notifyDataSetChanged();
                    // An emptied search box rebuilds the full, unfiltered list from loadEntries
                    // after the filtered pass above.
                    if (newText.length() == 0)
                    {
                        entries.clear();
                        loadEntries();
                    }
                // Returning false leaves the SearchView free to run its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, because filtering has already happened while typing.
                return false;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
            // The AdMob banner exists only if the Facebook banner failed, so it is paused and
            // resumed only when created.
            if (adView != null) {
                adView.pause();
            }
            super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onDestroy() {
            if (adView != null) {
                adView.destroy();
            }
            // Both Facebook ads are released, and the database is closed before super.onDestroy so
            // that nothing queries it afterwards.
            fbBannerAd.destroy();
            fbInterstitialAd.destroy();
            database.close();
            super.onDestroy();
    }
}
