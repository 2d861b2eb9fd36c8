/*
 * Something whose pending work can all be cancelled with a single call.
 */
package requests;

public interface Cancelable {
    void cancelAll();
}
