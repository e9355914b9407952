/*
 * Wraps the inflated message layout so callers get typed references to its send button, input
 * area, message list and text field without repeated lookups. Both inflate methods end in bind,
 * which resolves each child once and hands them to the private constructor. The binding only holds
 * final references, and getRoot returns the same view that bind received.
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

/**
 * View binding for {@link R.layout fragment_message}.
 */
public final class FragmentMessageBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to RelativeLayout; getRoot hands it back
   * so the caller can attach it or use it as the screen's view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The button to send a message
   */
  @NonNull
  public final ImageView btnSend;

  /**
   * Layout containing the message input area
   */
  @NonNull
  public final LinearLayout layoutMessageArea;

  /**
   * The {@link RecyclerView} containing the list of messages
   */
  @NonNull
  public final RecyclerView messageList;

  /**
   * The text field containing the message to send
   */
  @NonNull
  public final EditText txtMessage;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSend,
      @NonNull LinearLayout layoutMessageArea, @NonNull RecyclerView messageList,
      @NonNull EditText txtMessage) {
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
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the target ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards, so parent only supplies
    // layout params here; passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in a fixed order and id is overwritten before each lookup, so when several
    // are missing the error names the earliest one, for example btnSend rather than txtMessage.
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

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentMessageBinding((RelativeLayout) rootView, btnSend, layoutMessageArea,
          messageList, txtMessage);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
