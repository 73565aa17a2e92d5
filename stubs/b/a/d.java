/*
 * Stand-in for the tooltip-tour library that ToolTipTour calls by its short names: the pointer, a
 * plain white dot on the target.
 */
package b.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class d {

    View view(Context context) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        View marker = new View(context);
        marker.setBackground(dot);
        return marker;
    }
}
