/*
 * Enumerates the two scan modes, DefaultScan and ProximityScan.
 */
package app.bluetooth;

public enum ScanMode2 {
    DefaultScan,
    ProximityScan
}
