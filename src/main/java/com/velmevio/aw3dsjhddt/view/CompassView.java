/*
 * Draws a compass card turned by the last heading given to setDegree, with a fixed red needle
 * pointing up over it. setLock freezes the card by making setDegree ignore new headings until it
 * is unlocked.
 */
package com.velmevio.aw3dsjhddt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial turned so that its north points at magnetic north for the given heading. While
 * locked it keeps the heading it had and ignores new ones.
 */
public class CompassView extends View {
    private static final String[] MARKS = {"N", "E", "S", "W"};
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degree;
    /**
     * While true, setDegree returns early, so degree and the drawing keep the last accepted
     * heading.
     */
    private boolean lock;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        needlePaint.setColor(Color.RED);
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /** Turns the dial to the heading (degrees from north, clockwise) unless locked. */
    public void setDegree(float degree) {
        if (lock) {
            return;
        }
        this.degree = degree;
        invalidate();
    }

    public float getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 85% of the smaller half side. A 400x600 view gives cx 200, cy 300, r 170,
        // text size 34, long ticks 21.25 and short ticks 10.625.
        float r = Math.min(cx, cy) * 0.85f;
        textPaint.setTextSize(r / 5f);
        canvas.save();
        // Turning the canvas by minus the heading moves N counterclockwise: at heading 90, facing
        // east, N is drawn on the left.
        canvas.rotate(-degree, cx, cy);
        canvas.drawCircle(cx, cy, r, ringPaint);
        // 72 ticks 5 degrees apart close the circle. Every 18th tick (0, 90, 180 and 270 degrees)
        // is long and labelled MARKS[i / 18], with N in red and the others in white.
        for (int i = 0; i < 72; i++) {
            float len = i % 18 == 0 ? r / 8f : r / 16f;
            canvas.drawLine(cx, cy - r, cx, cy - r + len, ringPaint);
            if (i % 18 == 0) {
                textPaint.setColor(i == 0 ? Color.RED : Color.WHITE);
                canvas.drawText(MARKS[i / 18], cx, cy - r + len + textPaint.getTextSize(), textPaint);
            }
            canvas.rotate(5f, cx, cy);
        }
        // restore undoes the heading turn and all tick turns, so the needle drawn next stays
        // upright, from the ring top down to half the radius.
        canvas.restore();
        canvas.drawRect(cx - 3f, cy - r, cx + 3f, cy - r / 2f, needlePaint);
    }
}
