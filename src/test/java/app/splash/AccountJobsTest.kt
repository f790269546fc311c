/*
 * Drives the account coroutines against the local test server that withApp starts. withAccount
 * registers one fixed email with the master token from the start, and then each test checks
 * emails, HTTP codes or header maps.
 */
package app.splash

import app.splash.coroutine.*
import constants.AppConstants
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import service.ApiService

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val email = "ann@example.org"
    /**
     * Lazy, so that ApiService.create runs inside the test after withApp has set baseUrl; the test
     * class is built before that happens.
     */
    private val login by lazy { LoginRepository(ApiService.create()) }
    private val profile by lazy { ProfileRepository(ApiService.create()) }

    /**
     * A call that does not throw leaves null, and the cast then fails the test; any exception
     * other than HttpException fails it the same way.
     */
    private suspend fun refused(status: Int, call: suspend () -> Any) =
        assertEquals(status, (runCatching { call() }.exceptionOrNull() as HttpException).code())

    private suspend fun logIn(master: String, password: String) =
        UserLoginCoroutine(login, master, hashMapOf("email_address" to email, "password" to password))().data!!.token!!

    /** Registers the user with the master token that the start fetched, then runs block with it. */
    private fun withAccount(block: suspend (String) -> Unit) = withApp { activity, _ ->
        val master = activity.viewModel.repository.masterToken
        runBlocking {
            assertEquals(email, RegisterUserCoroutine(login, master, email, "old")().data?.email)
            block(master)
        }
    }

    @Test
    fun registerVerifyLoginProfileChangePasswordLogout() = withAccount { master ->
        assertEquals(email, VerifyUserCoroutine(login, master, email)().data?.email)
        assertEquals(email, ForgotPasswordCoroutine(login, master, email)().data?.email)
        val token = logIn(master, "old")
        assertEquals(email, GetUserProfileCoroutine(login, token, master)().data?.email)
        ChangePasswordCoroutine(profile, token, master, hashMapOf("old_password" to "old", "new_password" to "new"))()
        refused(401) { logIn(master, "old") }
        val newToken = logIn(master, "new")
        // LogoutUserCoroutine gets no user token, yet the 401 below shows that the newest session
        // ended.
        assertEquals(200, LogoutUserCoroutine(profile, master)().status)
        refused(401) { GetUserProfileCoroutine(login, newToken, master)() }
    }

    @Test
    fun refusals() = withAccount { master ->
        refused(409) { RegisterUserCoroutine(login, master, email, "other")() }
        refused(404) { VerifyUserCoroutine(login, master, "bob@example.org")() }
        refused(404) { ForgotPasswordCoroutine(login, master, "bob@example.org")() }
        refused(401) { logIn(master, "wrong") }
        refused(401) { GetUserProfileCoroutine(login, "another", master)() }
        // old_password is wrong here, so 403 is expected; new_password is not sent.
        refused(403) { ChangePasswordCoroutine(profile, logIn(master, "old"), master, hashMapOf("old_password" to "x"))() }
        refused(401) { VerifyUserCoroutine(login, "", email)() }
    }

    @Test
    fun headerRules() = withApp { activity, _ ->
        val names = listOf("Authorization", "AmsMasterToken", "X-App-Demo-Token")
        // Outside demo mode, an empty user token adds no Authorization header and no demo header
        // is sent.
        assertEquals(listOf(null, "master", null), names.map(login.buildHeaders("", "master")::get))
        AppConstants.demoMode = true
        // In demo mode, the empty master token is left out and the demo header is added.
        assertEquals(listOf("user", null, "YOUR_DEMO_TOKEN"), names.map(login.buildHeaders("user", "")::get))
        assertEquals("YOUR_DEMO_TOKEN", activity.viewModel.repository.buildDefaultHeaders()["X-App-Demo-Token"])
        // A failed assertion skips this reset, but each withApp sets demoMode again.
        AppConstants.demoMode = false
    }
}
