package app.directions.annotation;

/** An error after which it makes sense to retry. */
@kotlin.Deprecated(message = "")
public final class RetryableError extends Throwable {
    /**
     * The message is fixed and no cause is attached.
     */
    public RetryableError() {
        super("It makes sense to retry in case of that error");
    }
}
