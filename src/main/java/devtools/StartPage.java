/*
 * Start-screen pages, a subset of the demo pages, with a cached entries list built once from
 * values().
 */
package devtools;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StartPage { PageInit, SearchingForDevices, Connecting, Home;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<StartPage> getEntries() {
    return $ENTRIES;
  }
}
