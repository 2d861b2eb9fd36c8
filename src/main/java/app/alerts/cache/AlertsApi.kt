package app.alerts.cache

import app.entity.AlertEntity
import app.entity.CountEntity
import app.model.page.DataListWrapper
import d50.d_2
import g50.b_2
import g50.f_2
import g50.n_2
import g50.s_2
import g50.t_2

interface AlertsApi {
    /**
     * All four parameters are required; include is passed as one string.
     */
    @f_2("alerts")
    fun getAlerts(
        @t_2("limit") limit: Int,
        @t_2("ascending") ascending: Boolean,
        @t_2("include") includeString: String,
        @t_2("device_id") deviceId: String
    ): d_2<DataListWrapper<AlertEntity>>

    /**
     * The unread=1 filter is fixed in the path; this call takes no parameters.
     */
    @f_2("alerts/count?unread=1")
    fun getCount(): d_2<CountEntity>

    @b_2("alerts/{id}")
    fun deleteAlert(@s_2("id") id: String): d_2<Unit>

    @n_2("alerts/{id}")
    fun setAlertRead(
        @s_2("id") id: String,
        @t_2("was_read") wasRead: Boolean
    ): d_2<Unit>

}
