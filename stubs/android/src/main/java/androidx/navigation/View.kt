// Stand-in for androidx.navigation's View.findNavController(): the controller of the NavHostFragment around the view.
@file:JvmName("ViewKt")
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController {
    var v: Any? = this
    while (v is View) {
        (v.tag as? NavController)?.let { return it }
        v = v.parent
    }
    throw IllegalStateException("View $this does not have a NavController set")
}
