/*
 * Plain weekly-paper record whose fields match YearPapersBean and HomeSearchBean.YearlyPapersBean
 * one for one, in the same order with the same types, so values copy across field by field. It has
 * no behaviour.
 */
package tech.galrera.yikao.home.model;

/**
 * 周结试卷bean
 *
 */
public class WeekPaperBean {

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
     * quantity and chapterList are typed Object, so a reader must check the runtime type before
     * casting; price and rent are doubles.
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
     * open starts false until assigned.
     */
    public boolean open;
    public Object chapterList;
    public String papermode;
}
