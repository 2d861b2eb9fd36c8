/*
 * Loads one plan's usage into the view model's planDetails value after first posting a loading
 * state. It searches transactions for the plan type and id with the provider included. It then
 * loads the plan's categories only to read the remaining data. Finally it posts the transactions
 * result, mapped to a timeline item that carries that number.
 */
package app.celldata

import app.mapping5.toViewTimelineItem
import app.subscriptions.QueryBuilder
import app.util2.Resource
import app.util2.ResourceUtils
import com.pelrotix.halo.domain.settings.weldebex.WeldeBexViewModel

import kotlinx.coroutines.CoroutineScope

class PlanUsageLoader(
    private val viewModel: WeldeBexViewModel,
    private val planType: String,
    private val planId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend (CoroutineScope) -> Unit {

    /** The load as the screen's coroutine block; the constructor's last argument is the unused continuation slot of the callers' job form. */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.planDetails.postValue(Resource.loading())

        val query = QueryBuilder()
        query.append(query.query + "plan.type.provider,")

        val transactionsResult =
            viewModel.settingsStorage.searchTransactions(
                planType,
                planId,
                query,
                false,
                false,
                false
            )
        val categoriesResult =
            viewModel.settingsStorage.loadCategories(planId, true)

        // A failed or empty categories load falls back to 0.0 remaining rather than changing the
        // posted status.
        val dataRemaining = categoriesResult.data?.planDetails?.dataRemaining ?: 0.0

        viewModel.planDetails.postValue(
            ResourceUtils.mapPresent(transactionsResult) { plan ->
                plan.toViewTimelineItem(dataRemaining)
            })
    }
}
