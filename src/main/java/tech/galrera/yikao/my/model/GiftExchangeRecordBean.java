/*
 * Holds one exchange record as received: a gift code and its detail items, as public fields with
 * no logic. GiftExchangeViewModel.loadGiftRecords delivers lists of these, and
 * GiftExchangeRecordGroupModel turns each one into a group.
 */
package tech.galrera.yikao.my.model;

import java.util.List;

public class GiftExchangeRecordBean {

    public String giftCode;
    /**
     * May be null, in which case the group builder skips the whole record; null entries inside the
     * list are skipped one by one.
     */
    public List<GiftDetailListBean> giftDetailList;

    /**
     * Its fields match ChildGiftExchangeRecordEntity one for one, so a field added here also needs
     * a copy line in GiftExchangeRecordGroupModel.
     */
    public static class GiftDetailListBean {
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
}
