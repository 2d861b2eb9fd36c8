/*
 * Uncaught-exception handler that reports the throwable to Rollbar and then passes it on to the
 * handler it replaced. A failure while reporting is logged and swallowed, so the previous handler
 * still runs.
 */
package app.rollbar;

import payload.ThrowablePayload;

import reporting.PayloadDispatcher;
import reporting.RollbarClient;

public final class RollbarExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public final RollbarClient rollbar;

    public RollbarExceptionHandler(RollbarClient rollbar, Thread.UncaughtExceptionHandler defaultHandler) {
        this.rollbar = rollbar;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        PayloadDispatcher rollbarClient = this.rollbar;
        // A null throwable gives a null payload, which is still handed to log.
        ThrowablePayload payload = null;
        if (th != null) {
            payload = new ThrowablePayload(th);
        }
        try {
            rollbarClient.log(payload, null, null, true);
        } catch (Exception e) {
            RollbarClient.LOGGER.error("Error while processing payload to send to Rollbar: {}", e);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // With no previous handler, reporting is the only action taken.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
