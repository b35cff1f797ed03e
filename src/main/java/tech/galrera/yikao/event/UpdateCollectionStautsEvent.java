/*
 * Holds an item position and an int collection state in public fields, both filled by the
 * constructor.
 */
package tech.galrera.yikao.event;

/**
 * 描  述：收藏的状态
 */

public class UpdateCollectionStautsEvent {
    public long itemPosition;
    public int iscurretcollect;

    public UpdateCollectionStautsEvent(long itemPosition, int iscurretcollect) {
        this.itemPosition = itemPosition;
        this.iscurretcollect = iscurretcollect;
    }
}
