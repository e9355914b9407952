/*
 * Binds the first wizard step's layout, exposing seventeen child views: the back and keep
 * controls, cards, text blocks, a gift image, and the vehicle's image, name and two ImageView and
 * TextView pairs for kmh and kw. inflate builds the fragment_wizard1 tree and passes it to bind.
 * bind checks each id in the order the fields are declared and stops at the first one that is
 * absent. Only when every lookup succeeds does the private constructor store the views, so an
 * instance never holds a null field.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentWizard1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView car;

  @NonNull
  public final RelativeLayout card;

  @NonNull
  public final RelativeLayout cardMid;

  @NonNull
  public final TextView firstWizard1Text;

  @NonNull
  public final ImageView gift;

  @NonNull
  public final RelativeLayout keepButton;

  @NonNull
  public final ImageView kmhIcon;

  @NonNull
  public final TextView kmhText;

  @NonNull
  public final ImageView kwIcon;

  @NonNull
  public final TextView kwText;

  @NonNull
  public final RelativeLayout ruleLayout;

  @NonNull
  public final LinearLayout secondWizard1Text;

  @NonNull
  public final ImageView vehicle;

  @NonNull
  public final LinearLayout vehicleKmh;

  @NonNull
  public final LinearLayout vehicleKw;

  @NonNull
  public final TextView vehicleName;

  /**
   * Views arrive in the order bind finds them. Because many parameters share a type, swapping two
   * of the same type would still compile but bind the wrong view to a field.
   */
  private FragmentWizard1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView car, @NonNull RelativeLayout card, @NonNull RelativeLayout cardMid,
      @NonNull TextView firstWizard1Text, @NonNull ImageView gift,
      @NonNull RelativeLayout keepButton, @NonNull ImageView kmhIcon, @NonNull TextView kmhText,
      @NonNull ImageView kwIcon, @NonNull TextView kwText, @NonNull RelativeLayout ruleLayout,
      @NonNull LinearLayout secondWizard1Text, @NonNull ImageView vehicle,
      @NonNull LinearLayout vehicleKmh, @NonNull LinearLayout vehicleKw,
      @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.car = car;
    this.card = card;
    this.cardMid = cardMid;
    this.firstWizard1Text = firstWizard1Text;
    this.gift = gift;
    this.keepButton = keepButton;
    this.kmhIcon = kmhIcon;
    this.kmhText = kmhText;
    this.kwIcon = kwIcon;
    this.kwText = kwText;
    this.ruleLayout = ruleLayout;
    this.secondWizard1Text = secondWizard1Text;
    this.vehicle = vehicle;
    this.vehicleKmh = vehicleKmh;
    this.vehicleKw = vehicleKw;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind received, typed as RelativeLayout rather than the interface's
    // plain View.
    return rootView;
  }

  @NonNull
  public static FragmentWizard1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached while bind runs. parent, when given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_wizard1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizard1Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    // With seventeen sequential checks, only the first absent id is reported. If kmhText and
    // vehicleName were both missing, the message names kmhText and the later check never runs.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.car;
      ImageView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.card;
      RelativeLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The layout id card_mid is stored under the camel-case field cardMid. The same mapping
      // applies to first_wizard1_text and second_wizard1_text.
      id = R.id.card_mid;
      RelativeLayout cardMid = ViewBindings.findChildViewById(rootView, id);
      if (cardMid == null) {
        break missingId;
      }

      id = R.id.first_wizard1_text;
      TextView firstWizard1Text = ViewBindings.findChildViewById(rootView, id);
      if (firstWizard1Text == null) {
        break missingId;
      }

      id = R.id.gift;
      ImageView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.keepButton;
      RelativeLayout keepButton = ViewBindings.findChildViewById(rootView, id);
      if (keepButton == null) {
        break missingId;
      }

      id = R.id.kmhIcon;
      ImageView kmhIcon = ViewBindings.findChildViewById(rootView, id);
      if (kmhIcon == null) {
        break missingId;
      }

      id = R.id.kmhText;
      TextView kmhText = ViewBindings.findChildViewById(rootView, id);
      if (kmhText == null) {
        break missingId;
      }

      id = R.id.kwIcon;
      ImageView kwIcon = ViewBindings.findChildViewById(rootView, id);
      if (kwIcon == null) {
        break missingId;
      }

      id = R.id.kwText;
      TextView kwText = ViewBindings.findChildViewById(rootView, id);
      if (kwText == null) {
        break missingId;
      }

      id = R.id.ruleLayout;
      RelativeLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.second_wizard1_text;
      LinearLayout secondWizard1Text = ViewBindings.findChildViewById(rootView, id);
      if (secondWizard1Text == null) {
        break missingId;
      }

      id = R.id.vehicle;
      ImageView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleKmh;
      LinearLayout vehicleKmh = ViewBindings.findChildViewById(rootView, id);
      if (vehicleKmh == null) {
        break missingId;
      }

      id = R.id.vehicleKw;
      LinearLayout vehicleKw = ViewBindings.findChildViewById(rootView, id);
      if (vehicleKw == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout surfaces as
      // ClassCastException only after every child has been found.
      return new FragmentWizard1Binding((RelativeLayout) rootView, backButton, car, card, cardMid,
          firstWizard1Text, gift, keepButton, kmhIcon, kmhText, kwIcon, kwText, ruleLayout,
          secondWizard1Text, vehicle, vehicleKmh, vehicleKw, vehicleName);
    }
    // id holds the constant from the lookup that returned null, and getResourceName expands it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
