/*
 * Builds a drop-down popup list of NamedValue entries anchored to a view, and reports the integer
 * value of the tapped entry to one listener. Callers add entries with addItem and set the listener
 * before calling show. Each show inflates a fresh layout and attaches the one adapter built over
 * the same items list. It then sizes the window from the item count and the screen width, and the
 * window dismisses itself after a selection.
 */
package welrezo.app.microphoneall;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import welrezo.app.microphoneall.mistore.R;

public class PopupOptionMenu {
    private PopupWindow popupWindow = null;
    private Context context;
    private ListView listView;
    private ArrayList<NamedValue> items;
    private MenuItemAdapter adapter = null;
    private OnItemSelectedListener itemListener;

    public PopupOptionMenu(Context context) {
        this.context = context;
        this.items = new ArrayList<NamedValue>();
        // The adapter field is still null here, so one adapter is made per menu, and it wraps the
        // items list itself rather than a copy of its entries.
        if (adapter == null) {
            adapter = new MenuItemAdapter(this.context, R.layout.item_menu, this.items);
        }
        this.popupWindow = new PopupWindow(this.context);
    }

    public void show(View anchor) {
        final View menuLayout = LayoutInflater.from(context).inflate(R.layout.layout_menu_option, null, true);
        listView = menuLayout.findViewById(R.id.lvOption);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The clicked row's index matches the position in items because the adapter is
                // built over that same list.
                itemListener.onItemSelected(items.get(index).getValue());
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        popupWindow.setContentView(menuLayout);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Each row gets about 38 dp: four items at density 2.0 give 4 * 38 * 2 = 304 pixels.
        int height = (int) (items.size() * 38 * context.getResources().getDisplayMetrics().density);
        // The width is the screen width divided by 2.2 and truncated: a 1080-pixel screen gives
        // 490 pixels.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 2.2F);
        popupWindow.setHeight(height);
        popupWindow.setWidth(width);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ""));
        // The negative x offset moves the popup left so that it ends near the anchor's right side:
        // with width 490 and an anchor 100 pixels wide, x = -(490 - 20) = -470.
        popupWindow.showAsDropDown(anchor, -(this.popupWindow.getWidth() - (anchor.getWidth() / 5)), 0);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemListener = listener;
    }

    public void addItem(NamedValue item) {
        items.add(item);
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int value);
    }
}
