/*
 * Formats string resources with arguments through a Context's resources.
 */
package app.util2

import android.content.Context

class ResourceStringProvider(context: Context) {
    private val resources = context.resources
    fun getString(id: Int, vararg args: Any): String {
        return resources.getString(id, *args)
    }
}
