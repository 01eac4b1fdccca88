/*
 * Draws a filled rounded rectangle over its bounds with one anti-aliased paint, and exposes its
 * corner radius and color as animatable Property objects so an ObjectAnimator can morph it between
 * shapes and colors. Each setter calls invalidateSelf, so the next draw uses the new value.
 * getOutline reports the same bounds and radius that draw uses, so the outline tracks the visible
 * shape as it morphs.
 */
package com.selraro.android.ui.util.morph;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Property;

public class CircleMorphDrawable extends Drawable {

    /**
     * Lets ObjectAnimator.ofFloat drive setCornerRadius directly; get supplies the current radius
     * when an animator needs a start value.
     */
    public static final Property<CircleMorphDrawable, Float> CORNER_RADIUS =
            new MorphInterpolators.FloatProperty<CircleMorphDrawable>("cornerRadius") {

                @Override
                public void setValue(final CircleMorphDrawable object, final float value) {

                    object.setCornerRadius(value);
                }

                @Override
                public Float get(final CircleMorphDrawable object) {

                    return object.getCornerRadius();
                }
            };

    /**
     * Lets ObjectAnimator.ofArgb animate the paint color through setColor, with get reading it
     * back from the paint.
     */
    public static final Property<CircleMorphDrawable, Integer> COLOR =
            new MorphInterpolators.ColorProperty<CircleMorphDrawable>("color") {

                @Override
                public void setValue(final CircleMorphDrawable object, final int value) {

                    object.setColor(value);
                }

                @Override
                public Integer get(final CircleMorphDrawable object) {

                    return object.getColor();
                }
            };

    private Paint paint;
    private float cornerRadius;

    public CircleMorphDrawable(final int color, final float cornerRadius) {

        this.cornerRadius = cornerRadius;
        // Anti-aliasing smooths the curved corners, which would otherwise look jagged at small
        // radii.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    public void setCornerRadius(final float cornerRadius) {

        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public float getCornerRadius() {

        return cornerRadius;
    }

    @Override
    @TargetApi(21)
    public void draw(final Canvas canvas) {

        // One radius is used for both x and y, so the corners are circular arcs; on a square 56x56
        // bounds a radius of 28 yields a full circle. This four-float drawRoundRect overload needs
        // API 21, hence the TargetApi annotation.
        canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(final int alpha) {

        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {

        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {

        // Translucent because pixels outside the rounded corners are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    @TargetApi(21)
    public void getOutline(final Outline outline) {

        // Keeping the outline in step with the drawn radius makes elevation shadows and outline
        // clipping follow the morph.
        outline.setRoundRect(getBounds(), cornerRadius);
    }

    public int getColor() {

        return paint.getColor();
    }

    public void setColor(final int color) {

        paint.setColor(color);
        invalidateSelf();
    }
}
