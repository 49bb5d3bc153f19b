/*
 * Runs the main list screen. On start it sets up the toolbar, the navigation drawer and the ads,
 * and opens five local SQLite databases. It then fills the list from the articles table and
 * appends a "More Apps List" block read from the moreapps table. When articles are missing or a
 * week old, it starts downloads. Three AsyncTask subclasses post to remote endpoints, replace one
 * table's rows inside a transaction, and then reload the matching data on the UI thread. The
 * shared lists behind the adapter are rebuilt by loadArticles and by the search listener, and the
 * adapter is notified after each rebuild. SharedPreferences keep the chosen layout, a launch
 * counter and the first-launch time, which together decide when update and promotion dialogs
 * appear.
 */
package kotlin.io.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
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
import android.support.design.internal.Gridview_Main;
import android.support.design.widget.MainListAdapter;
import android.support.transition.ListEntry;
import android.text.Html;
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
import android.widget.LinearLayout;
import android.widget.ListView;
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

import kotlin.sequences.About_Developer;
import kotlin.sequences.Main_Activity;
import kotlin.sequences.Option_Menu;
import kotlin.sequences.Search_Listview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Listview_Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Log tag used only by the native ad's video callbacks in the exit dialog.
     */
    private static String logTag = "EXAMPLE";
    /**
     * developerName starts as an empty string because several click handlers call trim() on it
     * before loadMessageInfo may have filled it. The other strings stay null until loadMessageInfo
     * or loadAdsInfo copies them from the local tables.
     */
    String developerName = "", emailAddress, emailLink, adsAppName, adsAppLink, adsAppDescription;
    /**
     * Shared by every download path. ArticleDownloadTask.onPostExecute dismisses whichever dialog
     * was assigned here most recently.
     */
    ProgressDialog progressDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    AdView adView;
    ListView listView;
    private com.facebook.ads.AdView facebookBannerAd;
    MainListAdapter listAdapter;
    /**
     * Backing list handed to the adapter in onCreate. Code changes this same list in place and
     * then calls notifyDataSetChanged, so it must never be replaced by a new list.
     */
    ArrayList<ListEntry> entries = new ArrayList<>();
    /**
     * These four lists run in parallel: index i of each describes the same article. loadArticles
     * and the search listener refill them before copying them into entries.
     */
    ArrayList<String> shortTexts = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> descriptions = new ArrayList<>();
    /**
     * All five are opened in onCreate and used directly on the UI thread and from the AsyncTask
     * background threads.
     */
    SQLiteDatabase articlesDb, savesDb, moreAppsDb, messageDb, infoDb;
    /**
     * Holds the value stored under the "State" preference key. fab2 overwrites it with "English".
     */
    String language = null;
    /**
     * Parallel lists for the more-apps rows. Index i of each belongs to one app, and the links
     * hold package ids.
     */
    ArrayList<String> moreAppsImages = new ArrayList<>();
    ArrayList<String> moreAppsNames = new ArrayList<>();
    ArrayList<String> moreAppsDescriptions = new ArrayList<>();
    ArrayList<String> moreAppsLinks = new ArrayList<>();
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Read from a string resource on every article click. The click counter is compared with it to
     * decide when to show an interstitial.
     */
    int clickLimit;
    /**
     * Counts clicks on article entries since the last interstitial attempt. It goes back to 0 each
     * time it reaches clickLimit.
     */
    public int clickCount = 0;
    private final String simpleName = Listview_Main.class.getSimpleName();
    private InterstitialAd facebookInterstitialAd;
    private PermissionHelper permissionHelper;
    VideoController videoController;
    NativeExpressAdView nativeAdView;

    /**
     * Builds the exit confirmation dialog from a custom layout. Yes finishes the activity, Rate
     * opens this app's store page, and No only dismisses. A native express ad loads into the same
     * layout.
     */
    private void showExitDialog() {
        View alertLayout = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        final AlertDialog dialog = alert.create();
        dialog.show();
        // Set after show(), so back presses and outside taps cannot close the dialog; only its
        // buttons can.
        dialog.setCancelable(false);
        final TextView exitConfirm = alertLayout.findViewById(R.id.ExitConfirm);
        Button yesButton = alertLayout.findViewById(R.id.BtnYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button rateButton = alertLayout.findViewById(R.id.BtnRate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme needs a store app installed. If no activity handles it,
                    // ActivityNotFoundException switches to the web page for the same package id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        Button noButton = alertLayout.findViewById(R.id.BtnNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        nativeAdView = alertLayout.findViewById(R.id.adView);
        // Video ads in the dialog start with sound off.
        VideoOptions.Builder videoOptions = new VideoOptions.Builder().setStartMuted(true);
        nativeAdView.setVideoOptions(videoOptions.build());
        videoController = nativeAdView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d(logTag, "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // When an ad arrives, the confirmation text is hidden so the ad takes its place.
                // If the ad never loads, the text stays visible.
                exitConfirm.setVisibility(View.INVISIBLE);
                if (videoController.hasVideoContent()) {
                    Log.d(logTag, "Received an ad that contains a video asset.");
                } else {
                    Log.d(logTag, "Received an ad that does not contain a video asset.");
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        nativeAdView.loadAd(adRequest);
    }

    /**
     * Copies the promotion fields from InfoDB into adsAppName, adsAppLink and adsAppDescription.
     * The loop visits every row and overwrites the fields each time, so the last row read wins.
     * The Ads_Extra and Extra1..Extra10 columns are read into locals only. Any exception, such as
     * the table not existing yet, is swallowed and the fields keep their earlier values.
     */
    private void loadAdsInfo() {
        try {
            Cursor cursor = infoDb.rawQuery("SELECT * FROM InfoDB", null);
            final int ads_appName = cursor.getColumnIndex("Ads_AppName");
            int ads_appLink = cursor.getColumnIndex("Ads_AppLink");
            int ads_appDes = cursor.getColumnIndex("Ads_AppDes");
            int ads_extra = cursor.getColumnIndex("Ads_Extra");
            int Extra1 = cursor.getColumnIndex("Extra1");
            int Extra2 = cursor.getColumnIndex("Extra2");
            int Extra3 = cursor.getColumnIndex("Extra3");
            int Extra4 = cursor.getColumnIndex("Extra4");
            int Extra5 = cursor.getColumnIndex("Extra5");
            int Extra6 = cursor.getColumnIndex("Extra6");
            int Extra7 = cursor.getColumnIndex("Extra7");
            int Extra8 = cursor.getColumnIndex("Extra8");
            int Extra9 = cursor.getColumnIndex("Extra9");
            int Extra10 = cursor.getColumnIndex("Extra10");
            // On an empty table moveToFirst returns false and the fields are left unchanged.
            if (cursor.moveToFirst()) {
                do {
                    adsAppName = cursor.getString(ads_appName);
                    adsAppLink = cursor.getString(ads_appLink);
                    adsAppDescription = cursor.getString(ads_appDes);
                    String extra = cursor.getString(ads_extra);
                    String extra_1 = cursor.getString(Extra1);
                    String extra_2 = cursor.getString(Extra2);
                    String extra_3 = cursor.getString(Extra3);
                    String extra_4 = cursor.getString(Extra4);
                    String extra_5 = cursor.getString(Extra5);
                    String extra_6 = cursor.getString(Extra6);
                    String extra_7 = cursor.getString(Extra7);
                    String extra_8 = cursor.getString(Extra8);
                    String extra_9 = cursor.getString(Extra9);
                    String extra_10 = cursor.getString(Extra10);

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
        }
    }

    /**
     * Copies developerName, emailAddress and emailLink from tMessageDB. Each row overwrites the
     * previous one, so the last row wins. welcome_message and demo are read into locals only.
     * Exceptions are swallowed and the fields keep their earlier values.
     */
    private void loadMessageInfo() {
        try {
            Cursor cursor = messageDb.rawQuery("SELECT * FROM tMessageDB", null);
            final int developername = cursor.getColumnIndex("developer_name");
            int welcome_message = cursor.getColumnIndex("welcome_message");
            int demo = cursor.getColumnIndex("demo");
            int email = cursor.getColumnIndex("Email");
            int email_link = cursor.getColumnIndex("Email_link");

            if (cursor.moveToFirst()) {
                do {
                    developerName = cursor.getString(developername);
                    String welcomeMessage = cursor.getString(welcome_message);
                    String demoMessage = cursor.getString(demo);
                    emailAddress = cursor.getString(email);
                    emailLink = cursor.getString(email_link);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when a network whose type name is WIFI or MOBILE (ignoring case) reports
     * connected. A connected network of any other type leaves the result false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isAvailable = false;

        boolean isMobile = false;
        boolean isWifi = false;
        NetworkInfo[] infos = manager.getAllNetworkInfo();
        for (NetworkInfo info : infos) {
            if (info.getTypeName().equalsIgnoreCase("WIFI"))
                if (info.isConnected()) {
                    isWifi = true;
                }
            if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (info.isConnected()) {
                    isMobile = true;
                }
            }
        }

        if ((isWifi) || (isMobile)) {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Hides the soft keyboard through the window token of the focused view. With nothing focused
     * it does nothing, and any exception is printed and ignored.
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
     * Requests a new AdMob interstitial. The ad unit id must already be set, which onCreate does
     * just before the first call; later calls come from onAdClosed.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The toolbar's Up action simply closes this activity.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Asks for confirmation. On Yes it deletes every row of articles and saves, leaving both
     * tables in place. It then starts Main_Activity with the developer name and finishes this
     * activity. No cancels the dialog with no changes.
     */
    public void showDeleteDatabaseDialog() {
        new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("Delete Database")
                .setIcon(R.drawable.icon).setCancelable(true)
                .setMessage(Html.fromHtml("<pre style=\"background-color: #ffffff; color: #000000; font-family: 'Courier New'; font-size: 9.0pt;\"><span style=\"color: #ff0000; font-weight: bold;\">Are you want to Delete Database?</span><br /><br /><span style=\"color: #008000; font-weight: bold;\">If you Press \"Yes\" Button, You need to Download Database Again.</span></pre>"))

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        articlesDb.execSQL("DELETE FROM articles");
                        savesDb.execSQL("DELETE FROM saves");
                        Toast.makeText(Listview_Main.this, "Database Deleted", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Listview_Main.this, Main_Activity.class);
                        intent.putExtra("Developer_Name", developerName);
                        startActivity(intent);
                        finish();
                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Classifies an article by its subonetitle. Every row whose maintitle equals the argument is
     * visited, and the last one decides: blank after trim gives 1, anything else gives 2. With no
     * matching row the result stays 0. For example, a title whose only row has subonetitle "  "
     * gives 1. onItemClick opens a URL for 1, shows a toast for 2 and does nothing for 0.
     */
    public int getArticleType(String articleTitle) {
        int type = 0;
        Cursor articles = articlesDb.rawQuery("SELECT * FROM articles WHERE maintitle = ?", new String[]{articleTitle});
        int sSubOneTitle = articles.getColumnIndex("subonetitle");
        if (articles.moveToFirst()) {
            do {
                String subOneTitle = articles.getString(sSubOneTitle);
                if (subOneTitle.trim().length() <= 0) {
                    type = 1;
                }
                else {
                    type = 2;
                }
            } while (articles.moveToNext());
        }
        articles.close();
        return type;
    }

    /**
     * Reports true when the articles table has no row. It also reports true when the query throws,
     * because the exception is ignored and the initial value is kept.
     */
    public boolean isDatabaseEmpty() {
        boolean isEmpty = true;
        try {
            String sql = "SELECT * FROM articles";
            Cursor mcursor = articlesDb.rawQuery(sql, null);
            if (mcursor.moveToFirst()) {
                isEmpty = false;
            }
            mcursor.close();
        } catch (Exception ignored) {
        }
        return isEmpty;
    }

    /**
     * Rebuilds entries from the articles table in mainsort order and keeps only the first row for
     * each maintitle. For example, rows A(sort 1), B(sort 2), A(sort 3) become entries A and B,
     * and A keeps the image and text of its sort 1 row. Each article entry gets type 1 and its
     * mainsh text as section header. The more-apps entries are then appended. An exception skips
     * the rest of the rebuild, but the adapter is still notified.
     */
    public void loadArticles() {
        try {
            Cursor articles = articlesDb.rawQuery("SELECT * FROM articles ORDER BY mainsort ASC", null);
            int sTitle = articles.getColumnIndex("maintitle");
            int sImage = articles.getColumnIndex("mainimage");
            int sShortText = articles.getColumnIndex("mainsh");
            int sDescription = articles.getColumnIndex("maindes");
            // entries is cleared every time, but the four parallel lists are cleared only when the
            // query returns at least one row.
            entries.clear();
            if (articles.moveToFirst()) {
                titles.clear();
                images.clear();
                shortTexts.clear();
                descriptions.clear();
                do {
                    String s_title = articles.getString(sTitle);
                    String s_image = articles.getString(sImage);
                    String s_shortText = articles.getString(sShortText);
                    String s_description = articles.getString(sDescription);
                    // contains() scans the whole list, so deduplication is linear per row. Only
                    // titles are compared, so two rows with the same title but different text
                    // collapse into one entry.
                    if (!titles.contains(s_title)) {
                        titles.add(s_title);
                        images.add(s_image);
                        shortTexts.add(s_shortText);
                        descriptions.add(s_description);
                    }
                } while (articles.moveToNext());
            }
            articles.close();

            for (int i = 0; i < titles.size(); i++) {
                ListEntry article = new ListEntry();
                article.setTitle(titles.get(i));
                article.setImage(images.get(i));
                article.setSectionHeader(shortTexts.get(i));
                article.setDescription(descriptions.get(i));
                article.setType(1);
                entries.add(article);
            }
            // Called after the article entries are added, so the more-apps block always comes
            // after them in the list.
            loadMoreApps();
        } catch (Exception ignored) {
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one type 2 entry per distinct app name from moreapps, in manualid order, after
     * whatever entries already holds. The link is stored through setName, and onItemClick later
     * uses it as a package id. If the query throws, for example because the table does not exist,
     * the exception is swallowed and only the notify runs.
     */
    public void loadMoreApps() {
        try {
            Cursor cursor = moreAppsDb.rawQuery("SELECT * FROM moreapps ORDER BY manualid ASC", null);
            int sName = cursor.getColumnIndex("name");
            int sImage = cursor.getColumnIndex("image");
            int sDescription = cursor.getColumnIndex("des");
            int sLink = cursor.getColumnIndex("link");
            if (cursor.moveToFirst()) {
                moreAppsNames.clear();
                moreAppsImages.clear();
                moreAppsLinks.clear();
                moreAppsDescriptions.clear();
                do {
                    String s_name = cursor.getString(sName);
                    String s_image = cursor.getString(sImage);
                    String s_description = cursor.getString(sDescription);
                    String s_link = cursor.getString(sLink);
                    // The first row for each name wins; later rows with the same name are skipped
                    // together with their image, link and description.
                    if (!moreAppsNames.contains(s_name)) {
                        moreAppsNames.add(s_name);
                        moreAppsImages.add(s_image);
                        moreAppsLinks.add(s_link);
                        moreAppsDescriptions.add(s_description);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            for (int i = 0; i < moreAppsNames.size(); i++) {
                ListEntry article = new ListEntry();
                article.setTitle(moreAppsNames.get(i));
                article.setImage(moreAppsImages.get(i));
                article.setName(moreAppsLinks.get(i));
                article.setSectionHeader(moreAppsDescriptions.get(i));
                // Only the first more-apps entry gets the "More Apps List" header, so the header
                // appears once above the block; the others get an empty header.
                if (i == 0) {
                    article.setSectionHeader("More Apps List");
                }
                else
                    article.setSectionHeader("");
                article.setDescription("");
                article.setType(2);
                entries.add(article);
            }
        } catch (Exception ignored) {
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Handles drawer menu clicks by id. Most items start another screen or a store or web intent,
     * and some also finish this activity. The three database items check the network or the
     * table's contents first. Whatever the branch, the drawer is closed and true is returned so
     * the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.nav_App_Name) {
            // Restarts this same screen and finishes the current instance, which reloads every
            // list and database handle from scratch.
            intent = new Intent(this, Listview_Main.class);
            intent.putExtra("Developer_Name", developerName);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_Search) {
            intent = new Intent(this, Search_Listview.class);
            intent.putExtra("Developer_Name", developerName);
            startActivity(intent);

        } else if (id == R.id.nav_Favorite) {
            intent = new Intent(this, Favourite_Listview.class);
            intent.putExtra("Developer_Name", developerName);
            startActivity(intent);

        } else if (id == R.id.Nav_More) {
            // With a known developer name, this opens the store's publisher search, falling back
            // to the web search when no store app handles the market scheme. Without one, it opens
            // the in-app more-apps list instead.
            if (developerName.trim().length() > 0) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                }
            }
            else {
                intent = new Intent(this, MoreApps_Listview.class);
                intent.putExtra("Developer_Name", developerName);
                startActivity(intent);
            }
        } else if (id == R.id.Nav_About) {
            intent = new Intent(this, About_Developer.class);
            startActivity(intent);

        } else if (id == R.id.Language_Setting) {
            intent = new Intent(this, Option_Menu.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.Database_Update) {
            // Starts the article download and, on the UI thread, shows a horizontal progress
            // dialog that cannot be cancelled. onPostExecute runs only after this handler returns,
            // so progressDialog is always assigned by the time it dismisses it.
            if (isNetworkAvailable()) {
                ArticleDownloadTask task = new ArticleDownloadTask();
                try {
                    task.execute("http://apps.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }
                progressDialog = new ProgressDialog(this);

                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Fake progress: every 1300 ms the thread posts one message, and the handler adds
                // 1 to the bar. Assuming a ProgressDialog's default maximum of 100, a full bar
                // takes about 130 seconds. The loop stops as soon as the dialog is no longer
                // showing, which in practice happens when ArticleDownloadTask dismisses it.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog.getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog.getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Listview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The Handler is a field of the Runnable, so it is created while the Runnable
                    // is built on the UI thread. That binds it to the main looper, and
                    // incrementProgressBy therefore runs on the UI thread, not on the sleeping
                    // worker thread.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };
                }).start();
            }
            else {
                Toast.makeText(this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.Database_Delete) {
            // Deletion is offered only when the articles table has at least one row; otherwise
            // only a toast appears.
            if (!isDatabaseEmpty()) {
                showDeleteDatabaseDialog();
            }
            else {
                Toast.makeText(this, "No Database Found", Toast.LENGTH_SHORT).show();
            }

        }
        else if (id == R.id.Privacy_Policy) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/privacy_policy.html"));
            startActivity(intent);

        } else if (id == R.id.Nav_Update) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(intent);
            }

        } else if (id == R.id.Nav_Share) {
            // Shares a plain-text store link for this package through the system chooser.
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "My application");
            intent.putExtra(Intent.EXTRA_TEXT, "\nLet's me recommend you Install this application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            intent = Intent.createChooser(intent, "Share Application Via");
            startActivity(intent);

        } else if (id == R.id.Nav_Send) {
            // Share the installed APK file itself
            String sourceDir = getApplicationInfo().sourceDir;
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // Shares this app's installed package file through a FileProvider whose authority is
            // the package name plus ".provider". The read-permission flag lets the receiving app
            // open the content URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(sourceDir)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent = Intent.createChooser(intent, "Share app");
            startActivity(intent);

        } else if (id == R.id.Nav_Exit) {
            showExitDialog();

        }

        // Runs for every item, including those that already finished the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * A back press first closes an open drawer. Only when the drawer is closed does it show the
     * exit dialog instead of leaving directly.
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
     * Wires the screen in a fixed order: views and drawer, permissions, preferences, buttons, ads,
     * databases and adapter, item clicks, first-run download, list load, background refreshes,
     * version check, and finally the launch-count dialogs. The databases must be opened before
     * loadArticles and the click handlers use them.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's hamburger icon. syncState sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // disable icon tinting of drawer menu items
        navigationView.setItemIconTintList(null);

        // Asks for any missing permissions as soon as the layout is set.
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestMissingPermissions();

        prefs = getSharedPreferences("Mypref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The "State" preference holds the chosen language; it is null until fab2 first writes it.
        language = prefs.getString("State", null);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.pluss_icon);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behaviour as the drawer's More item: publisher search in the store when the
                // developer name is known, otherwise the in-app more-apps list.
                if (developerName.trim().length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                    }
                }
                else {
                    Intent intent = new Intent(Listview_Main.this, MoreApps_Listview.class);
                    intent.putExtra("Developer_Name", developerName);
                    startActivity(intent);
                }
            }
        });
        FloatingActionButton fab2 = findViewById(R.id.fab2);
        fab2.setImageResource(R.drawable.view_icon);
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves "English" under "State", switches to the grid layout screen and finishes
                // this one. commit writes synchronously, so the value is stored before the next
                // screen starts.
                language = "English";
                invalidateOptionsMenu();
                prefsEditor = prefs.edit();
                prefsEditor.remove("State");
                prefsEditor.putString("State", language);
                prefsEditor.commit();
                Intent intent = new Intent(Listview_Main.this, Gridview_Main.class);
                startActivity(intent);
                finish();
                Toast.makeText(Listview_Main.this, getString(R.string.English), Toast.LENGTH_SHORT).show();

            }
        });
        // The Audience Network SDK is initialized before any of its ad views or interstitials are
        // created below.
        AudienceNetworkAds.initialize(this);
        facebookBannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_Banner_Ads), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.FB_BannerAds);
        adContainer.addView(facebookBannerAd);

        facebookBannerAd.loadAd();
        // If the Audience Network banner fails, an AdMob banner is loaded into R.id.adView and
        // made visible. This callback is the only place adView is assigned, which is why onPause,
        // onResume and onDestroy check it for null.
        facebookBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                adView = findViewById(R.id.adView);
                AdRequest adRequestBanner = new AdRequest.Builder().build();
                adView.loadAd(adRequestBanner);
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


        facebookInterstitialAd = new InterstitialAd(this, getString(R.string.FB_Interstitial_Ads));
        // After a click, a dismissal or a load error, the Audience Network interstitial requests a
        // new ad right away, so one is usually ready for the next click-limit hit.
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(simpleName, "Interstitial ad clicked!");
                facebookInterstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(simpleName, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(simpleName, "Interstitial ad dismissed.");
                facebookInterstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(simpleName, "Interstitial ad impression logged!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(simpleName, "Interstitial ad failed to load: " + adError.getErrorMessage());
                facebookInterstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(simpleName, "Interstitial ad is loaded and ready to be displayed!");
            }
        });

        facebookInterstitialAd.loadAd();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob interstitial needs its ad unit id before loadInterstitialAd calls loadAd.
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadInterstitialAd();

        listView = findViewById(R.id.Main_ListView);
        articlesDb = openOrCreateDatabase("Articles", MODE_PRIVATE, null);
        // Creates the articles schema if it is absent. The 52 non-id columns here must match the
        // column list and bind order of the INSERT in ArticleDownloadTask.
        articlesDb.execSQL("CREATE TABLE IF NOT EXISTS articles(id INTEGER PRIMARY KEY, maintitle TEXT, subonetitle TEXT, subtwotitle TEXT, subonesh TEXT, subtwosh TEXT, sectionheader TEXT, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, mainimage TEXT, suboneimage TEXT, subtwoimage TEXT, finalimage TEXT, mainsh TEXT, subthreetitle TEXT, subthreeimage TEXT, subthreesh TEXT,subfourtitle TEXT,subfourimage TEXT, subfoursh TEXT, subfivetitle TEXT, subfiveimage TEXT, subfivesh TEXT, mainsort INTEGER, subonesort INTEGER, subtwosort INTEGER, subthreesort INTEGER, subfoursort INTEGER, subfivesort INTEGER, mainbdtt TEXT, mainbdsh TEXT, onebdtt TEXT, onebdsh TEXT, twobdtt TEXT, twobdsh TEXT, threebdtt TEXT, threebdsh TEXT, fourbdtt TEXT, fourbdsh TEXT, fivebdtt TEXT, fivebdsh TEXT, namebd TEXT,finalbdsh TEXT, maindes TEXT, onedes TEXT, twodes TEXT, threedes TEXT, fourdes TEXT, fivedes TEXT, finaldes TEXT)");
        savesDb = openOrCreateDatabase("Saves", MODE_PRIVATE, null);
        savesDb.execSQL("CREATE TABLE IF NOT EXISTS saves(id INTEGER PRIMARY KEY, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, finalimage TEXT, finaldes TEXT)");
        // The adapter keeps a reference to entries, so later in-place rebuilds followed by
        // notifyDataSetChanged are enough to refresh the list.
        listAdapter = new MainListAdapter(this, R.layout.main_listview_entry_items, entries);
        listView.setAdapter(listAdapter);

        // Unlike the other databases, no table is created here for MoreApps. loadMoreApps
        // tolerates a failing query by swallowing the exception.
        moreAppsDb = openOrCreateDatabase("MoreApps", MODE_PRIVATE, null);
        messageDb = openOrCreateDatabase("Message", MODE_PRIVATE, null);
        messageDb.execSQL("CREATE TABLE IF NOT EXISTS tMessageDB(id INTEGER PRIMARY KEY, developer_name TEXT, welcome_message TEXT, demo TEXT, Email TEXT, Email_link TEXT)");
        infoDb = openOrCreateDatabase("Info", MODE_PRIVATE, null);
        infoDb.execSQL("CREATE TABLE IF NOT EXISTS InfoDB(id INTEGER PRIMARY KEY, Ads_AppName TEXT, Ads_AppLink TEXT, Ads_AppDes TEXT, Ads_Extra TEXT, Extra1 TEXT, Extra2 TEXT, Extra3 TEXT, Extra4 TEXT, Extra5 TEXT, Extra6 TEXT, Extra7 TEXT, Extra8 TEXT, Extra9 TEXT, Extra10 TEXT)");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Shows the title as a toast, then opens the entry's description text as a URL in a
            // Custom Tab with the primary colour, a share item and the page title shown.
            private void openArticleInBrowser(final ListEntry article) {
                Toast.makeText(Listview_Main.this, Html.fromHtml(article.getTitle()), Toast.LENGTH_SHORT).show();

                String urls = article.getDescription();
                @SuppressLint("PrivateResource")
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                builder.setToolbarColor(ContextCompat.getColor(Listview_Main.this, R.color.colorPrimary));

                builder.addDefaultShareMenuItem();


                // Build custom tabs intent
                Intent customTabsIntent = new CustomTabsIntent.Builder()
                        .build().intent;

                customTabsIntent.setData(Uri.parse(article.getDescription()));

                PendingIntent pendingIntent = PendingIntent.getActivity(Listview_Main.this, 100,
                        customTabsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntents = builder.build();
                customTabsIntents.launchUrl(Listview_Main.this, Uri.parse(urls));
            }

            private void showArticleToast(ListEntry article) {
                Toast.makeText(Listview_Main.this, article.getTitle(), Toast.LENGTH_SHORT).show();
            }

            // Article entries (type 1) are routed by getArticleType. Any other type is treated as
            // an app and launched or sent to its store page.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ListEntry item = listAdapter.getItem(position);
                if (item.getType() == 1) {
                    int articleType = getArticleType(item.getTitle());
                    switch (articleType) {
                        case 1:
                            // The limit is parsed from a string resource on every click; a
                            // non-numeric value would throw NumberFormatException here.
                            clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                            clickCount++;
                            // Example with a limit of 3: clicks 1 and 2 open the article at once.
                            // Click 3 resets the counter and tries an ad. If an AdMob ad is loaded
                            // it is shown, and the article opens from onAdClosed. Otherwise a
                            // loaded Audience Network ad is shown and the article opens
                            // immediately. With neither, the article simply opens.
                            if (clickCount == clickLimit) {
                                clickCount = 0;
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                                else if (facebookInterstitialAd.isAdLoaded()) {
                                    facebookInterstitialAd.show();
                                    openArticleInBrowser(item);
                                }
                                else {
                                    openArticleInBrowser(item);
                                }
                            }
                            else {
                                openArticleInBrowser(item);
                            }

                            // A new listener replaces the old one on every click, so onAdClosed
                            // always opens the entry that was just clicked. It also requests the
                            // next AdMob ad.
                            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadInterstitialAd();
                                    openArticleInBrowser(item);
                                }
                            });
                            break;
                        case 2:
                            // Same click-limit logic as case 1, but the action is a title toast
                            // instead of opening a URL.
                            clickLimit = Integer.valueOf(getString(R.string.Click_Count));
                            clickCount++;
                            if (clickCount == clickLimit) {
                                clickCount = 0;
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                                else if (facebookInterstitialAd.isAdLoaded()) {
                                    facebookInterstitialAd.show();
                                    showArticleToast(item);
                                }
                                else {
                                    showArticleToast(item);
                                }
                            }
                            else {
                                showArticleToast(item);
                            }

                            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadInterstitialAd();
                                    showArticleToast(item);
                                }
                            });
                            break;
                    }
                }
                else {
                    // For app entries the name field holds a package id, copied from the moreapps
                    // link column.
                    String appLink = item.getName();
                    PackageManager manager = getPackageManager();
                    Intent intent;
                    try {
                        intent = manager.getLaunchIntentForPackage(appLink);
                        // A package that is not installed gives a null launch intent. Throwing
                        // NameNotFoundException sends that case to the same store fallback as a
                        // real lookup failure.
                        if (intent == null)
                            throw new PackageManager.NameNotFoundException();
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        startActivity(intent);
                    } catch (PackageManager.NameNotFoundException exception) {
                        // The store page opens only once a developer name has been loaded; before
                        // that, a Download_Apps message is shown instead.
                        if (developerName.trim().length() > 0) {
                            Toast.makeText(Listview_Main.this, item.getTitle(), Toast.LENGTH_SHORT).show();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appLink)));
                            }
                        }
                        else
                            Toast.makeText(Listview_Main.this, getString(R.string.Download_Apps), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // First run: with an empty articles table and a network, the download starts with the same
        // timed progress dialog used by the drawer. Without a network, a dialog that cannot be
        // cancelled offers system Settings or closing the app.
        if (isDatabaseEmpty()) {
            if (isNetworkAvailable()) {
                ArticleDownloadTask task = new ArticleDownloadTask();
                try {
                    task.execute("http://apps.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }

                progressDialog = new ProgressDialog(Listview_Main.this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.ic_launcher);
                progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                new Thread(new Runnable() {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };

                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog.getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() > progressDialog.getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Listview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
            else {
                Toast.makeText(this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
                View alertLayout = LayoutInflater.from(this).inflate(R.layout.database_dialog, null, false);
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setView(alertLayout);
                final AlertDialog dialog = alert.create();
                dialog.show();
                dialog.setCancelable(false);
                TextView databaseAppName = alertLayout.findViewById(R.id.Database_AppName);
                String appName = "<b><u>" + getString(R.string.app_name) + "</b></u>";
                databaseAppName.setText(Html.fromHtml(appName));
                TextView startingNotice = alertLayout.findViewById(R.id.Starting_Notice);
                String description = "An Internet connection will be required the first time you use this app."
                        + "<br>"
                        + "The information will be downloaded from the Internet for the first time and saved on your mobile. At the end of the download you can use the app without internet."
                        + "<br><br>"
                        + "Currently your mobile data connection is off. Please reopen the app by turning on the data connection.";
                startingNotice.setText(Html.fromHtml(description));

                Button openInternetButton = alertLayout.findViewById(R.id.Open_Internet);
                openInternetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    }
                });
                Button closeAppButton = alertLayout.findViewById(R.id.Close_App);
                closeAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
        // Fills the list from whatever is stored now. A download started above reloads it again
        // from onPostExecute.
        loadArticles();
        // With execute, AsyncTask runs tasks one at a time on its default serial executor, so
        // these two run after any article download queued above. Each reloads its own fields in
        // onPostExecute.
        if (isNetworkAvailable()) {
            MessageDownloadTask messageTask = new MessageDownloadTask();
            InfoDownloadTask infoTask = new InfoDownloadTask();
            try {
                messageTask.execute("http://apps.example/AndroidApps/Message.php");
                infoTask.execute("http://apps.example/AndroidApps/info.php");
            } catch (Exception e) {
            }
        }
        // Loads the stored values now, so the version check and the promotion dialog below use
        // data from earlier runs rather than from the downloads still in progress.
        loadMessageInfo();
        loadAdsInfo();
        int versionCode = -1;
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Routing emailAddress through a TextView turns a null into an empty string, which the
        // next check replaces with "1".
        TextView textView = new TextView(Listview_Main.this);
        textView.setText(emailAddress);
        String message = textView.getText().toString();
        if (message.isEmpty()) {
            message = "1";
        }
        versionCode = info.versionCode;

        // The stored Email value must be a decimal integer; anything else makes parseInt throw.
        // For example, a stored "7" with versionCode 5 shows the dialog, whose OK button opens the
        // store page for the package id in emailLink.
        if (Integer.parseInt(message) > versionCode) {
            ViewGroup viewGroup = findViewById(android.R.id.content);
            //then we will inflate the custom alert dialog xml that we created
            View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);

            //Now we need an AlertDialog.Builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            //setting the view of the builder to our custom view that we already inflated
            builder.setView(dialogView);

            //finally creating the alert dialog and displaying it
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button button = dialogView.findViewById(R.id.buttonOk);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + emailLink)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + emailLink)));
                    }
                }
            });
            Button cancelButton = dialogView.findViewById(R.id.CancelBtn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }

        // Once "dontShowAgain" is true, onCreate returns here and skips the launch counter, the
        // update prompt and the promotion dialog.
        final SharedPreferences sharedPreferences = getSharedPreferences("appRater", MODE_PRIVATE);
        boolean dontShow = sharedPreferences.getBoolean("dontShowAgain", false);
        if (dontShow) {
            return;
        }
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Counts this launch. For example, a stored 4 becomes 5 and is kept in the editor until
        // one of the apply calls below writes it.
        long launchCount = sharedPreferences.getLong("launchCount", 0) + 1;
        editor.putLong("launchCount", launchCount);
        Long dateFirstLaunch = sharedPreferences.getLong("dateFirstLaunch", 0);
        // A zero first-launch time means this is the first counted launch, or that a dialog below
        // reset the counter, so the current time becomes the new start.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("dateFirstLaunch", dateFirstLaunch);
        }
        if (launchCount >= 2) {
            // The update prompt needs at least two launches and at least seven days since the
            // stored start time. For example, a second launch eight days after the first
            // qualifies, and a second launch two days later does not.
            if (System.currentTimeMillis() >= dateFirstLaunch + AlarmManager.INTERVAL_DAY*7) {
                if (isNetworkAvailable()) {
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    //then we will inflate the custom alert dialog xml that we created
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.database_update_dialog, viewGroup, false);

                    //Now we need an AlertDialog.Builder object
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    //setting the view of the builder to our custom view that we already inflated
                    builder.setView(dialogView);

                    //finally creating the alert dialog and displaying it
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    Button updateButton = dialogView.findViewById(R.id.buttonOk);
                    updateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same download and timed progress flow as the drawer's update
                            // item. Both counters are then reset, so another week and two launches
                            // must pass before the prompt returns.
                            ArticleDownloadTask task = new ArticleDownloadTask();
                            try {
                                task.execute("http://apps.example/AndroidApps/email_reader.php");
                            } catch (Exception e) {
                            }

                            progressDialog = new ProgressDialog(Listview_Main.this);
                            progressDialog.setTitle("Downloading Database");
                            progressDialog.setIcon(R.drawable.ic_launcher);
                            progressDialog.setMessage(Html.fromHtml(getString(R.string.Download_Data)));
                            progressDialog.setIndeterminate(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            new Thread(new Runnable() {
                                Handler handler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        progressDialog.incrementProgressBy(1);
                                    }
                                };

                                public void run() {
                                    try {
                                        while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog.getMax()) {
                                            Thread.sleep(1300);
                                            handler.sendMessage(handler.obtainMessage());
                                            if (progressDialog.getProgress() > progressDialog.getMax()) {
                                                progressDialog.dismiss();
                                                Toast.makeText(Listview_Main.this, "Database Update Complete", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }).start();

                            editor.putLong("launchCount", 0);
                            editor.putLong("dateFirstLaunch", 0);
                            editor.apply();
                            alertDialog.dismiss();
                        }
                    });
                    Button cancelButton = dialogView.findViewById(R.id.CancelBtn);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            editor.putLong("launchCount", 0);
                            editor.putLong("dateFirstLaunch", 0);
                            editor.apply();
                        }
                    });
                }
                else {
                    // Without a network the prompt is skipped, but the counters are still reset,
                    // which restarts the seven-day wait.
                    editor.putLong("launchCount", 0);
                    editor.putLong("dateFirstLaunch", 0);
                    editor.apply();
                }
            }
        }
        // Writes whatever the editor holds. A reset made just above overwrites the incremented
        // count in the same editor, while the local launchCount used below keeps the incremented
        // value.
        editor.apply();
        // From the sixth counted launch on, the promotion dialog appears if the promoted package
        // (adsAppLink) has no launch intent, meaning it is not installed, and a developer name is
        // known.
        if (launchCount > 5) {
            try {
                Intent intent = manager.getLaunchIntentForPackage(adsAppLink);
                if (intent == null)
                    throw new PackageManager.NameNotFoundException();
            } catch (PackageManager.NameNotFoundException e) {
                if (developerName.length() > 0) {
                    View adsLayout = LayoutInflater.from(this).inflate(R.layout.ads_dialog, null, false);

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setView(adsLayout);

                    final AlertDialog adsDialog = alert.create();
                    adsDialog.show();

                    TextView DescriptionTitle = adsLayout.findViewById(R.id.Ads_AppName);
                    DescriptionTitle.setText(adsAppName);

                    WebView DescriptionText = adsLayout.findViewById(R.id.Ads_AppDes);
                    DescriptionText.getSettings().setSupportZoom(true);
                    DescriptionText.getSettings().setBuiltInZoomControls(true);
                    DescriptionText.getSettings().setDomStorageEnabled(true);
                    DescriptionText.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

                    // The description is treated as HTML, wrapped in a justified div and loaded
                    // with no base URL.
                    String description = "<div style=\"text-align: justify\">" + adsAppDescription + "</div>";
                    DescriptionText.loadDataWithBaseURL(null, description, "text/html", "utf-8", null);

                    Button okBtn = adsLayout.findViewById(R.id.buttonOk);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adsAppLink)));
                            } catch (ActivityNotFoundException exe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ adsAppLink)));
                            }
                            // Both Install and Remind reset only the launch count, so the dialog
                            // returns after another six launches, while the start time for the
                            // update prompt stays as it is.
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            adsDialog.dismiss();
                        }
                    });

                    Button Remind = adsLayout.findViewById(R.id.RemindBtn);
                    Remind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editor.putLong("launchCount", 0);
                            editor.apply();
                            adsDialog.dismiss();
                        }
                    });
                }
            }
        }
        editor.apply();
    }



    /**
     * Inflates the search menu and filters the list live. Each text change rebuilds entries from
     * articles whose maintitle or maindes contains the query; more-apps entries are not included
     * in the filtered list. Clearing the query restores the full list and hides the keyboard.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem m_item = menu.findItem(R.id.action_search);
        SearchView SV = (SearchView) m_item.getActionView();
        SV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String query) {
                titles.clear();
                images.clear();
                entries.clear();
                // The query is passed as a bound LIKE argument. For example, "mail" becomes
                // "%mail%" and matches any title or description containing it. Characters like %
                // or _ typed by the user still act as wildcards.
                String pattern = "%" + query + "%";
                Cursor articles = articlesDb.rawQuery("SELECT * FROM articles WHERE maintitle LIKE ? OR maindes LIKE ?", new String[]{pattern, pattern});
                int sTitle = articles.getColumnIndex("maintitle");
                int sImage = articles.getColumnIndex("mainimage");
                int sShortText = articles.getColumnIndex("mainsh");
                int sDescription = articles.getColumnIndex("maindes");
                if (articles.moveToFirst()) {
                    titles.clear();
                    images.clear();
                    shortTexts.clear();
                    descriptions.clear();
                    entries.clear();
                    do {
                        String s_title = articles.getString(sTitle);
                        String s_image = articles.getString(sImage);
                        String s_shortText = articles.getString(sShortText);
                        String s_description = articles.getString(sDescription);
                        // Same first-title-wins deduplication as loadArticles, with results in the
                        // table's natural order instead of mainsort.
                        if (!titles.contains(s_title)) {
                            titles.add(s_title);
                            images.add(s_image);
                            shortTexts.add(s_shortText);
                            descriptions.add(s_description);
                        }
                    } while (articles.moveToNext());
                }
                articles.close();
                for (int i = 0; i < titles.size(); i++) {
                    ListEntry article = new ListEntry();
                    article.setTitle(titles.get(i));
                    article.setImage(images.get(i));
                    article.setSectionHeader(shortTexts.get(i));
                    article.setDescription(descriptions.get(i));
                    article.setType(1);
                    entries.add(article);
                }
                listAdapter.notifyDataSetChanged();

                // An empty query first matches every row through "%%", and then loadArticles
                // rebuilds the sorted list including the more-apps entries.
                if (query.length() == 0) {
                    entries.clear();
                    loadArticles();
                    hideKeyboard(Listview_Main.this);
                }

                // Returning false leaves the SearchView's default handling in place; all filtering
                // already happened above.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    /**
     * adView exists only if the Audience Network banner failed over to AdMob. Both Audience
     * Network ads are always created in onCreate, so they are released unconditionally before the
     * superclass call.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        facebookBannerAd.destroy();
        facebookInterstitialAd.destroy();

        super.onDestroy();
    }

    /**
     * The toolbar's download action repeats the drawer's update flow with a different icon and
     * message. The loop here dismisses when progress equals the maximum, while ArticleDownloadTask
     * dismisses when the download ends. Every item, handled or not, is then passed to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.download) {
            if (!isNetworkAvailable()) {
                Toast.makeText(this, "Please Turn On Mobile Data or WIFI", Toast.LENGTH_SHORT).show();
            }
            else {
                ArticleDownloadTask task = new ArticleDownloadTask();
                try {
                    task.execute("http://apps.example/AndroidApps/email_reader.php");
                } catch (Exception e) {
                }
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Downloading Database");
                progressDialog.setIcon(R.drawable.icon);
                String message = getString(R.string.Download_Data);

                progressDialog.setMessage(Html.fromHtml(message));
                progressDialog.setIndeterminate(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();

                new Thread(new Runnable() {
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            progressDialog.incrementProgressBy(1);
                        }
                    };

                    public void run() {
                        try {
                            while (progressDialog.isShowing() && progressDialog.getProgress() < progressDialog.getMax()) {
                                Thread.sleep(1300);
                                handler.sendMessage(handler.obtainMessage());
                                if (progressDialog.getProgress() == progressDialog.getMax()) {
                                    progressDialog.dismiss();
                                    Toast.makeText(Listview_Main.this, "Database Updated", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the fallback AdMob banner only if it was created.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    /**
     * Resumes the fallback AdMob banner, if any, after the superclass resume.
     */
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Downloads the promotion data and replaces InfoDB with it, then refreshes the promotion
     * fields on the UI thread.
     */
    public class InfoDownloadTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends one form-encoded admin parameter by POST and joins the response lines without
         * separators. The result is expected to be JSON with an integer "success" and a "details"
         * array. When success is 1, all rows are deleted and one row is inserted per details
         * object, inside a single transaction. A JSONException returns before
         * setTransactionSuccessful, so endTransaction rolls the deletion back and the old rows
         * stay. IOException returns null. Any other success value commits with no change.
         */
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("POST");
                httpConnection.setDoInput(true);
                httpConnection.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String query = builder.build().getEncodedQuery();
                OutputStream os = httpConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                httpConnection.connect();
                Log.d("TAG", "Started");

                InputStream is = new BufferedInputStream(httpConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder total = new StringBuilder();

                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                r.close();
                httpConnection.disconnect();
                JSONObject jsonObj;
                String result = total.toString();
                Log.d("TAG", "Download completed");
                infoDb.beginTransaction();
                try {

                    jsonObj = new JSONObject(result);
                    int success = jsonObj.getInt("success");
                    if (success == 1) {
                        JSONArray details = jsonObj.getJSONArray("details");
                        infoDb.execSQL("DELETE FROM InfoDB");
                        // An empty details array commits the deletion, so the table is left empty
                        // and loadAdsInfo will keep the previous field values.
                        if (details.length() < 1) {
                            infoDb.setTransactionSuccessful();
                            return result;
                        }
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject detailsObj = details.getJSONObject(i);

                            String Ads_AppName = detailsObj.getString("Ads_AppName");
                            String Ads_AppLink = detailsObj.getString("Ads_AppLink");
                            String Ads_AppDes = detailsObj.getString("Ads_AppDes");
                            String Ads_Extra = detailsObj.getString("Ads_Extra");
                            String Extra1 = detailsObj.getString("Extra1");
                            String Extra2 = detailsObj.getString("Extra2");
                            String Extra3 = detailsObj.getString("Extra3");
                            String Extra4 = detailsObj.getString("Extra4");
                            String Extra5 = detailsObj.getString("Extra5");
                            String Extra6 = detailsObj.getString("Extra6");
                            String Extra7 = detailsObj.getString("Extra7");
                            String Extra8 = detailsObj.getString("Extra8");
                            String Extra9 = detailsObj.getString("Extra9");
                            String Extra10 = detailsObj.getString("Extra10");
                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");
                            // One statement is compiled per row. The 14 binds follow the column
                            // order of the INSERT; getString on a missing key throws JSONException
                            // and rolls back the whole batch.
                            SQLiteStatement stmt = infoDb.compileStatement("INSERT INTO InfoDB (Ads_AppName, Ads_AppLink, Ads_AppDes, Ads_Extra, Extra1, Extra2, Extra3, Extra4, Extra5, Extra6, Extra7, Extra8, Extra9, Extra10) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            stmt.bindString(1, Ads_AppName);
                            stmt.bindString(2, Ads_AppLink);
                            stmt.bindString(3, Ads_AppDes);
                            stmt.bindString(4, Ads_Extra);
                            stmt.bindString(5, Extra1);
                            stmt.bindString(6, Extra2);
                            stmt.bindString(7, Extra3);
                            stmt.bindString(8, Extra4);
                            stmt.bindString(9, Extra5);
                            stmt.bindString(10, Extra6);
                            stmt.bindString(11, Extra7);
                            stmt.bindString(12, Extra8);
                            stmt.bindString(13, Extra9);
                            stmt.bindString(14, Extra10);
                            stmt.execute();

                            Log.d("TAG", "Save completed");
                        }

                    }

                    infoDb.setTransactionSuccessful();
                } catch (JSONException e) {
                    return result;
                } finally {
                    infoDb.endTransaction();
                }

                return result;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread whatever the outcome and re-reads InfoDB, so the fields reflect
         * the last committed rows.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadAdsInfo();
        }
    }

    /**
     * Downloads the developer and version message data into tMessageDB, then refreshes
     * developerName, emailAddress and emailLink.
     */
    public class MessageDownloadTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uses the same POST, read and transaction pattern as InfoDownloadTask. When success is 1,
         * the table is cleared and refilled from the five fields of each details object, and a
         * JSON error rolls everything back. IOException returns null, and other success values
         * commit with no change.
         */
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("POST");
                httpConnection.setDoInput(true);
                httpConnection.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String query = builder.build().getEncodedQuery();
                OutputStream os = httpConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                httpConnection.connect();

                Log.d("TAG", "Started");
                InputStream is = new BufferedInputStream(httpConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                r.close();
                httpConnection.disconnect();

                String result = total.toString();
                Log.d("TAG", "Download completed");
                JSONObject jsonObj;
                messageDb.beginTransaction();
                try {
                    jsonObj = new JSONObject(result);
                    int success = jsonObj.getInt("success");
                    if (success == 1) {
                        JSONArray details = jsonObj.getJSONArray("details");
                        messageDb.execSQL("DELETE FROM tMessageDB");

                        if (details.length() < 1) {
                            messageDb.setTransactionSuccessful();
                            return result;
                        }
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject detailsObj = details.getJSONObject(i);

                            // These locals shadow the activity fields of the same name; the fields
                            // change only when loadMessageInfo runs in onPostExecute.
                            String developerName = detailsObj.getString("Developer_Name");
                            String welcomeMessage = detailsObj.getString("Welcome_Message");
                            String demo = detailsObj.getString("Demo");
                            String email = detailsObj.getString("Email");
                            String emailLink = detailsObj.getString("Email_link");
                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");
                            SQLiteStatement stmt = messageDb.compileStatement("INSERT INTO tMessageDB (developer_name,welcome_message,demo, Email, Email_link) VALUES (?,?,?,?,?)");
                            stmt.bindString(1, developerName);
                            stmt.bindString(2, welcomeMessage);
                            stmt.bindString(3, demo);
                            stmt.bindString(4, email);
                            stmt.bindString(5, emailLink);
                            stmt.execute();

                            Log.d("TAG", "Save completed");
                        }

                    }

                    messageDb.setTransactionSuccessful();
                } catch (JSONException e) {
                    return result;
                } finally {
                    messageDb.endTransaction();
                }

                return result;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Re-reads tMessageDB on the UI thread. The version check in onCreate has already run, so
         * new values affect only later launches and clicks.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadMessageInfo();
        }
    }

    /**
     * Downloads all articles, replaces the articles table and refreshes the list, ending the
     * progress dialog with a success or failure toast.
     */
    public class ArticleDownloadTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uses the same POST and read steps as the other tasks, but returns null, and so reports
         * failure, when success is not 1, when any JSON key is missing, or when a sort id is not a
         * number. In the last two cases the transaction is not marked successful, so the earlier
         * delete and inserts roll back and the old articles remain.
         */
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                httpConnection.setRequestMethod("POST");
                httpConnection.setDoInput(true);
                httpConnection.setDoOutput(true);
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("admin", "YOUR_ADMIN_KEY");
                String query = builder.build().getEncodedQuery();
                OutputStream os = httpConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                httpConnection.connect();
                Log.d("TAG", "Started");

                InputStream is = new BufferedInputStream(httpConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(is));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                r.close();
                httpConnection.disconnect();

                String result = total.toString();
                Log.d("TAG", "Download completed");
                JSONObject jsonObj;
                articlesDb.beginTransaction();
                try {
                    jsonObj = new JSONObject(result);
                    int success = jsonObj.getInt("success");
                    if (success == 1) {
                        JSONArray details = jsonObj.getJSONArray("details");
                        articlesDb.execSQL("DELETE FROM articles");


                        // An empty details array still commits the delete and returns the
                        // response. The caller then reports "Update Completed" with an empty
                        // table.
                        if (details.length() < 1) {
                            articlesDb.setTransactionSuccessful();
                            return result;
                        }
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject detailsObj = details.getJSONObject(i);

                            String mainTitle = detailsObj.getString("Maintitle");
                            String mainTitleBangla = detailsObj.getString("MaintitleBangla");
                            String mainShortTextBangla = detailsObj.getString("Mainshbangla");

                            String suboneTitle = detailsObj.getString("Subonetitle");
                            String suboneTitleBangla = detailsObj.getString("SubonetitleBangla");
                            String suboneShortTextBangla = detailsObj.getString("Suboneshbangla");
                            String suboneShortText = detailsObj.getString("Subonesh");
                            String subtwoTitle = detailsObj.getString("Subtwotitle");
                            String subtwoTitleBangla = detailsObj.getString("SubtwotitleBangla");
                            String subtwoShortTextBangla = detailsObj.getString("Subtwoshbangla");
                            String subtwoShortText = detailsObj.getString("Subtwosh");

                            String subthreeTitle = detailsObj.getString("Subthreetitle");
                            String subthreeImage = detailsObj.getString("Subthreeimage");
                            String subthreeShortText = detailsObj.getString("Subthreesh");
                            String subthreeTitleBangla = detailsObj.getString("Subthreetitlebangla");
                            String subthreeShortTextBangla = detailsObj.getString("Subthreeshbangla");

                            String subfourTitle = detailsObj.getString("Subfourtitle");
                            String subfourImage = detailsObj.getString("Subfourimage");
                            String subfourShortText = detailsObj.getString("Subfoursh");
                            String subfourTitleBangla = detailsObj.getString("Subfourtitlebangla");
                            String subfourShortTextBangla = detailsObj.getString("Subfourshbangla");

                            String subfiveTitle = detailsObj.getString("Subfivetitle");
                            String subfiveImage = detailsObj.getString("Subfiveimage");
                            String subfiveShortText = detailsObj.getString("Subfivesh");
                            String subfiveTitleBangla = detailsObj.getString("Subfivetitlebangla");
                            String subfiveShortTextBangla = detailsObj.getString("Subfiveshbangla");
                            String sectionHeader = detailsObj.getString("Sectionheader");
                            String name = detailsObj.getString("Name");
                            String mobOne = detailsObj.getString("Mobone");
                            String telephone = detailsObj.getString("Telephone");
                            String fax = detailsObj.getString("Fax");
                            String email = detailsObj.getString("Email");
                            String mainImage = detailsObj.getString("Mainimage");
                            String suboneImage = detailsObj.getString("Suboneimage");
                            String subtwoImage = detailsObj.getString("Subtwoimage");
                            String finalImage = detailsObj.getString("Finalimage");
                            String mainShortText = detailsObj.getString("Mainsh");
                            String nameBangla = detailsObj.getString("Namebangla");
                            String sectionHeaderBangla = detailsObj.getString("Sectionheaderbangla");

                            String mainDes = detailsObj.getString("Maindescription");
                            String suboneDes = detailsObj.getString("Subonedescription");
                            String subtwoDes = detailsObj.getString("Subtwodescription");
                            String subthreeDes = detailsObj.getString("Subthreedescription");
                            String subfourDes = detailsObj.getString("Subfourdescription");
                            String subfiveDes = detailsObj.getString("Subfivedescription");
                            String finalDes = detailsObj.getString("FinalDescription");
                            // The six sort ids arrive as strings; Long.valueOf throws
                            // NumberFormatException for text such as "" and rolls back the whole
                            // batch.
                            long mainIdManual = Long.valueOf(detailsObj.getString("Mainidmanual"));
                            long suboneIdManual = Long.valueOf(detailsObj.getString("Suboneidmanual"));
                            long subtwoIdManual = Long.valueOf(detailsObj.getString("Subtwoidmanual"));
                            long subthreeIdManual = Long.valueOf(detailsObj.getString("Subthreeidmanual"));
                            long subfourIdManual = Long.valueOf(detailsObj.getString("Subfouridmanual"));
                            long subfiveIdManual = Long.valueOf(detailsObj.getString("Subfiveidmanual"));

                            Log.d("TAG", "Json Read completed");
                            Log.d("TAG", "Save started");
                            SQLiteStatement stmt = articlesDb.compileStatement("INSERT INTO articles (maintitle,subonetitle,subtwotitle,subonesh,subtwosh,sectionheader,name,mobone,telephone,email,fax,mainimage,suboneimage,subtwoimage,finalimage,mainsh,subthreetitle,subthreeimage,subthreesh,subfourtitle,subfourimage,subfoursh,subfivetitle,subfiveimage,subfivesh,mainsort,subonesort,subtwosort,subthreesort,subfoursort,subfivesort,mainbdtt,mainbdsh,onebdtt,onebdsh,twobdtt,twobdsh,threebdtt,threebdsh,fourbdtt,fourbdsh,fivebdtt,fivebdsh,namebd,finalbdsh,maindes,onedes,twodes,threedes,fourdes,fivedes,finaldes) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                            // Bind positions 1-25 are text fields, 26-31 are the sort ids
                            // (mainsort orders the list), 32-45 are the Bangla fields in the bd
                            // columns, and 46-52 are the descriptions. Changing the INSERT column
                            // list requires renumbering these to match.
                            stmt.bindString(1, mainTitle);
                            stmt.bindString(2, suboneTitle);
                            stmt.bindString(3, subtwoTitle);
                            stmt.bindString(4, suboneShortText);
                            stmt.bindString(5, subtwoShortText);
                            stmt.bindString(6, sectionHeader);
                            stmt.bindString(7, name);
                            stmt.bindString(8, mobOne);
                            stmt.bindString(9, telephone);
                            stmt.bindString(10, email);
                            stmt.bindString(11, fax);
                            stmt.bindString(12, mainImage);
                            stmt.bindString(13, suboneImage);
                            stmt.bindString(14, subtwoImage);
                            stmt.bindString(15, finalImage);
                            stmt.bindString(16, mainShortText);
                            stmt.bindString(17, subthreeTitle);
                            stmt.bindString(18, subthreeImage);
                            stmt.bindString(19, subthreeShortText);
                            stmt.bindString(20, subfourTitle);
                            stmt.bindString(21, subfourImage);
                            stmt.bindString(22, subfourShortText);
                            stmt.bindString(23, subfiveTitle);
                            stmt.bindString(24, subfiveImage);
                            stmt.bindString(25, subfiveShortText);
                            stmt.bindLong(26, mainIdManual);
                            stmt.bindLong(27, suboneIdManual);
                            stmt.bindLong(28, subtwoIdManual);
                            stmt.bindLong(29, subthreeIdManual);
                            stmt.bindLong(30, subfourIdManual);
                            stmt.bindLong(31, subfiveIdManual);

                            stmt.bindString(32, mainTitleBangla);
                            stmt.bindString(33, mainShortTextBangla);
                            stmt.bindString(34, suboneTitleBangla);
                            stmt.bindString(35, suboneShortTextBangla);
                            stmt.bindString(36, subtwoTitleBangla);
                            stmt.bindString(37, subtwoShortTextBangla);
                            stmt.bindString(38, subthreeTitleBangla);
                            stmt.bindString(39, subthreeShortTextBangla);
                            stmt.bindString(40, subfourTitleBangla);
                            stmt.bindString(41, subfourShortTextBangla);
                            stmt.bindString(42, subfiveTitleBangla);
                            stmt.bindString(43, subfiveShortTextBangla);
                            stmt.bindString(44, nameBangla);
                            stmt.bindString(45, sectionHeaderBangla);

                            stmt.bindString(46, mainDes);
                            stmt.bindString(47, suboneDes);
                            stmt.bindString(48, subtwoDes);
                            stmt.bindString(49, subthreeDes);
                            stmt.bindString(50, subfourDes);
                            stmt.bindString(51, subfiveDes);
                            stmt.bindString(52, finalDes);
                            stmt.execute();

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

                return result;
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * Runs on the UI thread after the background work: it reloads the list from the table and
         * dismisses the current progress dialog. Every caller assigns progressDialog right after
         * execute in the same UI-thread handler, so it is set by now. A null result means the
         * download or the save failed.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadArticles();
            progressDialog.dismiss();
            Toast.makeText(Listview_Main.this, result == null ? "Update Failed" : "Update Completed", Toast.LENGTH_SHORT).show();
        }
    }
}
