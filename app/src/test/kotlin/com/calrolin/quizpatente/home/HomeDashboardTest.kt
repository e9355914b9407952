/*
 * Checks what the home screen shows a guest. The first test grants location permission and sets a
 * GPS fix, which HomeKit.FusedLocation hands back as the fused provider's last location; it then
 * saves one right answer and checks goal, ranks, stats, contest, nearby schools, the achievement
 * chart and the bottom tabs. The Config annotation registers that shadow and instruments the
 * package of the class it shadows. The second test gives the new user a school and expects its
 * lesson times in place of the school search.
 */
package com.calrolin.quizpatente.home

import com.calrolin.quizpatente.AppDriver
import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.AppDriver.shows
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.google.gson.JsonParser
import stubserver.StubServer
import java.io.File

/** The home screen a guest reaches after login, filled from app-support/home. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeKit.FusedLocation::class], instrumentedPackages = ["com.google.android.gms.internal.location"])
class HomeDashboardTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun homeShowsGoalRanksChartsCardsAndNearbySchools() {
        val server = AppDriver.startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.4642; longitude = 9.1900; time = System.currentTimeMillis() }
            // Makes this the last known GPS fix, the value the fused location shadow returns.
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(here)
            val user = HomeKit.guest(server)
            // One right answer gives the 10 km that the screen and the chart are expected to show.
            AppDriver.http(server, user, "PUT", "quizzes/true-false/save", """{"course_id":1,"question_id":101,"user_answer":true}""")

            val home = AppDriver.home()
            AppDriver.until("nearby schools; shown: ${AppDriver.texts(home)}") { shows(home, "Autoscuola Centrale") }
            val texts = AppDriver.texts(home)
            // 10 km of 100 today, first today and all time, 1 of 12 questions known, no errors; data/contest.json is active
            assertTrue(texts.toString(), texts.containsAll(listOf("10", "1 °", "8", "0", " 1 min", "Concorso di primavera",
                "Autoscuola Centrale", "Via Dante 12", "0 km", "Autoscuola Navigli", "Prova Pro gratis")))
            // Both ranks, today's and all-time, read first.
            assertEquals(2, texts.count { it == "1 °" })
            // The chart's first entry holds the 10 km driven today.
            assertEquals(10f, home.findViewById<PieChart>(R.id.pieChartAchievement).data.dataSets[0].entries[0].y)
            val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
            // Every tab in the bottom bar must be enabled.
            assertTrue((0 until tabs.size()).all { tabs.getItem(it).isEnabled })
        } finally {
            server.stop()
        }
    }

    @Test
    fun userWithASchoolSeesItsNextLessons() {
        // Starts from the server's own new-user.json and adds a school, so the override differs
        // only in school_id.
        val user = JsonParser.parseString(StubServer::class.java.getResource("/data/new-user.json")!!.readText()).asJsonObject
        user.addProperty("school_id", 1)
        File(folder.root, "new-user.json").writeText(user.toString())
        val server = AppDriver.startServer(folder.root)
        try {
            HomeKit.guest(server)
            val home = AppDriver.home()
            AppDriver.until("the school card; shown: ${AppDriver.texts(home)}") { shows(home, "La tua autoscuola") }
            val texts = AppDriver.texts(home)
            // data/schools.json: theory on Mondays at 18:00, practice on Wednesdays at 15:30
            assertTrue(texts.toString(), texts.containsAll(listOf("Prossima lezione di teoria", "18:00", "Prossima guida", "15:30")))
            // A user who already has a school is not offered the search for one.
            assertFalse(shows(home, "Cerca autoscuole vicine"))
        } finally {
            server.stop()
        }
    }
}
