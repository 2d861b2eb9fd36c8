/*
 * A closed set of three shimmer area kinds: window, view and custom. Each is a class with no
 * fields, a shared instance and a fixed label returned by toString.
 */
package app.ui.shimmer;

public interface ShimmerArea {
    final class WindowArea implements ShimmerArea {
        public static final WindowArea instance = new WindowArea();
        /**
         * Equality is by type rather than identity, so a separately constructed WindowArea still
         * equals instance.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof WindowArea)) return false;
            WindowArea that = (WindowArea) o;
            return true;
        }
        /**
         * Returns a fixed constant, so all equal WindowArea values hash alike, as the equals
         * contract requires.
         */
        @Override
        public int hashCode() {
            return -483200009;
        }
        @Override
        public String toString() {
            return "Window";
        }
    }

    final class ViewArea implements ShimmerArea {
        public static final ViewArea instance = new ViewArea();
        /**
         * Same rule as WindowArea: any ViewArea equals any other ViewArea.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ViewArea)) return false;
            ViewArea that = (ViewArea) o;
            return true;
        }
        @Override
        public int hashCode() {
            return -1216173972;
        }
        @Override
        public String toString() {
            return "View";
        }
    }

    final class CustomArea implements ShimmerArea {
        public static final CustomArea instance = new CustomArea();
        /**
         * Equality by type alone again, paired with the fixed hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CustomArea)) return false;
            CustomArea that = (CustomArea) o;
            return true;
        }
        @Override
        public int hashCode() {
            return -1044536456;
        }
        @Override
        public String toString() {
            return "Custom";
        }
    }
}
