/*
 * Renders a native video ad as an Android view: ExoPlayer plays the video, muted at first, under
 * optional close, mute, sound indicator, progress bar, customer feedback and post-video controls.
 * renderAd builds the player and the views, then suspends on a rendezvous channel until the player
 * listener reports the media as prepared or failed. Player callbacks, viewability changes and
 * expand or collapse notifications from the lifecycle controller update two state fields,
 * expandState and playerState, whose setters refresh the controls through updateUI. Tracking
 * events go to the lifecycle controller, and those raised before it is configured are queued in a
 * deferred task executor that onAdLifecycleConfigured runs.
 */
package com.callara.displaysdk.adrenderer

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose
import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize
import com.callara.displaysdk.coresdkdisplay.util.SCSConstants
import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil
import com.callara.displaysdk.model.SASAudioMode
import com.callara.displaysdk.model.SASNativeVideoAd
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager
import com.callara.displaysdk.remotelogger.node.SASLogMediaNode
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseController
import com.callara.displaysdk.uicomponent.closebutton.SASVideoCloseControllerImpl
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteButton
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayout
import com.callara.displaysdk.uicomponent.postvideolayout.SASPostVideoLayoutController
import com.callara.displaysdk.uicomponent.progressbar.SASProgressBar
import com.callara.displaysdk.uicomponent.progressbar.SASProgressBarView
import com.callara.displaysdk.uicomponent.soundindicatoricon.SASSoundIndicatorIcon
import com.callara.displaysdk.uicomponent.soundindicatoricon.SASSoundIndicatorIconView
import com.callara.displaysdk.uicomponent.videolayer.SASVideoLayersController
import com.callara.displaysdk.uicomponent.videolayer.SASVideoLayersControllerImpl
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import com.callara.displaysdk.util.deferredtask.SASDeferredTaskExecutor
import com.callara.displaysdk.vast.SASVastErrorHandler
import com.callara.displaysdk.vast.SASVastErrorHandlerImpl
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The factory and handler parameters supply the player, every UI component and the ringer mode
 * lookup, so each can be replaced without changing this class. The default ringer lookup returns
 * null when no context is given or when the audio service is not an AudioManager.
 */
