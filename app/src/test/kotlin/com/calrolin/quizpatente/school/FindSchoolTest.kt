/*
 * Tests finding a driving school by province or by position, as a list and on the map, opening its
 * details and connecting to it as a registered user or as a guest. The Config registers
 * HomeKit.FusedLocation as a shadow and instruments Play services' internal location package, so
 * that shadow can apply to those classes. Detail screens are opened directly with SchoolKit.open
 * and their arguments, and two tests run on a second server whose school data was changed or which
 * has been stopped.
 */
package com.calrolin.quizpatente.school

import com.calrolin.quizpatente.AppDriver
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.fragments.bottomSheets.registration.BottomSheetRegistration
import com.calrolin.quizpatente.fragments.school.SchoolAdsFragment
import com.calrolin.quizpatente.fragments.school.SchoolDetailFragment
import com.calrolin.quizpatente.fragments.school.SchoolDetailNoNavBarFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.home.HomeKit
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

/** Find a driving school by province or position, as a list or on the map, and connect to it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeKit.FusedLocation::class], instrumentedPackages = ["com.google.android.gms.internal.location"])
class FindSchoolTest {
    /**
     * A fresh stub server for each test instance, stopped after the test.
     */
    private val server = AppDriver.startServer()

    /**
     * A new temporary folder for each test, used for a changed copy of the schools data.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun stop() = server.stop()

    @Test
    fun findByProvinceSeeTheMapAndDetailsThenConnect() {
        SchoolKit.registered(server)
        val home = SchoolKit.schoolTab()
        // Typing a partial province name and sending the done action starts the search; the field
        // then holds the full name Milano.
        home.findViewById<AutoCompleteTextView>(R.id.nameAutoCompleteTextView).apply {
            setText("mil")
            onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        AppDriver.until("Milan's schools; shown: ${AppDriver.texts(home)}") { shows(home, "Autoscuola Navigli") && shows(home, "Autoscuola Centrale") }
        assertEquals("Milano", home.findViewById<AutoCompleteTextView>(R.id.nameAutoCompleteTextView).text.toString())

        tap(home, "Mappa")
        var map: GoogleMap? = null
        // getMapAsync is called again on every poll because the map may not be ready yet; the loop
        // ends once the map holds one marker for each of the two schools.
        AppDriver.until("two markers") { home.findViewById<MapView>(R.id.mapView)?.getMapAsync { map = it }; map?.markers?.size == 2 }
        // The camera's latitude must match 45.4668 within 1e-4.
        assertEquals(45.4668, map!!.cameraPosition.target.latitude, 1e-4)

        tap(home, "Elenco")
        tap(home, "Autoscuola Navigli")
        AppDriver.until("details; shown: ${AppDriver.texts(home)}") { shows(home, "Ripa di Porta Ticinese 33 - Milano") && shows(home, "02 5555 0102") }
        tap(home, "Servizi")
        AppDriver.until("services") { shows(home, "Corso di teoria serale e guide anche il sabato.") }

        tap(home, "Collegati gratis")
        AppDriver.until("welcome; shown: ${AppDriver.texts(home)}") { shows(home, "Benvenuto in autoscuola, Mario!") }
        tap(home, "OK")
        // Closing the welcome leads to the school's own home screen.
        AppDriver.until("school home") { SchoolKit.shown<SchoolHomeFragment>(home) != null && shows(home, "Calendario lezioni") }
        // School 2 is Autoscuola Navigli, the one connected to above.
        assertEquals(2, UserManager.getInstance().loadUser(home)!!.schoolId)
    }

    @Test
    fun trialVariantFindsTheSchoolsNearby() {
        val app = RuntimeEnvironment.getApplication()
        // Location permissions are granted and a position is simulated before the guest's home
        // opens, so the search starts from 45.4642, 9.1900.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.4642; longitude = 9.1900; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
        HomeKit.guest(server)
        val home = AppDriver.home()
        // isTrial = true opens the trial variant of the screen.
        SchoolKit.open(home, SchoolAdsFragment(), "isTrial" to true)

        tap(home, "Cerca la tua autoscuola")
        // The list shows each school's distance from the simulated position.
        AppDriver.until("Milan's schools; shown: ${AppDriver.texts(home)}") { shows(home, "Autoscuola Navigli") && shows(home, "2 km") }
        tap(home, "Autoscuola Navigli")
        // In the trial variant the details open in the screen without the navigation bar.
        AppDriver.until("details") { SchoolKit.shown<SchoolDetailNoNavBarFragment>(home) != null && shows(home, "Ripa di Porta Ticinese 33 - Milano") }
    }

    @Test
    fun bothDetailScreensUseTheDyslexiaFontAndLeaveOutAMissingCity() {
        val schools = JsonParser.parseString(StubServer::class.java.getResource("/data/schools.json")!!.readText()).asJsonArray
        // School 2's address loses its city in a copy of the data, written to the folder for a
        // second server.
        schools.map { it.asJsonObject }.first { it["id"].asInt == 2 }["address"].asJsonObject.remove("city")
        File(folder.root, "schools.json").writeText(schools.toString())
        val withoutCity = AppDriver.startServer(folder.root)
        try {
            // The guest is made at the second server, the dyslexia font is turned on there, and
            // the returned user is stored.
            HomeKit.store(AppDriver.http(withoutCity, HomeKit.guest(withoutCity), "PUT", "users/update", """{"dyslexia_font_enabled":true}"""))
            val home = AppDriver.home()
            for (detail in listOf<Fragment>(SchoolDetailFragment(), SchoolDetailNoNavBarFragment())) {
                SchoolKit.open(home, detail, "schoolId" to 2)
                // Unlike the first test, the address is expected without the trailing city part.
                AppDriver.until("details; shown: ${AppDriver.texts(home)}") { shows(home, "Autoscuola Navigli") && shows(home, "Ripa di Porta Ticinese 33") }
                // The school name has to use the easy_reading_bold font on both screens.
                assertEquals(ResourcesCompat.getFont(home, R.font.easy_reading_bold), detail.requireView().findViewById<TextView>(R.id.schoolName).typeface)
            }
        } finally {
            withoutCity.stop()
        }
    }

    @Test
    fun bothDetailScreensSayWhenTheDetailsCannotBeLoaded() {
        HomeKit.guest(server)
        val home = AppDriver.home()
        // The server is stopped once the home has opened, so only the detail requests fail.
        server.stop()
        for ((shown, detail) in listOf<Fragment>(SchoolDetailFragment(), SchoolDetailNoNavBarFragment()).withIndex()) {
            SchoolKit.open(home, detail, "schoolId" to 2)
            // Each screen adds its own error text, so the count is 1 after the first screen and 2
            // after the second.
            AppDriver.until("the error; shown: ${AppDriver.texts(home)}") { AppDriver.texts(home).count { it == "Si è verificato un errore, riprova" } == shown + 1 }
        }
    }

    @Test
    fun aGuestIsAskedToRegisterBeforeConnecting() {
        HomeKit.guest(server)
        // The onboarding's course 1 and language 1 are stored before the home opens.
        OnboardingManager.instance.saveOnboarding(RuntimeEnvironment.getApplication(), Onboarding(1, 1))
        val home = AppDriver.home()
        SchoolKit.open(home, SchoolDetailFragment(), "schoolId" to 2)

        tap(home, "Collegati gratis")
        tap(home, "Registrati")
        AppDriver.until("registration sheet") { SchoolKit.shown<BottomSheetRegistration>(home) != null }
        // The guest is not connected: the stored user still has no school id.
        assertNull(UserManager.getInstance().loadUser(home)!!.schoolId)
    }
}
