/*
 * Serializable holder of public fields describing one answer session, so the whole object can be
 * stored or passed as one value. Every id and count starts at 0, both mode enums start as null,
 * paperTitle starts as null, and price, tiSn, showPrice and tid keep Java defaults until assigned.
 */
package tech.galrera.yikao.home.model;

import java.io.Serializable;

public class
AnswerParamBean implements Serializable {

    /**
     * type is a bare int code that no enum here restricts; it starts at 0 like the id fields.
     */
    public int type = 0;

    /**
     * 课程的id
     */
    public long courseId = 0;

    /**
     * 章节的id
     */
    public long chapterId = 0;

    /**
     * 试卷id
     */
    public long paperId = 0;

    /**
     * 年份id
     */
    public long yearlyId = 0;

    /**
     * skillsCourseId
     */
    public int skillsCourseId = 0;

    /**
     * skillsChapterId
     */
    public int skillsChapterId = 0;

    /**
     * 试卷标题
     */
    public String paperTitle;

    /**
     * 智能模式
     */
    public AnswerModel answerModel = null;

    /**
     * 试卷模式
     */
    public PaperModel paperModel = null;
    /**
     * 价格
     */
    public double price ;

    /**
     * questionNum
     */
    public int questionNum = 0;

    /**
     * 题目序号
     */
    public int tiSn;

    /**
     * showPrice
     */
    public boolean showPrice;

    /**
     * tid
     */
    public int tid;

}
