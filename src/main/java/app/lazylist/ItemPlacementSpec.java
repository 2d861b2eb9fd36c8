/*
 * Receives item content for placement. Implementations must provide placeItem; placeItemAt throws
 * IllegalStateException unless an implementation overrides it.
 */
package app.lazylist;

import kotlin.jvm.functions.Function1;

public interface ItemPlacementSpec {
   void placeItem(Object key, Object contentType, androidx.compose.runtime.internal.ComposableLambda content);

   default void placeItemAt(int count, Function1 key, androidx.compose.runtime.internal.ComposableLambda content) {
      throw new IllegalStateException("The method is not implemented".toString());
   }
}
