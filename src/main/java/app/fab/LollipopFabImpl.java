/*
 * Gives a floating action button on API 21 and later its shadow and background, using the
 * platform's elevation and translationZ. Drawable-state changes on API 21 set elevation directly
 * in j, while later levels get a StateListAnimator installed by k, built from r. g builds the
 * background: a tinted shape drawable from s, optionally layered with a gradient stroke drawable,
 * then wrapped in a RippleDrawable that m recolours in place. f and o apply the same padding rule,
 * and f's padding depends on the button size compared with field k. Inherited field a must be set
 * before g or s runs, or Preconditions.checkNotNull throws.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import ui.res.Colors;
import ui.ripple.RippleColors;
import ui.shape.MaterialShapeDrawable;
import ui.shape.ShapeAppearance;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class LollipopFabImpl extends FloatingActionButtonImpl {
    public LollipopFabImpl(FloatingActionButton floatingActionButton, FloatingActionButton.ShadowDelegateImpl shadowDelegate) {
        super(floatingActionButton, shadowDelegate);
    }

    @Override
    public final float e() {
        // Reads the live elevation from the view rather than a stored value, so it reflects
        // whatever the state animator last applied.
        return this.v.getElevation();
    }

    @Override
    public final void f(@NonNull Rect rect) {
        // When the flag k on the delegate's enclosing button is set, the superclass padding is
        // used unchanged.
        if (((FloatingActionButton.ShadowDelegateImpl) this.w).this$0.k) {
            super.f(rect);
        } else if (!this.f || this.v.getSizeDimension() >= this.k) {
            // No padding when flag f is off or the button is already at least k pixels.
            rect.set(0, 0, 0, 0);
        } else {
            // Centres the button inside the larger size.
            int inset = (this.k - this.v.getSizeDimension()) / 2;
            rect.set(inset, inset, inset, inset);
        }
    }

    @Override
    public final void g(ColorStateList colorStateList, @Nullable PorterDuff.Mode mode, ColorStateList rippleColor, int borderWidthPx) {
        // A fresh shape drawable is built each call, so earlier tint or stroke settings on b are
        // not carried over.
        this.b = s();
        this.b.setTintList(colorStateList);
        if (mode != null) {
            this.b.setTintMode(mode);
        }
        this.b.k(this.v.getContext());
        Drawable drawable;
        // A border width of zero or less skips the stroke layer and clears d.
        if (borderWidthPx > 0) {
            Context context = this.v.getContext();
            ShapeAppearance shapeAppearance = (ShapeAppearance) Preconditions.checkNotNull(this.a);
            FabStrokeDrawable fabStrokeDrawable = new FabStrokeDrawable(shapeAppearance);
            int topOuterColor = ContextCompat.getColor(context, Colors.design_fab_stroke_top_outer_color);
            int topInnerColor = ContextCompat.getColor(context, Colors.design_fab_stroke_top_inner_color);
            int endInnerColor = ContextCompat.getColor(context, Colors.design_fab_stroke_end_inner_color);
            int endOuterColor = ContextCompat.getColor(context, Colors.design_fab_stroke_end_outer_color);
            fabStrokeDrawable.topOuterStrokeColor = topOuterColor;
            fabStrokeDrawable.topInnerStrokeColor = topInnerColor;
            fabStrokeDrawable.endInnerStrokeColor = endInnerColor;
            fabStrokeDrawable.endOuterStrokeColor = endOuterColor;
            float width = (float) borderWidthPx;
            // The shader is only rebuilt when the width really changes, which avoids redundant
            // invalidation for repeated calls with the same width.
            if (fabStrokeDrawable.borderWidth != width) {
                fabStrokeDrawable.borderWidth = width;
                fabStrokeDrawable.paint.setStrokeWidth(width * 1.3333f);
                fabStrokeDrawable.shaderDirty = true;
                fabStrokeDrawable.invalidateSelf();
            }
            if (colorStateList != null) {
                // The previous border tint colour serves as the fallback when the list has no
                // entry for the drawable's current state.
                fabStrokeDrawable.currentBorderTintColor = colorStateList.getColorForState(fabStrokeDrawable.getState(), fabStrokeDrawable.currentBorderTintColor);
            }
            fabStrokeDrawable.borderTint = colorStateList;
            // Marked dirty unconditionally so a new tint list is applied even when the width was
            // unchanged.
            fabStrokeDrawable.shaderDirty = true;
            fabStrokeDrawable.invalidateSelf();
            this.d = fabStrokeDrawable;
            // The stroke is the first layer, so it is drawn beneath the tinted shape.
            drawable = new LayerDrawable(new Drawable[] { (Drawable) Preconditions.checkNotNull(this.d), (Drawable) Preconditions.checkNotNull(this.b) });
        } else {
            this.d = null;
            drawable = this.b;
        }
        RippleDrawable rippleDrawable;
        rippleDrawable = new RippleDrawable(RippleColors.toRippleColor(rippleColor), drawable, null);
        this.c = rippleDrawable;
        // c and e end up referencing the same ripple, so m can recolour it without rebuilding the
        // background.
        this.e = this.c;
    }

    @Override
    public final void h() {
    }

    @Override
    public final void i() {
        q();
    }

    /**
     * The state argument is not read; the view's own enabled, pressed, focused and hovered flags
     * decide the values.
     */
    @Override
    public final void j(int[] state) {
        // Only API 21 sets values here, because on later levels the StateListAnimator from k
        // handles state changes.
        if (Build.VERSION.SDK_INT == 21) {
            FloatingActionButton floatingActionButton = this.v;
            if (floatingActionButton.isEnabled()) {
                floatingActionButton.setElevation(h);
                // Pressed is checked first, so a pressed and focused button gets j, not i.
                if (floatingActionButton.isPressed()) {
                    floatingActionButton.setTranslationZ(j);
                } else if (floatingActionButton.isFocused() || floatingActionButton.isHovered()) {
                    floatingActionButton.setTranslationZ(i);
                } else {
                    floatingActionButton.setTranslationZ(0.0f);
                }
            } else {
                // Disabled buttons cast no shadow at all.
                floatingActionButton.setElevation(0.0f);
                floatingActionButton.setTranslationZ(0.0f);
            }
        }
    }

    @Override
    public final void k(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        int i = Build.VERSION.SDK_INT;
        if (i == 21) {
            // API 21 has no animator here, so it only asks the view to refresh its drawable state.
            this.v.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(D, r(elevation, pressedTranslationZ));
            stateListAnimator.addState(E, r(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(F, r(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(G, r(elevation, hoveredFocusedTranslationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // The elevation jumps instantly, then the translation settles over 100 ms, played one
            // after the other.
            arrayList.add(ObjectAnimator.ofFloat(this.v, "elevation", new float[]{elevation}).setDuration(0));
            // API 22-24 first animate from the current translation before resetting it.
            if (i >= 22 && i <= 24) {
                arrayList.add(ObjectAnimator.ofFloat(this.v, View.TRANSLATION_Z, new float[]{this.v.getTranslationZ()}).setDuration(100));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.v, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(C);
            stateListAnimator.addState(H, animatorSet);
            stateListAnimator.addState(I, r(0.0f, 0.0f));
            this.v.setStateListAnimator(stateListAnimator);
        }
        // Recomputes with the new values whenever o reports padding is in use.
        if (o()) {
            q();
        }
    }

    @Override
    public final void m(@Nullable ColorStateList colorStateList) {
        Drawable drawable = this.c;
        // Updating the existing ripple keeps the current background drawables instead of
        // rebuilding them.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(RippleColors.toRippleColor(colorStateList));
        } else {
            super.m(colorStateList);
        }
    }

    @Override
    public final boolean o() {
        // Same rule as f: with the flag k unset, f true, k = 48 and size 40, this is true and f
        // insets by 4.
        return ((FloatingActionButton.ShadowDelegateImpl) this.w).this$0.k || (this.f && this.v.getSizeDimension() < this.k);
    }

    @Override
    public final void p() {
    }

    @NonNull
    public final AnimatorSet r(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Elevation is applied at once, and translationZ animates over 100 ms at the same time,
        // both with interpolator C.
        animatorSet.play(ObjectAnimator.ofFloat(this.v, "elevation", new float[]{elevation}).setDuration(0)).with(ObjectAnimator.ofFloat(this.v, View.TRANSLATION_Z, new float[]{translationZ}).setDuration(100));
        animatorSet.setInterpolator(C);
        return animatorSet;
    }

    @NonNull
    public final MaterialShapeDrawable s() {
        // Throws if shape appearance a has not been set.
        return new StatefulShapeDrawable((ShapeAppearance) Preconditions.checkNotNull(this.a));
    }

    public static final class StatefulShapeDrawable extends MaterialShapeDrawable {
        @Override
        public final boolean isStateful() {
            // Reporting stateful makes the view pass drawable-state changes to this shape, so a
            // tint list can switch colours for pressed or disabled states.
            return true;
        }

        public StatefulShapeDrawable(ShapeAppearance shapeAppearance) {
            super(shapeAppearance);
        }
    }
}
