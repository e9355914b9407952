/*
 * Shows leaderboards in a fragment with three tabs: a global chart, a friends chart and a school
 * chart. Selecting or reselecting a tab starts an Observable request and passes its loading,
 * result or error state to the RecyclerView through applyAdapter. Each request stamps the list
 * with a timestamp tag, and callbacks from older requests are dropped. Each list row is a
 * RankingItem whose type picks its layout and binder. On an error the row keeps the request
 * itself, so tapping it retries the request.
 */
package eu.brilavel.quizpatente.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.startSchoolFinderActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.bar.Bar
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.startFacebookScheme
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.fragment.bnv.BnvIFragment
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.chart.HttpChartPerson
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import io.reactivex.Observable

/**
 * enableBarLeftBack is stored only in the arguments Bundle, which Android restores when it
 * recreates the fragment. The constructor parameter itself is not restored.
 */
class BnvRankingFragment(enableBarLeftBack: Boolean = false) : BnvIFragment() {

	/**
	 * The Bundle is created only when the flag is true, so a default instance has null arguments.
	 */
	init {
		if (enableBarLeftBack) {
			val args = Bundle()
			args.putBoolean("ENABLE_BAR_LEFT_BACK", true)
			arguments = args
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_bnv_ranking, container, false)

		val args = arguments
		// This reads the flag from arguments, not from the constructor, so it still holds after
		// the fragment is recreated.
		if (args != null && args.getBoolean("ENABLE_BAR_LEFT_BACK", false)) {
			view.findViewById<Bar>(R.id.bar).setBarSide(0, false)
		}

		// The callback can get a null layout or a detached view. In that case it returns without
		// styling. Otherwise the indicator and the selected-tab text use the gold or normal
		// colour.
		CurrentPlayerWrapper.on(this, view.findViewById<TabLayout>(R.id.tabs)) { realmPlayer, layout ->
			if (layout == null) {
				return@on
			}

			val act = layout.getActivity()
			if (act == null) {
				return@on
			}

			val selected =
				if (realmPlayer.isGoldEnabled(act))
					Colors.tablayout_color_selected_gold
				else
					Colors.tablayout_color_selected_normal

			layout.setSelectedTabIndicatorColor(selected)
			layout.setTabTextColors(Colors.grey_writes, selected)
		}

		// This is held weakly so the tab listener does not keep the activity alive.
		val weakAct = activity.asCPA()?.weak()

		view.findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
			// Reselecting a tab runs the same branch as selecting it, so tapping the current tab
			// reloads its list.
			override fun onTabReselected(tab: TabLayout.Tab?) {
				onTabSelected(tab)
			}

			override fun onTabUnselected(tab: TabLayout.Tab?) {
			}

			override fun onTabSelected(tab: TabLayout.Tab?) {
				val selectedIndex = tab?.position
				when {
					selectedIndex == null  -> {
					}
					selectedIndex == 0     -> {
						subscribeCall(
								ApiManager.chart_getGlobal(),
								headerRankingItem = GenericRankingItem(RANKING_ITEM_TYPE_GLOBALS_HEADER))
					}
					// The friends chart needs a server login. Without one, the list shows only the
					// not-logged-in row.
					selectedIndex == 1     -> {
						if (CurrentPlayerWrapper.get().isServerLogged) {
							subscribeCall(
									ApiManager.chart_getFriends(),
									headerRankingItem = GenericRankingItem(RANKING_ITEM_TYPE_FRIENDS_HEADER))
						} else {
							// Clearing the tag makes any request still running fail its timestamp
							// check. This stops it from overwriting the not-logged-in row.
							view.findViewById<RecyclerView>(R.id.recyclerview)?.setTag(R.id.bnv_ranking, null)
							applyAdapter(GenericRankingItem(RANKING_ITEM_TYPE_FRIENDS_NOTLOGGED))
						}
					}
					// With a school, the school chart loads with no header row. Without one,
					// connected users are listed under the no-school header, and the player's
					// school code is checked against the activity.
					selectedIndex == 2     -> {
						val player = CurrentPlayerWrapper.get()
						if (player.hasSchool()) {
							subscribeCall(
									ApiManager.chart_getSchool())
						} else {
							subscribeCall(
									ApiManager.user_getConnectedUsers(),
									headerRankingItem = GenericRankingItem(RANKING_ITEM_TYPE_SCHOOL_NOSCHOOL))

							weakAct?.get()?.let {
								player.checkSchoolCode(it)
							}
						}
					}
				}
			}
		})

		return view
	}

	override fun performOnBnvDisplayed() {
		// If tab 0 is already selected, select() fires onTabReselected, so showing this screen
		// always reloads the global chart.
		view?.findViewById<TabLayout>(R.id.tabs)?.getTabAt(0)?.select()
	}

	/**
	 * This puts the header first when there is one. For example, header H with others A and B
	 * gives [H, A, B]. A null header gives just [A, B].
	 */
	fun applyAdapter(headerRankingItems: RankingItem?, vararg others: RankingItem) {
		applyAdapter(
				if (headerRankingItems == null)
					others
				else
					arrayOf(headerRankingItems, *others))
	}

	/**
	 * This rebuilds the list adapter from the given rows. Each row's type maps to a layout
	 * resource, and that id then serves as the view type that picks the row's binder. Unknown
	 * types fall back to li_wip with an empty binder. If the fragment has no view, nothing
	 * happens.
	 */
	fun applyAdapter(rankingItems: Array<out RankingItem>) {
		// This is held weakly so the retry listener on error rows does not keep the fragment
		// alive.
		val weakFragment = weak()

		view
				?.findViewById<RecyclerView>(R.id.recyclerview)
				?.applyAdapter(
						rankingItems,
						pos2ViewTypeItemIndex = { index ->
							forItemAt(
									when (rankingItems[index].getRankingItemType()) {
										RANKING_ITEM_TYPE_ERROR -> R.layout.li_error
										RANKING_ITEM_TYPE_LOADING -> R.layout.li_loading
										RANKING_ITEM_TYPE_SECTION -> R.layout.li_generic_section
										RANKING_ITEM_TYPE_CHART_PERSON -> R.layout.li_ranking_chart_person
										RANKING_ITEM_TYPE_GLOBALS_HEADER -> R.layout.li_ranking_globals_header
										RANKING_ITEM_TYPE_FRIENDS_HEADER -> R.layout.li_ranking_friends_header
										RANKING_ITEM_TYPE_FRIENDS_NOTLOGGED -> R.layout.li_ranking_friends_notlogged
										RANKING_ITEM_TYPE_SCHOOL_NOSCHOOL -> R.layout.li_ranking_school_header_noschool
										RANKING_ITEM_TYPE_SCHOOL_PERSON -> R.layout.li_school_person
										else -> R.layout.li_wip
									},
									index)
						},
						viewType2VhInitBind = { index ->
							when (index) {
								// Rows bound to something other than an HttpChartPerson are left
								// untouched.
								R.layout.li_ranking_chart_person -> BindableAdapter.VhInitBind<RankingItem>(
										null,
										{ itemView, _, _, _ ->
											val chartPerson = item as? HttpChartPerson

											// The divider is hidden under the last person of a
											// section. The pro badge shows only for pro players.
											if (chartPerson != null) {
												chartPerson.loadImageInImageView(itemView.findViewById<ZoomableImageView>(R.id.chart_person_icon))
												chartPerson.loadVehicleImage(itemView.findViewById<ZoomableImageView>(R.id.chart_person_vehicle))

												itemView.findViewById<ComfortaaTextView>(R.id.chart_person_proBadge)
														.visibility =
														if (chartPerson.isProBoolean)
															View.VISIBLE
														else
															View.GONE
												itemView.findViewById<ComfortaaTextView>(R.id.chart_person_name)
														.text = chartPerson.name
												itemView.findViewById<ComfortaaTextView>(R.id.chart_person_km)
														.text = itemView.resources.getString(
														R.string.xxx_Km,
														chartPerson.km)
												itemView.findViewById<View>(R.id.chart_person_divider)
														.visibility =
														if (chartPerson.lastPersonOfSection)
															View.GONE
														else
															View.VISIBLE
											}
										})
								// Tapping the header opens the page from the Remote Config keys
								// fb_page_schemeurl and fb_page_url. The keys are read at click
								// time, not at bind time.
								R.layout.li_ranking_globals_header  -> BindableAdapter.VhInitBind(
										{ itemView, _, _, _ ->
											itemView.setOnClickListener {
												itemView.getActivity()?.let { act ->
													act.startFacebookScheme(
															FirebaseRemoteConfig.getInstance().getString("fb_page_schemeurl"),
															FirebaseRemoteConfig.getInstance().getString("fb_page_url"))
												}
											}
										})
								// Tapping the friends header asks the current player to share
								// through the hosting activity.
								R.layout.li_ranking_friends_header -> BindableAdapter.VhInitBind(
										{ itemView, _, _, _ ->
											itemView.setOnClickListener { view ->
												view.getActivity()?.let { CurrentPlayerWrapper.get().share(it) }
											}
										})
								// Tapping this row opens a popup whose two buttons both start a
								// Facebook login and restart. They differ only in the merge flag:
								// true for account_merge_ok, false for account_merge_ko.
								R.layout.li_ranking_friends_notlogged -> BindableAdapter.VhInitBind(
										{ itemView, _, _, _ ->
											itemView.setOnClickListener { view ->
												fun fbLogin(
														btn: Button,
														merge: Boolean) {
													btn.getActivity()?.asCPA()?.performFbLoginAndRestart(
															merge)
												}

												(view?.getActivity() as? CommonParentActivity)?.showPopup(
														arrayOf(R.string.account_merge_ok to { btn: Button ->
															fbLogin(
																	btn,
																	true)
														}, R.string.account_merge_ko to { btn: Button ->
															fbLogin(
																	btn,
																	false)
														}),
														title = R.string.cosa_vuoi_fare,
														message = R.string.account_merge_message)
											}
										})
								// Only the inner header layout takes the click that opens the
								// school finder, not the whole row.
								R.layout.li_ranking_school_header_noschool -> BindableAdapter.VhInitBind(
										{ itemView, _, _, _ ->
											itemView
													.findViewById<AllClickableLinearLayout>(
															R.id.li_ranking_school_header_noschool_header)
													.setOnClickListener { view ->
														view.getActivity()
																?.also { it.startSchoolFinderActivity() }
													}
										})
								// This mirrors the chart-person binder. The description shows the
								// school name, and there is no vehicle image.
								R.layout.li_school_person          -> BindableAdapter.VhInitBind(
										null,
										{ itemView, _, _, _ ->
											(item as? HttpSchoolPerson)?.let { person ->
												person.loadImageInImageView(
														itemView
																.findViewById<ZoomableImageView>(
																		R.id.school_person_icon))

												itemView.findViewById<ComfortaaTextView>(
														R.id.school_person_proBadge).also {
													it.visibility =
															if (person.isProBoolean)
																View.VISIBLE
															else
																View.GONE
												}

												itemView.findViewById<ComfortaaTextView>(
														R.id.school_person_name)
														.also {
															it.text = person.name
														}

												itemView.findViewById<ComfortaaTextView>(
														R.id.school_person_description)
														.also {
															it.text = person.schoolName
														}

												itemView.findViewById<View>(R.id.school_person_divider)
														.also {
															it.visibility =
																	if (person.lastPersonOfSection)
																		View.GONE
																	else
																		View.VISIBLE
														}
											}

										})
								R.layout.li_loading                -> BindableAdapter.VhInitBind()
								// Tapping the error row passes the same ErrorRankingItem back to
								// subscribeCall. That re-subscribes its stored call with the same
								// mapper and header. It does nothing if the fragment is gone.
								R.layout.li_error                  -> BindableAdapter.VhInitBind(
										{ itemView, _, _, _ ->
											itemView.setOnClickListener {
												(item as? ErrorRankingItem<RankingItem>)?.let { item ->
													weakFragment.get()?.subscribeCall(item)
												}
											}
										})
								// The cast assumes li_generic_section's root view is a TextView. A
								// null name leaves the text empty.
								R.layout.li_generic_section        -> (BindableAdapter.VhInitBind(
										null,
										{ itemView, _, _, _ ->
											(itemView as TextView).text = item?.name
										}))
								else                         -> BindableAdapter.VhInitBind()
							}
						})
	}

	/**
	 * This wraps the request, mapper and header into one ErrorRankingItem. The same object can
	 * then be shown on failure and retried. The default mapper passes the result array through
	 * unchanged.
	 */
	fun <ITEM : RankingItem> subscribeCall(
			call: Observable<out Array<ITEM>>,
			mapRankingItems: (Array<out ITEM>) -> Array<out RankingItem> = { it },
			headerRankingItem: RankingItem? = null) {
		subscribeCall(
				ErrorRankingItem(
						call,
						mapRankingItems,
						headerRankingItem))
	}

	fun <ITEM : RankingItem> subscribeCall(errorRankingItem: ErrorRankingItem<ITEM>) {
		val weakFragment = weak()
		// The timestamp is captured once and shared by all three callbacks of this request.
		val timestamp = System.currentTimeMillis()
		// Tags the list so that only the latest request updates it
		view?.findViewById<RecyclerView>(R.id.recyclerview)?.setTag(R.id.bnv_ranking, timestamp)
		// onSubscribe shows the header and a loading row, onNext shows the header and the mapped
		// results, and onError shows the header and the error row. Each first checks that the
		// fragment still exists and that the list's tag still equals this timestamp. For example,
		// tapping Global at 1000 and then Friends at 1200 sets the tag to 1200. When the Global
		// results arrive, they fail the check and are discarded.
		errorRankingItem
				.call
				.subscribeFull(
						onNext = { result ->
							weakFragment
									.get()
									?.takeIf {
										it.view?.findViewById<RecyclerView>(R.id.recyclerview)
												?.getTag(R.id.bnv_ranking) == timestamp
									}
									?.applyAdapter(
											errorRankingItem.headerRankingItem,
											*errorRankingItem
													.mapRankingItems
													.invoke(result))
						},
						onError = {
							weakFragment
									.get()
									?.takeIf {
										it.view?.findViewById<RecyclerView>(R.id.recyclerview)
												?.getTag(R.id.bnv_ranking) == timestamp
									}
									?.applyAdapter(
											errorRankingItem.headerRankingItem,
											errorRankingItem)
						},
						onSubscribe = {
							weakFragment
									.get()
									?.takeIf {
										it.view?.findViewById<RecyclerView>(R.id.recyclerview)
												?.getTag(R.id.bnv_ranking) == timestamp
									}
									?.applyAdapter(
											errorRankingItem.headerRankingItem,
											LoadingRankingItem)
						})
	}

	/**
	 * The type value picks the row's layout in applyAdapter. The name is displayed only by section
	 * rows.
	 */
	interface RankingItem {
		val name: String?

		fun getRankingItemType(): Int
	}

	/**
	 * This is a plain row carrying only its type and an optional name. Headers, the not-logged-in
	 * row and the no-school row all use it.
	 */
	open class GenericRankingItem(private val rankingItemType: Int, override val name: String? = null) : RankingItem {
		override fun getRankingItemType() = rankingItemType
	}

	/**
	 * A single shared instance is used for every loading row.
	 */
	object LoadingRankingItem : GenericRankingItem(RANKING_ITEM_TYPE_LOADING)

	/**
	 * As a data class, two error rows are equal when their call, mapper and header are equal. Its
	 * name is always null.
	 */
	data class ErrorRankingItem<ITEM : RankingItem>(
			val call: Observable<out Array<ITEM>>,
			val mapRankingItems: (Array<out ITEM>) -> Array<out RankingItem>,
			val headerRankingItem: RankingItem?) : GenericRankingItem(RANKING_ITEM_TYPE_ERROR)
}
