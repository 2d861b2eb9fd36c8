package app.di2

import coroutines.CoroutineScopes
import dispatch.DispatchersMain
import app.barcode.RouteLineState

public class CoroutineScopeProvider : () -> RouteLineState {

  /**
   * Every call builds new state whose scope joins the kotlinx.coroutines.SupervisorJob() value with the main dispatcher.
   */
  override fun invoke(): RouteLineState {
    val job = kotlinx.coroutines.SupervisorJob()
    val scope = CoroutineScopes.scopeOf(job.plus(DispatchersMain.dispatcher))
    return RouteLineState(job, scope)
  }

  /**
   * A single shared provider that still returns fresh state on each invoke.
   */
  public companion object {
    @JvmField
    public val JobControl: CoroutineScopeProvider = CoroutineScopeProvider()
  }
}
