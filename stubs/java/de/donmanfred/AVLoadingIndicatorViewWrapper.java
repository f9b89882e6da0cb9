// Stand-in for the B4A loading-indicator library: a designer custom view showing the platform's spinning indicator.
package de.donmanfred;

import android.widget.ProgressBar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> implements Common.DesignerCustomView {
    public void _initialize(BA ba, Object callback, String eventName) {
        Initialize(ba, eventName);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ProgressBar(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lbl, Map props) {
        // Designer properties are ignored here, so every instance shows the plain platform
        // spinner, unlike the library's chosen animated indicator.
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }
}
