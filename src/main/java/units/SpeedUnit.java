package units;

/** The unit a speed or speed limit is shown in. */
public enum SpeedUnit {
    KILOMETRES_PER_HOUR,
    MILES_PER_HOUR
}
