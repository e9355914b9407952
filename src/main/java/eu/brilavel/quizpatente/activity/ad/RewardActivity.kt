package eu.brilavel.quizpatente.activity.ad

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.extensions.analyticsScreen
import eu.brilavel.quizpatente.extensions.getActivity
import eu.brilavel.quizpatente.extensions.navigationBarColorInt
import eu.brilavel.quizpatente.extensions.optAt
import eu.brilavel.quizpatente.extensions.statusBarColorInt
import eu.brilavel.quizpatente.models.interfaces.COINS_ACTION_reward
import eu.brilavel.quizpatente.models.realm.RealmCoins
import eu.brilavel.quizpatente.utils.Colors

class RewardActivity : CommonParentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsScreen("CustomWebView")

        statusBarColorInt(Colors.blue)
        navigationBarColorInt(Colors.blue)
        setContentView(R.layout.activity_reward)

        // Without a "rewardId" extra, no WebView setup or loading happens, and the activity shows
        // only its layout.
        intent.getStringExtra("rewardId")?.let { rewardId ->
            val fullAddress: String = FirebaseRemoteConfig.getInstance().getString("baseurl_reward") + "/" + rewardId

            val wb = findViewById<WebView>(R.id.reward_webview).apply {
                settings.apply {
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    // LOAD_NO_CACHE fetches every page from the network, never from the cache.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    javaScriptCanOpenWindowsAutomatically = true
                }
                webChromeClient = WebChromeClient()

                webViewClient = object : WebViewClient() {
                    // The request-based callback delegates to the String overload. A null request
                    // or URL returns false, so the WebView loads it normally.
                    override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest?): Boolean {
                        return request?.url?.toString()?.let {
                            true == shouldOverrideUrlLoading(v, it)
                        } ?: false
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
                        if (request.contains("patente://reward/")) {
                            request.split('/').optAt(3)?.toIntOrNull()?.let {
                                RealmCoins.update(view.context, it, COINS_ACTION_reward, true)
                            }

                            view.getActivity()?.let {
                                // result code checked by onRewardActivityResult
                                it.setResult(99999)
                                it.finish()
                            }
                        } else if (request.contains("patente://close") || request.contains("www.facebook.com/dialog/return/close")) {
                            view.getActivity()?.finish()
                        } else {
                            (view.getActivity() as? CommonParentActivity)?.showProgress()
                            // Returning false lets the WebView load the URL itself. The progress
                            // view shown here is hidden in onPageFinished.
                            return false
                        }
                        // Returning true keeps the WebView from trying to load the intercepted
                        // custom or close URLs.
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        (view?.getActivity() as? CommonParentActivity)?.hideProgress()
                    }
                }
            }

            showProgress()
            wb.loadUrl(fullAddress)
        }
    }

    override fun onResume() {
        super.onResume()
        // Pauses and resumes the WebView along with the activity. onPause pauses it before
        // super.onPause.
        findViewById<WebView>(R.id.reward_webview)?.onResume()
    }

    override fun onPause() {
        findViewById<WebView>(R.id.reward_webview)?.onPause()
        super.onPause()
    }
}
