/*
 * Skill course record with its chapters nested as SkillschapterListBean entries; both are plain
 * public-field holders with no behaviour.
 */
package tech.galrera.yikao.home.model;

import java.util.List;

public class SkillListBean {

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
     * quantity is a String, as in SkillsCoursesBean, but GroupSkillEntity holds it as an int.
     */
    public String quantity;
    public int rent;
    /**
     * price is an int here, while the nested chapter and GroupSkillEntity use double; copying 9.9
     * into this field needs a cast that yields 9.
     */
    public int price;
    public int accesstype;
    public int viplevel;
    public int paperactiontype;
    public String papermissionsmessage;
    public String papermissionstitle;
    public String createtime;
    public String modifytime;
    public String skillscousersource;
    //章节数量
    public int skillschaptercnt;

    /**
     * Stays null unless assigned, and skillschaptercnt is not derived from its size.
     */
    public List<SkillschapterListBean> skillsChapterList;

    /**
     * Same field names and types as ChildSkillEntity except that the id is skillschapterid, not
     * skillsChapterid.
     */
    public static class SkillschapterListBean {

        public int skillschapterid;
        public String skillschaptername;
        public String skillschapterdesc;
        public int skillschaptersn;
        public int ticnt;
        public int viplevel;
        public double price;
        public int paperactiontype;
        public String papermissionsmessage;
        public String papermissionstitle;
        public boolean showprice;
        //已经完成的题数
        public int tiCompletedCnt;

    }
}
