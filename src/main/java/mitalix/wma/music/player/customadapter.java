/*
 * Shows a list of _settingsitem records in an Amir_RecyclerView through an anonymous
 * RecyclerView.Adapter built in attachToRecycler. _initialize stores the caller's List, which the
 * adapter reads again on every bind and item count. Each row is built in code once per holder and
 * found again by child index when it is bound. A click listener made with the holder raises the
 * click event with the row's position at the time of the click.
 */
package mitalix.wma.music.player;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;

import com.sylavio.rv.Amir_RecyclerView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Fills a recycler with one row per _settingsitem (icon glyph, title, subtitle). A tap on a row
 * calls MenuSeting_Click(position) in the module whose BA was given to _initialize.
 */
public class customadapter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance; only the first instance to initialise loads it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.customadapter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // _class_globals sets _items to a new List, and _initialize then replaces it with the
        // caller's list. That order is why innerInitialize must run first.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", customadapter.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // No sub is dispatched here; every call answers SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }

/**
 * One row's data. Icon is a single character drawn in the Material icons font, and IconColor is
 * its text colour.
 */
public static class _settingsitem{
public boolean IsInitialized;
public String Title;
public String Subtitle;
public char Icon;
public int IconColor;
public void Initialize() {
IsInitialized = true;
Title = "";
Subtitle = "";
// With the default colour 0 the glyph is fully transparent.
Icon = '\0';
IconColor = 0;
}
}
public anywheresoftware.b4a.keywords.Common __c = null;
public List _items = null;
public BA _callerba = null;
public String  _class_globals() throws Exception{
_items = new List();
return "";
}
public String  _initialize(BA _ba,List _list) throws Exception{
innerInitialize(_ba);
// The list is held by reference, so items added to it later are read on the next count and bind.
_items = _list;
_callerba = _ba;
return "";
}

    public void attachToRecycler(Amir_RecyclerView rv) {
        // Call this only after _initialize: until then _items is null, which getItemCount and
        // onBindViewHolder depend on.
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context c = parent.getContext();
                LinearLayout row = new LinearLayout(c);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Sizes are in dp through DipToCurrent: 16 dp side padding and a fixed row height
                // of 64 dp.
                row.setPadding(Common.DipToCurrent(16), 0, Common.DipToCurrent(16), 0);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Common.DipToCurrent(64)));
                TextView icon = new TextView(c);
                icon.setTypeface(TypefaceWrapper.getMATERIALICONS());
                icon.setTextSize(24);
                icon.setGravity(Gravity.CENTER);
                // Child 0 of the row is the 40 dp icon cell, and child 1 is the text column;
                // onBindViewHolder relies on these indexes.
                row.addView(icon, new LinearLayout.LayoutParams(Common.DipToCurrent(40), ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout texts = new LinearLayout(c);
                texts.setOrientation(LinearLayout.VERTICAL);
                // Width 0 with weight 1 lets the text column take all the space left after the
                // icon and the 16 dp margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                lp.leftMargin = Common.DipToCurrent(16);
                row.addView(texts, lp);
                // Two text lines: index 0 is the title (white, 16 sp) and index 1 the subtitle
                // (grey, 13 sp), each kept to a single line.
                for (int i = 0; i < 2; i++) {
                    TextView t = new TextView(c);
                    t.setTextColor(i == 0 ? 0xFFFFFFFF : 0xFFBDBDBD);
                    t.setTextSize(i == 0 ? 16 : 13);
                    t.setSingleLine(true);
                    texts.addView(t);
                }
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {};
                row.setOnClickListener(v -> {
                    // The position is read when the click happens, so it follows any moves. -1
                    // means the holder is no longer bound to an item, and the click is dropped.
                    // The event is raised with no sender.
                    if (holder.getAdapterPosition() >= 0) _callerba.raiseEvent(null, "menuseting_click", holder.getAdapterPosition());
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each list entry must be a _settingsitem, or this cast throws.
                _settingsitem item = (_settingsitem) _items.Get(position);
                LinearLayout row = (LinearLayout) holder.itemView, texts = (LinearLayout) row.getChildAt(1);
                TextView icon = (TextView) row.getChildAt(0);
                // The char becomes a one-character string, which the Material icons font draws as
                // its glyph.
                icon.setText(String.valueOf(item.Icon));
                icon.setTextColor(item.IconColor);
                ((TextView) texts.getChildAt(0)).setText(item.Title);
                ((TextView) texts.getChildAt(1)).setText(item.Subtitle);
            }

            @Override
            public int getItemCount() {
                // Counts the shared list on each call, so the recycler sees its current size.
                return _items.getSize();
            }
        });
    }
}
