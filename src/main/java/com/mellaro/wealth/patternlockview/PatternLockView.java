/*
 * Draws a 3 by 3 dot grid, records the cells a touch lands in, and turns each finished drawing
 * into a digit string that is saved or checked through SessionManager. onTouchEvent feeds points
 * to addCellAt, which keeps pattern and selected in step. On release, onPatternComplete runs
 * either the two-step setting flow or the comparison, calls the listeners and posts clearRunnable.
 * onDraw reads only this shared state, and the touch and clear paths call invalidate after
 * changing it. Once the mismatch limit is reached, touches are refused.
 */
package com.mellaro.wealth.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.mellaro.wealth.manager.SessionManager;
import com.mellaro.wealth.patternlockview.listener.PatternEventListener;
import com.mellaro.wealth.patternlockview.listener.PatternPasswordSettingListener;
import com.mellaro.wealth.patternlockview.listener.PatternUnmatchedExceedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3手势密码控件.
 * 图案按格子序号(0~8, 从左到右、从上到下)编码为字符串, 如 "0124", 通过SessionManager保存.
 * 设置模式下: 第一次画完 -> onFirstInputComplete, 第二次一致则保存并onSuccess, 不一致onFail并重新开始.
 * 否则与保存的图案比较 -> onPatternEvent, 连续不匹配达到上限 -> onUnmatchedExceedBoundary, 之后不再接受输入.
 */
public class PatternLockView extends View {

    private static final int SIZE = 3;
    /**
     * A stored value equal to this literal text never matches, so verification fails.
     */
    private static final String NO_PASSWORD = "null";
    /**
     * Milliseconds the finished drawing stays on screen, in the error colour if it failed, before
     * clearRunnable wipes it.
     */
    private static final long CLEAR_DELAY = 800;

    private static final int COLOR_IDLE = 0xFFCCCCCC;
    private static final int COLOR_SELECTED = 0xFFC9A45C;
    private static final int COLOR_ERROR = 0xFFE84C3D;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 已连接的格子, 按连接顺序 */
    private final List<Integer> pattern = new ArrayList<>();
    /**
     * Mirrors membership of pattern, so addCellAt skips used cells and each cell joins at most
     * once; clearPattern resets both together.
     */
    private final boolean[] selected = new boolean[SIZE * SIZE];

    private float touchX;
    private float touchY;
    private boolean drawing;
    private boolean showError;
    /**
     * Set only when the mismatch limit is hit and never cleared in this class, so every later
     * touch is refused. setPatternUnmatchedExceedListener resets the counter but not this flag.
     */
    private boolean exceeded;

    private boolean inSettingMode;
    /** 设置模式下第一次画的图案, 未画时为null */
    private String firstPattern;

    private boolean tactileFeedbackEnabled = true;

    private PatternEventListener patternEventListener;
    private PatternPasswordSettingListener patternPasswordSettingListener;
    private PatternUnmatchedExceedListener patternUnmatchedExceedListener;
    /**
     * A limit of zero or less disables the exceed check. The counter counts consecutive misses and
     * drops to 0 on a match.
     */
    private int maxUnmatchedTimes;
    private int unmatchedTimes;

    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPatternEventListener(PatternEventListener listener) {
        this.patternEventListener = listener;
    }

    public void setPatternPasswordSettingListener(PatternPasswordSettingListener listener) {
        this.patternPasswordSettingListener = listener;
    }

