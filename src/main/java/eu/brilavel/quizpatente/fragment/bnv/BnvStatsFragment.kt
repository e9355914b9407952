/*
 * Shows the player's statistics as a RecyclerView whose first row is a header (progress, card
 * results, charts) followed by one row per quiz in a Stats object. A new Stats is created on every
 * call to performOnBnvDisplayed, and its init and bind lambdas are chosen by layout id. The three
 * pro-only charts are loaded only for pro players; for everyone else, a label in their place opens
 * an upgrade popup. Deleting a quiz with a long press rebuilds the whole list, while a player
 * change only refreshes the header.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import comfortaa.ComfortaaTextView
import comfortaa.typefaceFromRes
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.quiz.ministeriali.startQuizMinCorrectionActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.getAsDate
import eu.brilavel.quizpatente.extensions.timizeSeconds
import eu.brilavel.quizpatente.extensions.transaction
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.local.Stats
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.models.realm.RealmQuizDetails
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Only the layout is created in onCreateView; the list is filled later, when performOnBnvDisplayed
 * is called.
 */
class BnvStatsFragment: BnvIFragment(){
	/**
	 * Besides inflating the layout, this registers a callback with CurrentPlayerWrapper, passing
	 * this fragment twice; the callback gets the fragment back as a nullable reference.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		val viewToReturn = inflater.inflate(R.layout.fragment_bnv_stats, container, false)
		
		// Only adapter position 0, the header, is refreshed, because it is the only row that reads
		// player data (background, icon, pro state). Quiz rows are left as they are.
		CurrentPlayerWrapper.on(this, this) { _, fragmentRef ->
			// Check if the fragment is still attached
			if (fragmentRef?.isAdded == true)
			{
				// Refresh the header row
				fragmentRef.view
					?.findViewById<RecyclerView>(R.id.stats_recyclerview)
					?.let { rv ->
						rv.post {
							// Posting defers the notification until after any layout pass in
							// progress, when RecyclerView accepts adapter changes.
							rv.adapter?.notifyItemChanged(0)
						}
					}
			}
		}
		
		// At this point the RecyclerView has no adapter yet.
		return viewToReturn
	}
	/**
	 * Builds a fresh Stats and a new adapter each time it runs, including after a quiz is deleted
	 * (see the long-press handler). It dereferences view with !!, so it must only run once
	 * onCreateView has produced a view.
	 */
	override fun performOnBnvDisplayed()
	{
		System.gc()
		System.gc()
		
		// The delete button's lambda goes through this reference; if get() returns null, the list
		// is not rebuilt after a deletion.
		val fragment = this.weak()
		
		// Shared by headerBind and quizBind: its percentage and chart loaders feed the header, and
		// its quizs list is the adapter's data.
		val stats	= Stats()
		
		//	Header stuff
		val headerInit	= { _: BindableAdapter.VH<RealmQuizDetails>, itemView: View, _: Int, _: LayoutInflater, _: ViewGroup ->
			//	Charts stuff
			sequenceOf(
				itemView.findViewById<BarChart>(R.id.chart_andamento_errori),
				itemView.findViewById<LineChart>(R.id.chart_media_ponderata_errori),
				itemView.findViewById<PieChart>(R.id.chart_errors_by_chapter),
				itemView.findViewById<BarChart>(R.id.chart_combined)
			).forEach { chart -> //	Put the style I wanna see
				chart.setNoDataTextColor(Colors.coins)
				// The no-data styling is applied to all four charts, including pro charts that may
				// stay hidden or never get data.
				chart.setNoDataTextTypeface(typefaceFromRes(itemView.context, R.font.comfortaa))
				// The string is read from the item's context, so it follows the current locale and
				// resources.
				chart.setNoDataText(itemView.context.getString(R.string.no_chart_data))
			}
			
			//	Set OnClickListener for the need pro labels
			sequenceOf(
				itemView.findViewById<ComfortaaTextView>(R.id.chart_need_pro_media_ponderata_errori),
				itemView.findViewById<ComfortaaTextView>(R.id.chart_need_pro_errors_by_chapter),
				itemView.findViewById<ComfortaaTextView>(R.id.chart_need_pro_combined)
			).forEach { need_more_zozzis -> //	Assign and handle click
				need_more_zozzis.setOnClickListener {
					// Pro status is checked when the label is clicked, not when it is set up. A
					// pro player clicking the label gets no popup.
					if (!CurrentPlayerWrapper.get().isProBoolean)
					{
						// Show upgrade to pro popup
						(it?.activity as? CommonParentActivity)?.let { activity ->
							activity.showPopup(
								arrayOf(
									activity.getString(R.string.passa_a_pro)
										   to { btn: Button -> (btn.activity as? CommonParentActivity)?.let { RealmPurchase.proposeQuizPatenteProPurchase(it) } }
								),
								CurrentPlayerWrapper.formatWithName(activity, R.string.xxx_abilita_pro),
								activity.getString(R.string.abilita_pro_message),
								activity.getString(R.string.non_ora),
								bkgColorInt = Colors.orange
							)
						}
					}
				}
			}
			
			//	Initialize it
			val chart_andamento_errori = itemView.findViewById<BarChart>(R.id.chart_andamento_errori)
			Stats.initAndamentoErrori(chart_andamento_errori)
			val chart_media_ponderata_errori = itemView.findViewById<LineChart>(R.id.chart_media_ponderata_errori)
			Stats.initMediaPonderataErrori(chart_media_ponderata_errori)
			val chart_errors_by_chapter = itemView.findViewById<PieChart>(R.id.chart_errors_by_chapter)
			Stats.initErrorsByChapter(chart_errors_by_chapter)
			val chart_combined = itemView.findViewById<BarChart>(R.id.chart_combined)
			Stats.initCombined(chart_combined)
		}
		
		//	Header initialized, let's bind
		val headerBind	= { _: BindableAdapter.VH<RealmQuizDetails>, it: View, _: Int, _: Int?, _: List<Any> ->
			//	Set background color and user icon
			val player = CurrentPlayerWrapper.get()
			
			it.findViewById<ConstraintLayout>(R.id.stats_header_background).setBackgroundResource(player.toGoldOrGenderColorRes(it.context))
			player.loadImageInImageView(it.findViewById<ImageView>(R.id.stats_user_icon))
			//	Progression
			it.findViewById<ProgressBar>(R.id.stats_progress).progress = (stats.percentage*100)
			it.findViewById<ComfortaaTextView>(R.id.stats_progress_percent).text = it.resources.getString(R.string.xxxpercent, stats.percentage)
			
			//	Explain the percentage on click
			val infoListener = View.OnClickListener {
				(activity as? CommonParentActivity)?.let { parentActivity ->
					parentActivity.showPopup(
						arrayOf(),
						parentActivity.getString(R.string.informazioni),
						parentActivity.getString(R.string.stats_percentage_description),
						parentActivity.getString(R.string.chiudi)
					)
				}
			}
			it.findViewById<ComfortaaTextView>(R.id.stats_progress_percent).setOnClickListener(infoListener)
			it.findViewById<ComfortaaTextView>(R.id.stats_progress_info).setOnClickListener(infoListener)
			
			//	Statistiche
			stats.loadCardResult(
				it.findViewById<ComfortaaTextView>(R.id.stats_card_corrette),
				it.findViewById<ComfortaaTextView>(R.id.stats_card_sbagliate)
			)
			
			val pro = player.isProBoolean
			
			//	Ask stats to load charts
			stats.loadAndamentoErrori(it.findViewById<BarChart>(R.id.chart_andamento_errori))
			if (pro)
			{
				// For a pro player, each of the three pro charts has its label hidden, the chart
				// shown and its data loaded.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_media_ponderata_errori).visibility = View.GONE
				it.findViewById<LineChart>(R.id.chart_media_ponderata_errori).visibility = View.VISIBLE
				stats.loadMediaPonderataErrori(it.findViewById<LineChart>(R.id.chart_media_ponderata_errori))
				
				// Same pattern for the errors-by-chapter pie chart.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_errors_by_chapter).visibility = View.GONE
				it.findViewById<PieChart>(R.id.chart_errors_by_chapter).visibility = View.VISIBLE
				stats.loadErrorsByChapter(it.findViewById<PieChart>(R.id.chart_errors_by_chapter))
				
				// Same pattern for the combined bar chart.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_combined).visibility = View.GONE
				it.findViewById<BarChart>(R.id.chart_combined).visibility = View.VISIBLE
				stats.loadCombined(it.findViewById<BarChart>(R.id.chart_combined))
			}
			else
			{
				// Both branches set visibility explicitly because the header is bound again when
				// notifyItemChanged(0) fires, and it may still be in the other pro state. These
				// charts are not loaded for non-pro players.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_media_ponderata_errori).visibility = View.VISIBLE
				it.findViewById<LineChart>(R.id.chart_media_ponderata_errori).visibility = View.GONE
				
				// The errors-by-chapter chart stays hidden and its label is shown.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_errors_by_chapter).visibility = View.VISIBLE
				it.findViewById<PieChart>(R.id.chart_errors_by_chapter).visibility = View.GONE
				
				// The combined chart stays hidden and its label is shown; chart_andamento_errori
				// was loaded above for every player.
				it.findViewById<ComfortaaTextView>(R.id.chart_need_pro_combined).visibility = View.VISIBLE
				it.findViewById<BarChart>(R.id.chart_combined).visibility = View.GONE
			}
			
			Unit
		}
		
		// Define the item init
		val quizInit = { holder: BindableAdapter.VH<RealmQuizDetails>, itemView: View, _: Int, _: LayoutInflater, _: ViewGroup ->
			itemView.setOnClickListener { view -> holder.item?.takeIf { it.shouldDisplayCorrectionInQuizMinCorrection() }?.let { entry -> view.activity?.let { it.startQuizMinCorrectionActivity(entry, false) } } }
		}
		
		//	Item quiz result
		val quizBind = { holder: BindableAdapter.VH<RealmQuizDetails>, it: View, _: Int, position: Int?, _: List<Any> ->
			holder.item?.let { quiz ->
				//	Header row
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_datetime).text	= SimpleDateFormat("dd MMMM kk:mm", Locale.getDefault()).format((quiz.date * 1000).getAsDate())
				// setText takes the resource id from getQuizTypeStringRes, so the label is
				// resolved against the view's resources.
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_type).setText(quiz.getQuizTypeStringRes())
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_duration).text	= quiz.elapsedTime.timizeSeconds()
				
