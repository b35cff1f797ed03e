/*
 * Adds click-driven selection to BaseRVAdapter, tracking one selectedPosition in single mode or a
 * selectedPositions list in multi mode. A click updates that state and redraws the affected rows.
 * bindHolder then marks each row's itemView before normal binding. setNewData and clearSelection
 * reset the position to defaultPosition and empty the list.
 */
package com.dorrivex.baselibrary.base;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectedAdapter<T> extends BaseRVAdapter<T> {

    @Override
    public void onBindViewHolder(BaseRVHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * selectable gates both click handling and the drawn state. selectedPosition starts at 0, so
     * the first row shows as selected until the selection changes.
     */
    protected boolean selectable = true;
    private int defaultPosition = 0;
    private int selectedPosition = 0;
    private boolean multiSelect;

    /**
     * Notifies twice, once here and again inside setSelectableWithDefault, which also resets
     * selectedPosition to defaultPosition.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
        setSelectableWithDefault(selectable, defaultPosition);
    }

    public void setSelectableWithDefault(boolean selectable, int defaultPosition) {
        this.selectable = selectable;
        this.defaultPosition = defaultPosition;
        selectedPosition = this.defaultPosition;
        notifyDataSetChanged();
    }


    /**
     * Switching modes leaves selectedPosition and the list as they were.
     */
    public void setSelectableMulti(boolean selectable, boolean multiSelect) {
        this.selectable = selectable;
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }


    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Returns the live list, so changes the caller makes alter the selection directly.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
        selectedPosition = this.defaultPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The reset happens before super.setNewData, so the rebind that call triggers draws the new
     * rows with the reset selection.
     */
    @Override
    public void setNewData(List<T> data) {
        selectedPosition = defaultPosition;
        selectedPositions.clear();
        super.setNewData(data);
    }

    public void clearSelection() {
        selectedPosition = defaultPosition;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public SelectedAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * selectItem runs first, so the item click listener already sees the updated selection.
     */
    @Override
    public void setOnItemClick(View view, int position) {
        selectItem(position);
        super.setOnItemClick(view, position);
    }

    protected void selectItem(int position) {
        if (selectable) {
            if (multiSelect) {
                if (selectedPositions.contains(position)) {
                    // Integer.valueOf selects remove(Object). Passing a plain int would call
                    // remove(int index) and drop whatever entry sits at that index.
                    selectedPositions.remove(Integer.valueOf(position));
                } else {
                    selectedPositions.add(position);
                }
            } else {
                // With row 2 selected, a click on row 5 redraws row 2, sets selectedPosition to 5,
                // and then redraws row 5.
                if (selectedPosition > -1)
                    notifyItemChanged(selectedPosition);

                selectedPosition = position;
            }

            notifyItemChanged(position);
        }
    }

    /**
     * Runs before super.bindHolder, so convertItem can already read holder.itemView.isSelected().
     */
    @Override
    public void bindHolder(BaseRVHolder holder, int position) {
        // The selected state is written while selectable is true, and cleared otherwise.
        if (selectable) {
            boolean selected;
            if (multiSelect)
                selected = selectedPositions.contains(position);
            else
                selected = selectedPosition == position;

            holder.itemView.setSelected(selected);
        } else {
            holder.itemView.setSelected(false);
        }
        super.bindHolder(holder, position);
    }
}
