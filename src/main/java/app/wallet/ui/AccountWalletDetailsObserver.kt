/*
 * Shows the result of a payment-profile load in the account wallet fragment's views. An error
 * shows an error dialog with the state's message and pops the back stack. Success picks one
 * profile, fills in the card nickname and masked number, and shows the card and address sections
 * while hiding contentLoader. Any other status, loading included, changes nothing here.
 */
package app.wallet.ui

import android.view.View
import app.billing3.PaymentProfile
import app.model.page.DataListWrapper
import com.pelrotix.halo.ui.settings.wallet.AccountWalletFragment
import app.util2.FragmentDialogs
import app.util2.Resource
import app.util2.LoadState as Status

class AccountWalletDetailsObserver(
    private val fragment: AccountWalletFragment,
) : (Resource<*>) -> Unit {

    override fun invoke(state: Resource<*>) {
        with(fragment) {
            when (state.status) {
                Status.ERROR -> {
                    FragmentDialogs.showErrorDialog(1, fragment, state.message)
                    insets.popBackStack()
                }
                Status.SUCCESS -> {
                    // Null data, or a wrapper whose data is null, gives a null list, and the
                    // selection below treats that like an empty one.
                    val paymentProfiles = (state.data as DataListWrapper<PaymentProfile>?)?.data
                    // A profile marked default wins. Otherwise a non-empty list falls back to
                    // first(). A null or empty list leaves no profile.
                    val paymentProfile = paymentProfiles?.firstOrNull(PaymentProfile::isDefault)
                        ?: paymentProfiles?.takeIf(List<PaymentProfile>::isNotEmpty)?.let { it.first() }
                    if (paymentProfile != null) {
                        val details = paymentProfile.details
                        // A bank account is preferred over a credit card. Each shows its bank name
                        // or card type plus the last four digits, so accountNumber 12345678 reads
                        // as "<bankName> ******5678". With neither present, the text becomes null.
                        val paymentAccount = details?.payment
                            ?.bankAccount
                            ?.let { "${it.bankName} ******${it.accountNumber.takeLast(4)}" }
                            ?: details?.payment
                                ?.creditCard
                                ?.let { "${it.cardType} ******${it.cardNumber.takeLast(4)}" }
                        with(binding) {
                            cardNickname.text = paymentProfile.nickname
                            cardNumber.text = paymentAccount
                            // When a profile is found, the default icon shows and the placeholder
                            // background hides; the else branch swaps the two.
                            cardDefaultBackground.visibility = View.GONE
                            cardDefaultIcon.visibility = View.VISIBLE
                        }
                    } else {
                        with(binding) {
                            cardDefaultBackground.visibility = View.VISIBLE
                            cardDefaultIcon.visibility = View.GONE
                        }
                    }
                    with(binding) {
                        cardDetails.visibility = View.VISIBLE
                        addressesContainer.visibility = View.VISIBLE
                        contentLoader.visibility = View.GONE
                    }
                }
                else -> Unit
            }
        }
    }

}
