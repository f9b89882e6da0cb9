// Stand-in for the B4A RecyclerView library: a wrapper around one RecyclerView.ViewHolder.
package com.sylavio.rv;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewHolderData extends AbsObjectWrapper<RecyclerView.ViewHolder> {
    public int getAdapterPosition() {
        return getObject().getAdapterPosition();
    }
}
