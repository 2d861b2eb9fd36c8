/*
 * Sorts Contact objects by name; compareValues places null names before non-null ones, and any
 * non-Contact argument fails the cast.
 */
package app.people.actions;

import java.util.Comparator;

import app.contact2.Contact;
import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((Contact) first).getName(), ((Contact) second).getName());
    }
}
