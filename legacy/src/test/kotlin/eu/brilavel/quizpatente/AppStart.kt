package eu.brilavel.quizpatente

import eu.brilavel.quizpatente.LegacyDriver.click
import eu.brilavel.quizpatente.LegacyDriver.next
import eu.brilavel.quizpatente.LegacyDriver.texts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start of program legacy (README): the stub server, then the launcher activity and each screen
 * of the first-run walkthrough up to MainActivity, printed with what it shows. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = LegacyDriver.startServer()
        try {
            var screen = LegacyDriver.launch()
            println("== ${screen.javaClass.simpleName}: ${texts(screen)}")
            screen = next(screen)
            println("== ${screen.javaClass.simpleName}: ${texts(screen)}")
            // Wt030DbActivity: licence type B, then Italian (the only language for it), then on
            click(screen, "Seleziona la patente")
            println("   popup: ${texts(screen)}")
            click(screen, "eg_patente_label_type_ab")
            println("   chosen: ${texts(screen)}")
            click(screen, "Avanti")
            while (screen.javaClass.simpleName != "MainActivity") {
                screen = next(screen)
                println("== ${screen.javaClass.simpleName}: ${texts(screen)}")
            }
        } finally {
            server.stop()
        }
    }
}
