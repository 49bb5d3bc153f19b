/*
 * Shows one leaf of a category tree of contact-style entries stored in a local SQLite "articles"
 * table, filters them with a live search box, and opens each entry's description as a URL in a
 * Custom Tab. It can also replace the whole table with a download from a server. The category path
 * and a language flag arrive as intent extras in onCreate. Every query matches all six path levels
 * exactly and refills the shared items list that the adapter renders, so each refill must be
 * followed by notifyDataSetChanged. Rows pass through the shared cursor field, which each query
 * assigns and the load methods close, while DownloadTask rewrites the table off the main thread
 * and re-queries when done.
 */
package kotlin.js.center;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import ca.email.reader.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the database handle opened in onCreate, which is used from the UI thread and from
 * DownloadTask's background thread.
 */
public class Listview_Final extends AppCompatActivity {

    /**
     * Backing list shared with the adapter by reference; the query and load methods change it in
     * place rather than replacing it, so the adapter keeps seeing the same list.
     */
    ArrayList<ListEntry> items = new ArrayList<ListEntry>();
    ListView listView;
    /**
     * Result of the most recent rawQuery; it is set by queryArticles, queryBanglaArticles and the
     * search listener, then read and closed by loadItems or loadBanglaItems, so each query must be
     * followed by exactly one load call.
     */
    Cursor cursor;
    SQLiteDatabase database;
    ProgressDialog progressDialog;
    public Context context;
    AdView adView;

    FinalListAdapter adapter;

    //---------Facebook Ads-------------------
    private com.facebook.ads.AdView fbBannerAd;
    /**
     * Facebook interstitial, reloaded after it is dismissed, clicked or fails, so a new one is
     * usually ready for a later ad tap.
     */
    private InterstitialAd fbInterstitialAd;
    private final String tag = Listview_Final.class.getSimpleName();

    //*********Admob Interstitial Ads***********
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Number of taps between interstitial attempts, re-read from the Click_Count string resource
     * on each tap.
     */
    int clickLimit;
    //**********************************************


    String developerName;
    /**
     * Category path, one value per level, plus the language flag; onCreate replaces the empty
     * defaults with intent extras, which must be present because later code calls length() and
     * equalsIgnoreCase on them.
     */
    String mainType="", subOneType="", subTwoType="", subThreeType="", subFourType="", subFiveType="", type="";
    /**
     * Taps since the last ad attempt; reset to zero when it reaches clickLimit.
     */
    public int clickCounter=0;


    /**
     * Works like loadItems but reads the Bangla name column namebd and the Bangla section header
     * finalbdsh; the other columns are shared by both languages.
     */
    private void loadBanglaItems() {
        // getColumnIndex returns -1 for a missing column, so the cursor must come from the
        // articles table with all these columns present.
        int nameIndex = cursor.getColumnIndex("namebd");
        int moboneIndex = cursor.getColumnIndex("mobone");
        int telephoneIndex = cursor.getColumnIndex("telephone");
        int faxIndex = cursor.getColumnIndex("fax");
        int emailIndex = cursor.getColumnIndex("email");
        int finalImageIndex = cursor.getColumnIndex("finalimage");
        int sectionHeaderIndex = cursor.getColumnIndex("finalbdsh");
        int finalDesIndex = cursor.getColumnIndex("finaldes");


        if (cursor.moveToFirst()) {
            items.clear();
            do {
                String mName = cursor.getString(nameIndex);
                String mMobone = cursor.getString(moboneIndex);
                String mTelephone = cursor.getString(telephoneIndex);
                String mFax = cursor.getString(faxIndex);
                String mEmail = cursor.getString(emailIndex);
                String mFinalImage = cursor.getString(finalImageIndex);
                String mFinalSectionHeader = cursor.getString(sectionHeaderIndex);
                String mFinalDescription = cursor.getString(finalDesIndex);

                ListEntry item = new ListEntry();
                item.setName(mName);
                item.setMobone(mMobone);
                item.setTelephone(mTelephone);
                item.setFinalImage(mFinalImage);
                item.setFax(mFax);
                item.setEmail(mEmail);
                item.setSectionHeader(mFinalSectionHeader);
                item.setDescription(mFinalDescription);
                items.add(item);
            } while (cursor.moveToNext());
        }
        // Once closed, the cursor cannot be read again; every caller runs a new rawQuery before
        // the next load.
        cursor.close();
    }


