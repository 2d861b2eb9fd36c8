package subscription

/**
 * Reply a config request waits for: None the request's own topic, Accept its "accepted" reply
 * topic; raw is the segment added to the topic.
 */
enum class SubscriptionPolicy(val raw: String) {
    None(""),
    Accept("accepted")
}
