/*
 * Holds one eagerly created MainThreadDispatcher, built when this class is first initialized.
 */
package app.executor;

public final class MainThreadHolder {
    public static final MainThreadDispatcher instance = new MainThreadDispatcher();
}
