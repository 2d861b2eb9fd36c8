package app.model.text;

/**
 * Immutable holder. The string, null included, is stored as given.
 */
public final class TextWrapper {
    public final String text;

    public TextWrapper(String str) {
        this.text = str;
    }
}
