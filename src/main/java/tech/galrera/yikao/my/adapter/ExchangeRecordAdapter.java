/*
 * Flattens exchange records into one list of rows: each group row is followed, when that group is
 * expanded, by one row per gift detail. Row positions are not stored; locate walks the groups each
 * time to map a row to its group and child, and item count, view type and binding all rest on that
 * walk. Every change to the groups or their expanded flag ends in a full notifyDataSetChanged.
 */
package tech.galrera.yikao.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galrera.yikao.R;
import tech.galrera.yikao.my.model.ChildGiftExchangeRecordEntity;
import tech.galrera.yikao.my.model.GroupGiftExchangeRecordEntity;

/**
 * 兑换记录：每个兑换码一行，展开后其下是它兑换到的每一项。
 */
public class ExchangeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final Context context;
    private ArrayList<GroupGiftExchangeRecordEntity> groupList;

    public ExchangeRecordAdapter(Context context, ArrayList<GroupGiftExchangeRecordEntity> groupList) {
        this.context = context;
        // A null list becomes empty here, so counting and locating work before data arrives.
        this.groupList = groupList == null ? new ArrayList<>() : groupList;
    }

    public void setGroupList(ArrayList<GroupGiftExchangeRecordEntity> groupList) {
        this.groupList = groupList;
        notifyDataSetChanged();
    }

    public void expandGroup(int groupPosition) {
        // Sets the flag that childCount reads, then redraws every row.
        groupList.get(groupPosition).setExpand(true);
        notifyDataSetChanged();
    }

    /**
     * The group a row belongs to and its child there, -1 for the group's own row.
     */
    private int[] locate(int position) {
        // With group 0 expanded over two gifts and group 1 collapsed, row 0 gives {0,-1}, and rows
        // 1 and 2 give {0,0} and {0,1}. Row 3 drops to 2, then by the two children to 0, giving
        // {1,-1}; row 4 runs past the end and throws.
        for (int group = 0; group < groupList.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = childCount(groupList.get(group));
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    private static int childCount(GroupGiftExchangeRecordEntity group) {
        // A collapsed group adds no child rows, even if its list has items.
        return group.isExpand() ? group.giftDetailList.size() : 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (GroupGiftExchangeRecordEntity group : groupList) {
            // Each group counts its own row plus its shown children, so the example in locate
            // gives 3 + 1 = 4.
            count += 1 + childCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is a plain anonymous one, so views are found again on each bind.
        int layout = viewType == TYPE_GROUP ? R.layout.item_exchange_record_group : R.layout.item_exchange_record_child;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        GroupGiftExchangeRecordEntity group = groupList.get(at[0]);
        View row = holder.itemView;
        if (at[1] < 0) {
            ((TextView) row.findViewById(R.id.tv_gift_code)).setText(context.getString(R.string.exchange_record_code, group.giftCode));
            return;
        }
        ChildGiftExchangeRecordEntity child = group.giftDetailList.get(at[1]);
        ((TextView) row.findViewById(R.id.tv_gift_title)).setText(child.title);
        ((TextView) row.findViewById(R.id.tv_gift_subject)).setText(child.examname + " " + child.subjectname);
        ((TextView) row.findViewById(R.id.tv_gift_period)).setText(context.getString(R.string.exchange_record_period, child.begindtFormat, child.enddtFormat));
    }
}
