package settingsui

import app.settings.callbacks.UpdateNotificationsToggle
import com.pelrotix.halo.ui.settings.UpdateNotificationsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Switches the notification channel [type] ("all", "push", "email", "sms", "alexa") on or off for
 * the screen's account, through UpdateNotificationsToggle in this coroutine.
 */
suspend fun CoroutineScope.updatePreference(type: String, fragment: UpdateNotificationsFragment, enable: Boolean) =
    UpdateNotificationsToggle(type, fragment, enable).invoke(this)
