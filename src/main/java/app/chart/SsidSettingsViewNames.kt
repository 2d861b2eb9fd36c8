package app.chart

import com.pelrotix.halo.databinding.FragmentConnectSsidSettingsBinding

// The SSID settings screen's views under the names its update click handler gives them.

/** The new network name. */
val FragmentConnectSsidSettingsBinding.ssidInput get() = networkNameInput

/** The line that says why the name or password was refused. */
val FragmentConnectSsidSettingsBinding.errorLabel get() = incorrectPasswordText
