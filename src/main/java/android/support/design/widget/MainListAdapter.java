/*
 * Fills one row per ListEntry with its title, an image found by drawable name, and a short text
 * taken from the entry's sectionHeader field. MoreApps_Listview puts each app's description into
 * that field, so on that screen the short text is the description.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.transition.ListEntry;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.email.reader.R;

import java.util.ArrayList;

// Rows of the main list: section header or short text, image and title.
public class MainListAdapter extends ArrayAdapter<ListEntry> {

    private final int layout;

    public MainListAdapter(Context context, int layout, ArrayList<ListEntry> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ListEntry item = getItem(position);

        TextView shortText = row.findViewById(R.id.Short_Text);
        shortText.setText(item.getSectionHeader());
        // Shown only when the text is non-empty, and reset on each bind so a recycled row does not
        // keep a previous entry's visibility.
        shortText.setVisibility(TextUtils.isEmpty(item.getSectionHeader()) ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.Main_Title)).setText(item.getTitle());
        ImageView image = row.findViewById(R.id.Main_Image);
        image.setImageResource(getContext().getResources().getIdentifier(item.getImage(), "drawable", getContext().getPackageName()));
        return row;
    }
}
