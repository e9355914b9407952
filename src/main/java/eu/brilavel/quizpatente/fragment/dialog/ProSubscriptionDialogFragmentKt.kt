/*
 * Lets any Activity open the subscription dialog, storing the chooser under the key that the
 * fragment reads back in onCreateView.
 */
@file:JvmName("ProSubscriptionDialogFragmentKt")

package eu.brilavel.quizpatente.fragment.dialog

import android.app.Activity

import eu.brilavel.quizpatente.models.http.store.HttpStoreItemSubscriptionChooser

import org.jetbrains.anko.bundleOf

fun Activity.showProSubscriptionDialogFragment(chooser: HttpStoreItemSubscriptionChooser) {
    try {
        val dialog = ProSubscriptionDialogFragment()
        dialog.arguments = bundleOf(Pair("HttpStoreItemSubscriptionChooser", chooser))
        // If show throws IllegalStateException, the exception is swallowed and no dialog appears.
        dialog.show(fragmentManager, "ProSubscriptionDialogFragment")
    } catch (e: IllegalStateException) {}
}
