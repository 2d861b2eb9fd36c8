package app.auth3

import android.content.Context
import android.content.SharedPreferences

/**
 * Editors for writing one value: [key] is removed first, the caller puts its value (if any) and applies the editor. [name] is
 * the preferences file the caller names (given a Context, the app's own preference file is opened, as PreferenceStore does).
 */
object PreferenceUtils {
    fun edit(preferences: SharedPreferences, name: String, key: String): SharedPreferences.Editor =
        preferences.edit().remove(key)

    fun edit(context: Context, name: String, key: String): SharedPreferences.Editor =
        edit(context.getSharedPreferences(context.getString(com.pelrotix.halo.R.string.preference_file_key), Context.MODE_PRIVATE), name, key)

    fun editKey(preferences: SharedPreferences, name: String, key: String) = edit(preferences, name, key)

    fun editorFor(preferences: SharedPreferences, name: String, key: String) = edit(preferences, name, key)

    fun getEditor(context: Context, name: String, key: String) = edit(context, name, key)
}
