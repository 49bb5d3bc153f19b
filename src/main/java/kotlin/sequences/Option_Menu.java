/*
 * Settings screen where the user picks one of two language choices and can wipe the app's data.
 * The choice is stored in the private preferences file "Mypref" under the key "State". onCreate
 * reads it into the language field and checks the matching radio button, and each radio button and
 * its image write a new value back. Leaving by Up or Back starts Gridview_Main when the value is
 * "English" or absent, starts Listview_Main for any other value, and then finishes this activity.
 * Clearing data is guarded by a confirmation dialog.
 */
package kotlin.sequences;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.internal.Gridview_Main;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ca.email.reader.R;

import kotlin.io.apps.Listview_Main;

public class Option_Menu extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ImageView banglaImage;
    ImageView englishImage;
    RadioButton banglaButton;
    RadioButton englishButton;
    /**
     * Null until onCreate reads the preferences, and stays null when nothing was saved yet;
     * navigation and radio selection both treat null the same as "English".
     */
    String language = null;
    // API 19+ can clear its own data directly; older devices fall back to "pm clear".
    private void clearAppData() {
        try {
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ActivityManager am = (ActivityManager)
                        getSystemService(Context.ACTIVITY_SERVICE);
                am.clearApplicationUserData();
            } else {
                String packageName = getApplicationContext().getPackageName();
                // The shell command is started but not awaited. Exceptions from either branch end
                // in the catch below and are only printed.
                Runtime.getRuntime().exec("pm clear " + packageName);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Any saved value other than "English", such as "Bangla", checks banglaButton, while null or
     * "English" checks englishButton. It needs the buttons found and language loaded first, which
     * is why onCreate calls it last.
     */
    private void selectSavedLanguage() {
        if (language != null && !language.equals("English")) {
            banglaButton.setChecked(true);
        } else {
            englishButton.setChecked(true);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        Intent intent ;
        // The target follows the language field, which reflects the latest tap on this screen and
        // not only the value read at start.
        if (language != null) {
            if (language.equals("English")) {
                intent = new Intent(getApplicationContext(), Gridview_Main.class);
            }else {
                intent = new Intent(getApplicationContext(), Listview_Main.class);
            }
        }else {
            intent = new Intent(getApplicationContext(), Gridview_Main.class);
        }
        startActivity(intent);
        finish();
        return true;
    }
    @Override
    public void onBackPressed() {

        // Same routing rule as onSupportNavigateUp. finish() keeps this screen from staying under
        // the started activity.
        Intent intent ;
        if (language != null) {
            if (language.equals("English")) {
                intent = new Intent(getApplicationContext(), Gridview_Main.class);
            }else {
                intent = new Intent(getApplicationContext(), Listview_Main.class);
            }
        }else {
            intent = new Intent(getApplicationContext(), Gridview_Main.class);
        }
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.option_menu);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Option Menu / Setting");
        actionBar.setDisplayHomeAsUpEnabled(true);
        Button clearCaches = findViewById(R.id.ClearCaches);
        clearCaches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes runs clearAppData. No, or a tap outside the dialog because it is cancelable,
                // dismisses it with nothing changed.
                new AlertDialog.Builder(Option_Menu.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("Clear Apps Data")
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(true)
                        .setMessage(Html.fromHtml("Are you sure to delete Apps Data?"))
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int buttonId) {
                                clearAppData();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int buttonId) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
        banglaButton = findViewById(R.id.Bangla);
        englishButton = findViewById(R.id.English);
        banglaImage = findViewById(R.id.Bangla_Image);
        englishImage = findViewById(R.id.English_Image);
        // A fixed file name on the application context, so any screen that opens "Mypref" reads
        // the same "State" value.
        preferences = getApplicationContext().getSharedPreferences("Mypref" , Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Defaults to null when the key has never been written.
        language = preferences.getString("State", null);
        banglaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                language = "Bangla";
                // Asks the framework to rebuild the options menu for the new choice.
                invalidateOptionsMenu();
                editor = preferences.edit();
                // Remove and put in the same editor leave the same stored value as a plain put,
                // because the put is applied after the remove.
                editor.remove("State");
                editor.putString("State" , language);
                // commit writes synchronously, whereas the image handlers below use apply, which
                // writes in the background; both end with the same stored value.
                editor.commit();
                Toast.makeText(getApplicationContext(), getString(R.string.Bangla), Toast.LENGTH_SHORT).show();
            }
        });
        englishButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                language = "English";
                invalidateOptionsMenu();
                editor = preferences.edit();
                editor.remove("State");
                editor.putString("State" , language);
                editor.commit();
                Toast.makeText(getApplicationContext(), getString(R.string.English), Toast.LENGTH_SHORT).show();
            }
        });
        banglaImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // setChecked changes the button programmatically and does not run the button's
                // OnClickListener, so this handler repeats the save itself.
                banglaButton.setChecked(true);
                language = "Bangla";
                invalidateOptionsMenu();
                editor = preferences.edit();
                editor.remove("State");
                editor.putString("State" , language);
                editor.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.Bangla), Toast.LENGTH_SHORT).show();
            }
        });
        englishImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                englishButton.setChecked(true);
                language = "English";
                invalidateOptionsMenu();
                editor = preferences.edit();
                editor.remove("State");
                editor.putString("State" , language);
                editor.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.English), Toast.LENGTH_SHORT).show();
            }
        });
        selectSavedLanguage();
    }
}