				//	Second row
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_correct).text = it.findViewById<ComfortaaTextView>(R.id.stats_quiz_correct).resources.getQuantityString(R.plurals.x_correct, quiz.correctCount(), quiz.correctCount())
				// Only the correct-count text is coloured, using the quiz's own colour.
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_correct).setTextColor(quiz.toColorInt())
				// quiz.km is formatted through the xxx_Km string resource.
				it.findViewById<ComfortaaTextView>(R.id.stats_quiz_km).text	= it.findViewById<ComfortaaTextView>(R.id.stats_quiz_km).resources.getString(R.string.xxx_Km, quiz.km)
				
				//Divider row
				it.findViewById<View>(R.id.stats_quiz_divider).visibility = if (position == stats.quizs.size - 1) View.INVISIBLE else View.VISIBLE
				
				//	Long click
				it.setOnLongClickListener{ view ->
					
					(view?.activity as? CommonParentActivity)?.let { activity ->
						activity.showPopup(
							arrayOf(
								R.string.elimina
								   to { _: Button ->
									quiz.transaction { quiz.deleteFromRealm() }
									fragment.get()?.performOnBnvDisplayed()
								}
							),
							R.string.elimina_quiz,
							R.string.sicuro_elimina_quiz,
							R.string.cancel,
							bkgColorInt = Colors.orange
						)
					}
					
					// Returning true consumes the long press, so the row's click listener from
					// quizInit does not also fire.
					true
				}
			}
			
			Unit
		}
		
		// Setup recyclerview components
		view!!.findViewById<RecyclerView>(R.id.stats_recyclerview)?.apply {
			// The 1 sits next to stats.quizs, and the type lambda maps adapter position 0 to the
			// header with no item. Any other position p maps to the quiz layout with item p-1; for
			// example, position 3 binds stats.quizs[2].
			applyAdapter(
				stats.quizs,
				1,
				{ if (it != 0) R.layout.li_stats_quiz.forItemAt(it-1) else R.layout.li_stats_header.forNoItem() },
				{ typeBind ->
					when (typeBind)
					{
						// View types are layout ids, so the header layout pairs headerInit, which
						// styles the charts and sets up the click listeners, with headerBind,
						// which fills in the data.
						R.layout.li_stats_header	-> BindableAdapter.VhInitBind(headerInit, headerBind)
						// Quiz rows get a click that opens the quiz correction when the item
						// allows it, and a bind that fills in the text and the long-press delete.
						// Any other type gets a VhInitBind built with no arguments.
						R.layout.li_stats_quiz		-> BindableAdapter.VhInitBind(quizInit, quizBind)
						else						-> BindableAdapter.VhInitBind()
					}
				}
			)
		}
	}
}
