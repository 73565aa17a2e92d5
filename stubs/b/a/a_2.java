/*
 * Stand-in for the tooltip-tour library that ToolTipTour calls by its short names: one tip of a
 * tour (its tooltip, pointer, overlay and target view), and the player of a sequence of tips.
 */
package b.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {
    private final Activity activity;
    private g tooltip = new g();
    private d pointer = new d();
    private c overlay = new c();
    private View target;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    public a_2 a(g tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public a_2 a(d pointer) {
        this.pointer = pointer;
        return this;
    }

    public a_2 a(c overlay) {
        this.overlay = overlay;
        return this;
    }

    /** Sets the target; the tip shows when a sequence plays it. */
    public a_2 a(View target) {
        this.target = target;
        return this;
    }

    /** Plays the sequence over this activity, from its first tip. */
    public a_2 a(f sequence) {
        sequence.play(0);
        return this;
    }

    /**
     * Lays this tip's overlay over the activity's content, with the tooltip above or below the
     * target and the pointer on it. A tap on the overlay removes it and runs next.
     */
    void show(f.a_2 moveOn, final Runnable next) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(32, 16, 32, 16);
        box.addView(text(tooltip.title, 20));
        box.addView(text(tooltip.description, 16));
        final View marker = pointer.view(activity);

        final FrameLayout layer = new FrameLayout(activity) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                int[] origin = new int[2];
                int[] spot = new int[2];
                getLocationInWindow(origin);
                target.getLocationInWindow(spot);
                int x = spot[0] - origin[0];
                int y = spot[1] - origin[1];
                int dotLeft = x + (target.getWidth() - marker.getMeasuredWidth()) / 2;
                int dotTop = y + (target.getHeight() - marker.getMeasuredHeight()) / 2;
                marker.layout(dotLeft, dotTop, dotLeft + marker.getMeasuredWidth(), dotTop + marker.getMeasuredHeight());
                int boxTop = tooltip.gravity == android.view.Gravity.TOP ? y - box.getMeasuredHeight() : y + target.getHeight();
                box.layout(0, boxTop, box.getMeasuredWidth(), boxTop + box.getMeasuredHeight());
            }
        };
        layer.setBackgroundColor(overlay.color);
        layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layer.addView(marker, new FrameLayout.LayoutParams(24, 24));
        if (moveOn == f.a_2.OVERLAY) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    content.removeView(layer);
                    next.run();
                }
            });
        }
        content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView text(String words, int size) {
        TextView view = new TextView(activity);
        view.setText(words);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        return view;
    }
}
