package app.config2;

import android.content.Context;

import java.util.Map;

import kotlin.collections.MapsKt;
import contact.ContactDomain;

public final class AppConfig {
    /**
     * Built once when the class loads and shared by every instance.
     */
    public static final Map<String, String> settings = MapsKt.mapOf(ContactDomain.EMAIL_DATA);
    public final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }
}
