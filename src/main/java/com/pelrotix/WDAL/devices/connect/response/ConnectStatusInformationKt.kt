/*
 * Normalises the modem ICCID inside a status snapshot by stripping every non-digit character.
 * toICCIDFormat rebuilds the whole ConnectStatusInformation field by field and hands its auth,
 * when present, to changeICCID. changeICCID rebuilds Auth and its Modem with only the iccid
 * replaced. A snapshot with no auth, modem or iccid comes back with those parts unchanged.
 */
package com.pelrotix.WDAL.devices.connect.response

// Returns a copy of auth whose modem ICCID keeps only its digits
fun changeICCID(auth: Auth): Auth {

    // A null modem or a null iccid short-circuits the let, so the elvis returns the original auth
    // object itself rather than a rebuilt one.
    return auth.modem?.iccid?.let {
        // For example "89 01-23" becomes "890123"; an ICCID with no digits at all yields an empty
        // string, not null.
        val cleanIccid = it.filter { char -> char.isDigit() }
        val modem = auth.modem

        val updatedModem = Modem(
            iccid = cleanIccid,  // Use the cleaned ICCID
            provider = modem.provider,
            imsi = modem.imsi,
            firmware = modem.firmware,
            imei = modem.imei,
            apn = modem.apn,
            locked_provider = modem.locked_provider,
            disabled = modem.disabled,
            modem = modem.modem,
            simslot = modem.simslot,
            slots = modem.slots,
            manufacturer = modem.manufacturer,
            plan = modem.plan,
            model = modem.model,
            carrier = modem.carrier,
            canupdate = modem.canupdate,
            update = modem.update
        )

        Auth(
            modem = updatedModem,
            sta2ghz = auth.sta2ghz,
            wifi2ghz = auth.wifi2ghz,
            wifi5ghz = auth.wifi5ghz,
            guest2ghz = auth.guest2ghz,
            ether = auth.ether
        )
    } ?: auth
}

fun ConnectStatusInformation.toICCIDFormat(): ConnectStatusInformation {
    // Every field is copied unchanged except auth, and a null auth stays null.
    return ConnectStatusInformation(
        model = this.model,
        outdated = this.outdated,
        wifi_signal = this.wifi_signal,
        modem_signal = this.modem_signal,
        internet_status = this.internet_status,
        has_starlink = this.has_starlink,
        has_bluetooth = this.has_bluetooth,
        current_connection = this.current_connection,
        board = this.board,
        subscription = this.subscription,
        auth = this.auth?.let { changeICCID(it) },
        policy = this.policy,
        product = this.product,
        factory_settings = this.factory_settings,
        board_odu = this.board_odu,
        gps = this.gps,
        scan = this.scan,
        variant = this.variant,
        api_version = this.api_version
    )
}
