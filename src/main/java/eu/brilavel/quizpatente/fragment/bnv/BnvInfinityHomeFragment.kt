package eu.brilavel.quizpatente.fragment.bnv

import com.google.android.gms.location.FusedLocationProviderClient

/**
 * Values sent as card_type with card_delete events.
 */
const val CARD_LOGIN_EVENT = "card_login"

const val CARD_SCHOOL_EVENT = "card_scuola_guida"

const val CARD_ACQUISTA_VEICOLO_EVENT = "card_acquista_veicolo"

const val CARD_CHART_EVENT = "card_chart"

const val CARD_QUIZ_CAP_EVENT = "card_quiz_capitolo"

const val CARD_THEORY_EVENT = "card_theory"

const val CARD_QUIZ_MIN_EVENT = "card_quiz_ministeriale"

const val CARD_ANSWER_EVENT = "card_answer"

const val CARD_TRUE_FALSE_EVENT = "card_vero_falso"

const val CARD_FOUR_SIGN_EVENT = "card_four_sign"

const val CARD_INDOVINA_CARTELLO_EVENT = "card_indovina_cartello"

const val CARD_OBIETTIVO_QUOTIDIANO_EVENT = "card_obiettivo_quotidiano"

const val COINS_AMOUNT_CORRECT_ANSWER = 1

const val INITIAL_CARD_NUMBER = 30

const val LITERS_AMOUNT_WRONG_ANSWER = -1

/**
 * Cards added per refill, which starts when a swipe leaves 4 or fewer.
 */
const val NEW_CARD_NUMBER = 10

private lateinit var fusedLocationClient: FusedLocationProviderClient
