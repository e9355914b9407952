package eu.brilavel.quizpatente.manager

private const val INTERSTITIAL_NETWORK_ADMOB = "adMob"
private const val INTERSTITIAL_NETWORK_ADCOLONY = "adColony"
private const val INTERSTITIAL_NETWORK_CUEBIQ = "cuebiq"
private const val INTERSTITIAL_NETWORK_CHARTBOOST = "chartBoost"
private const val BANNER_NETWORK_FACEBOOK = "Facebook"
/**
 * Same string as BANNER_NETWORK_FACEBOOK, so both placements identify the network identically.
 */
private const val BIGANNOUNCEMENT_NETWORK_FACEBOOK = "Facebook"
private const val CHARTBOOST_LOCATION = "Main Menu"
