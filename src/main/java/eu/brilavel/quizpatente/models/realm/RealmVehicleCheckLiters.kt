package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.vehicles.GarageActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.start

/**
 * The steps of RealmVehicle.checkLiters for callers that build its popup themselves: nothing more
 * to do when the vehicle is out of fuel (2), refilled (3) or not refilled (4); the garage button (6).
 */
val RealmVehicleCheckLiters2: (CommonParentActivity) -> Unit = {}
val RealmVehicleCheckLiters3: (CommonParentActivity) -> Unit = {}
val RealmVehicleCheckLiters4: (CommonParentActivity) -> Unit = {}
val RealmVehicleCheckLiters6: (Button) -> Unit = { it.activity?.start(GarageActivity::class) }

val checkLiters2 = RealmVehicleCheckLiters2
val checkLiters3 = RealmVehicleCheckLiters3
val checkLiters4 = RealmVehicleCheckLiters4
val checkLiters6 = RealmVehicleCheckLiters6
