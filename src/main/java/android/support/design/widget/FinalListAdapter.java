/*
 * Binds each ListEntry of a final list into one row view, reusing a recycled view when the
 * ListView passes one. The section header, name, phone, e-mail and fax texts come straight from
 * the entry. The image is looked up by name among the app's drawables.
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

// Rows of final entries: section header, name, phones, e-mail, fax and image.
public class FinalListAdapter extends ArrayAdapter<ListEntry> {

    private final int layout;

    public FinalListAdapter(Context context, int layout, ArrayList<ListEntry> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ListEntry item = getItem(position);

        TextView sectionHeader = row.findViewById(R.id.Section_Header);
        sectionHeader.setText(item.getSectionHeader());
        // Visibility is set on every bind, both ways, because a recycled row keeps the header
        // state of the entry it showed before; an empty or null header hides it.
        sectionHeader.setVisibility(TextUtils.isEmpty(item.getSectionHeader()) ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.Name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.Mobone)).setText(item.getMobone());
        ((TextView) row.findViewById(R.id.Telephone)).setText(item.getTelephone());
        ((TextView) row.findViewById(R.id.Email)).setText(item.getEmail());
        ((TextView) row.findViewById(R.id.Fax)).setText(item.getFax());
        ImageView image = row.findViewById(R.id.Final_Image);
        // getIdentifier turns the drawable name held in finalImage into a resource id, and returns
        // 0 when no drawable has that name.
        image.setImageResource(getContext().getResources().getIdentifier(item.getFinalImage(), "drawable", getContext().getPackageName()));
        return row;
    }
}
