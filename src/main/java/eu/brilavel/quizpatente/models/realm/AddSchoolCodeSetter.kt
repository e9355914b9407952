/*
 * Callback that writes a fixed school code onto whichever player it is given.
 */
package eu.brilavel.quizpatente.models.realm

class AddSchoolCodeSetter(private val schoolCode: String) : (RealmPlayer) -> Unit {
    override fun invoke(it: RealmPlayer) {
        it.schoolCode = schoolCode
    }
}
