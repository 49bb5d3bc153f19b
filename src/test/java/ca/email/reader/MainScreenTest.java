/*
 * Drives the grid and list main screens with Robolectric to check the behaviour of each: tapping
 * an entry opens its link or only toasts its title, search filters rows, the options and drawer
 * menus download, delete, switch layout, share, send and exit, and the banner area holds its ads.
 * Each test builds a fresh screen with launch() and reads results back through shared AppTest
 * helpers: started() for the Intent a tap started, or null, rows() for the listed titles, and
 * count() and database() for the local SQLite tables. Expected rows come from StartTest.MAIN, so
 * both classes rely on the same first download.
 */
package ca.email.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.internal.Gridview_Main;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import kotlin.io.apps.Listview_Main;
import kotlin.io.apps.MoreApps_Listview;
import kotlin.sequences.About_Developer;
import kotlin.sequences.Main_Activity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Gridview_Main and Listview_Main: entries, search, menus, drawer and ads. */
public class MainScreenTest extends AppTest {

    @Test
    public void entryWithoutSubEntriesOpensItsLinkElseShowsItsTitle() {
        Gridview_Main grid = launch();
        // Row 0 has no sub-entries, so one tap both toasts its title and starts an ACTION_VIEW
        // Intent for its link.
        clickRow(grid, R.id.Main_Gridview, 0);
        assertEquals("Gmail", ShadowToast.getTextOfLatestToast());
        Intent tab = started();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://mail.google.com/", tab.getDataString());

        // Row 3 starts nothing, so only its title toast shows and started() gives null.
        clickRow(grid, R.id.Main_Gridview, 3);
        assertEquals("Bangladesh Mail", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void clickCountthClickOpensDirectlyWhenNoInterstitialIsLoaded() {
        Gridview_Main grid = launch();
        // Click_Count is read from resources so the loop taps exactly up to the point where the
        // screen would try an interstitial.
        int clickCount = Integer.parseInt(grid.getString(R.string.Click_Count));
        for (int i = 1; i <= clickCount; i++) {
            clickRow(grid, R.id.Main_Gridview, 1);
            assertEquals("click " + i, "https://mail.yahoo.com/", started().getDataString());
        }
        // With no interstitial loaded, the Click_Count-th tap still opens the link and resets the
        // counter. For example, with a count of 3, taps 1 to 3 each open the link and clickCounter
        // ends at 0.
        assertEquals(0, grid.clickCounter);
    }

    @Test
    public void moreAppsRowsEndTheListAndLaunchOrOfferTheApp() {
        // MoreApps_Listview is built first so that the main list ends with the app rows checked
        // below.
        Robolectric.buildActivity(MoreApps_Listview.class).setup();
        Gridview_Main grid = launch();
        List<String> rows = rows(grid, R.id.Main_Gridview);
        // subList(4, 8) takes rows 4 to 7: the last of the five main entries, then three app rows.
        assertEquals(Arrays.asList("Yandex Mail", "Email Reader", "Contacts Reader", "Phone Directory"), rows.subList(4, 8));

        // Row 5 is this app, so it starts Main_Activity directly. Row 6 is another app, which
        // toasts its title and opens its market details page.
        clickRow(grid, R.id.Main_Gridview, 5);
        assertEquals(Main_Activity.class.getName(), started().getComponent().getClassName());
        clickRow(grid, R.id.Main_Gridview, 6);
        assertEquals("Contacts Reader", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=ca.email.contacts", started().getDataString());
    }

    @Test
    public void searchFiltersTitlesAndDescriptionsAndEmptyTextRestores() {
        Gridview_Main grid = launch();
        // The query also matches descriptions: "companies" appears in no title, yet it finds row
        // 3.
        search(grid, "yahoo");
        assertEquals(Arrays.asList("Yahoo Mail"), rows(grid, R.id.Main_Gridview));
        search(grid, "companies");
        assertEquals(Arrays.asList("Bangladesh Mail"), rows(grid, R.id.Main_Gridview));
        // An empty query brings back every main entry in the original order.
        search(grid, "");
        assertEquals(StartTest.MAIN, rows(grid, R.id.Main_Gridview));
    }

    @Test
    public void downloadItemAndDrawerUpdateFetchTheDatabaseAgain() throws Exception {
        Gridview_Main grid = launch();
        // One row is deleted first, so seeing it again proves the download fetched the data anew.
        database("Articles").execSQL("DELETE FROM articles WHERE maintitle = 'Gmail'");
        // Threads that are already running are recorded, so only threads started by this download
        // are checked afterwards.
        Set<Thread> running = progressThreads();
        shadowOf(grid).clickMenuItem(R.id.download);
        settle();
        assertEquals(StartTest.MAIN, rows(grid, R.id.Main_Gridview));
        // The wait gives the progress thread time to end after its dialog closes. A thread still
        // inside a Gridview_Main inner run() after this would fail the check.
        Thread.sleep(1500);
        Set<Thread> progress = progressThreads();
        progress.removeAll(running);
        assertTrue("the progress thread ends with its dialog", progress.isEmpty());

        database("Articles").execSQL("DELETE FROM articles WHERE maintitle = 'Gmail'");
        // The drawer's update item refetches the same way and ends with the completion toast.
        drawer(grid, R.id.Database_Update);
        settle();
        assertEquals(StartTest.MAIN, rows(grid, R.id.Main_Gridview));
        assertEquals("Update Completed", ShadowToast.getTextOfLatestToast());

        // With no network, the update item only toasts and leaves nothing queued on the background
        // executor.
        wifi(false);
        drawer(grid, R.id.Database_Update);
        assertEquals("Please Turn On Mobile Data or WIFI", ShadowToast.getTextOfLatestToast());
        assertFalse(background.hasQueuedTasks());
    }

    @Test
    public void deleteClearsArticlesAndSavesAndRestarts() {
        Gridview_Main grid = launch();
        // A saved row is added so the test checks that the delete clears the saves table too, not
        // only articles.
        database("Saves").execSQL("INSERT INTO saves (name) VALUES ('Gmail')");
        drawer(grid, R.id.Database_Delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted until the positive button is pressed. Idling the main looper then
        // lets the deletion and the restart run.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, count("Articles", "articles"));
        assertEquals(0, count("Saves", "saves"));
        // After deleting, the screen starts Main_Activity again, passes the Developer_Name extra,
        // and finishes itself.
        Intent restart = started();
        assertEquals(Main_Activity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Email Reader Team", restart.getStringExtra("Developer_Name"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void deleteWithNothingStoredSaysSo() {
        // Going offline before the first launch leaves no tables filled, so the delete item has
        // nothing to confirm and only toasts.
        wifi(false);
        Gridview_Main grid = launch();
        drawer(grid, R.id.Database_Delete);
        assertEquals("No Database Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fab2SwitchesBetweenGridAndList() {
        Gridview_Main grid = launch();
        // fab2 toggles the layout. From the grid it stores "Bangla" under State in Mypref and
        // opens Listview_Main; from the list it stores "English" and opens the grid again.
        click(grid.getWindow().getDecorView(), R.id.fab2);
        Listview_Main list = follow(grid);
        assertEquals("Bangla", state());
        assertTrue(grid.isFinishing());
        click(list.getWindow().getDecorView(), R.id.fab2);
        assertEquals(Gridview_Main.class.getName(), started().getComponent().getClassName());
        assertEquals("English", state());
    }

    @Test
    public void moreAppsGoesToTheDeveloperOrToTheAppList() {
        Gridview_Main grid = launch();
        // With Message data stored, Nav_More opens the market search for the publisher.
        drawer(grid, R.id.Nav_More);
        assertEquals("market://search?q=pub:Email Reader Team", started().getDataString());

        // With the Message table emptied and no network, the fab opens MoreApps_Listview instead,
        // and an app row only toasts Download_Apps without starting anything.
        database("Message").execSQL("DELETE FROM tMessageDB");
        wifi(false);
        Robolectric.buildActivity(MoreApps_Listview.class).setup();
        grid = launch();
        click(grid.getWindow().getDecorView(), R.id.fab);
        assertEquals(MoreApps_Listview.class.getName(), started().getComponent().getClassName());
        clickRow(grid, R.id.Main_Gridview, 6);
        assertEquals(grid.getString(R.string.Download_Apps), ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        Gridview_Main grid = launch();
        drawer(grid, R.id.Nav_About);
        // follow() gives the About_Developer screen that Nav_About started, so its views can be
        // read.
        About_Developer about = follow(grid);
        assertEquals("About", about.getSupportActionBar().getTitle().toString());
        assertEquals("Version 1.0", ((android.widget.TextView) about.findViewById(R.id.Version)).getText().toString());
    }

    @Test
    public void drawerLinksAndExit() {
        Gridview_Main grid = launch();
        drawer(grid, R.id.Privacy_Policy);
        assertEquals("http://content-host.example/privacy_policy.html", started().getDataString());
        drawer(grid, R.id.Nav_Update);
        assertEquals("market://details?id=ca.email.reader", started().getDataString());
        drawer(grid, R.id.Nav_Share);
        // Share and send go through a chooser, so the Intent they build sits in the EXTRA_INTENT
        // extra of the started one.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=ca.email.reader"));
        drawer(grid, R.id.Nav_Send);
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The attachment is passed as a content Uri.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        drawer(grid, R.id.Nav_Exit);
        // dialogWith finds the showing dialog that holds the given view; BtnNo closes it and keeps
        // the screen.
        Dialog exit = dialogWith(R.id.BtnNo);
        click(exit.getWindow().getDecorView(), R.id.BtnNo);
        assertFalse(exit.isShowing());

        // With the drawer open, Back only closes the drawer and shows no exit dialog.
        DrawerLayout drawer = grid.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        grid.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // Robolectric does not draw: let the closing slide finish
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(dialogWith(R.id.BtnYes));

        // With the drawer closed, Back shows the exit dialog. Rate opens the store page while the
        // dialog stays open, and Yes finishes the screen.
        grid.onBackPressed();
        exit = dialogWith(R.id.BtnRate);
        click(exit.getWindow().getDecorView(), R.id.BtnRate);
        assertEquals("market://details?id=ca.email.reader", started().getDataString());
        click(exit.getWindow().getDecorView(), R.id.BtnYes);
        assertTrue(grid.isFinishing());
    }

    @Test
    public void facebookBannerErrorBringsUpTheAdMobBanner() {
        Gridview_Main grid = launch();
        // The Facebook AdView placed in FB_BannerAds reports a load error on the main looper, and
        // the AdMob adView is then expected to be visible.
        LinearLayout facebook = grid.findViewById(R.id.FB_BannerAds);
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, grid.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void listScreenOpensLinksSearchesAndDeletes() throws Exception {
        // Storing "Bangla" makes launch() give the list screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putString("State", "Bangla").commit();
        Listview_Main list = launch();
        assertEquals(View.VISIBLE, list.findViewById(R.id.adView).getVisibility());
        clickRow(list, R.id.Main_ListView, 2);
        assertEquals("https://outlook.live.com/", started().getDataString());
        search(list, "outlook");
        assertEquals(Arrays.asList("Outlook"), rows(list, R.id.Main_ListView));
        search(list, "");
        assertEquals(StartTest.MAIN, rows(list, R.id.Main_ListView));
        drawer(list, R.id.Nav_Send);
        assertEquals("content", started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        // A reply whose last id is not a number makes the download fail, and the seven stored rows
        // stay.
        serve("email_reader.json", lastIdNotANumber());
        shadowOf(list).clickMenuItem(R.id.download);
        settle();
        assertEquals(7, count("Articles", "articles"));
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());

        // The same fallback as on the grid: with no Message rows and no network, the fab opens
        // MoreApps_Listview.
        database("Message").execSQL("DELETE FROM tMessageDB");
        wifi(false);
        list = launch();
        click(list.getWindow().getDecorView(), R.id.fab);
        assertEquals(MoreApps_Listview.class.getName(), started().getComponent().getClassName());
        wifi(true);

        // The list's delete also confirms first, then clears articles, restarts Main_Activity and
        // finishes the screen.
        drawer(list, R.id.Database_Delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, count("Articles", "articles"));
        assertEquals(Main_Activity.class.getName(), started().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /** The live threads that step a download's progress dialog on the main screen. */
    private static Set<Thread> progressThreads() {
        // Threads are compared by identity in the HashSet, so a caller can remove an earlier
        // snapshot and keep only the new threads.
        Set<Thread> threads = new HashSet<>();
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                // The "$" prefix matches only nested or anonymous classes of Gridview_Main, so the
                // activity's own methods never count.
                if (frame.getClassName().startsWith(Gridview_Main.class.getName() + "$") && frame.getMethodName().equals("run")) {
                    threads.add(thread);
                }
            }
        });
        return threads;
    }

    private static String state() {
        // Gives null while no layout switch has stored a State.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("State", null);
    }
}
