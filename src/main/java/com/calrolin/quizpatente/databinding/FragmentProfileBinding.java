/*
 * Binds the fragment_profile layout: bind looks up each required child of the root by id, in a
 * fixed order, and casts the root to ScrollView. It builds the binding only when every lookup
 * succeeds. The two inflate overloads end in bind, so every path checks the same set of views. A
 * failed lookup stops the search at once and throws with the resource name of the first missing
 * id. A child of the wrong class throws ClassCastException instead.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for fragment_profile: one field per view the code reaches, all required. The root is a
 * ScrollView.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot; bind has already cast it to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and non-null once the binding exists, because bind throws before
   * the constructor whenever a lookup fails.
   */
  @NonNull
  public final LinearLayout adSettingsLayout;

  @NonNull
  public final TextView adSettingsSubtitle;

  @NonNull
  public final TextView adSettingsTitle;

  @NonNull
  public final LinearLayout billsButton;

  @NonNull
  public final TextView billsText;

  @NonNull
  public final LinearLayout btnRefill;

  @NonNull
  public final LinearLayout changeCourseLayout;

  @NonNull
  public final LinearLayout changeNameLayout;

  @NonNull
  public final TextView courseSubtitle;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final TextView deleteAccountSubtitle;

  @NonNull
  public final TextView deleteAccountTitle;

  /**
   * Declared as a plain View, so callers get only View methods without a cast, and bind accepts
   * any view class under this id.
   */
  @NonNull
  public final View filledBar;

  @NonNull
  public final TextView fontSubtitle;

  @NonNull
  public final TextView fontTitle;

  @NonNull
  public final LinearLayout garageLabel;

  @NonNull
  public final LinearLayout guestCreateAccountButton;

  @NonNull
  public final TextView guestCreateAccountText;

  @NonNull
  public final TextView guestInfoSubtitle;

  @NonNull
  public final TextView guestInfoTitle;

  @NonNull
  public final LinearLayout issueLayout;

  @NonNull
  public final TextView issueSubtitle;

  @NonNull
  public final TextView issueTitle;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView logoutSubtitle;

  @NonNull
  public final TextView logoutTitle;

  /**
   * Typed as the Material Components SwitchMaterial; bind fails with ClassCastException if the
   * view under this id is another class.
   */
  @NonNull
  public final SwitchMaterial materialSwitch;

  @NonNull
  public final TextView myVehicleLabel;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView privacySubtitle;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final LinearLayout profileGuestUserInfo;

  @NonNull
  public final LinearLayout profileLoggedUserInfo;

  @NonNull
  public final TextView profileSubtitle;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView settings;

  @NonNull
  public final LinearLayout totalBar;

  @NonNull
  public final TextView tvAlreadyHaveAccount;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView userCode;

  @NonNull
  public final TextView userDetails;

  /**
   * userImage and userVehicle are the only ImageView fields; a different view class under either
   * id fails bind.
   */
  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userVehicle;

  @NonNull
  public final TextView vehicleGasAmount;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleVelocity;

  @NonNull
  public final TextView versionLabel;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout adSettingsLayout, @NonNull TextView adSettingsSubtitle,
      @NonNull TextView adSettingsTitle, @NonNull LinearLayout billsButton,
      @NonNull TextView billsText, @NonNull LinearLayout btnRefill,
      @NonNull LinearLayout changeCourseLayout, @NonNull LinearLayout changeNameLayout,
      @NonNull TextView courseSubtitle, @NonNull TextView courseTitle,
      @NonNull LinearLayout deleteAccountLayout, @NonNull TextView deleteAccountSubtitle,
      @NonNull TextView deleteAccountTitle, @NonNull View filledBar, @NonNull TextView fontSubtitle,
      @NonNull TextView fontTitle, @NonNull LinearLayout garageLabel,
      @NonNull LinearLayout guestCreateAccountButton, @NonNull TextView guestCreateAccountText,
      @NonNull TextView guestInfoSubtitle, @NonNull TextView guestInfoTitle,
      @NonNull LinearLayout issueLayout, @NonNull TextView issueSubtitle,
      @NonNull TextView issueTitle, @NonNull LinearLayout logoutLayout,
      @NonNull TextView logoutSubtitle, @NonNull TextView logoutTitle,
      @NonNull SwitchMaterial materialSwitch, @NonNull TextView myVehicleLabel,
      @NonNull TextView newLabel, @NonNull LinearLayout privacyLayout,
      @NonNull TextView privacySubtitle, @NonNull TextView privacyTitle,
      @NonNull LinearLayout profileGuestUserInfo, @NonNull LinearLayout profileLoggedUserInfo,
      @NonNull TextView profileSubtitle, @NonNull TextView profileTitle, @NonNull TextView recharge,
      @NonNull TextView search, @NonNull TextView settings, @NonNull LinearLayout totalBar,
      @NonNull TextView tvAlreadyHaveAccount, @NonNull TextView tvLogin, @NonNull TextView userCode,
      @NonNull TextView userDetails, @NonNull ImageView userImage, @NonNull TextView userName,
      @NonNull ImageView userVehicle, @NonNull TextView vehicleGasAmount,
      @NonNull TextView vehicleName, @NonNull TextView vehicleVelocity,
      @NonNull TextView versionLabel) {
    // Each reference is stored once into a final field, so the binding always points at the views
    // found at bind time.
    this.rootView = rootView;
    this.adSettingsLayout = adSettingsLayout;
    this.adSettingsSubtitle = adSettingsSubtitle;
    this.adSettingsTitle = adSettingsTitle;
    this.billsButton = billsButton;
    this.billsText = billsText;
    this.btnRefill = btnRefill;
    this.changeCourseLayout = changeCourseLayout;
    this.changeNameLayout = changeNameLayout;
    this.courseSubtitle = courseSubtitle;
    this.courseTitle = courseTitle;
    this.deleteAccountLayout = deleteAccountLayout;
    this.deleteAccountSubtitle = deleteAccountSubtitle;
    this.deleteAccountTitle = deleteAccountTitle;
    this.filledBar = filledBar;
    this.fontSubtitle = fontSubtitle;
    this.fontTitle = fontTitle;
    this.garageLabel = garageLabel;
    this.guestCreateAccountButton = guestCreateAccountButton;
    this.guestCreateAccountText = guestCreateAccountText;
    this.guestInfoSubtitle = guestInfoSubtitle;
    this.guestInfoTitle = guestInfoTitle;
    this.issueLayout = issueLayout;
    this.issueSubtitle = issueSubtitle;
    this.issueTitle = issueTitle;
    this.logoutLayout = logoutLayout;
    this.logoutSubtitle = logoutSubtitle;
    this.logoutTitle = logoutTitle;
    this.materialSwitch = materialSwitch;
    this.myVehicleLabel = myVehicleLabel;
    this.newLabel = newLabel;
    this.privacyLayout = privacyLayout;
    this.privacySubtitle = privacySubtitle;
    this.privacyTitle = privacyTitle;
    this.profileGuestUserInfo = profileGuestUserInfo;
    this.profileLoggedUserInfo = profileLoggedUserInfo;
    this.profileSubtitle = profileSubtitle;
    this.profileTitle = profileTitle;
    this.recharge = recharge;
    this.search = search;
    this.settings = settings;
    this.totalBar = totalBar;
    this.tvAlreadyHaveAccount = tvAlreadyHaveAccount;
    this.tvLogin = tvLogin;
    this.userCode = userCode;
    this.userDetails = userDetails;
    this.userImage = userImage;
    this.userName = userName;
    this.userVehicle = userVehicle;
    this.vehicleGasAmount = vehicleGasAmount;
    this.vehicleName = vehicleName;
    this.vehicleVelocity = vehicleVelocity;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same object bind received, already checked to be a ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the layout's root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs, while
    // a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      // Adds the root as the parent's last child, after its layout parameters were set by inflate.
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflated and existing views go through the same checks.
    return bind(root);
  }

  /**
   * Looks up every field's view by id, in the fields' alphabetical order, and builds the binding
   * only when all of them are found.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the first view that was absent;
      // views later in the order are never looked up. For example, if billsText and userName are
      // both absent, only billsText is reported.
      id = R.id.adSettingsLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. Its generic result is cast to the declared type on assignment, so a view of
      // another class throws ClassCastException here rather than yielding null.
      LinearLayout adSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result leaves the labelled block at once, skipping the remaining lookups and the
      // constructor.
      if (adSettingsLayout == null) {
        break missingId;
      }

      id = R.id.adSettingsSubtitle;
      TextView adSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (adSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.adSettingsTitle;
      TextView adSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (adSettingsTitle == null) {
        break missingId;
      }

      id = R.id.billsButton;
      LinearLayout billsButton = ViewBindings.findChildViewById(rootView, id);
      if (billsButton == null) {
        break missingId;
      }

      id = R.id.billsText;
      TextView billsText = ViewBindings.findChildViewById(rootView, id);
      if (billsText == null) {
        break missingId;
      }

      id = R.id.btnRefill;
      LinearLayout btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      id = R.id.changeCourseLayout;
      LinearLayout changeCourseLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeCourseLayout == null) {
        break missingId;
      }

      id = R.id.changeNameLayout;
      LinearLayout changeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeNameLayout == null) {
        break missingId;
      }

      id = R.id.courseSubtitle;
      TextView courseSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (courseSubtitle == null) {
        break missingId;
      }

      id = R.id.courseTitle;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.deleteAccountLayout;
      LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.deleteAccountSubtitle;
      TextView deleteAccountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountSubtitle == null) {
        break missingId;
      }

      id = R.id.deleteAccountTitle;
      TextView deleteAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTitle == null) {
        break missingId;
      }

      id = R.id.filledBar;
      // Any view class passes here, because the local is a plain View.
      View filledBar = ViewBindings.findChildViewById(rootView, id);
      if (filledBar == null) {
        break missingId;
      }

      id = R.id.fontSubtitle;
      TextView fontSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fontSubtitle == null) {
        break missingId;
      }

      id = R.id.fontTitle;
      TextView fontTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontTitle == null) {
        break missingId;
      }

      id = R.id.garageLabel;
      LinearLayout garageLabel = ViewBindings.findChildViewById(rootView, id);
      if (garageLabel == null) {
        break missingId;
      }

      id = R.id.guestCreateAccountButton;
      LinearLayout guestCreateAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (guestCreateAccountButton == null) {
        break missingId;
      }

      id = R.id.guestCreateAccountText;
      TextView guestCreateAccountText = ViewBindings.findChildViewById(rootView, id);
      if (guestCreateAccountText == null) {
        break missingId;
      }

      id = R.id.guestInfoSubtitle;
      TextView guestInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (guestInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.guestInfoTitle;
      TextView guestInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestInfoTitle == null) {
        break missingId;
      }

      id = R.id.issueLayout;
      LinearLayout issueLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueLayout == null) {
        break missingId;
      }

      id = R.id.issueSubtitle;
      TextView issueSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (issueSubtitle == null) {
        break missingId;
      }

      id = R.id.issueTitle;
      TextView issueTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueTitle == null) {
        break missingId;
      }

      id = R.id.logoutLayout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.logoutSubtitle;
      TextView logoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutSubtitle == null) {
        break missingId;
      }

      id = R.id.logoutTitle;
      TextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      id = R.id.materialSwitch;
      // This lookup needs the Material switch class under this id; a framework Switch would fail
      // the cast.
      SwitchMaterial materialSwitch = ViewBindings.findChildViewById(rootView, id);
      if (materialSwitch == null) {
        break missingId;
      }

      id = R.id.myVehicleLabel;
      TextView myVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (myVehicleLabel == null) {
        break missingId;
      }

      id = R.id.newLabel;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacySubtitle;
      TextView privacySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (privacySubtitle == null) {
        break missingId;
      }

      id = R.id.privacyTitle;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.profileGuestUserInfo;
      LinearLayout profileGuestUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileGuestUserInfo == null) {
        break missingId;
      }

      id = R.id.profileLoggedUserInfo;
      LinearLayout profileLoggedUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileLoggedUserInfo == null) {
        break missingId;
      }

      id = R.id.profileSubtitle;
      TextView profileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSubtitle == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.totalBar;
      LinearLayout totalBar = ViewBindings.findChildViewById(rootView, id);
      if (totalBar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyHaveAccount;
      TextView tvAlreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.userCode;
      TextView userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      id = R.id.userDetails;
      TextView userDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userVehicle;
      ImageView userVehicle = ViewBindings.findChildViewById(rootView, id);
      if (userVehicle == null) {
        break missingId;
      }

      id = R.id.vehicleGasAmount;
      TextView vehicleGasAmount = ViewBindings.findChildViewById(rootView, id);
      if (vehicleGasAmount == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicleVelocity;
      TextView vehicleVelocity = ViewBindings.findChildViewById(rootView, id);
      if (vehicleVelocity == null) {
        break missingId;
      }

      // Last in the order, so reaching it means every earlier view was found.
      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // The root is cast to ScrollView here; a root of another class throws ClassCastException
      // even when every child was found.
      return new FragmentProfileBinding((ScrollView) rootView, adSettingsLayout, adSettingsSubtitle,
          adSettingsTitle, billsButton, billsText, btnRefill, changeCourseLayout, changeNameLayout,
          courseSubtitle, courseTitle, deleteAccountLayout, deleteAccountSubtitle,
          deleteAccountTitle, filledBar, fontSubtitle, fontTitle, garageLabel,
          guestCreateAccountButton, guestCreateAccountText, guestInfoSubtitle, guestInfoTitle,
          issueLayout, issueSubtitle, issueTitle, logoutLayout, logoutSubtitle, logoutTitle,
          materialSwitch, myVehicleLabel, newLabel, privacyLayout, privacySubtitle, privacyTitle,
          profileGuestUserInfo, profileLoggedUserInfo, profileSubtitle, profileTitle, recharge,
          search, settings, totalBar, tvAlreadyHaveAccount, tvLogin, userCode, userDetails,
          userImage, userName, userVehicle, vehicleGasAmount, vehicleName, vehicleVelocity,
          versionLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, and it throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException whose message ends with the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
