package com.pelrotix.halo.domain.settings.wallet

import app.countrypicker.PhoneInputViewModel

/** Whether the phone input shows its validation state; the address and profile forms set it. */
internal var PhoneInputViewModel.isTouched: Boolean
    get() = state.value.isTouched
    set(value) = setTouched(value)
