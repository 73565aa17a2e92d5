/*
 * Builds a chain of tool-tip steps for the activity's main controls as soon as an instance is
 * constructed. The constructor caches the target views, then showTour makes one chained builder
 * per step from resource strings, a gravity, a translucent color and a target view, lists them in
 * order, and keeps the result in tourSequence.
 */
package welrezo.app.microphoneall;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import welrezo.app.microphoneall.mistore.R;

public class ToolTipTour {

    /**
     * Held so showTour can pass the activity into each chain it starts.
     */
    private Activity activity = null;
    /**
     * Cached once so every string lookup in showTour uses the same Resources.
     */
    private Resources resources;

    private View microIcon;
    private View frameChooser;
    private View effectChooser;
    private View sampleRateChooser;
    private View wirelessCheckbox;
    private View moreButton;

    /**
     * Set at the end of showTour, so it is non-null once the constructor returns.
     */
    b.a.a_2 tourSequence;

    public ToolTipTour(Activity activity) {
        this.activity = activity;
        this.resources = activity.getResources();

        // findViewById returns null for an id missing from the current layout, so the layout must
        // be set before this is constructed.
        effectChooser = activity.findViewById(R.id.spinner_effect_chooser);
        sampleRateChooser = activity.findViewById(R.id.spinner_sample_rate_chooser);
        frameChooser = activity.findViewById(R.id.spinner_frame_chooser);
        wirelessCheckbox = activity.findViewById(R.id.checkbox_wireless_option);
        moreButton = activity.findViewById(R.id.btn_menu_more);
        microIcon = activity.findViewById(R.id.imageview_micro_icon);

        // Runs last, after every view field is assigned, because showTour reads them all.
        this.showTour();
    }

    /**
     * Keeps the color's RGB and scales its alpha to three quarters.
     */
    private int translucentColor(String color) {
        int solidColor = Color.parseColor(color);
        // For "#3949AB", parseColor gives alpha 255, and 255 × 0.75 = 191.25 rounds to 191.
        int alpha = Math.round(Color.alpha(solidColor) * 0.75f);
        int red = Color.red(solidColor);
        int green = Color.green(solidColor);
        int blue = Color.blue(solidColor);

        return Color.argb(alpha, red, green, blue);
    }

    private void showTour() {
        // Each step pairs a resource title and description with a gravity; every step below
        // repeats this pattern with its own strings.
        b.a.g welcomeBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_welcome_title))
                .b(resources.getString(R.string.tool_tip_welcome_des))
                .a(Gravity.BOTTOM);

        // All steps share one base color through translucentColor, and each chain ends with the
        // view it targets.
        b.a.a_2 welcomeTip = b.a.a_2.a(activity)
                .a(welcomeBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(microIcon);


        b.a.g effectBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_effect_title))
                .b(resources.getString(R.string.tool_tip_effect_des))
                .a(Gravity.TOP);

        // built but not added to the sequence below
        b.a.a_2 effectTip = b.a.a_2.a(activity)
                .a(effectBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(effectChooser);


        b.a.g sampleRateBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_samplerate_title))
                .b(resources.getString(R.string.tool_tip_samplerate_des))
                .a(Gravity.BOTTOM);

        b.a.a_2 sampleRateTip = b.a.a_2.a(activity)
                .a(sampleRateBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(sampleRateChooser);


        b.a.g frameBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_frame_per_buffer_title))
                .b(resources.getString(R.string.tool_tip_frame_per_buffer_des))
                .a(Gravity.BOTTOM);

        b.a.a_2 frameTip = b.a.a_2.a(activity)
                .a(frameBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(frameChooser);


        b.a.g bluetoothBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_bluetooth_title))
                .b(resources.getString(R.string.tool_tip_bluetooth_des))
                .a(Gravity.BOTTOM);

        b.a.a_2 wirelessTip = b.a.a_2.a(activity)
                .a(bluetoothBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(wirelessCheckbox);


        b.a.g moreBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_menu_more_title))
                .b(resources.getString(R.string.tool_tip_menu_more_des))
                .a(Gravity.BOTTOM);

        b.a.a_2 moreTip = b.a.a_2.a(activity)
                .a(moreBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(moreButton);



        b.a.g happyBuilder = new b.a.g().a(resources.getString(R.string.tool_tip_happy_title))
                .b(resources.getString(R.string.tool_tip_happy_des))
                .a(Gravity.BOTTOM);

        // The closing step targets microIcon again, as the welcome step does.
        b.a.a_2 happyTip = b.a.a_2.a(activity)
                .a(happyBuilder)
                .a(new b.a.d())
                .a(new b.a.c().a(translucentColor("#3949AB")))
                .a(microIcon);


        // The steps are listed as welcome, sample rate, frame, wireless, more, then the closing
        // one.
        b.a.f sequence = new b.a.f.b_2()
                .a(welcomeTip, sampleRateTip, frameTip, wirelessTip, moreTip, happyTip)

                .a(b.a.f.a_2.OVERLAY)
                .a();

        // The finished sequence is chained onto a fresh builder for the same activity and kept in
        // the field.
        tourSequence = b.a.a_2.a(activity)
                .a(sequence);
    }

}
