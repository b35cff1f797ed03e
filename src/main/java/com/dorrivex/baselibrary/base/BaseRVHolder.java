/*
 * Extends the library's view holder so its fluent setters can also be called under other names
 * that return BaseRVHolder, keeping call chains typed to this class. Each override of a library
 * setter forwards to a renamed public method, which calls the library version through super and
 * casts the result. setVisible is the only override whose behavior differs, because it routes to
 * setVisibleOrGone. setSelected and findView add a per-view selection setter and a typed view
 * lookup.
 */
package com.dorrivex.baselibrary.base;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holders used by BaseRVAdapter and SelectedAdapter are of this type, as fixed by BaseRVAdapter's
 * type parameter.
 */
public class BaseRVHolder extends BaseViewHolder {

    public BaseRVHolder(View view) {
        super(view);
    }

    /**
     * The renamed methods call super explicitly. If they called the overridden name on this
     * instead, each override and its renamed method would call each other until the stack
     * overflows.
     */
    @Override
    public BaseViewHolder addOnClickListener(int viewId) {
        return addClickTarget(viewId);
    }

    @Override
    public BaseViewHolder addOnLongClickListener(int viewId) {
        return addLongClickTarget(viewId);
    }

    @Override
    public BaseViewHolder linkify(int viewId) {
        return linkifyView(viewId);
    }

    /**
     * These overrides keep BaseViewHolder as their declared return type, so a chain that must stay
     * typed as BaseRVHolder should start from the renamed methods.
     */
    @Override
    public BaseViewHolder setAdapter(int viewId, Adapter adapter) {
        return setAdapterAt(viewId, adapter);
    }

    @Override
    public BaseViewHolder setAlpha(int viewId, float value) {
        return setAlphaValue(viewId, value);
    }

