package subscription

/**
 * Whose configuration a config request is about; stringValue is the topic segment it adds (none
 * for None). Without its slash it is also the configuration type the device stores ("user").
 */
enum class SubscriberType(val stringValue: String) {
    None(""),
    User("/user")
}
