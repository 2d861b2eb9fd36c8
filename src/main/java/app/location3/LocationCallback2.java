/*
 * Receives either a result of type T or the Exception that prevented one.
 */
package app.location3;

public interface LocationCallback2<T> {

    void onFailure(Exception exception);

    void onSuccess(T result);

}
