// Stand-in for the B4A bottom navigation library: a bar of evenly spread icon items (a B4A class with _-named subs).
package alimo.bottom.navigation.lib;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

// A tap on item i raises <event>_itemclicked(i) and _gotopage(i) raises <event>_pagechanged(i), both posted on
// the BA given to _initialize. Icons are Drawables or Bitmaps, bare or in their wrappers.
public class alimo_bottomnavigation {
    public PanelWrapper _bottomnavigation = new PanelWrapper();
    public int _simplemode = 0;
    private BA ba;
    private String ev;
    private LinearLayout bar;
    private int mode = _simplemode, current = -1;

    public String _initialize(BA ba, Object callback, String eventName, PanelWrapper parent, int left, int top, int width, int height) {
        this.ba = ba;
        ev = eventName.toLowerCase(BA.cul);
        _bottomnavigation.Initialize(ba, "");
        parent.AddView(_bottomnavigation.getObject(), left, top, width, height);
        bar = new LinearLayout(ba.context);
        _bottomnavigation.AddView(bar, 0, 0, width, height);
        return "";
    }

    private Drawable drawable(Object icon) {
        if (icon instanceof AbsObjectWrapper<?> w) icon = w.getObject();
        return icon instanceof Bitmap b ? new BitmapDrawable(ba.context.getResources(), b) : (Drawable) icon;
    }

    public String _additem(Object icon) {
        ImageView v = new ImageView(ba.context);
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        v.setImageDrawable(drawable(icon));
        v.setOnClickListener(x -> ba.raiseEventFromUI(this, ev + "_itemclicked", bar.indexOfChild(x)));
        bar.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return "";
    }

    public String _changeiconatindex(int index, Object icon) {
        ((ImageView) bar.getChildAt(index)).setImageDrawable(drawable(icon));
        return "";
    }

    public int _itemcount() {
        return bar.getChildCount();
    }

    public int _curentitem() {
        return current;
    }

    public String _gotopage(int index, boolean animated) {
        if (index != current) {
            current = index;
            ba.raiseEventFromUI(this, ev + "_pagechanged", index);
        }
        return "";
    }

    // Only the simple mode exists here: no circle behind the selected item.
    public boolean _circleviewenabled() {
        return mode != _simplemode;
    }

    public String _setcontentbottomnavigationcolor(int color) {
        _bottomnavigation.setColor(color);
        return "";
    }

    public String _setbottomnavigationmode(int mode, int selectedIndex) {
        this.mode = mode;
        return _gotopage(selectedIndex, false);
    }
}
