/*
 * Contract for views whose Material shape appearance model can be set.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * 可设置形状外观的 View。
 */
public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel);
}
