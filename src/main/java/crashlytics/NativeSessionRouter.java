/*
 * Forwards native session calls to an implementation that only becomes available later, through a
 * Firebase Deferred. openSession is handed to the deferred provider as an OpenSessionAction. The
 * query methods read the delegate reference and fall back to noOpSession or false while it is
 * null. The constructor registers a DeferredReadyHandler on the provider.
 */
package crashlytics;

import android.util.Log;

import dh.w_2;

import java.util.concurrent.atomic.AtomicReference;

import lh.g0_2;

import app.ui.listeners.m0_2;

public final class NativeSessionRouter implements NativeSessionBridge {
   public final com.google.firebase.inject.Deferred<NativeSessionBridge> sessionProvider;
   public final AtomicReference<NativeSessionBridge> delegate;
   /**
    * Shared result that getSessionFile returns while no delegate is set.
    */
   public static final NoOpSession noOpSession = new NoOpSession();

   public NativeSessionRouter(com.google.firebase.inject.Deferred<NativeSessionBridge> sessionProvider) {
      this.sessionProvider = sessionProvider;
      // Starts empty; until a delegate is set, the queries report nothing open.
      this.delegate = new AtomicReference<>(null);
      DeferredReadyHandler readyHandler = new DeferredReadyHandler(this, 0);
      ((w_2)sessionProvider).a(readyHandler);
   }

   @Override
   public void openSession(String sessionId, String sessionTag, long startedAt, g0_2 payload) {
      // Logged only when verbose logging is enabled for the tag.
      String message = m0_2.a("Deferring native open session: ", sessionId);
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
         Log.v("FirebaseCrashlytics", message, (Throwable)null);
      }

      // All arguments are captured now so they can be replayed against the provider's bridge.
      OpenSessionAction action = new OpenSessionAction(sessionId, sessionTag, startedAt, payload);
      ((w_2)this.sessionProvider).a(action);
   }

   @Override
   public SpringSpec getSessionFile(String sessionId) {
      // The reference is read once, so a delegate set during this call cannot cause a null
      // dereference.
      NativeSessionBridge handler = this.delegate.get();
      SpringSpec result;
      if (handler == null) {
         result = noOpSession;
      } else {
         result = handler.getSessionFile(sessionId);
      }

      return result;
   }

   @Override
   public boolean isSessionOpen() {
      NativeSessionBridge handler = this.delegate.get();
      return handler != null && handler.isSessionOpen();
   }

   @Override
   public boolean hasSessionFor(String sessionId) {
      NativeSessionBridge handler = this.delegate.get();
      return handler != null && handler.hasSessionFor(sessionId);
   }

   public static final class NoOpSession implements SpringSpec {
   }
}
