/*
 * Shows the school tab as one RecyclerView whose rows depend on the current player. A player with
 * a school gets the school state as a header followed by its events. A player without one gets a
 * no-school header followed by the connected users returned by the API. Each request goes through
 * subscribeFull in three phases: a loading row on subscribe, the data on success, or an error row
 * on failure. The error row keeps the Observable so a tap can repeat the request. Async callbacks
 * reach the fragment only through a weak reference, so a destroyed fragment simply receives no
 * updates.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.school.chat.startChatActivity
import eu.brilavel.quizpatente.activity.school.startSchoolFinderActivity
import eu.brilavel.quizpatente.activity.school.ticket.startTicketActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.bar.Bar
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.toViewVisibility
import eu.brilavel.quizpatente.extensions.goneFor
import eu.brilavel.quizpatente.extensions.launchDialer
import eu.brilavel.quizpatente.extensions.resString
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.school.HttpSchoolEvent
import eu.brilavel.quizpatente.models.http.school.HttpSchoolPerson
import eu.brilavel.quizpatente.models.http.school.HttpSchoolState
import eu.brilavel.quizpatente.models.interfaces.displaySchoolImage
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.AllClickableLinearLayout
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import io.reactivex.Observable
import java.util.Calendar
import java.util.Locale

/**
 * Row type codes read by applyAdapter to choose a layout. The negative codes mark the temporary
 * loading and error rows.
 */
const val SCHOOL_ITEM_TYPE_ERROR = -2
const val SCHOOL_ITEM_TYPE_LOADING = -1
const val SCHOOL_ITEM_TYPE_SCHOOL_HEADER_NOSCHOOL = 1
const val SCHOOL_ITEM_TYPE_SCHOOL_PERSON = 2
const val SCHOOL_ITEM_TYPE_SCHOOL_HEADER = 3
const val SCHOOL_ITEM_TYPE_SCHOOL_EVENT = 4

class BnvSchoolFragment : BnvIFragment() {
	
	/**
	 * Makes sure the CurrentPlayerWrapper observer is registered only once for this instance.
	 * Later displays reload directly from the current player.
	 */
	private var subscribedToPlayer = false
	
	/**
	 * Only inflates the layout; the list is filled when performOnBnvDisplayed runs.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_bnv_school, container, false)
		
		return view
	}
	
	override fun performOnBnvDisplayed() {
		// Takes the fragment as a parameter instead of using this, so the player observer can pass
		// in the instance it resolved from the weak reference.
		fun loadView(realmPlayer: RealmPlayer, fragment: BnvSchoolFragment) {
			if(realmPlayer.hasSchool()) {
				// Ha la scuola
				fragment.view?.findViewById<Bar>(R.id.bnv_school_bar)?.setBarSide(-1, true)
				
				// carica lo stato della scuola
				fragment.subscribeStateCall(ErrorSchoolStateItem(ApiManager.school_schoolState()))
				
			} else {
				// Non ha la scuola
				fragment.view?.findViewById<Bar>(R.id.bnv_school_bar)?.setBarSide(5, true)
				
				// Without a school, the ranking call fills the list under the no-school header,
				// keeping the server items unmapped.
				fragment.subscribeRankingCall(ApiManager.user_getConnectedUsers(), headerSchoolItem = GenericSchoolItem(SCHOOL_ITEM_TYPE_SCHOOL_HEADER_NOSCHOOL))
				
				// Verifica del codice scuola
				(fragment.activity as? CommonParentActivity)?.let { realmPlayer.checkSchoolCode(it) }
			}
		}
		
		if(!subscribedToPlayer) {
			subscribedToPlayer = true
			
			// Carica la view quando il player cambia
			val weakFragment = weak()
			// Runs on every player change, so gaining or leaving a school switches the list
			// between the two layouts.
			CurrentPlayerWrapper.on(this@BnvSchoolFragment) { realmPlayer ->
				weakFragment.get()?.let {
					loadView(realmPlayer, it)
				}
			}
			
		} else {
			// Later displays rebuild from the current player, which starts the network request
			// again.
			loadView(CurrentPlayerWrapper.get(), this)
		}
	}
	
	/**
	 * The header always comes first, followed by the other rows in the given order.
	 */
	fun applyAdapter(headerSchoolItems: SchoolItem, vararg others: SchoolItem) {
		applyAdapter(arrayOf(headerSchoolItems, *others))
	}
	
