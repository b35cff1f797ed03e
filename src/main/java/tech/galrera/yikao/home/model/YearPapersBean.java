/*
 * Plain yearly-paper record with no behaviour; its field list is identical to WeekPaperBean and
 * HomeSearchBean.YearlyPapersBean, so one can be filled from another without conversion.
 */
package tech.galrera.yikao.home.model;

/**
 * 年份试卷bean
 *
 */
public class YearPapersBean {

    public int id;
    public int subjectid;
    public String subjectname;
    public int examid;
    public String examname;
    public String yeardt;
    public String title;
    public int sharecnt;
    public int hasUsedCnt;
    public int hasShareCnt;
    public int ticnt;
    public int tiRightCnt;
    public int tiErrCnt;
    public int tiCompleteCnt;
    public int accesstype;
    public int dupcnt;
    public int viplevel;
    public double price;
    /**
     * quantity and chapterList are Object-typed and hold whatever value is assigned, while price
     * and rent are doubles that start at 0.0.
     */
    public Object quantity;
    public double rent;
    public String begindt;
    public String enddt;
    public String papermissionsmessage;
    public String papermissionstitle;
    public String periodetime;
    public String periodbtime;
    public int paperactiontype;
    public String begindtFormat;
    public String enddtFormat;
    public String createtime;
    public String modifytime;
    /**
     * open is a plain boolean that starts false.
     */
    public boolean open;
    public Object chapterList;
    public String papermode;
}
