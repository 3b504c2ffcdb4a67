/*
 * Shows a pointer marker at a screen point passed in the launching intent, fades it out, then
 * closes the activity. onCreate reads the Point extra, adjusts it, hands it to the ClickView and
 * starts the fade. The fade's end listener hides the view and finishes the activity. Both steps
 * look up the view through a lazily built id-to-view cache. If the intent or the extra is absent,
 * no pointer is drawn and no fade starts.
 */
package com.taldevo.webphone.support.call.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.hp.quickdrop.R;
import com.taldevo.webphone.ViewIds;
import com.taldevo.webphone.utils.ViewUtils;

import java.util.HashMap;

public final class PointerActivity extends AppCompatActivity {
    
    /**
     * Intent key under which the launching code must put a parcelable Point; onCreate reads the
     * same literal.
     */
    public static final String EXTRA_POINT = "support.EXTRA_POINT";
    
    private HashMap viewCache;
    private static final long ANIMATION_OFFSET = 300L;
    private static final long ANIMATION_DURATION = 1000L;
    
    public static final Companion Companion = new Companion();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pointer);
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing or wrongly typed extra gives null here, and the whole pointer step is
            // skipped.
            Point point = (Point)intent.getParcelableExtra("support.EXTRA_POINT");
            if (point != null) {
                ClickView pointView = (ClickView)this.findCachedView(ViewIds.id.pointView);
                int x = point.x;
                int y = point.y;
                ViewUtils screenUtils = ViewUtils.INSTANCE;
                Context applicationContext = this.getApplicationContext();
                // The y coordinate is moved up by the status bar height, e.g. point.y 500 with a
                // 60 px status bar draws at y 440; x is passed unchanged.
                pointView.showPointer(x, y - screenUtils.getStatusBarHeight(applicationContext));
                this.animatePointer();
            }
        }
    }
    
    // Fades the pointer out and closes the activity when the fade ends.
    private final void animatePointer() {
        // Full opacity to fully transparent; the accelerate interpolator makes the fade slow at
        // first and quick at the end.
        Animation animation = (Animation)(new AlphaAnimation(1.0F, 0.0F));
        animation.setInterpolator((Interpolator)(new AccelerateInterpolator()));
        // The fade waits 300 ms, then runs for 1000 ms, so the activity closes about 1.3 s after
        // the fade starts.
        animation.setStartOffset(ANIMATION_OFFSET);
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener((Animation.AnimationListener)(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation finishedAnimation) {
            }
            
            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                ClickView pointView = (ClickView)PointerActivity.this.findCachedView(ViewIds.id.pointView);
                // 4 is View.INVISIBLE, so the view does not snap back to full opacity once the
                // animation stops applying before finish takes effect.
                pointView.setVisibility(4);
                PointerActivity.this.finish();
            }
            
            @Override
            public void onAnimationRepeat(Animation finishedAnimation) {
            }
        }));
        ClickView pointView = (ClickView)this.findCachedView(ViewIds.id.pointView);
        pointView.setAnimation(animation);
        ((ClickView)this.findCachedView(ViewIds.id.pointView)).animate();
    }

    /**
     * Creates the map on first use. A found view is stored, so later calls skip findViewById. A
     * null result is stored too, but the null check below then repeats the lookup.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Only empties the map; the next findCachedView call queries the layout again.
     */
    public void clearCachedViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
    /**
     * Has no members, and its private constructor leaves the static Companion field as the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
