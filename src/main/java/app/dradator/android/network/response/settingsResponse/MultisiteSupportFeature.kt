/*
 * Pairs an integer status with optional, possibly null, MultiListData payload.
 */
package app.dradator.android.network.response.settingsResponse

data class MultisiteSupportFeature (
    val data: MultiListData?,
    val status: Int
)
