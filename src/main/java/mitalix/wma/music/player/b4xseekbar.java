/*
 * Builds a seek bar for the designer. _initialize records the caller and the lower-cased event
 * name, _designercreateview wraps the base panel and adds an inner Bar view, and _base_resize lays
 * that bar out inside the base. _value and _maxvalue are fields shared by the outer code and the
 * inner Bar. _setvalue clamps and redraws, while a drag in Bar writes _value directly and raises
 * the event through _callerba, so _initialize must have run before the bar is touched.
 */
package mitalix.wma.music.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Designer custom view: a horizontal bar from 0 to the maximum drawn in the base panel. Dragging
 * sets the value and raises <event>_ValueChanged(value) through the BA given to _initialize.
 */
public class b4xseekbar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance: the first instance to initialise loads it, and later
     * ones pass it to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is created at most once per instance, so a second _initialize keeps the existing one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mitalix.wma.music.player.b4xseekbar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both branches run _class_globals, which resets _mbase, _maxvalue and _value, so calling
        // _initialize again puts the value back to 0.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", b4xseekbar.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // No sub is dispatched here; every call records the sender and answers SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public BA _callerba = null;
public String _meventname = "";
public PanelWrapper _mbase = null;
public int _maxvalue = 0;
public int _value = 0;
public Bar _bar = null;
public String  _class_globals() throws Exception{
_mbase = new PanelWrapper();
_maxvalue = 100;
_value = 0;
return "";
}
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_callerba = _ba;
// Stored lower-case; the Bar appends "_valuechanged" to it to name the event.
_meventname = _eventname.toLowerCase(BA.cul);
return "";
}
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
// The base may come as the panel's wrapper or as the panel view itself.
if (_base instanceof AbsObjectWrapper) _base = ((AbsObjectWrapper<?>) _base).getObject();
// _mbase must be set before _base_resize runs, since that method reads its height.
_mbase = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _base);
_bar = new Bar(ba.context);
// The Bar is first added at the base's full size; _base_resize later sets its position and height.
_mbase.AddView(_bar, 0, 0, _mbase.getWidth(), _mbase.getHeight());
return "";
}
public String  _base_resize(double _width,double _height) throws Exception{
// The bar is centred vertically in the base.
BALayout.LayoutParams _lp = (BALayout.LayoutParams) _bar.getLayoutParams();
_lp.left = 0;
// Centres the bar vertically: base height 60 and requested height 40 give top = (60 - 40) / 2 =
// 10. A request taller than the base makes top negative.
_lp.top = (int) ((_mbase.getHeight() - _height) / 2);
_lp.width = (int) _width;
_lp.height = (int) _height;
_bar.requestLayout();
_update();
return "";
}
public String  _setvalue(int _v) throws Exception{
// Clamped to 0.._maxvalue, so _setvalue(150) with max 100 stores 100. Setting the value in code
// raises no event.
_value = Math.max(0, Math.min(_maxvalue, _v));
_update();
return "";
}
public String  _update() throws Exception{
_bar.invalidate();
return "";
}

    /** Draws the track, the filled part up to the value and a round thumb; a drag sets the value. */
    public class Bar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Bar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The thumb radius r is half the bar height, and the track runs from r to width - r so
            // the caps and the thumb stay inside. For width 200, height 20 and value 25 of 100: x
            // = 10 + 180 × 25 / 100 = 55. Math.max(1, _maxvalue) keeps a zero max from dividing by
            // zero.
            float r = getHeight() / 2f, cy = r, x = r + (getWidth() - 2 * r) * _value / Math.max(1, _maxvalue);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is 4 dp wide. The colours are fixed: a translucent white track and an
            // opaque white fill and thumb.
            paint.setStrokeWidth(Common.DipToCurrent(4));
            paint.setColor(0x66FFFFFF);
            canvas.drawLine(r, cy, getWidth() - r, cy, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawLine(r, cy, x, cy, paint);
            // The thumb radius is 0.6r, which is 6 px on a 20 px tall bar.
            canvas.drawCircle(x, cy, r * 0.6f, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Keeps a scrolling parent from taking over the drag.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
            float r = getHeight() / 2f;
            // The inverse of the drawing map, clamped to 0..1 before scaling. Touch x 100 on a
            // 200×20 bar gives (100 - 10) / 180 = 0.5, which scales to 50.
            int v = Math.round(Math.max(0, Math.min(1, (e.getX() - r) / (getWidth() - 2 * r))) * _maxvalue);
            // Down, move and up all update, so a tap jumps to the touched value. A cancel is
            // ignored, and an unchanged value raises nothing.
            if (e.getActionMasked() != MotionEvent.ACTION_CANCEL && v != _value) {
                _value = v;
                invalidate();
                // Raised through the caller's ba, with this outer instance as the sender and the
                // new value as the argument.
                _callerba.raiseEvent(b4xseekbar.this, _meventname + "_valuechanged", v);
            }
            return true;
        }
    }
}
