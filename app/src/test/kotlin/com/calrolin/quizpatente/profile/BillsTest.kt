/*
 * Runs the bill payment flow end to end against a stub server: each test stores a user, opens the
 * home screen, then either fills the bill form or scans a bill's QR payload, and follows the
 * checkout that the app opens in a browser tab. checkout reads the ACTION_VIEW intent the app
 * starts, fetches the stub server's checkout page, follows the chosen button and builds the
 * callback link a browser would hand back. open then delivers that link as Android would and
 * returns the home screen that replays it. Each test instance gets its own server, stopped after
 * the test.
 */
package com.calrolin.quizpatente.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import com.calrolin.quizpatente.AppDriver
import com.calrolin.quizpatente.AppDriver.click
import com.calrolin.quizpatente.AppDriver.http
import com.calrolin.quizpatente.AppDriver.shows
import com.calrolin.quizpatente.AppDriver.tap
import com.calrolin.quizpatente.AppDriver.texts
import com.calrolin.quizpatente.AppDriver.until
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.SplashActivity
import com.calrolin.quizpatente.profile.ProfileKit.pick
import com.calrolin.quizpatente.profile.ProfileKit.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Paying a bill from the home card, with the form or the bill's QR code, and its receipt. */
@RunWith(RobolectricTestRunner::class)
class BillsTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh stub server
     * that stop() shuts down afterwards.
     */
    private val server = AppDriver.startServer()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a package under the browser's package name in the shadow package manager before
     * each test, ahead of any tap that makes the app open the checkout tab.
     */
    @Before
    fun chrome() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.chrome" })

    @After
    fun stop() = server.stop()

    /** Home → bills → tariff and payment type → the payer's data (all but [skip]; born in Milan, or in [abroad]) → "Vai al pagamento". */
    private fun fillTheForm(home: Activity, skip: Int? = null, abroad: String? = null) {
        tap(home, "Paga un bollettino")
        tap(home, "Compila il bollettino")
        // The tariff field only gets a click listener once its data has loaded, so the listener is
        // used as the signal that clicking will open the list.
        until("tariffs") { home.findViewById<View>(R.id.tariff_layout).hasOnClickListeners() }
        click(home, R.id.tariff_layout)
        pick("Patente A e B")
        until("payment types") { home.findViewById<View>(R.id.payment_edit_text).hasOnClickListeners() }
        click(home, R.id.payment_edit_text)
        pick("Diritti di motorizzazione")
        // The amount for this tariff and payment type; the receipt test later expects the same
        // 10,20 in the PDF.
        assertTrue(shows(home, "Diritti per la domanda di patente: 10,20 €"))
        tap(home, "Continua")
        // The province field may not exist yet, hence the nullable lookup; the form also has to
        // show the default country before the payer's data is typed.
        until("payer's form") { home.findViewById<View?>(R.id.province_layout)?.hasOnClickListeners() == true && shows(home, "ITALIA") }
        // With skip = R.id.name_edit_text only four fields are typed and the name stays empty;
        // with skip null, filterKeys keeps all five entries.
        mapOf(R.id.surname_edit_text to "Neri", R.id.name_edit_text to "Anna", R.id.fiscal_code_edit_text to "NRENNA00A55F205X",
            R.id.email_edit_text to "anna@example.org", R.id.email_confirmation_edit_text to "anna@example.org")
            .filterKeys { it != skip }.forEach { (id, text) -> type(home, id, text) }
        click(home, R.id.birth_date_layout)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2000, 0, 15) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(home, R.id.sex_layout)
        pick("Femmina")
        // A payer born abroad picks a country and types the birth place as text instead of
        // choosing province and city.
        if (abroad != null) {
            click(home, R.id.country_layout)
            pick(abroad)
            type(home, R.id.birth_place_edit_text, "Parigi")
        } else {
            click(home, R.id.province_layout)
            pick("Milano")
            // Cities load only after the province is chosen, so this waits for the city field's
            // listener just as for the tariffs.
            until("cities") { home.findViewById<View>(R.id.city_layout).hasOnClickListeners() }
            click(home, R.id.city_layout)
            pick("Milano")
        }
        tap(home, "Vai al pagamento")
    }

    /** The checkout page opened in the browser tab: a tap on [button], then its link back to the app, which
     *  Android hands to the activity whose intent filter takes it. */
    private fun checkout(from: Activity, button: String): Intent {
        lateinit var tab: Intent
        // nextStartedActivity removes the intent from the queue, so it is kept in tab the first
        // time it shows up; polling goes on until the app starts it.
        until("the browser tab") { shadowOf(from).nextStartedActivity?.also { tab = it } != null }
        assertEquals(Intent.ACTION_VIEW, tab.action)
        // The tab's URL points at the stub server's checkout page, read here directly rather than
        // through the app.
        val page = URL(tab.data.toString())
        // Finds the anchor whose text is button and fetches its href resolved against the page
        // URL; if no anchor matches, the !! fails the test.
        val done = URL(page, Regex("""<a href="([^"]+)">$button</a>""").find(page.readText())!!.groupValues[1]).readText()
        // The first link on the result page is the callback into the app; CATEGORY_BROWSABLE is
        // added as a browser does, so only activities whose filters accept browsable links can
        // take it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(Regex("""<a href="([^"]+)">""").find(done)!!.groupValues[1])).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving through the package manager lets the manifest's intent filters decide the
        // target; setClassName then makes the intent explicit so it can be started.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        return link.setClassName(target.packageName, target.name)
    }

    /** The deep link through IntentFilterActivity, which keeps it and restarts the program, to the home that replays it. */
    private fun open(link: Intent): Activity {
        // Starting the link has to lead to the splash screen as the next activity before the home
        // is opened.
        assertEquals(SplashActivity::class.java.name, shadowOf(AppDriver.start(link)).nextStartedActivity.component!!.className)
        // No wait for the dashboard: callers poll the returned activity for the payment result
        // instead.
        return ProfileKit.home(dashboard = false) // as the splash opens it for a stored user
    }

    @Test
    fun payABillWithTheFormAndOpenItsReceipt() {
        ProfileKit.user(server)
        val home = ProfileKit.home()
        fillTheForm(home)
        // The Paga button leads to the success callback, so the result screen reports success.
        val result = open(checkout(home, "Paga"))
        until("result; shown: ${texts(result)}") { shows(result, "Pagamento riuscito") }
        tap(result, "Scarica la ricevuta")
        lateinit var viewer: Intent
        until("the PDF viewer") { shadowOf(result).nextStartedActivity?.also { viewer = it } != null }
        assertEquals("application/pdf", viewer.type)
        // ISO_8859_1 maps every byte to exactly one character, so the PDF's binary content becomes
        // a string byte for byte and its literal text can be searched.
        val pdf = app.contentResolver.openInputStream(viewer.data!!)!!.readBytes().toString(Charsets.ISO_8859_1)
        // The PDF text is the assertion message, so a failure shows what the receipt held.
        assertTrue(pdf, pdf.startsWith("%PDF") && "(Pagato da: Anna Neri)" in pdf && "(Importo: 10,20 EUR)" in pdf)
    }

    @Test
    fun payABillFromItsQrCode() {
        ProfileKit.user(server)
        // The camera is fed the bill's code before the home opens, so the scan reads this payload.
        AppDriver.camera("PAGOPA|002|301000000000012345|97532760580|1020") // the bill's code
        val home = ProfileKit.home()
        tap(home, "Paga un bollettino")
        tap(home, "Inquadra il codice QR")
        until("summary; shown: ${texts(home)}") { shows(home, "Ministero delle Infrastrutture e dei Trasporti") }
        // The summary lists the notice number, the amount, a fee and the total: 10,20 + 1,50 =
        // 11,70.
        assertTrue(texts(home).containsAll(listOf("301000000000012345", "10,20 €", "1,50 €", "11,70 €")))
        type(home, R.id.payment_edit_text, "Anna Neri")
        type(home, R.id.email_edit_text, "anna@example.org")
        type(home, R.id.email_confirmation_edit_text, "anna@example.org")
        tap(home, "Vai al pagamento")
        // Annulla leads to the failure callback, so the result screen reports a failed payment.
        val result = open(checkout(home, "Annulla"))
        until("result; shown: ${texts(result)}") { shows(result, "Pagamento non riuscito") }
    }

    @Test
    fun aPayerBornAbroadReachesTheCheckout() {
        ProfileKit.user(server)
        val home = ProfileKit.home()
        fillTheForm(home, abroad = "FRANCIA")
        val back = checkout(home, "Paga")
        // Only the callback link is checked here; it is not opened.
        assertTrue(back.data.toString(), back.data.toString().startsWith("quizpatenteapp://paymentsuccess/"))
    }

    @Test
    fun aFormWithAnEmptyRequiredFieldIsNotSent() {
        ProfileKit.user(server)
        val home = ProfileKit.home()
        fillTheForm(home, skip = R.id.name_edit_text)
        // The missing name is reported by a toast and the form is not sent.
        assertEquals("Inserisci il nome", ShadowToast.getTextOfLatestToast())
        AppDriver.idle(java.time.Duration.ofSeconds(1))
        // After a second of idling no activity was started, so no checkout tab was opened.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun aReceiptNotYetAvailableOpensItsSheet() {
        val user = ProfileKit.user(server)
        val body = """{"notice_code":"301000000000012345","entity_tax_code":"97532760580","fullname":"Anna Neri","email":"anna@example.org",
            "callback_on_success":"quizpatenteapp://paymentsuccess/[QP-PAYMENT-ID]","callback_on_failure":"quizpatenteapp://paymentfailure/[QP-PAYMENT-ID]"}"""
        // The payment is created directly at the server; the number after checkout/ in its reply
        // is the payment id the callback link carries.
        val id = Regex("""checkout/(\d+)""").find(http(server, user, "POST", "payments/tickets/pay", body))!!.groupValues[1]
        // the bank sends the person back to the app before the payment is confirmed
        val result = open(Intent(Intent.ACTION_VIEW, Uri.parse("quizpatenteapp://paymentsuccess/$id"))
            .setClassName(app, "com.calrolin.quizpatente.activities.IntentFilterActivity"))
        // The payment was never confirmed, so asking for the receipt opens a sheet instead of a
        // PDF.
        tap(result, "Scarica la ricevuta")
        until("receipt sheet; shown: ${texts(result)}") { shows(result, "Ricevuta non ancora disponibile") }
        tap(result, "Ho capito")
        // Closed means the sheet's text is gone while the result screen's receipt button is still
        // shown.
        until("sheet closed") { !shows(result, "Ricevuta non ancora disponibile") && shows(result, "Scarica la ricevuta") }
    }
}
