package app.splash

import android.os.Looper
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.google.gson.JsonParser
import constants.AppConstants
import java.io.File
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer
import util.Resource

/**
 * Starts the stand-in on the data file, points the app at it, launches SplashActivity and waits
 * for its master token.
 */
fun <R> withApp(
    data: String = "src/test/resources/data.json",
    secret: String = AppConstants.amsClientSecret,
    demoMode: Boolean = false,
    block: (SplashActivity, StandInServer) -> R
): R = StandInServer(JsonParser.parseString(File(data).readText()).asJsonObject, AppConstants.amsClientId, secret).use {
    AppConstants.baseUrl = it.url
    AppConstants.demoMode = demoMode
    val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    await { activity.viewModel.masterTokenLiveData.value }
    block(activity, it)
}

/** Runs the main looper until value() gives non-null, for at most ten seconds. */
fun <T> await(value: () -> T?): T {
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

fun <T> value(resource: Resource<T>?) = (resource as Resource.Success).value

/** Collects a paged flow off the main thread; with toEnd, reads on to its end and gives every item. */
fun <T : Any> loadPages(flow: Flow<PagingData<T>>, toEnd: Boolean = true): List<T>? {
    val presenter = object : PagingDataPresenter<T>(EmptyCoroutineContext) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
    }
    CoroutineScope(Dispatchers.Default).launch { flow.collectLatest(presenter::collectFrom) }
    return if (!toEnd) null else await {
        if (presenter.size > 0) presenter[presenter.size - 1]
        presenter.snapshot().items.takeIf { presenter.loadStateFlow.value?.append?.endOfPaginationReached == true }
    }
}
