package text

/**
 * Matches a device's advertised serial against the identifier the user picked. As in
 * SingleBankHomeViewModel.selectDevice, a serial matches when it holds the identifier.
 */
object TextMatcher {
    fun matches(serial: String, identifier: String): Boolean = serial.contains(identifier)
}
