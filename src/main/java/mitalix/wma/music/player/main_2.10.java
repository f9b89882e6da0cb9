/*
 * Startup for the player's main activity. The nested resumable sub runs creation as a chain of
 * steps that pause and resume. It shows a full-screen splash dialog first. While the splash is up,
 * it sets up the equalizer objects, the toast and file modules and the player service, loads the
 * main layout and places the controls using sums over the screen width. It then restores the saved
 * background index, builds the equalizer bands, waits for the notification-permission check and
 * closes the splash. Static fields hold shared state, and the nested static class reaches this
 * activity's views only through mostCurrent.
 */
package mitalix.wma.music.player;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.object.RippleViewWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4j.object.JavaObject;
import com.pellaren.PlayPauseB4A.PlayPauseB4A;
import com.pellaren.SeekBarArcB4A.SeekBarArcB4A;

public class main_2 extends AppCompatActivity implements B4AActivity{
/**
 * Static, so the value is shared by every instance of this activity and by the static resumable
 * sub. Its context is set at the start of the post-splash step, before initVLC is run on it.
 */
public static JavaObject _presetequalizer;
public static Timer _ticktimer;
/**
 * Saved background choice. It is read from settings during creation and forced to 1 when the
 * stored value is above 10.
 */
public static int _backgroundindex;
/**
 * The live activity instance. ResumableSub_Activity_Create is a static class, so every view and
 * module field below is reached through this reference.
 */
public static main_2 mostCurrent;
public static BA processBA;
ActivityWrapper _activity;
BA activityBA;
public openfile_class _openfilemodule = null;
public toasty _toastmodule = null;
public JavaObject _serviceobject = null;
public PanelWrapper _pnl_equalizermain = null;
public JavaObject _equalizerclass = null;
public JavaObject _bandsliders = null;
public JavaObject _equalizerfactory = null;
public exitappquestion _exitquestion = null;
public SeekBarArcB4A _seekbar_positionplayer = null;
public PanelWrapper _pnlcontrol = null;
public ButtonWrapper _cmd_favlove = null;
public LabelWrapper _lbl_volumeup = null;
public ButtonWrapper _cmd_skip_next = null;
public ButtonWrapper _cmd_skip_pre = null;
public ButtonWrapper _cmd_repeat = null;
public LabelWrapper _lbl_volumedown = null;
public LabelWrapper _lblendtime = null;
public LabelWrapper _lblstarttime = null;
public b4xseekbar _b4aarcseekbar2 = null;
public LabelWrapper _lbltitle = null;
public PlayPauseB4A _mainplaypauseb4a = null;
public PlayPauseB4A _miniplaypause = null;
public player _player1 = null;
public starter _starter = null;

// Activity_Create as a resumable sub: each case is one step between two waits.
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
/**
 * Locals of the sub are kept as fields so their values survive each return from resume while a
 * wait is pending.
 */
InputDialog.CustomLayoutDialog _dialog = null;
Object _sf = null;
PanelWrapper _dialogpanel = null;
ImageViewWrapper _logoanh = null;
LabelWrapper _titleapp = null;
JavaObject _jo = null;
ColorDrawable _cd2 = null;
GradientDrawable _gdb = null;
int[] _gradcolors = null;
JavaObject _window = null;
JavaObject _lp = null;
GradientDrawable _gd = null;
RippleViewWrapper _ripple = null;
String _tmp = "";
XmlLayoutBuilder _x = null;
boolean _haspermission = false;
anywheresoftware.b4a.phone.Phone _ph = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

