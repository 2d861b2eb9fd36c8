/*
 * Enumerates three export actions for an order: NONE, DOWNLOAD and SHARE.
 */
package app.orders;

public enum OrderExportAction {
    NONE,
    DOWNLOAD,
    SHARE
}
