package app.auth

import app.util2.HaloTypography
import com.pelrotix.halo.R
import ui.components.k7_2
import ui.components.l7_2
import ui.components.m7_2

object AlreadyHaveAccountContent : (androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(rowScope: androidx.compose.foundation.layout.RowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // When the masked flags equal 16 and composer.i() is true, the text is not rebuilt.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.C()
        } else {
            val text = f3.f_2.a(R.string.already_have_an_account, composer)
            val localStyle = composer.x(k7_2.a_5) as androidx.compose.ui.text.TextStyle
            val style = androidx.compose.ui.text.TextStyle.a(16777087, 0L, 0L, (composer.x(m7_2.b) as l7_2).g.a.h, 0L, 0L, null, localStyle, null, null, null)
            val fontFamily = HaloTypography.mediumFontFamily(composer)
            val fontSize = w3.q_2.b(15)
            // Same size 15 as the back label, but in medium weight and R.color.primary_54.
            k7_2.b(
                text, null, f3.b_2.a(R.color.primary_54, composer), fontSize, null, null, fontFamily, 0L, null,
                t3.h_2(3), 0L, 0, false, 0, 0, null, style, composer, 3072, 0, 64946
            )
        }
    }
}
