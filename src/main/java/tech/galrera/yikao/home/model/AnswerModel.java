/*
 * Enumerates three answer modes, each with a fixed integer code from 1 to 3 that getMode returns.
 */
package tech.galrera.yikao.home.model;

public enum AnswerModel {
    //智能练习模式
    SMART(1),
    //普通阅读模式
    ANALYSIS(2),
    //详细阅读模式
    EXPAND_ANALYSIS(3);

     int mode;

    AnswerModel(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
