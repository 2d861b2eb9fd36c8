package app.domain

import app.billing3.Usage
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

    /** When the period starts: the date the Starlink charts and cycles sort by. */
    val date: DateTime
        get() = startsAt

    /**
     * The buckets typed as the charts read them: "priority" is PRIORITY data, anything else
     * REGULAR; "mobile" is MOBILE_DATA, anything else STANDARD_DATA (the same rule as the view
     * mapper's).
     */
    val entries: List<Entry>
        get() = usages.map { bucket ->
            Entry(
                if (bucket.bucket.equals("priority", ignoreCase = true)) DataType.PRIORITY else DataType.REGULAR,
                if (bucket.bucket.equals("mobile", ignoreCase = true)) Usage.BucketType.MOBILE_DATA else Usage.BucketType.STANDARD_DATA,
                bucket.total
            )
        }

    data class Entry(val type: DataType, val plan: Usage.BucketType, val amount: Float)

    enum class DataType { REGULAR, PRIORITY }
}
