/*
 * Base class for the app's Robolectric tests. It starts the content server once per JVM, routes
 * the app's AsyncTasks to a paused executor, and gives each test a granted, WIFI-connected device.
 * Tests drive screens through the helpers below and call settle to run queued downloads and their
 * main-thread results. They read results back from adapters, toasts, started Intents, dialogs and
 * databases. Files a test changes with serve are copied back from stubs/content after each test.
 */
package ca.email.reader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.sqlite.SQLiteDatabase;
import android.support.transition.ListEntry;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import androidx.appcompat.widget.SearchView;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.sequences.Main_Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app as Android would, against the content server stand-in in stubs/content. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    /** The app's AsyncTasks run here, one settle() at a time. */
    protected final PausedExecutorService background = new PausedExecutorService();

    /** The server's data: a copy of stubs/content that a test may change for one download. */
    protected static final File CONTENT = new File("target/test-content");

    /**
     * The synchronized block and the system property make the copy and the start happen once per
     * JVM even when many test classes run; the wait loop below still runs for each class.
     */
    @BeforeClass
    public static void startContentServer() throws Exception {
        synchronized (System.class) {
            if (System.getProperty("content.server.started") == null) {
                CONTENT.mkdirs();
                for (String name : new String[]{"email_reader.json", "Message.json", "info.json", "server.p12"}) {
                    // The server reads this copy under target, so serve can rewrite a file without
                    // touching stubs/content.
                    Files.copy(Paths.get("stubs/content", name), CONTENT.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
                }
                // Runs the server's source file directly with the running JDK's java launcher,
                // passing the content folder, and logs its output under target.
                Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                        "stubs/content/ContentServer.java", CONTENT.getPath())
                        .redirectErrorStream(true).redirectOutput(new File("target/content-server.log")).start();
                // Ends the server process when the JVM exits, since nothing else stops it.
                Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
                System.setProperty("content.server.started", "yes");
            }
        }
        // Polls up to 300 times, 100 ms apart, so about 30 seconds, and returns on the first
        // successful connection to port 443.
        for (int i = 0; i < 300; i++) {
            try (Socket s = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("content server did not start");
    }

    /** Serves another reply for one file until the test ends. */
    protected static void serve(String file, String reply) throws Exception {
        Path served = CONTENT.toPath().resolve(file);
        Files.writeString(served, reply);
        // Recorded so restoreContent puts the original back after this test.
        changed.add(file);
    }

    /** The articles, with the last record's id not a number. */
    protected static String lastIdNotANumber() throws Exception {
        // The text is replaced only where it matches exactly, spacing included; if it is not found
        // the articles come back unchanged.
        return Files.readString(Paths.get("stubs/content/email_reader.json"))
                .replace("\"Mainidmanual\": \"5\"", "\"Mainidmanual\": \"five\"");
    }

    private static final List<String> changed = new ArrayList<>();

    @After
    public void restoreContent() throws Exception {
        for (String file : changed) {
            Files.copy(Paths.get("stubs/content", file), CONTENT.toPath().resolve(file), StandardCopyOption.REPLACE_EXISTING);
        }
        changed.clear();
    }

    @Before
    public void pauseBackground() {
        // AsyncTasks now queue in background and run only when settle calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // as installed: the manifest's normal permissions are granted, and WIFI is on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        wifi(true);
    }

    /** The device's networks as Android names them: WIFI (connected or not) and MOBILE (off). */
    protected static void wifi(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        // The arguments are the detailed state, the type, subtype 0, available, and the coarse
        // state, with both states following connected.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The type name is written into the field directly so the info reports WIFI or MOBILE by
        // name.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /** Runs the queued downloads and everything they post to the main thread. */
    protected void settle() {
        // Idling the main looper first lets queued work start its tasks. The loop repeats because
        // a finished task can post work that queues another task, and it stops once an idle leaves
        // nothing queued.
        ShadowLooper.idleMainLooper();
        while (background.hasQueuedTasks()) {
            background.runAll();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the app from its launcher, follows the Intent that Main_Activity starts, and settles. */
    protected <T extends Activity> T launch() {
        // Main_Activity only starts the next screen. follow builds that screen, whose type the
        // caller names as T, so a wrong T fails with a ClassCastException at the call site.
        T main = follow(Robolectric.buildActivity(Main_Activity.class).setup().get());
        settle();
        return main;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        // Taking the next started Intent removes it from the queue; with none started, next is
        // null and this throws a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What each row shows: the title of a main entry or more-app row, else the name. */
    protected static List<String> rows(Activity activity, int listId) {
        AdapterView<?> list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListEntry item = (ListEntry) list.getAdapter().getItem(i);
            rows.add(item.getType() == 0 ? item.getName() : item.getTitle());
        }
        return rows;
    }

    protected static void clickRow(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // Clicks with no row view and the position used as the id, then runs what the click
        // posted.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void drawer(Activity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Types into the toolbar's SearchView, as a user does. */
    protected static void search(Activity activity, String text) {
        // Advances the main looper 100 ms first so delayed work posted while the screen starts has
        // run before the SearchView is looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        SearchView searchView = find(activity.getWindow().getDecorView(), SearchView.class);
        // false means the query is not submitted, so only the text-change path is exercised.
        searchView.setQuery(text, false);
        ShadowLooper.idleMainLooper();
    }

    protected static <V extends View> V find(View root, Class<V> type) {
        // Searches depth-first, checking a view before its children, and returns the first match
        // or null.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static long count(String name, String table) {
        return DatabaseUtils.queryNumEntries(database(name), table);
    }

    /** The Intent that the app started last, taken off the queue. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The showing dialog that holds the view, newest first. */
    protected static Dialog dialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown-dialogs list from its end so the latest dialog that is still showing
        // wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    protected static SQLiteDatabase database(String name) {
        // Mode 0 is private; the database is created if the app has not made it yet.
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(name, 0, null);
    }
}
