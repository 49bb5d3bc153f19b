/*
 * Shows one contact entry at a time from a list passed in the launching intent, rendered as HTML
 * in a WebView, and lets the user step backward and forward with buttons or horizontal swipes. The
 * shared index position drives everything: showPrevious and showNext move it, loadEntry renders
 * the entry at it, and isFavorite checks that entry against a local SQLite table named saves so
 * the favorite icon and favoriteState agree. Every navigation event also increments clickCount,
 * and when the count reaches a limit read from a string resource a Google interstitial is shown
 * instead, with the move made once the ad is closed. onCreate must run first, because it fills
 * items, opens the database and builds the ad objects the other methods use; onDestroy releases
 * them.
 */
package android.support.transition;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ca.email.reader.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import kotlin.io.apps.MoreApps_Listview;

public class ViewPager_Webview extends AppCompatActivity {
    /**
     * Log tag used by the Facebook interstitial callbacks.
     */
    private final String logTag = ViewPager_Webview.class.getSimpleName();
    /**
     * Zero-based index into items of the entry on screen; the copy, share and favorite handlers
     * all act on the entry at this index.
     */
    int position;
    /**
     * Equals items.size() - 1 once onCreate has loaded the list (4 for five items); showNext stops
     * here.
     */
    int lastIndex;
    ArrayList<ContactItem> items = new ArrayList<ContactItem>();
    ImageView backButton;
    ImageView copyButton;
    ImageView shareButton;
    ImageView moreButton;
    ImageView forwardButton;
    ImageView favoriteButton;
    TextView positionCounter;
    TextView totalCounter;
    SQLiteDatabase database;
    String name, mobone, email, description, telephone, fax;
    boolean isFavorite;
    /**
     * 1 means the shown entry is not in saves and 2 means it is; the favorite click reads it to
     * choose insert or delete, and every navigation resets it from isFavorite.
     */
    int favoriteState = 1;

    String developerName;

    com.google.android.gms.ads.InterstitialAd gmsInterstitial;
    AdView adView;
    /**
     * Counts navigation events since the last interstitial opportunity; both buttons and both
     * horizontal swipes increment the same counter, so mixing them still reaches the limit.
     */
    public int clickCount = 0;
    /**
     * Re-read from R.string.ViewPager_Click_Count on every navigation event; Integer.valueOf
     * throws NumberFormatException if that string is not an integer.
     */
    int clickLimit;

    WebView webView;

    private com.facebook.ads.AdView fbBannerAd;
    private InterstitialAd fbInterstitial;

    /**
     * Requests a new ad into gmsInterstitial; it is called once at startup and again from every
     * onAdClosed listener so the next limit hit has an ad ready.
     */
    private void loadGmsInterstitial() {
        AdRequest gmsAdRequest = new AdRequest.Builder()
                .build();
        gmsInterstitial.loadAd(gmsAdRequest);
    }

