package com.calrolin.quizpatente.utils

import com.google.android.gms.maps.model.LatLng

/* Costanti app */
object Constants {
    // Coordinate predefinite (Roma)
    val INITIAL_POSITION = LatLng(41.9028, 12.4964)
}
