package finder

/**
 * What the finder screen looks for; passed to it as the "FINDER_TYPE" argument.
 */
enum class FinderType {
    TOWERS,
    SATELLITES
}
