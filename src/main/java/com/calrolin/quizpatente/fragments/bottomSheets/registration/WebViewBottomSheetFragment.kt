/*
 * Renders an HTML string in a JavaScript-enabled WebView and, for the signup variant, shows a
 * button that notifies a listener. newInstance stores the HTML and a type in the arguments, and
 * onViewCreated reads them back. setOnDismissListener must run before the button is tapped.
 */
package com.calrolin.quizpatente.fragments.bottomSheets.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.databinding.FragmentWebViewBottomSheetBinding
import com.calrolin.quizpatente.utils.managers.UserManager

class WebViewBottomSheetFragment : Fragment() {
    private lateinit var binding: FragmentWebViewBottomSheetBinding

    /**
     * Lateinit: tapping the signup button before setOnDismissListener has been called throws,
     * because the click handler reads this field directly.
     */
    private lateinit var dismissListener: OnDismissListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentWebViewBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the data from the arguments
        val url = arguments?.getString("URL_KEY")
        val type = arguments?.getString("TYPE_KEY")

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        // The argument is passed as the page markup itself, with no base URL, so it must hold HTML
        // content. A missing argument leaves the WebView empty.
        url?.let { url ->
            binding.webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        }

        // Only the exact string Signup reveals the button. Any other type, or none, keeps the
        // visibility set in the layout.
        if (type == "Signup") {
            binding.btnSignup.visibility = View.VISIBLE
        }

        binding.btnSignup.setOnClickListener {
            dismissListener.onDismissListener()
        }

        if (UserManager.getInstance().isDyslexiaFontEnabled(requireContext())) {
            binding.btn.typeface = ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
        }
    }

    companion object {
        fun newInstance(url: String, type: String): WebViewBottomSheetFragment {
            val fragment = WebViewBottomSheetFragment()
            val args = Bundle()
            args.putString("URL_KEY", url)
            args.putString("TYPE_KEY", type)
            // Keeping the values in arguments rather than fields lets them be read again when the
            // system recreates the fragment.
            fragment.arguments = args
            return fragment
        }
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        dismissListener = onDismissListener
    }

    interface OnDismissListener {
        fun onDismissListener()
    }
}
