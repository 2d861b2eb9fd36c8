/*
 * Loads every item of a Place2 subtype in one call and may throw IOException.
 */
package app.data.provider;

import java.io.IOException;
import java.util.List;

public interface AllLoader<R extends Place2> {
    List<R> loadAll() throws IOException;

}
