/*
 * Single-method function that maps a T to an R.
 */
package functional;

public interface Transform<T, R> {
   R transform(T t);
}
