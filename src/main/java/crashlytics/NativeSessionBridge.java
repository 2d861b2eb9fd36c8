/*
 * Contract for native crash sessions: opening one, fetching its file, and asking whether sessions
 * are open.
 */
package crashlytics;

import lh.g0_2;

public interface NativeSessionBridge {
   void openSession(String sessionId, String sessionTag, long startedAt, g0_2 payload);

   SpringSpec getSessionFile(String sessionId);

   boolean isSessionOpen();

   boolean hasSessionFor(String sessionId);
}
