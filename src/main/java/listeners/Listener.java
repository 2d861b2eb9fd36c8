/*
 * Receives a SessionState when a session is added, updated or removed.
 */
package listeners;

public interface Listener {
   void onAdded(SessionState state);
   void onUpdated(SessionState state);
   void onRemoved(SessionState state);
}
