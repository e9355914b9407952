/*
 * Binds the layout that lists the ministerial quiz options and hands back twenty typed, non-null
 * references to its cards, titles, subtitles, chapter list, shimmer placeholder, login and signup
 * areas and verify button. Both inflate methods end in bind, which resolves each id in
 * alphabetical order and calls the private constructor only when every one is found. Otherwise it
 * throws NullPointerException carrying the first missing id's resource name. The root is a
 * FrameLayout, unlike the other quiz bindings, and getRoot returns it with that type.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * View binding for {@link R.layout fragment_ministerial_quiz_controller}.
 */
public final class FragmentMinisterialQuizControllerBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to FrameLayout; a layout rooted in another view type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The error rehearsal and official cards each have a title, a subtitle, a quiz-count text and a
   * time text bound as separate fields, so each text can be set without walking the card's
   * children.
   */
  @NonNull
  public final LinearLayout cardErrorRehearsal;

  @NonNull
  public final LinearLayout cardOfficial;

  /**
   * The chapter list and its shimmer placeholder are both bound unconditionally; nothing here sets
   * the list's adapter or either view's visibility.
   */
  @NonNull
  public final RecyclerView chaptersRV;

  @NonNull
  public final LinearLayout chaptersShimmer;

  @NonNull
  public final TextView errorRehearsalSubtitle;

  @NonNull
  public final TextView errorRehearsalTitle;

  /**
   * This scroll container is typed as NestedScrollView, so the element with this id must be that
   * class or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView layoutLoaded;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final LinearLayout ministerialTheory;

  @NonNull
  public final TextView officialSubtitle;

  @NonNull
  public final TextView officialTitle;

  @NonNull
  public final TextView quizByChapterSubtitle;

  @NonNull
  public final TextView quizByChapterTitle;

  @NonNull
  public final TextView quizTextErrorRehearsal;

  @NonNull
  public final TextView quizTextOfficial;

  /**
   * The signup layout, login text and verify button are required like every other field, so the
   * layout must always contain them even if a caller hides them.
   */
  @NonNull
  public final RelativeLayout signupLayout;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView timeTextErrorRehearsal;

  @NonNull
  public final TextView timeTextOfficial;

  @NonNull
  public final FrameLayout verifyBtn;

  /**
   * The constructor is private so a binding exists only after bind has found every view;
   * parameters follow the same alphabetical order as the lookups, and both must change together.
   */
  private FragmentMinisterialQuizControllerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardErrorRehearsal, @NonNull LinearLayout cardOfficial,
      @NonNull RecyclerView chaptersRV, @NonNull LinearLayout chaptersShimmer,
      @NonNull TextView errorRehearsalSubtitle, @NonNull TextView errorRehearsalTitle,
      @NonNull NestedScrollView layoutLoaded, @NonNull TextView loginText,
      @NonNull LinearLayout ministerialTheory, @NonNull TextView officialSubtitle,
      @NonNull TextView officialTitle, @NonNull TextView quizByChapterSubtitle,
      @NonNull TextView quizByChapterTitle, @NonNull TextView quizTextErrorRehearsal,
      @NonNull TextView quizTextOfficial, @NonNull RelativeLayout signupLayout,
      @NonNull LinearLayout textLayout, @NonNull TextView timeTextErrorRehearsal,
      @NonNull TextView timeTextOfficial, @NonNull FrameLayout verifyBtn) {
    this.rootView = rootView;
    this.cardErrorRehearsal = cardErrorRehearsal;
    this.cardOfficial = cardOfficial;
    this.chaptersRV = chaptersRV;
    this.chaptersShimmer = chaptersShimmer;
    this.errorRehearsalSubtitle = errorRehearsalSubtitle;
    this.errorRehearsalTitle = errorRehearsalTitle;
    this.layoutLoaded = layoutLoaded;
    this.loginText = loginText;
    this.ministerialTheory = ministerialTheory;
    this.officialSubtitle = officialSubtitle;
    this.officialTitle = officialTitle;
    this.quizByChapterSubtitle = quizByChapterSubtitle;
    this.quizByChapterTitle = quizByChapterTitle;
    this.quizTextErrorRehearsal = quizTextErrorRehearsal;
    this.quizTextOfficial = quizTextOfficial;
    this.signupLayout = signupLayout;
    this.textLayout = textLayout;
    this.timeTextErrorRehearsal = timeTextErrorRehearsal;
    this.timeTextOfficial = timeTextOfficial;
    this.verifyBtn = verifyBtn;
  }

  /**
   * Overrides ViewBinding.getRoot with a FrameLayout return type, which matches the cast applied
   * in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinisterialQuizControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not generated from any container, so
    // any layout_ attributes on the root may be ignored until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinisterialQuizControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the manual addView below runs only when attachToParent
    // is true, so a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ministerial_quiz_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinisterialQuizControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A labelled block replaces twenty nested ifs: any null lookup breaks out with id still
    // holding that view's id, for example R.id.cardOfficial when cardErrorRehearsal was found but
    // cardOfficial was not.
    missingId: {
      id = R.id.cardErrorRehearsal;
      LinearLayout cardErrorRehearsal = ViewBindings.findChildViewById(rootView, id);
      if (cardErrorRehearsal == null) {
        break missingId;
      }

      id = R.id.cardOfficial;
      LinearLayout cardOfficial = ViewBindings.findChildViewById(rootView, id);
      if (cardOfficial == null) {
        break missingId;
      }

      id = R.id.chaptersRV;
      RecyclerView chaptersRV = ViewBindings.findChildViewById(rootView, id);
      if (chaptersRV == null) {
        break missingId;
      }

      id = R.id.chaptersShimmer;
      LinearLayout chaptersShimmer = ViewBindings.findChildViewById(rootView, id);
      if (chaptersShimmer == null) {
        break missingId;
      }

      id = R.id.errorRehearsalSubtitle;
      TextView errorRehearsalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorRehearsalSubtitle == null) {
        break missingId;
      }

      id = R.id.errorRehearsalTitle;
      TextView errorRehearsalTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorRehearsalTitle == null) {
        break missingId;
      }

      id = R.id.layoutLoaded;
      // The result is assigned straight to a NestedScrollView variable, so a view of another type
      // with this id throws ClassCastException here instead of breaking out.
      NestedScrollView layoutLoaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaded == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.ministerialTheory;
      LinearLayout ministerialTheory = ViewBindings.findChildViewById(rootView, id);
      if (ministerialTheory == null) {
        break missingId;
      }

      id = R.id.officialSubtitle;
      TextView officialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (officialSubtitle == null) {
        break missingId;
      }

      id = R.id.officialTitle;
      TextView officialTitle = ViewBindings.findChildViewById(rootView, id);
      if (officialTitle == null) {
        break missingId;
      }

      id = R.id.quizByChapterSubtitle;
      TextView quizByChapterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (quizByChapterSubtitle == null) {
        break missingId;
      }

      id = R.id.quizByChapterTitle;
      TextView quizByChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizByChapterTitle == null) {
        break missingId;
      }

      id = R.id.quizTextErrorRehearsal;
      TextView quizTextErrorRehearsal = ViewBindings.findChildViewById(rootView, id);
      if (quizTextErrorRehearsal == null) {
        break missingId;
      }

      id = R.id.quizTextOfficial;
      TextView quizTextOfficial = ViewBindings.findChildViewById(rootView, id);
      if (quizTextOfficial == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      // The root is searched through every nesting level, so these ids must be unique in the
      // layout for the lookup to return the intended view.
      RelativeLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.timeTextErrorRehearsal;
      TextView timeTextErrorRehearsal = ViewBindings.findChildViewById(rootView, id);
      if (timeTextErrorRehearsal == null) {
        break missingId;
      }

      id = R.id.timeTextOfficial;
      TextView timeTextOfficial = ViewBindings.findChildViewById(rootView, id);
      if (timeTextOfficial == null) {
        break missingId;
      }

      id = R.id.verifyBtn;
      FrameLayout verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned views; the FrameLayout cast is the final
      // type check on the root itself.
      return new FragmentMinisterialQuizControllerBinding((FrameLayout) rootView, cardErrorRehearsal,
          cardOfficial, chaptersRV, chaptersShimmer, errorRehearsalSubtitle, errorRehearsalTitle,
          layoutLoaded, loginText, ministerialTheory, officialSubtitle, officialTitle,
          quizByChapterSubtitle, quizByChapterTitle, quizTextErrorRehearsal, quizTextOfficial,
          signupLayout, textLayout, timeTextErrorRehearsal, timeTextOfficial, verifyBtn);
    }
    // Resolving the name needs the id to exist in the app's resources, which holds because it came
    // from the generated R.id constants.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
