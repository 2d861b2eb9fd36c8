package mqtt

/**
 * State of the AWS IoT MQTT connection, as reported by the client's status callback.
 */
enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    PROTOCOL_ERROR
}
