package eu.brilavel.quizpatente.models.realm

const val USERTYPE_LOCAL = 0
const val USERTYPE_EMAIL = 1
const val USERTYPE_FB = 2
/**
 * UID_LOCAL and UID_UNKNOWN must stay distinct values.
 */
const val UID_LOCAL = 0L
const val UID_UNKNOWN = -1L
