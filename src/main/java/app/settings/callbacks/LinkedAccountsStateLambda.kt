package app.settings.callbacks

import android.view.View
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment
import app.account.LinkedAccount
import app.notifications.OnceValue

class LinkedAccountsStateLambda(val fragment: LinkedAccountsFragment) : (OnceValue<List<LinkedAccount>>) -> Unit {

    override fun invoke(value: OnceValue<List<LinkedAccount>>) {
        value.consume()?.let {
            fragment.accounts = it
            val linkedAccount = fragment.binding.linkedAccountBinding
            // An account of type 1 decides the state. Because apply returns the found account, the
            // run branch runs only when find returns null.
            it.find { account -> account.type == 1 }?.apply {
                linkedAccount.tvLinkedAccountHint.visibility = View.GONE
                linkedAccount.tvLinkedAccountHintConnected.visibility = View.VISIBLE
                linkedAccount.ivLinkedAccountArrow.visibility = View.GONE
                linkedAccount.ivLinkedAccountRemove.visibility = View.VISIBLE
            } ?: run {
                linkedAccount.tvLinkedAccountHint.visibility = View.VISIBLE
                linkedAccount.tvLinkedAccountHintConnected.visibility = View.GONE
                linkedAccount.ivLinkedAccountArrow.visibility = View.VISIBLE
                linkedAccount.ivLinkedAccountRemove.visibility = View.GONE
            }
            // INVISIBLE keeps the indicator's layout space. This line runs only when a list was
            // actually consumed.
            fragment.binding.progress.visibility = View.INVISIBLE
        }
    }

}
