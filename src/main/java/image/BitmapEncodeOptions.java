/*
 * Value object for bitmap encoding settings; its only constructor fixes minSideSize at 400 and
 * compressQuality at 90, and equals, hashCode and toString cover both fields.
 */
package image;


public final class BitmapEncodeOptions {
    public final int minSideSize;
    public final int compressQuality;

    public BitmapEncodeOptions() {
        this.minSideSize = 400;
        this.compressQuality = 90;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj instanceof BitmapEncodeOptions) {
            BitmapEncodeOptions options = (BitmapEncodeOptions) obj;
            return this.minSideSize == options.minSideSize && this.compressQuality == options.compressQuality;

        }
        return false;
    }

    @Override
    public int hashCode() {
        // For the defaults this gives 400 * 31 + 90 = 12490.
        return Integer.hashCode(this.minSideSize) * 31 + Integer.hashCode(this.compressQuality);
    }

    @Override
    public String toString() {
        // Yields BitmapEncodeOptions(minSideSize=400, compressQuality=90) for the defaults.
        return new StringBuilder("BitmapEncodeOptions(minSideSize=").append(this.minSideSize).append(", compressQuality=").append(this.compressQuality).append(')').toString();
    }
}
