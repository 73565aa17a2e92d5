/*
 * Shows a list of NamedValue entries as rows that display only each entry's name. Rows come from
 * the item_menu layout, and recycled rows are reused through a ViewHolder kept in each row's tag.
 */
package welrezo.app.microphoneall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import welrezo.app.microphoneall.mistore.R;

public class MenuItemAdapter extends ArrayAdapter<NamedValue> {
    Context context;
    ArrayList<NamedValue> items;

    public MenuItemAdapter(Context context, int resource, ArrayList<NamedValue> namedValues) {
        super(context, resource, namedValues);
        this.context = context;
        this.items = namedValues;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_menu, null, true);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.tv_item_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are read from items, the same list handed to the super constructor, so the adapter
        // shows whatever that list holds when it draws.
        holder.label.setText(items.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        TextView label;
    }
}
