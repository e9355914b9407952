/*
 * Holds typed references to the message bottom sheet's views: an image button, a message area, a
 * list and a text field under a RelativeLayout root. Either inflate overload reads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each id in a fixed
 * order and either builds the binding or throws, naming the first absent view. The fields are
 * final and set once, so one binding describes one view tree for its whole life.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentBottomSheetMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final LinearLayout layoutMessageArea;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final EditText txtMessage;

  /**
   * Private, so the only way to get an instance is through bind, which reaches this call only
   * after all four lookups succeed.
   */
  private FragmentBottomSheetMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnSend, @NonNull LinearLayout layoutMessageArea,
      @NonNull RecyclerView messageList, @NonNull EditText txtMessage) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.layoutMessageArea = layoutMessageArea;
    this.messageList = messageList;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is attached to nothing;
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, so bind
    // receives the layout's own top view; parent is still given so its layout params apply.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_message, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so the exception names the first missing view, e.g.
    // "Missing required view with ID: com.calrolin.quizpatente:id/btnSend".
    missingId: {
      id = R.id.btnSend;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.layout_messageArea;
      LinearLayout layoutMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageArea == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      EditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other view type throws
      // ClassCastException.
      return new FragmentBottomSheetMessageBinding((RelativeLayout) rootView, btnSend,
          layoutMessageArea, messageList, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
