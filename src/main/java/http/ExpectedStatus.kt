package http

/**
 * Reply a shadow request waits for: DEFAULT the operation's own topic, ACCEPTED its "accepted"
 * reply topic; raw is the segment added to the topic.
 */
enum class ExpectedStatus(val raw: String) {
    DEFAULT(""),
    ACCEPTED("accepted")
}
