package app.lazylist;

import v1.d2_2;

/**
 * Both offset fields start null; nothing in this class assigns them.
 */
public final class ScrollOffsetState implements ItemScope {
   public d2_2 firstItemOffset;
   public d2_2 lastItemOffset;
}
