/*
 * Pairs a gift code with its child items and keeps a per-group expanded flag, which is read and
 * changed through isExpand and setExpand.
 */
package tech.galrera.yikao.my.model;

import java.util.ArrayList;

public class GroupGiftExchangeRecordEntity {
    public String giftCode;
    public ArrayList<ChildGiftExchangeRecordEntity> giftDetailList;
    /**
     * Starts false, so every new group begins collapsed.
     */
    private boolean isExpand = false;

    public GroupGiftExchangeRecordEntity(String giftCode, ArrayList<ChildGiftExchangeRecordEntity> giftDetailList) {
        this.giftCode = giftCode;
        this.giftDetailList = giftDetailList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
