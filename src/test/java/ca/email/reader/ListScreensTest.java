/*
 * Exercises the search list, a final category list, favourites, the entry pager and the option
 * menu end to end. Each test starts the app or a screen from an Intent and acts through the
 * AppTest helpers. It then checks what the rows show, the latest toast, the Intent started last,
 * preferences and database rows. finalList and pager build those two screens directly from
 * hand-made extras, and restoreContent undoes any served file after each test.
 */
package ca.email.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Favourite_Listview;
import android.support.design.internal.Gridview_Main;
import android.support.transition.ContactItem;
import android.support.transition.ViewPager_Webview;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.io.apps.Listview_Main;
import kotlin.io.apps.MoreApps_Listview;
import kotlin.js.center.Listview_Final;
import kotlin.sequences.Option_Menu;
import kotlin.sequences.Search_Listview;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Search_Listview, Listview_Final, Favourite_Listview, ViewPager_Webview and Option_Menu. */
public class ListScreensTest extends AppTest {

    /**
     * The seven English names, in the order the search screen lists them with an empty query.
     */
    static final java.util.List<String> NAMES = Arrays.asList("Gmail", "Yahoo Mail", "Outlook", "Government Webmail",
            "Post Office Mail", "Zoho Mail", "Yandex Mail");

    @Test
    public void searchListsEveryEntryAndSearchesWithTheBanglaFallback() {
        Gridview_Main grid = launch();
        drawer(grid, R.id.nav_Search);
        Search_Listview search = follow(grid);
        assertEquals(NAMES, rows(search, R.id.Final_Listview));
        // A lowercase query matches Zoho Mail, so matching ignores case.
        search(search, "zoho");
        assertEquals(Arrays.asList("Zoho Mail"), rows(search, R.id.Final_Listview));
        // A Bangla query returns the entry under its Bangla name rather than no rows.
        search(search, "ডাকঘর");
        assertEquals(Arrays.asList("ডাকঘর ই-মেইল"), rows(search, R.id.Final_Listview));
        // Clearing the query brings back all seven rows in the original order.
        search(search, "");
        assertEquals(NAMES, rows(search, R.id.Final_Listview));

        // Row 1 is Yahoo Mail; the tap shows its name as a toast and starts a view Intent for its
        // address.
        clickRow(search, R.id.Final_Listview, 1);
        assertEquals("Yahoo Mail", ShadowToast.getTextOfLatestToast());
        assertEquals("https://help.yahoo.com/kb/mail", started().getDataString());
    }

