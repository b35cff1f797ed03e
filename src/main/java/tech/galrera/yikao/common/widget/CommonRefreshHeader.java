/*
 * RefreshHeader built on InternalAbstract that adds no behavior of its own. Its three protected
 * constructors pass straight to the parent: one wraps an existing view, one also takes an optional
 * RefreshInternal kernel, and one takes context, attributes and a default style. Because they are
 * protected, only subclasses or same-package code can create it.
 */
package tech.galrera.yikao.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class CommonRefreshHeader extends InternalAbstract implements RefreshHeader {

    protected CommonRefreshHeader(@NonNull View wrapped) {
        super(wrapped);
    }

    protected CommonRefreshHeader(@NonNull View wrapped, @Nullable RefreshInternal kernel) {
        super(wrapped, kernel);
    }

    protected CommonRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
