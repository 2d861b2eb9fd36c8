/*
 * Possible outcomes: success, failure, invalid, or invalidated.
 */
package app.result;

public enum ResultCode {
    SUCCESS,
    FAILURE,
    INVALID,
    INVALIDATED
}
