/*
 * Setup stages, listed in declaration order; getEntries returns them as a list built once from
 * values().
 */
package symeza;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SetupStep {
   FirstLaunch,
   WifiReceived,
   ConnectToNetwork,
   Connected,
   ConnectionFailed;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<SetupStep> getEntries() {
      return $ENTRIES;
   }
}
