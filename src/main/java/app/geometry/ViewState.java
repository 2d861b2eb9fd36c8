/*
 * Wraps a single StateContainer, created with the instance and never reassigned.
 */
package app.geometry;

import support.StateContainer;

public final class ViewState {

    public final StateContainer state = new StateContainer();
}
