package android.support.design.widget;

import android.content.Context;
import android.support.transition.a_2;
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
public class c_2 extends ArrayAdapter<a_2> {

    private final int layout;

    public c_2(Context context, int layout, ArrayList<a_2> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        a_2 item = getItem(position);

        TextView sectionHeader = (TextView) row.findViewById(R.id.Section_Header);
        sectionHeader.setText(item.j());
        sectionHeader.setVisibility(TextUtils.isEmpty(item.j()) ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.Name)).setText(item.i());
        ((TextView) row.findViewById(R.id.Mobone)).setText(item.h());
        ((TextView) row.findViewById(R.id.Telephone)).setText(item.k());
        ((TextView) row.findViewById(R.id.Email)).setText(item.b());
        ((TextView) row.findViewById(R.id.Fax)).setText(item.c());
        ImageView image = (ImageView) row.findViewById(R.id.Final_Image);
        image.setImageResource(getContext().getResources().getIdentifier(item.d(), "drawable", getContext().getPackageName()));
        return row;
    }
}
