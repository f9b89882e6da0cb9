// Stand-in for the B4A AppCompat library's switch: a designer custom view over androidx SwitchCompat.
package de.amberhome.objects.appcompat;

import androidx.appcompat.widget.SwitchCompat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class ACSwitchCompatWrapper extends ViewWrapper<SwitchCompat> implements Common.DesignerCustomView {
    public void _initialize(BA ba, Object callback, String eventName) {
        Initialize(ba, eventName);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new SwitchCompat(ba.context));
        super.innerInitialize(ba, eventName, true);
        getObject().setOnCheckedChangeListener((v, checked) -> ba.raiseEventFromUI(v, eventName + "_checkedchange", checked));
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props) {
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
        getObject().setText(lbl.getText());
    }

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean checked) { getObject().setChecked(checked); }
    public void setText(CharSequence text) { getObject().setText(text); }
}
