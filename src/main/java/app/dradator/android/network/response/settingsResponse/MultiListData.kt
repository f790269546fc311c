/*
 * Site names from the settings; the list may be null.
 */
package app.dradator.android.network.response.settingsResponse

data class MultiListData(val sites: List<String>?)
