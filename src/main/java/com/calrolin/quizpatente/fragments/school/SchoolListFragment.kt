/*
 * Shows stored school search results as a list and opens a school's detail screen when one is
 * tapped. onViewCreated loads SchoolResearchResponse items through SchoolResearchResponseManager
 * and fills a RecyclerView through SchoolAdapter. It then switches between the shimmer, the empty
 * message and the list. The fragment registers itself as the adapter's click listener. A tapped
 * school is logged to analytics and opens a detail fragment chosen by the isTrial argument, which
 * newInstance puts into the arguments and onViewCreated reads back.
 */
package com.calrolin.quizpatente.fragments.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.adapters.SchoolAdapter
import com.calrolin.quizpatente.databinding.FragmentSchoolListBinding
import com.calrolin.quizpatente.models.school.SchoolResearchResponse
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.AnalyticsManager
import com.calrolin.quizpatente.utils.managers.SchoolResearchResponseManager

class SchoolListFragment : Fragment(), SchoolAdapter.OnItemClickListener {
    private lateinit var binding: FragmentSchoolListBinding
    private lateinit var titleText: TextView
    private lateinit var customMessage: CustomMessageView
    /**
     * Null and empty are kept apart: an empty list leads to the noSchool message, while null
     * leaves that view untouched.
     */
    private var schoolResearchResponses: ArrayList<SchoolResearchResponse>? = null
    private var isTrial: Boolean? = null
    private lateinit var analyticsManager: AnalyticsManager

    companion object {
        fun newInstance(isTrial: Boolean?): SchoolListFragment {
            val fragment = SchoolListFragment()
            val bundle = Bundle()

            isTrial?.let {
                bundle.putBoolean("isTrial", it)
            }

            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSchoolListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.logEvent("school_search__tab_list")

        schoolResearchResponses = SchoolResearchResponseManager().loadSchoolResearchResponse(requireContext())

        // There are three outcomes here. A non-empty list shows the shimmer, but setSchoolList
        // hides it again and shows the list. An empty list shows noSchool. Null hides the shimmer
        // and leaves noSchool at its layout default.
        if (schoolResearchResponses != null && schoolResearchResponses!!.isNotEmpty()) {
            binding.layoutShimmer.visibility = View.VISIBLE
            setSchoolList(schoolResearchResponses!!)
        } else {
            binding.layoutShimmer.visibility = View.GONE
            // An empty (but loaded) result shows the "no school" message
            if (schoolResearchResponses != null) {
                binding.noSchool.visibility = View.VISIBLE
            }
        }

        // Bundle.getBoolean returns false for a missing key, so whenever arguments exist this
        // check passes and isTrial becomes false rather than staying null.
        if (arguments?.getBoolean("isTrial") != null) {
            isTrial = arguments?.getBoolean("isTrial")
        }

        // The title view belongs to the host activity, so the !! throws if the activity has no
        // view with that id.
        titleText = activity?.findViewById<TextView>(R.id.titleText)!!
        titleText.text = "Autoscuola"

        customMessage = CustomMessageView(requireActivity())
    }
    private fun setSchoolList(schoolResearchResponses: ArrayList<SchoolResearchResponse>) {
        binding.schoolRV.layoutManager = LinearLayoutManager(requireContext())
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException
        // here.
        val schoolAdapter = SchoolAdapter(schoolResearchResponses, activity as HomeActivity, false)
        schoolAdapter.setOnItemClickListener(this@SchoolListFragment)
        binding.schoolRV.adapter = schoolAdapter

        binding.layoutShimmer.visibility = View.GONE
        binding.noSchool.visibility = View.GONE
        binding.schoolRV.visibility = View.VISIBLE
    }

    override fun onItemClickListener(school: SchoolResearchResponse) {
        // No transaction is started once state is saved or the fragment is detached; a click in
        // that window is dropped, along with its analytics event.
        if (isAdded && !isStateSaved && context != null) {
            analyticsManager.logEvent(
                "school_search__open_details",
                mapOf(
                    "id" to school.id,
                    "source" to "list"
                )
            )
            val bundle = Bundle().apply {
                putInt("schoolId", school.id)
            }
            // Only the trial path adds isTrial to the bundle, so SchoolDetailFragment receives
            // just schoolId.
            if (isTrial == true) {
                bundle.putBoolean("isTrial", isTrial!!)
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailNoNavBarFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in, R.anim.fade_out, true
                )
            } else {
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolDetailFragment(),
                    R.id.fragmentContainerView,
                    bundle,
                    R.anim.fade_in, R.anim.fade_out, true
                )
            }
        }
    }
}
