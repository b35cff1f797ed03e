/*
 * Plain field holder for one gift item inside an exchange-record group.
 * GiftExchangeRecordGroupModel fills every field by copying the same-named field from a
 * GiftExchangeRecordBean.GiftDetailListBean, and GroupGiftExchangeRecordEntity holds lists of
 * these.
 */
package tech.galrera.yikao.my.model;

public class ChildGiftExchangeRecordEntity {
    public int id;
    public int viplevel;
    public String yeardt;
    public String enddt;
    public String title;
    public int rent;
    public String modifytime;
    public String periodbtime;
    public String subjectname;
    public String createtime;
    public String examname;
    public boolean open;
    public int subjectid;
    public int dupcnt;
    public int accesstype;
    public String enddtFormat;
    public int ticnt;
    public String papermode;
    public int examid;
    public int price;
    public String periodetime;
    public String quantity;
    public String begindt;
    public int sharecnt;
    public String begindtFormat;
}
