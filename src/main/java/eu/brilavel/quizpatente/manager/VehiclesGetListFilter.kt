/*
 * Post-processes a vehicle-list response, returning an empty array when it has no data. For each
 * vehicle it looks up a matching garage entry in the default Realm. Garage vehicles get inGarage
 * set and their stored color, and the others get a random color. The result keeps only garage
 * vehicles and those whose classificationType is at most 1.
 */
package eu.brilavel.quizpatente.manager

import eu.brilavel.quizpatente.models.http.ResponseDataAbstract
import eu.brilavel.quizpatente.models.http.vehicle.HttpVehicle
import eu.brilavel.quizpatente.models.interfaces.vehicleRandomColor
import eu.brilavel.quizpatente.models.realm.RealmVehicle

import io.realm.Realm

@Suppress("ClassName")
internal object VehiclesGetListFilter : (ResponseDataAbstract<Array<HttpVehicle>>) -> Array<HttpVehicle> {
    // sets color and garage flag on every vehicle in place; the vehicles kept by the filter below are returned
    override fun invoke(it: ResponseDataAbstract<Array<HttpVehicle>>): Array<HttpVehicle> = it.data?.run {
        // The Realm is closed by use when the mapping ends, so every garage lookup must finish
        // inside this block.
        Realm.getDefaultInstance().use { realm ->
            this.mapNotNull { data: HttpVehicle ->
                data.apply {
                    val garageVehicle = RealmVehicle.checkGarage(realm, id)
                    // inGarage is only ever set to true here. A vehicle with no garage entry keeps
                    // the value it arrived with.
                    color = if (garageVehicle != null) {
                        inGarage = true
                        garageVehicle.color
                    } else {
                        vehicleRandomColor()
                    }

                }.takeIf { it.inGarage || it.classificationType?:1 <= 1 }
            }.toTypedArray()
        }
    } ?: emptyArray()
}
