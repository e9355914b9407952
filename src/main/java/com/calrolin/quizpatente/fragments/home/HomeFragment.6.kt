package com.calrolin.quizpatente.fragments.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentHomeBinding
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetNoTrial
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetTrial
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.models.home.Home
import com.calrolin.quizpatente.models.home.Message
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AdManager
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.usercentrics.sdk.UsercentricsBanner

class HomeFragment : Fragment(),
    BottomSheetMonthPicker.DateSelectionListener, RetrofitQuizPatente.OnGetUser, RetrofitQuizPatente.OnPutUpdate,
    RetrofitQuizPatente.OnGetHome, RetrofitQuizPatente.OnGetUnreadMessages, RetrofitQuizPatente.OnGetUnreadTicket,
    RetrofitQuizPatente.OnSearchSchoolByDistance, RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUsersProTrialAvailability {

    lateinit var binding: FragmentHomeBinding
    lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    var bottomSheetNoTrial: BottomSheetNoTrial? = null

    private var user: User? = null
    var home: Home? = null
    private var consensus: Consensus? = null
    private lateinit var consensusSkipManager: ConsensusSkipManager

    private var unreadTickets: ArrayList<Ticket> = ArrayList()
    private var shouldReload: Boolean = false
    private val homeAdManager: AdManager = AdManager()

    override fun onGetUnreadMessages(messages: ArrayList<Message>) {
        if (isAdded && activity != null && context != null) {
            if (!messages.isEmpty()) {
                // Mostro la label
                binding.messageLabel.visibility = View.VISIBLE

                // Mostro il layout e imposto l'ultimo messaggio non letto del DB
                binding.messageLayout.visibility = View.VISIBLE

                if (home?.school?.logo?.isNotEmpty() == true) {
                    val urlLogo = home?.school?.logo

                    // Utilizzo Glide per caricare l'immagine web
                    Glide.with(this)
                        .load(urlLogo)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(binding.schoolPhoto)
                }

                binding.messageText.text = messages[0].text
            } else {
                // Nascondo la label
                binding.messageLabel.visibility = View.GONE

                translateAnimation(binding.messageLayout)
            }
        }
    }

    override fun onGetUnreadTicket(tickets: ArrayList<Ticket>) {
        if (isAdded && activity != null && context != null) {
            this.unreadTickets = tickets

            if (!tickets.isEmpty()) {
                // Mostro la label
                binding.ticketLabel.visibility = View.VISIBLE

                // Mostro il layout e imposto l'ultimo messaggio non letto del DB
                binding.ticketLayout.visibility = View.VISIBLE

                if (home?.school?.logo?.isNotEmpty() == true) {
                    val urlLogo = home?.school?.logo

                    // Utilizzo Glide per caricare l'immagine web
                    Glide.with(this)
                        .load(urlLogo)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(binding.schoolPhotoTicket)
                }

                binding.ticketTitle.text = "${home?.school?.name} ha commentato"
                binding.ticketText.text = tickets[0].response
            } else {
                // Nascondo la label
                binding.ticketLabel.visibility = View.GONE

                translateAnimation(binding.ticketLayout)
            }
        }
    }

    private fun translateAnimation(layout: RelativeLayout) {
        val scaleYAnimator = ObjectAnimator.ofFloat(layout, "scaleY", 1f, 0f)
        val translationYAnimator = ObjectAnimator.ofFloat(layout, "translationY", 0f, (-layout.height).toFloat())

        layout.pivotY = layout.height.toFloat()

        scaleYAnimator.duration = 300
        translationYAnimator.duration = 300

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleYAnimator, translationYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A fine animazione nascondo il layout
                layout.visibility = View.GONE
            }
        })
        animatorSet.start()
    }

    private fun showTrial() {
        if (isAdded && !isStateSaved && context != null) {
            val dialog = BottomSheetTrial()
            dialog.setBottomSheetDismissListener( object :
                BottomSheetTrial.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isTrial: Boolean?) {
                    when(isTrial) {
                        true -> {
                            if (isAdded && !isStateSaved && context != null) {
                                dialog.dismiss()

                                // Seleziono il tab giusto
                                bottomNavigationView.selectedItemId = R.id.navigation_school

                                // Apro la dialog
                                val bundle = Bundle()
                                bundle.putBoolean("isTrial", true)
                                Helper.startFragment(
                                    requireContext() as AppCompatActivity,
                                    SchoolAdsFragment(),
                                    R.id.fragmentContainerView,
                                    bundle,
                                    R.anim.fade_in,
                                    R.anim.fade_out,
                                    true
                                )
                            }
                        }
                        false -> {
                            val consentManager = UsercentricsBanner(requireContext())

                            consentManager.showFirstLayer { response ->
                                // Ricarico la home
                                if (isAdded && !isStateSaved && context != null) {
                                    Helper.startFragment(
                                        requireContext() as AppCompatActivity,
                                        HomeFragment(),
                                        R.id.fragmentContainerView,
                                        null,
                                        null,
                                        null,
                                        true
                                    )
                                }
                            }
                        }
                        else -> {
                            // Carico lo stato del consenso senza pagamento
                            consensus = consensusSkipManager.loadConsensusSkip(requireContext())

                            if (consensus != null && consensus!!.consensusSkip) {
                                // Abilito le tab della bottom navigation
                                for (i in 0 until bottomNavigationView.menu.size()) {
                                    bottomNavigationView.menu.getItem(i).isEnabled = true

                                    // Visualizzo l'annuncio banner
                                    homeAdManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
                                }
                            } else {
                                // Ripropongo la scelta
                                showTrial()
                            }
                        }
                    }
                }
            })

            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    private fun showNoTrial() {
        if (isAdded && !isStateSaved && context != null) {
            bottomSheetNoTrial = BottomSheetNoTrial()
            bottomSheetNoTrial!!.setBottomSheetDismissListener( object :
                BottomSheetNoTrial.BottomSheetDismissListener {
                override fun onBottomSheetDismissed(isTrial: Boolean?) {
                    when(isTrial) {
                        true -> {
                            if (isAdded && !isStateSaved && context != null) {
                                shouldReload = true

                                // Controllo l'acquisto
                                retrofitQuizPatente.getStore(user?.authToken!!)
                            }
                        }
                        false -> {
                            val consentManager = UsercentricsBanner(requireContext())

                            consentManager.showFirstLayer { response ->
                                // Ricarico la home
                                if (isAdded && !isStateSaved && context != null) {
                                    Helper.startFragment(
                                        requireContext() as AppCompatActivity,
                                        HomeFragment(),
                                        R.id.fragmentContainerView,
                                        null,
                                        null,
                                        null,
                                        true
                                    )
                                }
                            }
                        }
                        else -> {
                            // Carico lo stato del consenso senza pagamento
                            consensus = consensusSkipManager.loadConsensusSkip(requireContext())

                            if (consensus != null && consensus!!.consensusSkip) {
                                // Abilito le tab della bottom navigation
                                for (i in 0 until bottomNavigationView.menu.size()) {
                                    bottomNavigationView.menu.getItem(i).isEnabled = true

                                    // Visualizzo l'annuncio banner
                                    homeAdManager.showBannerAd(requireActivity(), binding.adContainer, binding.adLayout, binding.adShimmer, "adaptive")
                                }
                            } else {
                                // Ripropongo la scelta
                                showNoTrial()
                            }
                        }
                    }
                }
            })

            bottomSheetNoTrial!!.show(childFragmentManager, bottomSheetNoTrial!!.tag)
        }
    }

}
