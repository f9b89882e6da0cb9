// Stand-in for the B4A runtime: a wrapper around any view (what PanelWrapper.GetView returns).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