    /**
     * Turns each row of the current cursor into a ListEntry using the English name and section
     * header columns, replacing the contents of items.
     */
    private void loadItems() {


        int nameIndex = cursor.getColumnIndex("name");
        int moboneIndex = cursor.getColumnIndex("mobone");
        int telephoneIndex = cursor.getColumnIndex("telephone");
        int faxIndex = cursor.getColumnIndex("fax");
        int emailIndex = cursor.getColumnIndex("email");
        int finalImageIndex = cursor.getColumnIndex("finalimage");
        // English section header; loadBanglaItems reads finalbdsh here instead.
        int sectionHeaderIndex = cursor.getColumnIndex("sectionheader");
        int finalDesIndex = cursor.getColumnIndex("finaldes");


        if (cursor.moveToFirst()) {
            items.clear();
            do {
                String mName = cursor.getString(nameIndex);
                String mMobone = cursor.getString(moboneIndex);
                String mTelephone = cursor.getString(telephoneIndex);
                String mFax = cursor.getString(faxIndex);
                String mEmail = cursor.getString(emailIndex);
                String mFinalImage = cursor.getString(finalImageIndex);
                String mFinalSectionHeader = cursor.getString(sectionHeaderIndex);
                String mFinalDescription = cursor.getString(finalDesIndex);

                ListEntry item = new ListEntry();
                item.setName(mName);
                item.setMobone(mMobone);
                item.setTelephone(mTelephone);
                item.setFinalImage(mFinalImage);
                item.setFax(mFax);
                item.setEmail(mEmail);
                item.setSectionHeader(mFinalSectionHeader);
                item.setDescription(mFinalDescription);
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

    }


    //this method merely check the availability of internet access
    private boolean isNetworkAvailable() {
        ConnectivityManager mg =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getAllNetworkInfo lists every network the device knows, connected or not, so each one is
        // checked for both its type name and its connection state.
        NetworkInfo allNetworkInfo[] = mg.getAllNetworkInfo();
        boolean wifi_on = false;
        boolean supl_on = false;
        // Only networks named WIFI or MOBILE count; a connected network of any other type leaves
        // both flags false. Example: Wi-Fi off and mobile connected gives wifi_on false, supl_on
        // true, and a result of true.
        for (int i = 0; i < allNetworkInfo.length; i++) {
            if (allNetworkInfo[i].
                    getTypeName().equalsIgnoreCase("WIFI"))
                if (allNetworkInfo[i].isConnected())
                    wifi_on = true;
            if (allNetworkInfo[i].
                    getTypeName().equalsIgnoreCase("MOBILE"))
                if (allNetworkInfo[i].isConnected())
                    supl_on = true;
        }
        return wifi_on || supl_on;
    }


    /**
     * Starts loading the next AdMob interstitial; it is called once in onCreate and again after
     * each one is closed, so isLoaded can be true on a later tap.
     */
    private void requestAdMobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Reloads items with every row whose six English title columns equal the six path values
     * exactly, then tells the adapter to redraw.
     */
    private void queryArticles() {
        // Clearing first matters for an empty result, because loadItems clears the list only when
        // the cursor has a first row.
        items.clear();
        // The path values are bound as parameters, so quotes in them need no escaping; an empty
        // level matches only rows whose column holds the empty string, not NULL.
        cursor = database.rawQuery("SELECT * FROM articles WHERE maintitle = ? AND subonetitle = ? AND subtwotitle = ? AND subthreetitle = ? AND subfourtitle = ? AND subfivetitle = ?", new String[]{mainType, subOneType, subTwoType, subThreeType, subFourType, subFiveType});
        loadItems();
        // Needed because items was changed in place, so the adapter would otherwise keep drawing
        // the old rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Bangla counterpart of queryArticles: it matches the path against the bdtt title columns and
     * loads rows with the Bangla name and header columns.
     */
    private void queryBanglaArticles() {
        items.clear();
        cursor = database.rawQuery("SELECT * FROM articles WHERE mainbdtt = ? AND onebdtt = ? AND twobdtt = ? AND threebdtt = ? AND fourbdtt = ? AND fivebdtt = ?", new String[]{mainType, subOneType, subTwoType, subThreeType, subFourType, subFiveType});
        loadBanglaItems();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen to return to the previous one.
        finish();
        return true;
    }

    /**
     * Reads the category path, builds the title, sets up the ads, the store button and the list,
     * then runs the first query; the adapter must be attached before that query because the query
     * calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_listview);
        context = this;

        Intent developerIntent = getIntent();
        developerName = developerIntent.getStringExtra("Developer_Name");

        Intent typeIntent = getIntent();
        // Extras are read by exact key, including the spaces.
        mainType = typeIntent.getStringExtra("Main Type");
        subOneType = typeIntent.getStringExtra("Subone Type");
        subTwoType = typeIntent.getStringExtra("Subtwo Type");
        subThreeType = typeIntent.getStringExtra("Subthree Type");
        subFourType = typeIntent.getStringExtra("Subfour Type");
        subFiveType = typeIntent.getStringExtra("Subfive Type");
        type = typeIntent.getStringExtra("Type");


        // The title is the deepest level that is set before the first empty one
        String title=mainType;

        // A level counts as set only when it is longer than one character, and deeper levels are
        // checked only while each higher one is set. Example: main "Health", one "Clinics" and two
        // "" give the title "Clinics", even if level three is set.
        if (subOneType.length()>1){
            title=subOneType;

            if (subTwoType.length()>1){
                title=subTwoType;

                if (subThreeType.length()>1){
                    title=subThreeType;

                    if (subFourType.length()>1){
                        title=subFourType;

                        if (subFiveType.length()>1){
                            title=subFiveType;
                        }
                    }
                }
            }
        }


        ActionBar actionBar = getSupportActionBar();
        // Html.fromHtml lets titles hold entities or simple tags, and the styled text it returns
        // becomes the title.
        actionBar.setTitle(Html.fromHtml(title));
        actionBar.setDisplayHomeAsUpEnabled(true);




        // The Audience Network SDK is initialised before any of its banner or interstitial objects
        // are created below.
        AudienceNetworkAds.initialize(this);

        //-----------Banner Facebook Ad --------------------
        fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_Banner_Ads), AdSize.BANNER_HEIGHT_50);
        // The Facebook banner goes into its own container; the AdMob adView in the layout is
        // loaded and made visible only from onError.
        LinearLayout fbAdLayout = findViewById(R.id.FB_BannerAds);
        fbAdLayout.addView(fbBannerAd);
        fbBannerAd.loadAd();

        // Set the listener for the ad
        fbBannerAd.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to the AdMob banner
                adView = findViewById(R.id.adView);
                //Create an ad request
                AdRequest.Builder builder = new AdRequest.Builder();
                //Build the ad request
                AdRequest adRequest = builder.build();
                //Pass the ad request to the ad to tell AdMob to load an ad
                adView.loadAd(adRequest);
                // Until this runs, adView stays null, which is why onDestroy, onPause and onResume
                // check it first.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });


        //--------------Interstitial Ads------------



        //FB Ads
        fbInterstitialAd = new InterstitialAd(Listview_Final.this, getString(R.string.FB_Interstitial_Ads));
        // Set listeners for the Interstitial Ad
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
                // Loading again right after dismissal prepares the next interstitial for a later
                // tap.
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A failed load starts another load immediately.
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        });

        // First load; until it completes, isAdLoaded stays false on the tap path.
        fbInterstitialAd.loadAd();







        //Admob Interstitial Ads--------------------
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // First AdMob interstitial request; later requests come from onAdClosed.
        requestAdMobAd();
        //---------------------------------------------------------------------------------

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.pluss_icon);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // developerName must be non-null; a blank or whitespace-only name falls through to
                // this app's own store page.
                if (developerName.trim().length() > 0) {
                    //Go to the developer's apps in google playStore
                    try {
                        // The market scheme needs a store app; without one, startActivity throws
                        // ActivityNotFoundException and the catch opens the same search on the
                        // web.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:" + developerName)));
                    } catch (ActivityNotFoundException exception) {
                        //If playStore is not installed, open via Web Browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                    }

                } else {
                    // Show the current app
                    try {
                        //The market URI scheme indicates the application to be downloaded from android Market
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + getPackageName())));

                    } catch (ActivityNotFoundException exception) {
                        //if playStore is not installed, open via web browser
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });


        listView = findViewById(R.id.Final_Listview);

        // Opens the app-private "Articles" database, creating an empty file if it is missing; no
        // CREATE TABLE runs in this activity, so the queries rely on the articles table already
        // being there.
        database = openOrCreateDatabase("Articles", MODE_PRIVATE, null);

        // The adapter keeps a reference to items, so later in-place changes show up once
        // notifyDataSetChanged is called.
        adapter = new FinalListAdapter(this, R.layout.final_listview_entry, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes items directly, matching the order the adapter draws.
                final ListEntry item = items.get(position);


                //----------Admob Interstitial Ads-----------
                clickLimit=Integer.valueOf(getString(R.string.Click_Count));
                // Integer.valueOf above needs Click_Count to be a plain integer. Example with "3":
                // taps one and two open the link directly, and tap three resets the counter to 0
                // and tries an interstitial.
                clickCounter++;

                if (clickCounter==clickLimit){
                    clickCounter=0;

                    // AdMob is tried first; when it shows, the link is opened later by onAdClosed
                    // instead of here.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    } else {
                        // isAdLoaded is false while a Facebook load is still in flight, in which
                        // case no ad appears on this tap and the counter still restarts at zero.
                        if (fbInterstitialAd.isAdLoaded()) {
                            fbInterstitialAd.show();
                        }
                        // No AdMob ad: open the link directly, behind the Facebook ad if one shows
                        Toast.makeText(Listview_Final.this, Html.fromHtml(item.getName()), Toast.LENGTH_LONG).show();
                        // The entry's description is used as the web address; Uri.parse does not
                        // check it, so the text is passed to the Custom Tab as it is.
                        String website_link = item.getDescription();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Listview_Final.this, R.color.colorPrimary));
                        builder.addDefaultShareMenuItem();

                        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                        CustomTabsIntent launchIntent = intentBuilder.build();
                        // launchIntent comes from a separate builder; the page itself is opened
                        // below through customTabsIntent, which is built from the styled builder.
                        launchIntent.intent.setData(Uri.parse(item.getDescription()));


                        PendingIntent.getActivity(Listview_Final.this, 100, launchIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        // Opens the page in a Custom Tab with the primary-colour toolbar, the page
                        // title and the default share item that were set on builder.
                        customTabsIntent.launchUrl(Listview_Final.this, Uri.parse(website_link));
                    }

                }else{
                    // Ordinary tap: shows the entry name as a toast and opens its description link
                    // at once.
                    Toast.makeText(Listview_Final.this, Html.fromHtml(item.getName()), Toast.LENGTH_LONG).show();
                    String website_link = item.getDescription();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(Listview_Final.this, R.color.colorPrimary));
                    builder.addDefaultShareMenuItem();

                    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                    CustomTabsIntent launchIntent = intentBuilder.build();
                    launchIntent.intent.setData(Uri.parse(item.getDescription()));


                    PendingIntent.getActivity(Listview_Final.this, 100, launchIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setShowTitle(true);
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(Listview_Final.this, Uri.parse(website_link));
                }

                // The listener is replaced on every tap, so onAdClosed captures the entry from the
                // latest tap; when the ad was shown on this tap, closing it opens this entry's
                // link.
                adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Requesting a new ad before opening the link gives it time to load before
                        // the next Click_Count-th tap.
                        requestAdMobAd();

                        Toast.makeText(Listview_Final.this, Html.fromHtml(item.getName()), Toast.LENGTH_LONG).show();
                        String website_link = item.getDescription();
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(Listview_Final.this, R.color.colorPrimary));
                        builder.addDefaultShareMenuItem();

                        CustomTabsIntent launchIntent = new CustomTabsIntent.Builder().build();
                        launchIntent.intent.setData(Uri.parse(item.getDescription()));

                        PendingIntent.getActivity(Listview_Final.this, 100, launchIntent.intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.launchUrl(Listview_Final.this, Uri.parse(website_link));
                    }
                });

            }

        });

        // Any type other than "Bangla", ignoring case, uses the English columns.
        if (type.equalsIgnoreCase("Bangla")){
            queryBanglaArticles();
        }else{
            queryArticles();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and wires its SearchView so that each keystroke re-filters the
        // list.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                items.clear();

                // Wraps the query in SQL wildcards for a substring match. Example: "info" becomes
                // "%info%", which matches "Contact Info" because SQLite's LIKE ignores ASCII case
                // by default.
                String pattern = "%" + query + "%";

                if (type.equalsIgnoreCase("Bangla")){
                    // Keeps the path filter and tries the pattern against six text columns, any
                    // one of which may match; this Bangla branch searches namebd instead of name.
                    cursor = database.rawQuery("SELECT * FROM articles WHERE mainbdtt = ? AND onebdtt = ? AND twobdtt = ? AND threebdtt = ? AND fourbdtt = ? AND fivebdtt = ? AND (mobone LIKE ? OR namebd LIKE ? OR email LIKE ? OR telephone LIKE ? OR fax LIKE ? OR finaldes LIKE ?)", new String[]{mainType, subOneType, subTwoType, subThreeType, subFourType, subFiveType, pattern, pattern, pattern, pattern, pattern, pattern});
                    loadBanglaItems();
                }else{
                    cursor = database.rawQuery("SELECT * FROM articles WHERE maintitle = ? AND subonetitle = ? AND subtwotitle = ? AND subthreetitle = ? AND subfourtitle = ? AND subfivetitle = ? AND (mobone LIKE ? OR name LIKE ? OR email LIKE ? OR telephone LIKE ? OR fax LIKE ? OR finaldes LIKE ?)", new String[]{mainType, subOneType, subTwoType, subThreeType, subFourType, subFiveType, pattern, pattern, pattern, pattern, pattern, pattern});
                    loadItems();
                }


                adapter.notifyDataSetChanged();

                // When the box is cleared, the list is rebuilt from the unfiltered path query,
                // which also returns rows whose six searchable columns are all NULL, since LIKE
                // never matches NULL.
                if (query.length() == 0) {
                    items.clear();
                    if (type.equalsIgnoreCase("Bangla")){
                        queryBanglaArticles();
                    }else{
                        queryArticles();
                    }
                }

                return false;
            }
        });
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        // adView is non-null only after the Facebook banner failed and the AdMob fallback ran.
        if (adView != null) {
            adView.destroy();
        }
        // Both Facebook ads are created in onCreate, so they are released here without a null
        // check.
        fbBannerAd.destroy();
        fbInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the download item starts a refresh; every selection, including this one, still goes
        // on to the superclass.
        if (item.getItemId() == R.id.download) {
            // Without a connected Wi-Fi or mobile network, the download is skipped and only a
            // toast is shown.
            if (isNetworkAvailable()) {


                // An AsyncTask instance can run only once, so each menu tap creates a new one.
                DownloadTask t = new DownloadTask();

                try {
                    // execute returns at once; the request runs in doInBackground while the dialog
                    // below is shown.
                    t.execute("https://server.example/AndroidApps/email_reader.php");
                } catch (Exception e) {

                }


                // Kept in a field because onPostExecute and the progress thread read or dismiss it
                // later.
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                // Horizontal style with the default maximum; progress advances with time, not with
                // the actual download.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable, so it stays on screen until onPostExecute dismisses it.
                progressDialog.setCancelable(false);


                progressDialog.show();


                new Thread(
                        new Runnable() {
                            // This Handler is created when the Runnable is constructed, on the
                            // main thread, so handleMessage runs there and the bar is updated from
                            // the UI thread.
                            Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    progressDialog.incrementProgressBy(1);


                                }
                            };

                            public void run() {
                                try {
                                    // The loop stops once the dialog is dismissed or the bar
                                    // reaches its maximum. Example: with a maximum of 100 and one
                                    // step every 1.3 seconds, the bar fills after about 130
                                    // seconds if the download has not finished first.
                                    while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog.getMax()) {

                                        Thread.sleep(1300);
                                        // Progress changes are sent to the handler rather than
                                        // made on this worker thread.
                                        handler.sendMessage(handler.obtainMessage());
                                        if (progressDialog.getProgress() > progressDialog.getMax()) {
                                            progressDialog.dismiss();
                                            Toast.makeText(Listview_Final.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                } catch (Exception e) {
                                }
                            }
                        }


                ).start();

            } else {
                Toast.makeText(this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Pauses the fallback banner along with the activity; onResume resumes it.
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

    /**
     * Downloads the full article list as JSON and replaces the articles table with it;
     * doInBackground returns the response text on success or null on failure, and onPostExecute
     * re-queries and reports the outcome from that.
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            String result = null;

            try {
                // params[0] is the single URL passed to execute.
                URL url = new URL(params[0]);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // POST with a body, so setDoOutput must be true before getOutputStream is called.
                urlConnection.setRequestMethod("POST");


                urlConnection.setDoInput(true);


                urlConnection.setDoOutput(true);
                // Uri.Builder form-encodes the body, so the single admin parameter is written as
                // name=value with its value percent-encoded.
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String query = builder.build().getEncodedQuery();
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();


                // getOutputStream has already connected, so this call has no further effect.
                urlConnection.connect();


                Log.d("TAG", "Started");

                StringBuilder sb = null;


                // getInputStream throws an IOException for HTTP error statuses; that is caught
                // below and turned into null.
                BufferedInputStream buffer = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader r = new BufferedReader(new InputStreamReader(buffer));

                sb = new StringBuilder();

                String line = "";
                // readLine drops the line breaks, so the joined text has none, which JSON parsing
                // tolerates between tokens.
                while ((line = r.readLine()) != null) {

                    sb.append(line);
                }
                r.close();
                urlConnection.disconnect();


                result = sb.toString();


                Log.d("TAG", "Download completed");

                // The DELETE and all inserts form one transaction, so a parse error or a bad
                // number part way through also undoes the DELETE and leaves the old rows in place.
                database.beginTransaction();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server must send "success": 1 for anything to change; any other value
                    // returns null with nothing deleted.
                    int success = jsonObject.getInt("success");

                    if (success == 1) {
                        JSONArray articles = jsonObject.getJSONArray("details");


                        // Removes every existing row before inserting, so after a commit the table
                        // holds exactly the downloaded list.
                        database.execSQL("DELETE FROM articles");

                        int limit = articles.length();
                        // An empty "details" array is committed as a success and leaves the table
                        // empty; the finally block still ends the transaction.
                        if (limit < 1) {
                            database.setTransactionSuccessful();
                            return result;
                        }


                        // Every listed key must exist in each object, because getString throws
                        // JSONException for a missing key, which rolls back the whole import.
                        for (int i = 0; i < articles.length(); i++) {
                            JSONObject obj = articles.getJSONObject(i);


                            String mainTitle = obj.getString("Maintitle");
                            String mainTitleBangla = obj.getString("MaintitleBangla");
                            String mainShBangla = obj.getString("Mainshbangla");
                            String subOneTitle = obj.getString("Subonetitle");
                            String subOneTitleBangla = obj.getString("SubonetitleBangla");
                            String subOneShBangla = obj.getString("Suboneshbangla");
                            String subOneSh = obj.getString("Subonesh");
                            String subTwoTitle = obj.getString("Subtwotitle");
                            String subTwoTitleBangla = obj.getString("SubtwotitleBangla");
                            String subTwoShBangla = obj.getString("Subtwoshbangla");
                            String subTwoSh = obj.getString("Subtwosh");

                            String subThreeTitle = obj.getString("Subthreetitle");
                            String subThreeImage = obj.getString("Subthreeimage");
                            String subThreeSh = obj.getString("Subthreesh");
                            String subThreeTitleBangla = obj.getString("Subthreetitlebangla");
                            String subThreeShBangla = obj.getString("Subthreeshbangla");

                            String subFourTitle = obj.getString("Subfourtitle");
                            String subFourImage = obj.getString("Subfourimage");
                            String subFourSh = obj.getString("Subfoursh");
                            String subFourTitleBangla = obj.getString("Subfourtitlebangla");
                            String subFourShBangla = obj.getString("Subfourshbangla");

                            String subFiveTitle = obj.getString("Subfivetitle");
                            String subFiveImage = obj.getString("Subfiveimage");
                            String subFiveSh = obj.getString("Subfivesh");
                            String subFiveTitleBangla = obj.getString("Subfivetitlebangla");
                            String subFiveShBangla = obj.getString("Subfiveshbangla");


                            String sectionHeader = obj.getString("Sectionheader");
                            String name = obj.getString("Name");
                            String mobOne = obj.getString("Mobone");
                            String telePhone = obj.getString("Telephone");
                            String fax = obj.getString("Fax");
                            String email = obj.getString("Email");
                            String mainImage = obj.getString("Mainimage");
                            String subOneImage = obj.getString("Suboneimage");
                            String subTwoImage = obj.getString("Subtwoimage");
                            String finalImage = obj.getString("Finalimage");
                            String mainSh = obj.getString("Mainsh");

                            String nameBangla = obj.getString("Namebangla");
                            String sectionHeaderBangla = obj.getString("Sectionheaderbangla");

                            String mainDes = obj.getString("Maindescription");
                            String subOneDes = obj.getString("Subonedescription");
                            String subTwoDes = obj.getString("Subtwodescription");
                            String subThreeDes = obj.getString("Subthreedescription");
                            String subFourDes = obj.getString("Subfourdescription");
                            String subFiveDes = obj.getString("Subfivedescription");
                            String finalDes = obj.getString("FinalDescription");
                            // The six manual id strings must hold whole numbers and are stored in
                            // the sort columns; a value such as "abc" throws
                            // NumberFormatException, which also rolls back.
                            Long mainIdManual = Long.valueOf(obj.getString("Mainidmanual"));
                            Long subOneIdManual = Long.valueOf(obj.getString("Suboneidmanual"));
                            Long subTwoIdManual = Long.valueOf(obj.getString("Subtwoidmanual"));
                            Long subThreeIdManual = Long.valueOf(obj.getString("Subthreeidmanual"));
                            Long subFourIdManual = Long.valueOf(obj.getString("Subfouridmanual"));
                            Long subFiveIdManual = Long.valueOf(obj.getString("Subfiveidmanual"));


                            Log.d("TAG", "Json Read completed");

                            Log.d("TAG", "Save started");

                            // Compiled again for each object; its 52 placeholders line up in order
                            // with the 52 column names.
                            SQLiteStatement statement = database.compileStatement("INSERT INTO articles (maintitle,subonetitle,subtwotitle,subonesh,subtwosh,sectionheader,name,mobone,telephone,email,fax,mainimage,suboneimage,subtwoimage,finalimage,mainsh,subthreetitle,subthreeimage,subthreesh,subfourtitle,subfourimage,subfoursh,subfivetitle,subfiveimage,subfivesh,mainsort,subonesort,subtwosort,subthreesort,subfoursort,subfivesort,mainbdtt,mainbdsh,onebdtt,onebdsh,twobdtt,twobdsh,threebdtt,threebdsh,fourbdtt,fourbdsh,fivebdtt,fivebdsh,namebd,finalbdsh,maindes,onedes,twodes,threedes,fourdes,fivedes,finaldes) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                            // Indices 1 to 25 take the English titles, headers, contact fields and
                            // images in the column order above.
                            statement.bindString(1, mainTitle);
                            statement.bindString(2, subOneTitle);
                            statement.bindString(3, subTwoTitle);
                            statement.bindString(4, subOneSh);
                            statement.bindString(5, subTwoSh);
                            statement.bindString(6, sectionHeader);
                            statement.bindString(7, name);
                            statement.bindString(8, mobOne);
                            statement.bindString(9, telePhone);
                            statement.bindString(10, email);
                            statement.bindString(11, fax);
                            statement.bindString(12, mainImage);
                            statement.bindString(13, subOneImage);
                            statement.bindString(14, subTwoImage);
                            statement.bindString(15, finalImage);
                            statement.bindString(16, mainSh);
                            statement.bindString(17, subThreeTitle);
                            statement.bindString(18, subThreeImage);
                            statement.bindString(19, subThreeSh);
                            statement.bindString(20, subFourTitle);
                            statement.bindString(21, subFourImage);
                            statement.bindString(22, subFourSh);
                            statement.bindString(23, subFiveTitle);
                            statement.bindString(24, subFiveImage);
                            statement.bindString(25, subFiveSh);

                            // Indices 26 to 31 put the parsed manual ids into mainsort through
                            // subfivesort.
                            statement.bindLong(26, mainIdManual);
                            statement.bindLong(27, subOneIdManual);
                            statement.bindLong(28, subTwoIdManual);
                            statement.bindLong(29, subThreeIdManual);
                            statement.bindLong(30, subFourIdManual);
                            statement.bindLong(31, subFiveIdManual);

                            // Indices 32 to 45 take the Bangla titles and headers, ending with
                            // namebd and finalbdsh, which loadBanglaItems reads.
                            statement.bindString(32, mainTitleBangla);
                            statement.bindString(33, mainShBangla);
                            statement.bindString(34, subOneTitleBangla);
                            statement.bindString(35, subOneShBangla);
                            statement.bindString(36, subTwoTitleBangla);
                            statement.bindString(37, subTwoShBangla);
                            statement.bindString(38, subThreeTitleBangla);
                            statement.bindString(39, subThreeShBangla);
                            statement.bindString(40, subFourTitleBangla);
                            statement.bindString(41, subFourShBangla);
                            statement.bindString(42, subFiveTitleBangla);
                            statement.bindString(43, subFiveShBangla);
                            statement.bindString(44, nameBangla);
                            statement.bindString(45, sectionHeaderBangla);

                            // Indices 46 to 52 take the descriptions; finaldes is the link opened
                            // when an entry is tapped.
                            statement.bindString(46, mainDes);
                            statement.bindString(47, subOneDes);
                            statement.bindString(48, subTwoDes);
                            statement.bindString(49, subThreeDes);
                            statement.bindString(50, subFourDes);
                            statement.bindString(51, subFiveDes);
                            statement.bindString(52, finalDes);


                            statement.execute();

                            Log.d("TAG", "Save completed");

                        }
                    } else {
                        // Returning here still runs the finally block, which ends the transaction
                        // without a commit.
                        return null;
                    }


                    // Marks the transaction for commit only after every row was inserted;
                    // endTransaction in finally then writes it.
                    database.setTransactionSuccessful();
                } catch (JSONException | NumberFormatException e) {
                    //JSONException is thrown while parsing the JSON (in case of malformed JSON)
                    return null;
                } finally {
                    database.endTransaction();
                }

            } catch (IOException e) {
                // Network and read errors also give null; they are caught outside the transaction,
                // after the finally above has run if it was entered.
                return null;
            }

            // The raw response text acts as the success signal; onPostExecute only checks whether
            // it is null.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);



            // Runs on the main thread after doInBackground and re-queries, so the list shows the
            // new rows, or the unchanged old ones after a failure.
            if (type.equalsIgnoreCase("Bangla")){
                queryBanglaArticles();
            }else{
                queryArticles();
            }
            // Dismissed here whatever the outcome, even if the timed bar has not filled.
            progressDialog.dismiss();
            // A null result covers a wrong success flag, malformed JSON, a bad number and network
            // errors alike.
            Toast.makeText(Listview_Final.this, s == null ? "Update Failed" : "Update Completed", Toast.LENGTH_SHORT).show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }


}
