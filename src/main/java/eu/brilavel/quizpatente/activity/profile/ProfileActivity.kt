/*
 * Builds the profile screen. It shows a header with the player's picture, greeting, kilometres and
 * coins, then an optional login box, then a list of settings: course, font, sounds, spoken
 * questions, gold graphics, bug report and logout. onCreate builds an array of SettingItem objects
 * inside the CurrentPlayerWrapper.on callback and hands it to the RecyclerView with two fixed rows
 * in front. Each SettingItem carries its row layout, which also serves as its view type, and fills
 * its own row in bind. Switch items take a check lambda for the current state and an onSwitch
 * lambda for changes. Button items take an onClick lambda, and their text is fixed, formatted, or
 * computed at bind time.
 */
package eu.brilavel.quizpatente.activity.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.walkthrough.startWt030DbActivity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorRes
import eu.brilavel.quizpatente.extensions.start
import eu.brilavel.quizpatente.extensions.tintColorRes
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.manager.SoundsManager
import eu.brilavel.quizpatente.manager.TtsManager
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.models.realm.RealmKilometers
import eu.brilavel.quizpatente.models.realm.RealmPlayer
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlinx.android.synthetic.main.activity_profile.*
import kotlinx.android.synthetic.main.li_profile_header.view.*
import kotlinx.android.synthetic.main.li_profile_login_and_label.view.*
import kotlinx.android.synthetic.main.li_profile_setting_button.view.*
import kotlinx.android.synthetic.main.li_profile_setting_switch.view.*
import eu.brilavel.quizpatente.utils.eg_aspetta_xxx
import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention.SOURCE

/**
 * Profile and settings screen; the nested SettingItem classes describe every row after the two
 * fixed ones.
 */
