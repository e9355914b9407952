package eu.brilavel.quizpatente.activity.utils

import android.os.Bundle
import android.widget.Toast

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.restartApp
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.manager.ApiManager

class ReceiveDeeplinkAccessActivity : CommonParentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.let { intent ->
            intent.data?.let { data ->
                if (data.isHierarchical) {
                    intent.dataString!!.let { str ->
                        if (str.startsWith("patente://session/token/")) {
                            // 24 is the length of the "patente://session/token/" prefix
                            val slash = str.indexOf('/', 24)
                            // The content is set before the call so that showProgress has a view
                            // tree to search.
                            setContentView(R.layout.activity_admin_login)
                            ApiManager.user_tokenLogin(
                                    if (slash!=-1)str.substring(24, slash)else str.substring(24)

                            ).subscribeFull(
                                {
                                    Toast.makeText(
                                        applicationContext,
                                        it.formatWithName(
                                            this,
                                            R.string.logged_as_xxx
                                        ),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    restartApp(false)
                                },
                                {
                                    finish()
                                },
                                {
                                    finish()
                                },
                                {
                                    showProgress()
                                }
                            )
                            // Returning keeps the activity open while the login is pending, so
                            // finish below is reached only when no token link was found.
                            return
                        }
                    }
                }
            }
        }
        finish()
    }

}
