package app.subscriptions

/**
 * The "include" value of a treasury request: relation names, each followed by a comma
 * ("plan,type.category.features,"). Callers build it through [fields], [value], [add] or
 * [append] (each sets the whole text, so appending is `add(value + "plan,")`); the repository
 * sends [value].
 */
open class Query {
    var value: String = ""
    var fields: String
        get() = value
        set(text) {
            value = text
        }
    val query: String get() = value

    fun add(text: String) {
        value = text
    }

    fun append(text: String) {
        value = text
    }
}

/** The include list of a subscription, plan or device-plan read. */
typealias SubscriptionQuery = Query
typealias SubscriptionRequest = Query
typealias QueryBuilder = Query
