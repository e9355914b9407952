package eu.brilavel.quizpatente.models.realm

import android.widget.Button
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.vehicles.GarageActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.start

/**
 * The steps of RealmVehicle.checkLiters for callers that build its popup themselves: nothing more
 * to do when the vehicle is out of fuel, refilled or not refilled; the garage button opens the garage.
 */
val OutOfFuelNoOp: (CommonParentActivity) -> Unit = {}
val RefilledNoOp: (CommonParentActivity) -> Unit = {}
val NotRefilledNoOp: (CommonParentActivity) -> Unit = {}
val OpenGarageClick: (Button) -> Unit = { it.activity?.start(GarageActivity::class) }
