/*
 * Checks the start chain: on the sample data, the settings, init and categories all arrive as
 * Success, while a wrong client secret fails the token request and fetches nothing more.
 */
package app.splash

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.Resource

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /** The start on the sample data; the README's start command runs it for what it prints. */
    @Test
    fun startFetchesTokenSettingsInitAndCategories() = withApp("stubs/sample.json") { activity, _ ->
        val viewModel = activity.viewModel
        // await runs the main looper until each value is posted, since the results arrive after
        // the start returns.
        val categories = await { viewModel.categoriesLiveData.value }
        val settings = await { viewModel.settingsLiveData.value }
        val init = await { viewModel.initApiLiveData.value }
        listOf(viewModel.masterTokenLiveData.value, settings, init, categories).forEach(::println)
        assertEquals(listOf("main", "shop"), value(settings).multisiteSupportFeature?.data?.sites)
        assertEquals("Sample", value(init).data?.get("appName"))
        assertEquals(listOf("News", "Guides"), value(categories).map { it.name })
    }

    @Test
    fun wrongClientSecretFailsAndStopsThere() = withApp(secret = "other") { activity, _ ->
        val viewModel = activity.viewModel
        assertTrue(viewModel.masterTokenLiveData.value is Resource.Failure)
        // The elvis chain is null only when all three values are null.
        assertNull(viewModel.settingsLiveData.value ?: viewModel.initApiLiveData.value ?: viewModel.categoriesLiveData.value)
    }
}
