/*
 * Builds the main screen, runs the tooltip tour by itself on the first launch only, and wires the
 * More button to a popup menu whose picks open the recordings list or replay the tour. A stored
 * preference flag records that the tour has run, so later starts skip it. The menu is built anew
 * on each tap, and its listener is handed the item's value rather than its position.
 */
package welrezo.app.microphoneall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;

import welrezo.app.microphoneall.mistore.R;

/**
 * Main screen: the microphone settings, the More menu and, on the first start, the guided tour.
 */
public class MainActivity extends Activity {

    /**
     * Folder of the recordings that RecordingsActivity lists. It ends with a separator, since
     * rename appends the new name to it.
     */
    public static String recordsDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "MicrophoneRecords" + File.separator;

    // Menu values differ from the positions: the listener is handed the value.
    static final int MENU_RECORDINGS = 1;
    static final int MENU_TOUR = 2;

    Activity activity = null;
    SharedPreferences preferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept in a field so the anonymous listeners below can pass this activity as their
        // context.
        activity = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // The tour runs by itself on the first start only.
        if (!preferences.getBoolean("tour.shown.key", false)) {
            // The flag is stored before the tour starts, and commit writes it synchronously, so a
            // later launch finds it set even if this one ends mid-tour.
            preferences.edit().putBoolean("tour.shown.key", true).commit();
            new ToolTipTour(activity);
        }

        findViewById(R.id.btn_menu_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupOptionMenu menu = new PopupOptionMenu(activity);
                menu.addItem(new NamedValue(MENU_RECORDINGS, getResources().getString(R.string.menu_recordings)));
                menu.addItem(new NamedValue(MENU_TOUR, getResources().getString(R.string.menu_tour)));
                menu.setOnItemSelectedListener(new PopupOptionMenu.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int value) {
                        // A value other than the two constants matches no case and does nothing.
                        switch (value) {
                            case MENU_RECORDINGS:
                                startActivity(new Intent(activity, RecordingsActivity.class));
                                break;
                            case MENU_TOUR:
                                new ToolTipTour(activity);
                                break;
                        }
                    }
                });
                menu.show(v);
            }
        });
    }
}
