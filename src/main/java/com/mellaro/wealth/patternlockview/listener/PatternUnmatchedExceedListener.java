/*
 * Called once the consecutive mismatch count reaches the limit set on the view.
 */
package com.mellaro.wealth.patternlockview.listener;

/**
 * 图案连续不匹配达到上限
 */
public interface PatternUnmatchedExceedListener {

    void onUnmatchedExceedBoundary();
}
