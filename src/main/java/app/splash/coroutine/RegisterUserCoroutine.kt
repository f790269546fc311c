/*
 * Registers an email-and-password account; the body always carries blank name, phone and social
 * fields and register_type "0", and token is sent only as AmsMasterToken when non-empty.
 */
package app.splash.coroutine

class RegisterUserCoroutine(
    private val repository: LoginRepository,
    private val token: String,
    private val email: String,
    private val password: String,
) {
    suspend operator fun invoke() = repository.apiInterface.registerUser(repository.buildHeaders("", token), HashMap<String, String>().apply {
        this["email_address"] = email
        this["password"] = password
        this["first_name"] = ""
        this["last_name"] = ""
        this["register_type"] = "0"
        this["social_access_token"] = ""
        this["social_id"] = ""
        this["phone"] = ""
    })
}
