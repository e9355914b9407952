package com.calrolin.quizpatente.ministerial

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.AppDriver.home
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.models.onboarding.Onboarding
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.managers.OnboardingManager
import com.calrolin.quizpatente.utils.managers.UserManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.time.Duration

/** Test helpers for the quiz screens: users made at the server, the quiz tab, taps by visible text. */
object QuizKit {
    private val bank = JsonParser.parseString(StubServer::class.java.getResource("/data/ministerial.json")!!.readText()).asJsonObject
    private val questions = bank.getAsJsonArray("questions").map { it.asJsonObject }

    /** The sample bank: question text → right answer. */
    val answers: Map<String, Boolean> = questions.associate { it["text"].asString to it["correct_answer"].asBoolean }

    class Chapter(val paragraph: String, val questions: List<String>)

    /** The sample bank's chapters: the explanation and the question texts. */
    val bankChapters: List<Chapter> = bank.getAsJsonArray("chapters").map { c ->
        Chapter(c.asJsonObject["paragraph"].asJsonObject["text"].asString,
            questions.filter { it["chapter_id"] == c.asJsonObject["id"] }.map { it["text"].asString })
    }

    /** A user signed up by e-mail, or a guest, who has set the privacy choices, stored as the program stores it
     *  (with the onboarding's course 1, Italian). */
    fun user(server: StubServer, registered: Boolean = true): User {
        val json = if (!registered) http(server, null, "POST", "users/register-guest", """{"course_id":1,"language_id":1}""")
        else http(server, null, "POST", "users/signup", """{"fullname":"Anna Verdi","email":"anna@example.it","course_id":1,"language_id":1,"password_sha512":"ab12"}""")
        val user = Gson().fromJson(json, User::class.java)
        AppDriver.consent(server, user)
        OnboardingManager.instance.saveOnboarding(RuntimeEnvironment.getApplication(), Onboarding(1, 1))
        return user.also { UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), it) }
    }

    /** A saved exam simulation of [user] with every answer wrong, as the program would send it; its question texts. */
    fun failedExam(server: StubServer, user: User): List<String> {
        val quiz = JsonParser.parseString(http(server, user, "POST", "quizzes/ministerial/courses/1/type/2", """{"question_count":30,"topics":[]}""")).asJsonObject
        val questions = quiz.getAsJsonArray("questions").map { it.asJsonObject }
        val wrong = questions.map { """{"question_id":${it["id"]},"answer":${!it["correct_answer"].asBoolean}}""" }
        http(server, user, "PUT", "quizzes/ministerial/${quiz["id"]}/save", """{"answers":$wrong}""")
        return questions.map { it["text"].asString }
    }

    /** The question on screen. */
    fun question(activity: Activity): String = activity.findViewById<TextView>(R.id.quizBody).text.toString()

    /** Answers [count] questions of the quiz on screen, the first [wrong] of them wrongly; the question texts. */
    fun answer(activity: Activity, count: Int, wrong: Int = 0): List<String> {
        until("a question") { activity.findViewById<View>(R.id.questionCard)?.isShown == true }
        AppDriver.idle(Duration.ofSeconds(1)) // the answer buttons work after a second
        return (0 until count).map { i ->
            question(activity).also { tap(activity, if (answers.getValue(it) == (i >= wrong)) "Vero" else "Falso") }
                .also { AppDriver.idle(Duration.ofSeconds(1)) }
        }
    }

    /** Home, then the Quiz tab and its "Ministeriali" tab. */
    fun quizTab(): Activity {
        val home = home()
        until("quiz tab enabled") { home.findViewById<View>(R.id.navigation_quiz).isEnabled }
        home.findViewById<View>(R.id.navigation_quiz).performClick()
        tap(home, "Ministeriali")
        return home
    }
}
