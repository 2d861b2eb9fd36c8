/*
 * CollectionViewFragmentBase calls this once, when the fragment first attaches.
 */
package app.ui.handlers;

public interface CollectionViewListener {
    void onCollectionViewReady();
}
