package halo.ui

import org.joda.time.DateTime

/** The date in the given pattern (as the policy screens show their "last updated" dates). */
fun DateTime.format(pattern: String): String = toString(pattern)
