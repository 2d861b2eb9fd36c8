package subscription

/** What a config request does; raw is the topic segment that names it. */
enum class SubscriptionAction(val raw: String) {
    Add("add"),
    Update("update"),
    List("list"),
    Get("get")
}
