/*
 * Reads data from an older set of encrypted Realm stores and turns it into a MigrationBody to send
 * for syncing. sync() opens one Realm per model class (unlocked chapters, player, vehicles,
 * verified arguments), each with the same key and schema version 4. It maps every stored object
 * into its Sync counterpart and closes the Realm in a finally block. Times in epoch seconds become
 * formatted date strings, and a stored zero becomes null. The converted pieces build up in
 * instance fields and are then attached to one MigrationBody, which sync returns.
 */
package com.calrolin.quizpatente.utils.managers

import com.calrolin.quizpatente.models.realm.MigrationBody
import com.calrolin.quizpatente.models.realm.RealmArgument
import com.calrolin.quizpatente.models.realm.RealmChapterUnlocked
import com.calrolin.quizpatente.models.realm.RealmPlayer
import com.calrolin.quizpatente.models.realm.RealmVehicle
import com.calrolin.quizpatente.models.realm.SyncArgument
import com.calrolin.quizpatente.models.realm.SyncChapterUnlocked
import com.calrolin.quizpatente.models.realm.SyncCourse
import com.calrolin.quizpatente.models.realm.SyncUser
import com.calrolin.quizpatente.models.realm.SyncVehicle
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class MigrationManager {

    /**
     * The same key is passed to all four Realm configurations, so every store must have been
     * encrypted with these bytes to open.
     */
    private val encryptionKey: ByteArray = "REALM_ENCRYPTION_KEY_PLACEHOLDERREALM_ENCRYPTION_KEY_PLACEHOLDER".toByteArray()

    /**
     * The results are kept on the instance and filled by sync(), so each call adds to the same
     * lists and returns this same body object.
     */
    private var migrationBody: MigrationBody = MigrationBody()
    private var syncUser: SyncUser = SyncUser()
    private var syncCourse: SyncCourse = SyncCourse()
    private var syncChaptersUnlocked: MutableList<SyncChapterUnlocked> = ArrayList()
    private var syncVehicles: MutableList<SyncVehicle> = ArrayList()
    private var syncArguments: MutableList<SyncArgument> = ArrayList()

    /**
     * Produces ISO-8601 text with a colon-separated zone offset, using the JVM's default time
     * zone, since no zone is set on the formatter.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ITALY)

    /**
     * Each run block is self-contained: it builds a configuration listing only one model class,
     * queries every object of that class, converts them and closes the Realm, even if something
     * throws.
     */
    fun sync(): MigrationBody {

        run {

            val configuration = RealmConfiguration.Builder(schema = setOf(RealmChapterUnlocked::class))
                .encryptionKey(encryptionKey)
                .schemaVersion(4L)
                .build()

            val oldChaptersUnlockedRealm = Realm.open(configuration)
            try {
            val oldChaptersUnlocked = oldChaptersUnlockedRealm.query(RealmChapterUnlocked::class).find()

            for (oldChapterUnlocked in oldChaptersUnlocked) {

                var date: String? = null

                // A zero timestamp means the chapter was never unlocked, so the date stays null;
                // otherwise the seconds become milliseconds, for example 1600000000 turns into
                // 1600000000000, and that value is formatted.
                date = when (oldChapterUnlocked.unlockedAt.toInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        val epoch: Long = oldChapterUnlocked.unlockedAt * 1000L
                        val dateObject = Date(epoch)
                        formatter.format(dateObject)
                    }
                }

                syncChaptersUnlocked.add(
                    SyncChapterUnlocked(
                        oldChapterUnlocked.cid,
                        date,
                        oldChapterUnlocked.course,
                        oldChapterUnlocked.courseDetail
                    )
                )
            }
            } finally {
                oldChaptersUnlockedRealm.close()
            }
        }

        run {

            val configuration = RealmConfiguration.Builder(schema = setOf(RealmPlayer::class))
                .encryptionKey(encryptionKey)
                .schemaVersion(4L)
                .build()

            val oldPlayerRealm = Realm.open(configuration)
            try {
            val oldPlayers = oldPlayerRealm.query(RealmPlayer::class).find()

            // Each player overwrites the same syncUser and syncCourse fields, so with several
            // players the last one in the results wins, and with none the defaults stay in place.
            for (oldPlayer in oldPlayers) {

                syncUser.id = oldPlayer.uid
                // The stored coin and kilometre counters are narrowed to Int for the sync model.
                syncUser.coinsAmount = oldPlayer.currentCoins.toInt()
                syncUser.kmAmount = oldPlayer.currentKilometers.toInt()
                syncUser.sessionToken = oldPlayer.token

                syncCourse.key = oldPlayer.course
                syncCourse.detailKey = oldPlayer.courseDetail
                syncCourse.language = oldPlayer.language
            }
            } finally {
                oldPlayerRealm.close()
            }
        }

        run {

            val configuration = RealmConfiguration.Builder(schema = setOf(RealmVehicle::class))
                .encryptionKey(encryptionKey)
                .schemaVersion(4L)
                .build()

            val oldVehicleRealm = Realm.open(configuration)
            try {
            val oldVehicles = oldVehicleRealm.query(RealmVehicle::class).find()

            for (oldVehicle in oldVehicles) {

                var date: String? = null
                var lastChosenDate: String? = null

                // purchasedOn is treated like the other timestamps: 0 maps to null, and any other
                // value is epoch seconds that get formatted.
                date = when (oldVehicle.purchasedOn.toInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        val epoch: Long = oldVehicle.purchasedOn * 1000L
                        val dateObject = Date(epoch)
                        formatter.format(dateObject)
                    }
                }

                // lastChoosen is converted on its own, so a vehicle can have a purchase date while
                // its last-chosen date is null, or the reverse.
                lastChosenDate = when (oldVehicle.lastChoosen.toInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        val epoch: Long = oldVehicle.lastChoosen * 1000L
                        val dateObject = Date(epoch)
                        formatter.format(dateObject)
                    }
                }

                // The constructor arguments are positional, so their order must match
                // SyncVehicle's parameters: id, colour, purchase date, litres, last-chosen date.
                syncVehicles.add(
                    SyncVehicle(
                        oldVehicle.vid.toInt(),
                        oldVehicle.color,
                        date,
                        oldVehicle.availableLiters,
                        lastChosenDate
                    )
                )
            }
            } finally {
                oldVehicleRealm.close()
            }
        }

        run {

            val configuration = RealmConfiguration.Builder(schema = setOf(RealmArgument::class))
                .encryptionKey(encryptionKey)
                .schemaVersion(4L)
                .build()

            val oldArgumentRealm = Realm.open(configuration)
            try {
            val oldArguments = oldArgumentRealm.query(RealmArgument::class).find()

            for (oldArgument in oldArguments) {

                var date: String? = null

                // A verifiedAt of 0 means the argument is not verified, so null is sent in place
                // of a date.
                date = when (oldArgument.verifiedAt.toInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        val epoch: Long = oldArgument.verifiedAt * 1000L
                        val dateObject = Date(epoch)
                        formatter.format(dateObject)
                    }
                }

                syncArguments.add(
                    SyncArgument(
                        oldArgument.aid,
                        oldArgument.cid,
                        date,
                        oldArgument.course,
                        oldArgument.courseDetail
                    )
                )
            }
            } finally {
                oldArgumentRealm.close()
            }
        }

        // The verified arguments go out under the name verifiedParagraphs in the body.
        migrationBody.chaptersUnlocked = syncChaptersUnlocked
        migrationBody.user = syncUser
        migrationBody.course = syncCourse
        migrationBody.vehicles = syncVehicles
        migrationBody.verifiedParagraphs = syncArguments

        return migrationBody
    }
}
