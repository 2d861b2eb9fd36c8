/*
 * Contract for loading a typed result from two strings, which may fail with IOException.
 */
package app.net.loader;

import java.io.IOException;

public interface ResultLoader<T> {
    T load(String first, String second) throws IOException;
}
