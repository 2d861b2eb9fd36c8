/*
 * Gates Android warning-level log output through a two-level filter keyed by event type, then by
 * data type. The table is built once when the object initializes. Each filter call replaces it
 * with newly mapped maps instead of editing it in place. log prints only when the lookup yields
 * exactly true, so a missing event or data type counts as disabled.
 */
package com.pelrotix.WDAL.logger

import android.util.Log

object Logger {

    lateinit var logFilters: Map<LoggerEventType, Map<LoggerDataType, Boolean>>


    init {
        initializeLogFilters()
    }


    fun filterLogEvent(loggerEvent: LoggerEventType, enabled: Boolean) {
        logFilters = logFilters.mapValues { m1 ->
            if (m1.key == loggerEvent) {
                m1.value.mapValues {
                    enabled
                }
            } else {
                m1.value
            }
        }
    }

    /**
     * Changes one data type under one event. If either key is absent, for example the Misc event
     * with Advertisement data, the table stays the same.
     */
    fun filterLogEvent(loggerEvent: LoggerEventType, loggerData: LoggerDataType, enabled: Boolean) {
        logFilters = logFilters.mapValues { m2 ->
            if (m2.key == loggerEvent) {
                m2.value.mapValues { (key, value) ->
                    if (key == loggerData) enabled else value
                }
            } else {
                m2.value
            }
        }
    }


    private fun initializeLogFilters() {
        val misc_read_write: MutableMap<LoggerDataType, Boolean> = mutableMapOf()
        LoggerDataType.values().forEach { it ->
            misc_read_write.putAll(mapOf(it to true))
        }

        // Only three event types get entries. The other seven are absent, so their messages never
        // print, and no filter call can enable them because the filter methods only remap existing
        // keys.
        logFilters = mapOf(
            LoggerEventType.WritingDevice to misc_read_write,
            LoggerEventType.ReadingDevice to misc_read_write,
            LoggerEventType.Misc to mapOf(LoggerDataType.Misc to true)
        )
    }

    fun log(
        message: String,
        event: LoggerEventType,
        dataType: LoggerDataType,
        tag: String = "",
        stackId: String = ""
    ) {
        val fileName = "$tag.kt"
        if (logFilters[event]?.get(dataType) == true) {
            // The tag argument is used as the log tag.
            Log.w(
                tag,
                "\n\n" +
                        "------------------------\n" +
                        "WDAL\n" +
                        "Log Event: $event\n" +
                        "Location: $fileName\n" +
                        "Function: $stackId\n" +
                        "------------------------\n" +
                        "Log Data:\n" +
                        "$message" +
                        "\n" +
                        "------------------------\n" +
                        "\n"
            )
        }
    }

    /**
     * Sets every existing entry, yet the Misc event still covers only Misc data.
     */
    fun toggleAllLogging(enabled: Boolean) {
        logFilters = logFilters.mapValues { e1 ->
            e1.value.mapValues {
                enabled
            }
        }
    }


}
