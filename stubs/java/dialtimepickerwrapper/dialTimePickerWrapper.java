// Stand-in for the B4A dial time-picker library: a designer custom view over android.widget.TimePicker.
package dialtimepickerwrapper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class dialTimePickerWrapper extends ViewWrapper<TimePicker> implements Common.DesignerCustomView {
    public void _initialize(BA ba, Object callback, String eventName) {
        Initialize(ba, eventName);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new TimePicker(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props) {
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }

    public void setHourFormat24(boolean on) { getObject().setIs24HourView(on); }

    /** The hour as the dial shows it: 0-23 in 24-hour format, else 1-12 (see getAmPM). */
    public int getCurrentHour() {
        int h = getObject().getHour();
        return getObject().is24HourView() ? h : (h + 11) % 12 + 1;
    }

    public int getCurrentMin() { return getObject().getMinute(); }
    public String getAmPM() { return getObject().getHour() < 12 ? "AM" : "PM"; }
    public void setCanvasColor(int color) { getObject().setBackgroundColor(color); }
    public void setTextColor(int color) { tintTexts(getObject(), color); }
    // The platform dial draws its face and hand in the theme's colours.
    public void setDialColor(int color) {}
    /**
     * This stub also ignores this colour, where the library recolours its clock.
     */
    public void setClockColor(int color) {}

    private static void tintTexts(View v, int color) {
        if (v instanceof TextView t) t.setTextColor(color);
        else if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) tintTexts(g.getChildAt(i), color);
    }
}
