/*
 * Builds the list of feed cards shown to the user by drawing each card's type at random, using
 * weights read from Firebase Remote Config under the keys in cardList. generate walks cardList in
 * order, subtracting each weight from a random number until it drops to zero or below. It then
 * builds the matching card from the local SQL models, DbManager settings, Realm progress or a
 * blocking API call, and falls back to a quick question where a branch has one. ChartCard and
 * SchoolCard load their data later through ApiManager and report back through their
 * bindWhenItsLoaded callback.
 */
package eu.brilavel.quizpatente.models.local

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.fragment.BnvRankingFragment
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.DbManager
import eu.brilavel.quizpatente.models.http.chart.HttpChartPerson
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchResult
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.interfaces.ICardItem
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.sql.SqlArgument
import eu.brilavel.quizpatente.models.sql.SqlQuestion
import eu.brilavel.quizpatente.models.sql.SqlSignal

class CardGenerator {

    companion object {

        /**
         * Runs synchronously on the caller's thread: onSubscribe fires first, then onComplete
         * receives the same list that is returned. The list can hold fewer than cardsNumber cards,
         * because a draw may match no type or land in a branch that adds nothing. A cardsNumber of
         * zero or less gives an empty list.
         */
        fun generate(
            cardsNumber                 : Int,
            context                     : Context?,
            hasSchool                   : Boolean,
            chapters                    : String,
            onSubscribe         : (() -> Unit)? = null,
            onComplete          : ((ArrayList<ICardItem>) -> Unit)? = null
        ) : ArrayList<ICardItem> {

            var list = ArrayList<ICardItem>()
            onSubscribe?.invoke()

            // Weights are read in cardList order, so each index here lines up with the same index
            // in cardList.
            var listCard = ArrayList<Double>()
            for (c in cardList) {
                listCard.add(FirebaseRemoteConfig.getInstance().getDouble(c))
            }

            for (i in 1..cardsNumber) {
                // pick a card type weighted by its remote-config percentage
                var r = Math.random() * 100
                // Example: with weights 50, 30 and 20 and r = 65, the first step leaves 15 and the
                // second leaves -15, so the second type wins. If the weights add up to less than
                // 100 and r is above their sum, nothing is added for this draw.
                for (el in listCard.withIndex()) {
                    r -= el.value
                    if (r <= 0) {
                        // These branches need DbManager's quizParams to be loaded, since
                        // totalQuestions is read with !!.
                        when (cardList[el.index]) {
                            "quiz_ministeriale_dist"        -> list.add(QuizMinisterialiCard(DbManager.instance?.quizParams?.totalQuestions!!))
                            "quiz_capitolo_dist"            -> {
                                if (DbManager.instance?.quizParams?.course == "AB") {
                                    // The chapter is drawn from 0..24 inclusive.
                                    list.add(QuizCapitoloCard(DbManager.instance?.quizParams?.totalQuestions!!, (0..24).random()))
                                }
                                else {
                                    // Every fallback to a quick question takes the first entry of
                                    // a one-question query over the given chapters.
                                    list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                }
                            }
                            "quick_question_dist"           -> list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                            "answer_card_dist"              -> list.add(
                                AnswerCard(
                                    SqlQuestion.listByChapters(chapters, 1)[0]
                                )
                            )
                            "theory_card_dist"              -> {
                                // Theory cards are only built for course AB in Italian; in every
                                // other case a quick question is used instead.
                                if (DbManager.instance?.quizParams?.course == "AB" && DbManager.instance?.language == "IT") {
                                    list.add(TheoryCard(SqlArgument.getRandom()!!))
                                }
                                else {
                                    list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                }
                            }
                            "indovina_cartello_dist"        -> {
                                // For courses other than AB this branch adds no card at all,
                                // unlike the other fallbacks.
                                if (DbManager.instance?.quizParams?.course == "AB") {
                                    if (context != null) {
                                        list.add(
                                            IndovinaCartelloCard(SqlSignal.get4signs(context).sliceArray(0..2))
                                        )
                                    }
                                    else {
                                        list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                    }
                                }
                            }
                            "four_sign_dist"                -> {
                                // Outside course AB in Italian this branch adds nothing.
                                if (DbManager.instance?.quizParams?.course == "AB" && DbManager.instance?.language == "IT") {
                                    if (context != null) {
                                        list.add(
                                            FourSignCard(SqlSignal.get4images(context))
                                        )
                                    }
                                    else {
                                        list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                    }
                                }
                            }
                            "offerta_garage_dist"           -> {
                                // three random vehicles, discounted by 30%
                                ApiManager.vehicles_getList().blockingSubscribe({ vehicles ->
                                    var list1 = vehicles.toList().shuffled().subList(0, 3)
                                    for (v in list1) {
                                        // This takes 30% off each vehicle's cost in place, for
                                        // example 200 - (200*30)/100 = 140. The generator waits for
                                        // the list, so the card is appended before it returns.
                                        v.cost = v.cost!! - ( ( v.cost!!*30 ) / 100 )
                                    }
                                    list.add(GarageDiscountCard(list1.toTypedArray()))
                                }, {})
                            }

                            "school_card_dist"              -> {
                                // Users who already have a school get a quick question. Users
                                // without one get a SchoolCard only when a context is available.
                                if (hasSchool) {
                                    list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                }
                                else {
                                    if (context != null) {
                                        list.add(SchoolCard(context))
                                    }
                                }
                            }
                            "obiettivo_quotidiano_dist"     -> {
                                // A null result from canGetDailyReward means a quick question is
                                // shown instead of the progress card.
                                if (RealmKilometers.canGetDailyReward() == null) {
                                    list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                }
                                else {
                                    list.add(DailyProgressCard(RealmKilometers.dailyProgress))
                                }
                            }

                            "login_card_dist"               -> {
                                if (CurrentPlayerWrapper.get().isServerLogged) {
                                    list.add(QuickQuestionCard(SqlQuestion.listByChapters(chapters, 1)[0]))
                                }
                                else {
                                    list.add(LoginCard())
                                }
                            }

                            "chart_card_dist"               -> {
                                if (context != null) {
                                    list.add(ChartCard(context))
                                }
                            }
                            else -> list.add(GeneralCardItem(cardList[el.index]))
                        }

                        // Stops scanning weights once a type is picked, so each draw yields at
                        // most one card.
                        break
                    }
                }
            }

            onComplete?.invoke(list)
            return list
        }

    }