	/**
	 * Each call hands a new item array to recycler.applyAdapter. Loading, result and error states
	 * therefore replace one another rather than being appended. If the view is gone, nothing
	 * happens.
	 */
	fun applyAdapter(rankingItems: Array<SchoolItem>) {
		val weakFragment = weak()
		
		view?.findViewById<RecyclerView>(R.id.recyclerview)?.let { recycler ->
			recycler.applyAdapter(rankingItems,
			                      pos2ViewTypeItemIndex = { position ->
				                      // tipi: -2 errore, -1 caricamento, 1 nessuna scuola, 2 persona, 3 header scuola, 4 evento
				                      forItemAt(
						                      when(rankingItems[position].schoolItemType) {
							                      // Type codes with no case here fall through to
							                      // li_wip, whose binder sets nothing.
							                      SCHOOL_ITEM_TYPE_SCHOOL_HEADER_NOSCHOOL -> R.layout.li_bnv_school_header_noschool
							                      SCHOOL_ITEM_TYPE_SCHOOL_HEADER -> R.layout.li_school_header
							                      SCHOOL_ITEM_TYPE_SCHOOL_PERSON -> R.layout.li_school_person
							                      SCHOOL_ITEM_TYPE_LOADING -> R.layout.li_loading
							                      SCHOOL_ITEM_TYPE_SCHOOL_EVENT -> R.layout.li_school_event
							
							                      SCHOOL_ITEM_TYPE_ERROR -> R.layout.li_error
							
							                      else -> R.layout.li_wip
						                      }, position)
			                      },
			                      viewType2VhInitBind = {
				when(it) {
					// Tapping the no-school header opens the school finder from the view's
					// activity.
					R.layout.li_bnv_school_header_noschool -> BindableAdapter.VhInitBind<SchoolItem>({ itemView, _, _, _ ->
						itemView.findViewById<AllClickableLinearLayout>(R.id.bnv_school_noschool_header).setOnClickListener {
							it.getActivity()?.let {
								
								it.startSchoolFinderActivity()
							}
						}
					})
					
					// The bound error item is either kind of error row, and each carries what its
					// request needs. A tap re-subscribes the same Observable with the same header
					// and mapper, which shows the loading row again.
					R.layout.li_error -> BindableAdapter.VhInitBind<SchoolItem>({ itemView, _, _, _ ->
						itemView.setOnClickListener {
							(item as? ErrorSchoolRankingItem<*>)?.let {
								weakFragment.get()?.subscribeRankingCall(it)
							}
							
							(item as? ErrorSchoolStateItem)?.let {
								weakFragment.get()?.subscribeStateCall(it)
							}
						}
					})
					
					R.layout.li_loading -> BindableAdapter.VhInitBind<SchoolItem>()
					
					R.layout.li_school_event -> BindableAdapter.VhInitBind<SchoolItem>(bind = { itemView, _, _, _ ->
						val event = item as? HttpSchoolEvent
						
						event?.let {
							// The event type letter picks the colour for the day and month; any
							// other letter, or none, gets grey.
							val color = when(it.type) {
								"E" -> Colors.yellow_event_exam
								"L" -> Colors.green_event_lesson
								"G" -> Colors.red_event_drive
								else -> Colors.grey_writes
							}
							
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_day).setTextColor(color)
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_month).setTextColor(color)
							
							val eventTime = Calendar.getInstance()
							// start is in seconds and Calendar expects milliseconds; a start of 90
							// becomes 90000 ms.
							eventTime.timeInMillis = event.start * 1000
							// Zero-pads the day, so the 5th shows as "05".
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_day).text = String.format("%02d", eventTime.get(Calendar.DAY_OF_MONTH))
							// The short month name follows the device's default locale.
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_month).text = eventTime.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
							
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_title).text = event.title
							itemView.findViewById<ComfortaaTextView>(R.id.school_event_time).text = itemView.context.getString(R.string.ore_xx_xx,
							                                                                                               eventTime.get(Calendar.HOUR_OF_DAY),
							                                                                                               eventTime.get(Calendar.MINUTE))
							
							// The divider is hidden under the last event of the list.
							itemView.findViewById<View>(R.id.school_event_divider).visibility = (!event.isLastOfList).toViewVisibility
						}
					})
					
