/*
 * Global set of frames plus a per-thread weak map.
 */
package cache;

import java.util.HashSet;
import java.util.WeakHashMap;

public final class CacheRegistry {
   public static final HashSet frames = new HashSet<>();
   public static final WeakMapLocal threadFrames = new WeakMapLocal();

   /**
    * On the first get() in each thread, that thread receives its own WeakHashMap. An entry drops
    * out of the map once its key is no longer strongly reachable.
    */
   public static final class WeakMapLocal extends ThreadLocal {
      @Override
      public final Object initialValue() {
         return new WeakHashMap<>();
      }
   }
}
