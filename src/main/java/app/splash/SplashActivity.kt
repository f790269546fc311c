/*
 * Starts the app from one token request: the master-token observer launches every later fetch, and
 * the activity itself is the listener for paging errors, which it only logs.
 */
package app.splash

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.dradator.android.base.AppDatabase
import app.splash.coroutine.SplashRepository
import app.viewmodel.GetAllCategoriesCoroutine
import app.viewmodel.GetInitApiCoroutine
import app.viewmodel.SplashViewModel
import kotlinx.coroutines.launch
import listener.SplashListener
import service.ApiService
import service.CacheService
import util.Resource

/**
 * Launcher: builds the app's objects, fetches the master token, then with it the settings, the
 * init API and the categories.
 */
class SplashActivity : Activity(), SplashListener {

    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val database = Room.databaseBuilder(this, AppDatabase::class.java, "pages.db").build()
        viewModel = SplashViewModel(SplashRepository(ApiService.create(), database, CacheService(this)))
        // Set before getToken runs, so they are in place when the results come back.
        viewModel.context = this
        viewModel.setListener(this)
        viewModel.masterTokenLiveData.observeForever {
            // Only a Success goes on, so a failed token request fetches nothing more.
            if (it is Resource.Success) {
                // A null token is passed on as an empty string.
                val token = it.value.token.orEmpty()
                viewModel.getSettings(token)
                viewModel.viewModelScope.launch {
                    // Init finishes before categories starts, and settings runs separately from
                    // both.
                    GetInitApiCoroutine(viewModel, token).run()
                    GetAllCategoriesCoroutine(viewModel, token).run()
                }
            }
        }
        viewModel.getToken()
    }

    override fun onPagingError(message: String) {
        Log.e("SplashActivity", message)
    }
}
