/*
 * Loads one page of alerts through the cached member source, asking for the notification type,
 * type and priority level fields, then logs how many items came back.
 */
package app.home.tasks

import app.alerts.cache.ThemeBase
import app.model.page.DataListWrapper
import com.pelrotix.halo.domain.home.CacheViewModel
import kotlinx.coroutines.CoroutineScope

class SaveDeviceAlertsAction(private val viewModel: CacheViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.memberSource.run {
            // Comma-separated list of the alert fields to load
            val columns = ThemeBase()
            // Each append keeps its trailing comma, so after the three appends the text ends with
            // "priorityLevel,".
            columns.setText(columns.text + "notificationType,")
            columns.setText(columns.text + "type,")
            columns.setText(columns.text + "priorityLevel,")
            loadAlertPage(columns, null).let {
                timber.log.Timber.d("Saving device alerts, saved ${(it.data as DataListWrapper<*>?)?.data?.size}")
            }
        }
    }
}
