package eu.brilavel.quizpatente.models.local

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

const val TOP_TODAY_CHART_SCHOOL = "today"
const val TOP_EVER_CHART_SCHOOL = "top"
const val TOP_SPECIAL_CHART_SCHOOL = "special"
const val TOP_TWO_WHEELS_CHART_SCHOOL = "wheels"
const val TOP_SPORTS_CHART_SCHOOL = "sports"

/**
 * Every card type except CARD_ITEM_TYPE_LOADING, which is not listed here.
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
