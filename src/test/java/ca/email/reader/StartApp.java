package ca.email.reader;

import android.app.Activity;
import android.support.design.internal.Gridview_Main;
import android.support.transition.ListEntry;
import android.widget.AdapterView;
import kotlin.sequences.Main_Activity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start run (not a test): launches Main_Activity with the content server stand-in,
 * follows the Intent it starts, lets the first download finish and prints what the main screen shows.
 * Run: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(null); // the downloads run on AsyncTask's own threads, as on a device
        Activity main = follow(Robolectric.buildActivity(Main_Activity.class).setup().get());
        System.out.println("Main_Activity opened " + main.getClass().getSimpleName() + "; downloading...");
        // This polls at most 600 × 50 ms, about 30 s, for the completion toast. It stops early
        // once the toast shows, and the listing is printed either way.
        for (int i = 0; i < 600 && !"Update Completed".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        System.out.println(main.getClass().getSimpleName() + " shows (toast: " + ShadowToast.getTextOfLatestToast() + "):");
        AdapterView<?> list = main.findViewById(main instanceof Gridview_Main ? R.id.Main_Gridview : R.id.Main_ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListEntry entry = (ListEntry) list.getAdapter().getItem(i);
            // A header line is printed only for type 2 entries whose section header is not empty.
            if (entry.getType() == 2 && !entry.getSectionHeader().isEmpty()) {
                System.out.println(entry.getSectionHeader() + ":");
            }
            System.out.println("  " + entry.getTitle());
        }
    }
}
