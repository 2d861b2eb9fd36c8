/*
 * Lists the scan states: Idle, Scanning, Stopped and Unknown.
 */
package app.bluetooth;

public enum ScanState {
    Idle,
    Scanning,
    Stopped,
    Unknown
}
