package eu.brilavel.quizpatente.fragment.bnv

/**
 * Negative values are the error and loading states, positive values are school content.
 */
const val SCHOOL_ITEM_TYPE_ERROR = -2
const val SCHOOL_ITEM_TYPE_LOADING = -1
const val SCHOOL_ITEM_TYPE_SCHOOL_HEADER_NOSCHOOL = 1
const val SCHOOL_ITEM_TYPE_SCHOOL_PERSON = 2
const val SCHOOL_ITEM_TYPE_SCHOOL_HEADER = 3
const val SCHOOL_ITEM_TYPE_SCHOOL_EVENT = 4
