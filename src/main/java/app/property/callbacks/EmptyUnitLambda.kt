package app.property.callbacks

/**
 * A no-op callback passed where a zero-argument function is required.
 */
object EmptyUnitLambda : Function0<Unit> {
  override fun invoke() {
    // No implementation needed
  }
}
