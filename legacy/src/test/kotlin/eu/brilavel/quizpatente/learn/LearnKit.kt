package eu.brilavel.quizpatente.learn

import androidx.recyclerview.widget.RecyclerView
import eu.brilavel.quizpatente.LegacyDriver
import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.MainActivity
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Helpers of the learn tests: the stub server, and the first-run walkthrough up to MainActivity (licence B). */
abstract class LearnKit {
    protected val server = LegacyDriver.startServer()

    @After
    fun stopServer() {
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /** Animation frames follow the clock from now on: otherwise idling runs a game's countdown to its end at once. */
    fun clockedAnimations() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15))
    }

    fun home(): MainActivity {
        val screen = LegacyDriver.next(LegacyDriver.launch())
        for (choice in listOf("Seleziona la patente", "eg_patente_label_type_ab", "Avanti")) {
            click(screen, choice)
            LegacyDriver.idle(Duration.ofSeconds(1))
        }
        val main = LegacyDriver.toMain(screen) as MainActivity
        // the cards load in the background; a second after they show, the first-launch hint plays
        while ((main.findViewById<RecyclerView>(R.id.card_container)?.childCount ?: 0) == 0) LegacyDriver.idle(Duration.ofMillis(100))
        LegacyDriver.idle(Duration.ofSeconds(2))
        // the location permission asked on the first start is left unanswered
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }
}
