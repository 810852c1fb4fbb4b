/*
 * Turns one touch gesture into an ordered list of grid cells, each taken at most once. A down
 * resets the state, moves add every sampled point, an up reports the list, and a cancel clears it.
 * The list and the selected matrix are kept in step and drawn by onDraw as connecting lines plus
 * one drawable per cell, picked by selection and display mode, while the stealth flags can hide
 * the trace. The res ids must be followed by updateCircleDrawables before the drawables change;
 * until then, or for a zero id, plain painted circles stand in.
 */
package com.calculator.vault.applock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock pattern: an N x N grid of the theme's circle drawables; a finger drawn over it selects
 * cells, reported to the Listener. The pattern string holds one character per cell.
 */
public class PatternView extends View {

    public interface Listener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public enum DisplayMode {Correct, Animate, Wrong}

    public static class Cell {
        public final int row, column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public int circleResId, circleSelectedResId, circleErrorResId;
    /**
     * An ACTION_DOWN removes any posted copy of this, so a pending clear cannot wipe a pattern
     * that is being drawn.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            resetPattern();
        }
    };
    private Drawable circle, circleSelected, circleError;
    private int size = 3;
    private final ArrayList<Cell> pattern = new ArrayList<>();
    /**
     * Must always be size x size; setSize and resetPattern make a new one.
     */
    private boolean[][] selected = new boolean[3][3];
    private DisplayMode displayMode = DisplayMode.Correct;
    private Listener listener;
    private boolean tactileFeedback, stealth, errorStealth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void updateCircleDrawables() {
        circle = circleResId == 0 ? null : ContextCompat.getDrawable(getContext(), circleResId);
        circleSelected = circleSelectedResId == 0 ? null : ContextCompat.getDrawable(getContext(), circleSelectedResId);
        circleError = circleErrorResId == 0 ? null : ContextCompat.getDrawable(getContext(), circleErrorResId);
        invalidate();
    }

    public void setOnPatternListener(Listener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * Changing the grid drops the current pattern without telling the listener.
     */
    public void setSize(int size) {
        this.size = size;
        selected = new boolean[size][size];
        pattern.clear();
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setInStealthMode(boolean stealth) {
        this.stealth = stealth;
    }

    public void setInErrorStealthMode(boolean errorStealth) {
        this.errorStealth = errorStealth;
    }

    public void resetPattern() {
        pattern.clear();
        selected = new boolean[size][size];
        // Resetting also returns the display to Correct, so a Wrong state ends with the next
        // gesture.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public String getPatternString() {
        StringBuilder sb = new StringBuilder();
        // Cells are numbered row by row from '1'; on a 3 x 3 grid, row 1, col 2 gives '1' + 5 =
        // '6'. Beyond nine cells the characters run on past '9', so the tenth is ':'.
        for (Cell cell : pattern) sb.append((char) ('1' + cell.row * size + cell.column));
        return sb.toString();
    }

    private Cell cellAt(float x, float y) {
        float w = (float) getWidth() / size, h = (float) getHeight() / size;
        int col = (int) (x / w), row = (int) (y / h);
        if (row < 0 || col < 0 || row >= size || col >= size) return null;
        // only the inner part of a cell counts, so passing between circles selects nothing
        float dx = x - (col + 0.5f) * w, dy = y - (row + 0.5f) * h;
        // 0.16 is 0.4 squared, so a hit must fall within 40% of the smaller cell side of the
        // centre; for a 100 px cell that is 40 px.
        return dx * dx + dy * dy <= 0.16f * Math.min(w, h) * Math.min(w, h) ? new Cell(row, col) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearPatternRunnable);
                resetPattern();
                if (listener != null) listener.onPatternStart();
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical samples are checked as well, so a fast swipe does not skip cells
                // between frames.
                for (int i = 0; i < event.getHistorySize(); i++)
                    addCell(event.getHistoricalX(i), event.getHistoricalY(i));
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // An up leaves the pattern on screen; it stays until resetPattern,
                // clearPatternRunnable or the next down.
                if (pattern.isEmpty()) {
                    if (listener != null) listener.onPatternCleared();
                } else if (listener != null) {
                    // The listener gets a copy, so it cannot alter the internal list.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetPattern();
                if (listener != null) listener.onPatternCleared();
                return true;
        }
        return false;
    }

    private void addCell(float x, float y) {
        Cell cell = cellAt(x, y);
        // Cells already taken are ignored; a cell is added only when the finger enters its inner
        // circle.
        if (cell == null || selected[cell.row][cell.column]) return;
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedback) ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / size, h = (float) getHeight() / size;
        // The drawn radius is 30% of the smaller side, smaller than the 40% hit radius; a 100 px
        // cell draws at 30 px.
        int r = (int) (Math.min(w, h) * 0.3f);
        boolean wrong = displayMode == DisplayMode.Wrong;
        // The Wrong mode hides the trace by errorStealth, and the other modes by stealth.
        boolean hidden = wrong ? errorStealth : stealth;
        if (!hidden) {
            paint.setColor(wrong ? Color.RED : Color.WHITE);
            for (int i = 1; i < pattern.size(); i++) {
                Cell a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine((a.column + 0.5f) * w, (a.row + 0.5f) * h, (b.column + 0.5f) * w, (b.row + 0.5f) * h, paint);
            }
        }
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int cx = (int) ((col + 0.5f) * w), cy = (int) ((row + 0.5f) * h);
                Drawable d = circle;
                // When hidden, selected cells use the plain circle drawable, so nothing shows the
                // path.
                if (selected[row][col] && !hidden) d = wrong ? circleError : circleSelected;
                if (d != null) {
                    d.setBounds(cx - r, cy - r, cx + r, cy + r);
                    d.draw(canvas);
                } else {
                    // The painted fallback uses half the radius: grey when idle, white when
                    // selected, red when wrong.
                    paint.setColor(selected[row][col] && !hidden ? (wrong ? Color.RED : Color.WHITE) : Color.GRAY);
                    canvas.drawCircle(cx, cy, r / 2f, paint);
                }
            }
        }
    }
}
