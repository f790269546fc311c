/*
 * Declares the API server's endpoints as suspend Retrofit calls. Callers pass each call's headers,
 * list calls also take a query map, and Gson decodes each body into the response classes. An error
 * status is thrown as HttpException, which safeApiCall and loadPage catch.
 */
package service

import app.dradator.android.network.response.Categories
import app.dradator.android.network.response.GetAllPagesResponseList
import app.dradator.android.network.response.GetSettingsResponse
import app.dradator.android.network.response.InitApiResponse
import app.dradator.android.network.response.MasterTokenResponse
import app.dradator.android.network.response.Tags
import app.dradator.android.network.response.UserResponse
import constants.AppConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {

    @POST("tokens")
    suspend fun getTokens(@HeaderMap headers: HashMap<String, String>): MasterTokenResponse

    @GET("settings")
    suspend fun fetchSettings(@HeaderMap headers: HashMap<String, String>): GetSettingsResponse

    @GET("init")
    suspend fun getInitApi(@HeaderMap headers: HashMap<String, String>): InitApiResponse

    /**
     * Returns a bare list, not wrapped in data and status as settings and init are.
     */
    @GET("categories")
    suspend fun getCategories(@HeaderMap headers: HashMap<String, String>): List<Categories>

    /**
     * Pages whose fields equal the query's; "search" matches titles; "page", "per_page" page them.
     */
    @GET("pages")
    suspend fun getPages(@HeaderMap headers: HashMap<String, String>, @QueryMap query: Map<String, String>): List<GetAllPagesResponseList>

    /**
     * Retrofit URL-encodes slug into the path; an unknown slug throws on the error status.
     */
    @GET("pages/{slug}")
    suspend fun fetchPages(@HeaderMap headers: HashMap<String, String>, @Path("slug") slug: String): GetAllPagesResponseList

    /**
     * TagspagingSource sends its queryParams plus page and per_page here.
     */
    @GET("tags")
    suspend fun getTags(@HeaderMap headers: HashMap<String, String>, @QueryMap query: Map<String, String>): List<Tags>

    /**
     * Unlike the other account calls, this body may hold values of any type; Gson writes it as
     * JSON.
     */
    @POST("login")
    suspend fun userLogin(@HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, Any>): UserResponse

    @POST("register")
    suspend fun registerUser(@HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, String>): UserResponse

    @POST("verify")
    suspend fun verifyUser(@HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, String>): UserResponse

    @POST("forgot-password")
    suspend fun forgotPassword(@HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, String>): UserResponse

    /**
     * Sends no body, so the user must be identified by the headers.
     */
    @GET("profile")
    suspend fun getUserProfile(@HeaderMap headers: HashMap<String, String>): UserResponse

    @POST("change-password")
    suspend fun changePassword(@HeaderMap headers: HashMap<String, String>, @Body body: HashMap<String, String>): UserResponse

    @POST("logout")
    suspend fun logoutUser(@HeaderMap headers: HashMap<String, String>): UserResponse

    /**
     * create reads baseUrl each time it runs, so baseUrl must be set first; Retrofit rejects a
     * base URL whose path does not end in a slash.
     */
    companion object {

        /**
         * The one place that builds the client, for AppConstants.baseUrl.
         */
        fun create(): ApiService = Retrofit.Builder()
            .baseUrl(AppConstants.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
