package app.domain

import org.joda.time.DateTime

/**
 * startsAt is always set while endsAt may be null; usages is never null.
 */
data class UsageDomain(
    val startsAt: DateTime,
    val endsAt: DateTime?,
    val usages:List<Bucket>
){
    data class Bucket(
        val bucket:String,
        val total:Float
    )
}
