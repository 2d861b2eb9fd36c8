/*
 * List helpers: fetching the last element of any iterable, and removing a range while filtering
 * the tail.
 */
package crashlytics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ListUtils {
   /**
    * A List is read by its last index, and an empty list throws. Any other iterable is walked to
    * its end, and an empty one makes next() throw NoSuchElementException.
    */
   public static Object last(Iterable iterable) {
      if (iterable instanceof List) {
         List list = (List)iterable;
         if (list.isEmpty()) {
            throw new NoSuchElementException();
         } else {
            return list.get(list.size() - 1);
         }
      } else {
         Iterator iterator = iterable.iterator();

         Object item;
         do {
            item = iterator.next();
         } while(iterator.hasNext());

         return item;
      }
   }

   // Removes matching entries above endIndex, then every entry in [startIndex, endIndex).
   public static void removeMatching(List list, com.google.common.base.Predicate predicate, int startIndex, int endIndex) {
      int index = list.size();

      // Walks downward so that removals never shift indices not yet visited. Example with size 6,
      // start 1, end 3: it tests 5 and 4, then removes 2 and 1. Index endIndex itself is neither
      // tested nor removed.
      while(true) {
         --index;
         if (index <= endIndex) {
            int removeIndex = endIndex;

            while(true) {
               --removeIndex;
               if (removeIndex < startIndex) {
                  return;
               }

               list.remove(removeIndex);
            }
         }

         Object item = list.get(index);
         boolean matches = predicate.apply(item);
         if (matches) {
            list.remove(index);
         }
      }
   }
}
