/*
 * Shows the details of one school, fetched by an id passed in the intent, as a RecyclerView list.
 * The list first shows a lone placeholder header, then the API result is turned on the main thread
 * into a flat list: the school itself, an optional services title with its services, the flattened
 * chart entries and an optional image block. applyAdapter maps each item's schoolFoundItemType to
 * a row layout, and uses that layout id as the view type that picks the binder for the row. When
 * the result offers a code, a popup and a connect button let the player add it. On destroy,
 * connectedToSchool is told whether the player now has a school.
 */
package eu.brilavel.quizpatente.activity.school

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import comfortaa.ComfortaaButton
import comfortaa.ComfortaaTextView
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.api.toFlattedSchoolFoundItems
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.getPx2dp
import eu.brilavel.quizpatente.extensions.inflater
import eu.brilavel.quizpatente.extensions.launchDialer
import eu.brilavel.quizpatente.extensions.launchEmail
import eu.brilavel.quizpatente.extensions.launchMaps
import eu.brilavel.quizpatente.extensions.launchWhatsapp
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.models.http.chart.HttpChartPerson
import eu.brilavel.quizpatente.models.http.school.HttpSchoolImages
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFound
import eu.brilavel.quizpatente.models.http.school.HttpSchoolSearchFoundService
import eu.brilavel.quizpatente.models.interfaces.displaySchoolImage
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import eu.brilavel.quizpatente.utils.view.zoomable.ZoomableImageView
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Holds no state of its own; the rows are rebuilt from whatever list is passed to applyAdapter.
 */
class SchoolFoundActivity : CommonParentActivity() {
    /**
     * Common shape of every row. schoolFoundItemType chooses the layout, and the binder then casts
     * the item to the concrete class it expects.
     */
    interface SchoolFoundItem{
        /**
         * Type codes read in applyAdapter; TYPE_TITLE has no case of its own there and falls to
         * the generic section layout.
         */
        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_TITLE = 1
            const val TYPE_SERVICE = 2
            const val TYPE_CHART_PERSON = 3
            const val TYPE_PHOTOS = 4
        }
        /**
         * Read only by the generic section binder, as its text.
         */
        val name: String?
        val schoolFoundItemType: Int
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing extra, since getLongExtra returns the given default when the key is
        // absent.
        val id = intent.getLongExtra("EXTRA_SCHOOL_ID", -1L)
        // finish() returns Unit, so the activity closes before any layout is set or any request is
        // made.
        if (id == -1L) return finish()

