/*
 * Fills one grid cell per ListEntry with its title and an image found by drawable name, inflating
 * a new cell only when no recycled view is given.
 */
package android.support.design.widget;

import android.content.Context;
import android.support.transition.ListEntry;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.email.reader.R;

import java.util.ArrayList;

// Cells of the main grid: image and title.
public class MainGridAdapter extends ArrayAdapter<ListEntry> {

    private final int layout;

    public MainGridAdapter(Context context, int layout, ArrayList<ListEntry> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ListEntry item = getItem(position);

        ((TextView) cell.findViewById(R.id.Main_Title)).setText(item.getTitle());
        ImageView image = cell.findViewById(R.id.Main_Image);
        // The entry's image field holds a drawable name, not an id; getIdentifier resolves it in
        // this app's package and gives 0 when the name is unknown.
        image.setImageResource(getContext().getResources().getIdentifier(item.getImage(), "drawable", getContext().getPackageName()));
        return cell;
    }
}
