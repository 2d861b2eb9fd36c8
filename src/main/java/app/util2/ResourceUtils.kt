/*
 * Helpers that combine, filter, sort, regroup and transform Resource values that hold a
 * DataListWrapper page, each passing on the source's status, message and responseCode (r1's in
 * merge). The logic lives in the top-level and extension functions; the ResourceUtils object only
 * forwards to them.
 */
package app.util2

import app.billing3.Order
import app.model.page.DataListWrapper

inline fun <reified T> merge(
    r1: Resource<out DataListWrapper<out T>>,
    r2: Resource<out DataListWrapper<out T>>,
): Resource<DataListWrapper<T>> {
    // An error in r1 takes precedence over one in r2, so only the first error's message and code
    // survive.
    val errorRes = when {
        r1.status == LoadState.ERROR -> r1
        r2.status == LoadState.ERROR -> r2
        else -> null
    }

    if (errorRes != null) {
        return Resource(errorRes.status, null, errorRes.message, errorRes.responseCode)
    }

    // Items come in order, r1 then r2: [a, b] merged with [c] gives [a, b, c]. Null data on either
    // side adds nothing.
    val data = mutableListOf<T>()
    r1.data?.data?.let { data.addAll(it) }
    r2.data?.data?.let { data.addAll(it) }

    // Paging meta and status come from r1 alone, so merging a LOADING r1 with a SUCCESS r2 yields
    // LOADING.
    val meta = r1.data?.meta
    return Resource(r1.status, DataListWrapper(data, meta), r1.message, r1.responseCode)
}

inline fun <reified T> Resource<out DataListWrapper<out T>>.filter(
    predicate: (T) -> Boolean,
): Resource<DataListWrapper<T>> {
    val wrapper = data
    // Missing data turns into an empty list with null meta rather than a Resource without data.
    val filtered = wrapper?.data?.filter(predicate) ?: emptyList()
    return Resource(status, DataListWrapper(filtered, wrapper?.meta), message, responseCode)
}

fun groupByDay(r: Resource<DataListWrapper<Order>>): Resource<DataListWrapper<Order>> {
    // Without data the same instance is returned unchanged.
    val data = r.data ?: return r

    // groupBy keeps days in the order their first order appears in the input; days are not sorted
    // here.
    val map = data.data.groupBy { it.createdAt.toLocalDate() }

    val newList = buildList {
        map.forEach { (_, list) ->
            list.sortedByDescending { it.createdAt }.apply {
                // The flags are set on the shared Order objects themselves. A day with one order
                // gets both the header and no divider.
                this.firstOrNull()?.showDateHeader = true
                this.lastOrNull()?.showDivider = false
            }.let { addAll(it) }
        }
    }

    return Resource(r.status, DataListWrapper(newList, data.meta), r.message, r.responseCode)
}

inline fun <reified T, R : Comparable<R>> Resource<out DataListWrapper<out T>>.sortBy(
    desc: Boolean = false,
    crossinline sortWith: (T) -> R?,
): Resource<DataListWrapper<T>> {
    val wrapper = data
    val list = wrapper?.data ?: emptyList()

    // sortedBy puts items whose key is null first; sortedByDescending puts them last.
    val sorted = when {
        desc -> list.sortedByDescending(sortWith)
        else -> list.sortedBy(sortWith)
    }

    return Resource(status, DataListWrapper(sorted, wrapper?.meta), message, responseCode)
}

fun <T, R> Resource<out T>.map(
    transformation: (T) -> R,
) : Resource<R> {
    // The data is handed over as is, even when null.
    @Suppress("UNCHECKED_CAST")
    return Resource(status, transformation(data as T), message, responseCode)
}

inline fun <T, R> Resource<out DataListWrapper<out T>>.mapNotNull(
    transformation: (T) -> R?,
) : Resource<DataListWrapper<R>> {
    val wrapper = data
    val newList = wrapper?.data?.mapNotNull(transformation)
    // Unlike filter and sortBy, missing data stays null here. Items mapped to null are dropped.
    return Resource(status, newList?.let { DataListWrapper(it, wrapper?.meta) }, message, responseCode)
}

/** The functions above, called as ResourceUtils.name(resource, ...). */
object ResourceUtils {
    fun <T, R> map(resource: Resource<out T>, mapper: (T) -> R): Resource<R> = resource.map(mapper)

    /** Maps the data only when there is some: a resource without data (an error, say) keeps none. */
    fun <T : Any, R> mapPresent(resource: Resource<out T?>, mapper: (T) -> R): Resource<R> =
        Resource(resource.status, resource.data?.let(mapper), resource.message, resource.responseCode)

    /**
     * Unlike mapPresent, the transformation also runs when the data is null.
     */
    fun <T, R> mapNullable(r: Resource<out T>, transformation: (T?) -> R?): Resource<R> =
        Resource(r.status, transformation(r.data), r.message, r.responseCode)

    inline fun <T, R> mapNotNull(
        r: Resource<out DataListWrapper<out T>>,
        transformation: (T) -> R?,
    ): Resource<DataListWrapper<R>> = r.mapNotNull(transformation)

    inline fun <reified T, R : Comparable<R>> sortBy(
        r: Resource<out DataListWrapper<out T>>,
        desc: Boolean = false,
        crossinline sortWith: (T) -> R?,
    ): Resource<DataListWrapper<T>> = r.sortBy(desc, sortWith)

    inline fun <reified T> merge(
        r1: Resource<out DataListWrapper<out T>>,
        r2: Resource<out DataListWrapper<out T>>,
    ): Resource<DataListWrapper<T>> = app.util2.merge(r1, r2)

    fun groupByDay(r: Resource<DataListWrapper<Order>>): Resource<DataListWrapper<Order>> = app.util2.groupByDay(r)
}

/** This page list followed by the next page's items (merge). */
@JvmName("mergeNext")
inline fun <reified T> Resource<out DataListWrapper<out T>>.merge(next: Resource<out DataListWrapper<out T>>): Resource<DataListWrapper<T>> =
    merge(this, next)
