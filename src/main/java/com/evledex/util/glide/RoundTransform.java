package com.evledex.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evledex.util.ScreenUtil;

import java.security.MessageDigest;

/**
 * Glide's CenterCrop first scales and crops to fill the requested size, then this class clips the
 * corners of that result.
 */
public class RoundTransform extends CenterCrop{
  private float mRadius;

  private CornerType mCornerType;

  /**
   * Shortcut for an 8 dp radius on the top two corners only.
   */
  static RoundTransform topRound() {
    return new RoundTransform(8.0f, CornerType.TOP);
  }

  /**
   * Shortcut for an 8 dp radius on all four corners.
   */
  public static RoundTransform allRound(){
    return new RoundTransform(8,CornerType.ALL);
  }

  /**
   * 构造方法
   *
   * @param radius dp
   * @param cornerType 圆角类型
   */
  private RoundTransform(float radius, CornerType cornerType) {
    // The radius is kept in pixels after dp2px, so every corner value used when drawing is in
    // pixels.
    this.mRadius = ScreenUtil.dp2px(radius);
    this.mCornerType = cornerType;
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // After the center crop the bitmap already has the target size, so rounding is applied to
    // exactly the area that will be shown.
    Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
    return roundCrop(pool, bitmap);
  }

  private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
    // A null crop result is passed through unchanged rather than rounded.
    if (source == null) return null;

    int width = source.getWidth();
    int height = source.getHeight();

    // ARGB_8888 keeps an alpha channel, so the clipped corners can stay transparent. A bitmap is
    // taken from the pool first to avoid a new allocation.
    Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // The shader paints the source pixel by pixel. The path below never reaches past the bitmap
    // bounds, so CLAMP only matters at the edges.
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    // Without anti-aliasing the curved corner edges would be jagged.
    paint.setAntiAlias(true);

    // A fresh path is used on each call, because addRoundRect appends to a path rather than
    // replacing it.
    Path path = new Path();
    drawRoundRect(canvas, paint, path, width, height);

    return result;
  }

  /**
   * 根据圆角类型把图片在画布上绘制出来
   */
  private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {
    float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    float[] radii;

    // The radii array is read by Path.addRoundRect as four x/y pairs, clockwise from the top left:
    // TL, TR, BR, BL. For example, TOP with a 16 px radius gives {16,16,16,16,0,0,0,0}. A corner
    // with 0 stays square.
    switch (mCornerType) {
      case BOTTOM:
        //bottom corner
        topLeftRadius = 0;
        topRightRadius = 0;
        bottomLeftRadius = mRadius;
        bottomRightRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP:
        //top corner
        topLeftRadius = mRadius;
        topRightRadius = mRadius;
        bottomRightRadius = 0;
        bottomLeftRadius = 0;

        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case RIGHT:
        //right corner
        topLeftRadius = 0;
        topRightRadius = mRadius;
        bottomRightRadius = mRadius;
        bottomLeftRadius = 0;

        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case LEFT:
        //left corner
        topLeftRadius = mRadius;
        topRightRadius = 0;
        bottomRightRadius = 0;
        bottomLeftRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_LEFT:
        //top left corner
        topLeftRadius = mRadius;
        topRightRadius = 0;
        bottomRightRadius = 0;
        bottomLeftRadius = 0;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_LEFT_BOTTOM_RIGHT:
        //top left & bottom right corner
        topLeftRadius = mRadius;
        topRightRadius = 0;
        bottomRightRadius = mRadius;
        bottomLeftRadius = 0;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
        //top left & top right  & bottom right corner
        topLeftRadius = mRadius;
        topRightRadius = mRadius;
        bottomRightRadius = mRadius;
        bottomLeftRadius = 0;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_RIGHT:
        //top right corner
        topLeftRadius = 0;
        topRightRadius = mRadius;
        bottomRightRadius = 0;
        bottomLeftRadius = 0;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
        //top right & bottom right & bottom left corner
        topLeftRadius = 0;
        topRightRadius = mRadius;
        bottomRightRadius = mRadius;
        bottomLeftRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case BOTTOM_RIGHT:
        //bottom right corner
        topLeftRadius = 0;
        topRightRadius = 0;
        bottomRightRadius = mRadius;
        bottomLeftRadius = 0;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case BOTTOM_LEFT:
        //bottom left corner
        topLeftRadius = 0;
        topRightRadius = 0;
        bottomRightRadius = 0;
        bottomLeftRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case TOP_RIGHT_BOTTOM_LEFT:
        //top right & bottom left corner
        topLeftRadius = 0;
        topRightRadius = mRadius;
        bottomRightRadius = 0;
        bottomLeftRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      case ALL:
        //all corner
        topLeftRadius = mRadius;
        topRightRadius = mRadius;
        bottomRightRadius = mRadius;
        bottomLeftRadius = mRadius;
        radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        drawPath(radii, canvas, paint, path, width, height);
        break;
      // This is reached only if a CornerType constant has no case here. A null mCornerType already
      // fails at the switch with a NullPointerException.
      default:
        throw new RuntimeException("RoundedCorners type not belong to CornerType");
    }
  }

  private void drawPath(float[] radii, Canvas canvas, Paint paint, Path path, int width, int height) {
    // The rectangle covers the whole bitmap. Pixels outside the rounded path are not drawn, so the
    // corners keep whatever the result bitmap already holds.
    path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
    canvas.drawPath(path, paint);
  }

  /**
   * 圆角类型的枚举类
   */
  public enum CornerType {
    /**
     * all corners are rounded
     */
    ALL,
    /**
     * only the top left corner is rounded
     */
    TOP_LEFT,
    /**
     * only the top right corner is rounded
     */
    TOP_RIGHT,
    /**
     * only the bottom left corner is rounded
     */
    BOTTOM_LEFT,
    /**
     * only the bottom right corner is rounded
     */
    BOTTOM_RIGHT,
    /**
     * only the top left and top right corners are rounded
     */
    TOP,
    /**
     * only the bottom left and bottom right corners are rounded
     */
    BOTTOM,
    /**
     * only the top left and bottom left corners are rounded
     */
    LEFT,
    /**
     * only the top right and bottom right corners are rounded
     */
    RIGHT,
    /**
     * only the top left corner and the bottom right corners are rounded
     */
    TOP_LEFT_BOTTOM_RIGHT,
    /**
     * only the top right corner and the bottom left corners are rounded
     */
    TOP_RIGHT_BOTTOM_LEFT,
    /**
     * all corners except bottom left are rounded
     */
    TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
    /**
     * all corners except top left are rounded
     */
    TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
  }

  private static final String ID = "com.dorrevik.syg.TopRoundTransform.1";
  /**
   * CHARSET is inherited from Glide's Key interface.
   */
  private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
  private static final int VERSION = 1;

  /**
   * RoundTransforms compare equal and share one hash and one disk cache key only when their radius
   * and corner type match. Glide builds its memory and disk cache keys from these.
   */
  @Override public boolean equals(Object o) {
    return o instanceof RoundTransform
        && Float.compare(((RoundTransform) o).mRadius, mRadius) == 0
        && ((RoundTransform) o).mCornerType == mCornerType;
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
    messageDigest.update((mRadius + ":" + mCornerType.name()).getBytes(CHARSET));
  }

  @Override public int hashCode() {
    return 981728768 + 31 * Float.floatToIntBits(mRadius) + 961 * mCornerType.ordinal();
  }
}
