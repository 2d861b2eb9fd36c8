/*
 * Component view exposing a no-argument injectNow() call.
 */
package app.messaging;

public interface ServiceInjector {
    void injectNow();
}
