/*
 * Models a user account on top of IPerson, adding login tokens, coin and kilometre counters and
 * course and language settings. imageUrl is built from fbid and is null when fbid is null or
 * blank. applyIUserData passes fixed lists of property references, together with iUser and this,
 * to the copy extension, so one call carries the whole field set.
 */
package eu.brilavel.quizpatente.models.interfaces

import eu.brilavel.quizpatente.extensions.copy
import kotlin.reflect.KMutableProperty1

interface IUser: IPerson {
    var uid: Long
    override var name: String?
    var surname: String?
    override var gender: String?
    override var fbid: String?
    override val imageUrl: String?
        get() = fbid?.let { if (it.isNotBlank()) it else null }?.let { "https://graph.facebook.com/$it/picture?type=large&width=512&height=512" }

    var token: String?
    var fbToken: String?
    var email: String?

    var currentCoins: Long
    var currentKilometers: Long

    var sid: Long?

    var course: String?
    var courseDetail: String?

    var language: String?

    fun applyIUserData(iUser: IUser, copyUid: Boolean) {
        // Nullable profile, login and course fields share one reflective copy call.
        iUser.copy(arrayOf<KMutableProperty1<IUser, *>>(
                IUser::name,
                IUser::surname,
                IUser::gender,
                IUser::fbid,
                IUser::token,
                IUser::fbToken,

                IUser::email,
                IUser::course,
                IUser::courseDetail,
                IUser::language), this)

        iUser.copy(arrayOf<KMutableProperty1<IUser, *>>(IUser::sid), this)

        // uid is included only when copyUid is true, so a caller can take over all other data
        // while keeping its own identity.
        if (copyUid) {
            iUser.copy(arrayOf<KMutableProperty1<IUser, *>>(IUser::uid), this)
        }

        iUser.copy(arrayOf<KMutableProperty1<IUser, *>>(
                IUser::currentCoins,
                IUser::currentKilometers), this)

        iUser.copy(arrayOf<KMutableProperty1<IUser, *>>(IUser::isPro), this)
    }
}
