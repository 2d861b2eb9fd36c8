package com.pelrotix.WDAL.logger

/**
 * Holds one log record: event kind, data kind, and editable text.
 */
data class LogEntry(
    val loggerEventType: LoggerEventType,
    val loggerDataType: LoggerDataType,
    var logData: String
)
