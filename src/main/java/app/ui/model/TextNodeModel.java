package app.ui.model;

import app.common.TextHolder;

public final class TextNodeModel extends TextHolder {

    /**
     * Node is an inner class, so each instance needs an enclosing model.
     */
    public final class Node {
        /** The enclosing model's text, sent as the include query. */
        public String getInclude() {
            return getText();
        }
    }
}
