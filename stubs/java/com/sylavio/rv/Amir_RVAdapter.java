// Stand-in for the B4A RecyclerView library: an adapter whose rows are B4A panels filled by the module's subs.
package com.sylavio.rv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

// Raises <event>_getitemcount, <event>_oncreateviewholder(row panel, viewType) and
// <event>_onbindviewholder(row panel, position). The row panel is as wide as one column of the recycler.
public class Amir_RVAdapter extends AbsObjectWrapper<RecyclerView.Adapter> {
    public static final int LOOP_NEVER = 0;

    public void Initialize(BA ba, String eventName, int loopMode) {
        String ev = eventName.toLowerCase(BA.cul);
        setObject(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                Object n = ba.raiseEvent(Amir_RVAdapter.this, ev + "_getitemcount");
                return n == null ? 0 : ((Number) n).intValue();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ViewGroup.LayoutParams plp = parent.getLayoutParams();
                int w = parent.getWidth() > 0 ? parent.getWidth() : plp != null ? plp.width : ViewGroup.LayoutParams.MATCH_PARENT;
                if (w > 0 && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager g) w /= g.getSpanCount();
                BALayout row = new BALayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
                ba.raiseEvent(Amir_RVAdapter.this, ev + "_oncreateviewholder", panel(row), viewType);
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ba.raiseEvent(Amir_RVAdapter.this, ev + "_onbindviewholder", panel(holder.itemView), position);
            }
        });
    }

    private static PanelWrapper panel(Object row) {
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), row);
    }

    public void NotifyDataSetChanged() {
        getObject().notifyDataSetChanged();
    }
}
