package android.support.design.widget;

import android.content.Context;
import android.support.transition.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ca.email.reader.R;

import java.util.ArrayList;

// Cells of the main grid: image and title.
public class d_2 extends ArrayAdapter<a_2> {

    private final int layout;

    public d_2(Context context, int layout, ArrayList<a_2> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        a_2 item = getItem(position);

        ((TextView) cell.findViewById(R.id.Main_Title)).setText(item.g());
        ImageView image = (ImageView) cell.findViewById(R.id.Main_Image);
        image.setImageResource(getContext().getResources().getIdentifier(item.f(), "drawable", getContext().getPackageName()));
        return cell;
    }
}
