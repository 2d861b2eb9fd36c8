/*
 * Shows payment profiles as list rows and reports row taps back to the screen as profile objects.
 * The adapter gives each view holder three callbacks that take a position and look up the current
 * item, and the holder wires its views to them. Binding builds the details line from a bank
 * account first, then a credit card, and sets the default and delete icons from the profile's
 * flags. Delete taps go through PaymentClickListener with kind 0, which calls the holder's
 * onDelete with its position.
 */
package app.wallet.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.PaymentProfile
import com.pelrotix.halo.databinding.ItemPaymentProfileBinding

class PaymentProfilesAdapter(
    private val onOpen: (PaymentProfile) -> Unit,
    private val onSelect: (PaymentProfile) -> Unit,
    private val onDelete: (PaymentProfile) -> Unit
) : ListAdapter<PaymentProfile, PaymentProfilesAdapter.PaymentProfileViewHolder>(
    PaymentProfileDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentProfileViewHolder {
        val binding = ItemPaymentProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Positions are turned into items when the tap happens rather than when the row is bound,
        // so a list submitted after binding still yields the row's current profile. A null lookup
        // drops the tap.
        return PaymentProfileViewHolder(binding, {
            onOpen(getItem(it) ?: return@PaymentProfileViewHolder)
        }, {
            onSelect(getItem(it) ?: return@PaymentProfileViewHolder)
        }, {
            onDelete(getItem(it) ?: return@PaymentProfileViewHolder)
        })
    }

    override fun onBindViewHolder(holder: PaymentProfileViewHolder, position: Int) {
        val paymentProfile = getItem(position)

        val bankAccount = paymentProfile.details?.payment?.bankAccount
        val creditCard = paymentProfile.details?.payment?.creditCard
        // A bank account wins when both are present, and with neither the details text is cleared.
        // For example, account number 9876543210 gives the last four digits 3210 and the text
        // "<bankName> ******3210". A number shorter than four characters is shown whole.
        val cardDetails = if (bankAccount != null) {
            val lastFourDigits = bankAccount.accountNumber.takeLast(4)

            "${bankAccount.bankName} ******$lastFourDigits"
        } else if (creditCard != null) {
            val lastFourDigits = creditCard.cardNumber?.takeLast(4)
            "${creditCard.cardType} ******$lastFourDigits"
        } else {
            null
        }


        holder.binding.run {
            // Each icon pair is set both ways because holders are recycled. Otherwise a row would
            // keep the icons of the profile it showed before.
            ivOutlineCircle.isVisible = !paymentProfile.isDefault
            ivSelectedCircle.isVisible = paymentProfile.isDefault
            ivArrow.isVisible = !paymentProfile.displayDelete
            ivDelete.isVisible = paymentProfile.displayDelete
            nickname.text = paymentProfile.nickname
            detailsText.text = cardDetails
        }
    }

    class PaymentProfileViewHolder(
        val binding: ItemPaymentProfileBinding,
        val onOpen: (Int) -> Unit,
        val onSelect: (Int) -> Unit,
        val onDelete: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            binding.ivOutlineCircle.setOnClickListener(onClickCallback {
                onSelect(it)
            })

            binding.container.setOnClickListener(onClickCallback {
                onOpen(it)
            })

            binding.ivArrow.setOnClickListener(onClickCallback {
                onOpen(it)
            })

            // Delete uses PaymentClickListener with kind 0, which makes the same NO_POSITION check
            // as onClickCallback before it calls onDelete.
            binding.ivDelete.setOnClickListener(PaymentClickListener(this, 0))
        }

        /**
         * Reads absoluteAdapterPosition when the click happens. NO_POSITION means the holder has
         * no current adapter position, for example after its row was removed, so the tap is
         * ignored.
         */
        private fun onClickCallback(callback: (adapterPosition: Int) -> Unit): View.OnClickListener {
            return View.OnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    callback.invoke(absoluteAdapterPosition)
                }
            }
        }
    }
}
