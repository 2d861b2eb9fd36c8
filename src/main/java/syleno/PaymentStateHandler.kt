/*
 * Reacts to the load states of the saved payment profiles on the checkout screen. Success fills
 * the payment dropdown with one masked label per profile, wires its popup to record the picked
 * profile in selectedPaymentId, preselects a default, and then hides the loading indicator. An
 * error shows a long toast with the resource message. Unlike shipping, picking a payment only
 * stores its id and logs it, with no view model call.
 */
package syleno

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import app.billing3.PaymentProfile
import app.model.page.DataListWrapper
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import logging.Logger2
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class PaymentStateHandler(
    private val fragment: SyleNoCheckoutFragment
) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                // A null data value leaves payments null, which skips the dropdown and the default
                // but still hides the loading indicator.
                val payments = (resource.data as DataListWrapper<*>?)
                    ?.data as List<PaymentProfile>?

                // Populate the payment dropdown
                payments?.let { list ->
                    val binding = fragment.binding
                    binding.paymentSelect.selectValues = ArrayList<String>(list.size).apply {
                        for (payment in list) {
                            val paymentDetails = payment.details
                            val nickname = payment.nickname

                            // A bank account wins over a credit card when both are present; with
                            // neither, the label is empty but is still added, keeping positions
                            // aligned with list.
                            val paymentLine = when {
                                paymentDetails?.payment?.bankAccount != null -> {
                                    val bank = paymentDetails.payment.bankAccount
                                    // For nickname "Main", bank "Bank" and account "12345678" the
                                    // label is "Main | Bank ******5678"; takeLast returns the
                                    // whole number when it has fewer than four characters.
                                    nickname + " | " + bank.bankName + " ******" +
                                            bank.accountNumber.takeLast(4)
                                }
                                paymentDetails?.payment?.creditCard != null -> {
                                    val card = paymentDetails.payment.creditCard
                                    nickname + " | " + card.cardType + " ******" +
                                            card.cardNumber.takeLast(4)
                                }
                                else -> ""
                            }
                            add(paymentLine)
                        }
                    }

                    // Handle payment selection
                    binding.paymentSelect.setOnClickListenerAction {
                        binding.paymentSelect.showPopup { _, position ->
                            val selectedPayment = list[position]
                            fragment.selectedPaymentId = selectedPayment.id

                            Logger2.logEvent("payment_selected")
                            Logger2.log(selectedPayment.nickname + " | " + fragment.selectedPaymentId)
                        }
                    }
                }

                // Pick the payment flagged as default, else the first one
                val defaultPayment = payments?.let { list ->
                    list.firstOrNull { it.isDefault }
                        ?: list.takeIf { it.isNotEmpty() }?.let { it.first() }
                }

                // The default is the first profile flagged isDefault, else the first profile; an
                // empty list gives null and leaves the dropdown without a preset value.
                if (defaultPayment != null) {
                    fragment.selectedPaymentId = defaultPayment.id

                    val nickname = defaultPayment.nickname
                    val paymentDetails = defaultPayment.details

                    val paymentLine = when {
                        paymentDetails?.payment?.bankAccount != null -> {
                            val bank = paymentDetails.payment.bankAccount
                            nickname + " | " + bank.bankName + " ******" +
                                    bank.accountNumber.takeLast(4)
                        }
                        paymentDetails?.payment?.creditCard != null -> {
                            val card = paymentDetails.payment.creditCard
                            nickname + " | " + card.cardType + " ******" +
                                    card.cardNumber.takeLast(4)
                        }
                        else -> ""
                    }

                    val binding = fragment.binding

                    binding.paymentSelect.setSingleLine = true
                    binding.paymentSelect.ellipses = TextUtils.TruncateAt.END
                    // The default label is built by the same rules as the dropdown labels, so both
                    // read alike.
                    binding.paymentSelect.setDefaultValue(paymentLine)
                }

                val binding = fragment.binding
                // Runs on every success, whether or not a default was found, and hides the
                // indicator that CheckoutStateHandler shows while loading.
                binding.loadingIndicator.visibility = View.GONE
            }

            LoadState.ERROR -> {
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, resource.message)
            }

            else -> {}
        }
    }
}
