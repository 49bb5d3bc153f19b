/*
 * Shows the about screen and fills a text view with the installed app's version name, read from
 * the package manager. An up arrow in the action bar closes the screen.
 */
package kotlin.sequences;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ca.email.reader.R;

public class About_Developer extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Ending the activity brings back the previous screen on the back stack. Returning true
        // marks the up action as handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_developer);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.About));
        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView version = findViewById(R.id.Version);
        try {
            // The version name fills the placeholder in the Version string resource. If the
            // package lookup fails, the text keeps its layout value.
            version.setText(getString(R.string.Version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
