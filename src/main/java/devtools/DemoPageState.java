/*
 * Pages of the demo screen; the entries list is built once from values() and cached for Kotlin
 * callers.
 */
package devtools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DemoPageState {
  PageInit, SearchingForDevices, Connecting, Home, ChannelScan, SingleChannelScan;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<DemoPageState> getEntries() {
    return $ENTRIES;
  }
}
