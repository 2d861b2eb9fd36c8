package app.mqtt

import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos

/** MQTT delivery guarantee of a message: at most once (QOS0) or at least once (QOS1). */
enum class QualityOfService {
    QOS0, QOS1;

    fun toAwsQosLevel(): AWSIotMqttQos = if (this == QOS0) AWSIotMqttQos.QOS0 else AWSIotMqttQos.QOS1
}
