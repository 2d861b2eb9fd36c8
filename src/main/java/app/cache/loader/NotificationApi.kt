package app.cache.loader

import app.inbox.NorlaTorEntity as NorlaTorEntry
import app.model.page.DataListWrapper
import d50.d_2
import g50.b_2
import g50.f_2
import g50.n_2
import g50.s_2
import g50.t_2

interface NotificationApi {
    @f_2("notifications")
    fun listNotifications(
        @t_2("limit") limit: Int,
    ): d_2<DataListWrapper<NorlaTorEntry>>

    @f_2("notifications/{id}")
    fun getNotification(
        @s_2("id") id: String,
    ): d_2<NorlaTorEntry>

    /**
     * Read state is sent as an Int under was_read, not as a Boolean.
     */
    @n_2("notifications/{id}")
    fun updateNotification(
        @s_2("id") id: String,
        @t_2("was_read") wasRead: Int,
    ): d_2<NorlaTorEntry>

    /**
     * The unread filter is fixed in the path rather than passed as a parameter.
     */
    @f_2("notifications/count?unread=1")
    fun getUnreadCount(): d_2<NorlaTorEntry.NotifyCount>

    @b_2("notifications/{id}")
    fun deleteNotification(
        @s_2("id") id: String,
    ): d_2<Unit>
}
