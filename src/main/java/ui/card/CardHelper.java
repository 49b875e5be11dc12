/*
 * Builds the drawables behind a MaterialCardView and keeps them in sync: a shape drawable for the
 * background, a background drawable, and a lazily made ripple plus checked-icon layer. The
 * constructor reads the card corner radius and sends the resulting model through
 * setShapeAppearance, which pushes each later model to every drawable that exists.
 * getMaxCornerInset feeds the padding math in wrapWithInset, updateLayerInsets and
 * updateCardInsets, where the extra room depends on whether the card uses compat padding and
 * prevents corner overlap. Until getCheckedLayer builds the layer, updateLayerInsets does nothing
 * and setCheckedIcon only stores the icon.
 */
package ui.card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.card.MaterialCardView;

import ui.shape.d_2;
import ui.shape.e;
import ui.shape.h;
import ui.shape.l_2;
import ui.shape.m_2;

import res.ResourceIds;
import res.StyleResources;
import res.StyleableResources;

import ripple.RippleStates;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CardHelper {
    /**
     * A ColorDrawable on API 28 and lower and null above it; setCheckedIcon falls back to it when
     * given null.
     */
    public static final ColorDrawable transparentDrawable;
    /**
     * Used as the factor 1 - cos45 ≈ 0.2929 when converting a corner radius into an inset.
     */
    public static final double cos45 = Math.cos(Math.toRadians(45.0d));

    @Dimension
    public int paddingBottom;

    /**
     * In updateLayerInsets this is the gap between the checked icon and the card edges it is
     * placed against.
     */
    @Dimension
    public int paddingLeft;

    /**
     * The far-side insets subtract this together with paddingLeft from the card size, so it
     * becomes the size of the icon box.
     */
    @Dimension
    public int paddingRight;

    @Nullable
    public LayerDrawable checkedLayer;

    @Nullable
    public RippleDrawable rippleDrawable;

    @Nullable
    public h rippleShape;

    @Nullable
    public Drawable foregroundDrawable;

    @Nullable
    public Drawable checkedIcon;

    @Nullable
    public ColorStateList checkedIconTint;

    public boolean checkable;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final h shapeDrawable;

    @NonNull
    public final h backgroundDrawable;

    @Nullable
    public ColorStateList rippleColor;

    @Nullable
    public ColorStateList strokeColor;

    /**
     * Set by setShapeAppearance and non-null after construction; getMaxCornerInset and
     * getCheckedLayer read it.
     */
    @Nullable
    public m_2 shapeAppearance;
    /**
     * Base content padding that updateCardInsets shifts by the corner offset before handing it to
     * cardView.i.
     */
    @NonNull
    public final Rect contentBounds;
    /**
     * When true, updateBackgroundAndForeground leaves the card's background alone and only
     * replaces the foreground.
     */
    public boolean backgroundOverridden;
    /**
     * Read as a bit mask in updateLayerInsets to place the checked icon at the end and/or the
     * bottom.
     */
    public int gravity;

    static {
        int i = Build.VERSION.SDK_INT;
        ColorDrawable colorDrawable = null;
        if (i <= 28) {
            colorDrawable = new ColorDrawable();
        }
        transparentDrawable = colorDrawable;
    }

    public CardHelper(@NonNull MaterialCardView cardView, AttributeSet attributeSet, int i) {
        this.contentBounds = new Rect();
        this.backgroundOverridden = false;
        this.cardView = cardView;
        this.shapeDrawable = new h(cardView.getContext(), attributeSet, i, MaterialCardView.q);
        this.shapeDrawable.k(cardView.getContext());
        this.shapeDrawable.q();
        m_2 shapeAppearance = this.shapeDrawable.a.a;
        m_2.a_2 builder = new m_2.a_2(shapeAppearance);
        // The attributes are resolved with the CardView default style; the corner radius overrides
        // the builder only when it is set.
        TypedArray obtainStyledAttributes = cardView.getContext().obtainStyledAttributes(attributeSet, StyleableResources.CardView, i, StyleResources.CardView);
        if (obtainStyledAttributes.hasValue(StyleableResources.CardView_cardCornerRadius)) {
            builder.c(obtainStyledAttributes.getDimension(StyleableResources.CardView_cardCornerRadius, 0.0f));
        }
        // Created before setShapeAppearance so that it receives the same model as shapeDrawable.
        this.backgroundDrawable = new h();
        setShapeAppearance(new m_2(builder));
        obtainStyledAttributes.recycle();
    }

    /**
     * Gives a corner's inset from its size f: for l_2 it is (1 - cos45) · f, so 10 gives about
     * 2.93; for e it is f / 2, so 10 gives 5; any other treatment gives 0.
     */
    public static float getCornerInset(d_2 cornerTreatment, float f) {
        if (cornerTreatment instanceof l_2) {
            return (float) ((1.0d - cos45) * f);
        }
        if (cornerTreatment instanceof e) {
            return f / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Returns the largest inset over corners a, b, c and d of shapeAppearance, each sized through
     * shapeDrawable. shapeAppearance must already be set.
     */
    public final float getMaxCornerInset() {
        d_2 cornerTreatment = shapeAppearance.a;
        h materialShapeDrawable = shapeDrawable;
        return Math.max(Math.max(getCornerInset(cornerTreatment, materialShapeDrawable.j()), getCornerInset(shapeAppearance.b, materialShapeDrawable.a.a.f.a(materialShapeDrawable.h()))), Math.max(getCornerInset(shapeAppearance.c, materialShapeDrawable.a.a.g.a(materialShapeDrawable.h())), getCornerInset(shapeAppearance.d, materialShapeDrawable.a.a.h.a(materialShapeDrawable.h()))));
    }

    /**
     * Built once on first call. rippleShape takes the current shape model and serves as the
     * ripple's mask. The layers are ripple, background and icon, so the icon is index 2; it gets
     * the id that setCheckedIcon later uses to swap it.
     */
    @NonNull
    public final LayerDrawable getCheckedLayer() {
        if (this.rippleDrawable == null) {
            int[] iArr = RippleStates.STATES;
            this.rippleShape = new h(this.shapeAppearance);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleShape);
        }
        if (this.checkedLayer == null) {
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.backgroundDrawable, this.checkedIcon});
            this.checkedLayer = layerDrawable;
            layerDrawable.setId(2, ResourceIds.mtrl_card_checked_layer_id);
        }
        return this.checkedLayer;
    }

    /**
     * With compat padding, the top and bottom insets are ceil(1.5 · maxElevation + cornerInset)
     * and the left and right insets are ceil(maxElevation + cornerInset). For example, elevation 4
     * and corner inset 2.93 give 9 vertically and 7 horizontally. Without compat padding all
     * insets are 0.
     */
    @NonNull
    public final CardInsetDrawable wrapWithInset(Drawable drawable) {
        int i;
        int i2;
        MaterialCardView materialCardView = this.cardView;
        if (materialCardView.getUseCompatPadding()) {
            float maxCardElevation = materialCardView.getMaxCardElevation();
            float maxCornerInset = shouldAddCompatPadding() ? getMaxCornerInset() : 0.0f;
            i = (int) Math.ceil((maxCardElevation * 1.5f) + maxCornerInset);
            i2 = (int) Math.ceil((materialCardView.getMaxCardElevation() * 1.0f) + (shouldAddCompatPadding() ? getMaxCornerInset() : 0.0f));
        } else {
            i = 0;
            i2 = 0;
        }
        return new CardInsetDrawable(drawable, i2, i, i2, i);
    }

    /**
     * Places the icon layer inside a card of width i and height i2, and does nothing before
     * getCheckedLayer has run. For example, with width 200, paddingLeft 16, paddingRight 24, no
     * compat padding and end gravity, the left inset is 200 - 16 - 24 = 160 and the right inset is
     * 16, leaving the icon a 24-wide box.
     */
    public final void updateLayerInsets(int i, int i2) {
        if (this.checkedLayer != null) {
            MaterialCardView materialCardView = this.cardView;
            int ceil;
            int i3;
            if (materialCardView.getUseCompatPadding()) {
                // Twice the insets that wrapWithInset reserves, since both sides of the card give
                // up that room.
                ceil = (int) Math.ceil((((materialCardView.getMaxCardElevation() * 1.5f) + (shouldAddCompatPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f));
                i3 = (int) Math.ceil((((materialCardView.getMaxCardElevation() * 1.0f) + (shouldAddCompatPadding() ? getMaxCornerInset() : 0.0f)) * 2.0f));
            } else {
                ceil = 0;
                i3 = 0;
            }
            int i4 = this.gravity;
            // 8388613 and 80 are the platform values of Gravity.END and Gravity.BOTTOM; each flag
            // is set only when all of that value's bits are present.
            boolean z = (i4 & 8388613) == 8388613;
            boolean z2 = (i4 & 80) == 80;
            // start/end and top/bottom insets, the far side also leaves room for the compat padding
            int i5 = z ? (i - this.paddingLeft) - this.paddingRight - i3 : this.paddingLeft;
            int i6 = z2 ? this.paddingLeft : (i2 - this.paddingLeft) - this.paddingRight - ceil;
            int i7 = z ? this.paddingLeft : (i - this.paddingLeft) - this.paddingRight - i3;
            int i8 = z2 ? (i2 - this.paddingLeft) - this.paddingRight - ceil : this.paddingLeft;
            // Direction 1 is right-to-left, so the start and end insets trade places.
            if (ViewCompat.getLayoutDirection(materialCardView) == 1) {
                this.checkedLayer.setLayerInset(2, i7, i8, i5, i6);
            } else {
                this.checkedLayer.setLayerInset(2, i5, i8, i7, i6);
            }
        }
    }

    /**
     * Wrapping and mutating keeps the tint and alpha from changing other users of the same
     * drawable. Alpha is 255 when the card is checked and 0 otherwise, so the icon stays in the
     * layer but is hidden.
     */
    public final void setCheckedIcon(@Nullable Drawable drawable) {
        if (drawable != null) {
            Drawable mutate = DrawableCompat.wrap(drawable).mutate();
            this.checkedIcon = mutate;
            DrawableCompat.setTintList(mutate, this.checkedIconTint);
            boolean isChecked = this.cardView.isChecked();
            Drawable drawable2 = this.checkedIcon;
            if (drawable2 != null) {
                drawable2.setAlpha(isChecked ? 255 : 0);
            }
        } else {
            // On API above 28 transparentDrawable is null, so checkedIcon becomes null here.
            this.checkedIcon = transparentDrawable;
        }
        LayerDrawable layerDrawable = this.checkedLayer;
        if (layerDrawable != null) {
            // Swaps the icon by layer id, but only once getCheckedLayer has built the layer.
            layerDrawable.setDrawableByLayerId(ResourceIds.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    /**
     * Updates every drawable that exists: rippleShape is still null before getCheckedLayer.
     * shapeDrawable.v is assigned only after the new model is applied, because it reads l() of
     * that drawable.
     */
    public final void setShapeAppearance(@NonNull m_2 shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        h materialShapeDrawable = this.shapeDrawable;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        materialShapeDrawable.v = !materialShapeDrawable.l();
        h materialShapeDrawable2 = this.backgroundDrawable;
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeAppearanceModel(shapeAppearance);
        }
        h materialShapeDrawable3 = this.rippleShape;
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * True only when the card prevents corner overlap, uses compat padding, and shapeDrawable.l()
     * holds.
     */
    public final boolean shouldAddCompatPadding() {
        MaterialCardView materialCardView = this.cardView;
        return materialCardView.getPreventCornerOverlap() && this.shapeDrawable.l() && materialCardView.getUseCompatPadding();
    }

    /**
     * Shifts contentBounds by the corner inset minus the share that compat padding already covers.
     * For example, an inset of 5 with radius 10 and both flags set gives (int)(5 - 2.93) = 2. The
     * cast truncates toward zero, so a negative difference such as -0.5 becomes 0.
     */
    public final void updateCardInsets() {
        float f;
        float f2;
        MaterialCardView materialCardView = cardView;
        boolean preventCornerOverlap = materialCardView.getPreventCornerOverlap();
        boolean useCompatPadding = materialCardView.getUseCompatPadding();
        boolean addPadding = (preventCornerOverlap && !shapeDrawable.l()) || shouldAddCompatPadding();
        if (addPadding) {
            f = getMaxCornerInset();
        } else {
            f = 0f;
        }
        if (preventCornerOverlap && useCompatPadding) {
            f2 = (float) ((1.0d - cos45) * materialCardView.getCardViewRadius());
        } else {
            f2 = 0f;
        }
        int offset = (int) (f - f2);
        Rect cb = contentBounds;
        cardView.i(cb.left + offset, cb.top + offset, cb.right + offset, cb.bottom + offset);
    }

    /**
     * Both drawables are wrapped with the same compat insets, so the background and the foreground
     * stay aligned.
     */
    public final void updateBackgroundAndForeground() {
        if (!backgroundOverridden) {
            cardView.setBackgroundInternal(wrapWithInset(shapeDrawable));
        }
        cardView.setForeground(wrapWithInset(foregroundDrawable));
    }
}
