package unnamed;

import java.util.Locale;

/**
 * The app's languages, each with its locale and the name shown in the language list.
 */
public enum Language {
    ENGLISH(new Locale("en"), "English"),
    VIETNAMESE(new Locale("vi"), "Tiếng Việt");

    private final Locale locale;
    private final String displayName;

    Language(Locale locale, String displayName) {
        this.locale = locale;
        this.displayName = displayName;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
