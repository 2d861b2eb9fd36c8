package clock

/**
 * Formats points in time as text for the search SDK's requests; DefaultTimeFormatter is the one kind.
 */
interface TimeFormatter