        setContentView(R.layout.activity_school_found)
        // With no arguments this shows one placeholder header row, which the header binder fills
        // with default texts until the details arrive.
        applyAdapterVararg()
        // The callback reaches the activity only through weakThis and looks it up again with get()
        // when the result arrives.
        val weakThis = weak(this)
        ApiManager.school_getSchoolDetails(id).subscribeFull(
            { found ->
                AndroidSchedulers.mainThread().scheduleDirect {
                    // Skips the whole update when the activity is gone or already finishing.
                    weakThis.get()?.takeUnless { it.isFinishing }?.let { act ->
                        found.connectivity?.let {
                            // A popup needs both codeAvailable and a non-null schoolCode;
                            // otherwise the connect button keeps its layout default.
                            if (it.codeAvailable)
                                it.schoolCode()?.let { schoolCode ->
                                    val takeForFree = act.getString(R.string.connettiti_gratis)
                                    // Shared by the popup action and the connect button. After the
                                    // code is added, the button text changes and its listener is
                                    // cleared, so a second tap does nothing.
                                    val onClick: (View) -> Unit = {
                                        CurrentPlayerWrapper.get().addSchoolCode(schoolCode, it.getActivity(), true)
                                        act.analyticsEvent("connectedToSchoolThroughGeoLocation")
                                        val btnConnect = act.findViewById<ComfortaaButton>(R.id.school_found_btn_connect)
                                        btnConnect.text = act.getString(R.string.connesso)
                                        btnConnect.setOnClickListener(null)
                                    }
                                    // One action pair (label and onClick), then the title
                                    // formatted with the player's name, the message, the dismiss
                                    // label and a gold background.
                                    act.showPopup(
                                        arrayOf(takeForFree to onClick),
                                        CurrentPlayerWrapper.formatWithName(act, R.string.ottime_notizie_xxx),
                                        act.getString(R.string.questa_autoscuola_offre),
                                        act.getString(R.string.non_ora),
                                        bkgColorInt = Colors.goldColor
                                    )
                                    // The button is made visible whatever the player picks in the
                                    // popup, so they can still connect after choosing the dismiss
                                    // option.
                                    val btnConnect = act.findViewById<ComfortaaButton>(R.id.school_found_btn_connect)
                                    btnConnect.visibility = View.VISIBLE
                                    btnConnect.setOnClickListener(onClick)
                                }
                        }

                        // The order of insertion is the display order: school header, services
                        // title, services, chart, images.
                        val items = mutableListOf<SchoolFoundItem>()
                        // The fetched object itself is the first row; the header binder casts it
                        // to HttpSchoolSearchFound.
                        items.add(found)
                        found.services?.let {
                            if (it.isNotEmpty()) {
                                // A one-off item with TYPE_TITLE, which applyAdapter renders with
                                // li_generic_section showing this name.
                                val sectionHeader = object : SchoolFoundItem{
                                    override val name: String = act.getString(R.string.services)
                                    override val schoolFoundItemType: Int = SchoolFoundItem.TYPE_TITLE
                                }
                                items.add(sectionHeader)
                                // Only the last service is flagged. With three services, only the
                                // third binds without a divider and with bottom padding.
                                it.lastOrNull()?.isLastService = true
                                items.addAll(it)
                            }
                        }

                        // Chart rows come from toFlattedSchoolFoundItems, and only when the chart
                        // is non-null and non-empty.
                        found.chart?.let { if (it.isNotEmpty()) items.addAll(it.toFlattedSchoolFoundItems()) }
                        // The image block is added only when smallsCount is present and not zero,
                        // so an empty gallery adds no row.
                        if (found.images?.smallsCount != null && found.images.smallsCount != 0) items.add(found.images)

                        // Replaces the placeholder list with the full one.
                        act.applyAdapter(items)
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        // Reported before super.onDestroy, using the current player state, whether or not the
        // connect action ran.
        connectedToSchool(CurrentPlayerWrapper.get().hasSchool())
        super.onDestroy()
    }

    /**
     * Builds a list from the given items, or from a single header item with a null name when none
     * are given.
     */
    fun applyAdapterVararg(vararg items: SchoolFoundItem) {
        if (items.isNotEmpty())
            // listOf(*items) spreads the vararg array into a List.
            applyAdapter(listOf(*items))
        else
            applyAdapter(listOf(object : SchoolFoundItem {
                override val name: String? = null
                override val schoolFoundItemType: Int = SchoolFoundItem.TYPE_HEADER
            }))
    }

    /**
     * If the RecyclerView is not found, ?.apply skips everything and no adapter is set.
     */
    fun applyAdapter(schoolFoundItems: List<SchoolFoundItem>) {
        findViewById<RecyclerView?>(R.id.school_found_recyclerview)?.apply {
            // For each position, the item's type is turned into a layout id, and forItemAt pairs
            // that layout id with the position. viewType2VhInitBind then receives the layout id as
            // the view type.
            applyAdapter(schoolFoundItems, pos2ViewTypeItemIndex = { pos ->
                forItemAt(when(schoolFoundItems[pos].schoolFoundItemType)
                {
                    // TYPE_TITLE and any unknown type reach the else branch and use
                    // li_generic_section.
                    SchoolFoundItem.TYPE_HEADER -> R.layout.li_school_found_header
                    SchoolFoundItem.TYPE_CHART_PERSON -> R.layout.li_ranking_chart_person
                    SchoolFoundItem.TYPE_SERVICE -> R.layout.li_school_found_service
                    SchoolFoundItem.TYPE_PHOTOS -> R.layout.li_school_found_images_container
                    else -> R.layout.li_generic_section
                }, pos)
            }, viewType2VhInitBind = { vt ->
                when(vt)
                {
                    // When the bound item is not an HttpChartPerson, the cast gives null and the
                    // row is left as it was.
                    R.layout.li_ranking_chart_person ->
                        BindableAdapter.VhInitBind<SchoolFoundItem> { itemView, _, _, _ ->
                            val person = item as? HttpChartPerson
                            person?.let {
                                itemView.findViewById<ZoomableImageView>(R.id.chart_person_icon).apply { person.loadImageInImageView(this) }
                                itemView.findViewById<ZoomableImageView>(R.id.chart_person_vehicle).apply { person.loadVehicleImage(this) }
                                // The pro badge is removed from layout (GONE) rather than just
                                // hidden when the person is not pro.
                                itemView.findViewById<ComfortaaTextView>(R.id.chart_person_proBadge).visibility = if (person.isProBoolean) View.VISIBLE else View.GONE
                                itemView.findViewById<ComfortaaTextView>(R.id.chart_person_name).apply { text = person.name }
                                // The km value is inserted through a format string resource.
                                itemView.findViewById<ComfortaaTextView>(R.id.chart_person_km).apply { text = itemView.resources.getString(R.string.xxx_Km, person.km) }
                                // The divider is hidden under the last person of each chart
                                // section.
                                itemView.findViewById<View>(R.id.chart_person_divider).visibility = if (person.lastPersonOfSection) View.GONE else View.VISIBLE
                            }
                        }
                    // Two branches: a loaded school fills every field, and a missing one (the
                    // placeholder) resets every field. The reset clears the click listeners, so a
                    // reused view keeps no earlier school's actions.
                    R.layout.li_school_found_header ->
                        BindableAdapter.VhInitBind<SchoolFoundItem> { itemView, _, _, _ ->
                            val school = item as? HttpSchoolSearchFound
                            school?.let {
                                // Uses the large school image as the header icon.
                                displaySchoolImage(itemView.findViewById<ZoomableImageView>(R.id.school_found_header_icon), it.images?.large)
                                val schoolName = it.info.name
                                itemView.findViewById<ComfortaaTextView>(R.id.school_found_header_title).text = schoolName
                                itemView.findViewById<ComfortaaTextView>(R.id.school_found_header_description).text = it.info.motto
                                val lat = it.info.latitude
                                val lng = it.info.longitude
                                // When addressExtended is null, the fallback text is shown, but a
                                // click still opens maps with lat, lng and a null label.
                                val fullAddress = it.info.addressExtended()
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_address_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_address_value).text = fullAddress ?: itemView.context.getString(R.string.non_fornito)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_address_layout).setOnClickListener {
                                    // getActivity on the clicked view may give null, and then the
                                    // click does nothing; the same applies to the phone, email and
                                    // WhatsApp rows.
                                    it.getActivity()?.let { activity ->
                                        activity.launchMaps(lat, lng, fullAddress)
                                    }
                                }
                                // A null phone shows the fallback text, yet the row stays
                                // clickable and passes null to launchDialer.
                                val phone = it.info.phone
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_phone_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_phone_value).text = phone ?: itemView.context.getString(R.string.non_fornito)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_phone_layout).setOnClickListener {
                                    it.getActivity()?.let { activity ->
                                        activity.launchDialer(phone)
                                    }
                                }
                                // The email row follows the same pattern, with a subject and a
                                // body that includes the school name.
                                val email = it.info.email
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_email_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_email_value).text = email ?: itemView.context.getString(R.string.non_fornita)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_email_layout).setOnClickListener {
                                    it.getActivity()?.let { activity ->
                                        activity.launchEmail(arrayOf(email), activity.getString(R.string.school_contact_email_subject), activity.getString(R.string.school_contact_email_body_xxx, schoolName))
                                    }
                                }
                                val wtz = it.info.wtz
                                // The WhatsApp row is shown and wired only when a number is
                                // present; this branch does not touch it otherwise.
                                if (wtz != null) {
                                    itemView.findViewById<LinearLayout>(R.id.school_found_header_whatsapp_layout).visibility = View.VISIBLE
                                    itemView.findViewById<LinearLayout>(R.id.school_found_header_whatsapp_layout).setOnClickListener {
                                        it.getActivity()?.let { activity ->
                                            activity.launchWhatsapp(wtz, activity.getString(R.string.school_contact_whatsapp_text_xxx, schoolName))
                                        }
                                    }
                                }
                            } ?: run {
                                // Placeholder defaults: the logo and a title and description
                                // inviting the player to find a school.
                                itemView.findViewById<ZoomableImageView>(R.id.school_found_header_icon).setImageResource(R.drawable.logo_lng)
                                itemView.findViewById<ComfortaaTextView>(R.id.school_found_header_title).setText(R.string.trova_la_tua_autoscuola)
                                itemView.findViewById<ComfortaaTextView>(R.id.school_found_header_description).setText(R.string.quando_ti_colleghi_ad_una_delle_nostre_autoscuole_avrai_quizpatente_pro_tutta_per_te_prova_i_servizi_gratuitamente_ora)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_address_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_address_value).setText(R.string.non_fornito)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_address_layout).setOnClickListener(null)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_phone_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_phone_value).setText(R.string.non_fornito)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_phone_layout).setOnClickListener(null)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_email_layout).findViewById<ComfortaaTextView>(R.id.school_found_header_email_value).setText(R.string.non_fornita)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_email_layout).setOnClickListener(null)
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_whatsapp_layout).visibility = View.GONE
                                itemView.findViewById<LinearLayout>(R.id.school_found_header_whatsapp_layout).setOnClickListener(null)
                            }
                            // The empty listener makes the whole header row clickable without any
                            // action.
                            itemView.setOnClickListener { }
                        }
                    R.layout.li_school_found_service ->
                        BindableAdapter.VhInitBind<SchoolFoundItem> { itemView, _, _, _ ->
                            val service = item as? HttpSchoolSearchFoundService
                            // A cast failure leaves the service row as it was.
                            service?.let {
                                itemView.findViewById<ComfortaaTextView>(R.id.school_found_service_name).apply { text = it.name }
                                // Null or empty descriptions collapse the description view, so the
                                // name alone sets the row height.
                                if (!it.description.isNullOrEmpty()) {
                                    itemView.findViewById<ComfortaaTextView>(R.id.school_found_service_description).text = it.description
                                    itemView.findViewById<ComfortaaTextView>(R.id.school_found_service_description).visibility = View.VISIBLE
                                }
                                else
                                    itemView.findViewById<ComfortaaTextView>(R.id.school_found_service_description).visibility = View.GONE

                                // The last service gets bottom padding of 5 instead of 0 and no
                                // divider; 10 and 5 are passed through getPx2dp before use.
                                if (it.isLastService) {
                                    itemView.findViewById<View>(R.id.school_found_service_divider).visibility = View.GONE
                                    itemView.setPaddingRelative(10.getPx2dp(), 5.getPx2dp(), 10.getPx2dp(), 5.getPx2dp())
                                }
                                else {
                                    itemView.findViewById<View>(R.id.school_found_service_divider).visibility = View.VISIBLE
                                    itemView.setPaddingRelative(10.getPx2dp(), 5.getPx2dp(), 10.getPx2dp(), 0)
                                }
                            }
                        }
                    R.layout.li_school_found_images_container ->
                        BindableAdapter.VhInitBind<SchoolFoundItem> { itemView, _, _, _ ->
                            // Image rows are built only once, while the container still holds just its first child
                            (itemView as LinearLayout).takeIf { it.childCount - 1 == 0 }?.let { container ->
                                (item as? HttpSchoolImages)?.let { images ->
                                    images.asSmallsSequence()?.forEach {
                                        // The current row is the container's last child.
                                        val lastChild = itemView.getChildAt(itemView.childCount - 1) as? LinearLayout
                                        // The current row is reused while it does not yet hold
                                        // four views; a full row makes the code append a new
                                        // horizontal row. Six images give rows of 4 and 2.
                                        var smallImagesContainer = lastChild?.takeIf { it.childCount != 4 }
                                        if (smallImagesContainer == null) {
                                            // The new row spans the container's width and becomes
                                            // the target for this image.
                                            container.addView(
                                                LinearLayout(container.context).apply {
                                                    orientation = LinearLayout.HORIZONTAL
                                                    layoutParams = LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                                    )
                                                }.apply { smallImagesContainer = this }
                                            )
                                        }

                                        // Each image is inflated from li_school_found_image into
                                        // the current row and then loaded with displaySchoolImage.
                                        smallImagesContainer?.addView(
                                            smallImagesContainer!!.context
                                                .inflater()
                                                .inflate(R.layout.li_school_found_image, smallImagesContainer!!, false)
                                                .apply {
                                                    // Width 0 with weight 1 splits the row equally
                                                    // between its four cells.
                                                    layoutParams.width = 0
                                                    ((this as ImageView).layoutParams as LinearLayout.LayoutParams).weight = 1f
                                                }
                                                .apply { displaySchoolImage(this as ImageView, it) }
                                        )
                                    }
                                    // Pad the last row with empty cells so every image keeps the same width
                                    (itemView.getChildAt(itemView.childCount - 1) as? LinearLayout)?.apply {
                                        // A last row with 2 images gets 2 empty views, each 0
                                        // wide, 1 high and with weight 1, so each image takes a
                                        // quarter of the width.
                                        while (childCount < 4) {
                                            addView(
                                                View(context),
                                                LinearLayout.LayoutParams(
                                                    0,
                                                    1,
                                                    1f
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    // Used for the services title row; a null item or name leaves the text empty.
                    R.layout.li_generic_section ->
                        BindableAdapter.VhInitBind<SchoolFoundItem> { itemView, _, _, _ ->
                            (itemView as TextView).text = item?.name
                        }
                    else ->
                        BindableAdapter.VhInitBind<SchoolFoundItem>()
                }
            })
        }
    }
}
