/*
 * RecyclerView adapter for the bottom navigation. Each item is a TextView built in code, with its
 * icon above the label. A tap asks OnNavigationListener first, and the highlight moves only when
 * the listener returns true.
 */
package com.zenrezo.dramaad.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 底部导航栏适配器
 */
public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    private final Context mContext;
    private final List<MenuItem> mItems = new ArrayList<>();
    /**
     * Defaults to 0, so the first item shows as selected until changed.
     */
    private int mSelectedPosition;
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        mContext = context;
    }

    public void addItem(MenuItem item) {
        mItems.add(item);
        // Only the new row is inserted; the others keep their binding.
        notifyItemInserted(mItems.size() - 1);
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full rebind refreshes both the old and the new selected row.
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no layout file; full width and wrap height.
        TextView view = new TextView(mContext);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MenuItem item = mItems.get(position);
        holder.textView.setText(item.text);
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, item.drawable, null, null);
        // The selected state drives any state-list drawable or text color on the item.
        holder.textView.setSelected(position == mSelectedPosition);
        holder.textView.setOnClickListener(v -> {
            // Read at click time, not captured at bind time, so it still matches after rows were
            // inserted.
            int clicked = holder.getBindingAdapterPosition();
            // With no listener set, taps do nothing; a false return vetoes the change.
            if (mListener != null && mListener.onNavigationItemSelected(clicked)) {
                setSelectedPosition(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item's only view; onBindViewHolder sets its label, icon and selected state.
         */
        final TextView textView;

        ViewHolder(TextView view) {
            super(view);
            textView = view;
        }
    }

    public static final class MenuItem {

        /**
         * Label shown as the item text; null or empty leaves the item without a label.
         */
        private final String text;
        /**
         * Icon drawn above the label at its intrinsic size; null shows no icon.
         */
        private final Drawable drawable;

        public MenuItem(String text, Drawable drawable) {
            this.text = text;
            this.drawable = drawable;
        }
    }

    public interface OnNavigationListener {

        /** 返回 true 表示选中该项 */
        boolean onNavigationItemSelected(int position);
    }
}
