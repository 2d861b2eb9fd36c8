package app.people.actions;

import java.util.Comparator;

import app.contact2.Contact;
import comparisons.ComparisonUtils;

public final class ItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Orders contacts by name; any argument that is not a Contact throws ClassCastException.
        return ComparisonUtils.compareValues(((Contact) first).name, ((Contact) second).name);
    }
}
