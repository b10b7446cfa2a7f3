/*
 * Handles clicks on rows of the selected-locations list. One class serves two roles, chosen by
 * constructor argument order: (holder, adapter) sets kind 0 and reports the row's item through
 * onItemClick, while (adapter, holder) sets kind 1 and reports it through onRemoveClick. Both
 * paths look up the item in the adapter's current list at the holder's position read at click
 * time, so a row that has moved still maps to its current item.
 */
package app.location;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import viewdata.LocationItem;

/** 已选地点列表项的点击监听器：kind为0时为点击项，否则为删除 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * 0 takes the item-click path; any other value falls to the default remove path in onClick.
     */
    public final int kind;

    /** Holder引用 */
    public final LocationSelectedAdapter.LocationViewHolder holder;

    /** 所属适配器引用 */
    public final LocationSelectedAdapter owner;

    public ItemClickListener(LocationSelectedAdapter owner, final LocationSelectedAdapter.LocationViewHolder holder) {
        this.kind = 1;
        this.owner = owner;
        this.holder = holder;
    }

    public ItemClickListener(final LocationSelectedAdapter.LocationViewHolder holder, LocationSelectedAdapter adapter) {
        this.kind = 0;
        this.holder = holder;
        this.owner = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                int position = holder.getAdapterPosition();
                // NO_POSITION is skipped, so no list lookup happens with that index.
                if (position != RecyclerView.NO_POSITION) {
                    LocationItem item = owner.getCurrentList().get(position);
                    LocationSelectedAdapter.OnLocationClickListener listener = owner.listener;
                    if (listener != null) {
                        // No callback fires when the adapter has no listener set.
                        listener.onItemClick(item);
                    }
                }
                break;
            }
            default:
                // Remove clicks are ignored entirely while the adapter's autoLocated flag is true.
                if (!owner.autoLocated) {
                    int position = holder.getAdapterPosition();
                    // Same guard as the item path: a row that is being removed or is not yet laid
                    // out reports NO_POSITION and is skipped.
                    if (position != RecyclerView.NO_POSITION) {
                        LocationItem item = owner.getCurrentList().get(position);
                        LocationSelectedAdapter.OnLocationClickListener listener = owner.listener;
                        if (listener != null) {
                            listener.onRemoveClick(item);
                        }
                    }
                }
        }
    }
}
