/*
 * Settings data, which holds the multisite support feature; that feature may be null.
 */
package app.dradator.android.network.response.settingsResponse

data class SettingsResponse(val multisiteSupportFeature: MultisiteSupportFeature?)
