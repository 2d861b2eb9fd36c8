package geocoding

import app.schedule.BaseRequestOptions
import core.CoreResult

// Wraps a successful core result together with its request context; failures are passed through
internal class ResultWrapper(
    private val callback: (Result<ScheduleItem>) -> Unit,
    private val requestContext: DataSource,
    private val searchSource: BaseRequestOptions,
) : (Result<CoreResult>) -> Unit {

    override fun invoke(internalResult: Result<CoreResult>) {
        val processed = if (internalResult.isFailure) {
            // Failure is rewrapped with the same exception because the result type changes from
            // CoreResult to ScheduleItem.
            Result.failure(internalResult.exceptionOrNull()!!)
        } else {
            Result.success(ComposableLambdas(internalResult.getOrThrow(), requestContext, searchSource))
        }
        callback(processed)
    }
}
