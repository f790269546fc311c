/*
 * The body of the settings call: the settings under data, plus a numeric status.
 */
package app.dradator.android.network.response

import app.dradator.android.network.response.settingsResponse.SettingsResponse

data class GetSettingsResponse(val data: SettingsResponse, val status: Int)
