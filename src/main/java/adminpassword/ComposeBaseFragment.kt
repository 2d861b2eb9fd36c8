package adminpassword

import androidx.fragment.app.Fragment

/** Base of the admin password screen, a fragment whose view is a ComposeView it builds itself. */
open class ComposeBaseFragment : Fragment()
