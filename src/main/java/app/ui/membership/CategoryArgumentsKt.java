/*
 * Reads the "CATEGORY" entry from a Bundle as a Category, returning null when the key has no
 * mapping.
 */
package app.ui.membership;

import android.os.Bundle;

import app.subscription2.Category;

import java.io.Serializable;

public final class CategoryArgumentsKt {
    public static Serializable getCategory(Bundle bundle) {
        return bundle.getSerializable("CATEGORY", Category.class);
    }
}
