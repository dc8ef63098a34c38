package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.dorredor.volumebooster.BaseApplication;

import java.util.Locale;

/**
 * Saves the chosen language in Preferences and applies its locale to resources.
 */
public class LanguageManager {
    private static final String KEY_LANGUAGE = "language";

    private static final LanguageManager instance = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    public Language getLanguage() {
        return getSavedLanguage();
    }

    /**
     * The language is stored by its ordinal. Nothing saved gives ENGLISH.
     */
    public static Language getSavedLanguage() {
        int ordinal = Preferences.getInstance(BaseApplication.instance).getInt(KEY_LANGUAGE, Language.ENGLISH.ordinal());
        return Language.values()[ordinal];
    }

    public static void saveLanguage(Language language) {
        Preferences.getInstance(BaseApplication.instance).putInt(KEY_LANGUAGE, language.ordinal());
    }

    public static void applyLanguage(Resources resources, Language language) {
        applyLocale(resources, language.getLocale());
    }

    /**
     * Sets the default locale and the resources' configuration locale, so strings loaded afterwards
     * come in that language.
     */
    public static void applyLocale(Resources resources, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
