/*
 * Holds the splash screen's network state, with each repository call's Resource result kept in its
 * own MutableLiveData for observers. getToken and getSettings launch their calls in
 * viewModelScope, while the separate coroutine classes write into several of the other fields. Two
 * Paging flows build their paging sources lazily from the shared queryParams, listener and
 * context, so these must be set before either flow is collected.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.dradator.android.network.response.Categories
import app.dradator.android.network.response.GetAllPagesResponseList
import app.dradator.android.network.response.InitApiResponse
import app.dradator.android.network.response.MasterTokenResponse
import app.dradator.android.network.response.Tags
import app.dradator.android.network.response.settingsResponse.SettingsResponse
import app.dradator.android.ui.adapters.PostPagingSource
import app.dradator.android.ui.adapters.TagspagingSource
import app.splash.coroutine.SplashRepository
import constants.AppConstants
import kotlinx.coroutines.launch
import listener.SplashListener
import util.Resource

class SplashViewModel(val repository: SplashRepository) : ViewModel() {

    val masterTokenLiveData = MutableLiveData<Resource<MasterTokenResponse>>()
    val settingsLiveData = MutableLiveData<Resource<SettingsResponse>>()
    val initApiLiveData = MutableLiveData<Resource<InitApiResponse>>()
    val postDetailsLiveData = MutableLiveData<Resource<GetAllPagesResponseList>>()
    val allPagesLiveData = MutableLiveData<Resource<List<GetAllPagesResponseList>>>()
    val pagesDetailsLiveData = MutableLiveData<Resource<GetAllPagesResponseList>>()
    val categoriesLiveData = MutableLiveData<Resource<List<Categories>>>()
    val tagsLiveData = MutableLiveData<Resource<List<Tags>>>()
    val tagsSearchLiveData = MutableLiveData<Resource<List<Tags>>>()
    var queryParams: HashMap<String, String> = HashMap()


    @SuppressLint("StaticFieldLeak")
    var context: Context? = null

    /**
     * Must be set through setListener before postsFlow or tagsFlow is collected, because both
     * source factories unwrap it with !!.
     */
    private var listener: SplashListener? = null

    fun setListener(listener: SplashListener) {
        this.listener = listener
    }

    /********************************
     * To get posts using pagination
     */
    val postsFlow = Pager(
        PagingConfig(pageSize = AppConstants.pageSize)
    ) {
        // Paging calls this factory on first collection and again on each invalidation, so every
        // new source gets the current queryParams and listener.
        PostPagingSource(repository,queryParams,listener!!)
    }.flow.cachedIn(viewModelScope)

    /********************************
     * To get tags using pagination
     */
    val tagsFlow = Pager(
        PagingConfig(pageSize = AppConstants.pageSize)
    ) {
        // Uses the same factory pattern as postsFlow, but context must also be non-null when a
        // source is built.
        TagspagingSource(repository,queryParams,listener!!,context!!)
    }.flow.cachedIn(viewModelScope)

    fun getToken() {
        // viewModelScope runs on the main dispatcher, so value can be assigned directly, and the
        // job is cancelled when the view model is cleared.
        viewModelScope.launch {
            masterTokenLiveData.value = repository.getToken()
        }
    }

    fun getSettings(masterToken: String) {
        viewModelScope.launch {
            settingsLiveData.value = repository.getSettings(masterToken)
        }
    }
}
