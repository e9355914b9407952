/*
 * Holds one vehicle's stats and fuel state as decoded from JSON with Moshi, so it can be passed
 * between Android components as a Parcelable and turned into a RealmVehicle for a given player.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order, because
 * a Parcel carries values by position and not by name. The nullable lastUpdate and
 * classificationType are turned into 0 whenever they are written to a Parcel or to Realm.
 */
package eu.brilavel.quizpatente.models.http.vehicle

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import eu.brilavel.quizpatente.extensions.as1or0
import eu.brilavel.quizpatente.extensions.asBool
import eu.brilavel.quizpatente.models.http.IHttpModel
import eu.brilavel.quizpatente.models.interfaces.IVehicle
import eu.brilavel.quizpatente.models.realm.RealmVehicle
import io.realm.Realm

const val VEHICLE_CLASSIFICATION_TYPE_MAX_KNOWN = 1

data class HttpVehicle(
        @Json(name = "id") override var id : String,
        @Json(name = "icon") override var icon: String,
        @Json(name = "name") override var name : String,
        @Json(name = "kmperLiter") override var kmperLiter : Int,
        @Json(name = "tankCapacity") override var tankCapacity : Int,
        @Json(name = "kmtoUnlock") override var kmtoUnlock : Int,
        @Json(name = "booster") override var booster : Int,
        @Json(name = "velocity") override var velocity : Int,
        @Json(name = "cost") override var cost : Int,
        @Json(name = "availableUntil") override var availableUntil : Long,
        @Json(name = "color") override var color: Int,
        @Json(name = "availableLiters") override var availableLiters : Int = tankCapacity,
        @Json(name = "deltaAvailableLiters") override var deltaAvailableLiters : Int = 0,
        @Json(name = "lastUpdate") val lastUpdate: Long? = 0,
        @Json(name = "inGarage") var inGarage : Boolean = false,
        @Json(name = "purchasedOn") var purchasedOn : Long = 0L,
        @Json(name = "lastChoosen") override var lastChoosen : Long = 0L,
        @Json(name = "lastSync") var lastSync : Long = 0L,
        @field:Json(name = "type") var classificationType : Int? = 0) : IVehicle, Parcelable, IHttpModel<RealmVehicle, HttpVehicle> {

    /**
     * Reads values in exactly the order writeToParcel writes them. The !! on the three strings
     * throws if the parcel holds null in those slots. A null lastUpdate or classificationType
     * comes back as 0, because it was written that way.
     */
    constructor(parcelIn: Parcel) : this(
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readString()!!,
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readLong(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readInt(),
            parcelIn.readLong(),
            parcelIn.readInt().asBool,
            parcelIn.readLong(),
            parcelIn.readLong(),
            parcelIn.readLong(),
            parcelIn.readInt())


    /**
     * Creates a new Realm record tied to playerId and this id, copying each stat and turning nulls
     * into 0.
     */
    override fun toNewRealmItem(realm: Realm, playerId: Long): RealmVehicle {
        // Keep the stored fuel within 0..tankCapacity
        val normalizedAvailableLiters = Math.max(0, Math.min(tankCapacity, availableLiters))
        // For example, with tankCapacity 40, availableLiters 55 becomes min(40, 55) = 40, and -5
        // becomes max(0, -5) = 0.
        val retValue =
                RealmVehicle.new(
                        realm,
                        playerId,
                        id,
                        name = name,
                        icon = icon,
                        kmperLiter = kmperLiter,
                        tankCapacity = tankCapacity,
                        kmtoUnlock = kmtoUnlock,
                        booster = booster,
                        velocity = velocity,
                        color = color,
                        availableLiters = normalizedAvailableLiters,
                        deltaAvailableLiters = deltaAvailableLiters,
                        cost = cost,
                        availableUntil = availableUntil,
                        lastUpdate = lastUpdate ?: 0L,
                        lastChoosen = lastChoosen,
                        purchasedOn = purchasedOn,
                        lastSync = lastSync,
                        classificationType = classificationType ?: 0)
        return retValue
    }

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeInt(kmperLiter)
        parcel.writeInt(tankCapacity)
        parcel.writeInt(kmtoUnlock)
        parcel.writeInt(booster)
        parcel.writeInt(velocity)
        parcel.writeInt(cost)
        parcel.writeLong(availableUntil)
        parcel.writeInt(color)
        parcel.writeInt(availableLiters)
        parcel.writeInt(deltaAvailableLiters)
        parcel.writeLong(lastUpdate ?: 0L)
        // Parcel has no boolean write in this code, so inGarage goes through as1or0 as an Int and
        // is read back with asBool.
        parcel.writeInt(inGarage.as1or0)
        parcel.writeLong(purchasedOn)
        parcel.writeLong(lastChoosen)
        parcel.writeLong(lastSync)
        parcel.writeInt(classificationType ?: 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it is exposed as the static field that Android looks
     * up to rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<HttpVehicle> {
        override fun createFromParcel(parcel: Parcel): HttpVehicle {
            return HttpVehicle(parcel)
        }

        /**
         * Returns empty slots for the platform to fill in when it unparcels an array.
         */
        override fun newArray(size: Int): Array<HttpVehicle?> {
            return arrayOfNulls(size)
        }
    }
}
