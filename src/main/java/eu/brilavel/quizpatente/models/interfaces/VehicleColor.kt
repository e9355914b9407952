/*
 * Restricts vehicle color parameters to the six VEHICLE_COLOR constants, checked by lint at
 * compile time.
 */
package eu.brilavel.quizpatente.models.interfaces

import androidx.annotation.IntDef

import kotlin.annotation.AnnotationRetention

@IntDef(
    VEHICLE_COLOR_BLACK,
    VEHICLE_COLOR_BLUE,
    VEHICLE_COLOR_GREEN,
    VEHICLE_COLOR_GREY,
    VEHICLE_COLOR_RED,
    VEHICLE_COLOR_YELLOW
)
@Retention(AnnotationRetention.SOURCE)
annotation class VehicleColor
