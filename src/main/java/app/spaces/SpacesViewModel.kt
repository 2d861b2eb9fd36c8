/*
 * Keeps an account's list of spaces and the space a registration belongs to in one state flow that
 * every method reads and updates. loadSpaces fetches the spaces through the repository and adds a
 * local default entry. selectSpace moves a registration by removing it from the current space and
 * adding it to the chosen one at the same time, and it commits the new selection only if neither
 * request failed. updateSelectedSpace sets the selection directly from a registration's first
 * space that is not archived. The remaining public methods just forward to loadSpaces or
 * selectSpace.
 */
package app.spaces

import app.alerts.RegistrationDomain
import app.model3.PropertySpace
import app.remote.CachedDataRepository
import app.remote.PathQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toDisplayItem
import app.util2.LoadState

class SpacesViewModel(

    private val propertyRepository: CachedDataRepository,
    private val scope: CoroutineScope,
    private val accountId: String
) {

    data class SpacesState(
        val availableSpaces: List<PropertySpace>,
        val selectedSpace: PropertySpace,
        val isLoading: Boolean,
    )

    /**
     * Local fallback space with an empty id. It is appended to every loaded list and used when a
     * registration has no unarchived space. selectSpace sends no request for a space whose default
     * flag is set.
     */
    private val defaultSpace = PropertySpace(
        id = "",
        nickname = "Default",
        0.0f,
        false,
        true,
    )

    val state = MutableStateFlow(
        SpacesState(
            availableSpaces = emptyList(),
            selectedSpace = defaultSpace,
            isLoading = false,
        )
    )

    /**
     * Read-only view of state for observers. Writes still go through state.
     */
    val uiState = state.asStateFlow()

    fun loadSpaces() {
        scope.launch {
            state.update { it.copy(isLoading = true) }

            // An empty PathQuery asks for the recent spaces without any filter.
            val response = propertyRepository.fetchRecent(
                accountResidenceId = accountId,
                filters = PathQuery()
            )

            // If the status is not SUCCESS, or the nested data is null, availableSpaces keeps its
            // old value. isLoading is still cleared below.
            if (response.status == LoadState.SUCCESS) {
                response.data?.data
                    ?.map { space -> space.toDisplayItem() }
                    ?.let { spaces ->
                        state.update {
                            // The fetched list replaces the old one, and the default space always
                            // comes last. For example, a fetch of Kitchen and Garage gives
                            // Kitchen, Garage, Default.
                            it.copy(
                                availableSpaces = spaces + defaultSpace,
                            )
                        }
                    }
            }

            state.update { it.copy(isLoading = false) }
        }
    }

    fun selectSpace(spaceName: String, registrationId: String) {
        scope.launch {
            state.value.let {
                // Choosing the name already selected does nothing. This return happens before
                // isLoading is set, so the flag is left untouched.
                if (spaceName == it.selectedSpace.nickname) return@launch
            }

            // The name is matched against availableSpaces. If loadSpaces has not filled the list
            // yet, the lookup finds nothing and the call ends quietly.
            val nextSpace = state.value.availableSpaces.firstOrNull { space -> space.nickname == spaceName }
                ?: return@launch

            state.update { it.copy(isLoading = true) }

            // Each request reports true when it failed; a default space needs no request.
            state.value.selectedSpace.let { selectedSpace ->
                with(propertyRepository) {
                    // Both requests run at the same time, and awaitAll waits for both to finish.
                    // For example, moving from Default to Kitchen skips the delete (false) and
                    // only sends the create. If the create's status is not SUCCESS, any() becomes
                    // true.
                    listOf(
                        async {
                            if (selectedSpace.default) {
                                return@async false
                            }

                            requestExecutor.executeSafely(
                                propertyService.deleteSpaceRegistration(
                                    id = accountId,
                                    spaceId = selectedSpace.id,
                                    registrationId = registrationId,
                                ),
                                expectBody = true
                            ).status != LoadState.SUCCESS
                        },
                        async {
                            if (nextSpace.default) {
                                return@async false
                            }

                            requestExecutor.executeSafely(
                                propertyService.createSpaceRegistration(
                                    id = accountId,
                                    spaceId = nextSpace.id,
                                    registrationId = registrationId,
                                ),
                                expectBody = true
                            ).status != LoadState.SUCCESS
                        }
                    ).awaitAll()
                }
            }.any { errorResult -> errorResult }.let { hasError ->
                if (hasError) {
                    // On any failure, the selected space stays as it was and only the loading flag
                    // is cleared.
                    state.update { it.copy(isLoading = false) }
                    return@launch
                }
            }

            state.update {
                it.copy(
                    selectedSpace = nextSpace,
                    isLoading = false,
                )
            }
        }
    }

    /** Loads the spaces, under the name the WFR page's client calls. */
    fun start() = loadSpaces()

    /** Loads the spaces once the camera page is shown online. */
    fun setOnline() = loadSpaces()

    /** Moves the registration to the given space, as the WFR page's space picker does. */
    fun select(spaceName: String, registrationId: String) = selectSpace(spaceName, registrationId)

    /** Moves the registration to the space of that name, as the Starlink page's space picker does. */
    fun sync(spaceName: String, registrationId: String) = selectSpace(spaceName, registrationId)

    /**
     * Sets the flag by itself and starts no fetch.
     */
    fun setLoading(loading: Boolean) {
        state.update { it.copy(isLoading = loading) }
    }

    /**
     * If spaces is null or every entry is archived, the selection falls back to defaultSpace. The
     * result is not checked against availableSpaces.
     */
    fun updateSelectedSpace(registrationDomain: RegistrationDomain) {
        val selectedSpace = registrationDomain.spaces
            ?.data
            ?.firstOrNull { !it.archived }
            ?.toDisplayItem()
            ?: defaultSpace

        state.update {
            it.copy(
                selectedSpace = selectedSpace,
            )
        }
    }

    /** The spaces state, under the name the sensor pages read it by. */
    val spacesFlow get() = uiState

    /** Moves the device of [registrationId] to the space named [spaceName]. */
    fun updateSpace(spaceName: String, registrationId: String) = selectSpace(spaceName, registrationId)

    /** The same as updateSpace, under the name the motion sensor page uses. */
    fun saveLocation(spaceName: String, registrationId: String) = selectSpace(spaceName, registrationId)
}
