/*
 * Stand-in for the tooltip-tour library that ToolTipTour calls by its short names: the overlay
 * laid over the activity while a tip shows, in its colour.
 */
package b.a;

public class c {
    int color = 0xC0000000;

    public c a(int color) {
        this.color = color;
        return this;
    }
}
