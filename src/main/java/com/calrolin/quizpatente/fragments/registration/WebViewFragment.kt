/*
 * Shows in-app the page whose address comes from the "url" argument, with JavaScript enabled. If
 * the "type" argument equals "Signup", a button appears that opens HomeActivity; otherwise the
 * page is shown alone.
 */
package com.calrolin.quizpatente.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.activities.HomeActivity
import com.calrolin.quizpatente.databinding.FragmentWebViewBinding
import com.calrolin.quizpatente.utils.Helper

class WebViewFragment : Fragment() {

    private lateinit var binding: FragmentWebViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // an external browser.
        binding.webView.webViewClient = WebViewClient()

        val url = arguments?.getString("url")
        val type = arguments?.getString("type")

        url?.let { binding.webView.loadUrl(it) }

        // Kotlin's nullable equals returns false for a null type, so a missing argument leaves the
        // button hidden.
        if(type.equals("Signup")) {
            binding.btnSignup.visibility = View.VISIBLE
        }

        // The listener is always set, but the button can only be tapped once the check above has
        // made it visible.
        binding.btnSignup.setOnClickListener {
            if (isAdded && !isStateSaved && context != null) {
                Helper.startActivity(requireActivity() as AppCompatActivity, HomeActivity::class.java, R.anim.fade_in, R.anim.fade_out)
            }
        }
    }
}
