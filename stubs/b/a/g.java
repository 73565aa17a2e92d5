/*
 * Stand-in for the tooltip-tour library that ToolTipTour calls by its short names: the tooltip of
 * one tip, with its title, its description and the side of the target it shows on.
 */
package b.a;

import android.view.Gravity;

public class g {
    String title = "";
    String description = "";
    int gravity = Gravity.BOTTOM;

    public g a(String title) {
        this.title = title;
        return this;
    }

    public g b(String description) {
        this.description = description;
        return this;
    }

    /** Gravity.TOP shows the tooltip above the target, Gravity.BOTTOM below it. */
    public g a(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
