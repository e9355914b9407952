package eu.brilavel.quizpatente.shop

import android.content.Intent
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rankings of everyone and of friends, the Facebook page and the invite. */
@RunWith(RobolectricTestRunner::class)
class RankingTest : ShopKit() {

    /**
     * Each tab's rows load in the background, so the test waits for a known name before reading
     * the texts.
     */
    @Test
    fun rankingsOfEveryoneAndOfFriends() {
        val main = main()
        click(main, "Classifica")
        until { "Giulia Rossi" in texts(main) }
        // The top-ten list shows each player's km.
        assertTrue(texts(main).containsAll(listOf("I primi 10", "Marco Bianchi", "340 km", "120 km")))
        val list = main.findViewById<RecyclerView>(R.id.recyclerview)
        // scrollTo fails unless Sara's row comes into view, and scrolling back to the top brings
        // back the button above the list.
        scrollTo(list, "Sara Verdi")
        scrollToEnd(list, false)
        click(main, "Classifica generale")
        // "Classifica generale" opens an external page, recorded as the next started intent.
        assertEquals("https://www.social.example/quizpatente", shadowOf(main).nextStartedActivity.dataString)

        click(main, "Amici")
        until { "I tuoi amici" in texts(main) }
        assertTrue("Marco Bianchi" in texts(main))
        // Sara is in the general ranking but not among the friends, even at the list's end.
        scrollToEnd(list)
        assertFalse("Sara Verdi" in texts(main))
        scrollToEnd(list, false)
        click(main, "Invita i tuoi amici")
        // The invite goes through a chooser, whose wrapped share intent holds the text.
        val invite = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The invite link ends with the player's uid, 501 for Giulia.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://invite.example/501"))
    }

    @Test
    fun schoolRankingOfTheOwnSchool() {
        // Marco is a pupil of Autoscuola Centrale, alone there
        val main = main(uid = 502, name = "marco")
        // Marco signs in through main() with uid 502 and token name "marco".
        click(main, "Classifica")
        until { "Marco Bianchi" in texts(main) }
        click(main, "Autoscuola")
        until { "La tua autoscuola" in texts(main) }
        assertTrue("Marco Bianchi" in texts(main))
        // The school tab lists only pupils of Marco's school, so Giulia is absent.
        assertFalse("Giulia Rossi" in texts(main))
    }
}
