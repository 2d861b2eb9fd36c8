/*
 * Holds one count that Gson reads from the JSON key "count", with value equality and a text form
 * based on that field alone.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

public final class CountEntity {
    /**
     * There is no setter, so the value comes only from Gson deserialization and stays 0 if the key
     * is absent.
     */
    @SerializedName("count")
    private int count;

    public final int getCount() {
        return count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountEntity)) {
            return false;
        }
        // Equal exactly when the counts match, which is why hashCode derives from count alone.
        return count == ((CountEntity) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        // For a count of 3 this yields CountEntity(count=3).
        return new StringBuilder("CountEntity(count=").append(count).append(')').toString();
    }
}
