/*
 * Holds three functions of an item's integer index: one yields its key, one its type, and one its
 * content. getKey and getType return the first two exactly as passed to the constructor, while
 * content is reachable only through its public field.
 */
package app.lazylist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyItemInfo implements i1.k_2.a_2 {
   public final Function1<Integer, Object> keyProvider;
   public final Function1<Integer, Object> typeProvider;
   public final Function4<ItemScope, Integer, v1.l_2, Integer, Unit> content;

   public LazyItemInfo(ItemKeyFunction keyProvider, Function1 typeProvider, c2.a_2 content) {
      this.keyProvider = keyProvider;
      this.typeProvider = typeProvider;
      this.content = content;
   }

   @Override
   public final Function1<Integer, Object> getKey() {
      return this.keyProvider;
   }

   @Override
   public final Function1<Integer, Object> getType() {
      return this.typeProvider;
   }
}
