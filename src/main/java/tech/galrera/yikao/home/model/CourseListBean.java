/*
 * Course record with its chapters nested as ChapterListBean entries in chapterList; both types are
 * plain public-field holders with no behaviour.
 */
package tech.galrera.yikao.home.model;

import java.util.List;

public class CourseListBean {

    public int id;
    public int examid;
    public String examname;
    public int subjectid;
    public String subjectname;
    public String coursename;
    public String coursedesc;
    public int ticnt;
    public int tiRightCnt;
    public int tiErrCnt;
    public int tiCompleteCnt;
    public int paperactiontype;
    public String papermissionsmessage;
    public String papermissionstitle;
    public String createtime;
    public String modifytime;
    public String cousersource;
    public int position;

    /**
     * chaptercnt is stored on its own, so nothing here keeps it equal to chapterList.size(), and
     * chapterList stays null unless assigned.
     */
    public int chaptercnt;
    public List<ChapterListBean> chapterList;

    /**
     * Static nested, so instances exist without an enclosing CourseListBean; it has the same field
     * names and types as ChildChapterEntity, only in a different order.
     */
    public static class ChapterListBean {

        public int childPosition;
        public int groupPosition;
        public int chapterid;
        public int courseId;
        public String chaptername;
        public String chapterdesc;
        public int ticnt;
        public int tiCompletedCnt;
        public int chaptersn;
        public int paperactiontype;
        public int viplevel;
        public String papermissionsmessage;
        public String papermissionstitle;
    }
}
