/*
 * Kinds of GATT request: writes, reads, notification and indication toggles, MTU update,
 * discovery.
 */
package ble;

public enum GattOperation {
	Write,
	Read,
	EnableNotification,
	EnableIndication,
	DisableNotification,
	DisableIndication,
	MtuUpdate,
	ServiceDiscovery;
}
