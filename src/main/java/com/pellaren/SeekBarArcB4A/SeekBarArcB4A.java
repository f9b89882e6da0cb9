/*
 * Wraps an ArcSeekBar for B4A, created either from code or from the designer, and turns its three
 * progress listeners into B4A events that each pass the progress value the listener receives.
 * _initialize must run before any other member, because it creates the view reached through
 * getObject() and stores the lowercased event prefix. Most other members forward to the ArcSeekBar
 * property of the same name. setLeft and setTop instead write BALayout layout parameters and then
 * ask the parent to lay out again.
 */
package com.pellaren.SeekBarArcB4A;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.pellaren.seekbararckotlin.ArcSeekBar;
import com.pellaren.seekbararckotlin.ProgressListener;

@BA.ShortName("SeekBarArcB4A")
@BA.Version(1.0F)
public class SeekBarArcB4A extends ViewWrapper<ArcSeekBar> implements Common.DesignerCustomView {
    private BA ba;
    private String eventName;
    /**
     * Delegates to _initialize with a null tag, and _initialize ignores the tag.
     */
    public void Initialize(final BA ba, String eventName) {
        _initialize(ba, null, eventName);
    }

    public void _initialize(final BA ba, Object tag, String eventName) {
        // B4A looks up event subs by lowercase name; a prefix of "Arc" yields event names such as
        // "arc_processchanged".
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;


        setObject(new ArcSeekBar(ba.context));


        // Each listener raises its own event with the progress int. The suffixes must match the
        // B4A sub names exactly, including the spelling "processchanged".
        getObject().setOnProgressChangedListener(new ProgressListener() {
            public void invoke(int progress) {
                ba.raiseEvent(this, SeekBarArcB4A.this.eventName + "_processchanged", progress);
            }
        });
        // Same pattern for the start of a touch, raised as "_starttrackingtouch".
        getObject().setOnStartTrackingTouch(new ProgressListener() {
            public void invoke(int progress) {
                ba.raiseEvent(this, SeekBarArcB4A.this.eventName + "_starttrackingtouch", progress);
            }
        });
        // Same pattern for the end of a touch, raised as "_stoptrackingtouch".
        getObject().setOnStopTrackingTouch(new ProgressListener() {
            public void invoke(int progress) {
                ba.raiseEvent(this, SeekBarArcB4A.this.eventName + "_stoptrackingtouch", progress);
            }
        });

    }

    /**
     * Varargs accepts any number of colours and hands them on as one int array; how they spread
     * along the arc is up to ArcSeekBar.
     */
    public void setProgressGradient(int... color) {
        getObject().setProgressGradient(color);
    }
    /**
     * Same varargs forwarding for the gradient of the background track.
     */
    public void setProgressBackgroundGradient(int... color) {
        getObject().setProgressBackgroundGradient(color);
    }
    public void setProgress(int progress) {
        getObject().setProgress(progress);
    }
    public int getProgress() {
        return getObject().getProgress();
    }
    public void setMaxProgress(int max) {
        getObject().setMaxProgress(max);
    }
    public int getMaxProgress() {
        return getObject().getMaxProgress();
    }

    public void setProgressColor(int color) {
        getObject().setProgressColor(color);
    }
    public int getProgressColor() {
        return getObject().getProgressColor();
    }

    public void setProgressWidth(float width) {
        getObject().setProgressWidth(width);
    }
    public float getProgressWidth() {
        return getObject().getProgressWidth();
    }


    public int getProgressBackgroundColor() {
        return getObject().getProgressBackgroundColor();
    }

    public void setProgressBackgroundColor(int color) {
        getObject().setProgressBackgroundColor(color);
    }
    public float getProgressBackgroundWidth() {
        return getObject().getProgressBackgroundWidth();

    }

    public void setProgressBackgroundWidth(float width) {
        getObject().setProgressBackgroundWidth(width);
    }

    public boolean isEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper uneeded, Map props) {
        // Replaces the designer's placeholder panel with the view made in _initialize; the label
        // and props map are not read.
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }

    /**
     * The cast assumes a BALayout parent, whose LayoutParams carry absolute left and top values.
     */
    @Override
    public void setLeft(int left) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).left = left;
        // Changing the params alone does not reposition the view; the parent must lay out again.
        getObject().getParent().requestLayout();
    }

    @Override
    public int getLeft() {

        // Returns the stored offset from the layout params, not the view's measured position.
        return ((BALayout.LayoutParams) getObject().getLayoutParams()).left;
    }

    @Override
    public void setTop(int top) {
        ((BALayout.LayoutParams) getObject().getLayoutParams()).top = top;
        getObject().getParent().requestLayout();
    }

    @Override
    public int getTop() {

        return ((BALayout.LayoutParams) getObject().getLayoutParams()).top;
    }
}
