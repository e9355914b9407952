/*
 * Sets the default starting coin balance and the login rewards; each from-nologin reward equals
 * its direct counterpart.
 */
package eu.brilavel.quizpatente.models.realm

const val COINS_DEFAULT_VALUE = 10

const val REVENUE_LOGIN_NOLOGIN = 10
const val REVENUE_LOGIN_EMAIL = 100
const val REVENUE_LOGIN_FB = 300

const val REVENUE_LOGIN_EMAIL_FROM_NOLOGIN = REVENUE_LOGIN_EMAIL
const val REVENUE_LOGIN_FB_FROM_NOLOGIN = REVENUE_LOGIN_FB
