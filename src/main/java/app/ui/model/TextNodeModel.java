package app.ui.model;

import app.common.TextHolder;

public final class TextNodeModel extends TextHolder {

    /**
     * Node is an inner class, so each instance needs an enclosing model.
     */
    public final class Node {
    }
}
