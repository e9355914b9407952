package com.calrolin.quizpatente

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start of program app (README): the stub server, then the launcher activity and each screen
 * it leads to, printed with what it shows. Run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = AppDriver.startServer()
        try {
            var screen = AppDriver.launch()
            println("== ${screen.javaClass.simpleName}: ${AppDriver.texts(screen)}")
            screen = AppDriver.next(screen)
            println("== ${screen.javaClass.simpleName}: ${AppDriver.texts(screen)}")
        } finally {
            server.stop()
        }
    }
}
