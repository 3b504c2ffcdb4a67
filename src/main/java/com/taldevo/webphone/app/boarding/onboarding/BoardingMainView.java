package com.taldevo.webphone.app.boarding.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldevo.webphone.R;
import com.taldevo.webphone.app.l.boarding.onboarding.step.OnboardingProgressView;
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot;
import com.taldevo.webphone.utils.TextViewUtils;

import java.util.HashMap;

/**
 * Shared frame for every onboarding page; updateStep rebuilds its contents from one page at a
 * time.
 */
public final class BoardingMainView extends RelativeLayout {
  public BoardingMainView(Context context) {
    this(context, null);
  }

  private OnboardingController navigator;

  private HashMap viewCache;

  // Looks up a child view by id once and keeps it for later calls.
  public View findViewCached(int i) {
    if (this.viewCache == null)
      this.viewCache = new HashMap<>();
    View view = (View)this.viewCache.get(Integer.valueOf(i));
    // A null lookup is stored but never counts as a hit, so an id missing from the layout is
    // searched again on every call.
    if (view == null) {
      view = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  /**
   * Cached views stay referenced until this is called, even after they leave the hierarchy.
   */
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear();
  }

  public BoardingMainView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Inflates into this view itself, so the ids looked up below are its own children.
    LayoutInflater.from(context).inflate(com.hp.quickdrop.R.layout.view_boarding_main, this);
  }

  public final void setNavigation(OnboardingController navigator) {
    this.navigator = navigator;
  }

  public final ImageView getBurgerButton() {
    return (ImageView)findViewCached(R.id.burgerBtn);
  }

  // Slots as the pages fill them: subtitleRes is the top title, titleRes the line under it,
  // descriptionRes the drawable, iconRes the step title and label the step text.
  public final void updateStep(FlowSnapshot state, PagePair page) {
    PageView content = page.getView();
    setText((TextView)findViewCached(R.id.onboardingTitle), content.getSubtitleRes());
    setText((TextView)findViewCached(R.id.onboardingSubTitle), content.getTitleRes());
    // A null resource id hides its view; a value shows the view and loads that resource.
    Integer image = content.getDescriptionRes();
    ImageView imageView = (ImageView)findViewCached(R.id.onboardingImage);
    imageView.setVisibility(image != null ? View.VISIBLE : View.GONE);
    if (image != null)
      imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), image));
    ((OnboardingProgressView)findViewCached(R.id.onboardingProgress)).setProgressState(state);
    setText((TextView)findViewCached(R.id.onboardingStepTitle), content.getIconRes());
    TextView stepSubtitle = (TextView)findViewCached(R.id.onboardingStepSubtitle);
    String label = content.getLabel();
    stepSubtitle.setVisibility(label != null ? View.VISIBLE : View.GONE);
    if (label != null)
      TextViewUtils.INSTANCE.setHtmlText(stepSubtitle, label);
    // The page's own click (if any) is the primary action of the whole page.
    findViewCached(R.id.content).setOnClickListener(content.getClickListener());
    findViewCached(R.id.content).setClickable(content.getClickListener() != null);
    hideUnwiredButtons(content.getSecondaryView());
    replaceChild((FrameLayout)findViewCached(R.id.controlsContainer), content.getSecondaryView());
    replaceChild((FrameLayout)findViewCached(R.id.centerContainer), content.getIllustrationView());
  }

  private static void setText(TextView textView, Integer resId) {
    textView.setVisibility(resId != null ? View.VISIBLE : View.GONE);
    if (resId != null)
      textView.setText(resId);
  }

  // The steps that share onboarding_simple_controls_view each wire only their own buttons of it;
  // the others stay hidden.
  private static void hideUnwiredButtons(View controls) {
    if (controls == null || controls.findViewById(R.id.onboarding_simple_button1) == null)
      return;
    ViewGroup group = (ViewGroup)controls;
    for (int i = 0; i < group.getChildCount(); i++)
      if (group.getChildAt(i) instanceof Button && !group.getChildAt(i).hasOnClickListeners())
        group.getChildAt(i).setVisibility(View.GONE);
  }

  // A page's view is reused when the step is shown again, so it is detached from any old parent.
  private static void replaceChild(FrameLayout container, View view) {
    container.removeAllViews();
    if (view == null)
      return;
    if (view.getParent() instanceof ViewGroup)
      ((ViewGroup)view.getParent()).removeView(view);
    container.addView(view);
  }
}