    public void setPatternUnmatchedExceedListener(int maxTimes, PatternUnmatchedExceedListener listener) {
        this.maxUnmatchedTimes = maxTimes;
        this.patternUnmatchedExceedListener = listener;
        this.unmatchedTimes = 0;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    /**
     * 设置模式: 接下来的两次绘制用来设置新图案
     */
    public void setInPasswordSettingMode(boolean inSettingMode) {
        this.inSettingMode = inSettingMode;
        this.firstPattern = null;
    }

    /**
     * 清除保存的图案, 并进入设置模式
     */
    public void removePassword() {
        SessionManager.savePatternPassword(null);
        setInPasswordSettingMode(true);
    }

    /**
     * 清除当前画出的图案
     */
    public void resetView() {
        // Cancels a pending delayed clear first, so it cannot wipe a drawing started later.
        removeCallbacks(clearRunnable);
        clearPattern();
    }

    private void clearPattern() {
        pattern.clear();
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        drawing = false;
        showError = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view. Normally the smaller measured side is used; if one dimension is
        // unspecified, as for height in a vertical scroller, the other one is used. Example: width
        // exactly 720 with height unspecified gives 720 by 720.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredWidth();
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = getMeasuredHeight();
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        // One third of the shorter side, e.g. 240 for a 720 by 900 view, and 0 before layout.
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int index) {
        float cell = cellSize();
        // The grid is centred, with the spare space split on both sides. For 720 by 900 with cell
        // 240, index 5 is column 2, so x = 0 + 2.5 * 240 = 600; centerY puts it in row 1, so y =
        // 90 + 1.5 * 240 = 450.
        return (getWidth() - cell * SIZE) / 2f + (index % SIZE + 0.5f) * cell;
    }

    private float centerY(int index) {
        float cell = cellSize();
        return (getHeight() - cell * SIZE) / 2f + (index / SIZE + 0.5f) * cell;
    }

    /**
     * 触点落在某个未连接的格子圆内时, 把它加入图案
     */
    private void addCellAt(float x, float y) {
        // The hit circle is 0.35 cell, slightly larger than the drawn ring of 0.3 cell: 84 px for
        // a 240 px cell. Only the current point is tested, so a cell crossed between two touch
        // samples, or lying between two connected cells, is not added.
        float radius = cellSize() * 0.35f;
        for (int i = 0; i < SIZE * SIZE; i++) {
            if (selected[i]) {
                continue;
            }
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                selected[i] = true;
                pattern.add(i);
                if (tactileFeedbackEnabled) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN leaves the gesture unconsumed, so its later events do
        // not arrive here.
        if (!isEnabled() || exceeded) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The previous result may still be waiting to clear; cancelling it stops it from
                // erasing this new drawing.
                removeCallbacks(clearRunnable);
                clearPattern();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                drawing = true;
                addCellAt(touchX, touchY);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCellAt(touchX, touchY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    // A gesture that hit no cell reports nothing, changes no counter and posts no
                    // clear.
                    if (!pattern.isEmpty()) {
                        onPatternComplete();
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetView();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onPatternComplete() {
        StringBuilder sb = new StringBuilder();
        for (int index : pattern) {
            sb.append(index);
        }
        // Cells connected in the order 0, 1, 2, 4 give "0124".
        String code = sb.toString();

        if (inSettingMode) {
            if (firstPattern == null) {
                // With no setting listener, every first drawing is accepted. A false reply leaves
                // firstPattern null, so the next drawing counts again as a first input; meanwhile
                // this one shows in the error colour.
                boolean accepted = patternPasswordSettingListener == null
                        || patternPasswordSettingListener.onFirstInputComplete(pattern.size());
                if (accepted) {
                    firstPattern = code;
                } else {
                    showError = true;
                }
            } else if (firstPattern.equals(code)) {
                SessionManager.savePatternPassword(code);
                firstPattern = null;
                inSettingMode = false;
                if (patternPasswordSettingListener != null) {
                    patternPasswordSettingListener.onSuccess();
                }
            } else {
                firstPattern = null;
                showError = true;
                if (patternPasswordSettingListener != null) {
                    patternPasswordSettingListener.onFail();
                }
            }
        } else {
            String stored = SessionManager.getPatternPassword();
            boolean matched = !NO_PASSWORD.equals(stored) && code.equals(stored);
            if (matched) {
                unmatchedTimes = 0;
            } else {
                unmatchedTimes++;
                showError = true;
            }
            // This is reported before the exceed check, so on the final miss onPatternEvent(false)
            // arrives before onUnmatchedExceedBoundary. With a limit of 3 and an exceed listener
            // set, the third miss in a row triggers it.
            if (patternEventListener != null) {
                patternEventListener.onPatternEvent(matched);
            }
            if (!matched && patternUnmatchedExceedListener != null && maxUnmatchedTimes > 0
                    && unmatchedTimes >= maxUnmatchedTimes) {
                exceeded = true;
                patternUnmatchedExceedListener.onUnmatchedExceedBoundary();
            }
        }
        // Posted in every branch, success included, so the drawing clears after CLEAR_DELAY unless
        // a new touch, resetView or detaching cancels it.
        postDelayed(clearRunnable, CLEAR_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        if (cell <= 0) {
            return;
        }
        int activeColor = showError ? COLOR_ERROR : COLOR_SELECTED;

        // 连线
        linePaint.setColor(activeColor);
        linePaint.setStrokeWidth(cell * 0.04f);
        for (int i = 1; i < pattern.size(); i++) {
            int from = pattern.get(i - 1);
            int to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }

        // 圆点
        ringPaint.setStrokeWidth(cell * 0.03f);
        for (int i = 0; i < SIZE * SIZE; i++) {
            float cx = centerX(i);
            float cy = centerY(i);
            if (selected[i]) {
                dotPaint.setColor(activeColor);
                ringPaint.setColor(activeColor);
                canvas.drawCircle(cx, cy, cell * 0.3f, ringPaint);
                canvas.drawCircle(cx, cy, cell * 0.1f, dotPaint);
            } else {
                dotPaint.setColor(COLOR_IDLE);
                canvas.drawCircle(cx, cy, cell * 0.1f, dotPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearRunnable);
        super.onDetachedFromWindow();
    }
}
