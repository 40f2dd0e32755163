/*
 * Loads the guide screen's data over the network and shares it through LiveData. Categories are
 * fetched first, and their list is passed straight to the guide request. The guide list is then
 * flattened into header entries, each followed by its guides. Failed category or guide requests
 * post an error and are retried on a main-looper handler, which onCleared empties. getEpg
 * separately turns an XML programme listing into channels with their programmes and stores them in
 * preferences without posting anything.
 */
package com.elsanix.android.content.guide

import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.elsanix.android.models.Category
import com.elsanix.android.models.Content
import com.elsanix.android.models.EpgChannel
import com.elsanix.android.models.EpgProgramme
import com.elsanix.android.models.Links
import com.elsanix.android.repository.RetrofitApi
import com.elsanix.android.repository.RetrofitConnection
import com.elsanix.android.utils.Constants
import com.elsanix.android.utils.SharedPreferencesManager

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import org.json.JSONArray
import org.json.JSONObject

class GuideVM(
    private val rc: RetrofitConnection,
    private val api: RetrofitApi,
    private val preferences: SharedPreferencesManager
): ViewModel() {

    /**
     * Holds the flattened list from groupGuidesByCategory: each header entry is followed by its
     * guides.
     */
    private val _onGetGuideSuccess = MutableLiveData<ArrayList<Content>>()
    val onGetGuideSuccess: LiveData<ArrayList<Content>>
        get() = _onGetGuideSuccess

    private val _onGetGuideError = MutableLiveData<String>()
    val onGetGuideError: LiveData<String>
        get() = _onGetGuideError

    private val _onGetCategorySuccess = MutableLiveData<ArrayList<Category>>()
    val onGetCategorySuccess: LiveData<ArrayList<Category>>
        get() = _onGetCategorySuccess

    /**
     * Every pending retry is queued here, so onCleared can drop all of them at once.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * For each category, adds a header Content with id 0, the category's name and icon, and
     * isCategory true, then adds the guides whose first category equals that id as a string. For
     * example, categories A(1) and B(2) with guides g1 ["1"], g2 ["2","1"] and g3 [] give [A, g1,
     * B, g2]. g2 appears only under B, and g3 is dropped. A category with no guides still gets its
     * header.
     */
    fun groupGuidesByCategory(categoryList: List<Category>, guideList: List<Content>): List<Content> {
        val groupedList = mutableListOf<Content>()

        // Agregar guías con categorías
        categoryList.forEach { category ->
            val categoryContent = Content(
                0,
                category.name,
                "",
                category.icon,
                Links("", ""),
                arrayListOf(),
                true
            )
            groupedList.add(categoryContent)
            val guides = guideList.filter { it.categories.firstOrNull() == category.id.toString() }
            // The copy forces isCategory to false, so a guide is never shown as a header even if
            // its data says otherwise.
            groupedList.addAll(guides.map { it.copy(isCategory = false) })
        }
        return groupedList
    }


    fun getGuide(categoryList: ArrayList<Category>) {
        val token = preferences.getSession()?.authToken
        // For test users, this changes the shared Constants.BASE_URL before the request URL is
        // built, so every later request uses the changed URL as well.
        if (preferences.getTestUser()) {
            Constants.BASE_URL = "https://staging.example"
        }
        rc.connection(
            api.getGuide(Constants.BASE_URL + Constants.GUIDE_URL, token!!),
            { result ->
                preferences.saveGuideList(result.content)

                val groupedList = groupGuidesByCategory(categoryList, result.content)

                Log.d("TAG", "getGuide: $groupedList")

                _onGetGuideSuccess.postValue(ArrayList(groupedList))
            },
            {
                // The error is posted first, then the same request is sent again with the same
                // categories after a pause.
                _onGetGuideError.postValue(it)
                // There is no retry limit: each failure schedules another attempt, until one
                // succeeds or onCleared removes the pending callback.
                retryHandler.postDelayed({ getGuide(categoryList) }, RETRY_DELAY_MILLIS)
            }
        )
    }


    fun getCategories() {
        val token = preferences.getSession()?.authToken
        if (preferences.getTestUser()) {
            Constants.BASE_URL = "https://staging.example"
        }
        rc.connection(
            api.getCategories(Constants.BASE_URL + Constants.CATEGORIES_URL, token!!),
            {
                // The guide request is sent only once categories have arrived, and their list
                // decides the grouping.
                getGuide(it.content)
            },
            {
                // A category failure is posted too, and the request is sent again after a pause.
                _onGetGuideError.postValue(it)
                retryHandler.postDelayed({ getCategories() }, RETRY_DELAY_MILLIS)
            }
        )
    }

    fun getEpg() {
        val token = preferences.getSession()?.authToken
        if (preferences.getTestUser()) {
            Constants.BASE_URL = "https://staging.example"
        }
        rc.connection(
            api.getEpg(Constants.BASE_URL + Constants.EPG_URL, token!!),
            {
                // Reads the whole response body as one XML string.
                val xmlString = it.string()
                val xmlToJson = XmlToJson.Builder(xmlString).build()
                val xmlJson: JSONObject? = xmlToJson.toJson()
                // After conversion, the root element becomes the "tv" object, and its channel and
                // programme elements are read as arrays.
                val channels: JSONArray? = xmlJson?.getJSONObject("tv")?.getJSONArray("channel")
                val programmes: JSONArray? = xmlJson?.getJSONObject("tv")?.getJSONArray("programme")

                val epgChannelList = ArrayList<EpgChannel>()

                // For each channel, all programmes are scanned and those whose channel attribute
                // matches its id are kept in listing order. With 3 channels and 100 programmes,
                // that is 300 comparisons.
                for (i in 0 until channels?.length()!!) {
                    val channel = channels.getJSONObject(i)
                    val channelId = channel.getString("id")

                    val epgProgrammeList = ArrayList<EpgProgramme>()

                    for (j in 0 until programmes?.length()!!) {
                        val programme = programmes.getJSONObject(j)
                        if (programme.getString("channel") == channelId) {
                            val startTime = programme.getString("start")
                            val stopTime = programme.getString("stop")
                            val title = programme.getString("title")
                            val epgProgramme = EpgProgramme(startTime, stopTime, title)
                            epgProgrammeList.add(epgProgramme)
                        }
                    }

                    val epgChannel = EpgChannel(channelId, epgProgrammeList)
                    epgChannelList.add(epgChannel)
                }

                preferences.saveEpgList(epgChannelList)
            },
            {
                // Unlike the other requests, a failure here is only printed and never retried.
                print(it)
            }
        )
    }

    override fun onCleared() {
        // A null token removes every callback and message queued on this handler.
        retryHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Five seconds between retry attempts.
         */
        private const val RETRY_DELAY_MILLIS = 5000L
    }
}
