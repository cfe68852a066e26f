package com.velmevio.aw3dsjhddt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bubble level: the bubble sits in the middle when the phone lies flat and moves toward the raised
 * side by the tilt, up to the ring at 45 degrees.
 */
public class GradienterView extends View {
    private static final float MAX_ANGLE = 45f;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angleX;
    private float angleY;

    public GradienterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4f);
        bubblePaint.setColor(Color.GREEN);
    }

    /** Tilt in degrees: angleX > 0 when the right edge is raised, angleY > 0 when the top edge is. */
    public void setTilt(float angleX, float angleY) {
        this.angleX = angleX;
        this.angleY = angleY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.85f;
        float bubble = r / 6f;
        float dx = clamp(angleX / MAX_ANGLE) * (r - bubble);
        float dy = -clamp(angleY / MAX_ANGLE) * (r - bubble);
        canvas.drawCircle(cx, cy, r, ringPaint);
        canvas.drawCircle(cx, cy, bubble * 1.2f, ringPaint);
        canvas.drawCircle(cx + dx, cy + dy, bubble, bubblePaint);
    }

    private static float clamp(float v) {
        return Math.max(-1f, Math.min(1f, v));
    }
}
