/*
 * Shows a grid of articles kept in a local SQLite database, together with a navigation drawer, a
 * search box, banner and interstitial ads, and several startup dialogs. Three AsyncTask subclasses
 * POST to a server and parse a JSON reply that has a success flag and a details array. Each one
 * replaces the rows of the articles, tMessageDB or InfoDB table inside a transaction, and its
 * onPostExecute then reloads the matching fields on the UI thread. loadArticles and loadMoreApps
 * rebuild the shared items list behind the grid adapter, so both must run only after onCreate has
 * created articleAdapter. onCreate opens every database before anything reads from it, then
 * chooses between a first download, the cached data, a newer-version dialog and launch-count
 * prompts kept in SharedPreferences.
 */
package android.support.design.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import android.provider.Settings;
import android.support.annotation.Favourite_Listview;
import android.support.annotation.PermissionHelper;
import android.support.design.widget.MainGridAdapter;
import android.support.transition.ListEntry;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import kotlin.io.apps.Listview_Main;
import kotlin.io.apps.MoreApps_Listview;
import kotlin.sequences.About_Developer;
import kotlin.sequences.Main_Activity;
import kotlin.sequences.Option_Menu;
import kotlin.sequences.Search_Listview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gridview_Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled by loadInfo from the last InfoDB row and read by the promotion dialog that onCreate
     * shows after more than five launches; adAppLink is treated as a package name, both for
     * getLaunchIntentForPackage and for the store details link.
     */
    String adAppName;
    String adAppLink;
    String adAppDesc;
    /**
     * Starts as an empty string, so the trim().length() checks in the drawer, the FAB and the item
     * click work before loadMessage has read anything. A blank value sends "more apps" to the
     * local MoreApps_Listview instead of a store publisher search, and it also suppresses the
     * promotion dialog.
     */
    String developerName = "";
    /**
     * Set by loadMessage from the Email column; onCreate parses it with Integer.parseInt and
     * compares it with the installed versionCode, while emailLink supplies the package id that the
     * update dialog opens in the store.
     */
    String email;
    String emailLink;
    private PermissionHelper permissionHelper;
    /**
     * Shared by every path that starts DownloadArticlesTask. Each call site creates and shows a
     * new dialog right after execute, because the task's onPostExecute dismisses whatever this
     * field holds when the download ends.
     */
    ProgressDialog progressDialog;
    GridView gridView;
    /**
     * Stays null unless the Audience Network banner reports an error, which is why onPause,
     * onResume and onDestroy check it before use.
     */
    AdView gmsBannerAd;
    com.google.android.gms.ads.InterstitialAd gmsInterstitialAd;
    private InterstitialAd fbInterstitialAd;
    private com.facebook.ads.AdView fbBannerAd;
    /**
     * Reassigned each time the exit dialog is built, so it always refers to the ad view inside the
     * newest exit dialog.
     */
    NativeExpressAdView nativeAd;
    /**
     * All five handles are opened in onCreate before any load method runs; articles, tMessageDB
     * and InfoDB are each rewritten wholesale by their download task.
     */
    SQLiteDatabase articlesDb;
    SQLiteDatabase savesDb;
    SQLiteDatabase moreAppsDb;
    SQLiteDatabase messageDb;
    SQLiteDatabase infoDb;
    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;
    /**
     * Backs articleAdapter and is mutated in place. Article entries (type 1) come first, followed
     * by more-app entries (type 2), and the item click listener branches on that type.
     */
    ArrayList<ListEntry> items = new ArrayList<ListEntry>();
    /**
     * These four lists run in parallel: index i in each belongs to the same unique maintitle, and
     * loadArticles and the search listener read them together by index to build ListEntry objects.
     */
    ArrayList<String> mainShortTexts = new ArrayList<String>();
    ArrayList<String> mainImages = new ArrayList<String>();
    ArrayList<String> mainTitles = new ArrayList<String>();
    ArrayList<String> mainDescs = new ArrayList<String>();
    /**
     * Read from the "State" preference in onCreate; the second FAB sets it to "Bangla" and stores
     * it before switching to Listview_Main.
     */
    String state = null;
    MainGridAdapter articleAdapter;
    /**
     * Parallel lists for the more-apps section, kept unique by name in loadMoreApps; a given index
     * refers to the same app in all four.
     */
    ArrayList<String> moreAppImages = new ArrayList<String>();
    ArrayList<String> moreAppNames = new ArrayList<String>();
    ArrayList<String> moreAppDescs = new ArrayList<String>();
    ArrayList<String> moreAppLinks = new ArrayList<String>();

    /*Click counter*/
    public int clickCounter = 0;
    /**
     * Parsed from the Click_Count string resource on every article click; an interstitial is
     * attempted when clickCounter reaches exactly this value, after which the counter returns to
     * zero.
     */
    int clickLimit;

    /* Admob Native Video */
    VideoController videoController;
    private static String videoLogTag = "EXAMPLE";

    /* Debug */
    private final String logTag = Gridview_Main.class.getSimpleName();

    /**
     * Builds a non-cancelable exit dialog with a muted native video ad. Yes finishes the activity,
     * Rate opens this app's store page and No only dismisses the dialog. The confirmation text is
     * hidden once the ad loads, so the ad takes its place.
     */
    private void showExitDialog() {

        final View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gridview_Main.this);
        alertDialog.setView(dialogLayout);
        final AlertDialog alert = alertDialog.create();
        alert.show();
        // With cancel disabled, back and outside touches do nothing, so the user must press one of
        // the three buttons to leave the dialog.
        alert.setCancelable(false);

        final  TextView exitConfirm = dialogLayout.findViewById(R.id.ExitConfirm);

        Button btnYes = dialogLayout.findViewById(R.id.BtnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });

        Button btnRate = dialogLayout.findViewById(R.id.BtnRate);
        btnRate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app; when no installed app handles it,
                    // ActivityNotFoundException triggers the fallback to the store's web page for
                    // the same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        Button btnNo = dialogLayout.findViewById(R.id.BtnNo);
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                alert.dismiss();
            }
        });

        nativeAd = dialogLayout.findViewById(R.id.adView);

        // The native ad's video starts muted, so opening the exit dialog plays no sound.
        VideoOptions.Builder videoOptions = new VideoOptions.Builder().setStartMuted(true);
        nativeAd.setVideoOptions(videoOptions.build());

        videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d(videoLogTag, "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        nativeAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

                //Hide the Confirmation Message When Admob Native Ad is Loaded
                exitConfirm.setVisibility(View.INVISIBLE);

                // Only logs whether the loaded ad carries a video; the dialog looks the same
                // either way.
                if (videoController.hasVideoContent()) {
                    Log.d(videoLogTag, "Received an ad that contains a video asset.");
                } else {
                    Log.d(videoLogTag, "Received an ad that does not contain a video asset.");
                }
            }
        });

        // A fresh request is sent every time the dialog opens, so each exit dialog loads its own
        // ad.
        AdRequest request = new AdRequest.Builder().build();
        nativeAd.loadAd(request);
    }

    /**
     * Reads every InfoDB row and keeps the three ad fields of the last one; the Extra columns are
     * read but their values are discarded. Any exception is swallowed, which leaves the fields
     * with their previous values, null at first launch.
     */
    private void loadInfo() {

        try {
            Cursor cursor = infoDb.rawQuery("SELECT * FROM InfoDB", null);
            int adsAppName = cursor.getColumnIndex("Ads_AppName");
            int adsAppLink = cursor.getColumnIndex("Ads_AppLink");
            int adsAppDes = cursor.getColumnIndex("Ads_AppDes");
            int adsExtra = cursor.getColumnIndex("Ads_Extra");
            int extra1 = cursor.getColumnIndex("Extra1");
            int extra2 = cursor.getColumnIndex("Extra2");
            int extra3 = cursor.getColumnIndex("Extra3");
            int extra4 = cursor.getColumnIndex("Extra4");
            int extra5 = cursor.getColumnIndex("Extra5");
            int extra6 = cursor.getColumnIndex("Extra6");
            int extra7 = cursor.getColumnIndex("Extra7");
            int extra8 = cursor.getColumnIndex("Extra8");
            int extra9 = cursor.getColumnIndex("Extra9");
            int extra10 = cursor.getColumnIndex("Extra10");

            // When several rows exist, each pass overwrites the fields, so the final row wins.
            if (cursor.moveToFirst()) {

                do {
                    this.adAppName = cursor.getString(adsAppName);
                    this.adAppLink = cursor.getString(adsAppLink);
                    this.adAppDesc = cursor.getString(adsAppDes);
                    cursor.getString(adsExtra);
                    cursor.getString(extra1);
                    cursor.getString(extra2);
                    cursor.getString(extra3);
                    cursor.getString(extra4);
                    cursor.getString(extra5);
                    cursor.getString(extra6);
                    cursor.getString(extra7);
                    cursor.getString(extra8);
                    cursor.getString(extra9);
                    cursor.getString(extra10);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as loadInfo for tMessageDB: the last row sets developerName, email and
     * emailLink, the welcome and demo columns are read and dropped, and any exception keeps the
     * earlier values.
     */
    private void loadMessage() {

        try {
            Cursor cursor = messageDb.rawQuery("SELECT * FROM tMessageDB", null);
            int developer_Name = cursor.getColumnIndex("developer_name");
            int welcome_Message = cursor.getColumnIndex("welcome_message");
            int demoMessage = cursor.getColumnIndex("demo");
            int developerEmail = cursor.getColumnIndex("Email");
            int developerId = cursor.getColumnIndex("Email_link");
            if (cursor.moveToFirst()) {

                do {

                    this.developerName = cursor.getString(developer_Name);
                    cursor.getString(welcome_Message);
                    cursor.getString(demoMessage);
                    this.email = cursor.getString(developerEmail);
                    this.emailLink = cursor.getString(developerId);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when a network whose type name is WIFI or MOBILE (compared ignoring case)
     * is connected; a connected network of any other type still yields false.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();

        boolean wifiAvailable = false;
        boolean mobileAvailable = false;

        for (NetworkInfo netInfo : networkInfo) {

            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {

                if (netInfo.isConnected()) {
                    wifiAvailable = true;
                }
            }

            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {

                if (netInfo.isConnected()) {
                    mobileAvailable = true;
                }
            }
        }

        return (wifiAvailable || mobileAvailable);
    }

    /**
     * Static so any activity can call it. When nothing has focus there is no window token to use,
     * so nothing happens; exceptions are printed and ignored.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocusedView = activity.getCurrentFocus();
            if (currentFocusedView != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new request each time; it is called once from onCreate and again from each
     * onAdClosed listener, so a closed interstitial is replaced by a freshly loading one.
     */
    private void loadGmsInterstitialAd() {

        AdRequest gmsAdRequest = new AdRequest.Builder().build();
        gmsInterstitialAd.loadAd(gmsAdRequest);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Confirms deletion with an HTML-formatted message. On Yes, both the articles and saves tables
     * are emptied, Main_Activity is started with the developer name extra and this activity
     * finishes; No only cancels the dialog.
     */
    public void showDeleteDatabaseDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle("Delete Database").setIcon(R.drawable.icon).setCancelable(true)
                .setMessage(Html.fromHtml("<pre " + "style=\"background-color: #ffffff; color: #000000; font-family: 'Courier New'; font-size: 9.0pt;\">"
                        + "<span style=\"color: #ff0000; font-weight: bold;\">Are you want to Delete Database?</span><br /><br />"
                        + "<span style=\"color: #008000; font-weight: bold;\">If you Press \"Yes\" Button, You need to Download Database Again.</span>"+
                        "</pre>"))
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // With articles empty, the next onCreate of this activity finds
                        // hasNoArticles true and runs the first-download path again.
                        articlesDb.execSQL("DELETE FROM articles");
                        savesDb.execSQL("DELETE FROM saves");
                        Toast.makeText(Gridview_Main.this, "Database Deleted", Toast.LENGTH_SHORT).show();
                        Intent customIntent = new Intent(Gridview_Main.this, Main_Activity.class);
                        customIntent.putExtra("Developer_Name", developerName);
                        startActivity(customIntent);
                        finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    /**
     * Returns 0 when no row has this maintitle; otherwise the type comes from the last matching
     * row, 2 when its subonetitle is non-blank after trimming and 1 when it is blank. For example,
     * two rows titled A with subonetitle "x" and then "  " give 1.
     */
    public int getArticleType(String mainTitle) {

        String rawQuery = "SELECT * FROM articles WHERE maintitle = ?";
        int articleType = 0;
        Cursor cursor = articlesDb.rawQuery(rawQuery, new String[]{mainTitle});
        int subOneTitle = cursor.getColumnIndex("subonetitle");
        if (cursor.moveToFirst()) {

            do {
                String subOne = cursor.getString(subOneTitle).trim();

                if (subOne.length() > 0) {
                    articleType = 2;
                } else {
                    articleType = 1;
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        return articleType;
    }

    /**
     * Returns true both for an empty table and when the query throws, so a query failure is
     * treated the same as having no articles.
     */
    public boolean hasNoArticles() {

        boolean empty = true;
        try {
            Cursor cursor = articlesDb.rawQuery("SELECT * FROM articles", null);
            if (cursor.moveToFirst()) {
                empty = false;
            }
            cursor.close();

        } catch (Exception e) {
        }
        return empty;

    }

    /**
     * Reads the articles ordered by mainsort, keeps the first row for each maintitle and turns
     * each one into a type 1 entry, then appends the more-app entries. The adapter is notified
     * even if an exception stopped the load partway.
     */
    public void loadArticles() {

        try {
            Cursor cursor = articlesDb.rawQuery("SELECT * FROM articles ORDER BY mainsort ASC", null);
            int mainTitle = cursor.getColumnIndex("maintitle");
            int mainImage = cursor.getColumnIndex("mainimage");
            int mainShortText = cursor.getColumnIndex("mainsh");
            int mainDesc = cursor.getColumnIndex("maindes");

            // items is cleared before the query, so when the query throws the grid is left empty
            // apart from whatever loadMoreApps is never reached to add.
            items.clear();

            if (cursor.moveToFirst()) {
                mainTitles.clear();
                mainImages.clear();
                mainShortTexts.clear();
                mainDescs.clear();

                do {
                    String maintitle = cursor.getString(mainTitle);
                    String mainimage = cursor.getString(mainImage);
                    String mainshorttext = cursor.getString(mainShortText);
                    String maindesc = cursor.getString(mainDesc);

                    // Because rows arrive in mainsort order, a duplicate title keeps its
                    // lowest-sort row; for example rows (A,1),(B,2),(A,3) give the titles A and B,
                    // with A's fields taken from sort 1.
                    if (!mainTitles.contains(maintitle)) {
                        mainTitles.add(maintitle);
                        mainImages.add(mainimage);
                        mainShortTexts.add(mainshorttext);
                        mainDescs.add(maindesc);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            for (int i = 0; i < mainTitles.size(); i++) {

                ListEntry article = new ListEntry();
                article.setTitle(mainTitles.get(i));
                article.setImage(mainImages.get(i));
                // The entry's section header slot carries the article's short text (mainsh), and
                // its description carries maindes, which openCustomTab later uses as a URL.
                article.setSectionHeader(mainShortTexts.get(i));
                article.setDescription(mainDescs.get(i));
                article.setType(1);
                items.add(article);
            }

            // Called after the articles have been added, so the more-apps block always follows the
            // articles in the grid.
            loadMoreApps();
        } catch (Exception e) {
        }
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one type 2 entry per unique app name from moreapps in manualid order. If the
     * moreapps table is absent, rawQuery throws and the empty catch leaves items holding only the
     * articles.
     */
    public void loadMoreApps() {
        try {
            Cursor cursor = moreAppsDb.rawQuery("SELECT * FROM moreapps ORDER BY manualid ASC", null);

            int name = cursor.getColumnIndex("name");
            int image = cursor.getColumnIndex("image");
            int des = cursor.getColumnIndex("des");
            int link = cursor.getColumnIndex("link");

            if (cursor.moveToFirst()) {
                moreAppNames.clear();
                moreAppImages.clear();
                moreAppLinks.clear();
                moreAppDescs.clear();

                do {
                    String moreAppName = cursor.getString(name);
                    String moreAppImage = cursor.getString(image);
                    String moreAppDesc = cursor.getString(des);
                    String moreAppLink = cursor.getString(link);

                    if (!moreAppNames.contains(moreAppName)) {

                        moreAppNames.add(moreAppName);
                        moreAppImages.add(moreAppImage);
                        moreAppLinks.add(moreAppLink);
                        moreAppDescs.add(moreAppDesc);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Each entry stores the app's link with setName; the grid's click listener later reads
            // getName as a package name to launch or to look up in the store.
            for (int i = 0; i < moreAppNames.size(); i++) {

                ListEntry moreApps = new ListEntry();
                moreApps.setTitle(moreAppNames.get(i));
                moreApps.setImage(moreAppImages.get(i));
                moreApps.setName(moreAppLinks.get(i));
                moreApps.setSectionHeader(moreAppDescs.get(i));

                // Only the first entry carries the section header
                if (i == 0) {
                    // Only index 0 gets the heading, so for three apps the headers become "More
                    // Apps List", "" and "", which marks where the section begins in the grid.
                    moreApps.setSectionHeader("More Apps List");
                } else {
                    moreApps.setSectionHeader("");
                }
                // Type 2 entries carry an empty description, because the click path for them uses
                // only the title and the name.
                moreApps.setDescription("");
                moreApps.setType(2);
                items.add(moreApps);
            }

        } catch (Exception e) {
        }
        articleAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the drawer item id. Each branch either starts another screen or intent, runs a
     * download, or opens a dialog, and afterwards the drawer is closed and true is returned to
     * mark the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_App_Name) {
            // Restarting this activity and finishing the current one rebuilds the grid from the
            // database through a fresh onCreate.
            Intent customIntent = new Intent(this, Gridview_Main.class);
            customIntent.putExtra("Developer_Name", developerName);
            startActivity(customIntent);
            finish();
        } else if (id == R.id.nav_Search) {
            Intent customIntent = new Intent(this, Search_Listview.class);
            customIntent.putExtra("Developer_Name", developerName);
            startActivity(customIntent);
        } else if (id == R.id.nav_Favorite) {
            Intent customIntent = new Intent(this, Favourite_Listview.class);
            customIntent.putExtra("Developer_Name", developerName);
            startActivity(customIntent);
        } else if (id == R.id.Nav_More) {
            // A non-blank developer name leads to a store search for that publisher, trying the
            // store app first and then the web page; a blank name falls back to the local
            // MoreApps_Listview screen.
            if (developerName.trim().length() > 0) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                }
            } else {
                Intent customIntent = new Intent(Gridview_Main.this, MoreApps_Listview.class);
                customIntent.putExtra("Developer_Name", developerName);
                startActivity(customIntent);
            }
        } else if (id == R.id.Nav_About) {
            Intent customIntent = new Intent(this, About_Developer.class);
            startActivity(customIntent);
        } else if (id == R.id.Language_Setting) {
            Intent customIntent = new Intent(this, Option_Menu.class);
            startActivity(customIntent);
            finish();
        } else if (id == R.id.Database_Update) {
            // Starts a full article download only when online. The task runs in the background
            // while the horizontal progress dialog, which cannot be cancelled, stays up until
            // onPostExecute dismisses it.
            if (isNetworkAvailable()) {
                DownloadArticlesTask downloadArticlesTask = new DownloadArticlesTask();
                try {
                    downloadArticlesTask.execute("http://content-host.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }

                progressDialog = new ProgressDialog(Gridview_Main.this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Provides visible progress while the download runs. The Handler is built when
                // this Runnable is created on the UI thread, so handleMessage and its
                // incrementProgressBy run there. The worker loop sends one tick every 1300 ms and
                // stops once the dialog is dismissed or the bar reaches its maximum; with a
                // maximum of 100 that takes about 130 seconds.
                final Thread t = new Thread(new Runnable() {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };


                    @Override
                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog
                                    .getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog
                                        .getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Gridview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                t.start();
            } else {
                Toast.makeText(Gridview_Main.this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
            }
        }   else if (id == R.id.Database_Delete) {
            // Without any articles there is nothing to delete, so a toast is shown instead of the
            // confirmation dialog.
            if(hasNoArticles()) {
                Toast.makeText(Gridview_Main.this, "No Database Found", Toast.LENGTH_SHORT).show();
            }else {
                showDeleteDatabaseDialog();
            }
        } else if (id == R.id.Privacy_Policy) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://content-host.example/privacy_policy.html"));
            startActivity(i);
        } else if (id == R.id.Nav_Update) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.Nav_Share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "My application");
            share.putExtra(Intent.EXTRA_TEXT, "\nLet's me recommend you Install this application\n\n" +
                    "https://play.google.com/store/apps/details?id=" + this.getPackageName());
            startActivity(Intent.createChooser(share, "Share Application Via"));
        } else if (id == R.id.Nav_Send) {
            // Shares the installed APK file itself. The FileProvider authority is the package name
            // plus ".provider", and FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
            // content URI.
            String appPath = getApplicationInfo().sourceDir;
            Intent sendApp = new Intent(Intent.ACTION_SEND);
            sendApp.setType("*/*");
            sendApp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(appPath)));
            sendApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sendApp, "Share app"));
        }else if (id == R.id.Nav_Exit) {
            showExitDialog();
        }

        // Runs after every branch, including those that have just called finish, so the drawer is
        // closed even when the activity is leaving.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Back first closes an open drawer; otherwise it shows the exit dialog, so in this code back
     * does not finish the activity directly.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Order matters: views, drawer and ads are set up first, then every database is opened and its
     * table created before articleAdapter exists, and only then can the load methods and download
     * tasks run. The method continues with the first-run download or offline dialog, the cached
     * load, a background refresh of message and info, the newer-version check and the launch-count
     * prompts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

        // Asks for any permissions that are missing as soon as the screen is created, before any
        // downloads start.
        permissionHelper = new PermissionHelper(Gridview_Main.this);
        permissionHelper.requestMissingPermissions();

        //Shared preferences
        prefs = getSharedPreferences("Mypref", MODE_PRIVATE);
        prefEditor = prefs.edit();
        // A null default means no language choice has been stored yet.
        state = prefs.getString("State", null);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.pluss_icon);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Same routing as the drawer's more-apps item: a store publisher search when the
                // developer name is known, the local list otherwise.
                if (developerName.trim().length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                    }
                } else {
                    Intent customIntent = new Intent(Gridview_Main.this, MoreApps_Listview.class);
                    customIntent.putExtra("Developer_Name", developerName);
                    startActivity(customIntent);
                }
            }
        });


        FloatingActionButton fab2 = findViewById(R.id.fab2);
        fab2.setImageResource(R.drawable.view_icon);
        fab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Saves "Bangla" as the State preference with commit, which writes synchronously,
                // then switches to Listview_Main and finishes this grid screen.
                state = "Bangla";
                invalidateOptionsMenu();
                prefEditor = prefs.edit();
                prefEditor.remove("State");
                prefEditor.putString("State", state);
                prefEditor.commit();
                Intent customIntent = new Intent(Gridview_Main.this, Listview_Main.class);
                startActivity(customIntent);
                finish();
                Toast.makeText(Gridview_Main.this, getString(R.string.Bangla), Toast.LENGTH_SHORT).show();
            }
        });


        /* Initialise Facebook Audience Network Banner Ad */
        AudienceNetworkAds.initialize(this);
        // The Audience Network SDK is initialised before the banner is created. The AdMob banner
        // is only looked up and loaded inside onError, so it appears only when this banner fails.
        fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_Banner_Ads), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.FB_BannerAds);
        adContainer.addView(fbBannerAd);
        fbBannerAd.loadAd();
        fbBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                gmsBannerAd = findViewById(R.id.adView);
                AdRequest gmsAdRequest = new AdRequest.Builder().build();
                gmsBannerAd.loadAd(gmsAdRequest);
                gmsBannerAd.setVisibility(View.VISIBLE);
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

        /* Initialise Facebook Audience Network Interstitial Ad */
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.FB_Interstitial_Ads));
        // The interstitial is reloaded after an error, after a click and after being dismissed, so
        // a loaded ad is usually ready for the next click threshold.
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.d(logTag, "Interstitial ad clicked!");
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Interstitial ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.e(logTag, "Interstitial ad displayed.");
            }


            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e(logTag, "Interstitial ad dismissed.");
                fbInterstitialAd.loadAd();
            }
        });

        fbInterstitialAd.loadAd();

        /* Initialise Admob Interstitial Ad */
        gmsInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        gmsInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // The AdMob interstitial starts loading here; the item click listener checks isLoaded
        // before showing it.
        loadGmsInterstitialAd();

        gridView = findViewById(R.id.Main_Gridview);

        // Creates the table only if it is missing: an id plus the 52 columns that
        // DownloadArticlesTask's insert fills, in the same order as its bound values.
        articlesDb = openOrCreateDatabase("Articles", MODE_PRIVATE, null);
        articlesDb.execSQL("CREATE TABLE IF NOT EXISTS articles" +
                "(id INTEGER PRIMARY KEY, maintitle TEXT, subonetitle TEXT, subtwotitle TEXT," +
                " subonesh TEXT, subtwosh TEXT, sectionheader TEXT, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, " +
                "mainimage TEXT, suboneimage TEXT, subtwoimage TEXT, finalimage TEXT, mainsh TEXT, subthreetitle TEXT," +
                " subthreeimage TEXT, subthreesh TEXT,subfourtitle TEXT,subfourimage TEXT, subfoursh TEXT, subfivetitle TEXT, subfiveimage TEXT, subfivesh TEXT," +
                " mainsort INTEGER, subonesort INTEGER, subtwosort INTEGER, subthreesort INTEGER, subfoursort INTEGER, subfivesort INTEGER," +
                " mainbdtt TEXT, mainbdsh TEXT, onebdtt TEXT, onebdsh TEXT, twobdtt TEXT, twobdsh TEXT, threebdtt TEXT, threebdsh TEXT," +
                " fourbdtt TEXT, fourbdsh TEXT, fivebdtt TEXT, fivebdsh TEXT, namebd TEXT,finalbdsh TEXT, maindes TEXT," +
                " onedes TEXT, twodes TEXT, threedes TEXT, fourdes TEXT, fivedes TEXT, finaldes TEXT)");

        // This activity only empties the saves table, in the delete dialog, and never writes rows
        // to it.
        savesDb = openOrCreateDatabase("Saves", MODE_PRIVATE, null);
        savesDb.execSQL("CREATE TABLE IF NOT EXISTS saves(id INTEGER PRIMARY KEY, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, finalimage TEXT, finaldes TEXT)");

        // The adapter keeps a reference to items, so the load and search code mutate that list and
        // then call notifyDataSetChanged rather than creating a new adapter.
        articleAdapter = new MainGridAdapter(this, R.layout.main_gridview_entry_items, items);
        gridView.setAdapter(articleAdapter);

        // No table is created for MoreApps here, so loadMoreApps depends on the moreapps table
        // already existing in this database.
        moreAppsDb = openOrCreateDatabase("MoreApps", MODE_PRIVATE, null);

        messageDb = openOrCreateDatabase("Message", MODE_PRIVATE, null);
        messageDb.execSQL("CREATE TABLE IF NOT EXISTS tMessageDB" +
                "(id INTEGER PRIMARY KEY, developer_name TEXT, welcome_message TEXT, demo TEXT, Email TEXT, Email_link TEXT)");

        infoDb = openOrCreateDatabase("Info", MODE_PRIVATE, null);
        infoDb.execSQL("CREATE TABLE IF NOT EXISTS InfoDB" +
                "(id INTEGER PRIMARY KEY, Ads_AppName TEXT, Ads_AppLink TEXT, " +
                "Ads_AppDes TEXT, Ads_Extra TEXT," +
                " Extra1 TEXT, Extra2 TEXT, Extra3 TEXT," +
                " Extra4 TEXT, Extra5 TEXT, Extra6 TEXT," +
                " Extra7 TEXT, Extra8 TEXT, Extra9 TEXT," +
                " Extra10 TEXT)");

        // Type 1 entries are articles handled by their database type, and every other entry is
        // treated as an app whose package name is held in getName.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {

                final ListEntry article = articleAdapter.getItem(i);

                if (article.getType() == 1) {

                    int articleType = getArticleType(article.getTitle());

                    // A type of 0 means the title no longer has a row in articles, so the click is
                    // ignored.
                    if (articleType == 0) {

                        return;
                    } else if (articleType == 1) {

                        /****************** Simple Custom Tabs Implementation  *********################*/
                        clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                        clickCounter++;

                        if (clickCounter == clickLimit) {
                            clickCounter = 0;
                            // When the AdMob ad is shown, the article is opened only by the
                            // onAdClosed listener set below; the Audience Network branch opens it
                            // at once, behind its ad.
                            if (gmsInterstitialAd.isLoaded()) {
                                gmsInterstitialAd.show();
                            } else if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                                openCustomTab(article);
                            } else {
                                // No interstitial ready, open the article directly
                                openCustomTab(article);
                            }
                        } else {
                            openCustomTab(article);
                        }

                        // The listener is replaced on every click, so onAdClosed reloads the next
                        // AdMob ad and opens the entry from the most recent click.
                        gmsInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadGmsInterstitialAd();
                                openCustomTab(article);
                            }
                        });

                    } else if (articleType == 2) {

                        /************************* Display Description on Toast *********************/
                        clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                        clickCounter++;

                        if (clickCounter == clickLimit) {
                            clickCounter = 0;
                            if (gmsInterstitialAd.isLoaded()) {
                                gmsInterstitialAd.show();
                            } else if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                                showDescription(article);
                            } else {
                                // No interstitial ready, show the description directly
                                showDescription(article);
                            }
                        } else {
                            showDescription(article);
                        }

                        // As in the type 1 branch, closing an AdMob ad reloads it and then shows
                        // the latest clicked entry.
                        gmsInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdClosed() {
                                loadGmsInterstitialAd();
                                showDescription(article);
                            }
                        });

                    }

                } else {

                    // Launches the app if it is installed. A null launch intent is turned into
                    // NameNotFoundException so that "not installed" and "unknown package" share
                    // one catch block.
                    String url = article.getName();

                    PackageManager packageManager = getPackageManager();
                    try {
                        Intent customIntent = packageManager.getLaunchIntentForPackage(url);

                        if (customIntent == null) {
                            throw new android.content.pm.PackageManager.NameNotFoundException();
                        } else {
                            customIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            startActivity(customIntent);
                        }
                    }
                    catch (android.content.pm.PackageManager.NameNotFoundException e) {

                        // Only with a known developer name does the click go to the store page for
                        // that package id; otherwise a Download_Apps toast is shown.
                        if(developerName.trim().length() > 0){
                            Toast.makeText(Gridview_Main.this, article.getTitle(), Toast.LENGTH_SHORT).show();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
                            }
                        }else {
                            Toast.makeText(Gridview_Main.this, getString(R.string.Download_Apps), Toast.LENGTH_LONG).show();
                        }

                         } }}});

        // On a first run with no articles: when online, a download starts with the same progress
        // dialog and ticker used by the drawer; when offline, a dialog that cannot be cancelled
        // explains that data is needed and offers the system settings or closing the app.
        if (hasNoArticles()) {

            if (isNetworkAvailable()) {

                DownloadArticlesTask downloadArticlesTask = new DownloadArticlesTask();
                try {
                    downloadArticlesTask.execute("http://content-host.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }

                progressDialog = new ProgressDialog(Gridview_Main.this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                final Thread t = new Thread(new Runnable() {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };

                    @Override
                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog
                                    .getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog
                                        .getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Gridview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                t.start();

            } else {

                Toast.makeText(Gridview_Main.this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();

                // Use an Alert Dialog
                final View dialoglayout = LayoutInflater.from(Gridview_Main.this).inflate(R.layout.database_dialog, null, false);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gridview_Main.this);
                alertDialog.setView(dialoglayout);
                final AlertDialog alert = alertDialog.create();
                // Cancel is disabled, so the user must either open settings or close the app; the
                // dialog stays visible while settings are open.
                alert.show();
                alert.setCancelable(false);

                TextView Database_AppName = dialoglayout.findViewById(R.id.Database_AppName);
                Database_AppName.setText(Html.fromHtml("<b><u>" + getString(R.string.app_name) + "</b></u>"));

                TextView Starting_Notice = dialoglayout.findViewById(R.id.Starting_Notice);
                Starting_Notice.setText(Html.fromHtml("An Internet connection will be required the first time you use this app." +
                        "<br>The information will be downloaded from the Internet for the first time and saved on your mobile. " +
                        "At the end of the download you can use the app without internet.<br><br>" +
                        "Currently your mobile data connection is off. Please reopen the app by turning on the data connection."));

                Button Open_Internet = dialoglayout.findViewById(R.id.Open_Internet);
                Open_Internet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });

                Button Close_App = dialoglayout.findViewById(R.id.Close_App);
                Close_App.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });
            }
        }

        // Fills the grid right away from whatever is cached; a download started above calls
        // loadArticles again from onPostExecute when it finishes.
        loadArticles();
        // Refreshes the message and info tables in the background. Their onPostExecute calls
        // loadMessage and loadInfo again, while the direct calls below read the rows already
        // cached from an earlier run.
        if (isNetworkAvailable()) {

            DownloadMessageTask downloadMessageTask = new DownloadMessageTask();
            DownloadInfoTask downloadInfoTask = new DownloadInfoTask();
            try {
                downloadMessageTask.execute("http://content-host.example/AndroidApps/Message.php");
                downloadInfoTask.execute("http://content-host.example/AndroidApps/info.php");
            } catch (Exception e) {
            }
        }

        loadMessage();
        loadInfo();

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The message table's Email field holds the latest published version code
        TextView dialogText = new TextView(this);
        dialogText.setText(email);
        String versionString = dialogText.getText().toString();

        // The default "1" keeps the comparison below from firing when no version is stored, as
        // long as versionCode is at least 1. With a stored value of "12" and a versionCode of 10,
        // the update dialog is shown.
        if (versionString.isEmpty()) {
            versionString = "1";
        }
        int versionCode = info.versionCode;

        // parseInt throws NumberFormatException if the stored text is not a plain integer, and
        // that exception is not caught here.
        if (Integer.parseInt(versionString) > versionCode) {

            ViewGroup viewGroup = findViewById(android.R.id.content);
            final View MyDialogLayout = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
            AlertDialog.Builder MyAlertDialog = new AlertDialog.Builder(this);
            MyAlertDialog.setView(MyDialogLayout);
            final AlertDialog MyAlert = MyAlertDialog.create();
            MyAlert.show();

            Button buttonOk = MyDialogLayout.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // The update button opens the store page for emailLink and falls back to
                        // the web page when no store app handles the market scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + emailLink)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + emailLink)));
                    }
                }
            });

            Button cancelBtn = MyDialogLayout.findViewById(R.id.CancelBtn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MyAlert.dismiss();
                }
            });
        }

        //---------------------App Rater---------------------------//
        // Offers a database update a week after the first launch and an app promotion after five launches

        SharedPreferences appRaterPreferences = getSharedPreferences("appRater", MODE_PRIVATE);
        // Once dontShowAgain is true, the method returns here, so the launch counter, the update
        // offer and the promotion dialog are all skipped.
        boolean dontShowAgain = appRaterPreferences.getBoolean("dontShowAgain", false);
        if (dontShowAgain){
            return;
        }
        final SharedPreferences.Editor appRaterPreferencesEditor = appRaterPreferences.edit();
        // Each onCreate counts as one launch. The incremented value is put into the editor and
        // written by the apply calls further down.
        long launch_count = appRaterPreferences.getLong("launchCount", 0)+1;
        appRaterPreferencesEditor.putLong("launchCount", launch_count);
        // A stored value of 0 means "not set", so the current time is recorded as the start of the
        // week-long window.
        Long dateFirstLaunch = appRaterPreferences.getLong("dateFirstLaunch", 0);
        if (dateFirstLaunch == 0){
            dateFirstLaunch = System.currentTimeMillis();
            appRaterPreferencesEditor.putLong("dateFirstLaunch",dateFirstLaunch);
        }
        // From the second launch onward, once a week has passed since dateFirstLaunch, an update
        // dialog is offered when online. For example, a first launch on day 0 and a launch on day
        // 8 bring it up. When offline, both counters are reset without asking.
        if(launch_count >= 2){
            if (System.currentTimeMillis() >= dateFirstLaunch + DateUtils.WEEK_IN_MILLIS){

                if (isNetworkAvailable()) {

                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    final View DatabaseUpdateLayout = LayoutInflater.from(this).inflate(R.layout.database_update_dialog, viewGroup, false);
                    AlertDialog.Builder DatabaseUpdateAlertDialog = new AlertDialog.Builder(this);
                    DatabaseUpdateAlertDialog.setView(DatabaseUpdateLayout);
                    final AlertDialog DatabaseUpdateAlert = DatabaseUpdateAlertDialog.create();
                    DatabaseUpdateAlert.show();
                    // Cancel is disabled, so either button must be pressed; both reset the
                    // counters.
                    DatabaseUpdateAlert.setCancelable(false);

                    Button buttonOk = DatabaseUpdateLayout.findViewById(R.id.buttonOk);
                    buttonOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            DownloadArticlesTask downloadArticlesTask = new DownloadArticlesTask();
                            try {
                                downloadArticlesTask.execute("http://content-host.example/AndroidApps/email_reader.php");
                            } catch (Exception e) {
                            }

                            progressDialog = new ProgressDialog(Gridview_Main.this);
                            progressDialog.setTitle("Downloading Database");
                            progressDialog.setIcon(R.drawable.ic_launcher);
                            progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                            progressDialog.setIndeterminate(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            final Thread t = new Thread(new Runnable() {
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        progressDialog.incrementProgressBy(1);
                                    }
                                };

                                @Override
                                public void run() {
                                    try {
                                        while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog
                                                .getMax()) {
                                            Thread.sleep(1300);
                                            handler.sendMessage(handler.obtainMessage());
                                            if (progressDialog.getProgress() > progressDialog
                                                    .getMax()) {
                                                progressDialog.dismiss();
                                                Toast.makeText(Gridview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            t.start();

                            // Setting both values to 0 restarts the cycle: the next onCreate
                            // counts from 1 and records a new first-launch time, so the offer
                            // returns a week later.
                            appRaterPreferencesEditor.putLong("launchCount", 0);
                            appRaterPreferencesEditor.putLong("dateFirstLaunch", 0);
                            appRaterPreferencesEditor.apply();

                            DatabaseUpdateAlert.dismiss();
                        }
                    });

                    Button cancelBtn = DatabaseUpdateLayout.findViewById(R.id.CancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            DatabaseUpdateAlert.dismiss();

                            appRaterPreferencesEditor.putLong("launchCount", 0);
                            appRaterPreferencesEditor.putLong("dateFirstLaunch", 0);
                            appRaterPreferencesEditor.apply();
                        }
                    });
                }else{
                    appRaterPreferencesEditor.putLong("launchCount", 0);
                    appRaterPreferencesEditor.putLong("dateFirstLaunch", 0);
                    appRaterPreferencesEditor.apply();
                }
            }
                 }
        // Writes the incremented launch count and any new first-launch time; the resets inside the
        // button handlers call apply again later, when they are pressed.
        appRaterPreferencesEditor.apply();

        // From the sixth launch (count 6), the promotion is considered when adAppLink is not an
        // installed package. It is shown only when developerName is non-empty, so the message data
        // has been loaded at least once.
        if (launch_count > 5) {

            try {

                Intent customIntent = manager.getLaunchIntentForPackage(adAppLink);

                if (customIntent == null) {
                    throw new android.content.pm.PackageManager.NameNotFoundException();
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {

                if (developerName.length() > 0) {

                    // Use an Alert Dialog
                    final View dialoglayout = LayoutInflater.from(this).inflate(R.layout.ads_dialog, null, false);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setView(dialoglayout);
                    final AlertDialog alert = alertDialog.create();
                    alert.show();

                    TextView appName = dialoglayout.findViewById(R.id.Ads_AppName);
                    appName.setText(adAppName);

                    WebView appDescription = dialoglayout.findViewById(R.id.Ads_AppDes);
                    appDescription.getSettings().setSupportZoom(true);
                    appDescription.getSettings().setBuiltInZoomControls(true);
                    appDescription.getSettings().setDomStorageEnabled(true);
                    appDescription.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    String theText = "<div style=\"text-align: justify\">" + adAppDesc + "</div>";
                    // The ad description is wrapped in a justified div and loaded as HTML with a
                    // null base URL.
                    appDescription.loadDataWithBaseURL(null, theText, "text/html", "utf-8", null);

                    Button buttonOk = dialoglayout.findViewById(R.id.buttonOk);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adAppLink)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adAppLink)));
                            }
                            // Resetting only launchCount to 0 brings the promotion back after the
                            // count passes 5 again, which is on the sixth launch after this one;
                            // the Remind button below does the same.
                            appRaterPreferencesEditor.putLong("launchCount", 0);
                            appRaterPreferencesEditor.apply();

                            alert.dismiss();


                        }
                    });

                    Button RemindBtn = dialoglayout.findViewById(R.id.RemindBtn);
                    RemindBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            appRaterPreferencesEditor.putLong("launchCount", 0);
                            appRaterPreferencesEditor.apply();
                            alert.dismiss();
                        }
                    });
                }
            }
        }
        appRaterPreferencesEditor.apply();
       }
    /**
     * Downloads the full article set. It POSTs a single form field named admin, reads the whole
     * reply, and replaces every row of articles in one transaction. It returns the raw JSON on
     * success, including an empty details list, and null on a network error, a success flag other
     * than 1, or a bad field.
     */
    public class DownloadArticlesTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                InputStream is = null;
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // Writing the form body requires doOutput; getOutputStream connects implicitly, so
                // the later connect call has nothing left to do.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "ADMIN_KEY_PLACEHOLDER");
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                Log.d("TAG", "Started");
                is = conn.getInputStream();
                BufferedInputStream buffer = new BufferedInputStream(is);
                BufferedReader reader = new BufferedReader(new InputStreamReader(buffer));

                String line = "";
                StringBuilder sb = new StringBuilder();

                // readLine drops the line breaks, and the lines are joined without separators,
                // which does not change the meaning of JSON text.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                conn.disconnect();

                String jsonData = sb.toString();
                Log.d("TAG", "Download completed");
                String mainTitle;
                String subOneTitle;
                String subTwoTitle;
                String subOneSh;
                String subTwoSh;
                String sectionHeader;
                String name;
                String mobOne;
                String telephone;
                String email;
                String fax;
                String mainImage;
                String subOneImage;
                String subTwoImage;
                String finalImage;
                String mainSh;
                String subThreeTitle;
                String subThreeImage;
                String subThreeSh;
                String subFourTitle;
                String subFourImage;
                String subFourSh;
                String subFiveTitle;
                String subFiveImage;
                String subFiveSh;
                Long mainIdManual;
                Long subOneIdManual;
                Long subTwoIdManual;
                Long subThreeIdManual;
                Long subFourIdManual;
                Long subFiveIdManual;
                String mainTitleBangla;
                String subOneTitleBangla;
                String subTwoTitleBangla;
                String subThreeTitleBangla;
                String subFourTitleBangla;
                String subFiveTitleBangla;
                String mainShBangla;
                String subOneShBangla;
                String subTwoShBangla;
                String subThreeShBangla;
                String subFourShBangla;
                String subFiveShBangla;
                String nameBangla;
                String sectionHeaderBangla;
                String mainDesc;
                String subOneDesc;
                String subTwoDesc;
                String subThreeDesc;
                String subFourDesc;
                String subFiveDesc;
                String finalDesc;

               // The delete and all inserts commit together. If any step throws before
               // setTransactionSuccessful, endTransaction in the finally block rolls everything
               // back. For example, if the third of ten objects lacks "Fax", getString throws
               // JSONException, null is returned, and the old articles remain.
               articlesDb.beginTransaction();
               try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    int success = jsonObject.getInt("success");

                    // A success value other than 1 returns null before the delete, leaving the
                    // stored articles as they were.
                    if (success == 1) {

                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        articlesDb.execSQL("DELETE FROM articles");

                        // An empty details array still commits the delete, so the table ends up
                        // empty and jsonData is returned as a success.
                        if (jsonArray.length() < 1) {
                            articlesDb.setTransactionSuccessful();
                            return jsonData;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);

                            mainTitle = jsonObject.getString("Maintitle");
                            mainTitleBangla = jsonObject.getString("MaintitleBangla");
                            mainShBangla = jsonObject.getString("Mainshbangla");
                            subOneTitle = jsonObject.getString("Subonetitle");
                            subOneTitleBangla = jsonObject.getString("SubonetitleBangla");
                            subOneShBangla = jsonObject.getString("Suboneshbangla");
                            subOneSh = jsonObject.getString("Subonesh");
                            subTwoTitle = jsonObject.getString("Subtwotitle");
                            subTwoTitleBangla = jsonObject.getString("SubtwotitleBangla");
                            subTwoShBangla = jsonObject.getString("Subtwoshbangla");
                            subTwoSh = jsonObject.getString("Subtwosh");
                            subThreeTitle = jsonObject.getString("Subthreetitle");
                            subThreeImage = jsonObject.getString("Subthreeimage");
                            subThreeSh = jsonObject.getString("Subthreesh");
                            subThreeTitleBangla = jsonObject.getString("Subthreetitlebangla");
                            subThreeShBangla = jsonObject.getString("Subthreeshbangla");
                            subFourTitle = jsonObject.getString("Subfourtitle");
                            subFourImage = jsonObject.getString("Subfourimage");
                            subFourSh = jsonObject.getString("Subfoursh");
                            subFourTitleBangla = jsonObject.getString("Subfourtitlebangla");
                            subFourShBangla = jsonObject.getString("Subfourshbangla");
                            subFiveTitle = jsonObject.getString("Subfivetitle");
                            subFiveImage = jsonObject.getString("Subfiveimage");
                            subFiveSh = jsonObject.getString("Subfivesh");
                            subFiveTitleBangla = jsonObject.getString("Subfivetitlebangla");
                            subFiveShBangla = jsonObject.getString("Subfiveshbangla");
                            sectionHeader = jsonObject.getString("Sectionheader");
                            name = jsonObject.getString("Name");
                            mobOne = jsonObject.getString("Mobone");
                            telephone = jsonObject.getString("Telephone");
                            fax = jsonObject.getString("Fax");
                            email = jsonObject.getString("Email");
                            mainImage = jsonObject.getString("Mainimage");
                            subOneImage = jsonObject.getString("Suboneimage");
                            subTwoImage = jsonObject.getString("Subtwoimage");
                            finalImage = jsonObject.getString("Finalimage");
                            mainSh = jsonObject.getString("Mainsh");
                            nameBangla = jsonObject.getString("Namebangla");
                            sectionHeaderBangla = jsonObject.getString("Sectionheaderbangla");
                            mainDesc =jsonObject.getString("Maindescription");
                            subOneDesc =jsonObject.getString("Subonedescription");
                            subTwoDesc =jsonObject.getString("Subtwodescription");
                            subThreeDesc =jsonObject.getString("Subthreedescription");
                            subFourDesc =jsonObject.getString("Subfourdescription");
                            subFiveDesc =jsonObject.getString("Subfivedescription");
                            finalDesc =jsonObject.getString("FinalDescription");
                            // The sort keys arrive as strings. Long.valueOf throws
                            // NumberFormatException on non-numeric text, which the catch below
                            // treats like a JSON error and rolls back.
                            mainIdManual = Long.valueOf(jsonObject.getString("Mainidmanual"));
                            subOneIdManual = Long.valueOf(jsonObject.getString("Suboneidmanual"));
                            subTwoIdManual = Long.valueOf(jsonObject.getString("Subtwoidmanual"));
                            subThreeIdManual = Long.valueOf(jsonObject.getString("Subthreeidmanual"));
                            subFourIdManual = Long.valueOf(jsonObject.getString("Subfouridmanual"));
                            subFiveIdManual = Long.valueOf(jsonObject.getString("Subfiveidmanual"));

                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");

                            // The statement is compiled for every row. Bind indices 1 to 25 are
                            // text fields, 26 to 31 are the sort keys, 32 to 45 are the Bangla
                            // fields stored in the bd columns, and 46 to 52 are the descriptions.
                            SQLiteStatement articlesDbStatement = articlesDb.compileStatement(
                                    "INSERT INTO articles (maintitle,subonetitle,subtwotitle," +
                                            "subonesh,subtwosh,sectionheader,name,mobone,telephone,email," +
                                            "fax,mainimage,suboneimage,subtwoimage,finalimage,mainsh,subthreetitle," +
                                            "subthreeimage,subthreesh,subfourtitle,subfourimage,subfoursh,subfivetitle," +
                                            "subfiveimage,subfivesh," +
                                            "mainsort," +
                                            "subonesort," +
                                            "subtwosort," +
                                            "subthreesort," +
                                            "subfoursort," +
                                            "subfivesort," +
                                            "mainbdtt," +
                                            "mainbdsh," +
                                            "onebdtt," +
                                            "onebdsh," +
                                            "twobdtt," +
                                            "twobdsh," +
                                            "threebdtt," +
                                            "threebdsh," +
                                            "fourbdtt," +
                                            "fourbdsh," +
                                            "fivebdtt," +
                                            "fivebdsh," +
                                            "namebd," +
                                            "finalbdsh," +
                                            "maindes," +
                                            "onedes," +
                                            "twodes," +
                                            "threedes," +
                                            "fourdes," +
                                            "fivedes," +
                                            "finaldes) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            articlesDbStatement.bindString(1, mainTitle);
                            articlesDbStatement.bindString(2, subOneTitle);
                            articlesDbStatement.bindString(3, subTwoTitle);
                            articlesDbStatement.bindString(4, subOneSh);
                            articlesDbStatement.bindString(5, subTwoSh);
                            articlesDbStatement.bindString(6, sectionHeader);
                            articlesDbStatement.bindString(7, name);
                            articlesDbStatement.bindString(8, mobOne);
                            articlesDbStatement.bindString(9, telephone);
                            articlesDbStatement.bindString(10, email);
                            articlesDbStatement.bindString(11, fax);
                            articlesDbStatement.bindString(12, mainImage);
                            articlesDbStatement.bindString(13, subOneImage);
                            articlesDbStatement.bindString(14, subTwoImage);
                            articlesDbStatement.bindString(15, finalImage);
                            articlesDbStatement.bindString(16, mainSh);
                            articlesDbStatement.bindString(17, subThreeTitle);
                            articlesDbStatement.bindString(18, subThreeImage);
                            articlesDbStatement.bindString(19, subThreeSh);
                            articlesDbStatement.bindString(20, subFourTitle);
                            articlesDbStatement.bindString(21, subFourImage);
                            articlesDbStatement.bindString(22, subFourSh);
                            articlesDbStatement.bindString(23, subFiveTitle);
                            articlesDbStatement.bindString(24, subFiveImage);
                            articlesDbStatement.bindString(25, subFiveSh);
                            articlesDbStatement.bindLong(26, mainIdManual);
                            articlesDbStatement.bindLong(27, subOneIdManual);
                            articlesDbStatement.bindLong(28, subTwoIdManual);
                            articlesDbStatement.bindLong(29, subThreeIdManual);
                            articlesDbStatement.bindLong(30, subFourIdManual);
                            articlesDbStatement.bindLong(31, subFiveIdManual);
                            articlesDbStatement.bindString(32, mainTitleBangla);
                            articlesDbStatement.bindString(33, mainShBangla);
                            articlesDbStatement.bindString(34, subOneTitleBangla);
                            articlesDbStatement.bindString(35, subOneShBangla);
                            articlesDbStatement.bindString(36, subTwoTitleBangla);
                            articlesDbStatement.bindString(37, subTwoShBangla);
                            articlesDbStatement.bindString(38, subThreeTitleBangla);
                            articlesDbStatement.bindString(39, subThreeShBangla);
                            articlesDbStatement.bindString(40, subFourTitleBangla);
                            articlesDbStatement.bindString(41, subFourShBangla);
                            articlesDbStatement.bindString(42, subFiveTitleBangla);
                            articlesDbStatement.bindString(43, subFiveShBangla);
                            articlesDbStatement.bindString(44, nameBangla);
                            articlesDbStatement.bindString(45, sectionHeaderBangla);
                            articlesDbStatement.bindString(46, mainDesc);
                            articlesDbStatement.bindString(47, subOneDesc);
                            articlesDbStatement.bindString(48, subTwoDesc);
                            articlesDbStatement.bindString(49, subThreeDesc);
                            articlesDbStatement.bindString(50, subFourDesc);
                            articlesDbStatement.bindString(51, subFiveDesc);
                            articlesDbStatement.bindString(52, finalDesc);
                            articlesDbStatement.execute();

                            Log.d("TAG", "Save completed");
                        }
                    } else {
                        return null;
                    }
                    articlesDb.setTransactionSuccessful();
                } catch (JSONException | NumberFormatException e) {
                    return null;
                } finally {
                    articlesDb.endTransaction();
                }
                return jsonData;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread after the download. It reloads the grid from the table, dismisses
         * the current progress dialog and reports failure when the result is null.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadArticles();
            progressDialog.dismiss();
            Toast.makeText(Gridview_Main.this, s == null ? "Update Failed" : "Update Completed", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same request and reply format as DownloadArticlesTask, but it fills tMessageDB with
     * developer name, welcome message, demo, Email and Email_link for each element of details, and
     * its onPostExecute reloads the fields through loadMessage.
     */
    public class DownloadMessageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                InputStream is = null;
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "ADMIN_KEY_PLACEHOLDER");
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                Log.d("TAG", "Started");
                is = conn.getInputStream();
                BufferedInputStream buffer = new BufferedInputStream(is);
                BufferedReader reader = new BufferedReader(new InputStreamReader(buffer));

                String line = "";
                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                conn.disconnect();

                String jsonData = sb.toString();
                Log.d("TAG", "Download completed");
                String developerName;
                String welcomeMessage;
                String demo;
                String Email;
                String EmailLink;

                messageDb.beginTransaction();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    int success = jsonObject.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        messageDb.execSQL("DELETE FROM tMessageDB");
                        // An empty details array commits the delete, so loadMessage then finds no
                        // rows and keeps its earlier field values.
                        if (jsonArray.length() < 1) {
                            messageDb.setTransactionSuccessful();
                            return jsonData;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);

                            developerName = jsonObject.getString("Developer_Name");
                            welcomeMessage = jsonObject.getString("Welcome_Message");
                            demo = jsonObject.getString("Demo");
                            Email = jsonObject.getString("Email");
                            EmailLink = jsonObject.getString("Email_link");

                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");

                            SQLiteStatement messageDbStatement = messageDb.compileStatement(
                                    "INSERT INTO tMessageDB (developer_name,welcome_message,demo, Email, Email_link) VALUES (?,?,?,?,?)");
                            messageDbStatement.bindString(1, developerName);
                            messageDbStatement.bindString(2, welcomeMessage);
                            messageDbStatement.bindString(3, demo);
                            messageDbStatement.bindString(4, Email);
                            messageDbStatement.bindString(5, EmailLink);
                            messageDbStatement.execute();


                            Log.d("TAG", "Save completed");

                        }
                    }
                    // Also reached when success is not 1. In that case the transaction commits
                    // with no changes, so the existing rows stay.
                    messageDb.setTransactionSuccessful();
                } catch (JSONException e) {
                } finally {
                    messageDb.endTransaction();
                }
                // A JSONException skips setTransactionSuccessful, so endTransaction rolls back,
                // yet jsonData is still returned; onPostExecute does not look at the result.
                return jsonData;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadMessage();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Same flow as DownloadMessageTask for InfoDB: each element of details becomes one row of ad
     * name, link, description and the extra fields, and onPostExecute calls loadInfo so the
     * promotion fields follow the new data.
     */
    public class DownloadInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                InputStream is = null;
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "ADMIN_KEY_PLACEHOLDER");
                String query = builder.build().getEncodedQuery();

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();

                conn.connect();

                Log.d("TAG", "Started");
                is = conn.getInputStream();
                BufferedInputStream buffer = new BufferedInputStream(is);
                BufferedReader reader = new BufferedReader(new InputStreamReader(buffer));

                String line = "";
                StringBuilder sb = new StringBuilder();

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                conn.disconnect();

                String jsonData = sb.toString();
                Log.d("TAG", "Download completed");
                String adsAppName;
                String adsAppLink;
                String adsAppDes;
                String adsExtra;
                String extra1;
                String extra2;
                String extra3;
                String extra4;
                String extra5;
                String extra6;
                String extra7;
                String extra8;
                String extra9;
                String extra10;

                infoDb.beginTransaction();
                try {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    int success = jsonObject.getInt("success");

                    if (success == 1) {

                        JSONArray jsonArray = jsonObject.getJSONArray("details");
                        infoDb.execSQL("DELETE FROM InfoDB");

                        if (jsonArray.length() < 1) {
                            infoDb.setTransactionSuccessful();
                            return jsonData;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);

                            adsAppName = jsonObject.getString("Ads_AppName");
                            adsAppLink = jsonObject.getString("Ads_AppLink");
                            adsAppDes = jsonObject.getString("Ads_AppDes");
                            adsExtra = jsonObject.getString("Ads_Extra");
                            extra1 = jsonObject.getString("Extra1");
                            extra2 = jsonObject.getString("Extra2");
                            extra3 = jsonObject.getString("Extra3");
                            extra4 = jsonObject.getString("Extra4");
                            extra5 = jsonObject.getString("Extra5");
                            extra6 = jsonObject.getString("Extra6");
                            extra7 = jsonObject.getString("Extra7");
                            extra8 = jsonObject.getString("Extra8");
                            extra9 = jsonObject.getString("Extra9");
                            extra10 = jsonObject.getString("Extra10");

                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");

                            SQLiteStatement infoDbStatement = infoDb.compileStatement(
                                    "INSERT INTO InfoDB (Ads_AppName, Ads_AppLink, Ads_AppDes," +
                                            " Ads_Extra, Extra1, Extra2," +
                                            " Extra3, Extra4, Extra5," +
                                            " Extra6, Extra7, Extra8," +
                                            " Extra9, Extra10) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            infoDbStatement.bindString(1, adsAppName);
                            infoDbStatement.bindString(2, adsAppLink);
                            infoDbStatement.bindString(3, adsAppDes);
                            infoDbStatement.bindString(4, adsExtra);
                            infoDbStatement.bindString(5, extra1);
                            infoDbStatement.bindString(6, extra2);
                            infoDbStatement.bindString(7, extra3);
                            infoDbStatement.bindString(8, extra4);
                            infoDbStatement.bindString(9, extra5);
                            infoDbStatement.bindString(10, extra6);
                            infoDbStatement.bindString(11, extra7);
                            infoDbStatement.bindString(12, extra8);
                            infoDbStatement.bindString(13, extra9);
                            infoDbStatement.bindString(14, extra10);
                            infoDbStatement.execute();

                            Log.d("TAG", "Save completed");
                        }
                    }
                    // Commits the delete and inserts; it is skipped only when a JSONException
                    // jumps to the catch, in which case endTransaction rolls back and the old
                    // InfoDB rows stay.
                    infoDb.setTransactionSuccessful();
                } catch (JSONException e) {
                } finally {
                    infoDb.endTransaction();
                }
                return jsonData;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            loadInfo();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Adds a search field that filters on every keystroke. The query is wrapped as a LIKE pattern
     * and bound as a parameter; typing "tax", for example, matches any maintitle or maindes
     * containing "tax", and any % or _ typed acts as a wildcard. Results are rebuilt as article
     * entries only, without the more-apps section.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView, since filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // items is cleared before the query, so a search with no matches shows an empty
                // grid.
                mainTitles.clear();
                mainImages.clear();
                items.clear();
                String pattern = "%" + query + "%";
                Cursor cursor = articlesDb.rawQuery("SELECT * FROM articles WHERE maintitle LIKE ? OR maindes LIKE ?", new String[]{pattern, pattern});
                int maintitle = cursor.getColumnIndex("maintitle");
                int mainimage = cursor.getColumnIndex("mainimage");
                int mainshorttext = cursor.getColumnIndex("mainsh");
                int maindesc = cursor.getColumnIndex("maindes");

                if (cursor.moveToFirst()) {
                    mainTitles.clear();
                    mainImages.clear();
                    mainShortTexts.clear();
                    mainDescs.clear();
                    items.clear();
                    do {
                        String mainTitle = cursor.getString(maintitle);
                        String mainImage = cursor.getString(mainimage);
                        String mainShortText = cursor.getString(mainshorttext);
                        String mainDesc = cursor.getString(maindesc);

                        if (!mainTitles.contains(mainTitle)) {
                            mainTitles.add(mainTitle);
                            mainImages.add(mainImage);
                            mainShortTexts.add(mainShortText);
                            mainDescs.add(mainDesc);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();

                for (int i = 0; i < mainTitles.size(); i++) {

                    ListEntry article = new ListEntry();
                    article.setTitle(mainTitles.get(i));
                    article.setImage(mainImages.get(i));
                    article.setSectionHeader(mainShortTexts.get(i));
                    article.setDescription(mainDescs.get(i));
                    article.setType(1);

                    items.add(article);
                }

                articleAdapter.notifyDataSetChanged();

                // When the text is cleared, the "%%" pattern first matched all articles; this
                // branch then clears the list again and calls loadArticles to restore articles
                // plus more apps, and hides the keyboard.
                if (query.length() == 0) {

                    items.clear();

                    loadArticles();

                    hideKeyboard(Gridview_Main.this);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * The AdMob banner exists only after an Audience Network error, so it is checked for null; the
     * Audience Network banner and interstitial are always created in onCreate.
     */
    @Override
    public void onDestroy() {

        if (gmsBannerAd != null) {
            gmsBannerAd.destroy();
        }
        fbBannerAd.destroy();
        fbInterstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar download item repeats the drawer's update path: it starts the task, shows
        // the progress dialog with its ticker when online, and shows a toast otherwise.
        if (id == R.id.download) {

            if (isNetworkAvailable()) {
                DownloadArticlesTask downloadArticlesTask = new DownloadArticlesTask();
                try {
                    downloadArticlesTask.execute("http://content-host.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }

                progressDialog = new ProgressDialog(Gridview_Main.this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                final Thread t = new Thread(new Runnable() {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };


                    @Override
                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog
                                    .getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog
                                        .getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Gridview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                t.start();
            } else {
                Toast.makeText(Gridview_Main.this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Toasts the title (rendered as HTML) and opens the entry's description as a URL in a Custom
     * Tab. The tab uses the primary colour for its toolbar, shows the page title and adds the
     * default share item.
     */
    private void openCustomTab(ListEntry article) {

        Toast.makeText(Gridview_Main.this, Html.fromHtml(article.getTitle()), Toast.LENGTH_SHORT).show();

        String url = article.getDescription();
        int colorInt = ContextCompat.getColor(Gridview_Main.this, R.color.colorPrimary);

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(colorInt);
        intentBuilder.addDefaultShareMenuItem();
        Intent customTabsIntent = new CustomTabsIntent.Builder().build().intent;

        customTabsIntent.setData(Uri.parse(article.getDescription()));
        PendingIntent.getActivity(Gridview_Main.this, 100, customTabsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        intentBuilder.setShowTitle(true);

        CustomTabsIntent intent = intentBuilder.build();
        // A description that is not a usable URL is still parsed and passed to launchUrl here.
        intent.launchUrl(Gridview_Main.this, Uri.parse(url));
    }

    /**
     * Toasts the entry's title rendered as HTML; it is used for type 2 articles and after their
     * interstitials close.
     */
    private void showDescription(ListEntry article) {

        Toast.makeText(Gridview_Main.this, Html.fromHtml(article.getTitle()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Pauses the AdMob banner only when the fallback banner has been created.
     */
    @Override
    public void onPause() {
        if (gmsBannerAd != null) {
            gmsBannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the fallback AdMob banner after super.onResume, matching the pause above.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (gmsBannerAd != null) {
            gmsBannerAd.resume();
        }
    }

}
