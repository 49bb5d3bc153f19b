/*
 * Picks one of two main screens from the saved language, starts it and then closes itself, so
 * pressing back never returns to this empty step.
 */
package kotlin.sequences;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.Gridview_Main;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.io.apps.Listview_Main;

// The launcher: opens the main screen of the language stored in "State".
public class Main_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = getSharedPreferences("Mypref", MODE_PRIVATE).getString("State", null);
        Intent intent;
        // A missing preference counts as English, so a first run opens the grid screen. Any other
        // stored value, such as "French", opens the list screen.
        if (language == null || language.equals("English")) {
            intent = new Intent(this, Gridview_Main.class);
        } else {
            intent = new Intent(this, Listview_Main.class);
        }
        // Passes the Developer_Name extra on unchanged. If the launching intent lacks it, null is
        // passed instead.
        intent.putExtra("Developer_Name", getIntent().getStringExtra("Developer_Name"));
        startActivity(intent);
        finish();
    }
}
