package app.ui.callbacks

import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment

class InternetSourceDialogCallback(
  private val fragment: ConnectInternetSourceFragment,
) : Function1<androidx.appcompat.app.b_2, Unit> {
  override fun invoke(dialog: androidx.appcompat.app.b_2) {
    fragment.alertDialog = dialog
  }
}
