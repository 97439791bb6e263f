/*
 * Keeps the JobElement passed at construction as its settings.
 */
package unnamed;

public final class SettingsHolder {
    public final JobElement settings;

    public SettingsHolder(JobElement mVar) {
        SettingsMode mode = SettingsMode.Default;
        this.settings = mVar;
    }
}
