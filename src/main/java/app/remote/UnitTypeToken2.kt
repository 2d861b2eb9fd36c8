/*
 * Captures Kotlin's Unit as a runtime Type, as UnitTypeToken does.
 */
package app.remote

import com.google.gson.reflect.TypeToken

class UnitTypeToken2 : TypeToken<Unit>()
