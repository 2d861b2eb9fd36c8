/*
 * Carries a view's saved state through a Parcel together with a sparse array of child states.
 * writeToParcel writes the superclass state first and then the array, and CREATOR reads them back
 * in that same order.
 */
package app.util2

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View

class SparseSavedState : View.BaseSavedState {
    var childStates: SparseArray<Parcelable?>? = null

    internal constructor(parcel: Parcel?) : super(parcel)
    internal constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(childStates)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SparseSavedState> =
            object : Parcelable.Creator<SparseSavedState> {
                override fun createFromParcel(parcel: Parcel?): SparseSavedState {
                    val savedState = SparseSavedState(parcel)
                    // Child states are unparceled with this class's class loader. A null parcel
                    // leaves childStates null.
                    savedState.childStates = parcel?.readSparseArray<Parcelable?>(
                        SparseSavedState::class.java.classLoader
                    )
                    return savedState
                }

                override fun newArray(size: Int): Array<SparseSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
