/*
 * Single-method contract for stopping work; CallbackCancellable implements it by running a
 * callback.
 */
package app.task;

public interface Cancellable {
    void cancel();
}
