package com.pelrotix.halo.ui.designsystem

import app.ui.handlers.IsolatedComponentsFragmentBase

/**
 * Design-system screen for components shown on their own. Its back action (SettingsClickListener,
 * action 0) pops it off the back stack.
 */
class IsolatedComponentsFragment : IsolatedComponentsFragmentBase()
