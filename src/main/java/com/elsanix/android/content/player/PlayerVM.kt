/*
 * Gives the player screen the cached channel guide and the electronic programme guide data. getEpg
 * downloads an XML feed with tv, channel and programme elements using the stored session token. It
 * converts the feed to JSON, groups the programmes by channel and caches the result through
 * SharedPreferencesManager. getCurrentEpg then reads that cache to find the current and next
 * programme for a channel id.
 */
package com.elsanix.android.content.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elsanix.android.models.Content
import com.elsanix.android.models.EpgChannel
import com.elsanix.android.models.EpgProgramme
import com.elsanix.android.repository.RetrofitApi
import com.elsanix.android.repository.RetrofitConnection
import com.elsanix.android.utils.Constants
import com.elsanix.android.utils.SharedPreferencesManager
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import okhttp3.ResponseBody
import org.json.JSONObject

class PlayerVM (
    private val rc: RetrofitConnection,
    private val api: RetrofitApi,
    private val preferences: SharedPreferencesManager
): ViewModel() {

    private val _onGetGuideSuccess =  MutableLiveData<ArrayList<Content>>()
    val onGetGuideSuccess: LiveData<ArrayList<Content>> = _onGetGuideSuccess

    /**
     * Reads only from preferences and makes no network call, so it returns whatever list was
     * stored earlier.
     */
    fun getGuide(){
        val guideList = preferences.getGuideList()
        _onGetGuideSuccess.postValue(guideList)
    }

    private val _onGetEpgData = MutableLiveData<ArrayList<EpgProgramme?>>()
    val onGetEpgData: LiveData<ArrayList<EpgProgramme?>> get() = _onGetEpgData

    fun getCurrentEpg(id: String?){
        // A null id still posts a two-element list, so observers can always read index 0 as the
        // current programme and index 1 as the next.
        if(id == null) {
            val epgProgrammeData = ArrayList<EpgProgramme?>()
            epgProgrammeData.add(null)
            epgProgrammeData.add(null)
            _onGetEpgData.postValue(epgProgrammeData)
        } else {
            val epgList = preferences.getEpgList()
            var epgProgramme: EpgProgramme? = null
            var epgNextProgramme: EpgProgramme? = null

            // Every cached channel entry is checked, and a later non-null match overwrites an
            // earlier one. The two slots are filled independently, so the current and next
            // programmes may come from different entries.
            for (epg in epgList){
                val programme = epg.getCurrentProgramme(id)
                val nextProgramme = epg.getNextProgramme(id)
                if (programme != null) {
                    epgProgramme = programme
                }
                if (nextProgramme != null){
                    epgNextProgramme = nextProgramme
                }
            }

            val epgProgrammeData = ArrayList<EpgProgramme?>()
            epgProgrammeData.add(epgProgramme)
            epgProgrammeData.add(epgNextProgramme)
            _onGetEpgData.postValue(epgProgrammeData)
        }
    }

    private val _onGetEpgSuccess = MutableLiveData<String>()
    val onGetEpgSuccess: LiveData<String> get() = _onGetEpgSuccess

    /**
     * Needs a stored session: token!! throws a NullPointerException if getSession returns null or
     * the token is null.
     */
    fun getEpg(){
        val loginData = preferences.getSession()
        val token = loginData?.authToken
        val isUserTest = preferences.getTestUser()
        // Test users get the alternate base URL applied again here, so a restored session keeps
        // reaching the same backend it logged in against.
        if(isUserTest){
            Constants.BASE_URL = "https://backend.example"
        }
        val url = "${Constants.BASE_URL}${Constants.EPG_URL}"
        val request = api.getEpg(url, token!!)
        // Success and error both post an empty string, so observers cannot tell whether the cache
        // was refreshed. On error saveEpgList is not called, so the previously cached EPG stays.
        rc.connection(
            request,
            success = { response: ResponseBody ->
                val xml = response.string()
                val xmlToJson = XmlToJson.Builder(xml).build()
                val epgJson = xmlToJson.toJson()
                val channels = epgJson?.getJSONObject("tv")?.getJSONArray("channel")
                val programmes = epgJson?.getJSONObject("tv")?.getJSONArray("programme")

                val epgList = ArrayList<EpgChannel>()

                for (i in 0 until channels!!.length()){
                    val channel: JSONObject = channels.getJSONObject(i)
                    val channelId: String = channel.getString("id")
                    val programmeList = ArrayList<EpgProgramme>()
                    // Every programme is scanned for every channel, so 50 channels and 2,000
                    // programmes give 100,000 id comparisons. Programmes keep their feed order
                    // within each channel.
                    for (j in 0 until programmes!!.length()){
                        val programme: JSONObject = programmes.getJSONObject(j)
                        val programmeChannelId: String = programme.getString("channel")
                        if(programmeChannelId == channelId){
                            val start: String = programme.getString("start")
                            val stop: String = programme.getString("stop")
                            val title: String = programme.getString("title")
                            val epgProgramme = EpgProgramme(
                                start, stop, title
                            )
                            programmeList.add(epgProgramme)
                        }
                    }

                    // A channel with no matching programmes is still cached, with an empty list.
                    val epgChannel = EpgChannel(channelId, programmeList)
                    epgList.add(epgChannel)
                }

                preferences.saveEpgList(epgList)
                _onGetEpgSuccess.postValue("")
            },
            error = { message: String? ->
                _onGetEpgSuccess.postValue("")
            }
        )
    }

}
