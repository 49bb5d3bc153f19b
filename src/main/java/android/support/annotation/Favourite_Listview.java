/*
 * Lists every row of the saves table in the Saves database and opens the tapped one in
 * ViewPager_Webview. Each onResume rebuilds two parallel lists from the table. The ListEntry rows
 * are what FinalListAdapter draws, and the ContactItem records are handed whole to the pager along
 * with the tapped position. The database stays open from onCreate until onDestroy, so loadSaves
 * can query it on every resume.
 */
package android.support.annotation;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FinalListAdapter;
import android.support.transition.ContactItem;
import android.support.transition.ListEntry;
import android.support.transition.ViewPager_Webview;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ca.email.reader.R;

import java.util.ArrayList;

// The saved entries (table saves), opened one by one in ViewPager_Webview.
public class Favourite_Listview extends AppCompatActivity {

    /**
     * Filled side by side in loadSaves, so index i in items and contacts is always the same saved
     * row; the click handler relies on that to map a list position to a ContactItem.
     */
    ArrayList<ListEntry> items = new ArrayList<ListEntry>();
    ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
    FinalListAdapter adapter;
    SQLiteDatabase database;
    String developerName;

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.final_listview);
        developerName = getIntent().getStringExtra("Developer_Name");
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.Favorite_List));
        actionBar.setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.fab).setVisibility(View.GONE);
        findViewById(R.id.fab_label).setVisibility(View.GONE);

        // Kept open for the activity's lifetime and closed in onDestroy; the favourites test
        // checks that it is closed after destroy.
        database = openOrCreateDatabase("Saves", MODE_PRIVATE, null);
        // The adapter is bound to the items list itself, so loadSaves refills that same list and
        // then only has to notify.
        adapter = new FinalListAdapter(this, R.layout.final_listview_entry, items);
        ListView listView = findViewById(R.id.Final_Listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Favourite_Listview.this, ViewPager_Webview.class);
                // The pager receives every saved entry plus the tapped position, not just the
                // tapped row.
                intent.putExtra("titleList", contacts);
                intent.putExtra("position", position);
                intent.putExtra("Title", contacts.get(position).getName());
                intent.putExtra("Developer_Name", developerName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, makes an entry removed in the pager drop out when
        // this screen resumes.
        loadSaves();
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    private void loadSaves() {
        // Both lists are cleared first because onResume runs on every return; without this each
        // resume would append the whole table again.
        items.clear();
        contacts.clear();
        Cursor cursor = database.rawQuery("SELECT * FROM saves", null);
        while (cursor.moveToNext()) {
            ContactItem contact = new ContactItem(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mobone")),
                    cursor.getString(cursor.getColumnIndex("telephone")),
                    cursor.getString(cursor.getColumnIndex("email")),
                    cursor.getString(cursor.getColumnIndex("fax")),
                    cursor.getString(cursor.getColumnIndex("finalimage")),
                    cursor.getString(cursor.getColumnIndex("finaldes")));
            ListEntry item = new ListEntry();
            item.setName(contact.getName());
            item.setMobone(contact.getMobone());
            item.setTelephone(contact.getTelephone());
            item.setEmail(contact.getEmail());
            item.setFax(contact.getFax());
            item.setFinalImage(contact.getFinalImage());
            item.setDescription(contact.getDescription());
            items.add(item);
            contacts.add(contact);
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
