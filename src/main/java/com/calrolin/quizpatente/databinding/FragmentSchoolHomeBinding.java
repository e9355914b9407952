/*
 * Gives typed access to the 33 identified views of the fragment_school_home layout under a
 * LinearLayout root: nine LinearLayouts, nineteen TextViews, two NestedScrollViews, two
 * RelativeLayouts and one RecyclerView. The inflate overloads create the view tree and pass its
 * root to bind. bind fetches each view in a fixed order and either returns a fully filled instance
 * or throws, naming the first id it could not find. Every field is final and non-null once an
 * instance exists, so callers can use the fields straight after binding without further checks.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;

public final class FragmentSchoolHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout book;

  @NonNull
  public final TextView bookLabel;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final TextView calendarLabel;

  @NonNull
  public final LinearLayout call;

  @NonNull
  public final TextView callLabel;

  @NonNull
  public final TextView callText;

  @NonNull
  public final TextView contact;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final LinearLayout interaction;

  @NonNull
  public final TextView interactionLabel;

  /**
   * layoutLoaded and layoutShimmer share the NestedScrollView type, so code that works on them
   * must go by field and not by class.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final NestedScrollView layoutShimmer;

  @NonNull
  public final LinearLayout message;

  @NonNull
  public final TextView messageLabelHomeSchool;

  @NonNull
  public final RelativeLayout messageNumber;

  @NonNull
  public final TextView messageNumberText;

  @NonNull
  public final TextView messageSubtitle;

  @NonNull
  public final LinearLayout register;

  @NonNull
  public final TextView registerLabel;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final RecyclerView teacherQuizRV;

  @NonNull
  public final TextView teacherQuizzes;

  @NonNull
  public final LinearLayout teacherQuizzesLayout;

  @NonNull
  public final TextView teacherQuizzesSubtitle;

  @NonNull
  public final LinearLayout ticket;

  @NonNull
  public final TextView ticketLabelHomeSchool;

  @NonNull
  public final RelativeLayout ticketNumber;

  @NonNull
  public final TextView ticketNumberText;

  @NonNull
  public final TextView ticketSubtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uid;

  @NonNull
  public final TextView uidLabel;

  /**
   * The arguments are positional and nineteen of them share the TextView type, so a swapped pair
   * would still compile but point fields at the wrong views; bind passes them in the same order as
   * these parameters.
   */
  private FragmentSchoolHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout book,
      @NonNull TextView bookLabel, @NonNull LinearLayout calendar, @NonNull TextView calendarLabel,
      @NonNull LinearLayout call, @NonNull TextView callLabel, @NonNull TextView callText,
      @NonNull TextView contact, @NonNull LinearLayout contactsLayout,
      @NonNull LinearLayout interaction, @NonNull TextView interactionLabel,
      @NonNull NestedScrollView layoutLoaded, @NonNull NestedScrollView layoutShimmer,
      @NonNull LinearLayout message, @NonNull TextView messageLabelHomeSchool,
      @NonNull RelativeLayout messageNumber, @NonNull TextView messageNumberText,
      @NonNull TextView messageSubtitle, @NonNull LinearLayout register,
      @NonNull TextView registerLabel, @NonNull TextView schoolName,
      @NonNull RecyclerView teacherQuizRV, @NonNull TextView teacherQuizzes,
      @NonNull LinearLayout teacherQuizzesLayout, @NonNull TextView teacherQuizzesSubtitle,
      @NonNull LinearLayout ticket, @NonNull TextView ticketLabelHomeSchool,
      @NonNull RelativeLayout ticketNumber, @NonNull TextView ticketNumberText,
      @NonNull TextView ticketSubtitle, @NonNull TextView title, @NonNull TextView uid,
      @NonNull TextView uidLabel) {
    this.rootView = rootView;
    this.book = book;
    this.bookLabel = bookLabel;
    this.calendar = calendar;
    this.calendarLabel = calendarLabel;
    this.call = call;
    this.callLabel = callLabel;
    this.callText = callText;
    this.contact = contact;
    this.contactsLayout = contactsLayout;
    this.interaction = interaction;
    this.interactionLabel = interactionLabel;
    this.layoutLoaded = layoutLoaded;
    this.layoutShimmer = layoutShimmer;
    this.message = message;
    this.messageLabelHomeSchool = messageLabelHomeSchool;
    this.messageNumber = messageNumber;
    this.messageNumberText = messageNumberText;
    this.messageSubtitle = messageSubtitle;
    this.register = register;
    this.registerLabel = registerLabel;
    this.schoolName = schoolName;
    this.teacherQuizRV = teacherQuizRV;
    this.teacherQuizzes = teacherQuizzes;
    this.teacherQuizzesLayout = teacherQuizzesLayout;
    this.teacherQuizzesSubtitle = teacherQuizzesSubtitle;
    this.ticket = ticket;
    this.ticketLabelHomeSchool = ticketLabelHomeSchool;
    this.ticketNumber = ticketNumber;
    this.ticketNumberText = ticketNumberText;
    this.ticketSubtitle = ticketSubtitle;
    this.title = title;
    this.uid = uid;
    this.uidLabel = uidLabel;
  }

  /**
   * Returns LinearLayout instead of View, which the ViewBinding interface allows through a
   * covariant return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, so this
    // form suits callers that add the root to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout parameters from it, but
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_school_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has these 33 ids below a LinearLayout root. All checks run before
   * an instance is created, so a failure never leaves a half-bound object.
   */
  @NonNull
  public static FragmentSchoolHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the error names: if both book and uidLabel are
      // absent, only book is reported, because the block is left at the first null.
      id = R.id.book;
      // findChildViewById takes its return type from the variable, so a view with this id but
      // another class throws ClassCastException here instead of being reported as missing.
      LinearLayout book = ViewBindings.findChildViewById(rootView, id);
      if (book == null) {
        break missingId;
      }

      id = R.id.bookLabel;
      TextView bookLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookLabel == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarLabel;
      TextView calendarLabel = ViewBindings.findChildViewById(rootView, id);
      if (calendarLabel == null) {
        break missingId;
      }

      id = R.id.call;
      LinearLayout call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.callLabel;
      TextView callLabel = ViewBindings.findChildViewById(rootView, id);
      if (callLabel == null) {
        break missingId;
      }

      id = R.id.callText;
      TextView callText = ViewBindings.findChildViewById(rootView, id);
      if (callText == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contactsLayout;
      LinearLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = R.id.interaction;
      LinearLayout interaction = ViewBindings.findChildViewById(rootView, id);
      if (interaction == null) {
        break missingId;
      }

      id = R.id.interactionLabel;
      TextView interactionLabel = ViewBindings.findChildViewById(rootView, id);
      if (interactionLabel == null) {
        break missingId;
      }

      // Because layoutLoaded and layoutShimmer have the same type, a layout that swapped their ids
      // would still bind without any error.
      id = R.id.layoutLoaded;
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.layoutShimmer;
      NestedScrollView layoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageLabelHomeSchool;
      TextView messageLabelHomeSchool = ViewBindings.findChildViewById(rootView, id);
      if (messageLabelHomeSchool == null) {
        break missingId;
      }

      id = R.id.messageNumber;
      // messageNumber and ticketNumber are looked up as RelativeLayout, unlike the LinearLayout
      // rows, so the layout must declare them with that class or a subclass.
      RelativeLayout messageNumber = ViewBindings.findChildViewById(rootView, id);
      if (messageNumber == null) {
        break missingId;
      }

      id = R.id.messageNumberText;
      TextView messageNumberText = ViewBindings.findChildViewById(rootView, id);
      if (messageNumberText == null) {
        break missingId;
      }

      id = R.id.messageSubtitle;
      TextView messageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSubtitle == null) {
        break missingId;
      }

      id = R.id.register;
      LinearLayout register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.registerLabel;
      TextView registerLabel = ViewBindings.findChildViewById(rootView, id);
      if (registerLabel == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.teacherQuizRV;
      // The RecyclerView is bound like any other view; nothing here sets an adapter or a layout
      // manager on it.
      RecyclerView teacherQuizRV = ViewBindings.findChildViewById(rootView, id);
      if (teacherQuizRV == null) {
        break missingId;
      }

      id = R.id.teacherQuizzes;
      TextView teacherQuizzes = ViewBindings.findChildViewById(rootView, id);
      if (teacherQuizzes == null) {
        break missingId;
      }

      id = R.id.teacherQuizzesLayout;
      LinearLayout teacherQuizzesLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherQuizzesLayout == null) {
        break missingId;
      }

      id = R.id.teacherQuizzesSubtitle;
      TextView teacherQuizzesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (teacherQuizzesSubtitle == null) {
        break missingId;
      }

      id = R.id.ticket;
      LinearLayout ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      id = R.id.ticketLabelHomeSchool;
      TextView ticketLabelHomeSchool = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabelHomeSchool == null) {
        break missingId;
      }

      id = R.id.ticketNumber;
      RelativeLayout ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.ticketNumberText;
      TextView ticketNumberText = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumberText == null) {
        break missingId;
      }

      id = R.id.ticketSubtitle;
      TextView ticketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all 33 lookups found a view.
      id = R.id.uidLabel;
      TextView uidLabel = ViewBindings.findChildViewById(rootView, id);
      if (uidLabel == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; the lookups only searched below
      // it, so nothing else checks the root's own type.
      return new FragmentSchoolHomeBinding((LinearLayout) rootView, book, bookLabel, calendar,
          calendarLabel, call, callLabel, callText, contact, contactsLayout, interaction,
          interactionLabel, layoutLoaded, layoutShimmer, message, messageLabelHomeSchool,
          messageNumber, messageNumberText, messageSubtitle, register, registerLabel, schoolName,
          teacherQuizRV, teacherQuizzes, teacherQuizzesLayout, teacherQuizzesSubtitle, ticket,
          ticketLabelHomeSchool, ticketNumber, ticketNumberText, ticketSubtitle, title, uid,
          uidLabel);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed;
    // getResourceName turns it into its full resource name for the message. The local named
    // missingId does not clash with the label of the same name, because labels and variables live
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so a caller that wants
    // to handle missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
