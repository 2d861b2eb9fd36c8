package app;

import app.common.TextHolder;

/**
 * A device request's include fields, kept as one comma-separated list in TextHolder's text.
 */
public final class AppShell extends TextHolder {
    public String getFields() {
        return getText();
    }

    public void setFields(String fields) {
        setText(fields);
    }

    public void updateFields(String fields) {
        setText(fields);
    }
}
