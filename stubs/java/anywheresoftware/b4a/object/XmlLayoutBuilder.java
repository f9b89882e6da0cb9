// Stand-in for the B4A runtime: inflates Android XML layouts (res/layout) and looks up resource ids.
package anywheresoftware.b4a.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class XmlLayoutBuilder {
    // The inflated layout fills the parent panel.
    public void LoadXmlLayout(BA ba, ViewGroup parent, String layoutName) {
        View v = LayoutInflater.from(ba.context).inflate(GetResourceId("layout", layoutName), parent, false);
        ViewWrapper<ViewGroup> p = new ViewWrapper<>();
        p.setObject(parent);
        parent.addView(v, new BALayout.LayoutParams(0, 0, p.getWidth(), p.getHeight()));
    }

    public int GetResourceId(String type, String name) {
        return BA.applicationContext.getResources().getIdentifier(name, type, BA.applicationContext.getPackageName());
    }
}
