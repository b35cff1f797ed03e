/*
 * Plain mutable skill-chapter record kept in GroupSkillEntity's children list; beyond the chapter
 * counters it also carries showprice and price.
 */
package tech.galrera.yikao.home.model;

public class ChildSkillEntity {

    public int skillsChapterid;
    public String skillschaptername;
    public String skillschapterdesc;
    public int skillschaptersn;
    public int ticnt;
    public int tiCompletedCnt;
    public int viplevel;
    public boolean showprice;
    public double price;
    public int paperactiontype;
    public String papermissionsmessage;
    public String papermissionstitle;
}
