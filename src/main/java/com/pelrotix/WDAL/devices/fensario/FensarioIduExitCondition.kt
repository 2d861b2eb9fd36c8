/*
 * Adapts iduExitCondition into a suspend predicate that inverts its result. The shared Ref holders
 * let it see checkedIduUpdate and otaType as they change between calls.
 */
package com.pelrotix.WDAL.devices.fensario

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Ref

class FensarioIduExitCondition(
    private val checkedIduUpdate: Ref.BooleanRef,
    private val otaType: Ref.ObjectRef<Fensario.FensarioOTAType>,
    private val scope: CoroutineScope
) : suspend (Boolean?) -> Boolean {
    // True while the IDU exit condition is not met.
    override suspend fun invoke(value: Boolean?): Boolean {
        return !iduExitCondition(checkedIduUpdate, otaType, scope, value)
    }
}
