package app.shadow.config

/**
 * The device's configuration shadow ("002602:DEFAULT") as SensorRepository.fetchConfig reads it;
 * no caller reads a field of it yet.
 */
class ConfigResponse
