package app.surface;

/**
 * Opens the device's language settings.
 */
public interface LanguageSettingsProvider {
    void launchLanguageSettings();
}
