/*
 * Value object carrying a route response size in bytes, with equality, hashing and text based only
 * on that number.
 */
package app.runner;

public final class RouteResponseInfo {
    public final int sizeBytes;

    public RouteResponseInfo(int sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RouteResponseInfo)) {
            return false;
        } else {
            RouteResponseInfo that = (RouteResponseInfo) other;
            return this.sizeBytes == that.sizeBytes;
        }
    }

    public final int hashCode() {
        // Integer.hashCode returns the int itself, so sizeBytes 512 hashes to 512.
        return Integer.hashCode(this.sizeBytes);
    }

    public final String toString() {
        // For example, sizeBytes 512 gives "RouteResponseInfo(sizeBytes=512)".
        return new StringBuilder("RouteResponseInfo(sizeBytes=").append(this.sizeBytes).append(')').toString();
    }
}
