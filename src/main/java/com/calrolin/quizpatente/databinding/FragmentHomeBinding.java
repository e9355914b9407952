/*
 * Holds typed references to the views of the fragment_home layout that are found by ID, so callers
 * do not need their own findViewById calls. A caller either inflates the layout through one of the
 * two inflate methods or hands an already inflated tree to bind. Both paths end in bind, which
 * looks up each required ID below the root and stops at the first one that is absent, reporting it
 * in a NullPointerException. When every lookup succeeds, the private constructor stores the views
 * in final fields, so an instance stays tied to the one view tree it was built from, and getRoot
 * returns that tree's ScrollView.
 */
package com.calrolin.quizpatente.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrolin.quizpatente.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Implements ViewBinding and narrows the getRoot return type to ScrollView. Only bind creates
 * instances, because the constructor is private. Every public field is final and non-null once
 * built, so callers need no null checks, but a new binding is needed whenever the layout is
 * inflated again. The binding keeps no state beyond these references and no link between fields,
 * so any rule about which views are visible together lives in the code that uses them.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed only through getRoot. bind casts the view
   * it receives to ScrollView, so binding fails with a ClassCastException unless the root element
   * of fragment_home is a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found through R.id.adContainer, the first ID bind checks. If a tree lacks this view, the
   * exception names this ID even when later IDs are also missing.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * A ShimmerFrameLayout from the Shimmer library. Like every field here declared with that type,
   * shimmer start and stop calls can be made on it without a cast.
   */
  @NonNull
  public final ShimmerFrameLayout adShimmer;

  @NonNull
  public final TextView alltimeLabel;

  /**
   * Typed as TextView even though the name ends in Button. The Button-named fields are either
   * TextViews (answerButton, showButton) or RelativeLayouts (billsButton, openMapsButton,
   * searchButton, searchButtonTrial), and none of them is an android.widget.Button.
   */
  @NonNull
  public final TextView answerButton;

  /**
   * Bound from R.id.bill_search. Snake_case IDs are turned into camel-case field names, so
   * searching the layout XML for the field name will not find this ID.
   */
  @NonNull
  public final TextView billSearch;

  /**
   * Bound from R.id.bills_button. Because its type is RelativeLayout, only RelativeLayout and View
   * methods are available on it without a cast.
   */
  @NonNull
  public final RelativeLayout billsButton;

  /**
   * Bound from R.id.bills_layout. The billsLayoutShimmer field next to it comes from a camel-case
   * ID, so both ID styles appear side by side in this layout.
   */
  @NonNull
  public final RelativeLayout billsLayout;

  @NonNull
  public final ShimmerFrameLayout billsLayoutShimmer;

  /**
   * Bound from R.id.bills_text.
   */
  @NonNull
  public final TextView billsText;

  /**
   * A TextView, like answerButton, despite the btn prefix. btnSub and trialBtnSub, by contrast,
   * are RelativeLayouts.
   */
  @NonNull
  public final TextView btnAchieved;

  @NonNull
  public final RelativeLayout btnSub;

  @NonNull
  public final TextView bulletList;

  @NonNull
  public final TextView chooseSchoolText;

  @NonNull
  public final TextView closeSchoolLabel;

  /**
   * A LinearLayout rather than a text view. contestImage, contestSubtitle and contestTitle are
   * bound through their own IDs, so code can reach them without walking this layout's children.
   */
  @NonNull
  public final LinearLayout contest;

  @NonNull
  public final ImageView contestImage;

  @NonNull
  public final TextView contestSubtitle;

  @NonNull
  public final TextView contestTitle;

  @NonNull
  public final ImageView crownImage;

  @NonNull
  public final RelativeLayout crownLayout;

  /**
   * Bound separately from dailyGoalLayout, and both are FrameLayouts. The binding ties their
   * states together in no way, so callers must update each one themselves.
   */
  @NonNull
  public final FrameLayout dailyGoalAchievedLayout;

  @NonNull
  public final TextView dailyGoalLabel;

  @NonNull
  public final FrameLayout dailyGoalLayout;

  /**
   * The shimmer wrapper with the same dailyGoalLayout prefix, held as its own field.
   */
  @NonNull
  public final ShimmerFrameLayout dailyGoalLayoutShimmer;

  /**
   * dateDriveText and hourDriveText are separate TextViews, as are dateLessonText and
   * hourLessonText, so their texts are set independently through two fields each.
   */
  @NonNull
  public final TextView dateDriveText;

  @NonNull
  public final TextView dateLessonText;

  @NonNull
  public final RelativeLayout driveLayout;

  /**
   * An android.widget.Space, which takes up room in the layout but draws nothing. Binding it gives
   * code a handle for changing its visibility or size.
   */
  @NonNull
  public final Space driveSpace;

  @NonNull
  public final TextView errorsText;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final ShimmerFrameLayout feedbackLayoutShimmer;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final RelativeLayout firstSchoolLayout;

  @NonNull
  public final TextView guessSignText;

  @NonNull
  public final TextView guessSignTime;

  /**
   * Declared as HorizontalScrollView, so scroll calls such as scrollTo and smoothScrollTo work on
   * it directly.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollViewQuiz;

  /**
   * Despite the Shimmer suffix, this is a plain LinearLayout and not a ShimmerFrameLayout, so
   * shimmer methods are not available on it. The fields quiz1LayoutShimmer to quiz4LayoutShimmer
   * are the ones with that type.
   */
  @NonNull
  public final LinearLayout horizontalScrollViewQuizShimmer;

  @NonNull
  public final TextView hourDriveText;

  @NonNull
  public final TextView hourLessonText;

  /**
   * Bound from R.id.icon_4signal. The digit keeps its position in the field name.
   */
  @NonNull
  public final ImageView icon4signal;

  /**
   * Bound from R.id.icon_ministerial. The neighbouring icon fields come from icon_signal and
   * icon_subject.
   */
  @NonNull
  public final ImageView iconMinisterial;

  @NonNull
  public final ImageView iconSignal;

  @NonNull
  public final ImageView iconSubject;

  /**
   * Bound from R.id.image_bills. imageChooseSchool next to it uses a camel-case ID.
   */
  @NonNull
  public final ImageView imageBills;

  @NonNull
  public final ImageView imageChooseSchool;

  /**
   * Typed as TextView although the name begins with image, and the same holds for imageDailyText.
   */
  @NonNull
  public final TextView imageDailyAchievedText;

  @NonNull
  public final TextView imageDailyText;

  @NonNull
  public final LinearLayout innerRanking;

  @NonNull
  public final TextView kmLabel;

  @NonNull
  public final RelativeLayout kmLayout;

  @NonNull
  public final TextView kmText;

  @NonNull
  public final RelativeLayout lessonLayout;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelOfPreparationText;

  @NonNull
  public final TextView media;

  /**
   * Label-named fields are not all one type. messageLabel, quizLabel, rankingLabel, schoolLabel,
   * statsLabel and ticketLabel are RelativeLayouts, while alltimeLabel, closeSchoolLabel,
   * dailyGoalLabel, kmLabel, newLabel, noSchoolLabel, proLabel, todayLabel and trialProLabel are
   * TextViews.
   */
  @NonNull
  public final RelativeLayout messageLabel;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout ministerialQuiz;

  @NonNull
  public final LinearLayout ministerialQuizTimeLayout;

  @NonNull
  public final TextView ministerialText;

  @NonNull
  public final TextView ministerialTime;

  /**
   * Bound from R.id.new_bill_layout. newLabel below it comes from R.id.new_label.
   */
  @NonNull
  public final RelativeLayout newBillLayout;

  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView nextDrive;

  @NonNull
  public final TextView nextLesson;

  @NonNull
  public final TextView noSchoolLabel;

  @NonNull
  public final RelativeLayout noSchoolLayout;

  @NonNull
  public final RelativeLayout openMapsButton;

  /**
   * A PieChart from the charting library under com.github.mikephil.charting, one of three charts
   * bound here together with pieChartErrors and pieChartPreparation. The binding only supplies the
   * reference, and the chart shows whatever data is later set on it.
   */
  @NonNull
  public final PieChart pieChartAchievement;

  @NonNull
  public final PieChart pieChartErrors;

  @NonNull
  public final PieChart pieChartPreparation;

  @NonNull
  public final TextView proLabel;

  @NonNull
  public final RelativeLayout proLayout;

  /**
   * One of four ShimmerFrameLayout fields numbered 1 to 4. Each has its own ID and field, so code
   * reaches them one by one rather than through an array.
   */
  @NonNull
  public final ShimmerFrameLayout quiz1LayoutShimmer;

  @NonNull
  public final ShimmerFrameLayout quiz2LayoutShimmer;

  @NonNull
  public final ShimmerFrameLayout quiz3LayoutShimmer;

  @NonNull
  public final ShimmerFrameLayout quiz4LayoutShimmer;

  @NonNull
  public final ImageView quizArrow;

  @NonNull
  public final RelativeLayout quizLabel;

  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final ImageView rankingArrow;

  @NonNull
  public final RelativeLayout rankingLabel;

  @NonNull
  public final LinearLayout rankingLayout;

  @NonNull
  public final ShimmerFrameLayout rankingLayoutShimmer;

  @NonNull
  public final TextView rankingPositionGlobal;

  /**
   * Bound from R.id.ranking_position_global_layout, while rankingPositionGlobal above it comes
   * from a camel-case ID.
   */
  @NonNull
  public final RelativeLayout rankingPositionGlobalLayout;

  @NonNull
  public final TextView rankingPositionToday;

  @NonNull
  public final TextView rankingText;

  /**
   * The fields ending in 1 and 2 form matching sets: address, distance, image, logo and name. Each
   * field has its own ID, so the two sets are filled independently.
   */
  @NonNull
  public final TextView schoolAddress1;

  @NonNull
  public final TextView schoolAddress2;

  @NonNull
  public final TextView schoolDistance1;

  @NonNull
  public final TextView schoolDistance2;

  /**
   * Typed as RelativeLayout even though the name mentions an image, so ImageView methods such as
   * setImageResource cannot be called on it. schoolLogo1 and schoolPhoto are ImageViews.
   */
  @NonNull
  public final RelativeLayout schoolImage1;

  @NonNull
  public final RelativeLayout schoolImage2;

  @NonNull
  public final RelativeLayout schoolLabel;

  @NonNull
  public final LinearLayout schoolLayout;

  @NonNull
  public final ImageView schoolLogo1;

  @NonNull
  public final ImageView schoolLogo2;

  @NonNull
  public final TextView schoolName1;

  @NonNull
  public final TextView schoolName2;

  @NonNull
  public final ImageView schoolPhoto;

  @NonNull
  public final ImageView schoolPhotoTicket;

  @NonNull
  public final TextView search;

  @NonNull
  public final RelativeLayout searchButton;

  /**
   * searchButtonTrial and searchTrial pair by name with searchButton and search and have the same
   * types, RelativeLayout and TextView.
   */
  @NonNull
  public final RelativeLayout searchButtonTrial;

  @NonNull
  public final TextView searchTrial;

  @NonNull
  public final RelativeLayout secondSchoolLayout;

  @NonNull
  public final TextView seeAllSchool;

  @NonNull
  public final TextView showButton;

  @NonNull
  public final RelativeLayout signal4Quiz;

  @NonNull
  public final TextView signal4QuizText;

  @NonNull
  public final TextView signal4QuizTime;

  @NonNull
  public final LinearLayout signal4QuizTimeLayout;

  @NonNull
  public final RelativeLayout signalQuiz;

  @NonNull
  public final LinearLayout signalQuizTimeLayout;

  @NonNull
  public final RelativeLayout statsLabel;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView statsText;

  @NonNull
  public final TextView sub;

  @NonNull
  public final RelativeLayout subjectQuiz;

  @NonNull
  public final LinearLayout subjectQuizTimeLayout;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView subjectTime;

  @NonNull
  public final RelativeLayout ticketLabel;

  @NonNull
  public final RelativeLayout ticketLayout;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView todayLabel;

  /**
   * The trial-prefixed fields pair by name with btnSub, bulletList, proLabel, proLayout and sub.
   * Only trialProLayout differs in type from its partner.
   */
  @NonNull
  public final RelativeLayout trialBtnSub;

  @NonNull
  public final TextView trialBulletList;

  @NonNull
  public final TextView trialProLabel;

  /**
   * The only ConstraintLayout in the binding, whereas proLayout is a RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout trialProLayout;

  @NonNull
  public final TextView trialSub;

  /**
   * The last ID bind checks. A binding can only exist once this lookup has succeeded along with
   * all the earlier ones.
   */
  @NonNull
  public final TextView yourSchool;

  /**
   * Private and called only from bind, after every lookup has returned a non-null view. The field
   * declarations, these parameters, the assignments and the constructor call in bind all list the
   * views in the same order. Arguments are matched by position and many share a type such as
   * TextView, so a shift in one list would store a view in the wrong field without any compile
   * error.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adContainer,
      @NonNull FrameLayout adLayout, @NonNull ShimmerFrameLayout adShimmer,
      @NonNull TextView alltimeLabel, @NonNull TextView answerButton, @NonNull TextView billSearch,
      @NonNull RelativeLayout billsButton, @NonNull RelativeLayout billsLayout,
      @NonNull ShimmerFrameLayout billsLayoutShimmer, @NonNull TextView billsText,
      @NonNull TextView btnAchieved, @NonNull RelativeLayout btnSub, @NonNull TextView bulletList,
      @NonNull TextView chooseSchoolText, @NonNull TextView closeSchoolLabel,
      @NonNull LinearLayout contest, @NonNull ImageView contestImage,
      @NonNull TextView contestSubtitle, @NonNull TextView contestTitle,
      @NonNull ImageView crownImage, @NonNull RelativeLayout crownLayout,
      @NonNull FrameLayout dailyGoalAchievedLayout, @NonNull TextView dailyGoalLabel,
      @NonNull FrameLayout dailyGoalLayout, @NonNull ShimmerFrameLayout dailyGoalLayoutShimmer,
      @NonNull TextView dateDriveText, @NonNull TextView dateLessonText,
      @NonNull RelativeLayout driveLayout, @NonNull Space driveSpace, @NonNull TextView errorsText,
      @NonNull RelativeLayout feedbackLayout, @NonNull ShimmerFrameLayout feedbackLayoutShimmer,
      @NonNull TextView feedbackText, @NonNull RelativeLayout firstSchoolLayout,
      @NonNull TextView guessSignText, @NonNull TextView guessSignTime,
      @NonNull HorizontalScrollView horizontalScrollViewQuiz,
      @NonNull LinearLayout horizontalScrollViewQuizShimmer, @NonNull TextView hourDriveText,
      @NonNull TextView hourLessonText, @NonNull ImageView icon4signal,
      @NonNull ImageView iconMinisterial, @NonNull ImageView iconSignal,
      @NonNull ImageView iconSubject, @NonNull ImageView imageBills,
      @NonNull ImageView imageChooseSchool, @NonNull TextView imageDailyAchievedText,
      @NonNull TextView imageDailyText, @NonNull LinearLayout innerRanking,
      @NonNull TextView kmLabel, @NonNull RelativeLayout kmLayout, @NonNull TextView kmText,
      @NonNull RelativeLayout lessonLayout, @NonNull TextView level,
      @NonNull TextView levelOfPreparationText, @NonNull TextView media,
      @NonNull RelativeLayout messageLabel, @NonNull RelativeLayout messageLayout,
      @NonNull TextView messageText, @NonNull RelativeLayout ministerialQuiz,
      @NonNull LinearLayout ministerialQuizTimeLayout, @NonNull TextView ministerialText,
      @NonNull TextView ministerialTime, @NonNull RelativeLayout newBillLayout,
      @NonNull TextView newLabel, @NonNull TextView nextDrive, @NonNull TextView nextLesson,
      @NonNull TextView noSchoolLabel, @NonNull RelativeLayout noSchoolLayout,
      @NonNull RelativeLayout openMapsButton, @NonNull PieChart pieChartAchievement,
      @NonNull PieChart pieChartErrors, @NonNull PieChart pieChartPreparation,
      @NonNull TextView proLabel, @NonNull RelativeLayout proLayout,
      @NonNull ShimmerFrameLayout quiz1LayoutShimmer,
      @NonNull ShimmerFrameLayout quiz2LayoutShimmer,
      @NonNull ShimmerFrameLayout quiz3LayoutShimmer,
      @NonNull ShimmerFrameLayout quiz4LayoutShimmer, @NonNull ImageView quizArrow,
      @NonNull RelativeLayout quizLabel, @NonNull TextView quizTitle,
      @NonNull ImageView rankingArrow, @NonNull RelativeLayout rankingLabel,
      @NonNull LinearLayout rankingLayout, @NonNull ShimmerFrameLayout rankingLayoutShimmer,
      @NonNull TextView rankingPositionGlobal,
      @NonNull RelativeLayout rankingPositionGlobalLayout, @NonNull TextView rankingPositionToday,
      @NonNull TextView rankingText, @NonNull TextView schoolAddress1,
      @NonNull TextView schoolAddress2, @NonNull TextView schoolDistance1,
      @NonNull TextView schoolDistance2, @NonNull RelativeLayout schoolImage1,
      @NonNull RelativeLayout schoolImage2, @NonNull RelativeLayout schoolLabel,
      @NonNull LinearLayout schoolLayout, @NonNull ImageView schoolLogo1,
      @NonNull ImageView schoolLogo2, @NonNull TextView schoolName1,
      @NonNull TextView schoolName2, @NonNull ImageView schoolPhoto,
      @NonNull ImageView schoolPhotoTicket, @NonNull TextView search,
      @NonNull RelativeLayout searchButton, @NonNull RelativeLayout searchButtonTrial,
      @NonNull TextView searchTrial, @NonNull RelativeLayout secondSchoolLayout,
      @NonNull TextView seeAllSchool, @NonNull TextView showButton,
      @NonNull RelativeLayout signal4Quiz, @NonNull TextView signal4QuizText,
      @NonNull TextView signal4QuizTime, @NonNull LinearLayout signal4QuizTimeLayout,
      @NonNull RelativeLayout signalQuiz, @NonNull LinearLayout signalQuizTimeLayout,
      @NonNull RelativeLayout statsLabel, @NonNull LinearLayout statsLayout,
      @NonNull TextView statsText, @NonNull TextView sub, @NonNull RelativeLayout subjectQuiz,
      @NonNull LinearLayout subjectQuizTimeLayout, @NonNull TextView subjectText,
      @NonNull TextView subjectTime, @NonNull RelativeLayout ticketLabel,
      @NonNull RelativeLayout ticketLayout, @NonNull TextView ticketText,
      @NonNull TextView ticketTitle, @NonNull TextView todayLabel,
      @NonNull RelativeLayout trialBtnSub, @NonNull TextView trialBulletList,
      @NonNull TextView trialProLabel, @NonNull ConstraintLayout trialProLayout,
      @NonNull TextView trialSub, @NonNull TextView yourSchool) {
    // The ScrollView that bind already cast from the View it was given.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLayout = adLayout;
    this.adShimmer = adShimmer;
    this.alltimeLabel = alltimeLabel;
    this.answerButton = answerButton;
    this.billSearch = billSearch;
    this.billsButton = billsButton;
    this.billsLayout = billsLayout;
    this.billsLayoutShimmer = billsLayoutShimmer;
    this.billsText = billsText;
    this.btnAchieved = btnAchieved;
    this.btnSub = btnSub;
    this.bulletList = bulletList;
    this.chooseSchoolText = chooseSchoolText;
    this.closeSchoolLabel = closeSchoolLabel;
    this.contest = contest;
    this.contestImage = contestImage;
    this.contestSubtitle = contestSubtitle;
    this.contestTitle = contestTitle;
    this.crownImage = crownImage;
    this.crownLayout = crownLayout;
    this.dailyGoalAchievedLayout = dailyGoalAchievedLayout;
    this.dailyGoalLabel = dailyGoalLabel;
    this.dailyGoalLayout = dailyGoalLayout;
    this.dailyGoalLayoutShimmer = dailyGoalLayoutShimmer;
    this.dateDriveText = dateDriveText;
    this.dateLessonText = dateLessonText;
    this.driveLayout = driveLayout;
    this.driveSpace = driveSpace;
    this.errorsText = errorsText;
    this.feedbackLayout = feedbackLayout;
    this.feedbackLayoutShimmer = feedbackLayoutShimmer;
    this.feedbackText = feedbackText;
    this.firstSchoolLayout = firstSchoolLayout;
    this.guessSignText = guessSignText;
    this.guessSignTime = guessSignTime;
    this.horizontalScrollViewQuiz = horizontalScrollViewQuiz;
    this.horizontalScrollViewQuizShimmer = horizontalScrollViewQuizShimmer;
    this.hourDriveText = hourDriveText;
    this.hourLessonText = hourLessonText;
    this.icon4signal = icon4signal;
    this.iconMinisterial = iconMinisterial;
    this.iconSignal = iconSignal;
    this.iconSubject = iconSubject;
    this.imageBills = imageBills;
    this.imageChooseSchool = imageChooseSchool;
    this.imageDailyAchievedText = imageDailyAchievedText;
    this.imageDailyText = imageDailyText;
    this.innerRanking = innerRanking;
    this.kmLabel = kmLabel;
    this.kmLayout = kmLayout;
    this.kmText = kmText;
    this.lessonLayout = lessonLayout;
    this.level = level;
    this.levelOfPreparationText = levelOfPreparationText;
    this.media = media;
    this.messageLabel = messageLabel;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
    this.ministerialQuiz = ministerialQuiz;
    this.ministerialQuizTimeLayout = ministerialQuizTimeLayout;
    this.ministerialText = ministerialText;
    this.ministerialTime = ministerialTime;
    this.newBillLayout = newBillLayout;
    this.newLabel = newLabel;
    this.nextDrive = nextDrive;
    this.nextLesson = nextLesson;
    this.noSchoolLabel = noSchoolLabel;
    this.noSchoolLayout = noSchoolLayout;
    this.openMapsButton = openMapsButton;
    this.pieChartAchievement = pieChartAchievement;
    this.pieChartErrors = pieChartErrors;
    this.pieChartPreparation = pieChartPreparation;
    this.proLabel = proLabel;
    this.proLayout = proLayout;
    this.quiz1LayoutShimmer = quiz1LayoutShimmer;
    this.quiz2LayoutShimmer = quiz2LayoutShimmer;
    this.quiz3LayoutShimmer = quiz3LayoutShimmer;
    this.quiz4LayoutShimmer = quiz4LayoutShimmer;
    this.quizArrow = quizArrow;
    this.quizLabel = quizLabel;
    this.quizTitle = quizTitle;
    this.rankingArrow = rankingArrow;
    this.rankingLabel = rankingLabel;
    this.rankingLayout = rankingLayout;
    this.rankingLayoutShimmer = rankingLayoutShimmer;
    this.rankingPositionGlobal = rankingPositionGlobal;
    this.rankingPositionGlobalLayout = rankingPositionGlobalLayout;
    this.rankingPositionToday = rankingPositionToday;
    this.rankingText = rankingText;
    this.schoolAddress1 = schoolAddress1;
    this.schoolAddress2 = schoolAddress2;
    this.schoolDistance1 = schoolDistance1;
    this.schoolDistance2 = schoolDistance2;
    this.schoolImage1 = schoolImage1;
    this.schoolImage2 = schoolImage2;
    this.schoolLabel = schoolLabel;
    this.schoolLayout = schoolLayout;
    this.schoolLogo1 = schoolLogo1;
    this.schoolLogo2 = schoolLogo2;
    this.schoolName1 = schoolName1;
    this.schoolName2 = schoolName2;
    this.schoolPhoto = schoolPhoto;
    this.schoolPhotoTicket = schoolPhotoTicket;
    this.search = search;
    this.searchButton = searchButton;
    this.searchButtonTrial = searchButtonTrial;
    this.searchTrial = searchTrial;
    this.secondSchoolLayout = secondSchoolLayout;
    this.seeAllSchool = seeAllSchool;
    this.showButton = showButton;
    this.signal4Quiz = signal4Quiz;
    this.signal4QuizText = signal4QuizText;
    this.signal4QuizTime = signal4QuizTime;
    this.signal4QuizTimeLayout = signal4QuizTimeLayout;
    this.signalQuiz = signalQuiz;
    this.signalQuizTimeLayout = signalQuizTimeLayout;
    this.statsLabel = statsLabel;
    this.statsLayout = statsLayout;
    this.statsText = statsText;
    this.sub = sub;
    this.subjectQuiz = subjectQuiz;
    this.subjectQuizTimeLayout = subjectQuizTimeLayout;
    this.subjectText = subjectText;
    this.subjectTime = subjectTime;
    this.ticketLabel = ticketLabel;
    this.ticketLayout = ticketLayout;
    this.ticketText = ticketText;
    this.ticketTitle = ticketTitle;
    this.todayLabel = todayLabel;
    this.trialBtnSub = trialBtnSub;
    this.trialBulletList = trialBulletList;
    this.trialProLabel = trialProLabel;
    this.trialProLayout = trialProLayout;
    this.trialSub = trialSub;
    this.yourSchool = yourSchool;
  }

  /**
   * Meets ViewBinding.getRoot with the narrower ScrollView type, so callers can use scroll methods
   * on the root without a cast. Every call returns the same instance.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach the new tree to anything. With no parent to build
   * LayoutParams from, the root's layout_ attributes are not applied until the view is added to a
   * container.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false makes the three-argument overload skip its addView branch.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_home against parent and attaches the result only when attachToParent is
   * true. In that case parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated view, and bind needs the ScrollView itself. Passing parent still lets the
    // inflater build LayoutParams for the root from its layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation gives the same tree as inflating with attachToRoot
      // set to true, while root still refers to the new ScrollView.
      parent.addView(root);
    }
    // bind runs after the view has been attached. If a lookup fails, the view stays in parent even
    // though no binding is returned.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. Each ID is searched with
   * ViewBindings.findChildViewById, which walks the children of rootView and their descendants but
   * never matches rootView itself, and which returns null when rootView is not a ViewGroup.
   * Example: if only R.id.kmLabel is missing, the lookups from adContainer through innerRanking
   * succeed, the kmLabel check breaks out, and the exception names kmLabel. A root with no
   * children fails at adContainer.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing ID is reported in the exception.
    int id;
    // A labeled block, not a loop. Each break missingId skips past the return to the exception
    // code, and the return inside the block is its only normal exit, so control reaches the code
    // after the block only when a lookup has failed.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById is generic, so the type of the local variable decides the cast. A view
      // of another class under this ID fails here with ClassCastException rather than with the
      // missing-ID message. When several descendants share an ID, the first one found in child
      // order is bound.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adLayout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.adShimmer;
      ShimmerFrameLayout adShimmer = ViewBindings.findChildViewById(rootView, id);
      if (adShimmer == null) {
        break missingId;
      }

      id = R.id.alltimeLabel;
      TextView alltimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (alltimeLabel == null) {
        break missingId;
      }

      id = R.id.answerButton;
      TextView answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      // Snake_case IDs such as bill_search are looked up under their resource names, while the
      // local variable keeps the camel-case form that becomes the field name.
      id = R.id.bill_search;
      TextView billSearch = ViewBindings.findChildViewById(rootView, id);
      if (billSearch == null) {
        break missingId;
      }

      id = R.id.bills_button;
      RelativeLayout billsButton = ViewBindings.findChildViewById(rootView, id);
      if (billsButton == null) {
        break missingId;
      }

      id = R.id.bills_layout;
      RelativeLayout billsLayout = ViewBindings.findChildViewById(rootView, id);
      if (billsLayout == null) {
        break missingId;
      }

      // The cast needs the view under this ID to be a ShimmerFrameLayout or a subclass. The same
      // applies to each shimmer lookup below.
      id = R.id.billsLayoutShimmer;
      ShimmerFrameLayout billsLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (billsLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.bills_text;
      TextView billsText = ViewBindings.findChildViewById(rootView, id);
      if (billsText == null) {
        break missingId;
      }

      id = R.id.btnAchieved;
      TextView btnAchieved = ViewBindings.findChildViewById(rootView, id);
      if (btnAchieved == null) {
        break missingId;
      }

      id = R.id.btnSub;
      RelativeLayout btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.bulletList;
      TextView bulletList = ViewBindings.findChildViewById(rootView, id);
      if (bulletList == null) {
        break missingId;
      }

      id = R.id.chooseSchoolText;
      TextView chooseSchoolText = ViewBindings.findChildViewById(rootView, id);
      if (chooseSchoolText == null) {
        break missingId;
      }

      id = R.id.closeSchoolLabel;
      TextView closeSchoolLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeSchoolLabel == null) {
        break missingId;
      }

      id = R.id.contest;
      LinearLayout contest = ViewBindings.findChildViewById(rootView, id);
      if (contest == null) {
        break missingId;
      }

      id = R.id.contestImage;
      ImageView contestImage = ViewBindings.findChildViewById(rootView, id);
      if (contestImage == null) {
        break missingId;
      }

      id = R.id.contestSubtitle;
      TextView contestSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (contestSubtitle == null) {
        break missingId;
      }

      id = R.id.contestTitle;
      TextView contestTitle = ViewBindings.findChildViewById(rootView, id);
      if (contestTitle == null) {
        break missingId;
      }

      id = R.id.crownImage;
      ImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.crownLayout;
      RelativeLayout crownLayout = ViewBindings.findChildViewById(rootView, id);
      if (crownLayout == null) {
        break missingId;
      }

      id = R.id.dailyGoalAchievedLayout;
      FrameLayout dailyGoalAchievedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalAchievedLayout == null) {
        break missingId;
      }

      id = R.id.dailyGoalLabel;
      TextView dailyGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalLabel == null) {
        break missingId;
      }

      id = R.id.dailyGoalLayout;
      FrameLayout dailyGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalLayout == null) {
        break missingId;
      }

      id = R.id.dailyGoalLayoutShimmer;
      ShimmerFrameLayout dailyGoalLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.dateDriveText;
      TextView dateDriveText = ViewBindings.findChildViewById(rootView, id);
      if (dateDriveText == null) {
        break missingId;
      }

      id = R.id.dateLessonText;
      TextView dateLessonText = ViewBindings.findChildViewById(rootView, id);
      if (dateLessonText == null) {
        break missingId;
      }

      id = R.id.driveLayout;
      RelativeLayout driveLayout = ViewBindings.findChildViewById(rootView, id);
      if (driveLayout == null) {
        break missingId;
      }

      // Space is a View but not a ViewGroup, so it is found like any other view but holds no
      // descendants of its own.
      id = R.id.driveSpace;
      Space driveSpace = ViewBindings.findChildViewById(rootView, id);
      if (driveSpace == null) {
        break missingId;
      }

      id = R.id.errorsText;
      TextView errorsText = ViewBindings.findChildViewById(rootView, id);
      if (errorsText == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      RelativeLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedbackLayoutShimmer;
      ShimmerFrameLayout feedbackLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.firstSchoolLayout;
      RelativeLayout firstSchoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSchoolLayout == null) {
        break missingId;
      }

      id = R.id.guessSignText;
      TextView guessSignText = ViewBindings.findChildViewById(rootView, id);
      if (guessSignText == null) {
        break missingId;
      }

      id = R.id.guessSignTime;
      TextView guessSignTime = ViewBindings.findChildViewById(rootView, id);
      if (guessSignTime == null) {
        break missingId;
      }

      // findViewById also searches inside scrolling containers, so views placed within this
      // HorizontalScrollView or within the root ScrollView are found the same way as any others.
      id = R.id.horizontalScrollViewQuiz;
      HorizontalScrollView horizontalScrollViewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollViewQuiz == null) {
        break missingId;
      }

      // Declared and cast as LinearLayout, matching the field type, despite the Shimmer suffix in
      // the ID.
      id = R.id.horizontalScrollViewQuizShimmer;
      LinearLayout horizontalScrollViewQuizShimmer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollViewQuizShimmer == null) {
        break missingId;
      }

      id = R.id.hourDriveText;
      TextView hourDriveText = ViewBindings.findChildViewById(rootView, id);
      if (hourDriveText == null) {
        break missingId;
      }

      id = R.id.hourLessonText;
      TextView hourLessonText = ViewBindings.findChildViewById(rootView, id);
      if (hourLessonText == null) {
        break missingId;
      }

      id = R.id.icon_4signal;
      ImageView icon4signal = ViewBindings.findChildViewById(rootView, id);
      if (icon4signal == null) {
        break missingId;
      }

      id = R.id.icon_ministerial;
      ImageView iconMinisterial = ViewBindings.findChildViewById(rootView, id);
      if (iconMinisterial == null) {
        break missingId;
      }

      id = R.id.icon_signal;
      ImageView iconSignal = ViewBindings.findChildViewById(rootView, id);
      if (iconSignal == null) {
        break missingId;
      }

      id = R.id.icon_subject;
      ImageView iconSubject = ViewBindings.findChildViewById(rootView, id);
      if (iconSubject == null) {
        break missingId;
      }

      id = R.id.image_bills;
      ImageView imageBills = ViewBindings.findChildViewById(rootView, id);
      if (imageBills == null) {
        break missingId;
      }

      id = R.id.imageChooseSchool;
      ImageView imageChooseSchool = ViewBindings.findChildViewById(rootView, id);
      if (imageChooseSchool == null) {
        break missingId;
      }

      id = R.id.imageDailyAchievedText;
      TextView imageDailyAchievedText = ViewBindings.findChildViewById(rootView, id);
      if (imageDailyAchievedText == null) {
        break missingId;
      }

      id = R.id.imageDailyText;
      TextView imageDailyText = ViewBindings.findChildViewById(rootView, id);
      if (imageDailyText == null) {
        break missingId;
      }

      id = R.id.innerRanking;
      LinearLayout innerRanking = ViewBindings.findChildViewById(rootView, id);
      if (innerRanking == null) {
        break missingId;
      }

      id = R.id.kmLabel;
      TextView kmLabel = ViewBindings.findChildViewById(rootView, id);
      if (kmLabel == null) {
        break missingId;
      }

      id = R.id.kmLayout;
      RelativeLayout kmLayout = ViewBindings.findChildViewById(rootView, id);
      if (kmLayout == null) {
        break missingId;
      }

      id = R.id.kmText;
      TextView kmText = ViewBindings.findChildViewById(rootView, id);
      if (kmText == null) {
        break missingId;
      }

      id = R.id.lessonLayout;
      RelativeLayout lessonLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonLayout == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.levelOfPreparationText;
      TextView levelOfPreparationText = ViewBindings.findChildViewById(rootView, id);
      if (levelOfPreparationText == null) {
        break missingId;
      }

      id = R.id.media;
      TextView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      RelativeLayout messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.ministerialQuiz;
      RelativeLayout ministerialQuiz = ViewBindings.findChildViewById(rootView, id);
      if (ministerialQuiz == null) {
        break missingId;
      }

      id = R.id.ministerialQuizTimeLayout;
      LinearLayout ministerialQuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ministerialQuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.ministerialText;
      TextView ministerialText = ViewBindings.findChildViewById(rootView, id);
      if (ministerialText == null) {
        break missingId;
      }

      id = R.id.ministerialTime;
      TextView ministerialTime = ViewBindings.findChildViewById(rootView, id);
      if (ministerialTime == null) {
        break missingId;
      }

      id = R.id.new_bill_layout;
      RelativeLayout newBillLayout = ViewBindings.findChildViewById(rootView, id);
      if (newBillLayout == null) {
        break missingId;
      }

      id = R.id.new_label;
      TextView newLabel = ViewBindings.findChildViewById(rootView, id);
      if (newLabel == null) {
        break missingId;
      }

      id = R.id.nextDrive;
      TextView nextDrive = ViewBindings.findChildViewById(rootView, id);
      if (nextDrive == null) {
        break missingId;
      }

      id = R.id.nextLesson;
      TextView nextLesson = ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = R.id.noSchoolLabel;
      TextView noSchoolLabel = ViewBindings.findChildViewById(rootView, id);
      if (noSchoolLabel == null) {
        break missingId;
      }

      id = R.id.noSchoolLayout;
      RelativeLayout noSchoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSchoolLayout == null) {
        break missingId;
      }

      id = R.id.openMapsButton;
      RelativeLayout openMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (openMapsButton == null) {
        break missingId;
      }

      // The three PieChart lookups work like the rest. The view under each ID only has to be a
      // PieChart for the cast to succeed.
      id = R.id.pieChartAchievement;
      PieChart pieChartAchievement = ViewBindings.findChildViewById(rootView, id);
      if (pieChartAchievement == null) {
        break missingId;
      }

      id = R.id.pieChartErrors;
      PieChart pieChartErrors = ViewBindings.findChildViewById(rootView, id);
      if (pieChartErrors == null) {
        break missingId;
      }

      id = R.id.pieChartPreparation;
      PieChart pieChartPreparation = ViewBindings.findChildViewById(rootView, id);
      if (pieChartPreparation == null) {
        break missingId;
      }

      id = R.id.proLabel;
      TextView proLabel = ViewBindings.findChildViewById(rootView, id);
      if (proLabel == null) {
        break missingId;
      }

      id = R.id.proLayout;
      RelativeLayout proLayout = ViewBindings.findChildViewById(rootView, id);
      if (proLayout == null) {
        break missingId;
      }

      // The four quiz shimmer IDs are checked in numeric order, so a tree missing both
      // quiz2LayoutShimmer and quiz3LayoutShimmer reports quiz2LayoutShimmer.
      id = R.id.quiz1LayoutShimmer;
      ShimmerFrameLayout quiz1LayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (quiz1LayoutShimmer == null) {
        break missingId;
      }

      id = R.id.quiz2LayoutShimmer;
      ShimmerFrameLayout quiz2LayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (quiz2LayoutShimmer == null) {
        break missingId;
      }

      id = R.id.quiz3LayoutShimmer;
      ShimmerFrameLayout quiz3LayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (quiz3LayoutShimmer == null) {
        break missingId;
      }

      id = R.id.quiz4LayoutShimmer;
      ShimmerFrameLayout quiz4LayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (quiz4LayoutShimmer == null) {
        break missingId;
      }

      id = R.id.quizArrow;
      ImageView quizArrow = ViewBindings.findChildViewById(rootView, id);
      if (quizArrow == null) {
        break missingId;
      }

      id = R.id.quizLabel;
      RelativeLayout quizLabel = ViewBindings.findChildViewById(rootView, id);
      if (quizLabel == null) {
        break missingId;
      }

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.rankingArrow;
      ImageView rankingArrow = ViewBindings.findChildViewById(rootView, id);
      if (rankingArrow == null) {
        break missingId;
      }

      id = R.id.rankingLabel;
      RelativeLayout rankingLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankingLabel == null) {
        break missingId;
      }

      id = R.id.rankingLayout;
      LinearLayout rankingLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayout == null) {
        break missingId;
      }

      id = R.id.rankingLayoutShimmer;
      ShimmerFrameLayout rankingLayoutShimmer = ViewBindings.findChildViewById(rootView, id);
      if (rankingLayoutShimmer == null) {
        break missingId;
      }

      id = R.id.rankingPositionGlobal;
      TextView rankingPositionGlobal = ViewBindings.findChildViewById(rootView, id);
      if (rankingPositionGlobal == null) {
        break missingId;
      }

      // This resource name uses snake_case, so the ID differs from the local variable
      // rankingPositionGlobalLayout.
      id = R.id.ranking_position_global_layout;
      RelativeLayout rankingPositionGlobalLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankingPositionGlobalLayout == null) {
        break missingId;
      }

      id = R.id.rankingPositionToday;
      TextView rankingPositionToday = ViewBindings.findChildViewById(rootView, id);
      if (rankingPositionToday == null) {
        break missingId;
      }

      id = R.id.rankingText;
      TextView rankingText = ViewBindings.findChildViewById(rootView, id);
      if (rankingText == null) {
        break missingId;
      }

      id = R.id.schoolAddress1;
      TextView schoolAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (schoolAddress1 == null) {
        break missingId;
      }

      id = R.id.schoolAddress2;
      TextView schoolAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolAddress2 == null) {
        break missingId;
      }

      id = R.id.schoolDistance1;
      TextView schoolDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (schoolDistance1 == null) {
        break missingId;
      }

      id = R.id.schoolDistance2;
      TextView schoolDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolDistance2 == null) {
        break missingId;
      }

      id = R.id.schoolImage1;
      RelativeLayout schoolImage1 = ViewBindings.findChildViewById(rootView, id);
      if (schoolImage1 == null) {
        break missingId;
      }

      id = R.id.schoolImage2;
      RelativeLayout schoolImage2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolImage2 == null) {
        break missingId;
      }

      id = R.id.schoolLabel;
      RelativeLayout schoolLabel = ViewBindings.findChildViewById(rootView, id);
      if (schoolLabel == null) {
        break missingId;
      }

      id = R.id.schoolLayout;
      LinearLayout schoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (schoolLayout == null) {
        break missingId;
      }

      id = R.id.schoolLogo1;
      ImageView schoolLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (schoolLogo1 == null) {
        break missingId;
      }

      id = R.id.schoolLogo2;
      ImageView schoolLogo2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolLogo2 == null) {
        break missingId;
      }

      id = R.id.schoolName1;
      TextView schoolName1 = ViewBindings.findChildViewById(rootView, id);
      if (schoolName1 == null) {
        break missingId;
      }

      id = R.id.schoolName2;
      TextView schoolName2 = ViewBindings.findChildViewById(rootView, id);
      if (schoolName2 == null) {
        break missingId;
      }

      id = R.id.schoolPhoto;
      ImageView schoolPhoto = ViewBindings.findChildViewById(rootView, id);
      if (schoolPhoto == null) {
        break missingId;
      }

      id = R.id.schoolPhotoTicket;
      ImageView schoolPhotoTicket = ViewBindings.findChildViewById(rootView, id);
      if (schoolPhotoTicket == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchButton;
      RelativeLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchButtonTrial;
      RelativeLayout searchButtonTrial = ViewBindings.findChildViewById(rootView, id);
      if (searchButtonTrial == null) {
        break missingId;
      }

      id = R.id.searchTrial;
      TextView searchTrial = ViewBindings.findChildViewById(rootView, id);
      if (searchTrial == null) {
        break missingId;
      }

      id = R.id.secondSchoolLayout;
      RelativeLayout secondSchoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondSchoolLayout == null) {
        break missingId;
      }

      id = R.id.seeAllSchool;
      TextView seeAllSchool = ViewBindings.findChildViewById(rootView, id);
      if (seeAllSchool == null) {
        break missingId;
      }

      id = R.id.showButton;
      TextView showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.signal4Quiz;
      RelativeLayout signal4Quiz = ViewBindings.findChildViewById(rootView, id);
      if (signal4Quiz == null) {
        break missingId;
      }

      id = R.id.signal4QuizText;
      TextView signal4QuizText = ViewBindings.findChildViewById(rootView, id);
      if (signal4QuizText == null) {
        break missingId;
      }

      id = R.id.signal4QuizTime;
      TextView signal4QuizTime = ViewBindings.findChildViewById(rootView, id);
      if (signal4QuizTime == null) {
        break missingId;
      }

      id = R.id.signal4QuizTimeLayout;
      LinearLayout signal4QuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signal4QuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.signalQuiz;
      RelativeLayout signalQuiz = ViewBindings.findChildViewById(rootView, id);
      if (signalQuiz == null) {
        break missingId;
      }

      id = R.id.signalQuizTimeLayout;
      LinearLayout signalQuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalQuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.statsLabel;
      RelativeLayout statsLabel = ViewBindings.findChildViewById(rootView, id);
      if (statsLabel == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.statsText;
      TextView statsText = ViewBindings.findChildViewById(rootView, id);
      if (statsText == null) {
        break missingId;
      }

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.subjectQuiz;
      RelativeLayout subjectQuiz = ViewBindings.findChildViewById(rootView, id);
      if (subjectQuiz == null) {
        break missingId;
      }

      id = R.id.subjectQuizTimeLayout;
      LinearLayout subjectQuizTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectQuizTimeLayout == null) {
        break missingId;
      }

      id = R.id.subjectText;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.subjectTime;
      TextView subjectTime = ViewBindings.findChildViewById(rootView, id);
      if (subjectTime == null) {
        break missingId;
      }

      id = R.id.ticketLabel;
      RelativeLayout ticketLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketLabel == null) {
        break missingId;
      }

      id = R.id.ticketLayout;
      RelativeLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      id = R.id.ticketText;
      TextView ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      id = R.id.ticketTitle;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.todayLabel;
      TextView todayLabel = ViewBindings.findChildViewById(rootView, id);
      if (todayLabel == null) {
        break missingId;
      }

      id = R.id.trialBtnSub;
      RelativeLayout trialBtnSub = ViewBindings.findChildViewById(rootView, id);
      if (trialBtnSub == null) {
        break missingId;
      }

      id = R.id.trialBulletList;
      TextView trialBulletList = ViewBindings.findChildViewById(rootView, id);
      if (trialBulletList == null) {
        break missingId;
      }

      id = R.id.trialProLabel;
      TextView trialProLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialProLabel == null) {
        break missingId;
      }

      // The only lookup cast to ConstraintLayout. Any other layout class under this ID fails the
      // cast.
      id = R.id.trialProLayout;
      ConstraintLayout trialProLayout = ViewBindings.findChildViewById(rootView, id);
      if (trialProLayout == null) {
        break missingId;
      }

      id = R.id.trialSub;
      TextView trialSub = ViewBindings.findChildViewById(rootView, id);
      if (trialSub == null) {
        break missingId;
      }

      // Once this last check passes, every required view has been found and control falls through
      // to the return.
      id = R.id.yourSchool;
      TextView yourSchool = ViewBindings.findChildViewById(rootView, id);
      if (yourSchool == null) {
        break missingId;
      }

      // Reached only when all lookups found their views. The cast of rootView to ScrollView is not
      // checked by anything earlier, so a root of another type throws ClassCastException here,
      // after all its descendants were found.
      return new FragmentHomeBinding((ScrollView) rootView, adContainer, adLayout, adShimmer,
          alltimeLabel, answerButton, billSearch, billsButton, billsLayout, billsLayoutShimmer,
          billsText, btnAchieved, btnSub, bulletList, chooseSchoolText, closeSchoolLabel, contest,
          contestImage, contestSubtitle, contestTitle, crownImage, crownLayout,
          dailyGoalAchievedLayout, dailyGoalLabel, dailyGoalLayout, dailyGoalLayoutShimmer,
          dateDriveText, dateLessonText, driveLayout, driveSpace, errorsText, feedbackLayout,
          feedbackLayoutShimmer, feedbackText, firstSchoolLayout, guessSignText, guessSignTime,
          horizontalScrollViewQuiz, horizontalScrollViewQuizShimmer, hourDriveText, hourLessonText,
          icon4signal, iconMinisterial, iconSignal, iconSubject, imageBills, imageChooseSchool,
          imageDailyAchievedText, imageDailyText, innerRanking, kmLabel, kmLayout, kmText,
          lessonLayout, level, levelOfPreparationText, media, messageLabel, messageLayout,
          messageText, ministerialQuiz, ministerialQuizTimeLayout, ministerialText, ministerialTime,
          newBillLayout, newLabel, nextDrive, nextLesson, noSchoolLabel, noSchoolLayout,
          openMapsButton, pieChartAchievement, pieChartErrors, pieChartPreparation, proLabel,
          proLayout, quiz1LayoutShimmer, quiz2LayoutShimmer, quiz3LayoutShimmer,
          quiz4LayoutShimmer, quizArrow, quizLabel, quizTitle, rankingArrow, rankingLabel,
          rankingLayout, rankingLayoutShimmer, rankingPositionGlobal, rankingPositionGlobalLayout,
          rankingPositionToday, rankingText, schoolAddress1, schoolAddress2, schoolDistance1,
          schoolDistance2, schoolImage1, schoolImage2, schoolLabel, schoolLayout, schoolLogo1,
          schoolLogo2, schoolName1, schoolName2, schoolPhoto, schoolPhotoTicket, search,
          searchButton, searchButtonTrial, searchTrial, secondSchoolLayout, seeAllSchool,
          showButton, signal4Quiz, signal4QuizText, signal4QuizTime, signal4QuizTimeLayout,
          signalQuiz, signalQuizTimeLayout, statsLabel, statsLayout, statsText, sub, subjectQuiz,
          subjectQuizTimeLayout, subjectText, subjectTime, ticketLabel, ticketLayout, ticketText,
          ticketTitle, todayLabel, trialBtnSub, trialBulletList, trialProLabel, trialProLayout,
          trialSub, yourSchool);
    }
    // getResourceName returns the full package:type/entry name, so a missing adContainer produces
    // a message ending in id/adContainer rather than the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure callers see for a missing view. No partial binding is
    // returned, and rootView itself is left as it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
