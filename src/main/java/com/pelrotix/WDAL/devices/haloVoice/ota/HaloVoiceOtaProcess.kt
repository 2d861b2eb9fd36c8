/*
 * Turns an OTA status line from the speaker into an OTAStatusSnapshot. getOtaSnapshot first checks
 * for the UPDATE_STATE/UPDATE_STATUS marker and takes the text after the first '='. It then asks
 * getOtaState for the first OTAUpdateState whose keyword test passes, and has getOtaProgress scale
 * that state's raw percentage into an overall figure. Most keyword tests share
 * getActualOtaProgress, which reads a number from the last three characters, so the same trailing
 * digits decide both the state and the progress. The object keeps no state between calls.
 */
package com.pelrotix.WDAL.devices.haloVoice.ota

import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.error.HaloVoiceOtaError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.ota.OTAStatusSnapshot
import com.pelrotix.WDAL.ota.OTAUpdateState

object HaloVoiceOtaProcess {
    private val TAG = HaloVoiceOtaProcess::class.simpleName

    /**
     * Wraps the alternatives in a non-capturing group between word boundaries; the words are
     * inserted unescaped, so they are read as regex syntax.
     */
    private fun buildRegexWithMatchingWords(matchingWords: List<String>): Regex {
        return Regex("\\b(?:${matchingWords.joinToString("|")})\\b")
    }

    private fun getActualOtaProgress(incomingValue: String): Double? {
        val rawValue = incomingValue.substring(incomingValue.length - 3, incomingValue.length)
        return try {
            val preValue: Double = rawValue.asSequence().filter { it.isDigit() }.joinToString("").toDouble()
            when (preValue >= 0 && preValue <= 100) {
                true -> preValue
                else -> null
            }
        } catch (e: NumberFormatException) {
            Log.e(TAG, e.localizedMessage ?: "Unknown error")
            return null
        }
    }

    /**
     * A null state yields null. IDLE and DOWNLOAD_CANCELLED count as 0, DOWNLOADING and INSTALLING
     * use the parsed digits, and every other state counts as 100. A failed parse leaves the whole
     * result null rather than being weighted.
     */
    private fun getOtaProgress(currentState: OTAUpdateState?, rawProgress: String): Double? =
        currentState?.let {
            val progress: Double? = when (it) {
                OTAUpdateState.IDLE -> 0.0
                OTAUpdateState.DOWNLOADING -> getActualOtaProgress(rawProgress)
                OTAUpdateState.INSTALLING -> getActualOtaProgress(rawProgress)
                OTAUpdateState.DOWNLOAD_CANCELLED -> 0.0
                else -> 100.0
            }
            progress?.let { value -> getWeighedPercentage(value, it) }
        }

    /**
     * Walks OTAUpdateState.values() in declaration order and keeps the first state whose test
     * passes; once found is set, later tests are skipped, and the list built by map is discarded.
     * Several tests can match the same text: "INSTALL_UPDATE" with no trailing digits passes both
     * the DOWNLOAD_VALIDATED and INSTALLING tests, so the enum's order decides the result. IDLE
     * and DOWNLOAD_CANCELLED are never returned because their tests always give false.
     */
    private fun getOtaState(rawState: String): OTAUpdateState? {
        var found: OTAUpdateState? = null
        OTAUpdateState.values().map {
            if (found == null) {
                found = when (it) {
                    OTAUpdateState.IDLE -> if(isIdleState()) {
                        OTAUpdateState.IDLE
                    } else {
                        null
                    }
                    OTAUpdateState.DOWNLOADING -> if (isDownloadingState(rawState)) {
                        OTAUpdateState.DOWNLOADING
                    } else {
                        null
                    }
                    OTAUpdateState.DOWNLOAD_VALIDATING -> if (isDownloadValidatingState(rawState)) {
                        OTAUpdateState.DOWNLOAD_VALIDATING
                    } else {
                        null
                    }
                    OTAUpdateState.DOWNLOAD_VALIDATED -> if (isDownloadValidatedState(rawState)) {
                        OTAUpdateState.DOWNLOAD_VALIDATED
                    } else {
                        null
                    }
                    OTAUpdateState.INSTALLING -> if (isInstallingState(rawState)) {
                        OTAUpdateState.INSTALLING
                    } else {
                        null
                    }
                    OTAUpdateState.INSTALL_VALIDATING -> if (isInstallValidatingState(rawState)) {
                        OTAUpdateState.INSTALL_VALIDATING
                    } else {
                        null
                    }
                    OTAUpdateState.INSTALL_VALIDATED -> if (isInstallValidatedState(rawState)) {
                        OTAUpdateState.INSTALL_VALIDATED
                    } else {
                        null
                    }
                    OTAUpdateState.REBOOTING -> if (isRebootingState(rawState)) {
                        OTAUpdateState.REBOOTING
                    } else {
                        null
                    }
                    OTAUpdateState.DEVICE_UPDATED -> if (isDeviceUpdatedState(rawState)) {
                        OTAUpdateState.DEVICE_UPDATED
                    } else {
                        null
                    }
                    OTAUpdateState.DOWNLOAD_CANCELLED -> if (isDownloadCancelledState()) {
                        OTAUpdateState.DOWNLOAD_CANCELLED
                    } else {
                        null
                    }
                    else -> null
                }
            }
        }
        return found
    }

