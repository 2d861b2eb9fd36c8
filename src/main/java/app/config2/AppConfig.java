package app.config2;

import android.content.Context;

import java.util.Map;

import collections.CollectionUtils3;
import contact.ContactDomain;

public final class AppConfig {
    /**
     * Built once when the class loads and shared by every instance.
     */
    public static final Map<String, String> settings = CollectionUtils3.toMap(ContactDomain.EMAIL_DATA);
    public final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }
}
