/*
 * Receives true when a finished drawing equals the saved pattern, otherwise false.
 */
package com.mellaro.wealth.patternlockview.listener;

/**
 * 画完图案后与保存的图案比较的结果
 */
public interface PatternEventListener {

    void onPatternEvent(boolean matched);
}
