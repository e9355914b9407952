/*
 * Unlinks a player's school: sid becomes 0, which hasSchool treats as no school, and isPro becomes
 * 0.
 */
package eu.brilavel.quizpatente.models.realm

internal object KickOutFromSchoolAction : (RealmPlayer) -> Unit {
    override operator fun invoke(it: RealmPlayer) {
        it.run { sid = 0L; isPro = 0 }
    }
}
