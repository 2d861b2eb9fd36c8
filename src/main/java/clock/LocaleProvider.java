package clock;

import java.util.Locale;

public interface LocaleProvider {
   /**
    * Returns the Locale that callers should use for formatting.
    */
   Locale getLocale();
}
