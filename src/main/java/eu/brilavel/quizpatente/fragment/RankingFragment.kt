/*
 * Integer constants for the ranking tab positions and ranking item types; the error and loading
 * types are negative, while the others run from 0 to 6.
 */
package eu.brilavel.quizpatente.fragment

const val TAB_POSITION_GLOBAL = 0

const val TAB_POSITION_FRIENDS = 1

const val TAB_POSITION_SCHOOL = 2

const val RANKING_ITEM_TYPE_ERROR = -2

const val RANKING_ITEM_TYPE_LOADING = -1

const val RANKING_ITEM_TYPE_SECTION = 0

const val RANKING_ITEM_TYPE_CHART_PERSON = 1

const val RANKING_ITEM_TYPE_GLOBALS_HEADER = 2

const val RANKING_ITEM_TYPE_FRIENDS_HEADER = 3

const val RANKING_ITEM_TYPE_FRIENDS_NOTLOGGED = 4

const val RANKING_ITEM_TYPE_SCHOOL_NOSCHOOL = 5

const val RANKING_ITEM_TYPE_SCHOOL_PERSON = 6
