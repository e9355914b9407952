package com.calrolin.quizpatente.fragments.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.fragments.bills.BillsFragment
import com.calrolin.quizpatente.fragments.bills.PaymentResultFragment
import com.calrolin.quizpatente.fragments.bottomSheets.BottomSheetMonthPicker
import com.calrolin.quizpatente.fragments.profile.GarageFragment
import com.calrolin.quizpatente.fragments.quiz.QuizControllerFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.fragments.school.SearchSchoolControllerFragment
import com.calrolin.quizpatente.fragments.shop.StoreFragment
import com.calrolin.quizpatente.fragments.stats.StatsFragment
import com.calrolin.quizpatente.fragments.theory.TheoryFragment
import com.calrolin.quizpatente.models.IntentFilter
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.IntentFiltersEnum
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Home screen that also serves as the listener for the month picker and for the
 * RetrofitQuizPatente callbacks it implements.
 */
class HomeFragment : Fragment(), BottomSheetMonthPicker.DateSelectionListener,
    RetrofitQuizPatente.OnGetUser, RetrofitQuizPatente.OnPutUpdate, RetrofitQuizPatente.OnGetHome,
    RetrofitQuizPatente.OnGetUnreadMessages, RetrofitQuizPatente.OnGetUnreadTicket,
    RetrofitQuizPatente.OnSearchSchoolByDistance, RetrofitQuizPatente.OnGetStore,
    RetrofitQuizPatente.OnGetUsersProTrialAvailability {


    private var user: User? = null
    /**
     * Must be assigned before manageIntentFilters runs for a host that changes the tab selection;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Must be initialised before a PAYMENT_SUCCESS link is handled, since that branch logs through
     * it first.
     */
    private lateinit var analyticsManager: AnalyticsManager

    /**
     * Routes one stored deep link to a fragment in fragmentContainerView. Every branch pushes it
     * with fade animations and true as the last argument.
     */
    private fun manageIntentFilters(intentFilter: IntentFilter) {
        val host = intentFilter.host
        val scheme = intentFilter.scheme
        val path = intentFilter.path
        val lastPathe = intentFilter.lastPathSegment

        //Clean intent filter Shared Prefs
        val sharedPref = activity?.getSharedPreferences("intentFilterShared", 0)
        // Cleared before any branch runs, so the stored link is gone even when the scheme or host
        // matches nothing below.
        sharedPref?.edit()?.clear()?.apply()

        // Links with any other scheme are dropped without navigation; a host outside the listed
        // values is also a no-op.
        if(scheme == IntentFiltersEnum.SCHEMA.value){
            when (host) {
                IntentFiltersEnum.GARAGE.value -> {
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        GarageFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.PRO_SUBSCRIPTION.value -> {
                    if (isAdded) {
                        Helper.startFragment(
                            activity as AppCompatActivity,
                            StoreFragment(),
                            R.id.fragmentContainerView,
                            Bundle().apply { putBoolean("isFromOutsideIntent", true) },
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )

                        // The tab is selected only if the menu contains that item, so a menu
                        // without it leaves the current selection unchanged.
                        bottomNavigationView.menu.findItem(R.id.navigation_shop)
                            ?.let {
                                bottomNavigationView.setSelectedItemId(R.id.navigation_shop)
                            }
                    }
                }
                IntentFiltersEnum.SCHOOL.value -> {
                    if (isAdded) {
                        bottomNavigationView.menu.findItem(R.id.navigation_school)
                            ?.let {
                                bottomNavigationView.setSelectedItemId(R.id.navigation_school)
                            }
                        // A null user is treated like a user with no school and goes to the search
                        // screen.
                        if (user?.schoolId != null) {
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                SchoolHomeFragment(),
                                R.id.fragmentContainerView,
                                null,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        } else {
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                SearchSchoolControllerFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    // With no last segment the bundle carries no schoolId at all.
                                    // A numeric segment passes through, so "42" becomes 42, and a
                                    // non-numeric one like "abc" falls back to 0.
                                    lastPathe?.let {
                                        try {
                                            putInt("schoolId", it.toInt())
                                        } catch (e: Exception) {
                                            putInt("schoolId", 0)
                                        }
                                    }
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                IntentFiltersEnum.QUIZ.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_quiz)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_quiz)
                        }
                    if (isAdded) {
                        // Only an exact match opens the ministerial tab; any other or null segment
                        // opens the default tab with a null bundle.
                        if(lastPathe == IntentFiltersEnum.MINISTERIAL.value){
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                QuizControllerFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    putString("tabToOpen", "ministerial")
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }else{
                            Helper.startFragment(
                                activity as AppCompatActivity,
                                QuizControllerFragment(),
                                R.id.fragmentContainerView,
                                null,
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                IntentFiltersEnum.THEORY.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_theory)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_theory)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        TheoryFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.CHAPTER.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_theory)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_theory)
                        }
                    if (isAdded) {
                        // TheoryFragment always gets a chapterId here. A numeric segment like "7"
                        // passes through, while a null, blank or non-numeric segment gives 0. The
                        // THEORY branch passes a null bundle instead.
                        lastPathe.takeIf { !it.isNullOrBlank() }?.let {
                            Helper.startFragment(
                                context as AppCompatActivity,
                                TheoryFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    try {
                                        putInt("chapterId", it.toInt())
                                    } catch (e: Exception) {
                                        putInt("chapterId", 0)
                                    }
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        } ?: run {
                            Helper.startFragment(
                                context as AppCompatActivity,
                                TheoryFragment(),
                                R.id.fragmentContainerView,
                                Bundle().apply {
                                    putInt("chapterId", 0)
                                },
                                R.anim.fade_in,
                                R.anim.fade_out,
                                true
                            )
                        }
                    }
                }
                IntentFiltersEnum.STORE.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_shop)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_shop)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        StoreFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // Unlike the other quiz link, this branch leaves the bottom tab selection
                // unchanged and opens the ranking tab.
                IntentFiltersEnum.CHARTS.value -> {
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        QuizControllerFragment(),
                        R.id.fragmentContainerView,
                        Bundle().apply {
                            putString("tabToOpen", "ranking")
                        },
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // Statistics are reached from the home tab, so that item is the one selected.
                IntentFiltersEnum.STATS.value -> {
                    bottomNavigationView.menu.findItem(R.id.navigation_home)
                        ?.let {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_home)
                        }
                    if (isAdded) Helper.startFragment(
                        activity as AppCompatActivity,
                        StatsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                IntentFiltersEnum.PAYMENT_SUCCESS.value -> {
                    // Logged before the context check, so the event is recorded even if no
                    // fragment is started.
                    analyticsManager.logFacebookEvent("bollettini_purchase")
                    context?.let {
                        Helper.startFragment(
                            activity as AppCompatActivity,
                            PaymentResultFragment(),
                            R.id.fragmentContainerView,
                            lastPathe?.let {
                                val paymentId: Int = it.toInt()
                                Bundle().apply {
                                    putInt("paymentId", paymentId)
                                    putBoolean("paymentSuccess", true)
                                }
                            },
                            R.anim.fade_in,
                            R.anim.fade_out,
                            true
                        )
                    }
                }
                // Mirrors the success branch with paymentSuccess set to false, but logs no
                // analytics event.
                IntentFiltersEnum.PAYMENT_FAILURE.value -> {
                    Helper.startFragment(
                        activity as AppCompatActivity,
                        PaymentResultFragment(),
                        R.id.fragmentContainerView,
                        lastPathe?.let {
                            val paymentId: Int = it.toInt()
                            Bundle().apply {
                                putInt("paymentId", paymentId)
                                putBoolean("paymentSuccess", false)
                            }
                        },
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
                // Opens the bills list with a null bundle; no path segment is read and the tab
                // selection is left unchanged.
                IntentFiltersEnum.BILL_PAYMENT.value -> {
                    Helper.startFragment(
                        activity as AppCompatActivity,
                        BillsFragment(),
                        R.id.fragmentContainerView,
                        null,
                        R.anim.fade_in,
                        R.anim.fade_out,
                        true
                    )
                }
            }
        }
    }
}
