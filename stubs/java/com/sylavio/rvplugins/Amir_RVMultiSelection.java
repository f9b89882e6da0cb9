// Stand-in for the B4A RecyclerView plugins: multi-selection around another adapter.
package com.sylavio.rvplugins;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.WeakHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// getObject() is the wrapping adapter to set on the recycler. Rows come from the inner adapter; each row gets
// a selection view from <event>_oncreateselectionviewholder(row, viewType) (a view wrapper the sub has placed),
// then <event>_onbindselectionviewholder(row, view, position) and _onshowselectionview / _onhideselectionview
// (row, view, position, animated) as the row is bound or its state changes. Every change raises
// _onselectedchange(row or null, view or null, position, index in the selection, selected, byUser); an emptied
// selection ends the mode with _onstopmultiselection when StopWhenUnselectItems.
public class Amir_RVMultiSelection extends AbsObjectWrapper<RecyclerView.Adapter> {
    private BA ba;
    private String ev;
    private RecyclerView rv;
    private final TreeSet<Integer> selected = new TreeSet<>();
    private final WeakHashMap<RecyclerView.ViewHolder, View> selectionViews = new WeakHashMap<>();
    private boolean autoSetVisible = true, autoNotifi = true, stopWhenUnselect = true, startWithClick, startWithLongClick = true, active;
    private int focused = -1;

    @SuppressWarnings("unchecked")
    public void Initialize(RecyclerView.Adapter inner, BA ba, String eventName) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
        selected.clear();
        active = false;
        focused = -1;
        RecyclerView.Adapter<RecyclerView.ViewHolder> outer = new RecyclerView.Adapter<>() {
            @Override
            public int getItemCount() {
                return inner.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return inner.getItemViewType(position);
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView r) {
                rv = r;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder h = inner.onCreateViewHolder(parent, viewType);
                Object v = raise("_oncreateselectionviewholder", h.itemView, viewType);
                if (v instanceof AbsObjectWrapper w) v = w.getObjectOrNull();
                if (v instanceof View sv) selectionViews.put(h, sv);
                h.itemView.setOnClickListener(x -> click(h, false));
                h.itemView.setOnLongClickListener(x -> click(h, true));
                return h;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
                inner.onBindViewHolder(h, position);
                View sv = selectionViews.get(h);
                if (sv == null) return;
                raise("_onbindselectionviewholder", h.itemView, sv, position);
                showState(h, position, false);
            }
        };
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                outer.notifyDataSetChanged();
            }
        });
        setObject(outer);
    }

    private Object raise(String sub, Object... params) {
        return ba.raiseEvent(this, ev + sub, params);
    }

    private boolean click(RecyclerView.ViewHolder h, boolean longClick) {
        int p = h.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION || !active && !(longClick ? startWithLongClick : startWithClick)) return false;
        focused = p;
        change(p, !selected.contains(p), true, autoNotifi);
        return true;
    }

    private void change(int position, boolean select, boolean byUser, boolean notify) {
        if (selected.contains(position) == select) return;
        int index = selected.headSet(position).size();
        if (select) selected.add(position); else selected.remove(position);
        if (select) active = true;
        RecyclerView.ViewHolder h = rv == null ? null : rv.findViewHolderForAdapterPosition(position);
        if (notify && h != null) showState(h, position, true);
        raise("_onselectedchange", h == null ? null : h.itemView, h == null ? null : selectionViews.get(h), position, index, select, byUser);
        if (active && selected.isEmpty() && stopWhenUnselect) {
            active = false;
            raise("_onstopmultiselection");
        }
    }

    private void showState(RecyclerView.ViewHolder h, int position, boolean animated) {
        View sv = selectionViews.get(h);
        if (sv == null) return;
        boolean on = selected.contains(position);
        if (autoSetVisible) sv.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        raise(on ? "_onshowselectionview" : "_onhideselectionview", h.itemView, sv, position, animated);
    }

    public void setAutoSetVisible(boolean b) {
        autoSetVisible = b;
    }

    public void setAutoNotifi(boolean b) {
        autoNotifi = b;
    }

    public void setStopWhenUnselectItems(boolean b) {
        stopWhenUnselect = b;
    }

    public void setCanStartMultiSelectionWithClick(boolean b) {
        startWithClick = b;
    }

    public void setCanStartMultiSelectionWithLongClick(boolean b) {
        startWithLongClick = b;
    }

    // Adapter positions in ascending order.
    public List getSelectedItems() {
        List l = new List();
        l.Initialize();
        for (int p : selected) l.Add(p);
        return l;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public boolean IsSelected(int position) {
        return selected.contains(position);
    }

    // The position the user last clicked, or -1.
    public int getFocusedIndex() {
        return focused;
    }

    public void AddSelectionItem(int position, boolean notify) {
        change(position, true, false, notify);
    }

    public void RemoveSelectionItem(int position, boolean notify) {
        change(position, false, false, notify);
    }

    public void ClearSelectionItems(boolean notify) {
        for (int p : new ArrayList<>(selected)) change(p, false, false, notify);
    }

    // Shows the selection state again on every row on screen.
    public void NotifiSelectedItems(boolean animated) {
        if (rv == null) return;
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h.getAdapterPosition() != RecyclerView.NO_POSITION) showState(h, h.getAdapterPosition(), animated);
        }
    }
}
