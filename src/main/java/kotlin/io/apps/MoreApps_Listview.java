/*
 * Shows the developer's other apps from table moreapps in the MoreApps database, seeding that
 * table from four string arrays whenever it is empty. The rows are read in manualid order into
 * ListEntry objects, the database is closed, and MainListAdapter draws them. A tap opens the app
 * when it is installed. Otherwise it opens the app's store page, first through the market scheme
 * and then through the web address.
 */
package kotlin.io.apps;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.MainListAdapter;
import android.support.transition.ListEntry;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ca.email.reader.R;

import java.util.ArrayList;

// The developer's apps (table moreapps, filled from the string arrays on first use).
public class MoreApps_Listview extends AppCompatActivity {

    ArrayList<ListEntry> items = new ArrayList<ListEntry>();
    SQLiteDatabase database;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_listview);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.More_Apps));
        actionBar.setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.fab).setVisibility(View.GONE);
        findViewById(R.id.fab_label).setVisibility(View.GONE);

        database = openOrCreateDatabase("MoreApps", MODE_PRIVATE, null);
        // manualid carries the position in the string arrays, separate from the automatic id, and
        // fixes the display order.
        database.execSQL("CREATE TABLE IF NOT EXISTS moreapps(id INTEGER PRIMARY KEY, name TEXT, image TEXT, des TEXT, link TEXT, manualid INTEGER)");
        // Seeding runs only while the table is empty, so once rows exist, later changes to the
        // string arrays do not reach an installed copy.
        if (DatabaseUtils.queryNumEntries(database, "moreapps") == 0) {
            Resources res = getResources();
            String[] names = res.getStringArray(R.array.moreapps_name);
            String[] images = res.getStringArray(R.array.moreapps_image);
            String[] descriptions = res.getStringArray(R.array.moreapps_des);
            String[] links = res.getStringArray(R.array.moreapps_link);
            // The loop runs over names, so each of the other three arrays must have at least as
            // many items; index i becomes manualid i + 1, giving 1, 2, 3 for three apps.
            for (int i = 0; i < names.length; i++) {
                database.execSQL("INSERT INTO moreapps (name, image, des, link, manualid) VALUES (?,?,?,?,?)",
                        new Object[]{names[i], images[i], descriptions[i], links[i], i + 1});
            }
        }

        Cursor cursor = database.rawQuery("SELECT * FROM moreapps ORDER BY manualid ASC", null);
        while (cursor.moveToNext()) {
            ListEntry item = new ListEntry();
            item.setTitle(cursor.getString(cursor.getColumnIndex("name")));
            item.setImage(cursor.getString(cursor.getColumnIndex("image")));
            // The description goes into sectionHeader so MainListAdapter shows it as the row's
            // short text, and the link, used as a package name on click, goes into name.
            item.setSectionHeader(cursor.getString(cursor.getColumnIndex("des")));
            item.setName(cursor.getString(cursor.getColumnIndex("link")));
            item.setType(2);
            items.add(item);
        }
        cursor.close();
        // Closed right after loading because the click handler only reads the items list.
        database.close();

        ListView listView = findViewById(R.id.Final_Listview);
        listView.setAdapter(new MainListAdapter(this, R.layout.main_listview_entry_items, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListEntry item = items.get(position);
                // Returns null when no installed package has that name, which sends the tap to the
                // store instead.
                Intent intent = getPackageManager().getLaunchIntentForPackage(item.getName());
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(intent);
                } else {
                    Toast.makeText(MoreApps_Listview.this, item.getTitle(), Toast.LENGTH_SHORT).show();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getName())));
                    } catch (ActivityNotFoundException e) {
                        // Reached when nothing handles the market scheme; the same package name is
                        // then opened as a web address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + item.getName())));
                    }
                }
            }
        });
    }
}
