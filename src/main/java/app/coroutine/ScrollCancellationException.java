/*
 * CancellationException subtype carrying a message, used to cancel scroll work.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

public final class ScrollCancellationException extends CancellationException {
    public ScrollCancellationException(String message) {
        super(message);
    }
}
