/*
 * Closed set of scroll amount variants: three carry a single long value, and the empty case has no
 * data.
 */
package app.coroutine;

public abstract class ScrollAmount {
    public static final class ScrollAmountSize extends ScrollAmount {
        public final long value;
        public ScrollAmountSize(long value) { this.value = value; }
    }

    public static final class ScrollAmountEnd extends ScrollAmount {
        public final long value;
        public ScrollAmountEnd(long value) { this.value = value; }
    }

    public static final class ScrollAmountStart extends ScrollAmount {
        public final long value;
        public ScrollAmountStart(long value) { this.value = value; }
    }

    public static final class ScrollAmountEmpty extends ScrollAmount {
        /**
         * Shared single instance, so the empty case can be recognised by identity.
         */
        public static final ScrollAmountEmpty INSTANCE = new ScrollAmountEmpty();
    }
}
