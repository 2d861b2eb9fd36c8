/*
 * Authentication states, each carrying a fixed status message that getValue returns.
 */
package symeza;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthState {
   Authenticating("Authenticating..."),
   AuthFailed("Check password and try again"),
   Connected("Connected");

   /**
    * Built once from values(), in declaration order.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   private final String value;

   public static EnumEntries<AuthState> getEntries() {
      return $ENTRIES;
   }

   public final String getValue() {
      return this.value;
   }

   private AuthState(String value) {
      this.value = value;
   }
}
