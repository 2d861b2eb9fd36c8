/*
 * Holds two snapshot-backed int states for item offsets and serves as an ItemScope.
 */
package app.lazylist;

import androidx.compose.runtime.MutableIntState;

public final class ScrollOffsetState implements ItemScope {
   public MutableIntState firstItemOffset;
   public MutableIntState lastItemOffset;
}