    /**
     * Base of every card; itemType holds one of the type strings below.
     */
    open class GeneralCardItem (type : String) : ICardItem {

        override val itemType = type

    }

    open class QuickQuestionCard (
        val question                        : SqlQuestion
    ) : GeneralCardItem(
        "quick_question_dist"
    ) {
        /**
         * Stays null until the user answers.
         */
        var answer : Boolean? = null
    }

    open class AnswerCard (
        val question                        : SqlQuestion
    ): GeneralCardItem(
        "answer_card_dist"
    )

    open class TheoryCard (
        val argument : SqlArgument
    ) : GeneralCardItem(
        "theory_card_dist"
    )

    open class QuizMinisterialiCard(
        val numQuestion                     : Int
    ) : GeneralCardItem(
        "quiz_ministeriale_dist"
    )

    open class QuizCapitoloCard (
        val numQuestion                     : Int,
        val capitolo                        : Int
    ) : GeneralCardItem(
        "quiz_capitolo_dist"
    )

    /**
     * The ranking loads asynchronously when the card is built. list stays empty and user stays
     * null until the response arrives.
     */
    open class ChartCard (val context : Context) : GeneralCardItem(
        "chart_card_dist"
    ) {

        private val card    : String
        val title           : String

        var user            : BnvRankingFragment.RankingItem? = null
        var list            : Array<BnvRankingFragment.RankingItem> = arrayOf()

        /**
         * Set this before the response arrives; the default does nothing, so a result that comes
         * in earlier is never shown.
         */
        var bindWhenItsLoaded           : () -> Unit = {}

        init {

            // Picks one of five leaderboards at random. The code chosen here is passed to the
            // chart API and also selects the title.
            card = when ((0..4).random()) {
                0 -> "top"
                1 -> "today"
                2 -> "wheels"
                3 -> "sports"
                4 -> "special"
                else -> "today"
            }

            title = when (card) {
                "top" -> context.getString(R.string.top_ever)
                "today" -> context.getString(R.string.top_today)
                "wheels" -> context.getString(R.string.top_wheels)
                "sports" -> context.getString(R.string.top_sport)
                "special" -> context.getString(R.string.top_special)
                else -> context.getString(R.string.top_today)
            }

            ApiManager.chart_getChartCard(card).subscribeFull({ c ->
                var tlist = c.people.toMutableList<BnvRankingFragment.RankingItem>()
                // When the response has no user, a person with all fields null fills the "your
                // position" row.
                user = c.user ?: HttpChartPerson(null, null, null, null, null, null, null, null, null, null)
                // A separator row with the label text goes after the leaderboard people and just
                // before the user's own row.
                tlist.add(BnvRankingFragment.GenericRankingItem(0, "La tua posizione"))
                tlist.add(user as HttpChartPerson)
                list = tlist.toTypedArray()

                // Called only after list and user are set, so the binder sees complete data.
                bindWhenItsLoaded()
            })

        }

    }

    open class IndovinaCartelloCard (
        val sign                : Array<SqlSignal>
    ) : GeneralCardItem(
        "indovina_cartello_dist"
    ) {

        var answer              : Int? = null
        /**
         * The correct answer is placed at random among the three signs; answer holds the index the
         * user picks.
         */
        var currentCorrectIdx   : Int = (0..2).random()

    }

    open class FourSignCard (
        val signals             : Array<SqlSignal>
    ) : GeneralCardItem(
        "four_sign_dist"
    ) {

        /**
         * The correct index is drawn from 0..3, one slot for each of the four images.
         */
        var currentCorrectIdx       : Int = (0..3).random()
        var answer                  : Int? = null

    }

    open class LoginCard : GeneralCardItem(
        "login_card_dist"
    )

