/*
 * Loads the active membership and the available plans for "rv-halo" from the repository. Each
 * result is mapped into view models and written into one MembershipsState flow.
 */
package com.pelrotix.halo.domain.treasury.membership

import androidx.lifecycle.ViewModel
import app.mapping5.ProductModelMappers
import app.subscription.MembershipsState
import app.subscription2.SubscriptionFamily
import subscriptions.FieldSelection
import app.subscriptions.TreasuryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MembershipsViewModel(private val membershipManager: TreasuryRepository) : ViewModel() {

    val state = MutableStateFlow(MembershipsState())
    val uiState = state

    /**
     * The plan is kept only when its type is selectable and its status is "active". Because also
     * follows the safe-call chain without ?., it runs on a null result too. That means a missing
     * or inactive plan sets activeMembership to null and clears any earlier value.
     */
    suspend fun loadActiveMembership() {
        val fields = FieldSelection()
        fields.value = fields.value + "type.category.features,"
        membershipManager.loadRegionDetails("rv-halo", fields).let { resources ->
            resources.data?.
            takeIf { it.type?.selectable == true && it.details?.status == "active" }
                ?.let { ProductModelMappers.toDetailView(it)}.also { plan ->
                state.update { it.copy(activeMembership = plan) }
            }
        }
    }

    /**
     * Unlike loadActiveMembership, a null result leaves availablePlans unchanged. Categories are
     * mapped through toProductView, and a null category list stays null inside the
     * SubscriptionFamily.
     */
    suspend fun loadCategories() {
        val fields = FieldSelection()
        fields.value = fields.value + "categories.types.paymentScheduleType,"
        fields.value = fields.value + "categories.features,"
        membershipManager.loadContracts("rv-halo", fields).let { resources ->
            // State is only updated when categories were returned
            resources.data?.let { family ->
                SubscriptionFamily(family.name, family.slug, family.description, family.categories?.map { ProductModelMappers.toProductView(it) })
            }?.also { family ->
                state.update { it.copy(availablePlans = family) }
            }
        }
    }
}
