/*
 * Checks the first-run choice between the Pro trial and ads. Before each test a user who has
 * answered the privacy consents is stored, and the saved skip flag is reset to false, so the
 * choice screen appears again. Choosing the trial must lead to school ads with the tabs still
 * disabled. Choosing ads must enable them. The shop item's enabled flag is the one read for the
 * tabs.
 */
package com.calrolin.quizpatente.shop

import com.calrolin.quizpatente.AppDriver
import androidx.appcompat.app.AppCompatActivity
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.models.home.Consensus
import com.calrolin.quizpatente.utils.managers.ConsensusSkipManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** With the shipped consent configuration, a new user chooses between the Pro trial and ads before using the tabs. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    /**
     * Built in the constructor; JUnit creates a new instance for each test, so each test gets its
     * own server.
     */
    private val server = AppDriver.startServer()

    @Before
    fun consentConfigured() {
        // Registers a guest with consents answered and stores it, so the home screen opens as that
        // user.
        ShopKit.user(server)
        // the choice between the trial and ads is still to be made
        ConsensusSkipManager.getInstance().saveConsensusSkip(RuntimeEnvironment.getApplication(), Consensus(false))
    }

    @After
    fun stop() = server.stop()

    private fun tabsEnabled(home: AppCompatActivity) = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(R.id.navigation_shop).isEnabled

    @Test
    fun theTrialLeadsToTheDrivingSchools() {
        val home = AppDriver.home() as AppCompatActivity
        tap(home, "Inizia la prova gratuita")
        until("school ads; shown: ${texts(home)}") {
            home.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is SchoolAdsFragment && shows(home, "Autoscuola")
        }
        // The trial path leaves the tabs locked while the school ads are shown.
        assertFalse(tabsEnabled(home))
    }

    @Test
    fun adsAnswerTheConsentAndFreeTheTabs() {
        // Starts from the launch activity and follows on to the next one, rather than opening home
        // directly.
        val home = AppDriver.next(AppDriver.launch()) as AppCompatActivity
        until("choice; shown: ${texts(home)}") { shows(home, "Continua gratis con la pubblicità") }
        assertFalse(tabsEnabled(home))
        tap(home, "Continua gratis con la pubblicità")
        // Both conditions are needed: the tabs are enabled and the trial offer has left the
        // screen.
        until("tabs; shown: ${texts(home)}") { tabsEnabled(home) && !shows(home, "Inizia la prova gratuita") }
    }
}
