/*
 * Records usage for a period whose end may be null, as buckets that each pair a bucket type, a
 * data type and a total.
 */
package app.billing3

import org.joda.time.DateTime

data class Usage(
    val startsAt: DateTime,
    val endsAt: DateTime?,
    val usages: List<Bucket>
) {
  data class Bucket(
      val bucketType: BucketType,
      val dataType: DataType,
      val total: Float
  )

  enum class BucketType {
    STANDARD_DATA, MOBILE_DATA
  }

  enum class DataType {
    REGULAR, PRIORITY
  }
}
