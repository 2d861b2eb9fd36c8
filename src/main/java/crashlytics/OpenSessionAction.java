/*
 * Holds the arguments of an openSession call. When run with a resolved provider, it calls
 * openSession on the bridge that the provider returns.
 */
package crashlytics;

import lh.g0_2;

public final class OpenSessionAction implements com.google.firebase.inject.Deferred.a_3 {
   public final String sessionId;
   public final String sessionTag;
   public final long startedAt;
   public final g0_2 payload;

   public OpenSessionAction(String sessionId, String sessionTag, long startedAt, g0_2 payload) {
      this.sessionId = sessionId;
      this.sessionTag = sessionTag;
      this.startedAt = startedAt;
      this.payload = payload;
   }

   /**
    * provider.get() is cast to NativeSessionBridge, so the provider must yield that type or a
    * ClassCastException is thrown.
    */
   @Override
   public void a(bi.b_2 provider) {
      String id = this.sessionId;
      String tag = this.sessionTag;
      long started = this.startedAt;
      g0_2 data = this.payload;
      ((NativeSessionBridge)provider.get()).openSession(id, tag, started, data);
   }
}
