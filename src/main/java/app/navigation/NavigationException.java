/*
 * Checked Throwable carrying a message and a cause, both passed straight to Throwable.
 */
package app.navigation;

public final class NavigationException extends Throwable {
    public NavigationException(String message, Throwable cause) {
        super(message, cause);
    }
}
