package items

/** One row of a settings page built on settings.BaseSettingsFragment. */
interface SettingsItem
