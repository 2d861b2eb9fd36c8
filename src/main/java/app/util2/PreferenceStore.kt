/*
 * Persists app settings in the shared preferences file named by R.string.preference_file_key, the
 * same file NetworkMonitor and PermissionChecker open. Lists of admins and of favorite, ignored
 * and recent Bluetooth devices are stored as Gson JSON strings. The selected property id, space id
 * and name and the linked-account state are plain strings, and dark mode is a boolean. Getters
 * read the stored value on every call. Setters go through apply(), which updates memory at once
 * and writes to disk later, so a read right after a write already sees the new value. resolveTheme
 * combines a stored map style name with the dark-mode flag.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.auth3.PreferenceUtils
import app.home.MapStyle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrotix.halo.R
import java.lang.reflect.Type

/**
 * Stores user preferences used throughout the app.
 */
class PreferenceStore(val context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.preference_file_key),
            Context.MODE_PRIVATE
        )

    /** The same preferences, under the name the dashboard reads them by. */
    val sharedPreferences: SharedPreferences get() = preferences

    /**
     * When the key is missing, the default "" reaches Gson, which returns null for empty input, so
     * the elvis gives an empty list. Malformed JSON throws instead of returning empty.
     */
    fun getConnectAdmins(): List<ConnectAdmin> {
        val json = preferences.getString(KEY_CONNECT_ADMIN, "")!!
        val type: Type = object : TypeToken<List<ConnectAdmin>>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    fun getFavoriteBtDevices(): List<BtDevice> {
        val json = preferences.getString(KEY_FAVORITE_BT_DEVICE, "")!!
        val type: Type = object : TypeToken<List<BtDevice?>?>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    /** The devices kept out of the finder's scans (the ignored list). */
    fun savedDevices(): List<BtDevice> = getIgnoredBtDevices()

    fun getIgnoredBtDevices(): List<BtDevice> {
        val json = preferences.getString(KEY_IGNORED_BT_DEVICE, "")!!
        val type: Type = object : TypeToken<List<BtDevice?>?>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    /**
     * Recent devices use the same JSON round trip as the other lists. Each list setter below
     * replaces the whole stored list, so any change must pass the complete list back.
     */
    fun getRecentDevices(): List<RecentDevice> {
        val json = preferences.getString(KEY_RECENT_DEVICES, "")!!
        val type: Type = object : TypeToken<List<RecentDevice>>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    /** The selected property's id as stored. */
    fun storedPropertyId(): String? = getSelectedPropertyId()

    fun getSelectedPropertyId(): String? {
        // With nothing stored this returns "" rather than null, so callers must treat empty as
        // unset as well as null.
        return preferences.getString(KEY_SELECTED_PROPERTY_ID, "")
    }

    fun getSelectedPropertySpaceId(): String? {
        return preferences.getString(KEY_SELECTED_PROPERTY_SPACE_ID, "")
    }

    fun isDarkMode(): Boolean {
        return preferences.getBoolean(KEY_DARK_MODE, false)
    }

    /**
     * MapStyle.valueOf throws for a name that matches no constant. With dark mode on, "LIGHT"
     * becomes DARK and "NAVIGATION_LIGHT" becomes NAVIGATION_DARK. With it off, "DARK" becomes
     * LIGHT. Any other style is returned unchanged.
     */
    fun resolveTheme(name: String?): MapStyle {
        return if (!name.isNullOrEmpty()) {
            when (val style = MapStyle.valueOf(name)) {
                MapStyle.LIGHT -> if (isDarkMode()) MapStyle.DARK else style
                MapStyle.DARK -> if (isDarkMode()) style else MapStyle.LIGHT
                MapStyle.NAVIGATION_LIGHT -> if (isDarkMode()) MapStyle.NAVIGATION_DARK else style
                MapStyle.NAVIGATION_DARK -> if (isDarkMode()) style else MapStyle.NAVIGATION_LIGHT
                else -> style
            }
        } else {
            // A null or empty name gives NAVIGATION_DARK in dark mode and OUTDOORS otherwise.
            if (isDarkMode()) MapStyle.NAVIGATION_DARK else MapStyle.OUTDOORS
        }
    }

    fun setConnectAdmins(admins: ArrayList<ConnectAdmin>) {
        val json: String = Gson().toJson(admins)
        preferences.edit(commit = false) {
            putString(KEY_CONNECT_ADMIN, json)
        }
    }

    fun setFavoriteBtDevices(devices: List<BtDevice>) {
        val json: String = Gson().toJson(devices)
        preferences.edit(commit = false) {
            putString(KEY_FAVORITE_BT_DEVICE, json)
        }
    }

    fun setIgnoredBtDevices(devices: List<BtDevice>) {
        val json: String = Gson().toJson(devices)
        preferences.edit(commit = false) {
            putString(KEY_IGNORED_BT_DEVICE, json)
        }
    }

    /**
     * A null or empty state skips putString, so only the edits PreferenceUtils.editKey has already
     * placed on the editor are applied. The property and space setters below follow the same
     * pattern.
     */
    fun setLinkedAccountState(state: String?) {
        val editor = PreferenceUtils.editKey(preferences, "preferences", KEY_LINKED_ACCOUNT_STATE_KEY)
        if (!state.isNullOrEmpty()) {
            editor.putString(KEY_LINKED_ACCOUNT_STATE_KEY, state)
        }
        editor.apply()
    }

    fun setRecentDevices(value: List<RecentDevice>) {
        val json: String = Gson().toJson(value)
        preferences.edit(commit = false) {
            putString(KEY_RECENT_DEVICES, json)
        }
    }

    fun setSelectedPropertyId(propertyId: String?) {
        val editor = PreferenceUtils.editKey(preferences, "preferences", KEY_SELECTED_PROPERTY_ID)
        if (!propertyId.isNullOrEmpty()) {
            editor.putString(KEY_SELECTED_PROPERTY_ID, propertyId)
        }
        editor.apply()
    }

    fun setSelectedPropertyName(propertyName: String?) {
        val editor = PreferenceUtils.editKey(preferences, "preferences", KEY_SELECTED_PROPERTY_NAME)
        if (!propertyName.isNullOrEmpty()) {
            editor.putString(KEY_SELECTED_PROPERTY_NAME, propertyName)
        }
        editor.apply()
    }

    fun setSelectedPropertySpaceId(spaceId: String?) {
        val editor = PreferenceUtils.editKey(preferences, "preferences", KEY_SELECTED_PROPERTY_SPACE_ID)
        if (!spaceId.isNullOrEmpty()) {
            editor.putString(KEY_SELECTED_PROPERTY_SPACE_ID, spaceId)
        }
        editor.apply()
    }

    /** The same selected property and space under the names the property tasks read them by. */
    fun selectedPropertyId(): String? = getSelectedPropertyId()

    fun getPropertyId(): String? = getSelectedPropertyId()

    fun getSelectedSpaceId(): String? = getSelectedPropertySpaceId()

    fun setCurrentSpaceId(spaceId: String?) = setSelectedPropertySpaceId(spaceId)

    /**
     * Changing any of these strings makes previously stored values unreadable. They also share one
     * file with the FORCE_OFFLINE and IS_CAMERA_DENIED keys, so a new key must not reuse those
     * names.
     */
    private companion object {
        /**
         * Preferences key for the connect admins.
         */
        private const val KEY_CONNECT_ADMIN = "CONNECT_ADMIN"

        /**
         * Preferences key for the dark mode flag.
         */
        private const val KEY_DARK_MODE = "DARK_MODE"

        /**
         * Preferences key for the favorite bt devices.
         */
        private const val KEY_FAVORITE_BT_DEVICE = "FAVORITE_BT_DEVICE"

        /**
         * Preferences key for the ignored bt devices.
         */
        private const val KEY_IGNORED_BT_DEVICE = "IGNORED_BT_DEVICE"

        /**
         * Preferences key for linked account.
         */
        private const val KEY_LINKED_ACCOUNT_STATE_KEY = "LINKED_ACCOUNT_STATE_KEY"

        /**
         * Preferences key for recent devices.
         */
        private const val KEY_RECENT_DEVICES = "RECENT_DEVICES"

        /**
         * Preferences key for the currently selected property ID.
         */
        private const val KEY_SELECTED_PROPERTY_ID = "SELECTED_PROPERTY_ID"

        /**
         * Preferences key for the currently selected property name.
         */
        private const val KEY_SELECTED_PROPERTY_NAME = "SELECTED_PROPERTY_NAME"

        /**
         * Preferences key for the currently selected property space ID.
         */
        private const val KEY_SELECTED_PROPERTY_SPACE_ID = "SELECTED_PROPERTY_SPACE_ID"
    }

    /** The selected property's id, under the name the device screens read it by. */
    fun getSelectedPropertyKey(): String? = getSelectedPropertyId()
}
