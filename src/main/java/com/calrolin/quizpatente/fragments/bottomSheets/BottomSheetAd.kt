/*
 * Shows a full-height bottom sheet that plays a bundled video ad, with a spinner until the video
 * is ready and a nine-second countdown before it can be closed. onCreateDialog builds a dialog
 * that ignores Back and, once it is shown, pins the sheet expanded at full height. onViewCreated
 * then starts the spinner, loads the video and starts the countdown. The countdown runs on a
 * java.util.Timer whose ticks are posted back to the UI thread, while a coroutine tied to the view
 * lifecycle attaches the close handlers after the same nine seconds.
 */
package com.calrolin.quizpatente.fragments.bottomSheets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.ContentResolver
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.LayoutAdBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomSheetAd : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutAdBinding

    private lateinit var rotation: ObjectAnimator
    private lateinit var window: Window
    /**
     * Seconds left before closing is allowed; each tick subtracts one, so starting from 9 the
     * label reads 8 after one second and "X" after nine.
     */
    private var closeTimeout = 9
    /**
     * Cancelled in onDestroyView, which also drops any tick still pending.
     */
    private val closeTimer = Timer()

    /// Listeners
    private var dismissListener: BottomSheetDismissListener? = null
    private var fallbackListener: BottomSheetAdFallbackListener? = null

    interface BottomSheetDismissListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        fun newInstance(): BottomSheetAd {
            return BottomSheetAd()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The empty onBackPressed override keeps the Back key from dismissing the sheet.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {}
        }.apply {
            // Full-height setup runs from the show callback, each time the dialog is shown.
            setOnShowListener { dialog ->
                setupFullHeight(dialog as BottomSheetDialog)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Spins the loading indicator one full turn per second with no end, until the video's
        // prepared callback ends it.
        rotation = ObjectAnimator.ofFloat(binding.spinner, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }.also {
            it.start()
        }

        // This is the activity's window, not the dialog's, so the status bar colour set in
        // showFallbackAd applies to the host screen.
        window = requireActivity().window

        if (context != null) {
            showFallbackAd()
        }

        scheduleCountdownTimer()
    }

    private var isClickable: Boolean = false

    /**
     * Schedules a single tick one second ahead, and that tick reschedules itself while time
     * remains, so the ticks form a chain of one-second steps.
     */
    private fun scheduleCountdownTimer() {
        closeTimer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's background thread, so the label update is posted
                // to the UI thread; the view check drops ticks that arrive after the view is gone.
                binding.root.post {
                    if (view == null) return@post
                    closeTimeout -= 1

                    if (closeTimeout > 0) {
                        binding.countdownLabel.text = closeTimeout.toString()
                        scheduleCountdownTimer()
                    } else {
                        binding.countdownLabel.text = "X"
                    }
                }
            }
        }, 1000)
    }

    private fun showFallbackAd() {
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)

        // Builds an android.resource URI that points at the raw video by its resource id, which
        // VideoView can open directly.
        val path = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(requireActivity().packageName)
            .appendPath(R.raw.fallback_ad.toString())
            .build()

        binding.videoView.setVideoURI(path)
        binding.videoView.setOnPreparedListener { mp : MediaPlayer ->
            val ratio = mp.videoWidth.toFloat() / mp.videoHeight
            val values = ratio / (binding.videoView.width.toFloat() / binding.videoView.height)

            if (values == 1.0f) {
                // When the ratios match, both axes scale by view width over video width, and the
                // view moves up by half the width difference.
                val size = binding.videoView.width - mp.videoWidth
                binding.videoView.scaleX = binding.videoView.width.toFloat() / mp.videoWidth
                binding.videoView.scaleY = binding.videoView.width.toFloat() / mp.videoWidth
                binding.videoView.translationY = (-size / 2f)
            } else if (values > 1) {
                binding.videoView.scaleX = values
            } else {
                binding.videoView.scaleY = 1 / values
            }

            binding.videoView.start()
            rotation.end()

            binding.loader.visibility = View.GONE
        }

        binding.videoView.setOnCompletionListener { isClickable = true }

        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed first. The
        // 9000 ms delay matches the nine countdown ticks, and until it ends this code attaches no
        // click handlers to either close control.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(9000)

            // The close button reports the tap to the fallback listener before dismissing, while
            // the countdown label dismisses without notifying it.
            binding.btnClose.setOnClickListener {
                fallbackListener?.onBottomSheetAdFallbackClicked()
                dismissAllowingStateLoss()
            }

            binding.countdownLabel.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Opens the sheet expanded at full height, and any drag snaps it back to expanded so it cannot
     * be swiped down; the !! throws if the Material sheet container is not found.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        bottomSheet.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        closeTimer.cancel()
        super.onDestroyView()
    }

    /**
     * Notifies the dismiss listener after the fragment has handled the dismissal, whichever
     * control closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onBottomSheetDismissed()
    }

    fun setBottomSheetDismissListener(listener: BottomSheetDismissListener) {
        this.dismissListener = listener
    }

    interface BottomSheetAdFallbackListener {
        fun onBottomSheetAdFallbackClicked()
    }

    fun setBottomSheetAdFallbackListener(listener: BottomSheetAdFallbackListener) {
        this.fallbackListener = listener
    }
}
