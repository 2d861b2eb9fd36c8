/*
 * Runs one of two actions chosen by kind. Kind 0, on API 33 and above, hands stored app language
 * tags to the platform locale service once and then marks AppLocaleManager initialized. Whether
 * the metadata holder component is enabled decides if that hand-off is still pending. Any other
 * kind takes a DeviceConnectAddFragment, registers its device, dismisses its dialog, and navigates
 * to the register-device screen with identifying arguments.
 */
package app.tasks2

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.os.bundleOf
import app.compat.LocaleListHolder
import app.compat.LocaleListWrapper
import app.compat.LocaleSupport
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import java.lang.ref.WeakReference

class LocaleRegisterTask(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = target as Context
                // Below API 33 the whole hand-off is skipped, but initialized is still set at the
                // end.
                if (Build.VERSION.SDK_INT >= 33) {
                    val component = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The component's enabled state works as a done marker: it is set to enabled
                    // at the end of this block, so later runs skip the block.
                    if (context.packageManager.getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        // Without locale manager support, the stored locales are used, or EMPTY
                        // when none are stored. Otherwise, the locale service from the first live
                        // AppLocaleManager's context is read.
                        val appLocales: LocaleListHolder = if (!LocaleSupport.supportsLocaleManager()) {
                            AppLocaleManager.storedLocales ?: LocaleListHolder.EMPTY
                        } else {
                            var systemService: Any? = null
                            val iterator = AppLocaleManager.refs.ElementIterator()
                            while (iterator.hasNext()) {
                                // A cleared weak reference gives null, and a manager with no app
                                // context is also passed over.
                                val r = (iterator.next() as WeakReference<*>).get() as AppLocaleManager? ?: continue
                                val ctx = r.getAppContext()
                                if (ctx != null) {
                                    systemService = ctx.getSystemService("locale")
                                    break
                                }
                            }
                            // If no live manager with a context was found, the locales are treated
                            // as EMPTY, so the stored tags will be handed over.
                            if (systemService != null) {
                                val legacy = AppLocaleManager.LocaleManagerHelper.getLocales(systemService)
                                LocaleListHolder(LocaleListWrapper(legacy))
                            } else {
                                LocaleListHolder.EMPTY
                            }
                        }
                        // Hand the stored language tags to the platform when it has none yet
                        if (appLocales.locales.isEmpty()) {
                            val tag = LocaleTagStore.getStoredLanguageTags(context)
                            val service = context.getSystemService("locale")
                            if (service != null) {
                                // Tags are written only when this context can supply the locale
                                // service; the component is enabled either way.
                                AppLocaleManager.LocaleManagerHelper.setLocales(service, AppLocaleManager.LanguageTagHelper.forLanguageTags(tag))
                            }
                        }
                        // DONT_KILL_APP keeps the process running while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    }
                }
                // This is set on every kind 0 run, whatever the API level or component state.
                AppLocaleManager.initialized = true
            }
            else -> {
                val fragment = target as DeviceConnectAddFragment
                val identifier = fragment.deviceTypeName
                // Falls back to "N/A" when there is no device or no model number.
                val modelNumber = fragment.device?.modelNumber ?: "N/A"
                val familyName = fragment.deviceFamilyName
                val args = bundleOf(
                    Pair("qr_code_identifier", identifier),
                    Pair("device_identifier", modelNumber),
                    Pair("device_family_name", familyName)
                )
                val device = fragment.device
                // A null device skips registration, but the dialog is still dismissed and
                // navigation still happens.
                if (device != null) {
                    fragment.registerViewModel.registerDevice(device)
                }
                val dialog = fragment.dialog
                if (dialog != null) {
                    dialog.dismiss()
                }
                // Navigates to the register-device destination with the three identifying values
                // from the bundle.
                NavHostFragment.findNavController(fragment).navigate(R.id.registerDeviceFragment, args, null)
                return
            }
        }
    }
}
