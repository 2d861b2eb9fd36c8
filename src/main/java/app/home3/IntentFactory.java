/*
 * Builds an empty Intent that carries only the given action string.
 */
package app.home3;

import android.content.Intent;

public final class IntentFactory {

    public static Intent actionIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        return intent;
    }
}
