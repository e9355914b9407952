/*
 * Lets any View open StoreActivity through the start extension.
 */
@file:JvmName("StoreActivityKt")

package eu.brilavel.quizpatente.activity.store

import android.view.View
import eu.brilavel.quizpatente.extensions.start

fun View.startStoreActivity(){
    start(StoreActivity::class)
}
