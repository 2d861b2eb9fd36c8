/*
 * Holds one transaction record read from JSON. Only transactionId can be read outside the class.
 * response, payment number, attempt count and creation time stay private, yet all of them are part
 * of equals, hashCode and toString.
 */
package billing

import com.google.gson.annotations.SerializedName

class TransactionEntity {

  @SerializedName("transaction_id") lateinit var transactionId: String
    private set
  @SerializedName("response") private lateinit var response: String
  @SerializedName("payment_number") private var paymentNumber: Int = 0
  @SerializedName("number_of_attempts") private var numberOfAttempts: Int = 0
  @SerializedName("created_at") private lateinit var createdAt: String

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransactionEntity) return false

    if (transactionId != other.transactionId) return false
    if (response != other.response) return false
    if (paymentNumber != other.paymentNumber) return false
    if (numberOfAttempts != other.numberOfAttempts) return false
    if (createdAt != other.createdAt) return false

    return true
  }

  /**
   * An Int hashes to itself, so paymentNumber and numberOfAttempts are added unchanged. If the
   * running value after response is r, payment number 2 and 1 attempt give 31·(31·r+2)+1, and
   * createdAt is folded in after that.
   */
  override fun hashCode(): Int {
    var result = transactionId.hashCode()
    result = 31 * result + response.hashCode()
    result = 31 * result + paymentNumber
    result = 31 * result + numberOfAttempts
    result = 31 * result + createdAt.hashCode()
    return result
  }

  override fun toString(): String {
    return "TransactionEntity(transactionId=$transactionId, response=$response, paymentNumber=$paymentNumber," +
        " numberOfAttempts=$numberOfAttempts, createdAt=$createdAt)"
  }
}