    /**
     * The action bar up arrow just finishes this activity, returning to whatever launched it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

    /**
     * At index 0 this only disables the back button. Otherwise it decrements position, disables
     * back on reaching 0, re-enables forward because an entry now exists after this one, shows the
     * one-based counter (position 2 displays "3"), re-renders, and re-syncs the favorite icon.
     */
    public void showPrevious() {
        if (position == 0) {
            backButton.setEnabled(false);
        } else {
            --position;
            if (position == 0) {
                backButton.setEnabled(false);
            }
            forwardButton.setEnabled(true);
            positionCounter.setText(String.valueOf(position + 1));
            totalCounter.setText(String.valueOf(items.size()));

            loadEntry();

            isFavorite = isFavorite(items.get(position).getName());
            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.favorite);
                favoriteState = 2;
            } else {
                favoriteButton.setImageResource(R.drawable.unfavorite);
                favoriteState = 1;
            }
        }
    }

    /**
     * Mirror of showPrevious: at lastIndex it only disables forward; otherwise it increments
     * position, enables back, disables forward once position reaches lastIndex, updates both
     * counters, re-renders and re-syncs the favorite icon.
     */
    public void showNext() {
        if (position == lastIndex) {
            forwardButton.setEnabled(false);
        } else {
            backButton.setEnabled(true);
            ++position;
            if (position >= lastIndex) {
                forwardButton.setEnabled(false);
            }
            positionCounter.setText(String.valueOf(position + 1));
            totalCounter.setText(String.valueOf(items.size()));

            loadEntry();

            isFavorite = isFavorite(items.get(position).getName());
            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.favorite);
                favoriteState = 2;
            } else {
                favoriteButton.setImageResource(R.drawable.unfavorite);
                favoriteState = 1;
            }
        }
    }

    /**
     * Copies six fields of the entry at position into the activity fields, then writes them into
     * one justified div separated by line breaks. Values are concatenated as they are, so markup
     * inside them is rendered as HTML, and a null field prints as the text "null". The WebView is
     * looked up and its zoom and DOM storage settings reapplied on each call.
     */
    public void loadEntry(){
        name = items.get(position).getName();
        mobone = items.get(position).getMobone();
        telephone = items.get(position).getTelephone();
        fax = items.get(position).getFax();
        email = items.get(position).getEmail();
        description = items.get(position).getDescription();

        webView = findViewById(R.id.Data_View);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With no base URL or history URL, the markup is loaded as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, "<div style=\"text-align: justify\">"
                +name+"<br>"
                +mobone+"<br>"
                +telephone+"<br>"
                +fax+"<br>"
                +email+"<br>"
                +description+"</div>", "text/html", "utf-8", null);
    }

    /**
     * Turns a press-and-release pair into one of four swipe callbacks; onCreate attaches separate
     * instances to the swipe layout and to the WebView so swipes are detected over either.
     */
    public class ActivitySwipeDetector implements View.OnTouchListener {
        private Activity activity;
        /**
         * The down coordinates are stored on ACTION_DOWN and compared with the up coordinates on
         * ACTION_UP.
         */
        private float downX, downY, upX, upY;

        public ActivitySwipeDetector(ViewPager_Webview activity){
            this.activity = activity;

        }

        /**
         * Vertical swipes are only logged and do not navigate.
         */
        public void onBottomToTopSwipe() {
            Log.i("ActivitySwipeDetector", "onBottomToTopSwipe!");
        }

        /**
         * A left-to-right swipe goes back. On the limit-th event the counter resets and the loaded
         * interstitial is shown instead of moving; if no ad is loaded it moves at once. With a
         * limit of 3, the first two swipes move immediately and the third shows the ad, moving
         * only when it closes.
         */
        public void onLeftToRightSwipe() {
            Log.i("ActivitySwipeDetector", "LeftToRightSwipe!");
            clickLimit = Integer.valueOf(getString(R.string.ViewPager_Click_Count));
            if (++clickCount == clickLimit) {
                clickCount = 0;
                if (gmsInterstitial.isLoaded()) {
                    gmsInterstitial.show();
                } else {
                    showPrevious();
                }
            } else {
                showPrevious();
            }
            // The listener is replaced after every swipe, so closing the ad reloads a new one and
            // moves in the direction of the event that set it last.
            gmsInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadGmsInterstitial();
                    showPrevious();
                }
            });
        }

        /**
         * A right-to-left swipe goes forward, with the same counting and interstitial rules as the
         * opposite swipe but calling showNext.
         */
        public void onRightToLeftSwipe() {
            Log.i("ActivitySwipeDetector", "RightToLeftSwipe!");
            clickLimit = Integer.valueOf(getString(R.string.ViewPager_Click_Count));
            if (++clickCount == clickLimit) {
                clickCount = 0;
                if (gmsInterstitial.isLoaded()) {
                    gmsInterstitial.show();
                } else {
                    showNext();
                }
            } else {
                showNext();
            }
            gmsInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadGmsInterstitial();
                    showNext();
                }
            });
        }

        public void onTopToBottomSwipe() {
            Log.i("ActivitySwipeDetector", "onTopToBottomSwipe!");
        }

        /**
         * Returning true for ACTION_DOWN keeps the later events of the gesture, including
         * ACTION_UP, coming to this listener.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    upX = event.getX();
                    upY = event.getY();

                    // Deltas are down minus up, so a finger moving right gives a negative deltaX.
                    // Example: down at x 300, up at x 120 gives deltaX 180, which exceeds 100 and
                    // is positive, so it counts as right-to-left and calls showNext.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    // Horizontal travel is tested first and returns on a match; vertical travel is
                    // only considered when horizontal travel is 100 pixels or less. The threshold
                    // is in raw pixels, so the physical distance varies with screen density.
                    if (Math.abs(deltaX) > 100) {
                        if(deltaX < 0) { this.onLeftToRightSwipe(); return true; }
                        if(deltaX > 0) { this.onRightToLeftSwipe(); return true; }
                    } else {
                        Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(deltaX) + " long horizontally, need at least " + 100);

                    }

                    if (Math.abs(deltaY) > 100) {
                        if(deltaY < 0) { this.onTopToBottomSwipe(); return true; }
                        if(deltaY > 0) { this.onBottomToTopSwipe(); return true; }
                    } else {
                        Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(deltaY) + " long vertically, need at least " + 100);

                    }

                    // A release that passes neither threshold is not consumed, and every other
                    // action, such as ACTION_MOVE, falls through to the final false.
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Counts rows in saves whose name equals searchName exactly, passed as a bound argument; the
     * cursor is closed before returning so repeated navigation does not leave cursors open.
     */
    public boolean isFavorite(String searchName) {
        Cursor cursor = database.rawQuery("SELECT * FROM saves WHERE name = ?", new String[]{searchName});
        int cursorCount = cursor.getCount();
        cursor.close();

        return cursorCount > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager_webview);

        // The developer name is kept for the more button, and the title extra is parsed as HTML
        // before being set on the action bar.
        developerName = getIntent().getStringExtra("Developer_Name");
        String title = getIntent().getStringExtra("Title");
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(Html.fromHtml(title));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The same detector class is attached to the container layout and the WebView, so swipes
        // register whichever of them receives the touch.
        LinearLayout swipeLayout = findViewById(R.id.Swipe);
        swipeLayout.setOnTouchListener(new ActivitySwipeDetector(this));


        webView = findViewById(R.id.Data_View);
        webView.setOnTouchListener(new ActivitySwipeDetector(this));


        // FB Banner Ads
        AudienceNetworkAds.initialize(this);
        // The Facebook banner is created in code from a placement id string resource and added to
        // the FB_BannerAds container before it is loaded.
        fbBannerAd = new com.facebook.ads.AdView(this, getString(R.string.FB_Banner_Ads), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.FB_BannerAds);
        adContainer.addView(fbBannerAd);
        // Request an ad
        fbBannerAd.loadAd();


        // FB Interstitial Ads
        fbInterstitial = new InterstitialAd(this, getString(R.string.FB_Interstitial_Ads));
        // After a dismissal or a click the Facebook interstitial is reloaded so the next
        // navigation can find it ready; the other callbacks only log.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
                fbInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
                fbInterstitial.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        fbInterstitial.setAdListener(interstitialAdListener);

        // Initial load, which lets the button handlers see isAdLoaded() true on later clicks.
        fbInterstitial.loadAd();


        // Load GMS Banner Ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // When the Google banner loads, the Facebook banner container is hidden, so only one
        // banner occupies the screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Hide the Facebook banner container
                LinearLayout fbBannerAdLayout = findViewById(R.id.FB_BannerAds);
                fbBannerAdLayout.setVisibility(View.GONE);
            }
        });
        

        // Load GMS Interstitial Ads
        gmsInterstitial = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        // The ad unit id is set before the first load request, since the interstitial cannot load
        // without one.
        gmsInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadGmsInterstitial();


        // The entry list and starting index come from the launching intent; if no position extra
        // is present, index 1 is used.
        Intent intent = getIntent();
        items = (ArrayList<ContactItem>)intent.getSerializableExtra("titleList");
        position = intent.getIntExtra("position", 1);

        backButton = findViewById(R.id.Back_Btn);
        copyButton = findViewById(R.id.Copy);
        favoriteButton = findViewById(R.id.Favorite_Btn);
        positionCounter = findViewById(R.id.Count_Data);
        totalCounter = findViewById(R.id.Count_Data_Total);
        shareButton = findViewById(R.id.Share);
        moreButton = findViewById(R.id.More);
        forwardButton = findViewById(R.id.Forward_Btn);

        // Opens or creates the private Saves database and makes sure the saves table exists;
        // favorites are matched by name, not by id.
        database = openOrCreateDatabase("Saves", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS saves(id INTEGER PRIMARY KEY, name TEXT, mobone TEXT, telephone TEXT, email TEXT, fax TEXT, finalimage TEXT, finaldes TEXT)");

        // The counter shown to the user is one-based, so position 0 displays "1".
        positionCounter.setText(String.valueOf(position + 1));
        totalCounter.setText(String.valueOf(items.size()));

        loadEntry();

        // With a single item lastIndex is 0, so starting at index 0 disables both navigation
        // buttons.
        lastIndex = items.size() - 1;
        if (position == 0) {
            backButton.setEnabled(false);
        }
        if (position == lastIndex) {
            forwardButton.setEnabled(false);
        }

        // Same counting as the swipes, except that on an event below the limit a loaded Facebook
        // interstitial is shown and the entry moves back immediately as well.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLimit = Integer.valueOf(getString(R.string.ViewPager_Click_Count));
                if (++clickCount == clickLimit) {
                    clickCount = 0;
                    if (gmsInterstitial.isLoaded()) {
                        gmsInterstitial.show();
                    } else {
                        showPrevious();
                    }
                } else {
                    if (fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                        showPrevious();
                    } else {
                        showPrevious();
                    }
                }
                gmsInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadGmsInterstitial();
                        showPrevious();
                    }
                });
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getBaseContext().getSystemService(CLIPBOARD_SERVICE);
                // Only the entry name is copied, with its HTML markup stripped by Html.fromHtml.
                ClipData clip = ClipData.newPlainText("label", Html.fromHtml(items.get(position).getName()).toString());
                clipboard.setPrimaryClip(clip);

                //create a toast msg
                Toast.makeText(getBaseContext(), "Text Copied", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Only the entry name is shared, as plain text through the system chooser.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(items.get(position).getName()).toString());
                startActivity(Intent.createChooser(intent, "Share Application Via"));
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With a developer name, opens a store search for that publisher through the
                // market scheme and falls back to the web search URL when no app can handle it;
                // with an empty name, opens MoreApps_Listview instead.
                if (developerName.length() > 0) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" + developerName)));
                    }
                } else {
                    startActivity(new Intent(ViewPager_Webview.this, MoreApps_Listview.class).putExtra("Developer_Name", developerName));
                }
            }
        });

        // Forward counterpart of the back button: the limit-th click shows the Google interstitial
        // when loaded; below the limit a loaded Facebook interstitial is shown and the move
        // happens immediately.
        forwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                clickLimit = Integer.valueOf(getString(R.string.ViewPager_Click_Count));
                if (++clickCount == clickLimit) {
                    clickCount = 0;
                    if (gmsInterstitial.isLoaded()) {
                        gmsInterstitial.show();
                    } else {
                        showNext();
                    }
                } else {
                    if (fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                        showNext();
                    } else {
                        showNext();
                    }
                }
                gmsInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        loadGmsInterstitial();
                        showNext();
                    }
                });
            }
        });

        // Sets the initial favorite icon and favoriteState for the starting entry, just as each
        // navigation does afterwards.
        isFavorite = isFavorite(items.get(position).getName());
        if (isFavorite) {
            favoriteButton.setImageResource(R.drawable.favorite);
            favoriteState = 2;
        } else {
            favoriteButton.setImageResource(R.drawable.unfavorite);
            favoriteState = 1;
        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In state 1 the seven fields of the current entry are inserted and the icon
                // filled; bindString rejects null, so each field must be non-null. In state 2
                // every row with that name is deleted, duplicates included.
                if (favoriteState == 1) {
                    favoriteButton.setImageResource(R.drawable.favorite);
                    favoriteState = 2;

                    SQLiteStatement sqLiteStatement = database.compileStatement("INSERT INTO saves (name,mobone,telephone,email,fax,finalimage, finaldes) VALUES (?,?,?,?,?,?,?)");
                    sqLiteStatement.bindString(1, items.get(position).getName());
                    sqLiteStatement.bindString(2, items.get(position).getMobone());
                    sqLiteStatement.bindString(3, items.get(position).getTelephone());
                    sqLiteStatement.bindString(4, items.get(position).getEmail());
                    sqLiteStatement.bindString(5, items.get(position).getFax());
                    sqLiteStatement.bindString(6,items.get(position).getFinalImage());
                    sqLiteStatement.bindString(7,items.get(position).getDescription());
                    sqLiteStatement.execute();

                    Toast.makeText(getApplicationContext(), "Added to Favorite List", Toast.LENGTH_SHORT).show();

                } else {
                    database.execSQL("DELETE FROM saves WHERE name = ?", new String[]{items.get(position).getName()});

                    favoriteButton.setImageResource(R.drawable.unfavorite);
                    favoriteState = 1;
                    Toast.makeText(getApplicationContext(),"Remove from Favorite List",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Releases the banners and the Facebook interstitial, then closes the database before the
     * superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        fbBannerAd.destroy();
        fbInterstitial.destroy();
        database.close();
        super.onDestroy();
    }

    /**
     * Pauses the Google banner while the activity is not in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes the Google banner after the superclass has resumed the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
