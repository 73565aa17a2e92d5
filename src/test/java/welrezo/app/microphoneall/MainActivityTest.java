/*
 * Drives MainActivity under Robolectric. The first test walks the six-tip first-start tour,
 * checking each tooltip's title and that the tooltip sits right below its target, then checks that
 * a second start shows no tour. The second test opens the More menu twice and picks each item. A
 * tour layer is the second child of the content view, so a child count of two means a tip is
 * showing.
 */
package welrezo.app.microphoneall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welrezo.app.microphoneall.mistore.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work still queued on the main looper before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }

    @Test
    public void firstStartTakesTheTourTipByTipBesideEachViewAndOnlyOnce() {
        MainActivity activity = start();
        int[] titles = {R.string.tool_tip_welcome_title, R.string.tool_tip_samplerate_title,
                R.string.tool_tip_frame_per_buffer_title, R.string.tool_tip_bluetooth_title,
                R.string.tool_tip_menu_more_title, R.string.tool_tip_happy_title};
        int[] targets = {R.id.imageview_micro_icon, R.id.spinner_sample_rate_chooser, R.id.spinner_frame_chooser,
                R.id.checkbox_wireless_option, R.id.btn_menu_more, R.id.imageview_micro_icon};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(2, content(activity).getChildCount());
            ViewGroup layer = (ViewGroup) content(activity).getChildAt(1);
            ViewGroup tooltip = (ViewGroup) layer.getChildAt(0);
            assertEquals(activity.getString(titles[i]), ((TextView) tooltip.getChildAt(0)).getText().toString());
            View target = activity.findViewById(targets[i]);
            // The tooltip's top must equal the target's bottom in window coordinates, so every tip
            // here shows below its target.
            assertEquals(top(target) + target.getHeight(), top(tooltip));
            // A tap on the layer removes it and lays the next tip. After the sixth tip nothing
            // follows, so the content view is left with one child.
            layer.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, content(activity).getChildCount());

        // A second start finds the stored flag and adds no tour layer.
        assertEquals(1, content(start()).getChildCount());
    }

    @Test
    public void moreMenuHandsTheValueOfThePickToOpenRecordingsOrReplayTheTour() {
        MainActivity activity = start();
        // Removes the first-start tour layer, so the final child count shows only what the menu
        // adds.
        content(activity).removeViewAt(1);
        for (int pick = 0; pick < 2; pick++) {
            activity.findViewById(R.id.btn_menu_more).performClick();
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            ListView options = popup.getContentView().findViewById(R.id.lvOption);
            assertEquals("RECORDINGS", ((TextView) options.getChildAt(0)).getText().toString());
            assertEquals("TOUR", ((TextView) options.getChildAt(1)).getText().toString());
            // Pick 0 is RECORDINGS and starts RecordingsActivity. Pick 1 is TOUR and lays a new
            // tour layer, which the final count of two confirms.
            shadowOf(options).performItemClick(pick);
            assertFalse(popup.isShowing());
        }
        assertEquals(RecordingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, content(activity).getChildCount());
    }
}
