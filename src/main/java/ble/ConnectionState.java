/*
 * States a Bluetooth LE connection passes through, from connecting to setup completed.
 */
package ble;

public enum ConnectionState {
	connecting,
	connected,
	performingGattDiscovery,
	completedGattDiscovery,
	gattDiscoveryFailed,
	connectionFailed,
	disconnecting,
	disconnected,
	connectionAttemptTimedOut,
	setupCompleted
}
