/*
 * Plain mutable chapter record kept in GroupCourseEntity's children list, with no behaviour;
 * childPosition and groupPosition carry its place in that two-level structure.
 */
package tech.galrera.yikao.home.model;

public class ChildChapterEntity  {

    public int childPosition;
    public int groupPosition;
    public int chapterid;
    public int courseId;
    public String chaptername;
    public String chapterdesc;
    public int chaptersn;
    public int viplevel;
    public int ticnt;
    public int tiCompletedCnt;
    public int paperactiontype;
    public String papermissionsmessage;
    public String papermissionstitle;
}
