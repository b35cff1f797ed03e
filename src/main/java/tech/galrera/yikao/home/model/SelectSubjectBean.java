/*
 * Pairs a subject number with a selection flag that starts false.
 */
package tech.galrera.yikao.home.model;

public class SelectSubjectBean {

    public boolean isSelect;
    public int subjectNum;
}
