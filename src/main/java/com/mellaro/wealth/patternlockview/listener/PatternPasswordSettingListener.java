package com.mellaro.wealth.patternlockview.listener;

/**
 * 设置图案密码: 先画一次, 再画一次确认
 */
public interface PatternPasswordSettingListener {

    /**
     * 第一次画完, length为连接的点数. 返回false时这次图案作废, 需重新画.
     */
    boolean onFirstInputComplete(int length);

    /** 第二次与第一次一致, 图案已保存 */
    void onSuccess();

    /** 第二次与第一次不一致 */
    void onFail();
}
