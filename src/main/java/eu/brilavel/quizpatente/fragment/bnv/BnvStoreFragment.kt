package eu.brilavel.quizpatente.fragment.bnv

/**
 * 12345 fits in 16 bits, as Android support fragments require for request codes.
 */
const val REWARD_REQUEST_CODE: Int = 12345
