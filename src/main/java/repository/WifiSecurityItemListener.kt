package repository

/**
 * How a device's usage history is grouped: the `group_by` value that
 * [app.subscriptions.TreasuryRepository.loadPeriodReport] sends with the usage-history request.
 */
enum class WifiSecurityItemListener(private val groupBy: String) {
    DAY("day"),
    WEEK("week"),
    MONTH("month");

    fun getValue(): String = groupBy
}