					// The header takes its counts from the bound HttpSchoolState. Name, logo,
					// motto and phone come from the current player's school, read at bind time.
					R.layout.li_school_header -> BindableAdapter.VhInitBind<SchoolItem>(bind = { itemView, _, _, _ ->
						val state = item as? HttpSchoolState
						
						state?.let {
							// If the player has no school object, the mirrored goneFor call in the
							// run branch swaps which of the two layouts is affected.
							CurrentPlayerWrapper.get().school?.let { school ->
								displaySchoolImage(itemView.findViewById<ImageView>(R.id.school_image), school.logo)
								
								displaySchoolImage(itemView.findViewById<ImageView>(R.id.school_coverwall), school.cover, R.drawable.pic_qp_placeholder)
								
								itemView.findViewById<ComfortaaTextView>(R.id.school_name).text = school.name
								itemView.findViewById<ComfortaaTextView>(R.id.school_motto).text = school.motto
								
								// The dialer opens only when the school has a phone number and the
								// view still has an activity.
								itemView.findViewById<AllClickableLinearLayout>(R.id.school_phonecall).let {
									it.setOnClickListener { view ->
										school.phone?.let { phone ->
											view.getActivity()?.let { activity ->
												activity.launchDialer(phone)
											}
										}
									}
								}
								
								itemView.findViewById<ComfortaaTextView>(R.id.school_your_code).text =
										itemView.context.getString(R.string.il_tuo_codice_e_xxx, CurrentPlayerWrapper.get().threadSafeUid)
								
								itemView.findViewById<ComfortaaTextView>(R.id.school_chat_notifications).let { chatNotificationTv ->
									if(state.messagesCount > 0) {
										chatNotificationTv.text = state.messagesCount.toString()
										chatNotificationTv.visibility = View.VISIBLE
										
									} else {
										chatNotificationTv.visibility = View.GONE
									}
								}
								
								itemView.findViewById<AllClickableLinearLayout>(R.id.school_chat).let {
									it.setOnClickListener { view ->
										view.getActivity()?.let {
											it.startChatActivity()
										}
										
										// The count is cleared on the bound state object, so a
										// rebind of this row keeps the badge hidden until a new
										// state is loaded.
										state.messagesCount = 0
										
										itemView.findViewById<ComfortaaTextView>(R.id.school_chat_notifications).visibility = View.GONE
									}
								}
								
								itemView.findViewById<ComfortaaTextView>(R.id.school_ticket_notifications).let { ticketNotificationTv ->
									if(state.ticketCount > 0) {
										ticketNotificationTv.text = state.ticketCount.toString()
										ticketNotificationTv.visibility = View.VISIBLE
										
									} else {
										ticketNotificationTv.visibility = View.GONE
									}
								}
								
								itemView.findViewById<AllClickableLinearLayout>(R.id.school_ticket).let {
									it.setOnClickListener { view ->
										view.getActivity()?.let {
											it.startTicketActivity()
										}
										
										// Same reset as for chat: the cleared ticket count keeps
										// the badge hidden on rebind.
										state.ticketCount = 0
										
										itemView.findViewById<ComfortaaTextView>(R.id.school_ticket_notifications).visibility = View.GONE
									}
								}
								
								// Asks for confirmation before removing the player from the
								// school. On success, if the fragment still exists, it logs an
								// analytics event and opens the school finder. On failure it shows
								// an error toast.
								itemView.findViewById<AllClickableLinearLayout>(R.id.change_school).let {
									it.setOnClickListener { view ->
										view.getActivity().asCPA()?.let { activity ->
											val title = R.string.sicuro.resString(view.context)
											val message = R.string.change_school_message.resString(view.context)
											val cancel = android.R.string.cancel.resString(view.context)
											
											activity.showPopup(arrayOf(getString(R.string.yes) to { _: Button ->
												ApiManager.user_removeFromSchool().subscribeFull({
													weakFragment.get()?.let { _ ->
														view.getActivity()?.let {
															it.analyticsEvent("removeFromSchool")
														}
														
														view.getActivity()?.let {
															it.startSchoolFinderActivity()
														}
													}
												}, {
													Toast.makeText(view.getActivity() as Context, R.string.error_occourred, Toast.LENGTH_SHORT).show()
												})
											}), title, message, cancel)
										}
									}
								}
								
								// The events title shows only when the state has at least one
								// event; null events count as none.
								itemView.findViewById<ComfortaaTextView>(R.id.school_section_events).visibility = (state.events?.isNotEmpty() ?: false).toViewVisibility
								
								itemView.findViewById<AllClickableLinearLayout>(R.id.school_stato_servizio)
										.goneFor(itemView.findViewById<LinearLayout>(R.id.school_infos_layout))
								
							} ?: run {
								itemView.findViewById<LinearLayout>(R.id.school_infos_layout)
										.goneFor(itemView.findViewById<AllClickableLinearLayout>(R.id.school_stato_servizio))
							}
						}
					})
					
