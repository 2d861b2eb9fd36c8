/*
 * Reads the "TYPE" entry from a Bundle as a Subscription.SubscriptionType, returning null when the
 * key has no mapping.
 */
package app.ui.membership;

import android.os.Bundle;

import app.billing3.Subscription;

import java.io.Serializable;

public final class TypeArgumentsKt {
    public static Serializable getType(Bundle bundle) {
        return bundle.getSerializable("TYPE", Subscription.SubscriptionType.class);
    }
}
