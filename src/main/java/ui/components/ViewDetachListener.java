/*
 * Unregisters a ViewLayoutObserver from its view when a() runs: first the layout listener, but
 * only if it was added, then always the attach state listener.
 */
package ui.components;

import android.view.ViewTreeObserver;

import androidx.compose.runtime.RememberObserver;

public final class ViewDetachListener implements RememberObserver {
    public final ViewLayoutObserver owner;

    public ViewDetachListener(ViewLayoutObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        ViewLayoutObserver owner = this.owner;
        if (owner.layoutListenerAdded) {
            ViewTreeObserver obs = owner.view.getViewTreeObserver();
            // The owner itself is the registered listener, so it is passed to both removal calls.
            obs.removeOnGlobalLayoutListener(owner);
            // Clearing the flag makes a repeated call skip the layout removal while still removing
            // the attach listener.
            owner.layoutListenerAdded = false;
        }
        owner.view.removeOnAttachStateChangeListener(owner);
    }
}
