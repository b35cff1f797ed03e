/*
 * Converts the flat list of exchange records into groups for an expandable list. Each record
 * becomes one group keyed by its gift code, and each of its detail items becomes a child entity
 * copied field by field. The output is made of new objects, so later changes to the groups, such
 * as the expand flag, leave the input beans untouched.
 */
package tech.galrera.yikao.my.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录数据模型
 */
public class GiftExchangeRecordGroupModel {
    //将List的数据转为两个参数group、child
    public static ArrayList<GroupGiftExchangeRecordEntity> getExpandableGroupList(List<GiftExchangeRecordBean> records) {
        // records must not be null. An empty list gives an empty group list.
        ArrayList<GroupGiftExchangeRecordEntity> groupList = new ArrayList<>();
        // Groups keep the input order. A null record, or one with a null detail list, is dropped,
        // so there can be fewer groups than records.size().
        for (int i = 0; i < records.size(); i++) {
            GiftExchangeRecordBean giftExchangeRecordBean = records.get(i);
            if (giftExchangeRecordBean == null) {
                continue;
            }
            List<GiftExchangeRecordBean.GiftDetailListBean> giftDetailList = giftExchangeRecordBean.giftDetailList;
            if (giftDetailList == null) {
                continue;
            }
            // A record with an empty detail list still yields a group, just with no children.
            ArrayList<ChildGiftExchangeRecordEntity> entityList = new ArrayList<>();
            for (int j = 0; j < giftDetailList.size(); j++) {
                GiftExchangeRecordBean.GiftDetailListBean giftDetailListBean = giftDetailList.get(j);
                // Null items are skipped, so a group can have fewer children than
                // giftDetailList.size(); for example, three items with one null give two children.
                if (giftDetailListBean == null) {
                    continue;
                }
                // Each field is copied by hand, so a field added to both classes but not listed
                // here keeps its default (0, false or null) in the child.
                ChildGiftExchangeRecordEntity entity = new ChildGiftExchangeRecordEntity();
                entity.id = giftDetailListBean.id;
                entity.accesstype = giftDetailListBean.accesstype;
                entity.title = giftDetailListBean.title;
                entity.examid = giftDetailListBean.examid;
                entity.examname = giftDetailListBean.examname;
                entity.subjectid = giftDetailListBean.subjectid;
                entity.subjectname = giftDetailListBean.subjectname;
                entity.yeardt = giftDetailListBean.yeardt;
                entity.ticnt = giftDetailListBean.ticnt;
                entity.sharecnt = giftDetailListBean.sharecnt;
                entity.papermode = giftDetailListBean.papermode;
                entity.begindt = giftDetailListBean.begindt;
                entity.begindtFormat = giftDetailListBean.begindtFormat;
                entity.enddt = giftDetailListBean.enddt;
                entity.enddtFormat = giftDetailListBean.enddtFormat;
                entity.periodbtime = giftDetailListBean.periodbtime;
                entity.periodetime = giftDetailListBean.periodetime;
                entity.dupcnt = giftDetailListBean.dupcnt;
                entity.createtime = giftDetailListBean.createtime;
                entity.modifytime = giftDetailListBean.modifytime;
                entity.viplevel = giftDetailListBean.viplevel;
                entity.rent = giftDetailListBean.rent;
                entity.price = giftDetailListBean.price;
                entity.quantity = giftDetailListBean.quantity;
                entity.open = giftDetailListBean.open;
                entityList.add(entity);
            }
            // giftCode is passed on as is and may be null; the new group starts collapsed because
            // its expand flag defaults to false.
            GroupGiftExchangeRecordEntity groupGiftExchangeRecordEntity = new GroupGiftExchangeRecordEntity(giftExchangeRecordBean.giftCode, entityList);
            groupList.add(groupGiftExchangeRecordEntity);
        }
        // A new list is built and returned on each call.
        return groupList;
    }
}
