/*
 * Serializable exam record. isChecked is a boolean flag beside the data fields that starts false,
 * and courselist is a single String rather than a list.
 */
package tech.galrera.yikao.home.model;

import java.io.Serializable;

/**
 * 关于考试
 *
 */
public class ExamsBean implements Serializable {

    public int id;
    public int subjectid;
    public String subjectname;
    public String examname;
    public String examdesc;
    public Object hispersoncnt;
    public String courselist;
    public String createtime;
    public String modifytime;

    public boolean isChecked;
}
