/*
 * Binds R.layout.fragment_web_view_bottom_sheet. Its RelativeLayout root holds a TextView btn, a
 * RelativeLayout btnSignup and a WebView. The inflate overloads create the tree and pass it to
 * bind, which checks the three ids in field order and builds the instance only if all are found.
 * Apart from the extra btn, it mirrors FragmentWebViewBinding, so code that uses btnSignup or
 * webView reads the same fields in both.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentWebViewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout btnSignup;

  @NonNull
  public final WebView webView;

  /**
   * Argument order matches the lookup order in bind. Adding a view requires updating the field,
   * this signature and the constructor call together.
   */
  private FragmentWebViewBottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull RelativeLayout btnSignup, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnSignup = btnSignup;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_web_view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first missing view. With btn absent, btnSignup and webView are never
    // searched for.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnSignup;
      RelativeLayout btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is detected only after all three
      // children were found.
      return new FragmentWebViewBottomSheetBinding((RelativeLayout) rootView, btn, btnSignup,
          webView);
    }
    // getResourceName converts the failing id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
