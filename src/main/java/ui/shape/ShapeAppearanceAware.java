package ui.shape;

import androidx.annotation.NonNull;

/**
 * 可设置形状外观的 View。
 */
public interface ShapeAppearanceAware {
    /**
     * Implementations take the new shape model; callers must not pass null.
     */
    void setShapeAppearanceModel(@NonNull ShapeAppearance shapeAppearanceModel);
}
