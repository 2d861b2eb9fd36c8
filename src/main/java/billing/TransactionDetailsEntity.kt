/*
 * Models one transaction's details as read from JSON, with read-only properties named by
 * @SerializedName keys. Amounts sit in the nested Amount, and the billing contact sits in
 * PaymentAddress and its AddressDetails. payment reuses PaymentProfileEntity.PaymentInfo and
 * subscription reuses Subscription. equals, hashCode and toString go through every property and
 * call each nested object's own versions, so two transactions are equal only if those types'
 * equals agree. Most properties are lateinit, and reading one that was never set, directly or
 * through these methods, throws UninitializedPropertyAccessException.
 */
package billing

import com.google.gson.annotations.SerializedName
import app.billing.PaymentProfileEntity
import app.billing.Subscription

class TransactionDetailsEntity {

  @SerializedName("id") lateinit var id: String
    private set
  /**
   * Kept as the raw string and not parsed here, so two strings that name the same instant in
   * different formats compare unequal.
   */
  @SerializedName("created_at") lateinit var createdAt: String
    private set
  @SerializedName("type") lateinit var type: String
    private set
  @SerializedName("status") lateinit var status: String
    private set
  @SerializedName("description") lateinit var description: String
    private set
  @SerializedName("recurring") var recurring: Boolean = false
    private set
  @SerializedName("amount") lateinit var amount: Amount
    private set
  /**
   * Apart from recurring, this is the only top-level property with a default; it stays null when
   * not set and adds 0 to the hash.
   */
  @SerializedName("settled_at") var settledAt: String? = null
    private set
  @SerializedName("invoice_number") lateinit var invoiceNumber: String
    private set
  @SerializedName("payment") lateinit var payment: PaymentProfileEntity.PaymentInfo
    private set
  @SerializedName("address") lateinit var address: PaymentAddress
    private set
  @SerializedName("subscription") lateinit var subscription: Subscription
    private set

  /**
   * Keeps authorized and settled apart, and nothing here ties one to the other, so a pair such as
   * authorized 10.0 with settled 0.0 is allowed. Both default to 0 and are compared with
   * compareTo, which treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
   * Float.hashCode.
   */
  class Amount {
    @SerializedName("authorized") var authorized: Float = 0.0f
      private set
    @SerializedName("settled") var settled: Float = 0.0f
      private set

    override fun toString(): String {
      return "Amount(authorized=$authorized, settled=$settled)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Amount) return false

      if (authorized.compareTo(other.authorized) != 0) return false
      if (settled.compareTo(other.settled) != 0) return false

      return true
    }

    override fun hashCode(): Int {
      var result = authorized.hashCode()
      result = 31 * result + settled.hashCode()
      return result
    }
  }

  /**
   * Wraps a single bill_to object, and its equality and hash come from billTo alone, which keeps
   * equals and hashCode consistent.
   */
  class PaymentAddress {
    @SerializedName("bill_to") lateinit var billTo: AddressDetails
      private set

    /**
     * company and fax are the only nullable fields. The other eight are lateinit and must be set
     * before equals, hashCode or toString is called.
     */
    class AddressDetails {
      @SerializedName("first_name") lateinit var firstName: String
        private set
      @SerializedName("last_name") lateinit var lastName: String
        private set
      @SerializedName("company") var company: String? = null
        private set
      @SerializedName("address") lateinit var address: String
        private set
      @SerializedName("city") lateinit var city: String
        private set
      @SerializedName("state") lateinit var state: String
        private set
      @SerializedName("country") lateinit var country: String
        private set
      @SerializedName("zip") lateinit var zip: String
        private set
      @SerializedName("phone_number") lateinit var phoneNumber: String
        private set
      @SerializedName("fax") var fax: String? = null
        private set

      override fun toString(): String {
        return "AddressDetails(firstName=$firstName, lastName=$lastName, company=$company," +
            " address=$address, city=$city, state=$state, country=$country, zip=$zip," +
            " phoneNumber=$phoneNumber, fax=$fax)"
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressDetails) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (company != other.company) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (zip != other.zip) return false
        if (phoneNumber != other.phoneNumber) return false
        if (fax != other.fax) return false

        return true
      }

      /**
       * Folds the ten fields in the same order that equals checks them, multiplying by 31 at each
       * step; a null company or fax adds 0.
       */
      override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + zip.hashCode()
        result = 31 * result + phoneNumber.hashCode()
        result = 31 * result + (fax?.hashCode() ?: 0)
        return result
      }
    }

    override fun toString(): String {
      return "PaymentAddress(billTo=$billTo)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaymentAddress) return false

      if (billTo != other.billTo) return false

      return true
    }

    override fun hashCode(): Int {
      return billTo.hashCode()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransactionDetailsEntity) return false

    if (id != other.id) return false
    if (createdAt != other.createdAt) return false
    if (type != other.type) return false
    if (status != other.status) return false
    if (description != other.description) return false
    if (recurring != other.recurring) return false
    if (amount != other.amount) return false
    if (settledAt != other.settledAt) return false
    if (invoiceNumber != other.invoiceNumber) return false
    if (payment != other.payment) return false
    if (address != other.address) return false
    if (subscription != other.subscription) return false

    return true
  }

  /**
   * Uses every field that equals uses, so equal transactions hash alike; settledAt adds 0 when it
   * is null.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + createdAt.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + status.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + recurring.hashCode()
    result = 31 * result + amount.hashCode()
    result = 31 * result + (settledAt?.hashCode() ?: 0)
    result = 31 * result + invoiceNumber.hashCode()
    result = 31 * result + payment.hashCode()
    result = 31 * result + address.hashCode()
    result = 31 * result + subscription.hashCode()
    return result
  }

  /**
   * Prints nested objects through their own toString, so the output includes the full bill-to
   * contact.
   */
  override fun toString(): String {
    return "TransactionDetailsEntity(id=$id, createdAt=$createdAt, type=$type, status=$status," +
        " description=$description, recurring=$recurring, amount=$amount, settledAt=$settledAt," +
        " invoiceNumber=$invoiceNumber, payment=$payment, address=$address," +
        " subscription=$subscription)"
  }
}