class ProfileActivity : CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticsScreen("UserAccountViewController")

        setContentView(R.layout.activity_profile)

        // Weak reference to the application context, read by the spoken-questions switch: once it
        // is cleared, check reports off and onSwitch does nothing.
        val ref = applicationContext.weak()
        CurrentPlayerWrapper.on(this) {
            // The order of this array is the order of the setting rows, which start at adapter
            // position 2.
            val items = arrayOf(
                ButtonFormatDescriptionSettingItem(R.string.scegli_il_corso_specifico, R.string.setting_hai_selezionato_xxx,
                    descriptionFormatter = { ctx, format -> ctx.getString(format, CurrentPlayerWrapper.get().getDbDisplayName(ctx)) }) {
                    // Opens the course selection screen from the activity that owns the clicked
                    // row; nothing happens if getActivity returns null.
                    it.getActivity()?.let { a -> a.startWt030DbActivity(null, true) }
                },
                SwitchSettingItem(R.string.setting_font, R.string.setting_font_abilita_font_dislessici,
                    check = {
                        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
                        sharedPref.getBoolean("font_dislessia_enable", false)
                    },
                    onSwitch = { button, on ->
                        val ctx = button.context
                        val sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx)
                        sharedPref.edit().putBoolean("font_dislessia_enable", on).apply()

                        if (on){
                            // Stores when the font was turned on, so that turning it off later can
                            // report how long it stayed on.
                            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
                            prefs.edit().putLong("font_dislessia_ts", System.currentTimeMillis()).apply()
                            analyticsEvent("dyslexia_font_on")
                        } else {
                            // With no stored timestamp the start defaults to now, so the reported
                            // time is about zero.
                            val startDate = PreferenceManager.getDefaultSharedPreferences(ctx).getLong("font_dislessia_ts", System.currentTimeMillis())
                            val endDate = System.currentTimeMillis()
                            val millis: Long = endDate - startDate
                            val day = TimeUnit.MILLISECONDS.toDays(millis)
                            // Each unit subtracts the whole larger units already counted. For
                            // 90061000 ms: days is 1, hours 25 - 24 = 1, minutes 1501 - 1500 = 1,
                            // seconds 90061 - 90060 = 1, giving "1d 01:01:01".
                            val hours = TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(day)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
                            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
                            val duration = String.format("%01dd %02d:%02d:%02d", day, hours, minutes, seconds)
                            val onTime = String.format(duration, millis)
                            // Both branches then fall through to restartApp(false), so every
                            // toggle of this switch restarts the app, whichever way it goes.
                            analyticsEvent("dyslezia_font_off", "onTime" to onTime)
                        }
                        restartApp(false)
                    }),
                SwitchSettingItem(R.string.setting_suoni, R.string.setting_abilita_i_suoni_nell_applicazione,
                    SoundsManager::isEnabled,
                    onSwitch = { button, on ->
                        val ctx = button.context
                        SoundsManager.setEnabled(ctx, on)
                    }),
                SwitchSettingItem(R.string.setting_audio_domande, R.string.setting_abilita_le_domande_parlate,
                    check = { ref.get()?.let(TtsManager::isEnabled) ?: false },
                    onSwitch = { _, on ->
                        ref.get()?.let {
                            TtsManager.setEnabled(it, on)
                            // The hint is shown on every toggle, on or off, and only while the
                            // weak context is still available.
                            Toast.makeText(it, R.string.premi_a_lungo_sulle_domande_nei_quiz_per_ascoltarle, Toast.LENGTH_LONG).show()
                        }
                    }),
                SwitchSettingItem(R.string.setting_grafica_oro, R.string.setting_scegli_la_grafica_oro_o_semplice_blu,
                    check = {
                        ref.get()?.let {
                            // Comparing with true turns a cleared context, where the let yields
                            // null, into false.
                            CurrentPlayerWrapper.get().isGoldEnabled(it)
                        } == true
                    },
                    onSwitch = { switch, on ->
                        val player = CurrentPlayerWrapper.get()
                        if (on && !player.isProBoolean) {
                            // gold graphics are reserved to pro users: propose the purchase, turn the switch back off on cancel
                            showPopup(
                                arrayOf(getString(R.string.passa_a_pro) to { btn: Button -> (btn.getActivity() as? CommonParentActivity)?.run { RealmPurchase.proposeQuizPatenteProPurchase(this) } }),
                                eg_aspetta_xxx(),
                                getString(R.string.gold_solo_per_pro),
                                getString(R.string.non_ora),
                                { _: Button -> switch.isChecked = false },
                                null,
                                R.color.goldColor
                            )
                        } else {
                            // Reached when turning gold off, or when a pro player turns it on. It
                            // is also reached when "not now" in the popup unchecks the switch:
                            // that change fires this listener with false, which stores gold as
                            // disabled.
                            switch.context?.let {
                                player.setGoldEnabled(it, on)
                            }
                        }
                    }),
                ButtonSettingItem(R.string.setting_segnalazioni, R.string.setting_hai_riscontrato_qualcosa_che_vuoi_segnalarci, onClick = { v ->
                    v.getActivity()?.let {
                        // ACTION_SENDTO with a bare mailto: URI targets mail apps; the recipient
                        // and subject come from string resources.
                        var intent = Intent(Intent.ACTION_SENDTO)
                        intent.type = "message/rfc822"
                        intent.data = Uri.parse("mailto:")
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.report_email)))
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_email_subject))

                        // Footer the user is asked not to delete; each field is an HTML paragraph
                        // with a bold label holding the OS release and the current player's id,
                        // email, course and course detail.
                        val osString = "<p><b>OS:</b> Android ${Build.VERSION.RELEASE}</p>";
                        val idPlayerString = "<p><b>ID utente:</b> ${CurrentPlayerWrapper.get().threadSafeUid}" +
                                "</p>"
                        val emailString = "<p><b>Email:</b> ${CurrentPlayerWrapper.get().email}</p>"
                        val courseString = "<p><b>Corso:</b> ${CurrentPlayerWrapper.get().course}</p>"
                        val courseDetailString =
                            "<p><b>Dettaglio corso:</b> ${CurrentPlayerWrapper.get().courseDetail}</p>"

                        // HtmlCompat turns the markup into styled text, so EXTRA_TEXT carries a
                        // Spanned rather than raw tags; the run of empty breaks leaves room for
                        // the user's description.
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            HtmlCompat.fromHtml(
                                "<p><b>Descrizione segnalazione:</b>" +
                                        "</p><br/><br/><br/><br/><br/><br/>" +
                                        "<p><b>***Non cancellare il seguente testo***</b></p>" +
                                        "${osString}" +
                                        "<p><b>Versione app:</b> 6.1</p>" +
                                        "${idPlayerString}" +
                                        "${emailString}" +
                                        "${courseString}" +
                                        "${courseDetailString}",
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            )
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // If no app handles the mail intent, ActivityNotFoundException is caught
                        // and the tap has no visible effect.
                        try {
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                        }
                    }
                }),
                ButtonRuntimeTitleDescriptionSettingItem(getTitle = { if (CurrentPlayerWrapper.get().isServerLogged) R.string.setting_logout else R.string.setting_ripristina_quizpatente},
                    getDescription = { if (CurrentPlayerWrapper.get().isServerLogged) R.string.setting_effettua_il_logout else R.string.setting_cancella_tutte_le_statistiche_ed_effettua_il_logout }, onClick = { v ->
                        (v.getActivity() as? CommonParentActivity)?.run {
                            // Only the confirm button calls RealmPlayer.logout; annulla just
                            // closes the popup. The message differs between a server-logged player
                            // and a local one, matching the row's title.
                            showPopup(
                                arrayOf(R.string.confirm to { button: Button -> button.getActivity()?.let { RealmPlayer.logout(it) } }),
                                R.string.sicuro, if (CurrentPlayerWrapper.get().isServerLogged) R.string.confirm_logout_message_logged else R.string.confirm_logout_message_nologged,
                                R.string.annulla
                            )
                        }
                    }),
            )

            // rows 0 and 1 are the header and the login box, the settings follow
            recyclerview.applyAdapter(items, 2, { position ->
                when (position) {
                    // Position 0 is the header and position 1 the login box, neither tied to a
                    // setting item; position 4 maps to items[2], the sounds switch.
                    0 -> forNoItem(R.layout.li_profile_header)
                    1 -> forNoItem(R.layout.li_profile_login_and_label)
                    else -> forItemAt(items[position - 2].layout, position - 2)
                }
            }, { viewType ->
                when (viewType) {
                    // View types are layout resources, so all three button item classes share
                    // li_profile_setting_button and land in the else branch.
                    R.layout.li_profile_header -> BindableAdapter.VhInitBind<SettingItem>({ itemView, _, _, _ ->
                        val player = CurrentPlayerWrapper.get()
                        // One colour resource, from the gold setting or the gender, tints both the
                        // navigation bar and the header background.
                        val cid = player.toGoldOrGenderColorRes(itemView.context)
                        itemView.getActivity()?.navigationBarColorRes(cid)
                        itemView.header.setBackgroundResource(cid)
                        player.loadImageInImageView(itemView.user_icon)
                        itemView.user_hello_name.text = player.formatWithName(itemView.context, R.string.hello_XXX)
                        // Kilometres and coins are bound through Realm helpers given the activity
                        // and the target view; the km callback formats the value with xxx_Km.
                        RealmKilometers.onRealValueWithWeak(itemView.getActivity(), itemView.user_km) { km, tv -> tv?.run { text = resources?.getString(R.string.xxx_Km, km) } }
                        RealmCoins.bindOnValue(itemView.getActivity(), itemView.user_coins)
                    })
                    // The login options are made visible only for user type 0; for any other type
                    // the row keeps its layout's default visibility.
                    R.layout.li_profile_login_and_label -> BindableAdapter.VhInitBind<SettingItem>({ itemView, _, _, _ ->
                        if (CurrentPlayerWrapper.get().getUserType() == 0) {
                            itemView.login_fb.visibility = View.VISIBLE
                            // Offers a choice between merging the current account or not; both
                            // answers call performFbLoginAndRestart on the hosting
                            // ProfileActivity, with merge true or false.
                            itemView.login_fb.setOnClickListener { view ->
                                (view?.getActivity() as? CommonParentActivity)?.let { activity ->
                                    val fbLogin: (Button, Boolean) -> Unit = { btn, merge ->
                                        (btn.getActivity() as? ProfileActivity)?.performFbLoginAndRestart(merge)
                                    }
                                    activity.showPopup(
                                        arrayOf(R.string.account_merge_ok to { btn: Button -> fbLogin(btn, true) },
                                            R.string.account_merge_ko to { btn: Button -> fbLogin(btn, false) }),
                                        R.string.cosa_vuoi_fare, R.string.account_merge_message
                                    )
                                }
                            }
                            itemView.login_divider.visibility = View.VISIBLE
                            // The email login label shows the fixed number 100 as its coins
                            // figure.
                            itemView.login_email_coins.text = 100.toString()
                            itemView.login_email.visibility = View.VISIBLE
                            itemView.login_email.setOnClickListener { it.start(EmailLoginActivity::class) }
                        }
                    })
                    // Switch rows and every remaining row type delegate to the SettingItem's own
                    // bind.
                    R.layout.li_profile_setting_switch -> BindableAdapter.VhInitBind<SettingItem>(bind = { itemView, _, _, _ ->
                        item?.bind(itemView)
                    })
                    else -> BindableAdapter.VhInitBind<SettingItem>(bind = { itemView, _, _, _ ->
                        item?.bind(itemView)
                    })
                }
            })
        }

    }

    /**
     * Base of every setting row: layout is both the row layout and the adapter view type; title
     * and description are string resources that subclasses read in bind.
     */
    abstract class SettingItem
    constructor(@LayoutRes val layout: Int, @StringRes val title: Int, @StringRes val description: Int) {
        abstract fun bind(itemView: View)

        companion object {
            // Layout ids double as row types; SettingType restricts annotated ints to these two
            // values, and with SOURCE retention it exists only at compile and lint time.
            const val TYPE_Button = R.layout.li_profile_setting_button
            const val TYPE_Switch = R.layout.li_profile_setting_switch

            @Retention(SOURCE)
            @IntDef(value = [TYPE_Button, TYPE_Switch])
            annotation class SettingType
        }
    }

    /**
     * Row with fixed title and description text and a click action on the whole row view.
     */
    class ButtonSettingItem(@StringRes title: Int, @StringRes description: Int, private val onClick: (View) -> Unit) : SettingItem(SettingItem.TYPE_Button, title, description) {
        override fun bind(itemView: View) {
            itemView.run {
                profile_setting_button_title.setText(title)
                profile_setting_button_description.setText(description)
                setOnClickListener(onClick)
            }
        }
    }

    /**
     * Here description holds a format string id: descriptionFormatter receives the row's context
     * and that id and returns the final text, recomputed on each bind.
     */
    class ButtonFormatDescriptionSettingItem(@StringRes title: Int, @StringRes descriptionFormat: Int, private val descriptionFormatter:(Context, Int) -> String, private val onClick: (View) -> Unit) : SettingItem(SettingItem.TYPE_Button, title, descriptionFormat) {
        override fun bind(itemView: View) {
            itemView.run {
                profile_setting_button_title.setText(title)
                profile_setting_button_description.text = descriptionFormatter(itemView.context, description)
                setOnClickListener(onClick)
            }
        }
    }

    /**
     * Title and description ids come from lambdas called at each bind, so the row follows the
     * current login state; the 0 ids passed to SettingItem are never read by bind.
     */
    class ButtonRuntimeTitleDescriptionSettingItem(private val getTitle: () -> Int,
                                                   private val getDescription: () -> Int,
                                                   private val onClick: (View) -> Unit)
        : SettingItem(SettingItem.TYPE_Button, 0, 0) {
        override fun bind(itemView: View) {
            itemView.run {
                profile_setting_button_title.setText(getTitle())
                profile_setting_button_description.setText(getDescription())
                setOnClickListener(onClick)
            }
        }
    }

    /**
     * Switch row: check gives the state shown at bind, onSwitch receives the switch and its new
     * state on user changes.
     */
    class SwitchSettingItem(@StringRes title: Int, @StringRes description: Int, private val check: () -> Boolean, private val onSwitch: (CompoundButton, Boolean) -> Unit) : SettingItem(SettingItem.TYPE_Switch, title, description) {
        private var currentTintColor: Int? = null
        override fun bind(itemView: View) {
            val player = CurrentPlayerWrapper.get()
            val cid = player.toGoldOrGenderColorRes(itemView.context)
            // Retints only when the player's colour differs from the last one this item applied;
            // the cached value belongs to the item, not to the row view.
            if (currentTintColor == null || cid != currentTintColor) {
                currentTintColor = cid
                itemView.profile_setting_switch_switch.tintColorRes(cid)
            }
            itemView.run {
                profile_setting_switch_title.setText(title)
                profile_setting_switch_description.setText(description)
                // The listener is detached before isChecked is set, because a programmatic change
                // fires it; otherwise binding the font row could restart the app. It is reattached
                // right after.
                profile_setting_switch_switch.setOnCheckedChangeListener(null)
                profile_setting_switch_switch.isChecked = check()
                profile_setting_switch_switch.setOnCheckedChangeListener(onSwitch)
            }
        }
    }
}
