// Stand-in for androidx.navigation's NavController: follows the graph's actions inside its NavHostFragment.
package androidx.navigation

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.fragment.NavHostFragment

class NavController internal constructor(private val host: NavHostFragment) {
    /** destination id -> fragment class name */
    internal val destinations = HashMap<Int, String>()
    /** action id -> destination id */
    internal val actions = HashMap<Int, Int>()

    /** resId is an action of the graph, or a destination id. */
    @JvmOverloads
    fun navigate(@IdRes resId: Int, args: Bundle? = null) {
        host.show(actions[resId] ?: resId, args, true)
    }
}