    /**
     * Maps a 0–100 step percentage into one eighth of the overall range, offset by state.stage
     * eighths: stage 2 with progress 40 gives 40 × 0.125 + 2 × 12.5 = 30.
     */
    private fun getWeighedPercentage(progress: Double, state: OTAUpdateState): Double = progress * 0.125 + (state.stage * (1.0 / 8.0) * 100)

    /**
     * Case-insensitive substring search that is true as soon as any word occurs anywhere in value,
     * and false for an empty list.
     */
    private fun hasAnyMatchesWith(value: String, wordList: List<String>): Boolean {
        var found = false
        for (word in wordList) {
            if (value.contains(word, true)) {
                found = true
                break
            }
        }
        return found
    }

    private fun isDeviceUpdatedState(incomingValue: String) = incomingValue.contains(DEVICE_UPDATED, true)

    private fun isDownloadCancelledState() = false

    /**
     * Download validated means INSTALL_UPDATE (case-sensitive) with no readable 0–100 number in
     * the last three characters.
     */
    private fun isDownloadValidatedState(incomingValue: String) = incomingValue.contains(INSTALLING_MATCH, false) && isValidationComplete(incomingValue)

    private fun isDownloadValidatingState(incomingValue: String) = hasAnyMatchesWith(incomingValue, listOf(DOWNLOADING_MATCH, IDLE_MATCH)) && isValidating(incomingValue)

    private fun isDownloadingState(incomingValue: String) = hasAnyMatchesWith(incomingValue, listOf(DOWNLOADING_MATCH, IDLE_MATCH)) && !isValidating(incomingValue)

    private fun isIdleState(): Boolean {
        return false
    }

    private fun isInstallValidatedState(incomingValue: String) = incomingValue.contains(INSTALL_VALIDATED_MATCH, true)

    private fun isInstallValidatingState(incomingValue: String) = incomingValue.contains(INSTALLING_MATCH, false) && isValidating(incomingValue)

    /**
     * && binds tighter than ||, so this passes for INSTALL_UPDATE anywhere, or for text of at most
     * ten characters that starts with INSTALL, such as "INSTALL 42". "INSTALL_SUCCESS" (15
     * characters) fails the length test. Either way, a trailing 100 excludes the text.
     */
    private fun isInstallingState(incomingValue: String) = (incomingValue.contains(INSTALLING_MATCH, false) || incomingValue.startsWith(INSTALLING_V2_MATCH, false) && incomingValue.length <= 10) && !isValidating(incomingValue)

    private fun isRebootingState(incomingValue: String) = incomingValue.contains(REBOOT_MATCH, true)

    /**
     * Missing or unreadable digits count as 0, so only a trailing 100 marks validation; a trailing
     * 12, or no digits at all, gives false.
     */
    private fun isValidating(incomingValue: String): Boolean = (getActualOtaProgress(incomingValue) ?: 0.0) >= 100.0

    /**
     * True only when getActualOtaProgress finds nothing usable, such as no trailing digits or a
     * value above 100.
     */
    private fun isValidationComplete(incomingValue: String): Boolean = getActualOtaProgress(incomingValue) == null

    @Throws(PelrotixException::class)
    fun getOtaSnapshot(fullPayload: String): OTAStatusSnapshot {
        if (!isOtaResult(fullPayload))
            throw PelrotixException(HaloVoiceOtaError.INVALID_OTA_PAYLOAD)
        // Only the text between the first and second '=' is used, and anything after a second '='
        // is ignored. A payload with no '=' splits into a single element and is rejected below.
        val splitPayload = fullPayload.split("=")
        if (splitPayload.size < 2)
            throw PelrotixException(HaloVoiceOtaError.MISSING_EQUAL_SIGN)
        val rawProgress = splitPayload[1]

        val state = getOtaState(rawProgress) ?: throw PelrotixException(HaloVoiceOtaError.INVALID_OTA_STATE)
        // Progress may be null when the digits could not be read; toInt truncates, so 30.6 becomes
        // 30.
        val progress = getOtaProgress(state, rawProgress)

        return OTAStatusSnapshot(state, progress?.toInt(), null)
    }

    /**
     * True for "UPDATE_STATE=DOWNLOAD 45" and false for "UPDATE_STATES=…", because \b needs a
     * non-word character or the end after the marker, and underscore and letters count as word
     * characters.
     */
    fun isOtaResult(incomingValue: String): Boolean {
        val regex = buildRegexWithMatchingWords(listOf("UPDATE_STATE", "UPDATE_STATUS"))
        return incomingValue.contains(regex)
    }

    /**
     * DOWNLOAD and IDLE are matched ignoring case. INSTALL_UPDATE and INSTALL are matched
     * case-sensitively. INSTALL_SUCCESS, RESTART and DEVICE_UPDATED ignore case.
     */
    private const val DOWNLOADING_MATCH = "DOWNLOAD"
    private const val IDLE_MATCH = "IDLE"
    private const val INSTALLING_MATCH = "INSTALL_UPDATE"
    private const val INSTALLING_V2_MATCH = "INSTALL"
    private const val INSTALL_VALIDATED_MATCH = "INSTALL_SUCCESS"
    private const val REBOOT_MATCH = "RESTART"
    private const val DEVICE_UPDATED = "DEVICE_UPDATED"
}
