package app.auth3

import android.content.Context
import android.content.SharedPreferences

/**
 * Editors for writing one value: [key] is removed first, the caller puts its value (if any) and applies the editor. [name] is
 * the preferences file (opened by name when a Context is given).
 */
object PreferenceUtils {
    fun edit(preferences: SharedPreferences, name: String, key: String): SharedPreferences.Editor =
        preferences.edit().remove(key)

    fun edit(context: Context, name: String, key: String): SharedPreferences.Editor =
        edit(context.getSharedPreferences(name, Context.MODE_PRIVATE), name, key)

    fun editKey(preferences: SharedPreferences, name: String, key: String) = edit(preferences, name, key)

    fun editorFor(preferences: SharedPreferences, name: String, key: String) = edit(preferences, name, key)

    fun getEditor(context: Context, name: String, key: String) = edit(context, name, key)
}
