/*
 * Course group that owns its chapter rows in children and tracks expansion through the private
 * isExpand flag, read and written only through isExpand and setExpand.
 */
package tech.galrera.yikao.home.model;

import java.util.ArrayList;

public class  GroupCourseEntity {

    /**
     * Starts false for every new group, since the constructor never sets it.
     */
    private boolean isExpand;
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
    public String papermissionsmessage;
    public String papermissionstitle;
    public int paperactiontype;
    public String createtime;
    public String modifytime;
    public String cousersource;
    public int position;
    public int chaptercnt;

    public ArrayList<ChildChapterEntity> children;

    /**
     * Sets only id, coursename, tiCompleteCnt, ticnt, paperactiontype and children; every other
     * field keeps its default until assigned directly. children is stored by reference, so later
     * changes to the passed list show through this object.
     */
    public GroupCourseEntity(int id, String coursename, int tiCompleteCnt, int ticnt,int paperactiontype, ArrayList<ChildChapterEntity> children) {

        this.id = id;
        this.coursename = coursename;
        this.tiCompleteCnt = tiCompleteCnt;
        this.ticnt = ticnt;
        this.children = children;
        this.paperactiontype = paperactiontype;


    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
