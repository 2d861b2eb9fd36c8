/*
 * Value holder for one resource id; equality, hashing and the text form all depend on that id
 * alone.
 */
package app.model3;

public final class Wallpaper {
    public final int resourceId;

    public Wallpaper(int resourceId) {
        this.resourceId = resourceId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Wallpaper)) {
            return false;
        }
        // Distinct instances with the same id count as equal.
        return this.resourceId == ((Wallpaper) obj).resourceId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.resourceId);
    }

    public final String toString() {
        // Produces text such as Wallpaper(resourceId=42).
        return new StringBuilder("Wallpaper(resourceId=").append(this.resourceId).append(')').toString();
    }
}
