/*
 * Stand-in for the tooltip-tour library that ToolTipTour calls by its short names: a sequence of
 * tips, shown one at a time in order.
 */
package b.a;

public class f {
    private final b.a.a_2[] tips;
    private final a_2 moveOn;

    private f(b.a.a_2[] tips, a_2 moveOn) {
        this.tips = tips;
        this.moveOn = moveOn;
    }

    /** Shows tip index; when it is done the next one follows, and after the last nothing. */
    void play(final int index) {
        if (index < tips.length) {
            tips[index].show(moveOn, new Runnable() {
                @Override
                public void run() {
                    play(index + 1);
                }
            });
        }
    }

    public static class b_2 {
        private b.a.a_2[] tips = new b.a.a_2[0];
        private a_2 moveOn = a_2.OVERLAY;

        public b_2 a(b.a.a_2... tips) {
            this.tips = tips;
            return this;
        }

        public b_2 a(a_2 moveOn) {
            this.moveOn = moveOn;
            return this;
        }

        public f a() {
            return new f(tips, moveOn);
        }
    }

    /** How the sequence moves on: OVERLAY, at a tap on the overlay. */
    public enum a_2 {
        OVERLAY
    }
}