internal class SASNativeVideoAdRenderer(
    private val nativeVideoAd: SASNativeVideoAd,
    private val remoteLoggerManager: SASRemoteLoggerManager,
    private val openMeasurementManager: SCSOpenMeasurementManager,
    private val customerFeedbackController: SCSCustomerFeedbackController?,
    private val configuration: SASAdRendererConfiguration,
    private val vastErrorHandler: SASVastErrorHandler = SASVastErrorHandlerImpl(remoteLoggerManager),
    private val exoPlayerFactory: (Context) -> ExoPlayer = { context ->
        ExoPlayer.Builder(context).build()
    },
    private val videoLayersControllerFactory: (Context, ExoPlayer, SASNativeVideoAd) -> SASVideoLayersController =
        { context, exoPlayer, nativeVideoAd ->
            SASVideoLayersControllerImpl(
                context,
                exoPlayer,
                nativeVideoAd
            )
        },
    private val videoCloseControllerFactory: (Context, Long, Long, Boolean) -> SASVideoCloseController =
        { context, progressDuration, closeButtonDelay, autoCloseWhenLastFrameAppear ->
            SASVideoCloseControllerImpl(
                context,
                progressDuration,
                closeButtonDelay,
                autoCloseWhenLastFrameAppear
            )
        },
    private val postVideoLayoutControllerFactory: (Context, Boolean) -> SASPostVideoLayoutController =
        { context, isCallToActionEnabled ->
            SASPostVideoLayout(
                context,
                isCallToActionEnabled
            )
        },
    private val soundIndicatorIconFactory: (Context) -> SASSoundIndicatorIcon =
        { context ->
            SASSoundIndicatorIconView(context)
        },
    private val muteControllerFactory: (Context) -> SASMuteController = { context ->
        SASMuteButton(context)
    },
    private val progressBarControllerFactory: (Context) -> SASProgressBar = { context ->
        SASProgressBarView(context)
    },
    private val progressMonitorTaskPeriod: Long = 250,
    private val audioManagerRingerModeHandler: (Context?) -> Int? = { context ->
        (context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.ringerMode
    },
) : SASAdRenderer, SASAdLifecycleController.StateChangeListener,
    SASVideoCloseController.SASVideoCloseControllerListener,
    SASPostVideoLayoutController.SASPostVideoLayoutControllerListener,
    SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener {

    // Set by renderAd and null before that call; a null context makes the ringer lookup in
    // onAdViewExpanded return null, which mutes the ad in AUTO audio mode.
    private var context: Context? = null

    // This field and the other lateinit fields are assigned only inside renderAd, so any method
    // that reads them needs renderAd to have set them first.
    private lateinit var rootLayout: ViewGroup

    private lateinit var buttonsLayout: LinearLayout

    private lateinit var postVideoLayoutController: SASPostVideoLayoutController

    // Null when the configuration disables the sound indicator; muteController and
    // progressBarController follow the same rule for their own flags.
    private var soundIndicatorIcon: SASSoundIndicatorIcon? = null

    private var muteController: SASMuteController? = null

    private lateinit var videoLayersController: SASVideoLayersController

    private lateinit var videoCloseController: SASVideoCloseController

    private var progressBarController: SASProgressBar? = null

    // The latest status, kept unmodified so the customer feedback callbacks can apply it again
    // when the dialog opens or closes.
    private var lastViewabilityStatus: SCSViewabilityStatus? = null

    // While true, onViewabilityStatusChanged treats the ad as not viewable, which pauses playback.
    private var customerFeedbackDialogShown = false

    private var adLifecycleController: SASAdLifecycleController? = null

    private lateinit var exoPlayer: ExoPlayer

    // Makes sure the START event is queued only on the first change to playing, not after later
    // pauses, resumes or replays.
    private var impressionIsCounted: Boolean = false

    // Read and set under the instance lock in onMediaIsPrepared, which three different player
    // paths can call.
    private var mediaIsPrepared: Boolean = false

    // Keeps COMPLETE from being sent again when the video loops or is replayed; onDestroy also
    // reads it to decide whether a SKIP is due.
    private var mediaHasCompleted: Boolean = false

    // Set by onTracksChanged when any track has an audio MIME type; audio playback start and stop
    // notifications are only sent when it is true.
    private var mediaHasAudio: Boolean = false

    // True between an onAudioPlaybackStart and its matching stop, so starts and stops alternate
    // and onDestroy can close a start that is still open.
    private var startAudioPlaybackLifecycleCalled: Boolean = false

    private var isRenderAdAlreadyCalled: Boolean = false

    // Progress fractions mapped to quartile events. progressTick removes each entry as it fires,
    // so each event is sent at most once and an empty map means all three were sent.
    private val quartilesMap: MutableMap<Double, SCSConstants.VideoEvent> = mutableMapOf(
        Pair(0.25, SCSConstants.VideoEvent.FIRST_QUARTILE),
        Pair(0.5, SCSConstants.VideoEvent.MIDPOINT),
        Pair(0.75, SCSConstants.VideoEvent.THIRD_QUARTILE)
    )

    // Holds tracking tasks created before a lifecycle controller exists. Each task returns false
    // while no controller is available, and onAdLifecycleConfigured calls executeTasks once one is
    // set.
    private val deferredTaskExecutor = SASDeferredTaskExecutor()

    // ProgressMonitorTask runs on this timer's single thread; onDestroy cancels the timer.
    private val progressTimer = Timer("SASNativeVideoAdRenderer progress monitoring timer")

    private var progressMonitorTask: ProgressMonitorTask? = null

    // Rendezvous channel: a send waits until renderAd receives. A null value means the media is
    // prepared and an exception means playback failed. renderAd closes it after a successful
    // receive, so later sends raise ClosedSendChannelException, which handlePlayerError catches.
    private val renderAdRendezVous = Channel<Exception?>(Channel.RENDEZVOUS)

    override val supportsMute: Boolean = true

    // The setter refreshes the controls only on a real change, so assigning the current value
    // again does nothing.
    private var expandState: ExpandState = ExpandState.COLLAPSED
        set(value) {
            if (field != value) {
                field = value
                updateUI()
            }
        }

    // On a real change the setter also drives viewability tracking: PLAYING starts it, PAUSED and
    // COMPLETED stop it. No code assigns NOT_STARTED back once playback has begun.
    private var playerState: PlayerState = PlayerState.NOT_STARTED
        set(value) {
            if (field != value) {
                field = value
                updateUI()
                when (value) {
                    PlayerState.PLAYING -> {
                        adLifecycleController?.startViewabilityTracking()
                    }

                    PlayerState.PAUSED, PlayerState.COMPLETED -> {
                        adLifecycleController?.stopViewabilityTracking(false)
                    }

                    else -> Unit
                }
            }
        }

    // Works only once per instance; a second call throws. The body runs on the main thread because
    // the player and the views are created and used there. It returns only after the media is
    // prepared, or it rethrows the player error sent through renderAdRendezVous. The buttons
    // layout, the close controller and the progress bar duration are set up after that wait
    // because they depend on the prepared media.
    override suspend fun renderAd(context: Context): View {
        if (isRenderAdAlreadyCalled) {
            throw Exception("SASNativeVideoAdRenderer is not designed to support more than one rendering")
        }
        isRenderAdAlreadyCalled = true
        this.context = context

        return withContext(Dispatchers.Main) {
            exoPlayer = exoPlayerFactory.invoke(context)
            exoPlayer.addListener(exoPlayerListener)
            videoLayersController =
                videoLayersControllerFactory.invoke(context, exoPlayer, nativeVideoAd)

            // Setup the exoPlayer with the content.
            exoPlayer.setMediaItem(MediaItem.fromUri(nativeVideoAd.videoUrl))

            // Start the video with no sound.
            exoPlayer.volume = 0f

            // Logged before prepare, so the start of loading comes before any prepared or failure
            // callback that prepare can trigger.
            remoteLoggerManager.mediaStartLoading()
            exoPlayer.prepare()

            // Root layout that intercepts the back key: processBackButtonEvent consumes it while
            // the ad is expanded, and in any other state normal dispatch goes on.
            rootLayout = object : RelativeLayout(context) {
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    // Back key closes the expanded ad when possible
                    if (event.keyCode == KeyEvent.KEYCODE_BACK &&
                        event.action == KeyEvent.ACTION_UP &&
                        processBackButtonEvent()
                    ) {
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }
            }

            // Focusable in touch mode so the layout can hold focus and receive key events;
            // onViewabilityStatusChanged requests focus while expanded so the back key reaches
            // dispatchKeyEvent.
            rootLayout.isFocusable = true
            rootLayout.isFocusableInTouchMode = true

            // The background view is added first so that every later child draws above it; the
            // video frame then spans the full width, centered vertically.
            rootLayout.addView(
                videoLayersController.backgroundView,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
            )
            val videoLayoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootLayout.addView(
                videoLayersController.videoFrameLayout,
                videoLayoutParams
            )

            // Taps on the root layout that ClickDetector accepts as clicks go to onVideoAdClicked.
            rootLayout.setOnTouchListener(
                ClickDetector(
                    CLICK_DETECTION_THRESHOLD,
                    ::onVideoAdClicked
                )
            )

            buttonsLayout = LinearLayout(context)

            postVideoLayoutController = postVideoLayoutControllerFactory.invoke(context, configuration.isCallToActionEnabled)
            postVideoLayoutController.setPostVideoLayoutControllerListener(this@SASNativeVideoAdRenderer)

            rootLayout.addView(postVideoLayoutController.postVideoLayout)

            // The indicator starts hidden; updateUI shows it only while collapsed, not completed,
            // and when no mute button exists.
            soundIndicatorIcon = if (configuration.isSoundIndicatorEnabled) {
                soundIndicatorIconFactory.invoke(context).apply {
                    hideIcon()
                    rootLayout.addView(view)
                }
            } else {
                null
            }

            muteController = if (configuration.isMuteButtonEnabled) {
                muteControllerFactory.invoke(context).apply {
                    // Button toggles go through setMuted with tracking on, so each toggle sends a
                    // MUTE or UNMUTE event.
                    setMuteControllerListener { isMuted ->
                        this@SASNativeVideoAdRenderer.setMuted(isMuted, true)
                    }

                    rootLayout.addView(view)
                    SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM_RIGHT)
                }
            } else {
                null
            }

            progressBarController = if (configuration.isProgressBarEnabled) {
                progressBarControllerFactory.invoke(context).apply {
                    rootLayout.addView(view)
                    SCSUiUtil.setOnApplyWindowInsetsListener(view, SCSUiUtil.Position.BOTTOM)
                }
            } else {
                null
            }

            // Wait until the media is prepared.
            val exception = renderAdRendezVous.receive()
            // A non-null value comes from handlePlayerError, and rethrowing it fails the rendering
            // with the player's own error.
            if (exception != null) {
                throw exception
            }
            // Once closed, any later error send from handlePlayerError fails at once instead of
            // suspending with no receiver.
            renderAdRendezVous.close()

            // The buttons layout is pinned to the top right corner of the root layout.
            val buttonLayoutParams =
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            rootLayout.addView(buttonsLayout, buttonLayoutParams)

            SCSUiUtil.setOnApplyWindowInsetsListener(buttonsLayout, SCSUiUtil.Position.TOP_RIGHT) {
                expandState == ExpandState.EXPANDED
            }

            // The renderer receives feedback dialog events so it can mark the ad as not viewable
            // while the dialog is shown.
            customerFeedbackController?.setCustomerFeedbackControllerListener(this@SASNativeVideoAdRenderer)

            // Watch for tap on the red cross.
            videoCloseController = videoCloseControllerFactory.invoke(
                context,
                exoPlayer.contentDuration,
                if (configuration.skippableMode != SASAdRendererConfiguration.SkippableMode.NEVER) {
                    // The close controller is built only here because exoPlayer.contentDuration is
                    // known once the media is prepared; the countdown comes from the configuration
                    // unless skippable mode is NEVER.
                    configuration.closeButtonCountDownDuration
                } else {
                    -100L
                },
                configuration.autoCloseWhenVideoEnds
            )
            videoCloseController.setVideoCloseControllerListener(this@SASNativeVideoAdRenderer)

            // The feedback button is added before the close button, so in the horizontal
            // LinearLayout it sits to the left of it.
            if (customerFeedbackController != null) {
                buttonsLayout.addView(customerFeedbackController.customerFeedbackButtonView)
            }
            buttonsLayout.addView(videoCloseController.closeButtonView)

            // First refresh of the controls, run only now because updateUI uses
            // videoCloseController in every expand state.
            updateUI()

            // The apply block runs only when startSession returns a session; each overlay that
            // exists is then registered as a friendly obstruction, and the loaded event is
            // reported with the countdown duration.
            openMeasurementManager.startSession(
                videoLayersController.videoFrameLayout,
                nativeVideoAd.adVerifications,
                true,
                false,
                remoteLoggerManager
            )?.apply {
                addFriendlyObstruction(
                    videoCloseController.closeButtonView,
                    FriendlyObstructionPurpose.CLOSE_AD
                )
                soundIndicatorIcon?.let { soundIndicatorIcon ->
                    addFriendlyObstruction(
                        soundIndicatorIcon.view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS
                    )
                }
                muteController?.let { muteController ->
                    addFriendlyObstruction(
                        muteController.view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS
                    )
                }
                progressBarController?.let { progressBarController ->
                    addFriendlyObstruction(
                        progressBarController.view,
                        FriendlyObstructionPurpose.VIDEO_CONTROLS
                    )
                }
                customerFeedbackController?.let { customerFeedbackController ->
                    addFriendlyObstruction(
                        customerFeedbackController.customerFeedbackButtonView,
                        FriendlyObstructionPurpose.OTHER
                    )
                }

                onVideoAdLoaded(configuration.closeButtonCountDownDuration, true)
            }

            // The duration is known here because rendering waited for preparation.
            progressBarController?.initializeForDuration(exoPlayer.duration)

            // Initialize the background view by the final color
            rootLayout.setBackgroundColor(nativeVideoAd.backgroundColor)

            rootLayout
        }
    }

    // Registers this renderer for viewability and state changes, then runs the tasks queued so far
    // (CREATIVE_VIEW, START, COMPLETE or SKIP), whose lambdas now find a controller.
    override fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController) {
        this.adLifecycleController = adLifecycleController
        adLifecycleController.viewabilityChangedListeners.add(::onViewabilityStatusChanged)
        adLifecycleController.stateChangeListenerList.add(this)
        // Execute the pending deferred tasks
        deferredTaskExecutor.executeTasks()
    }

    // Runs when expansion succeeds: it switches the controls to the expanded layout and sets the
    // audio according to the configuration and audio mode.
    override fun onAdViewExpanded() {
        expandState = ExpandState.EXPANDED
        // Dispatches the current insets again so the inset listeners run with EXPANDED, including
        // the buttons layout one, whose check reads expandState.
        rootLayout.rootWindowInsets?.let {
            rootLayout.dispatchApplyWindowInsets(it)
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Without a mute button the expanded ad always plays with sound. Otherwise ON unmutes,
            // MUTED mutes, and AUTO follows the ringer: silent or vibrate mutes, normal unmutes,
            // and an unknown ringer mode mutes. Example: mute button enabled, AUTO mode, ringer in
            // vibrate gives mute = true.
            val mute = if (!configuration.isMuteButtonEnabled) {
                false
            } else {
                when (nativeVideoAd.audioMode) {
                    SASAudioMode.ON -> false
                    SASAudioMode.AUTO -> audioManagerRingerModeHandler.invoke(context)?.let { audioRingerMode ->
                        when (audioRingerMode) {
                            AudioManager.RINGER_MODE_SILENT -> true
                            AudioManager.RINGER_MODE_VIBRATE -> true
                            AudioManager.RINGER_MODE_NORMAL -> false
                            else -> false
                        }
                    } ?: true
                    SASAudioMode.MUTED -> true
                }
            }

            // MUTE or UNMUTE, and the expand and fullscreen events below, are tracked only when
            // the fullscreen button is enabled; both events carry the same position.
            setMuted(mute, configuration.isFullscreenButtonEnabled)
            if (configuration.isFullscreenButtonEnabled) {
                val currentTime = exoPlayer.currentPosition
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_EXPAND, currentTime)
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.FULLSCREEN, currentTime)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)
                    ?.onVideoFullScreen(true)
            }
        }
    }

    // Collapsing always mutes the ad and clears the buttons layout padding before the controls
    // switch back to the collapsed look.
    override fun onAdViewCollapsed() {
        buttonsLayout.setPadding(0, 0, 0, 0)
        expandState = ExpandState.COLLAPSED
        CoroutineScope(Dispatchers.Main).launch {
            setMuted(true, configuration.isFullscreenButtonEnabled)
            if (configuration.isFullscreenButtonEnabled) {
                val currentTime = exoPlayer.currentPosition
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PLAYER_COLLAPSE, currentTime)
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.EXIT_FULLSCREEN, currentTime)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)
                    ?.onVideoFullScreen(false)
            }
        }
    }

    // A failed expansion goes back to COLLAPSED, which replaces the hidden TRANSITIONING controls
    // with the collapsed ones.
    override fun onAdViewFailedToExpand(e: Exception) {
        expandState = ExpandState.COLLAPSED
    }

    // Does nothing when the player is already playing or the video has completed. RESUME and the
    // measurement resume are sent only when coming from PAUSED, so the first start sends neither.
    // playerState is set before play() so viewability tracking starts with playback.
    internal fun play() {
        CoroutineScope(Dispatchers.Main).launch {
            if (!exoPlayer.isPlaying && playerState != PlayerState.COMPLETED) {
                if (playerState == PlayerState.PAUSED) {
                    adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.RESUME, exoPlayer.currentPosition)
                    openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoResumed()
                }
                playerState = PlayerState.PLAYING
                exoPlayer.play()
            }
        }
    }

    // Acts only while the player is actually playing, so repeated pause calls send a single PAUSE
    // event.
    internal fun pause() {
        CoroutineScope(Dispatchers.Main).launch {
            if (exoPlayer.isPlaying) {
                playerState = PlayerState.PAUSED
                exoPlayer.pause()
                adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.PAUSE, exoPlayer.currentPosition)
                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoPaused()
            }
        }
    }

    // Restarts from the start, for a user replay or a loop. A user replay on a collapsed ad first
    // requests expansion, and REWIND is tracked only for user replays. No play() call is made:
    // seeking an ended ExoPlayer whose playWhenReady is still true resumes playback.
    private fun performPlayerRestart() {
        if (expandState != ExpandState.EXPANDED && !configuration.loopWhenVideoEnds) {
            expandRequested()
        }

        exoPlayer.seekTo(0)
        if (!configuration.loopWhenVideoEnds) {
            adLifecycleController?.onVideoEvent(SCSConstants.VideoEvent.REWIND, exoPlayer.currentPosition)
        }
        playerState = PlayerState.PLAYING
    }

    // Synchronized because the player listener and other threads may toggle it. Enabling twice
    // keeps a single task, and disabling cancels the task and forgets it. A new TimerTask is
    // created each time because a cancelled one cannot be scheduled again. With the default period
    // the first tick runs at once, then every 250 ms.
    @Synchronized
    internal fun setMonitorProgressEnabled(enabled: Boolean) {
        if (progressMonitorTask != null) {
            if (!enabled) {
                progressMonitorTask?.cancel()
                progressMonitorTask = null
            }
        } else if (enabled) {
            progressMonitorTask = ProgressMonitorTask().apply {
                progressTimer.schedule(this, 0L, progressMonitorTaskPeriod)
            }
        }
    }

    // Plays when the ad is viewable and at least half visible, and pauses otherwise. Example:
    // viewable at 0.5 plays, viewable at 0.49 pauses, and not viewable pauses at any percentage.
    // While the feedback dialog is shown, a zero status is used in place of the real one.
    internal fun onViewabilityStatusChanged(viewabilityStatus: SCSViewabilityStatus) {
        lastViewabilityStatus = viewabilityStatus
        // While the customer feedback dialog is shown, the ad is considered as not viewable
        val status = if (customerFeedbackDialogShown) {
            SCSViewabilityStatus(false, 0.0, Rect(0, 0, 0, 0))
        } else {
            viewabilityStatus
        }

        // Keeps focus on the expanded ad so the back key reaches the root layout.
        CoroutineScope(Dispatchers.Main).launch {
            if (expandState == ExpandState.EXPANDED) {
                rootLayout.requestFocus()
            }
        }

        if (status.isViewable && status.percentage >= 0.5) {
            play()
        } else {
            pause()
        }
        // play and pause act in coroutines queued on the main thread; this check queues its own
        // coroutine after theirs, so it reads the updated player state.
        monitorAudioPlaybackChange()
    }

    // Runs its body once, even though the timeline, ready state and waitForDuration paths can all
    // call it. It logs the media, keeps the video muted, releases renderAd and queues
    // CREATIVE_VIEW.
    private fun onMediaIsPrepared() = synchronized(this) {
        if (!mediaIsPrepared) {
            mediaIsPrepared = true
            CoroutineScope(Dispatchers.Main).launch {
                // We log onMediaDidLoad
                remoteLoggerManager.logMediaDidLoad(
                    SASLogMediaNode.MediaType.NATIVE,
                    if (!nativeVideoAd.vastMarkup.isNullOrBlank()) {
                        SASLogMediaNode.ContainerType.VAST
                    } else {
                        SASLogMediaNode.ContainerType.NONE
                    },
                    nativeVideoAd.videoUrl, -1, -1, -1, exoPlayer.duration
                )
            }

            // Muted without tracking, so the initial state sends no MUTE event.
            setMuted(true, false)

            // Sent from a background coroutine because send suspends until renderAd receives, and
            // the caller must not wait for that.
            CoroutineScope(Dispatchers.Default).launch { renderAdRendezVous.send(null) }

            deferredTaskExecutor.addTask(SASDeferredTask {
                adLifecycleController?.let {
                    CoroutineScope(Dispatchers.Main).launch { notifyMediaPrepared(it) }
                    true
                } ?: false
            })
        }
    }

    // The volume change runs on the main thread because the player is accessed there; the audio
    // playback check then follows it on the same thread.
    override fun setMuted(isMuted: Boolean, trackEvents: Boolean) {
        CoroutineScope(Dispatchers.Main).launch { applyMute(isMuted, trackEvents) }
        monitorAudioPlaybackChange()
    }

    // Volume is either 0 or 1: there are no partial levels. With trackEvents false the change is
    // silent for tracking.
    private fun applyMute(isMuted: Boolean, trackEvents: Boolean) {
        exoPlayer.volume = if (isMuted) 0f else 1f
        if (trackEvents) {
            adLifecycleController?.onVideoEvent(
                if (isMuted) SCSConstants.VideoEvent.MUTE else SCSConstants.VideoEvent.UNMUTE,
                exoPlayer.currentPosition
            )
        }
    }

    // Sends audio start and stop only on changes. Audio counts as playing when the volume is above
    // 0 and the player is playing. Example: unmute while playing sends a start; a pause afterwards
    // sends a stop; a second pause sends nothing. Nothing is sent for media without an audio track
    // or before a controller is configured.
    private fun monitorAudioPlaybackChange() {
        if (!mediaHasAudio) return
        adLifecycleController?.let { adLifecycleController ->
            CoroutineScope(Dispatchers.Main).launch {
                val isPlaying = if (exoPlayer.volume <= 0 || !exoPlayer.isPlaying) false else true
                if (isPlaying && !startAudioPlaybackLifecycleCalled) {
                    startAudioPlaybackLifecycleCalled = true
                    adLifecycleController.onAudioPlaybackStart()
                } else if (!isPlaying && startAudioPlaybackLifecycleCalled) {
                    startAudioPlaybackLifecycleCalled = false
                    adLifecycleController.onAudioPlaybackStop()
                }
            }
        }
    }

    private fun notifyMediaPrepared(adLifecycleController: SASAdLifecycleController) {
        adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.CREATIVE_VIEW, exoPlayer.currentPosition)
    }

    private fun notifyImpressionCounted(adLifecycleController: SASAdLifecycleController) {
        adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.START, exoPlayer.currentPosition)
    }

    private fun notifyMediaCompleted(adLifecycleController: SASAdLifecycleController) {
        adLifecycleController.onVideoEvent(SCSConstants.VideoEvent.COMPLETE, exoPlayer.currentPosition)
    }

    // Invoked on the main thread from onIsPlayingChanged each time playback stops for any reason.
    private fun handlePlaybackStopped() {
        adLifecycleController?.onPlaybackStopped()
    }

    // Logs the error code and message, then hands the error to renderAd if it is still waiting.
    private suspend fun handlePlayerError(error: PlaybackException) {
        remoteLoggerManager.logMediaDidFail("${error.errorCode}", error.message)
        try {
            // Makes the pending rendering fail
            renderAdRendezVous.send(error)
        } catch (e: ClosedSendChannelException) {
            // The rendering is already over
        }
    }

    // Polls at the progress period while the player is ready but its duration is still unset. The
    // loop also ends if the player leaves the ready state, and in that case nothing is reported,
    // leaving a later ready or timeline callback to try again.
    private suspend fun waitForDuration() {
        while (exoPlayer.duration == C.TIME_UNSET && exoPlayer.playbackState == Player.STATE_READY) {
            delay(progressMonitorTaskPeriod)
        }
        if (exoPlayer.duration != C.TIME_UNSET) {
            onMediaIsPrepared()
        }
    }

    // Skips the tick while the duration is zero or unknown; C.TIME_UNSET is negative, so it fails
    // the check.
    private fun progressTick() {
        val currentPosition = exoPlayer.currentPosition
        val duration = exoPlayer.duration
        if (duration > 0) {
            // filter copies the keys before any removal, so entries can be removed while
            // iterating. Example: duration 20000 ms, position 10100 ms gives progress 0.505, which
            // fires FIRST_QUARTILE and MIDPOINT if they were still in the map.
            val progress = currentPosition.toDouble() / duration
            // Each quartile event is sent once, then removed from the map
            quartilesMap.keys.filter { it <= progress }.forEach { quartile ->
                quartilesMap.remove(quartile)?.let { event ->
                    adLifecycleController?.onVideoEvent(event, currentPosition)
                }
            }
        }
    }

    // Runs once per completion: the post-video layout shows only when the ad neither auto closes
    // nor loops, and the feedback button is hidden in both cases.
    private fun onPlaybackCompleted() {
        // Show the post video layout if needed.
        if (!configuration.autoCloseWhenVideoEnds && !configuration.loopWhenVideoEnds) {
            postVideoLayoutController.showPostVideoLayout()
        } else {
            postVideoLayoutController.hidePostVideoLayout()
        }

        customerFeedbackController?.hideCustomerFeedbackButton()
    }

    // A collapsed ad either opens the click-through on the first click or expands; an expanded ad
    // always clicks through; clicks during a transition are ignored.
    internal fun onVideoAdClicked() {
        when (expandState) {
            ExpandState.COLLAPSED -> {
                if (configuration.redirectOnFirstClick) {
                    performClickThrough()
                } else {
                    expandRequested()
                }
            }

            ExpandState.EXPANDED -> {
                performClickThrough()
            }

            ExpandState.TRANSITIONING -> Unit
        }
    }

    // Events and the measurement interaction are sent only when onAdClicked returns true, so a
    // refused click records nothing.
    private fun performClickThrough() = CoroutineScope(Dispatchers.Main).launch {
        val adController = adLifecycleController
        if (adController?.onAdClicked() == true) {
            adController.onVideoEvent(SCSConstants.VideoEvent.CLICK, exoPlayer.currentPosition)
            adController.onVideoEvent(SCSConstants.VideoEvent.TIME_TO_CLICK, exoPlayer.currentPosition)
            openMeasurementManager.getSession(videoLayersController.videoFrameLayout).let {
                it?.onVideoUserInteraction()
            }
        }
    }

    // Applies visibility and size for every control from the expand state, then sets the sound
    // animation and post-video layout from the player state. Each branch sets every control it
    // covers, so the result depends only on the two states and the configuration.
    private fun updateUI() {
        when (expandState) {
            ExpandState.COLLAPSED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.SMALL)

                if (configuration.skippableMode == SASAdRendererConfiguration.SkippableMode.ALWAYS) {
                    videoCloseController.showCloseButton()
                } else {
                    videoCloseController.hideCloseButton()
                }
                if (configuration.customerFeedbackButtonVisibility == SASAdRendererConfiguration.CustomerFeedbackVisibility.NEVER) {
                    customerFeedbackController?.hideCustomerFeedbackButton()
                } else {
                    customerFeedbackController?.showCustomerFeedbackButton()
                }

                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.SMALL)
                progressBarController?.hideProgressBar()

                muteController?.setMuteButtonSize(SCSButtonSize.SMALL)
                if (playerState == PlayerState.COMPLETED) {
                    muteController?.hideMuteIcon()
                    soundIndicatorIcon?.hideIcon()
                } else {
                    // showMuteIcon returns Unit, which is non-null, so the sound indicator is
                    // shown only when there is no mute button.
                    muteController?.showMuteIcon() ?: soundIndicatorIcon?.showIcon()
                }
            }

            ExpandState.EXPANDED -> {
                videoCloseController.setCloseButtonSize(SCSButtonSize.REGULAR)
                videoCloseController.showCloseButton()

                soundIndicatorIcon?.hideIcon()
                if (configuration.customerFeedbackButtonVisibility == SASAdRendererConfiguration.CustomerFeedbackVisibility.ALWAYS) {
                    customerFeedbackController?.showCustomerFeedbackButton()
                } else {
                    customerFeedbackController?.hideCustomerFeedbackButton()
                }

                customerFeedbackController?.setCustomerFeedbackButtonSize(SCSButtonSize.REGULAR)

                // if the video ended, we want to hide the mute button and the progress bar
                muteController?.setMuteButtonSize(SCSButtonSize.REGULAR)
                if (playerState == PlayerState.COMPLETED) {
                    muteController?.hideMuteIcon()
                    progressBarController?.hideProgressBar()
                } else {
                    muteController?.showMuteIcon()
                    progressBarController?.showProgressBar()
                }
            }

            // While an expand or close is in progress, every overlay control is hidden.
            ExpandState.TRANSITIONING -> {
                videoCloseController.hideCloseButton()
                progressBarController?.hideProgressBar()
                soundIndicatorIcon?.hideIcon()
                muteController?.hideMuteIcon()
                customerFeedbackController?.hideCustomerFeedbackButton()
            }
        }

        // The post-video layout appears only for a completed video that neither auto closes nor
        // loops, which matches onPlaybackCompleted.
        when (playerState) {
            PlayerState.PLAYING -> {
                soundIndicatorIcon?.startAnimation()
                postVideoLayoutController.hidePostVideoLayout()
            }
            PlayerState.PAUSED -> {
                soundIndicatorIcon?.stopAnimation()
                postVideoLayoutController.hidePostVideoLayout()
            }
            PlayerState.COMPLETED -> {
                soundIndicatorIcon?.stopAnimation()
                if (!configuration.autoCloseWhenVideoEnds && !configuration.loopWhenVideoEnds) {
                    postVideoLayoutController.showPostVideoLayout()
                } else {
                    postVideoLayoutController.hidePostVideoLayout()
                }
            }
            PlayerState.NOT_STARTED -> {
                postVideoLayoutController.hidePostVideoLayout()
            }
        }
    }

    // While expanded, the back key is always consumed, but it closes the ad only once the close
    // controller allows it; while collapsed the key passes through.
    private fun processBackButtonEvent(): Boolean {
        return if (expandState == ExpandState.EXPANDED) {
            if (videoCloseController.isAdClosable) {
                onCloseRequested()
            }
            true
        } else {
            false
        }
    }

    // Releases the player and the timer on the main thread. SKIP is tracked only when playback
    // started but did not complete; it is queued so it still goes out if no controller exists yet.
    // An audio start with no matching stop gets its stop here.
    override fun onDestroy() {
        CoroutineScope(Dispatchers.Main).launch {
            exoPlayer.stop()
            exoPlayer.release()

            progressTimer.cancel()

            adLifecycleController?.stopViewabilityTracking(true)

            if (!mediaHasCompleted && playerState != PlayerState.NOT_STARTED) {
                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.let {
                        it.onVideoEvent(SCSConstants.VideoEvent.SKIP, exoPlayer.currentPosition)
                        true
                    } ?: false
                })

                openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.onVideoSkipped()
            }

            openMeasurementManager.getSession(videoLayersController.videoFrameLayout)?.stopSession()

            if (startAudioPlaybackLifecycleCalled) {
                adLifecycleController?.onAudioPlaybackStop()
            }
        }
    }

    // Without a lifecycle controller the request is dropped and expandState stays as it is.
    private fun expandRequested() {
        adLifecycleController?.let { adLifecycleController ->
            expandState = ExpandState.TRANSITIONING
            adLifecycleController.expandAdView(true)
        }
    }

    // An expanded ad enters TRANSITIONING so its controls hide while closing; a collapsed ad
    // closes without a state change. Nothing happens without a controller.
    override fun onCloseRequested(): Unit = adLifecycleController?.let {
        if (expandState == ExpandState.EXPANDED) {
            expandState = ExpandState.TRANSITIONING
        }

        it.closeAdView(true)
    } ?: Unit

    // The call-to-action clicks through like a tap on the expanded ad, and replay restarts the
    // video.
    override fun onButtonClicked(type: SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType) {
        when (type) {
            SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.CALL_TO_ACTION -> performClickThrough()
            SASPostVideoLayoutController.SASPostVideoLayoutControllerListener.ButtonType.REPLAY -> performPlayerRestart()
        }
    }

    private val exoPlayerListener = object : Player.Listener {
        // Stops scanning as soon as an audio track is found, and once mediaHasAudio is true later
        // track changes never reset it.
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
            for (trackGroup in tracks.groups) {
                if (!mediaHasAudio) {
                    for (i in 0 until trackGroup.length) {
                        // Look for an audio track
                        val trackFormat = trackGroup.getTrackFormat(i)

                        if (trackFormat.sampleMimeType?.startsWith("audio") == true) {
                            mediaHasAudio = true
                            break
                        }
                    }
                } else {
                    break
                }
            }
        }

        // Reports preparation when the first window has a known duration while the player is
        // ready, which covers durations that become known after the ready state.
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            super.onTimelineChanged(timeline, reason)
            if (!timeline.isEmpty) {
                val window = Timeline.Window()
                timeline.getWindow(0, window)
                if (window.durationMs != C.TIME_UNSET &&
                    exoPlayer.playbackState == Player.STATE_READY) {
                    onMediaIsPrepared()
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    // Ready with an unknown duration hands off to waitForDuration;
                    // onMediaIsPrepared itself ignores repeated calls.
                    if (exoPlayer.duration != C.TIME_UNSET) {
                        onMediaIsPrepared()
                    } else {
                        // Wait for the duration to be determined
                        CoroutineScope(Dispatchers.Main).launch { waitForDuration() }
                    }
                }

                Player.STATE_ENDED -> {
                    // Set on every end, loops included, which stops viewability tracking until the
                    // restart sets PLAYING again.
                    playerState = PlayerState.COMPLETED

                    // Completion tracking, measurement completion and the post-video update happen
                    // only on the first end.
                    if (!mediaHasCompleted) {
                        mediaHasCompleted = true

                        deferredTaskExecutor.addTask(SASDeferredTask {
                            adLifecycleController?.let {
                                CoroutineScope(Dispatchers.Main).launch { notifyMediaCompleted(it) }
                                true
                            } ?: false
                        })

                        openMeasurementManager.getSession(videoLayersController.videoFrameLayout).let {
                            it?.onVideoComplete()
                        }

                        CoroutineScope(Dispatchers.Main).launch {
                            onPlaybackCompleted()
                        }
                    }

                    // Looping restarts without expanding and without REWIND, as
                    // performPlayerRestart checks loopWhenVideoEnds.
                    if (configuration.loopWhenVideoEnds) {
                        performPlayerRestart()
                    }
                }

                else -> Unit
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // The progress timer runs only while the player is playing, so quartiles are never
            // computed during pauses.
            setMonitorProgressEnabled(isPlaying)
            if (!isPlaying) {
                // Notify the playback stop on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    handlePlaybackStopped()
                }
            }

            // START is queued on the first change to playing only; later replays never count the
            // impression again.
            if (isPlaying && !impressionIsCounted) {
                impressionIsCounted = true

                deferredTaskExecutor.addTask(SASDeferredTask {
                    adLifecycleController?.let {
                        CoroutineScope(Dispatchers.Main).launch { notifyImpressionCounted(it) }
                        true
                    } ?: false
                })
            }

            monitorAudioPlaybackChange()
        }

        override fun onPlayerError(error: PlaybackException) {
            // Handled on a background dispatcher because handlePlayerError may suspend on the
            // rendezvous send.
            CoroutineScope(Dispatchers.Default).launch { handlePlayerError(error) }
        }
    }

    // Re-applies the last status so the shown dialog pauses playback at once instead of at the
    // next viewability update.
    override fun onCustomerFeedbackDialogShow() {
        customerFeedbackDialogShown = true
        lastViewabilityStatus?.let { onViewabilityStatusChanged(it) }
    }

    // Re-applies the last real status so playback can resume, then unloads the ad when the
    // feedback asks for it.
    override fun onCustomerFeedbackDialogDismissed(shouldCloseAd: Boolean) {
        customerFeedbackDialogShown = false
        lastViewabilityStatus?.let { onViewabilityStatusChanged(it) }
        if (shouldCloseAd) {
            adLifecycleController?.unloadAd(customerFeedbackController?.placeholderView)
        }
    }

    // TRANSITIONING covers a requested expand or close still in progress: clicks are ignored and
    // all overlay controls are hidden.
    private enum class ExpandState {
        COLLAPSED,
        EXPANDED,
        TRANSITIONING,
    }

    // NOT_STARTED holds until the first play; COMPLETED is left only by a restart that sets
    // PLAYING.
    private enum class PlayerState {
        NOT_STARTED,
        PLAYING,
        PAUSED,
        COMPLETED,
    }

    // Runs on the timer thread and posts each tick to the main thread, where the player is
    // accessed.
    private inner class ProgressMonitorTask : TimerTask() {
        override fun run() {
            CoroutineScope(Dispatchers.Main).launch { progressTick() }
        }
    }

    // Turns a down and up pair into a click when the finger moved at most the threshold on each
    // axis, in raw screen pixels. Returning true on ACTION_DOWN is what lets the view receive the
    // matching ACTION_UP.
    private class ClickDetector(
        private val detectionThreshold: Float,
        private val onClickDetectedLambda: () -> Unit
    ) : View.OnTouchListener {
        // X and Y coords are set when the finger hits the screen.
        var oldX = Float.NEGATIVE_INFINITY
        var oldY = Float.NEGATIVE_INFINITY

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            var processEvent = false
            if (event == null) return processEvent
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    oldX = event.rawX
                    oldY = event.rawY
                    processEvent = true
                }

                // Example with threshold 40: down at (100, 200) and up at (130, 235) gives dx 30
                // and dy 35, a click; up at (150, 200) gives dx 50, no click.
                MotionEvent.ACTION_UP -> {
                    // Check that the finger moved no more than detectionThreshold in any direction. If so, this is a click.
                    val dx = abs(event.rawX - oldX)
                    val dy = abs(event.rawY - oldY)
                    if (dx <= detectionThreshold && dy <= detectionThreshold) {
                        onClickDetectedLambda()
                    }
                    processEvent = true
                }
            }
            return processEvent
        }
    }

    private companion object {
        /**
         * Largest movement on each axis, in raw pixels, that still counts as a click.
         */
        const val CLICK_DETECTION_THRESHOLD = 40f
    }
}
