/*
 * Exposes one item's position, as listed by LazyLayoutInfo's visible items.
 */
package app.lazylist;

public interface IndexedItem {
   int getIndex();
}
