package companies

/**
 * Company names by Bluetooth company identifier (the id that starts advertised manufacturer data).
 * The table's entries are not in this source tree, so it is empty: every id reads as unknown.
 */
object CompanyIdentifiers {
    val names: Map<Int, String> = emptyMap()
}