    @Test
    public void finalListShowsOneCategoryTitledByItsDeepestLevel() {
        launch();
        // The extras are main, subone, subtwo and type; with all three levels set, the title is
        // the deepest one, Postal Service.
        Listview_Final list = finalList("Bangladesh Mail", "Government", "Postal Service", "English");
        assertEquals("Postal Service", list.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Post Office Mail"), rows(list, R.id.Final_Listview));
        clickRow(list, R.id.Final_Listview, 0);
        assertEquals("https://mail.example.com/post/", started().getDataString());

        // With subtwo empty the title falls back to Government, and no entry matches this path.
        list = finalList("Bangladesh Mail", "Government", "", "English");
        assertEquals("Government", list.getSupportActionBar().getTitle().toString());
        assertEquals(0, rows(list, R.id.Final_Listview).size());

        list = finalList("বাংলাদেশ মেইল", "সরকারি", "মন্ত্রণালয়", "Bangla");
        assertEquals("মন্ত্রণালয়", list.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("সরকারি ওয়েবমেইল"), rows(list, R.id.Final_Listview));
        // The adapter is asked for a fresh row so the section header text can be read without a
        // laid-out list.
        View row = list.<android.widget.ListView>findViewById(R.id.Final_Listview).getAdapter().getView(0, null, null);
        assertEquals("সরকারি", ((TextView) row.findViewById(R.id.Section_Header)).getText().toString());
        // A download on the Bangla list leaves its one row in place.
        shadowOf(list).clickMenuItem(R.id.download);
        settle();
        assertEquals(Arrays.asList("সরকারি ওয়েবমেইল"), rows(list, R.id.Final_Listview));
    }

    @Test
    public void finalListSearchesWithinAndDownloadsOverHttps() throws Exception {
        launch();
        Listview_Final list = finalList("Bangladesh Mail", "Private", "", "English");
        assertEquals(Arrays.asList("Zoho Mail"), rows(list, R.id.Final_Listview));
        // A phone number finds the same row, so search covers the phone fields as well as names.
        search(list, "555-000103");
        assertEquals(Arrays.asList("Zoho Mail"), rows(list, R.id.Final_Listview));
        search(list, "nothing like this");
        assertEquals(0, rows(list, R.id.Final_Listview).size());
        search(list, "");
        assertEquals(Arrays.asList("Zoho Mail"), rows(list, R.id.Final_Listview));

        // Emptying the table first shows that the download alone refills it with the server's
        // seven records.
        database("Articles").execSQL("DELETE FROM articles");
        shadowOf(list).clickMenuItem(R.id.download);
        settle();
        assertEquals("Update Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(7, count("Articles", "articles"));
        assertEquals(Arrays.asList("Zoho Mail"), rows(list, R.id.Final_Listview));

        // With one id that is not a number, the download fails and the seven stored rows stay.
        serve("email_reader.json", lastIdNotANumber());
        shadowOf(list).clickMenuItem(R.id.download);
        settle();
        assertEquals(7, count("Articles", "articles"));
        assertEquals("Update Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starredEntryIsListedInFavouritesAndOpensInThePager() {
        Gridview_Main grid = launch();
        // Position 0 is Gmail; starring it saves it and the toast confirms.
        ViewPager_Webview pager = pager(0, "");
        click(pager.getWindow().getDecorView(), R.id.Favorite_Btn);
        assertEquals("Added to Favorite List", ShadowToast.getTextOfLatestToast());

        drawer(grid, R.id.nav_Favorite);
        // Built from the Intent the drawer started, and kept as a controller so the test can
        // pause, resume and destroy it.
        ActivityController<Favourite_Listview> controller = Robolectric.buildActivity(Favourite_Listview.class, started()).setup();
        Favourite_Listview favourites = controller.get();
        assertEquals(Arrays.asList("Gmail"), rows(favourites, R.id.Final_Listview));
        clickRow(favourites, R.id.Final_Listview, 0);
        Intent open = started();
        assertEquals("Gmail", open.getStringExtra("Title"));
        ActivityController<ViewPager_Webview> savedController = Robolectric.buildActivity(ViewPager_Webview.class, open).setup();
        ViewPager_Webview saved = savedController.get();
        // Opened from favourites, the pager holds only the one saved entry.
        assertEquals("1", ((TextView) saved.findViewById(R.id.Count_Data_Total)).getText().toString());

        // Pressing the star again on the saved entry removes it.
        click(saved.getWindow().getDecorView(), R.id.Favorite_Btn);
        assertEquals("Remove from Favorite List", ShadowToast.getTextOfLatestToast());
        // Resuming reloads from the table, so the removed entry is gone.
        controller.pause().resume();
        assertEquals(0, rows(favourites, R.id.Final_Listview).size());
        savedController.pause().stop().destroy();
        controller.pause().stop().destroy();
        // After destroy, both screens have closed their databases.
        assertFalse(ReflectionHelpers.<SQLiteDatabase>getField(saved, "database").isOpen());
        assertFalse(ReflectionHelpers.<SQLiteDatabase>getField(favourites, "database").isOpen());
    }

    @Test
    public void pagerMovesWithButtonsAndSwipesBetweenItsEnds() {
        launch();
        // Starts on the first of three items with a developer name, so Back is disabled.
        ViewPager_Webview pager = pager(0, "Email Reader Team");
        View root = pager.getWindow().getDecorView();
        assertFalse(root.findViewById(R.id.Back_Btn).isEnabled());
        click(root, R.id.Forward_Btn);
        assertEquals("2", ((TextView) root.findViewById(R.id.Count_Data)).getText().toString());
        View web = root.findViewById(R.id.Data_View);
        // A touch that goes down at x 300 and up at x 50 is a 250-pixel leftward swipe, moving
        // from item 2 to item 3, the last.
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        assertEquals("3", ((TextView) root.findViewById(R.id.Count_Data)).getText().toString());
        assertFalse(root.findViewById(R.id.Forward_Btn).isEnabled());
        assertTrue(root.findViewById(R.id.Back_Btn).isEnabled());

        // Copy and Share both use the current name, Outlook.
        click(root, R.id.Copy);
        ClipboardManager clipboard = (ClipboardManager) pager.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Outlook", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(root, R.id.Share);
        // The share Intent is wrapped in a chooser, so the text sits in the inner Intent.
        assertEquals("Outlook", started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(root, R.id.More);
        // With a developer name set, More searches the store by that publisher.
        assertEquals("market://search?q=pub:Email Reader Team", started().getDataString());
        // Back, Forward, Back from item 3 gives 2, 3, 2, so every press moves.
        click(root, R.id.Back_Btn);
        click(root, R.id.Forward_Btn);
        click(root, R.id.Back_Btn);
        assertEquals("the ViewPager_Click_Count-th press moves too", "2", ((TextView) root.findViewById(R.id.Count_Data)).getText().toString());

        // Opened on the last item with an empty developer name: Forward is disabled and More opens
        // MoreApps_Listview.
        pager = pager(2, "");
        assertFalse(pager.findViewById(R.id.Forward_Btn).isEnabled());
        click(pager.getWindow().getDecorView(), R.id.More);
        assertEquals(MoreApps_Listview.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void optionMenuStoresTheLanguageAndReturnsToItsScreen() {
        Gridview_Main grid = launch();
        drawer(grid, R.id.Language_Setting);
        Option_Menu options = follow(grid);
        // With nothing stored yet, English starts checked.
        assertTrue(options.<android.widget.RadioButton>findViewById(R.id.English).isChecked());
        click(options.getWindow().getDecorView(), R.id.Bangla);
        // Picking Bangla stores it under State in the Mypref preferences at once.
        assertEquals("Bangla", state());
        shadowOf(options).clickMenuItem(android.R.id.home);
        assertEquals(Listview_Main.class.getName(), started().getComponent().getClassName());

        // A new Option_Menu reads the stored choice, so Bangla is checked; the English image also
        // selects English.
        options = Robolectric.buildActivity(Option_Menu.class).setup().get();
        assertTrue(options.<android.widget.RadioButton>findViewById(R.id.Bangla).isChecked());
        click(options.getWindow().getDecorView(), R.id.English_Image);
        assertEquals("English", state());
        options.onBackPressed();
        assertEquals(Gridview_Main.class.getName(), started().getComponent().getClassName());

        // Clear caches asks for confirmation in an alert dialog titled Clear Apps Data.
        click(options.getWindow().getDecorView(), R.id.ClearCaches);
        assertEquals("Clear Apps Data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private static Listview_Final finalList(String main, String one, String two, String type) {
        // Levels three to five are always empty here, and the developer name is fixed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Listview_Final.class)
                .putExtra("Main Type", main).putExtra("Subone Type", one).putExtra("Subtwo Type", two)
                .putExtra("Subthree Type", "").putExtra("Subfour Type", "").putExtra("Subfive Type", "")
                .putExtra("Type", type).putExtra("Developer_Name", "Email Reader Team");
        return Robolectric.buildActivity(Listview_Final.class, intent).setup().get();
    }

    private static ViewPager_Webview pager(int position, String developerName) {
        ArrayList<ContactItem> items = new ArrayList<>();
        for (String name : new String[]{"Gmail", "Yahoo Mail", "Outlook"}) {
            // All three items share the same contact details and drawable; only the names differ.
            items.add(new ContactItem(name, "+1-555-0101", "+1-555-0100", "help@example.com", "", "gmail", "https://example.com/"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPager_Webview.class)
                .putExtra("titleList", items).putExtra("position", position)
                .putExtra("Title", items.get(position).getName()).putExtra("Developer_Name", developerName);
        return Robolectric.buildActivity(ViewPager_Webview.class, intent).setup().get();
    }

    private static String state() {
        // Null when no language has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", Context.MODE_PRIVATE).getString("State", null);
    }
}
