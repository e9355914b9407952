// Stand-in for androidx.navigation's NavHostFragment: reads app:navGraph, shows the start destination, swaps on navigate.
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import org.xmlpull.v1.XmlPullParser

open class NavHostFragment : Fragment() {
    private var graphId = 0
    private var defaultNavHost = false
    private var startDestination = 0
    val navController = NavController(this)

    /** app:navGraph and app:defaultNavHost of the FragmentContainerView (found by name, whatever the namespace). */
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        graphId = attrs.resource("navGraph")
        defaultNavHost = attrs.index("defaultNavHost")?.let { attrs.getAttributeBooleanValue(it, false) } ?: false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the system back button pops this host's own back stack first
        if (defaultNavHost) parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
    }

    /**
     * The library hosts a FragmentContainerView that stores the controller under its own view tag.
     * Here the plain view tag holds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).also { it.id = id; it.tag = navController }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (graphId == 0) return
        readGraph()
        if (childFragmentManager.findFragmentById(id) == null) show(startDestination, null, false)
    }

    /** <navigation app:startDestination> with <fragment android:id android:name> holding <action android:id app:destination>. */
    private fun readGraph() {
        val parser = resources.getXml(graphId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // Actions from every fragment go into one map, and nested navigation elements are not
            // kept as separate graphs. The library scopes actions to the current destination and
            // its graphs.
            when (parser.name) {
                "navigation" -> if (startDestination == 0) startDestination = parser.resource("startDestination")
                "fragment" -> navController.destinations[parser.resource("id")] = parser.getAttributeValue(parser.index("name")!!)
                "action" -> navController.actions[parser.resource("id")] = parser.resource("destination")
            }
        }
        parser.close()
    }

    private fun AttributeSet.index(name: String) = (0 until attributeCount).firstOrNull { getAttributeName(it) == name }

    private fun AttributeSet.resource(name: String) = index(name)?.let { getAttributeResourceValue(it, 0) } ?: 0

    internal fun show(destinationId: Int, args: Bundle?, addToBackStack: Boolean) {
        val className = navController.destinations[destinationId]
            ?: throw IllegalArgumentException("Navigation destination $destinationId is unknown to this NavController")
        val fragment = childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, className)
        fragment.arguments = args
        val transaction = childFragmentManager.beginTransaction().replace(id, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }
}