    @Override
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        return setBgColor(viewId, color);
    }

    @Override
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        return setBackgroundResource(viewId, backgroundRes);
    }

    @Override
    public BaseViewHolder setChecked(int viewId, boolean checked) {
        return setCheckedValue(viewId, checked);
    }

    /**
     * The visible flag reaches the library's setGone unchanged, and this holder adds no inversion
     * of its own.
     */
    @Override
    public BaseViewHolder setGone(int viewId, boolean visible) {
        return setGoneFlag(viewId, visible);
    }

    @Override
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        return setBitmap(viewId, bitmap);
    }

    @Override
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        return setDrawable(viewId, drawable);
    }

    @Override
    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        return setImageRes(viewId, imageResId);
    }

    @Override
    public BaseViewHolder setMax(int viewId, int max) {
        return setMaxValue(viewId, max);
    }

    @Override
    public BaseViewHolder setNestView(int viewId) {
        return setNestedView(viewId);
    }

    @Override
    public BaseViewHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        return setCheckedListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        return setClickListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        return setItemClickListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        return setItemLongClickListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnItemSelectedClickListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        return setItemSelectedListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        return setLongClickListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        return setTouchListener(viewId, listener);
    }

    @Override
    public BaseViewHolder setProgress(int viewId, int progress) {
        return setProgressValue(viewId, progress);
    }

    /**
     * The two setProgress overloads reach different renamed methods, and only the three-argument
     * form passes max along.
     */
    @Override
    public BaseViewHolder setProgress(int viewId, int progress, int max) {
        return setProgressWithMax(viewId, progress, max);
    }

    @Override
    public BaseViewHolder setRating(int viewId, float rating) {
        return setRatingValue(viewId, rating);
    }

    @Override
    public BaseViewHolder setRating(int viewId, float rating, int max) {
        return setRatingWithMax(viewId, rating, max);
    }

    @Override
    public BaseViewHolder setTag(int viewId, int key, Object tag) {
        return setTagWithKey(viewId, key, tag);
    }

    /**
     * The keyed and unkeyed setTag overloads go to setTagWithKey and setTagValue respectively.
     */
    @Override
    public BaseViewHolder setTag(int viewId, Object tag) {
        return setTagValue(viewId, tag);
    }

    @Override
    public BaseViewHolder setText(int viewId, int strId) {
        return setTextRes(viewId, strId);
    }

    @Override
    public BaseViewHolder setText(int viewId, CharSequence value) {
        return setTextCharSequence(viewId, value);
    }

    @Override
    public BaseViewHolder setTextColor(int viewId, int color) {
        return setTextColorValue(viewId, color);
    }

    @Override
    public BaseViewHolder setTypeface(int viewId, Typeface typeface) {
        return setFont(viewId, typeface);
    }

    /**
     * The varargs form applies one typeface to every id listed, through setFonts.
     */
    @Override
    public BaseViewHolder setTypeface(Typeface typeface, int... viewIds) {
        return setFonts(typeface, viewIds);
    }

    // Hides with GONE instead of INVISIBLE
    @Override
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        return setVisibleOrGone(viewId, visible);
    }

    /**
     * A covariant override that narrows the library's return to BaseRVHolder. It is protected, so
     * only the library and subclasses reach it.
     */
    @Override
    protected BaseRVHolder setAdapter(BaseQuickAdapter recyclerView) {
        return (BaseRVHolder) super.setAdapter(recyclerView);
    }

    /**
     * Each cast below relies on the library setter returning this same holder. Any other return
     * would throw ClassCastException at the cast.
     */
    public BaseRVHolder setAdapterAt(int viewId, Adapter adapter) {
        return (BaseRVHolder) super.setAdapter(viewId, adapter);
    }

    public BaseRVHolder setTagValue(int viewId, Object tag) {
        return (BaseRVHolder) super.setTag(viewId, tag);
    }

    public BaseRVHolder setTagWithKey(int viewId, int key, Object tag) {
        return (BaseRVHolder) super.setTag(viewId, key, tag);
    }

    public BaseRVHolder setCheckedValue(int viewId, boolean checked) {
        return (BaseRVHolder) super.setChecked(viewId, checked);
    }

    /**
     * Attaches the given listener straight to the view, unlike BaseRVAdapter.setCheckListener,
     * which routes changes to the adapter's shared checkedListener.
     */
    public BaseRVHolder setCheckedListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        return (BaseRVHolder) super.setOnCheckedChangeListener(viewId, listener);
    }

    public BaseRVHolder setItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        return (BaseRVHolder) super.setOnItemSelectedClickListener(viewId, listener);
    }

    public BaseRVHolder setItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        return (BaseRVHolder) super.setOnItemLongClickListener(viewId, listener);
    }

    public BaseRVHolder setItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        return (BaseRVHolder) super.setOnItemClickListener(viewId, listener);
    }

    public BaseRVHolder setLongClickListener(int viewId, View.OnLongClickListener listener) {
        return (BaseRVHolder) super.setOnLongClickListener(viewId, listener);
    }


    public BaseRVHolder setTouchListener(int viewId, View.OnTouchListener listener) {
        return (BaseRVHolder) super.setOnTouchListener(viewId, listener);
    }


    /**
     * Registers the id with the library so long-presses on that child are reported through the
     * adapter, not through a listener held here.
     */
    public BaseRVHolder addLongClickTarget(int viewId) {
        return (BaseRVHolder) super.addOnLongClickListener(viewId);
    }

    public BaseRVHolder setNestedView(int viewId) {
        return (BaseRVHolder) super.setNestView(viewId);
    }


    /**
     * Registers the id with the library so taps on that child are reported through the adapter's
     * child-click callback.
     */
    public BaseRVHolder addClickTarget(int viewId) {
        return (BaseRVHolder) super.addOnClickListener(viewId);
    }

    public BaseRVHolder setClickListener(int viewId, View.OnClickListener listener) {
        return (BaseRVHolder) super.setOnClickListener(viewId, listener);
    }


    public BaseRVHolder setRatingValue(int viewId, float rating) {
        return (BaseRVHolder) super.setRating(viewId, rating);
    }

    /**
     * Passes max together with the rating, so the rating is applied against that scale.
     */
    public BaseRVHolder setRatingWithMax(int viewId, float rating, int max) {
        return (BaseRVHolder) super.setRating(viewId, rating, max);
    }

    public BaseRVHolder setMaxValue(int viewId, int max) {
        return (BaseRVHolder) super.setMax(viewId, max);
    }


    /**
     * Passes max together with progress, unlike setProgressValue, which keeps the view's current
     * max.
     */
    public BaseRVHolder setProgressWithMax(int viewId, int progress, int max) {
        return (BaseRVHolder) super.setProgress(viewId, progress, max);
    }


    public BaseRVHolder setProgressValue(int viewId, int progress) {
        return (BaseRVHolder) super.setProgress(viewId, progress);
    }

    public BaseRVHolder setFonts(Typeface typeface, int... viewIds) {
        return (BaseRVHolder) super.setTypeface(typeface, viewIds);
    }


    public BaseRVHolder setFont(int viewId, Typeface fontFamily) {
        return (BaseRVHolder) super.setTypeface(viewId, fontFamily);
    }


    public BaseRVHolder linkifyView(int viewId) {
        return (BaseRVHolder) super.linkify(viewId);
    }

    /**
     * Passes visible to the library as given.
     */
    public BaseRVHolder setGoneFlag(int viewId, boolean visible) {
        return (BaseRVHolder) super.setGone(viewId, visible);
    }

    public BaseRVHolder setAlphaValue(int viewId, float value) {
        return (BaseRVHolder) super.setAlpha(viewId, value);
    }

    public BaseRVHolder setBitmap(int viewId, Bitmap bitmap) {
        return (BaseRVHolder) super.setImageBitmap(viewId, bitmap);
    }

    public BaseRVHolder setDrawable(int viewId, Drawable drawable) {
        return (BaseRVHolder) super.setImageDrawable(viewId, drawable);
    }

    public BaseRVHolder setTextColorValue(int viewId, int color) {
        return (BaseRVHolder) super.setTextColor(viewId, color);
    }

    public BaseRVHolder setBackgroundResource(int viewId, int backgroundRes) {
        return (BaseRVHolder) super.setBackgroundRes(viewId, backgroundRes);
    }

    public BaseRVHolder setBgColor(int viewId, int color) {
        return (BaseRVHolder) super.setBackgroundColor(viewId, color);
    }

    public BaseRVHolder setImageRes(int viewId, int imageResId) {
        return (BaseRVHolder) super.setImageResource(viewId, imageResId);
    }

    public BaseRVHolder setTextRes(int viewId, int strId) {
        return (BaseRVHolder) super.setText(viewId, strId);
    }

    public BaseRVHolder setTextCharSequence(int viewId, CharSequence value) {
        return (BaseRVHolder) super.setText(viewId, value);
    }

    /**
     * A hidden view takes up no layout space, so a row's height can change when this flips.
     * getView finds the view by id within this holder's item view.
     */
    public BaseRVHolder setVisibleOrGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Sets the selected state on a single child view, whereas SelectedAdapter.bindHolder sets it
     * on holder.itemView. Selector drawables and colors on that child follow this state.
     */
    public BaseRVHolder setSelected(@IdRes int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    /**
     * A public route to getView. The result type is inferred from the caller's assignment, and a
     * type that does not match fails with ClassCastException at that assignment.
     */
    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }
}
