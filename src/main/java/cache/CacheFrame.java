/*
 * toString always gives "CacheFrame{, locals=null}", because the array it prints is null.
 */
package cache;

import java.util.Arrays;

public final class CacheFrame {

   @Override
   public String toString() {
      return "CacheFrame{, locals=" + Arrays.toString((Object[])null) + '}';
   }

}
