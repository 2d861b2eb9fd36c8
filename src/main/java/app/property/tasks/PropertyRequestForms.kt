package app.property.tasks

import api.dto.AddUserRequestEntity
import api.dto.PropertyPostEntity
import app.remote.PageRepository
import storage.sync.LocalStore
import api.dto.PropertySpacePostEntity
import app.auth2.TokenStore
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.userinfo.UserInfoDomain
import java.io.File

/*
 * The forms in which the property screens and tasks call the property repository, the query
 * builder and the token store: a property id that may be null (sent as an empty path segment, which
 * the backend answers with an error), and the names the callers give the arguments.
 */

/** The query's path (its text), which the attribute name is added to. */
var PathQuery.path: String
    get() = text
    set(value) { setText(value) }

/** The search scope of the property's registrations, read from this query's path. */
fun PathQuery.Property() = QueryScope()

/** The include list of a registration search: each registration's device family. */
fun PathQuery.PathSegments.withDefaultLevels() = appendDeviceFamily()

suspend fun CachedDataRepository.fetchGroup(id: String?, node: String) = fetchGroup(id.orEmpty(), node)

suspend fun CachedDataRepository.fetchRelated(id: String?, scope: PathQuery.QueryScope, node: PathQuery.PathSegments) =
    fetchRelated(id.orEmpty(), scope, node)

suspend fun CachedDataRepository.uploadAvatar(file: File?, propertyId: String?) = uploadAvatar(file, propertyId.orEmpty())

suspend fun CachedDataRepository.fetchThread(propertyId: String?, preferencesQuery: PathQuery) =
    fetchThread(propertyId.orEmpty(), preferencesQuery)

suspend fun CachedDataRepository.fetchNotifications(propertyId: String?, request: PropertyPostEntity) =
    fetchNotifications(propertyId.orEmpty(), request)

suspend fun CachedDataRepository.loadAvatarBytes(propertyId: String?, avatarUrl: String) =
    loadAvatarBytes(propertyId.orEmpty(), avatarUrl)

suspend fun CachedDataRepository.fetchDetails(propertyId: String?, joinRequest: PropertySpacePostEntity) =
    fetchDetails(propertyId.orEmpty(), joinRequest)

suspend fun CachedDataRepository.fetchCollection(propertyId: String?, spaceId: String?, query: PathQuery) =
    fetchCollection(propertyId.orEmpty(), spaceId.orEmpty(), query)

suspend fun CachedDataRepository.fetchContent(propertyId: String?, spaceId: String?, request: PropertySpacePostEntity) =
    fetchContent(propertyId.orEmpty(), spaceId.orEmpty(), request)

suspend fun PageRepository.storePage(key: String?, id: String) = storePage(key.orEmpty(), id)

suspend fun PageRepository.loadPageList(key: String?, page: Int) = loadPageList(key.orEmpty(), page)

suspend fun PageRepository.fetchPage(key: String?, request: AddUserRequestEntity) = fetchPage(key.orEmpty(), request)

suspend fun LocalStore.removeItem(name: String?) = removeItem(name.orEmpty())

/** Creates a property of the given type, nickname and details, with the avatar file if any. */
suspend fun CachedDataRepository.uploadFile(propertyTypeId: Int, optionName: String, optionValue: String?, file: File?) =
    uploadFile(propertyTypeId, optionName, optionValue.orEmpty(), file)

/** The signed-in user's profile, whose id the property requests are sent for. */
fun TokenStore.currentSession(): UserInfoDomain = getUserProfile()

fun TokenStore.currentUser(): UserInfoDomain = getUserProfile()

val UserInfoDomain.userId: String? get() = id
