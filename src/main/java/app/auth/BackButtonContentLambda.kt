/*
 * Draws back button content as a row holding an element from q1.s2_2.b tinted black, then the
 * dialog_back label in black at 15 sp with the regular Halo font. It takes the composer and change
 * bits directly and makes its calls in a fixed sequence, opening groups with composer.u and ending
 * with j6.c_2.b(composer).
 */
package app.auth

import androidx.compose.ui.Modifier
import app.util2.HaloTypography
import com.pelrotix.halo.R
import ui.components.k7_2
import ui.components.l7_2
import ui.components.m7_2

object BackButtonContent : (androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(rowScope: androidx.compose.foundation.layout.RowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // When the masked change bits equal 16 and composer.i() returns true, the body is skipped
        // and only composer.C() runs; otherwise the row is emitted.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.C()
        } else {
            // Row holding the back arrow and the label, spaced and vertically centred
            val verticalAlignment = androidx.compose.ui.Alignment.a_3.j
            val arrangement = f1.c_2.i(6)
            composer.u(693286680)
            val modifier = Modifier
            val measurePolicy = f1.h1_2.a(arrangement, verticalAlignment, composer)
            composer.u(-1323940314)
            val compositeKeyHash = composer.D()
            val localMap = composer.m()
            val factory = b3.e_2.a_2.b_5
            val skippableUpdate = z2.v_2.a(modifier)
            // If composer.j() is not a v1.e_2, v1.i_2.b() is called and a NullPointerException is
            // thrown, so nothing below runs.
            if (composer.j() !is v1.e_2) {
                v1.i_2.b()
                throw NullPointerException()
            }
            composer.A()
            // composer.f() chooses between composer.B(factory) and composer.n(). The same flag, or
            // a composer.v() value that differs from compositeKeyHash, causes the hash to be
            // passed to a_2.c together with setCompositeKeyHash.
            if (composer.f()) {
                composer.B(factory)
            } else {
                composer.n()
            }
            v1.j4_2.b(composer, measurePolicy, b3.e_2.a_2.e)
            v1.j4_2.b(composer, localMap, b3.e_2.a_2.d_4)
            val setCompositeKeyHash = b3.e_2.a_2.f
            if (composer.f() || composer.v() != compositeKeyHash) {
                androidx.fragment.app.a_2.c(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            skippableUpdate.invoke(v1.i3_2(composer), composer, 0)
            composer.u(2058660585)
            q1.s2_2.b(r1.k_2.a(), null, null, f3.b_2.a(R.color.black, composer), composer, 48, 4)
            val text = f3.f_2.a(R.string.dialog_back, composer)
            val fontFamily = HaloTypography.regularFontFamily(composer)
            val fontSize = w3.q_2.b(15)
            val localStyle = composer.x(k7_2.a_5) as androidx.compose.ui.text.TextStyle
            // The label style is built from the text style read through k7_2.a_5, plus one value
            // taken from the l7_2 object read through m7_2.b.
            val style = androidx.compose.ui.text.TextStyle.a(16777087, 0L, 0L, (composer.x(m7_2.b) as l7_2).g.a.h, 0L, 0L, null, localStyle, null, null, null)
            k7_2.b(
                text, null, f3.b_2.a(R.color.black, composer), fontSize, null, null, fontFamily, 0L, null, null, 0L, 0,
                false, 0, 0, null, style, composer, 3072, 0, 65458
            )
            j6.c_2.b(composer)
        }
    }
}
