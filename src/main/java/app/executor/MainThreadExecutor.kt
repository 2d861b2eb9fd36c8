package app.executor

import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs tasks directly when already on the main thread, otherwise posts them to the owner's handler.
 */
public class MainThreadExecutor(public val mainThreadHandler: MainThreadDispatcher) : Executor {

  /**
   * On the main thread the task runs before execute returns. On other threads it is queued and
   * runs later.
   */
  override fun execute(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run()
    } else {
      mainThreadHandler.mainHandler.post(runnable)
    }
  }
}
