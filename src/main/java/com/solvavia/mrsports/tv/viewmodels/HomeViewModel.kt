/*
 * The request starts in init, so it runs once per view model and not again after a configuration
 * change; observers get its answer through the two LiveData fields. On success categories gets the
 * model's list as it is, and liveChannels gets every event's channels flattened into one list and
 * filtered to live == true; for example, events with channels [live, not live] and [live] give two
 * channels. A failed request leaves both fields unset, so observers are never called.
 */
package com.solvavia.mrsports.tv.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solvavia.mrsports.tv.listeners.FragmentNavigationListener
import com.solvavia.mrsports.tv.models.Category
import com.solvavia.mrsports.tv.models.Channel
import com.solvavia.mrsports.tv.models.DataModel
import com.solvavia.mrsports.tv.util.ApiClient
import com.solvavia.mrsports.tv.util.AppUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Loads the server's DataModel once and gives the categories screen its categories and the live
 * channels of its events.
 */
class HomeViewModel : ViewModel() {

    var navigationListener: FragmentNavigationListener? = null
    val categories = MutableLiveData<List<Category>>()
    private val liveChannels = MutableLiveData<List<Channel>>()

    // DataModel, Event and Channel are read by their generated adapters (models/*JsonAdapter),
    // the other models through kotlin-reflect.
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    init {
        ApiClient.getService().fetchUrl(AppUtils.dataModelUrl).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                response.body()?.let { json ->
                    val model = moshi.adapter(DataModel::class.java).fromJson(json)!!
                    // setValue must run on the main thread, and Retrofit's Android callbacks run
                    // there.
                    categories.value = model.categories
                    liveChannels.value = model.events?.flatMap { it.channels.orEmpty() }?.filter { it.live == true }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }
        })
    }

    fun getLiveChannels(): LiveData<List<Channel>>? = liveChannels
}
