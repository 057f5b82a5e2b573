/*
 * Generic RecyclerView adapter base that keeps a non-null item list, a hasNext flag and the stored
 * user, while subclasses supply view types, view holders and binding. updateList appends pages to
 * the list and does not notify the RecyclerView, so callers trigger the redraw. When the adapter
 * is attached to a GridLayoutManager, rows whose type is TYPE_FOOTER span the full width.
 */
package com.dratevex.ielts.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.apebase.base.User;
import com.dratevex.apebase.util.sp.SPUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * Public and held by reference to the list given to the constructor, so clearList and
     * updateList change the caller's list too.
     */
    public List<T> list;
    /**
     * Set by the constructor and by updateList(newList, hasNext); updateList(newList) resets it to
     * false.
     */
    protected boolean hasNext;
    /**
     * Subclasses return this view type for the footer row; only this value is given the full grid
     * width.
     */
    protected static final int TYPE_FOOTER = 0x101;
    protected User mUser;

    public BaseRecyclerAdapter(Context mContext, List<T> mList) {
        this(mContext, mList, false);
    }

    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }

    public void colearList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        // Counts list items only.
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public abstract int getItemViewType(int position);

    protected boolean isDark() {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // With a span count of 3, a footer returns 3 and fills its row, while other items
            // return 1 so three share a row; other layout managers are left untouched.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if(type == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();//该行独占一行.
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public void updateList(List<T> newList) {
        updateList(newList, false);
    }

    public BaseRecyclerAdapter(Context mContext, List<T> mList, boolean hasNext) {
        context = mContext;
        // A null list becomes a new empty ArrayList, so list is non-null after construction; a
        // non-null list is kept, not copied.
        list = mList == null ? new ArrayList<T>() : mList;
        this.hasNext = hasNext;
        // The user is read once here and not refreshed later.
        mUser = SPUtils.getUserInfo(context);
    }

    public void updateList(List<T> newList, boolean hasNext) {
        this.hasNext = hasNext;
        // A null or empty page leaves the list unchanged but still updates hasNext; a non-empty
        // page is appended after the existing items and never replaces them.
        if (newList != null && newList.size() > 0) {
            this.list.addAll(newList);
        }
    }
}
