/*
 * Lists the ways an over-the-air update can fail, each paired with a fixed human-readable message.
 */
package app.ota;

public enum OtaError {
    OTA_IN_PROGRESS("OTA Update is already in progress"),
    COMMAND_NOT_SUPPORTED("This command is not supported for this OTA Service"),
    NO_DEVICE_SET("OBPeripheral is null. It must be set."),
    NO_FILE_SET("File is null. It must be set."),
    UPDATE_ABORTED("The OTA update was aborted");
    
    private final String description;

    OtaError(String str) {
        this.description = str;
    }

    /**
     * Returns the message given to the constant's constructor, unchanged.
     */
    public final String getDescription() {
        return this.description;
    }
}
