package localization

import android.content.Context
import java.util.Locale

/** The locale route requests are made in. */
object LocaleUtils {
    /** The first locale of the device's configuration, or the JVM default when it has none. */
    fun deviceLocale(context: Context): Locale {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }
}
