package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

/**
 * The Ref holder shares the OTA type with the creating code.
 */
class FensarioOduExitCondition(
    private val otaType: Ref.ObjectRef<Fensario.FensarioOTAType>,
    private val scope: CoroutineScope
) : suspend (Boolean?) -> Boolean {
    // True while the ODU exit condition is not met.
    override suspend fun invoke(value: Boolean?): Boolean {
        // The result is negated; oduExitCondition may also update the shared ref.
        return !oduExitCondition(otaType, scope, value)
    }
}
