/*
 * Holds an item id and a completed count, both set by the constructor; paperModel stays null until
 * it is assigned directly.
 */
package tech.galrera.yikao.event;

import tech.galrera.yikao.home.model.PaperModel;

/**
 * 描  述：更新完成率的事件
 */

public class UpdateCompletedNumEvent {
    public long itemId;
    public int completedticnt;
    public PaperModel paperModel ;

    public UpdateCompletedNumEvent(long itemId,  int completedticnt) {
        this.itemId = itemId;
        this.completedticnt = completedticnt;
    }
}
