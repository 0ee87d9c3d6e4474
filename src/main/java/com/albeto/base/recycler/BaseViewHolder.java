/*
 * Wraps an item view for the adapter, exposing the view itself and a typed lookup of its child
 * views by id.
 */
package com.albeto.base.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }
}