        // "if (true) break" only leaves the switch, so the loop goes straight on to the case now
        // in state without returning.
        while (true) {
        switch (state) {
            // State -1 marks the sub as finished, so any later resume returns at once.
            case -1:
    return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("81179650","Nghien cuu equalizer tich hop san o trong libvlc roi ko can phai lam them gi ca",0);
_dialog = new InputDialog.CustomLayoutDialog();
// ShowAsync returns a sender object. It is the key for the dialog_ready wait and is later wrapped
// to reach the dialog's window.
_sf = _dialog.ShowAsync("","","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
// Registers this sub for dialog_ready. Setting state 15 before returning makes the next resume
// continue with the ready panel.
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 15;
return;
case 15:
this.state = 1;
// For dialog_ready, result[0] is the dialog's content panel.
_dialogpanel = (PanelWrapper) result[0];
_dialogpanel.LoadLayout("splash_loading",mostCurrent.activityBA);
// Sizes the dialog to 100% of the screen's width and height, so the splash covers the whole
// screen.
_dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_logoanh = new ImageViewWrapper();
// Views are taken by index (0 logo, 1 title, 2 and 3 below), so this depends on the view order in
// splash_loading.
_logoanh = (ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (android.widget.ImageView)(_dialogpanel.GetView((int) (0)).getObject()));
// Centres horizontally: left = screen width / 2 - view width / 2. For example, 1080 px wide with a
// 200 px logo gives 540 - 100 = 440.
_logoanh.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_logoanh.getWidth()/(double)2),_logoanh.getTop(),_logoanh.getWidth(),_logoanh.getHeight());
_logoanh.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Application.getIcon().getObject()));
_titleapp = new LabelWrapper();
_titleapp = (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_dialogpanel.GetView((int) (1)).getObject()));
_titleapp.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_titleapp.getWidth()/(double)2),_titleapp.getTop(),_titleapp.getWidth(),_titleapp.getHeight());
_titleapp.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
_dialogpanel.GetView((int) (2)).SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_dialogpanel.GetView((int) (2)).getWidth()/(double)2),_dialogpanel.GetView((int) (2)).getTop(),_dialogpanel.GetView((int) (2)).getWidth(),_dialogpanel.GetView((int) (2)).getHeight());
// _titleapp is reused for view 3, which is only centred and does not get the app label.
_titleapp = (LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_dialogpanel.GetView((int) (3)).getObject()));
_titleapp.SetLayoutAnimated((int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)2-_titleapp.getWidth()/(double)2),_titleapp.getTop(),_titleapp.getWidth(),_titleapp.getHeight());
// Lets pending UI messages run so the splash appears before the rest of the setup.
anywheresoftware.b4a.keywords.Common.DoEvents();
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sf);
_cd2 = new ColorDrawable();
_gdb = new GradientDrawable();
_gradcolors = new int[]{anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White};
// All three gradient stops are white, so the dialog window background comes out plain white.
_gdb.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"LEFT_RIGHT"),_gradcolors);
_cd2.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (45),(int) (0),(int) (0),(int) (0)));
_jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null)).RunMethod("setBackgroundDrawable",new Object[]{_gdb.getObject()});
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _sf);
_window = new JavaObject();
_window = _jo.RunMethodJO("getWindow",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_lp = new JavaObject();
_lp = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _window.RunMethod("getAttributes",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Centres the dialog window both ways, with a vertical offset of 0 dip on the next line.
_lp.SetField("gravity",anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
_lp.SetField("y",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
_window.RunMethod("setAttributes",new Object[]{(Object)(_lp.getObject())});
// Sleep(0) yields to the message queue, so the window changes take effect before the heavier setup
// in state 16.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 16;
return;
case 16:
this.state = 1;
// The context must be set before initVLC is run on the same object.
_presetequalizer.InitializeContext(processBA);
_presetequalizer.RunMethod("initVLC",new Object[]{(Object)(_getjavacontext().getObject())});
mostCurrent._serviceobject.InitializeContext(processBA);
mostCurrent._openfilemodule._initialize(processBA);
// The toast module gets the object returned by "getthis" on _serviceobject, so _serviceobject
// needs its context from the line above first.
mostCurrent._toastmodule._initialize(processBA,(JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._serviceobject.RunMethod("getthis",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._equalizerfactory.InitializeContext(processBA);
mostCurrent._equalizerclass.InitializeStatic("org.videolan.libvlc.MediaPlayer.Equalizer");
anywheresoftware.b4a.keywords.Common.StartService(processBA,player.getObject());
// Loads the main views. Every mostCurrent view field used from here on depends on this load.
mostCurrent._activity.LoadLayout("Layout",mostCurrent.activityBA);
_allowmainthreadio();
_update_app();
mostCurrent._activity.setTag((Object)("fromlistdanhmuc"));
mostCurrent._exitquestion._initialize(processBA,"Press Back again to exit app...");
// One-second timer with event prefix "tim".
_ticktimer.Initialize(processBA,"tim",(long) (1000));
mostCurrent._lblstarttime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MontserratMedium.ttf"));
mostCurrent._lblendtime.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("MontserratMedium.ttf"));
// The control panel is square, with each side equal to the screen width plus 160 dip. With left at
// -80 dip it overhangs 80 dip on both sides and stays centred.
mostCurrent._pnlcontrol.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setLeft((int) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
_gd = new GradientDrawable();
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TR_BL"),new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (180),(int) (254),(int) (43),(int) (86)),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (180),(int) (254),(int) (43),(int) (86))});
// The corner radius equals the full side, which is at least half of it, so the square panel draws
// as a circle.
_gd.setCornerRadius((float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160))));
mostCurrent._pnlcontrol.setBackground((android.graphics.drawable.Drawable)(_gd.getObject()));
mostCurrent._mainplaypauseb4a.setMultiColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)));
mostCurrent._miniplaypause.setMultiColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (207),(int) (25),(int) (69)));
// Centres the main play/pause button in the control panel, then shifts it 5 dip right. The skip
// buttons are placed from its final left edge.
mostCurrent._mainplaypauseb4a.setLeft((int) (mostCurrent._pnlcontrol.getWidth()/(double)2-mostCurrent._mainplaypauseb4a.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._cmd_skip_pre.setLeft((int) (mostCurrent._mainplaypauseb4a.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (75))));
// The next button starts exactly at the play button's right edge, while the previous button sits
// 75 dip left of the play button's left edge.
mostCurrent._cmd_skip_next.setLeft((int) (mostCurrent._mainplaypauseb4a.getLeft()+mostCurrent._mainplaypauseb4a.getWidth()));
mostCurrent._cmd_favlove.setLeft((int) (mostCurrent._pnlcontrol.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (150))));
mostCurrent._cmd_repeat.setLeft((int) (mostCurrent._pnlcontrol.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (170))));
mostCurrent._lbl_volumedown.setLeft((int) (mostCurrent._cmd_repeat.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
mostCurrent._lbl_volumedown.setTop((int) (mostCurrent._cmd_repeat.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent._lbl_volumeup.setLeft((int) (mostCurrent._cmd_favlove.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
mostCurrent._lbl_volumeup.setTop(mostCurrent._lbl_volumedown.getTop());
// The volume bar starts 30 dip inside the right edge of the volume-down label and stretches to the
// volume-up label.
mostCurrent._b4aarcseekbar2._vvvvvvvvvvvvvv3.setLeft(mostCurrent._lbl_volumedown.getLeft()+mostCurrent._lbl_volumedown.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._b4aarcseekbar2._vvvvvvvvvvvvvv3.setWidth(mostCurrent._lbl_volumeup.getLeft()-mostCurrent._lbl_volumedown.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._b4aarcseekbar2._base_resize(mostCurrent._lbl_volumeup.getLeft()-mostCurrent._lbl_volumedown.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
// _vvvvvvvvvvvvvvv5 and the setter both get 100 before _vvvvvvvvvvvvv7 is called on the same bar.
mostCurrent._b4aarcseekbar2._vvvvvvvvvvvvvvv5 = (int) (100);
mostCurrent._b4aarcseekbar2._setvvvvvvvvvvvvv0(100);
mostCurrent._b4aarcseekbar2._vvvvvvvvvvvvv7();
mostCurrent._seekbar_positionplayer.setProgressGradient(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._seekbar_positionplayer.setProgressBackgroundGradient(new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (251),(int) (144),(int) (173))});
mostCurrent._seekbar_positionplayer.setProgressBackgroundWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
mostCurrent._seekbar_positionplayer.setProgressWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)));
mostCurrent._seekbar_positionplayer.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
mostCurrent._seekbar_positionplayer.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
// Keeps a 90:490 height-to-width ratio. For example, a width of 980 px gives a height of 180 px.
mostCurrent._seekbar_positionplayer.setHeight((int) (90*mostCurrent._seekbar_positionplayer.getWidth()/(double)490));
// The oversized round panel overlaps the other controls, so it is sent behind them to leave them
// visible and tappable.
mostCurrent._pnlcontrol.SendToBack();
_ripple = new RippleViewWrapper();
// The same wrapper is initialised once per button. Each call attaches a white 300 ms ripple to a
// different view.
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_repeat.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_favlove.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_skip_next.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_ripple.Initialize(mostCurrent.activityBA,(android.view.View)(mostCurrent._cmd_skip_pre.getObject()),anywheresoftware.b4a.keywords.Common.Colors.White,(int) (300),anywheresoftware.b4a.keywords.Common.True);
_tmp = "";
// A missing setting becomes the text "null" here, and that text is what case 1 tests.
_tmp = BA.ObjectToString(starter._settingsstore._readsetting("vitrihinhnen"));
if (true) break;

case 1:
this.state = 10;
// Only a stored value leads to the parse in case 3. Otherwise the flow goes straight to case 10
// and _backgroundindex keeps its current value.
if (_tmp.equals("null") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The stored text must parse as a number, and fractions are truncated. For example, "3.0" gives 3,
// and "12" gives 12, which case 4 then resets.
_backgroundindex = (int) (Double.parseDouble(_tmp));
if (true) break;

case 4:
this.state = 9;
// Only values above 10 are replaced by 1. Values of 10 or below, including zero and negatives, are
// kept as parsed.
if (_backgroundindex>10) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_backgroundindex = (int) (1);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 11;
// Runs on every branch only after _backgroundindex has been settled.
_setpanelbackground();
mostCurrent._lbltitle.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
// A TextView marquee scrolls only while the view is selected, hence the setSelected(true) call
// below.
mostCurrent._lbltitle.setEllipsize("MARQUEE");
_jo = new JavaObject();
_jo = (JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._lbltitle.getObject());
_jo.RunMethod("setSelected",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_populatesettingslist();
_x = new XmlLayoutBuilder();
// Inflates the equalizerbeauty XML into the equalizer panel from "Layout". The band view can only
// be looked up by id after this inflation.
_x.LoadXmlLayout(mostCurrent.activityBA,(android.view.ViewGroup)(mostCurrent._pnl_equalizermain.getObject()),"equalizerbeauty");
mostCurrent._bandsliders = _findjavaviewbyid(_x,mostCurrent._pnl_equalizermain,"equalizer_bands");
// Pauses until the permission check raises complete. State 17 then reads its Boolean from
// result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checkandrequestnotificationpermission());
this.state = 17;
return;
case 17:
this.state = 11;
_haspermission = (Boolean) result[0];
_refreshequalizerui();
_ph = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 11:
this.state = 14;
// The app permission request runs only when the SDK version is below 29. Otherwise the flow skips
// to case 14.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()<29) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_request_permission_app();
 if (true) break;

case 14:
// State is set to -1 first, so this final step is the last one resume runs.
this.state = -1;
_preparemainscreen();
_showpage((int) (0));
anywheresoftware.b4a.keywords.Common.DoEvents();
// The splash is closed last, so it covers the screen until page 0 is prepared and pending UI work
// has run.
_dialog.CloseDialog(mostCurrent.activityBA,(int) (0));
if (true) break;

            }
        }
    }
}
}
