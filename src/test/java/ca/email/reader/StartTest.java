/*
 * Checks the app's start with Robolectric: which main screen the stored State selects, the first
 * download and the ways it can fail, the offline prompt, and the Message and Info tables together
 * with the dialogs built from them. MAIN, the titles listed after the first download, is shared
 * with MainScreenTest. Replies are replaced with serve() before a launch or download, and results
 * are read back through the rows, count and dialogWith helpers from AppTest.
 */
package ca.email.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.design.internal.Gridview_Main;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import kotlin.io.apps.Listview_Main;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The start, the first download, and what the start downloads and offers besides. */
public class StartTest extends AppTest {

    /**
     * These are the five titles listed in order after the first download; the articles table holds
     * seven rows, so two stored rows are not among them.
     */
    static final List<String> MAIN = Arrays.asList("Gmail", "Yahoo Mail", "Outlook", "Bangladesh Mail", "Yandex Mail");

    @Test
    public void launcherOpensTheMainScreenOfTheStoredLanguage() {
        // With no State stored the launcher opens the grid; "Bangla" switches it to the list,
        // which shows the same rows.
        assertTrue(launch() instanceof Gridview_Main);
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putString("State", "Bangla").commit();
        Listview_Main list = launch();
        assertEquals(MAIN, rows(list, R.id.Main_ListView));
    }

    @Test
    public void firstStartDownloadsTheMainEntriesInOrder() {
        Gridview_Main grid = launch();
        assertEquals(MAIN, rows(grid, R.id.Main_Gridview));
        assertEquals(7, count("Articles", "articles"));
        assertEquals("Update Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineFirstStartAsksForTheInternet() {
        // Offline, the start toasts and shows a dialog with the app name whose buttons open
        // Settings or close the app; no rows are listed.
        wifi(false);
        Gridview_Main grid = launch();
        assertEquals("Please Turn On Mobile Data or WIFI", ShadowToast.getTextOfLatestToast());
        Dialog dialog = dialogWith(R.id.Open_Internet);
        assertEquals("Email Reader", ((TextView) dialog.findViewById(R.id.Database_AppName)).getText().toString());
        // The root view is passed so that the button is found by id within the dialog's own
        // window.
        click(dialog.findViewById(R.id.Open_Internet).getRootView(), R.id.Open_Internet);
        assertEquals(android.provider.Settings.ACTION_SETTINGS, started().getAction());
        click(dialog.findViewById(R.id.Close_App).getRootView(), R.id.Close_App);
        assertTrue(grid.isFinishing());
        assertEquals(0, rows(grid, R.id.Main_Gridview).size());
    }

    @Test
    public void failedRepliesLeaveTheTablesUntouched() throws Exception {
        Gridview_Main grid = launch();
        // Three replies that must each fail: success 0, JSON cut off mid-object, and a last id
        // that is not a number. After each, the count stays at 7 and the rows stay MAIN, so no
        // failed reply clears what is stored.
        for (String reply : new String[]{"{\"success\": 0, \"details\": []}", "{\"success\": 1, \"details\": [{\"Maintitle\": ", lastIdNotANumber()}) {
            serve("email_reader.json", reply);
            shadowOf(grid).clickMenuItem(R.id.download);
            settle();
            assertEquals(7, count("Articles", "articles"));
            assertEquals(MAIN, rows(grid, R.id.Main_Gridview));
            assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void startFillsMessageAndInfo() throws Exception {
        Gridview_Main grid = launch();
        // Each of Message and Info holds one row after the start, and with them filled the fab
        // opens the market search rather than MoreApps_Listview.
        assertEquals(1, count("Message", "tMessageDB"));
        assertEquals(1, count("Info", "InfoDB"));
        assertNull(dialogWith(R.id.CancelBtn));
        click(grid.getWindow().getDecorView(), R.id.fab);
        assertEquals("market://search?q=pub:Email Reader Team", started().getDataString());

        // Relaunching in both languages with new replies still leaves one row per table, so a
        // start replaces these rows rather than appending to them.
        serve("Message.json", "{\"success\": 1, \"details\": [{\"Developer_Name\": \"Email Reader Team\"}]}");
        serve("info.json", "{\"success\": 1, \"details\": [{\"Ads_AppName\": \"Email Contacts\"}]}");
        for (String state : new String[]{"English", "Bangla"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).edit().putString("State", state).commit();
            launch();
            assertEquals(1, count("Message", "tMessageDB"));
            assertEquals(1, count("Info", "InfoDB"));
        }
    }

    @Test
    public void newerVersionInMessageOffersTheUpdate() throws Exception {
        // The first launch stores this reply and shows no update dialog; the second launch reads
        // the stored row, offers the update, and its OK opens the market page of Email_link.
        serve("Message.json", "{\"success\": 1, \"details\": [{\"Developer_Name\": \"Email Reader Team\", \"Welcome_Message\": \"\","
                + " \"Demo\": \"\", \"Email\": \"2\", \"Email_link\": \"ca.email.reader\"}]}");
        launch();
        assertNull(dialogWith(R.id.CancelBtn));
        launch();
        Dialog update = dialogWith(R.id.CancelBtn);
        click(update.findViewById(R.id.buttonOk).getRootView(), R.id.buttonOk);
        assertEquals("market://details?id=ca.email.reader", started().getDataString());
    }

    @Test
    public void appRaterOffersTheUpdateWeeklyAndAnAppAfterFiveLaunches() {
        launch();
        // A launchCount of 5 and a clock eight days ahead make the rater show two dialogs: first
        // the ad for the Info app name, then the update.
        RuntimeEnvironment.getApplication().getSharedPreferences("appRater", 0).edit().putLong("launchCount", 5).commit();
        ShadowSystemClock.advanceBy(Duration.ofDays(8));
        launch();
        Dialog ads = dialogWith(R.id.Ads_AppName);
        assertEquals("Email Contacts", ((TextView) ads.findViewById(R.id.Ads_AppName)).getText().toString());
        click(ads.findViewById(R.id.buttonOk).getRootView(), R.id.buttonOk);
        assertEquals("market://details?id=ca.email.contacts", started().getDataString());

        Dialog update = dialogWith(R.id.CancelBtn);
        assertNotNull(update);
        // Articles are emptied before OK, so the count returning to 7 proves that OK downloads
        // again; it also resets launchCount to 0.
        database("Articles").execSQL("DELETE FROM articles");
        click(update.findViewById(R.id.buttonOk).getRootView(), R.id.buttonOk);
        settle();
        assertEquals(7, count("Articles", "articles"));
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("appRater", 0).getLong("launchCount", -1));
    }
}
