// Stand-in for the B4A runtime: loads designer layouts (.bal files) and runs their designer scripts.
package anywheresoftware.b4a.keywords;

/*
 * A layout "<name>" is read from the asset "<lower-case name>.bal", plain UTF-8 JSON:
 * {"views": [ {                    parents before children; children of one parent in index order
 *     "name": "pnlmain",           designer name; binds to the module's public field "_" + lower-case name
 *     "type": "Panel",             Panel | Label | Button | ImageView | SeekBar | Spinner | CheckBox | ListView | CustomView
 *     "parent": "",                "" = the panel or activity being loaded into, else the name of an earlier Panel
 *     "event": "pnlmain",          event name (default: the name); events go to "<lower-case event>_<event>"
 *     "left": 0, "top": 0, "width": 320, "height": 570,   dip, relative to the parent
 *     "visible": true,             optional (default true)
 *     "color": "#FF202020",        optional background colour #AARRGGBB
 *     "text": "Select All",        optional (Label, Button, CheckBox; the CustomView's label)
 *     "textColor": "#FFFFFFFF", "textSize": 14,   optional, textSize in sp
 *     "typeface": "DEFAULT",       optional: DEFAULT | DEFAULT_BOLD | MATERIALICONS | FONTAWESOME | <asset file name>
 *     "gravity": "CENTER",         optional: CENTER | LEFT | RIGHT (vertically centred)
 *     "max": 100,                  optional, SeekBar only
 *     "customType": "a.b.C",       CustomView only: a class implementing Common.DesignerCustomView, or a class
 *                                  module with _initialize(BA, Object, String) and _designercreateview(Object, LabelWrapper, Map)
 *     "props": {}                  optional, CustomView only: the custom properties Map
 * } ]}
 * A CustomView gets a base Panel placed as above and a Label carrying the text properties; the custom object is
 * created with its no-arg constructor, then _initialize(ba, callback, event) (callback: the module's instance for
 * class modules, else the module class) and DesignerCreateView(base, label, props) (a class module gets the base's
 * View as Object). The field "_<name>" receives the custom object. After all views exist, the designer script
 * <module package>.designerscripts.LS_<lower-case name>.LS_general runs with the views by lower-case name.
 */

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class LayoutBuilder {
    private static double scaleRate;
    private static float density = 1f;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    // Scales positions, sizes and text by 1 + rate * (density - 1): the designer works at 160 dpi (density 1).
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * (density - 1);
        if (f == 1) return;
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> v = a.vw;
            v.SetLayout((int) (v.getLeft() * f), (int) (v.getTop() * f), (int) (v.getWidth() * f), (int) (v.getHeight() * f));
            if (v.getObject() instanceof TextView t) t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup root) throws Exception {
        String file = name.toLowerCase(BA.cul);
        Context ctx = ba.context;
        density = ctx.getResources().getDisplayMetrics().density;
        JSONArray list;
        try (InputStream in = ctx.getAssets().open(file + ".bal")) {
            list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("views");
        }
        Object target = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        Object callback = ba.eventsTarget != null ? ba.eventsTarget : target != null ? target.getClass() : null;
        HashMap<String, ViewGroup> parents = new HashMap<>();
        HashMap<String, ViewWrapperAndAnchor> views = new HashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject j = list.getJSONObject(i);
            String vname = j.getString("name"), type = j.getString("type"), event = j.optString("event", vname);
            String parentName = j.optString("parent", "");
            ViewGroup parent = parentName.isEmpty() ? root : parents.get(parentName.toLowerCase(BA.cul));
            ViewWrapper<?> w = switch (type) {
                case "Panel", "CustomView" -> new PanelWrapper();
                case "Label" -> new LabelWrapper();
                case "Button" -> new ButtonWrapper();
                case "ImageView" -> new ImageViewWrapper();
                case "SeekBar" -> new SeekBarWrapper();
                case "Spinner" -> new SpinnerWrapper();
                case "CheckBox" -> new CompoundButtonWrapper.CheckBoxWrapper();
                case "ListView" -> new ListViewWrapper();
                default -> throw new RuntimeException("Unknown view type in " + file + ".bal: " + type);
            };
            boolean custom = type.equals("CustomView");
            w.Initialize(ba, custom ? "" : event);
            View v = w.getObject();
            parent.addView(v, new BALayout.LayoutParams(dip(j, "left"), dip(j, "top"), dip(j, "width"), dip(j, "height")));
            w.setVisible(j.optBoolean("visible", true));
            if (j.has("color")) w.setColor(Color.parseColor(j.getString("color")));
            Object bound = w;
            if (custom) {
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                applyText(lbl.getObject(), j);
                Map props = new Map();
                props.Initialize();
                JSONObject p = j.optJSONObject("props");
                if (p != null) for (Iterator<String> k = p.keys(); k.hasNext(); ) {
                    String key = k.next();
                    props.Put(key, p.get(key));
                }
                bound = Class.forName(j.getString("customType")).getDeclaredConstructor().newInstance();
                method(bound, "_initialize").invoke(bound, ba, callback, event);
                if (bound instanceof Common.DesignerCustomView d) d.DesignerCreateView((PanelWrapper) w, lbl, props);
                else method(bound, "_designercreateview").invoke(bound, v, lbl, props);
                if (bound instanceof ViewWrapper<?> cw) w = cw;
            } else {
                if (v instanceof TextView t) applyText(t, j);
                if (w instanceof SeekBarWrapper s && j.has("max")) s.getObject().setMax(j.getInt("max"));
                if (w instanceof PanelWrapper pw) parents.put(vname.toLowerCase(BA.cul), pw.getObject());
            }
            views.put(vname.toLowerCase(BA.cul), new ViewWrapperAndAnchor(w));
            if (target != null) {
                try {
                    target.getClass().getField("_" + vname.toLowerCase(BA.cul)).set(target, bound);
                } catch (NoSuchFieldException e) {
                    // A view the code never refers to by field (e.g. only by its events).
                }
            }
        }
        Class<?> module = target != null ? target.getClass() : null;
        String pkg = module != null ? module.getPackage().getName() : ba.className.substring(0, ba.className.lastIndexOf('.'));
        Class<?> script;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + file);
        } catch (ClassNotFoundException e) {
            return;
        }
        ViewWrapper<ViewGroup> rootWrapper = new ViewWrapper<>();
        rootWrapper.setObject(root);
        java.util.Map<String, ViewWrapperAndAnchor> parentMap = new HashMap<>();
        parentMap.put("activity", new ViewWrapperAndAnchor(rootWrapper));
        script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
                int.class, int.class, float.class).invoke(null, ba, root, new LayoutValues(), parentMap, views,
                rootWrapper.getWidth(), rootWrapper.getHeight(), density);
    }

    private static int dip(JSONObject j, String key) {
        return (int) (j.optDouble(key, 0) * density);
    }

    private static Method method(Object o, String name) {
        for (Method m : o.getClass().getMethods()) if (m.getName().equals(name) && m.getParameterCount() == 3) return m;
        throw new RuntimeException(o.getClass().getName() + " has no " + name);
    }

    private static void applyText(TextView t, JSONObject j) throws Exception {
        if (j.has("text")) t.setText(j.getString("text"));
        if (j.has("textColor")) t.setTextColor(Color.parseColor(j.getString("textColor")));
        if (j.has("textSize")) t.setTextSize((float) j.getDouble("textSize"));
        if (j.has("typeface")) t.setTypeface(switch (j.getString("typeface")) {
            case "DEFAULT" -> Typeface.DEFAULT;
            case "DEFAULT_BOLD" -> Typeface.DEFAULT_BOLD;
            case "MATERIALICONS" -> TypefaceWrapper.getMATERIALICONS();
            case "FONTAWESOME" -> TypefaceWrapper.getFONTAWESOME();
            default -> TypefaceWrapper.LoadFromAssets(j.getString("typeface"));
        });
        if (j.has("gravity")) t.setGravity(Gravity.CENTER_VERTICAL | switch (j.getString("gravity")) {
            case "CENTER" -> Gravity.CENTER_HORIZONTAL;
            case "RIGHT" -> Gravity.RIGHT;
            default -> Gravity.LEFT;
        });
    }
}