					// Binds a ranked person. The pro badge follows isProBoolean, and the divider
					// is hidden for the last person of a section.
					R.layout.li_school_person -> BindableAdapter.VhInitBind<SchoolItem>(bind = { itemView, _, _, _ ->
						val person = item as? HttpSchoolPerson
						
						person?.let { person ->
							person.loadImageInImageView(itemView.findViewById<ZoomableImageView>(R.id.school_person_icon))
							
							itemView.findViewById<ComfortaaTextView>(R.id.school_person_proBadge).visibility = if(person.isProBoolean) View.VISIBLE else View.GONE
							itemView.findViewById<ComfortaaTextView>(R.id.school_person_name).text = person.name
							itemView.findViewById<ComfortaaTextView>(R.id.school_person_description).text = person.schoolName
							
							// visibile se non ultima della sezione
							itemView.findViewById<View>(R.id.school_person_divider).visibility = if(person.lastPersonOfSection) View.GONE else View.VISIBLE
						}
					})
					
					// Placeholder and unknown layouts get a holder with no init or bind.
					R.layout.li_wip -> BindableAdapter.VhInitBind<SchoolItem>()

					else -> BindableAdapter.VhInitBind<SchoolItem>()
				}
			})
		}
	}
	
	/**
	 * Wraps the request in an ErrorSchoolRankingItem, so one object describes the request and also
	 * serves as its error row for retries. By default the items pass through unmapped.
	 */
	private fun <ITEM : SchoolItem> subscribeRankingCall(call: Observable<Array<ITEM>>, mapSchoolItems: (Array<ITEM>) -> Array<out SchoolItem> = { it }, headerSchoolItem: SchoolItem) =
			subscribeRankingCall(ErrorSchoolRankingItem(call, mapSchoolItems, headerSchoolItem))
	
	/**
	 * The header stays at the top in all three phases. Below it come the loading row, then either
	 * the mapped items or the error item itself.
	 */
	fun <ITEM : SchoolItem> subscribeRankingCall(errorSchoolRankingRankingItem: ErrorSchoolRankingItem<ITEM>) {
		val weakFragment = weak()
		
		errorSchoolRankingRankingItem.call.subscribeFull({ rankingItems ->
			weakFragment.get()?.applyAdapter(
					errorSchoolRankingRankingItem.headerSchoolItem,
					*errorSchoolRankingRankingItem.mapSchoolItems(rankingItems)
			                   )
			
		}, {
			weakFragment.get()?.applyAdapter(
					errorSchoolRankingRankingItem.headerSchoolItem,
					errorSchoolRankingRankingItem
			                   )
			
		}, onSubscribe = {
			weakFragment.get()?.applyAdapter(
					errorSchoolRankingRankingItem.headerSchoolItem,
					LoadingSchoolItem
			                   )
			
		})
	}
	
	/**
	 * On success the state is its own header row, followed by its events or by nothing if events
	 * is null. On loading and on error the list holds only that single row, with no header.
	 */
	fun subscribeStateCall(errorSchoolStateItem: ErrorSchoolStateItem) {
		val weakFragment = weak()
		
		errorSchoolStateItem.call.subscribeFull({ schoolState ->
			weakFragment.get()?.apply {
				applyAdapter(schoolState, *(schoolState.events ?: arrayOf()))
			} ?: weakFragment.get()?.applyAdapter(SchoolHeaderItem, errorSchoolStateItem)
			
		}, {
			weakFragment.get()?.applyAdapter(errorSchoolStateItem)
			
		}, onSubscribe = {
			weakFragment.get()?.applyAdapter(LoadingSchoolItem)
			
		})
	}
	
	/**
	 * Contract for every row: schoolItemType chooses the layout in applyAdapter.
	 */
	interface SchoolItem {
		val name: String?
		val schoolItemType: Int
	}
	
	/**
	 * Base for rows that carry no payload beyond their type code.
	 */
	open class GenericSchoolItem(override val schoolItemType: Int, override val name: String? = null) : SchoolItem
	
	object LoadingSchoolItem : GenericSchoolItem(SCHOOL_ITEM_TYPE_LOADING)
	
	/**
	 * Equality depends on the call, the mapper and the header, so two error rows for the same
	 * request compare equal.
	 */
	data class ErrorSchoolRankingItem<ITEM : SchoolItem>(val call: Observable<Array<ITEM>>,
	                                                     val mapSchoolItems: (Array<ITEM>) -> Array<out SchoolItem>,
	                                                     val headerSchoolItem: SchoolItem)
		: GenericSchoolItem(SCHOOL_ITEM_TYPE_ERROR)
	
	/**
	 * Carries the state request so that tapping the error row can subscribe to it again.
	 */
	data class ErrorSchoolStateItem(val call: Observable<HttpSchoolState>)
		: GenericSchoolItem(SCHOOL_ITEM_TYPE_ERROR)
	
	/**
	 * Header row with no state attached.
	 */
	object SchoolHeaderItem : GenericSchoolItem(SCHOOL_ITEM_TYPE_SCHOOL_HEADER)
}