    open class DailyProgressCard (
        val progress                : Int
    ) : GeneralCardItem(
        "obiettivo_quotidiano_dist"
    )

    open class GarageDiscountCard (
        val vehicles            : Array<HttpVehicle>
    ) : GeneralCardItem(
        "offerta_garage_dist"
    )

    open class SchoolCard(context: Context) : GeneralCardItem(
        "school_card_dist"
    ) {

        /**
         * Both default to 0.0 and must be set by the caller before getSchool, because they are
         * sent as the search centre.
         */
        var latitude                : Double = 0.0
        var longitude               : Double = 0.0

        /**
         * Holds the closest search result found so far. It stays uninitialized until a search
         * returns at least one school.
         */
        lateinit var nearestSchoolSearch : HttpSchoolSearchResult
        var bindWhenItsLoaded       : () -> Unit = {}

        val context : Context

        companion object {
            /**
             * Shared by every SchoolCard, so once one card has loaded a school, later cards bind
             * immediately without calling the API.
             */
            var school              : HttpSchoolSearchFound? = null
        }

        init {

            this.context = context

        }

        fun getSchool() {

            // When no school is cached and fine location permission is missing, nothing happens
            // and bindWhenItsLoaded is never called.
            if (school != null) {
                bindWhenItsLoaded()
            }
            else {

                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {

                    // The value 3000 is passed to the API unchanged as the search range.
                    ApiManager.school_searchSchools(
                        latitude, longitude, 3000
                    ).subscribeFull({ searchResult ->
                        for (r in searchResult) {
                            // Keeps the result with the smallest distance; for example, distances
                            // 800, 300 and 500 leave the 300 entry.
                            if (!this::nearestSchoolSearch.isInitialized) nearestSchoolSearch = r
                            else if (r.distance!! < nearestSchoolSearch.distance!!) nearestSchoolSearch = r
                        }

                        // An empty search result ends here without calling the binder.
                        if (!this::nearestSchoolSearch.isInitialized) return@subscribeFull

                        // Only the nearest school's details are fetched, and they are cached in
                        // the shared school field before binding.
                        ApiManager.school_getSchoolDetails(nearestSchoolSearch.id).subscribeFull({ s ->
                            school = s

                            bindWhenItsLoaded()
                        })
                    })

                }

            }

        }

    }

    /**
     * Its type, "loading", is not in cardList, so generate never creates it.
     */
    open class LoadingCard : GeneralCardItem(
        "loading"
    )

}

/**
 * Each type string below must match a branch of generate's when, and each except the loading one
 * is also a Remote Config key.
 */
const val CARD_ITEM_TYPE_LOADING                    = "loading"
const val CARD_ITEM_TYPE_THEORY                     = "theory_card_dist"
const val CARD_ITEM_TYPE_QUIZ_MIN                   = "quiz_ministeriale_dist"
const val CARD_ITEM_TYPE_QUIZ_CAPITOLO              = "quiz_capitolo_dist"
const val CARD_ITEM_TYPE_OFFERTA_GARAGE             = "offerta_garage_dist"
const val CARD_ITEM_TYPE_OBIETTIVO_QUOTIDIANO       = "obiettivo_quotidiano_dist"
const val CARD_ITEM_TYPE_CHART                      = "chart_card_dist"
const val CARD_ITEM_TYPE_INDOVINA_CARTELLO          = "indovina_cartello_dist"
const val CARD_ITEM_TYPE_FOUR_SIGN                  = "four_sign_dist"
const val CARD_ITEM_TYPE_ANSWER                     = "answer_card_dist"
const val CARD_ITEM_TYPE_LOGIN                      = "login_card_dist"
const val CARD_ITEM_TYPE_QUICK_QUESTION             = "quick_question_dist"
const val CARD_ITEM_TYPE_SCHOOL                     = "school_card_dist"

/**
 * These values match the leaderboard codes that ChartCard picks and sends to the chart API.
 */
const val TOP_TODAY_CHART_SCHOOL = "today"
const val TOP_EVER_CHART_SCHOOL = "top"
const val TOP_SPECIAL_CHART_SCHOOL = "special"
const val TOP_TWO_WHEELS_CHART_SCHOOL = "wheels"
const val TOP_SPORTS_CHART_SCHOOL = "sports"

/**
 * The order of this list sets the order in which the weights are subtracted, so it decides which
 * random values map to each type.
 */
val cardList = listOf(
        CARD_ITEM_TYPE_QUICK_QUESTION,
        CARD_ITEM_TYPE_OFFERTA_GARAGE,
        CARD_ITEM_TYPE_CHART,
        CARD_ITEM_TYPE_QUIZ_CAPITOLO,
        CARD_ITEM_TYPE_QUIZ_MIN,
        CARD_ITEM_TYPE_LOGIN,
        CARD_ITEM_TYPE_INDOVINA_CARTELLO,
        CARD_ITEM_TYPE_FOUR_SIGN,
        CARD_ITEM_TYPE_ANSWER,
        CARD_ITEM_TYPE_THEORY,
        CARD_ITEM_TYPE_SCHOOL,
        CARD_ITEM_TYPE_OBIETTIVO_QUOTIDIANO
)
