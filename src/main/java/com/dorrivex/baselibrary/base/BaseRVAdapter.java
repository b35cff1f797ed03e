/*
 * Base RecyclerView adapter built on BaseQuickAdapter that binds rows through BaseRVHolder. A bind
 * runs onBindViewHolder, then bindHolder, then the library's own binding, which calls convert,
 * then bindItem, then the abstract convertItem with a data index that leaves out header rows.
 * Subclasses can override bindHolder to act before or after that chain. One shared checkedListener
 * receives check changes from every CompoundButton wired through setCheckListener.
 */
package com.dorrivex.baselibrary.base;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class BaseRVAdapter<T> extends BaseQuickAdapter<T, BaseRVHolder> {

    public BaseRVAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseRVHolder baseViewHolder, T item) {
        bindItem(baseViewHolder, item);
    }

    @Override
    public void onBindViewHolder(BaseRVHolder helper, int position) {
        bindHolder(helper, position);
    }

    public void bindHolder(BaseRVHolder helper, int position) {
        super.onBindViewHolder(helper, position);
    }

    protected void bindItem(BaseRVHolder holder, T item) {
        // With two headers, a row at layout position 5 is passed to convertItem as data index 3.
        convertItem(holder, item, holder.getLayoutPosition() - this.getHeaderLayoutCount());
    }

    public abstract void convertItem(BaseRVHolder holder, T item, int position);

    protected void setCheckListener(CompoundButton view, final int position) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is fixed when the listener is attached, and while checkedListener
                // is null a check change does nothing.
                if (checkedListener != null)
                    checkedListener.onItemChecked(buttonView, isChecked, position);
            }
        });
    }

    public CheckedChangeListener checkedListener;

    public void setCheckedChangeListener(CheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface CheckedChangeListener {
        void onItemChecked(CompoundButton buttonView, boolean isChecked, int position);
    }

}
