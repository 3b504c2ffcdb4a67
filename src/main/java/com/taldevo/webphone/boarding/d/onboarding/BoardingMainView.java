package com.taldevo.webphone.boarding.d.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taldevo.webphone.R;
import com.taldevo.webphone.boarding.d.onboarding.step.OnboardingProgressView;
import com.taldevo.webphone.services.onboarding.model.OnboardingStateChangeEvent;
import com.taldevo.webphone.utils.TextViewUtils;

import java.util.HashMap;

/**
 * Shared frame for every onboarding page; notifyChanges rebuilds its contents from one page at a
 * time.
 */
public final class BoardingMainView extends RelativeLayout {
  public BoardingMainView(Context context) {
    this(context, null);
  }

  private IOnboardingNavigator navigator;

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
    ((ImageView)findViewCached(R.id.burgerBtn)).setOnClickListener(new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // navigator starts null, so setNavigation must run before the button can be tapped.
            navigator.openMenu();
          }
        });
  }

  public final void setNavigation(IOnboardingNavigator navigator) {
    this.navigator = navigator;
  }

  public final void notifyChanges(OnboardingStateChangeEvent state, PagePair page) {
    ImageView imageView = (ImageView)findViewCached(R.id.burgerBtn);
    // 0 is View.VISIBLE and 8 is View.GONE; a gone view takes no layout space.
    imageView.setVisibility(page.getContent().isBurgerVisible() ? 0 : 8);
    // Each optional resource id below follows the same rule: null hides its view, and a value
    // shows the view and loads that resource.
    Integer integer = page.getContent().getImage();
    if (integer != null) {
      int i = integer.intValue();
      ImageView imageView1 = (ImageView)findViewCached(R.id.onboardingImage);
      imageView1.setVisibility(0);
      ((ImageView)findViewCached(R.id.onboardingImage)).setImageDrawable(ContextCompat.getDrawable(getContext(), i));
    } else {
      ImageView imageView1 = (ImageView)findViewCached(R.id.onboardingImage);
      imageView1.setVisibility(8);
    }
    integer = page.getContent().getTitle();
    if (integer != null) {
      int i = integer.intValue();
      TextView textView = (TextView)findViewCached(R.id.onboardingTitle);
      textView.setVisibility(0);
      ((TextView)findViewCached(R.id.onboardingTitle)).setText(i);
    } else {
      TextView textView = (TextView)findViewCached(R.id.onboardingTitle);
      textView.setVisibility(8);
    }
    integer = page.getContent().getSubTitle();
    if (integer != null) {
      int i = integer.intValue();
      TextView textView = (TextView)findViewCached(R.id.onboardingSubTitle);
      textView.setVisibility(0);
      TextViewUtils textViewUtils = TextViewUtils.INSTANCE;
      TextView textView1 = (TextView)findViewCached(R.id.onboardingSubTitle);
      textViewUtils.setText(textView1, getContext().getString(i));
    } else {
      TextView textView = (TextView)findViewCached(R.id.onboardingSubTitle);
      textView.setVisibility(8);
    }
    ((OnboardingProgressView)findViewCached(R.id.onboardingProgress)).setProgressState(state);
    if (page.getContent().isProgressVisible()) {
      OnboardingProgressView onboardingProgressView = (OnboardingProgressView)findViewCached(R.id.onboardingProgress);
      onboardingProgressView.setVisibility(0);
    } else {
      OnboardingProgressView onboardingProgressView = (OnboardingProgressView)findViewCached(R.id.onboardingProgress);
      onboardingProgressView.setVisibility(8);
    }
    integer = page.getContent().getStepTitle();
    if (integer != null) {
      int i = integer.intValue();
      TextView textView = (TextView)findViewCached(R.id.onboardingStepTitle);
      textView.setVisibility(0);
      ((TextView)findViewCached(R.id.onboardingStepTitle)).setText(i);
    } else {
      TextView textView = (TextView)findViewCached(R.id.onboardingStepTitle);
      textView.setVisibility(8);
    }
    integer = page.getContent().getStepSubtitle();
    if (integer != null) {
      int i = integer.intValue();
      TextView textView = (TextView)findViewCached(R.id.onboardingStepSubtitle);
      textView.setVisibility(0);
      ((TextView)findViewCached(R.id.onboardingStepSubtitle)).setText(i);
    } else {
      TextView textView = (TextView)findViewCached(R.id.onboardingStepSubtitle);
      textView.setVisibility(8);
    }
    ((FrameLayout)findViewCached(R.id.controlsContainer)).removeAllViews();
    View view = page.getContent().getControlsView();
    if (view != null)
      ((FrameLayout)findViewCached(R.id.controlsContainer)).addView(view);
    ((FrameLayout)findViewCached(R.id.centerContainer)).removeAllViews();
    view = page.getContent().getCenterView();
    if (view != null)
      ((FrameLayout)findViewCached(R.id.centerContainer)).addView(view);
  }
}
