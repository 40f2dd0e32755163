/*
 * Plays live channels full screen. The view model supplies the channel guide and the programme
 * guide (EPG), and the activity plays the selected channel's m3u8 link in a VideoView with a fixed
 * User-Agent header. Channels change through D-pad and media keys or through the phone's up and
 * down buttons. A change moves positionSelected and fetches that channel's EPG at once, but the
 * stream only starts when the 550 ms change-channel timer runs hideChangeChannelOverlay, which
 * calls playMedia. Four Handlers each carry one delayed runnable, which they cancel and post
 * again: hiding the menu, hiding the mobile options, committing a channel change, and reloading
 * after buffering. EPG refreshes on key presses are throttled by comparing currentTime with
 * previousTime, and previousTime is moved forward only when onGetEpgSuccess fires.
 */
package com.elsanix.android.content.player

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.elsanix.android.databinding.ActivityPlayerBinding
import com.elsanix.android.models.Content
import com.elsanix.android.models.EpgProgramme
import com.elsanix.android.utils.DeviceUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

class PlayerActivity : FragmentActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private val vm: PlayerVM by viewModel()

    /**
     * These three overlay roots are taken from the binding in onCreate, so touching them before
     * then throws.
     */
    private lateinit var customOverlay: View
    private lateinit var customChangeChannelOverlay: View
    private lateinit var mobilePlayerOptionsOverlay: View

    /**
     * Set only by the guide observer. The channel-change code checks isInitialized, and playMedia
     * reads it inside its try block.
     */
    private lateinit var guideList: ArrayList<Content>
    /**
     * Index into guideList, taken first from the intent extra. The change methods wrap it so it
     * stays within 0 to totalChannels - 1.
     */
    private var positionSelected = 0
    private var totalChannels: Int = 0
    /**
     * Set only when the guide arrives. Later channel changes move positionSelected, not this
     * field.
     */
    private lateinit var channelSelected: Content

    /**
     * Chooses between TV behaviour (keys, no tap toggling) and phone behaviour (taps, option
     * buttons, immersive mode).
     */
    private var isAndroidTv: Boolean = false
    /**
     * Each Handler below holds at most one pending runnable of its own, because every post is
     * preceded by removeCallbacks.
     */
    private val handler = Handler()
    private val changeChannelHandler = Handler()
    private val mobileOptionsHandler = Handler()
    private val reloadHandler = Handler()

    /**
     * While true, channel keys skip the EPG refresh check. onGetEpgSuccess sets it back to false.
     */
    private var isGettingEpg: Boolean = false
    private var startListenerPlayer: Boolean = false

    /**
     * currentTime is the last channel-key press and previousTime is the baseline for the 5-minute
     * EPG throttle. Both start at the end of onCreate, so the first key-driven refresh needs 5
     * minutes to pass.
     */
    private var currentTime: Date? = null
    private var previousTime: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Mantener la pantalla encendida
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Validar si es Android o TV
        isAndroidTv = DeviceUtils.isAndroidTV(this)

        // On phones, enterFullScreenMode replaces these flags a few lines later.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE

        binding.videoView.visibility = View.VISIBLE

        customOverlay = binding.vOverlayMenu.root
        customChangeChannelOverlay = binding.vOverlayChangeChannel.root
        mobilePlayerOptionsOverlay = binding.vOverlayMobileOptions.root

        positionSelected = intent.getIntExtra("positionSelected", 0)

        if (!isAndroidTv) {
            enterFullScreenMode()
            showMobileOverlay()
        }

        showOverlay()

        // On phones a tap toggles the menu and the option buttons together, keyed on the menu's
        // visibility. On TV taps are ignored.
        binding.main.setOnClickListener {
            if (!isAndroidTv) {
                if (customOverlay.visibility == View.VISIBLE) {
                    hideOverlay(false)
                    hideMobileOverlay(false)
                } else {
                    showOverlay()
                    showMobileOverlay()
                }
            }
        }

        // The up button moves to the next channel, and the down button below to the previous one.
        binding.vOverlayMobileOptions.btnChangeChannelUp.setOnClickListener {
            // The menu is hidden without a fade so that the change-channel overlay takes its
            // place. The new stream starts only after the change overlay's timer runs out.
            hideOverlay(false)
            showChangeChannelOverlay()
            changeToNextChannel()
            showMobileOverlay()
        }

        binding.vOverlayMobileOptions.btnChangeChangeDown.setOnClickListener {
            hideOverlay(false)
            showChangeChannelOverlay()
            changeToPreviousChannel()
            showMobileOverlay()
        }

        binding.vOverlayMobileOptions.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.videoView.setOnCompletionListener {

        }

        // On an error the same channel is simply loaded again. Returning true tells VideoView the
        // error was handled, so it shows no error dialog and does not call the completion
        // listener.
        binding.videoView.setOnErrorListener { _, what, extra ->
            playMedia()
            Log.d("VideoView", "Error al reproducir el video: $what, $extra")
            true
        }

        // Each MEDIA_INFO_BUFFERING_START schedules a full reload of the current channel 3 s
        // later, unless MEDIA_INFO_BUFFERING_END comes first. Returning true marks every info
        // event as handled.
        binding.videoView.setOnInfoListener { _, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                Log.d("VideoView", "Reproduciendo")
                // MediaPlayer has paused playback, waiting for data
                val delayMillis = 3000L

                reloadHandler.removeCallbacks(reloadRunnable)
                reloadHandler.postDelayed(reloadRunnable, delayMillis)
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                reloadHandler.removeCallbacks(reloadRunnable)
            }
            Log.d("VideoView", "Error al reproducir el video 2: $what, $extra")
            true
        }

        // setVideoURI only prepares the stream; playback of each new URI starts here once
        // preparation ends.
        binding.videoView.setOnPreparedListener {
            if (!binding.videoView.isPlaying) {
                binding.videoView.start()
            }
        }

        // The position from the intent must be smaller than the guide size, otherwise indexing
        // throws. The first stream is loaded only after the guide has arrived.
        vm.onGetGuideSuccess.observe(this) { response ->
            guideList = response
            totalChannels = guideList.size
            channelSelected = guideList[positionSelected]
            setChanelData(channelSelected)
            vm.getCurrentEpg(guideList[positionSelected].epgChannelId)

            playMedia()

        }

        // Entry 0 is shown as the current programme and entry 1 as the next one, so a non-null
        // list needs at least two entries. A null response shows the fallback text and an empty
        // time.
        vm.onGetEpgData.observe(this) { response ->
            binding.vOverlayMenu.txtChannelNow.text = response?.get(0)?.title ?: "Sin información"
            binding.vOverlayMenu.txtChannelDate.text = "| ${response?.get(0)?.formattedTime ?: ""}"
            binding.vOverlayMenu.txtChannelNext.text = response?.get(1)?.title ?: "Sin información"
            binding.vOverlayMenu.txtChannelNextDate.text =
                "| ${response?.get(1)?.formattedTime ?: ""}"
            binding.vOverlayChangeChannel.txtChannelChangeNow.text =
                response?.get(0)?.title ?: "Sin información"
            binding.vOverlayChangeChannel.txtChannelChangeNowDate.text =
                "| ${response?.get(0)?.formattedTime ?: ""}"
            binding.vOverlayChangeChannel.txtChannelChangeNext.text =
                response?.get(1)?.title ?: "Sin información"
            binding.vOverlayChangeChannel.txtChannelChangeNextDate.text =
                "| ${response?.get(1)?.formattedTime ?: ""}"
        }

        // The throttle baseline moves to the last key-press time, not to the time of the response.
        vm.onGetEpgSuccess.observe(this){
            isGettingEpg = false
            previousTime = currentTime
        }

        currentTime = Date()
        previousTime = Date()

        // Guide and EPG requests go out together; neither waits for the other.
        vm.getGuide()
        vm.getEpg()
    }

    private val reloadRunnable = Runnable {
        playMedia()
    }

    /**
     * The URL is read from positionSelected on every call, so calling this after a position change
     * plays the new channel. Calling it again on the same position restarts that stream.
     */
    private fun playMedia() {
        Log.d("VideoView", "Iniciando")
        // A reload pending for the stream being replaced is dropped.
        reloadHandler.removeCallbacks(reloadRunnable)

        try {
            // Obtener la URL del video m3u8
            val videoUrl = guideList[positionSelected].links.m3u8
            val videoUri = Uri.parse(videoUrl)

            // Crear un mapa de cabeceras HTTP
            val headers: MutableMap<String, String> = HashMap()
            headers["User-Agent"] = "ElsaNix/Android 1.06 build 6"

            // Configurar el VideoView con la URL y las cabeceras
            binding.videoView.setVideoURI(videoUri, headers)
            startListenerPlayer = true

        } catch (e: Exception) {
            startListenerPlayer = true
            Log.d("VideoView", "Error general " + e)
            e.printStackTrace()
        }
    }

    private fun setChanelData(channelSelected: Content) {
        binding.vOverlayMenu.txtNumActualChannel.text = channelSelected.num.toString()
        Glide.with(this)
            .load(channelSelected.streamIcon)
            .fitCenter()
            .into(binding.vOverlayMenu.imgActualChannel)
    }

    /**
     * Fades in only from GONE. Each call restarts the 4 s hide timer, so repeated taps keep the
     * buttons up.
     */
    private fun showMobileOverlay() {
        if (mobilePlayerOptionsOverlay.visibility == View.GONE) {
            mobilePlayerOptionsOverlay.visibility = View.VISIBLE
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            mobilePlayerOptionsOverlay.startAnimation(fadeIn)
        }

        mobileOptionsHandler.removeCallbacks(hideMobileOptionsOverlayRunnable)
        mobileOptionsHandler.postDelayed(hideMobileOptionsOverlayRunnable, 4000)
    }

    private val hideMobileOptionsOverlayRunnable = Runnable {
        hideMobileOverlay()
    }

    /**
     * Without animation it hides at once and cancels the timer. With animation the view stays
     * VISIBLE for the 300 ms fade and becomes GONE when the fade ends.
     */
    private fun hideMobileOverlay(animated: Boolean = true) {
        if (!animated) {
            mobilePlayerOptionsOverlay.visibility = View.GONE
            mobileOptionsHandler.removeCallbacks(hideMobileOptionsOverlayRunnable)
            return
        }

        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 300
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                mobilePlayerOptionsOverlay.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        mobilePlayerOptionsOverlay.startAnimation(fadeOut)
    }

    /**
     * With animated false the menu appears at once with no fade; hideChangeChannelOverlay uses
     * this. In every case the 4 s hide timer restarts.
     */
    private fun showOverlay(animated: Boolean = true) {

        if (customOverlay.visibility == View.GONE && animated) {
            customOverlay.visibility = View.VISIBLE
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            customOverlay.startAnimation(fadeIn)
        } else {
            customOverlay.visibility = View.VISIBLE
        }

        handler.removeCallbacks(hideOverlayRunnable)
        handler.postDelayed(hideOverlayRunnable, 4000)
    }

    private val hideOverlayRunnable = Runnable {
        hideOverlay()
    }

    private fun hideOverlay(animated: Boolean = true) {

        if (!animated) {
            customOverlay.visibility = View.GONE
            handler.removeCallbacks(hideOverlayRunnable)
            return
        }

        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 300
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                customOverlay.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        customOverlay.startAnimation(fadeOut)

    }

    /**
     * Each press restarts the 550 ms timer. For example, three presses 200 ms apart load only the
     * third channel, 550 ms after the last press. With isMobile true the overlay is not made
     * visible, but the timer is still restarted.
     */
    private fun showChangeChannelOverlay(isMobile: Boolean = false) {

        if (customChangeChannelOverlay.visibility == View.GONE && !isMobile) {
            customChangeChannelOverlay.visibility = View.VISIBLE
            val fadeIn = AlphaAnimation(0f, 1f)
            fadeIn.duration = 300
            customChangeChannelOverlay.startAnimation(fadeIn)
        }

        changeChannelHandler.removeCallbacks(hideChangeChannelOverlayRunnable)
        changeChannelHandler.postDelayed(hideChangeChannelOverlayRunnable, 550)

    }

    private val hideChangeChannelOverlayRunnable = Runnable {
        hideChangeChannelOverlay()
    }

    /**
     * Commits a channel change: the menu comes back without a fade, the change overlay goes away,
     * the menu shows the new channel's number and logo, and the stream loads.
     */
    private fun hideChangeChannelOverlay() {
        showOverlay(false)
        if(!isAndroidTv){
            showMobileOverlay()
        }
        customChangeChannelOverlay.visibility = View.GONE
        if (::guideList.isInitialized) setChanelData(guideList[positionSelected])
        playMedia()
    }

    /**
     * The DPAD_CENTER press is handled here once: the views still get it, but it is consumed so
     * that onKeyDown does not handle it a second time.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_DOWN) {
            // On TV, pressing the centre while the menu is up restarts its 4 s timer. On phones it
            // hides the menu at once.
            if (customOverlay.visibility == View.VISIBLE) {
                if (isAndroidTv) {
                    showOverlay()
                } else {
                    hideOverlay(false)
                }
            } else {
                showOverlay()
            }
            window.superDispatchKeyEvent(event)
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Every branch ends in super.onKeyDown, so the default back handling still runs after
            // TV checks or after hiding an overlay.
            KeyEvent.KEYCODE_BACK -> {
                //Para Android Tv
                if (isAndroidTv) {
                    return super.onKeyDown(keyCode, event)
                }
                if (customOverlay.visibility == View.VISIBLE) {
                    handler.removeCallbacks(hideOverlayRunnable)
                    hideOverlay()
                    return super.onKeyDown(keyCode, event)
                }
                //Para pantallas de celulares
                if (mobilePlayerOptionsOverlay.visibility == View.VISIBLE) {
                    hideMobileOverlay()
                    return super.onKeyDown(keyCode, event)
                }
            }

            // With the last EPG success 299 999 ms ago, the difference is 4 minutes (integer
            // division) and nothing is fetched; at 300 000 ms it is 5 and getEpg runs. The channel
            // changes either way.
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_CHANNEL_UP -> {
                if (!isGettingEpg) {
                    currentTime = Date()

                    if (previousTime != null) {
                        // previousTime is a mutable property, so the null check cannot smart-cast
                        // it, hence the !! operators.
                        val diffInMillis = currentTime!!.time - previousTime!!.time
                        val diffInMinutes = diffInMillis / (60 * 1000)

                        if (diffInMinutes >= 5) {
                            vm.getEpg()
                        } else {
                            println("La diferencia de tiempo es menor a 5 minutos, no se realiza la acción.")
                        }
                    } else {
                        println("No hay tiempo anterior registrado.")
                    }
                }

                hideOverlay(false)
                showChangeChannelOverlay()
                changeToNextChannel()
                return super.onKeyDown(keyCode, event)
            }

            // Same throttle as channel up, then the position moves back by one.
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                if (!isGettingEpg) {
                    currentTime = Date()

                    if (previousTime != null) {
                        val diffInMillis = currentTime!!.time - previousTime!!.time
                        val diffInMinutes = diffInMillis / (60 * 1000)

                        if (diffInMinutes >= 5) {
                            vm.getEpg()
                        } else {
                            println("La diferencia de tiempo es menor a 5 minutos, no se realiza la acción.")
                        }
                    } else {
                        println("No hay tiempo anterior registrado.")
                    }

                }

                hideOverlay(false)
                showChangeChannelOverlay()
                changeToPreviousChannel()
                return super.onKeyDown(keyCode, event)
            }

            // The centre ACTION_DOWN is consumed in dispatchKeyEvent. When the menu is hidden,
            // this branch shows it and returns true.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                if (customOverlay.visibility == View.VISIBLE) {
                    if (isAndroidTv) {
                        showOverlay()
                    } else {
                        hideOverlay(false)
                    }
                } else {
                    showOverlay()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This wraps below zero to the last channel; with 10 channels, position 0 becomes 9. An empty
     * guide would give index -1. Before the guide has arrived it does nothing.
     */
    private fun changeToPreviousChannel() {
        if (!::guideList.isInitialized) return
        positionSelected -= 1
        if (positionSelected < 0) {
            positionSelected = totalChannels - 1
        }
        // The target channel's EPG is fetched at once, so the change overlay shows its programmes
        // before the stream switches.
        vm.getCurrentEpg(guideList[positionSelected].epgChannelId)
        setChangeChannelData(guideList[positionSelected])
    }

    /**
     * This wraps past the end to the first channel; with 10 channels, position 9 becomes 0.
     * Before the guide has arrived it does nothing.
     */
    private fun changeToNextChannel() {
        if (!::guideList.isInitialized) return
        positionSelected += 1
        if (positionSelected > totalChannels - 1) {
            positionSelected = 0
        }
        vm.getCurrentEpg(guideList[positionSelected].epgChannelId)
        setChangeChannelData(guideList[positionSelected])
    }

    /**
     * Fills the change-channel overlay with the target channel's number and logo, while the menu
     * still holds the playing channel until the change is committed.
     */
    private fun setChangeChannelData(channel: Content) {
        binding.vOverlayChangeChannel.txtNumChangeChannel.text = channel.num.toString()
        Glide.with(this)
            .load(channel.streamIcon)
            .fitCenter()
            .into(binding.vOverlayChangeChannel.imgChangeChannel)
    }

    override fun onPause() {
        super.onPause()
        // Pauses the VideoView; onResume calls start on the same VideoView without setting the URI
        // again.
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.start()
    }

    override fun onRestart() {
        super.onRestart()
        binding.videoView.start()
    }

    /**
     * stopPlayback releases the player when the activity is destroyed, after the pending hides
     * and reloads are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        changeChannelHandler.removeCallbacksAndMessages(null)
        mobileOptionsHandler.removeCallbacksAndMessages(null)
        reloadHandler.removeCallbacksAndMessages(null)
        binding.videoView.stopPlayback()
    }

    private fun enterFullScreenMode() {
        // Sticky immersive mode lets the bars come back briefly on a swipe and then hide again.
        // The LAYOUT flags lay the content out as if the bars were hidden, so showing them does
        // not resize the video.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }


}
