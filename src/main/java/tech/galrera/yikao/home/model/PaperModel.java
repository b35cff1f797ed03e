/*
 * Five paper kinds, each with a fixed code from 1 to 5 that getMode returns.
 */
package tech.galrera.yikao.home.model;

/**
 * 试卷类型，科目，错题，周结，年份，技巧
 *
 */
public enum PaperModel {
    SUBJECT(1),
    YEAR(2),
    WEEK(3),
    WRONG(4),
    SKILL(5);

     int mode;

    PaperModel(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
