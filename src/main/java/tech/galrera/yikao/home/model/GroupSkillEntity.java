/*
 * Skill course group that owns its skill-chapter rows in children and tracks expansion through the
 * private isExpand flag, read and written only through isExpand and setExpand.
 */
package tech.galrera.yikao.home.model;

import java.util.ArrayList;

public class GroupSkillEntity {

    private boolean isExpand;

    public int id;
    public int subjectid;
    public String subjectname;
    public int examid;
    public String examname;
    public String skillscoursename;
    public String skillscoursedesc;
    public int ticnt;
    public int tiRightCnt;
    public int tiErrCnt;
    public int tiCompleteCnt;
    /**
     * quantity and rent are ints here, while SkillsCoursesBean holds quantity as String and rent
     * as double, so moving values between them needs conversion.
     */
    public int quantity;
    public int rent;
    public double price;
    public int accesstype;
    public int viplevel;
    public boolean showprice;
    public String papermissionsmessage;
    public String papermissionstitle;
    public String createtime;
    public String modifytime;
    public String skillscousersource;
    public int paperactiontype;
    //章节数量
    public int skillschaptercnt;

    public ArrayList<ChildSkillEntity> children;

    /**
     * Sets only id, skillscoursename, tiCompleteCnt, ticnt, children and paperactiontype; price,
     * showprice and the remaining fields keep defaults (0, false, null) until assigned. children
     * is kept by reference, not copied.
     */
    public GroupSkillEntity(int id, String skillscoursename, int tiCompleteCnt, int ticnt,int paperactiontype, ArrayList<ChildSkillEntity> children) {
        this.id = id;
        this.skillscoursename = skillscoursename;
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
