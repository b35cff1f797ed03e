/*
 * Holds code 10 for BIND_NET_SCHOOL in a package-private field with no getter.
 */
package tech.galrera.yikao.home.model;

/**
 * 针对试卷的一些操作
 *
 */
public enum PaperActionTypeEnum {
    BIND_NET_SCHOOL(10);

    int paperActionType;

    PaperActionTypeEnum(int paperActionType) {
        this.paperActionType = paperActionType;
    }
}
