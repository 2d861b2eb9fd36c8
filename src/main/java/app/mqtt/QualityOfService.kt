package app.mqtt

/** MQTT delivery guarantee of a message: at most once (QOS0) or at least once (QOS1). */
enum class QualityOfService { QOS0, QOS1 }
