package eu.brilavel.quizpatente.shop

import eu.brilavel.quizpatente.LegacyDriver.texts
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.fragment.bnv.BnvChallengesFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The challenges tab, which nothing in the program opens: shown here in MainActivity's place for a tab. */
@RunWith(RobolectricTestRunner::class)
class ChallengesTest : ShopKit() {
    @Test
    fun challengesListsTheServersSections() {
        val main = main()
        // as MainActivity.loadFragment shows a tab
        val challenges = BnvChallengesFragment()
        main.fragmentManager.beginTransaction().replace(R.id.main_content, challenges).commit()
        challenges.notifyOnBnvDisplayed()
        until { "Sfida con Marco" in texts(main) }
        assertTrue(texts(main).containsAll(listOf("Le tue sfide", "Tornei", "Torneo della settimana")))
    }
}
