package app.ui.membership

import android.os.Bundle
import app.billing3.Subscription
import app.subscription2.TransactionDetails
import java.io.Serializable

/** Typed reads of the membership screens' arguments; these overloads need API 33. */
object MembershipArguments {
    /** The "SUBSCRIPTION" argument, or null when it is absent or not a Subscription. */
    fun getSubscription(bundle: Bundle): Serializable? =
        bundle.getSerializable("SUBSCRIPTION", Subscription::class.java)
}

/** The "DETAILS_TYPE" argument, or null when it is absent or not a MembershipAction. */
fun Bundle.membershipActionArg(): MembershipAction? =
    getSerializable("DETAILS_TYPE", MembershipAction::class.java)

/** The "TRANSACTIONS_DETAILS" argument, or null when it is absent or not a TransactionDetails. */
fun Bundle.transactionDetailsArg(): TransactionDetails? =
    getSerializable("TRANSACTIONS_DETAILS", TransactionDetails::class.java)
