/*
 * Static helpers for an Android music player on the B4A runtime: they build and fill recycled
 * list-item cards, format file sizes and paths, and load images through a Glide wrapper. Each
 * oncreate method builds a card's view tree once per holder. The matching onbind method finds
 * those views again by child index, so it depends on the exact order in which oncreate adds them.
 * Onbind sets the item text, measures the labels with _gettextheight, resizes the card to fit, and
 * stores the item string as the tag of the tappable views. The other methods are independent
 * utilities with no shared state.
 */
package mitalix.wma.music.player;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.sylavio.rv.Amir_RVUtils;

import ir.sylavio.retrofitglide.Amir_Glide;

public class listfilesutils {
private static listfilesutils mostCurrent = new listfilesutils();
/**
 * Always throws, so nothing can obtain this module as an object.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public Common __c = null;
public main_2 _main = null;
public listsongultils _listsongultils = null;
public player _player = null;
public starter _starter = null;
public timer_turnoff _timer_turnoff = null;
public act_filepicker _act_filepicker = null;
public httputils2service _httputils2service = null;

public static String _process_globals() throws Exception{
return "";
}
/**
 * Fills a card built by _card_mobile_oncreate. Children are found by index: 0 image, 1 title, 2
 * description, 3 duration, 4 delete, 5 action panel. The item string goes into the title,
 * description and duration labels alike.
 */
public static String  _card_mobile_onbind(BA ba,PanelWrapper holder,String item,int position,int listSize,int separator) throws Exception{
PanelWrapper _sectionholder = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(holder.GetView(0).getObject()));
ImageViewWrapper _image = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_sectionholder.GetView(0).getObject()));
LabelWrapper _title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(1).getObject()));
LabelWrapper _description = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(2).getObject()));
LabelWrapper _lblduration = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(3).getObject()));
LabelWrapper _lbldelete = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(4).getObject()));
PanelWrapper _itemaction = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_sectionholder.GetView(5).getObject()));
// A nonzero separator narrows the title and action panel to leave 45dip on the right for the
// delete label. Example: section width 336dip, image at 8dip and 96dip wide, gives a title width
// of 336-(8+96+16)-45 = 175dip.
if (separator != 0) {
_title.SetLayout(_title.getLeft(),_title.getTop(),_sectionholder.getWidth()-(_image.getLeft()+_image.getWidth()+Common.DipToCurrent(16))-Common.DipToCurrent(45),Common.DipToCurrent(32));
_itemaction.setWidth(_sectionholder.getWidth()-Common.DipToCurrent(45));
 }
_title.setText(BA.ObjectToCharSequence(item));
_description.setText(BA.ObjectToCharSequence(item));
_description.setTypeface(TypefaceWrapper.getFONTAWESOME());
_description.setTextSize(13.5F);
_lblduration.setText(BA.ObjectToCharSequence(item));
// Heights are measured only after setText, because _gettextheight uses the label's current text.
_title.setHeight((int) _gettextheight(ba,_title));
_description.setHeight((int) _gettextheight(ba,_description));
// Stacks the description 4dip below the measured title, so its top moves with the title's height.
_description.setTop(_title.getTop()+_title.getHeight()+Common.DipToCurrent(4));
// grow the card when the description does not fit in the default height
if (_description.getTop()+_description.getHeight()>Common.DipToCurrent(112)) {
// Example: description top 40dip plus height 80dip is 120dip, more than 112, so the card becomes
// 128dip tall.
_sectionholder.setHeight(_description.getTop()+_description.getHeight()+Common.DipToCurrent(8));
 } else {
// A recycled card that grew for an earlier item goes back to the default height.
_sectionholder.setHeight(Common.DipToCurrent(112));
 }
// The duration label shares the description's row and then takes its own measured height.
_lblduration.setTop(_description.getTop());
_lblduration.setHeight((int) _gettextheight(ba,_lblduration));
_lblduration.setVisible(true);
// The delete label is hidden when separator is 0 and shown for any other value.
if (separator == 0) {
_lbldelete.setVisible(false);
 } else {
_lbldelete.setVisible(true);
 }
// The card image always gets the bundled default icon here, whatever the item is.
_loaddefaulticon(ba,_image,item);
// Each tappable view carries the item string as its tag, so event code for these views can tell
// which item was touched.
_lbldelete.setTag(item);
_lblduration.setTag(item);
_itemaction.setTag(item);
// Stretches the action panel to the card's final height so it still covers a card that grew.
_itemaction.setHeight(_sectionholder.getHeight());
// The holder ends at the card's bottom. With the 6dip top offset from oncreate and a default card,
// this gives 6+112 = 118dip.
holder.setHeight(_sectionholder.getTop()+_sectionholder.getHeight());
return "";
}
/**
 * Builds the view tree that _card_mobile_onbind reads by index. The add order fixes those indexes:
 * image, title, description, duration, delete, then action panel.
 */
public static String  _card_mobile_oncreate(BA ba,PanelWrapper holder,int viewType) throws Exception{
holder.setHeight(Common.DipToCurrent(124));
PanelWrapper _sectionholder = new PanelWrapper();
_sectionholder.Initialize(ba,"SectionHolder");
// The card is inset 12dip on both sides and 6dip from the top, inside a holder first sized to
// 124dip.
holder.AddView(_sectionholder.getObject(),Common.DipToCurrent(12),Common.DipToCurrent(6),holder.getWidth()-Common.DipToCurrent(24),Common.DipToCurrent(112));
GradientDrawable _cd = new GradientDrawable();
// Both gradient stops use the same color, so the card gets a flat fill with 4dip rounded corners.
android.graphics.drawable.GradientDrawable.Orientation _orientation = BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM");
_cd.Initialize(_orientation,new int[]{Colors.RGB(28,28,28),Colors.RGB(28,28,28)});
_cd.setCornerRadius(Common.DipToCurrent(4));
_sectionholder.setBackground(_cd.getObject());
_sectionholder.setElevation(Common.DipToCurrent(2));
ImageViewWrapper _image = new ImageViewWrapper();
_image.Initialize(ba,"Image");
_image.setGravity(Gravity.FILL);
_sectionholder.AddView(_image.getObject(),Common.DipToCurrent(8),Common.DipToCurrent(8),Common.DipToCurrent(96),Common.DipToCurrent(96));
LabelWrapper _title = new LabelWrapper();
_title.Initialize(ba,"Title");
_title.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_title.setTextColor(Colors.RGB(207,206,211));
_title.setTextSize(14.0F);
// The title starts at image left 8 + width 96 + 8 = 112dip and stops 8dip before the card's right
// edge.
_sectionholder.AddView(_title.getObject(),_image.getLeft()+_image.getWidth()+Common.DipToCurrent(8),Common.DipToCurrent(8),_sectionholder.getWidth()-(_image.getLeft()+_image.getWidth()+Common.DipToCurrent(16)),Common.DipToCurrent(32));
LabelWrapper _description = new LabelWrapper();
_description.Initialize(ba,"Description");
_description.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_description.setTextColor(Colors.RGB(67,98,155));
_description.setTextSize(12.0F);
_description.setEllipsize("END");
_sectionholder.AddView(_description.getObject(),_title.getLeft(),_title.getTop()+_title.getHeight(),_title.getWidth(),Common.DipToCurrent(32));
LabelWrapper _lblduration = new LabelWrapper();
_lblduration.Initialize(ba,"lblduration");
_lblduration.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_lblduration.setTextColor(Colors.RGB(67,98,155));
_lblduration.setTextSize(13.5F);
_lblduration.setEllipsize("END");
// The duration label is 50dip wide and pinned to the card's right edge, on the row below the
// title.
_sectionholder.AddView(_lblduration.getObject(),_sectionholder.getWidth()-Common.DipToCurrent(50),_title.getTop()+_title.getHeight(),Common.DipToCurrent(50),Common.DipToCurrent(32));
LabelWrapper _lbldelete = new LabelWrapper();
_lbldelete.Initialize(ba,"lbldelete");
_lbldelete.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_lbldelete.setTextColor(Colors.Red);
_lbldelete.setTextSize(30.0F);
_lbldelete.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbldelete.setText(BA.ObjectToCharSequence(Common.Chr(0xe92b)));
_lbldelete.setEllipsize("END");
// The delete label sits 40dip in from the right edge near the top. Onbind narrows the title to
// make room for it.
_sectionholder.AddView(_lbldelete.getObject(),_sectionholder.getWidth()-Common.DipToCurrent(40),Common.DipToCurrent(5),Common.DipToCurrent(30),Common.DipToCurrent(32));
PanelWrapper _itemaction = new PanelWrapper();
_itemaction.Initialize(ba,"ItemAction");
// Added last, the action panel is drawn above every other child and starts with the card's full
// size.
_sectionholder.AddView(_itemaction.getObject(),0,0,_sectionholder.getWidth(),_sectionholder.getHeight());
return "";
}
/**
 * Fills a grid card built by _carddanhmuc_mobile_oncreate. Any exception is recorded with
 * setLastException and the method still returns "". The description at index 2 is left as built.
 */
public static String  _carddanhmuc_mobile_onbind(BA ba,PanelWrapper holder,String item,int position,int listSize,int separator) throws Exception{
try {
PanelWrapper _sectionholder = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(holder.GetView(0).getObject()));
ImageViewWrapper _image = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_sectionholder.GetView(0).getObject()));
LabelWrapper _title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(1).getObject()));
// Index 3 is the add-to-list label and index 4 the delete label built in the matching oncreate.
LabelWrapper _lbladdsongtolist = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(3).getObject()));
LabelWrapper _lbldelete = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_sectionholder.GetView(4).getObject()));
PanelWrapper _itemaction = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_sectionholder.GetView(5).getObject()));
// The title shows the file name without its extension, for example "/music/song.mp3" becomes
// "song".
_title.setText(BA.ObjectToCharSequence(_removeextension(ba,item)));
_title.setHeight((int) _gettextheight(ba,_title));
_lbladdsongtolist.setHeight((int) _gettextheight(ba,_lbladdsongtolist));
// The card ends 4dip below the add-to-list label. That label sits below the card's height at
// creation time, so the card grows here to include it.
_sectionholder.setHeight(_lbladdsongtolist.getTop()+_lbladdsongtolist.getHeight()+Common.DipToCurrent(4));
_lbladdsongtolist.setVisible(true);
_lbldelete.setVisible(true);
// Moves the delete label onto the add-to-list label's row.
_lbldelete.setTop(_lbladdsongtolist.getTop());
_loaddefaulticon(ba,_image,item);
_lbldelete.setTag(item);
_lbladdsongtolist.setTag(item);
_itemaction.setTag(item);
// The action panel stops at the icon row's top, so the two icon labels below it are not covered.
_itemaction.setHeight(_lbladdsongtolist.getTop());
holder.setHeight(_sectionholder.getHeight()+Common.DipToCurrent(2));
 } catch (Exception e) {
(ba.processBA != null ? ba.processBA : ba).setLastException(e);
 }
return "";
}
/**
 * Builds a square grid card: the holder's height is set to its width. The card is inset 1dip on
 * each side, and the image is a square 4dip smaller than the card's width.
 */
public static String  _carddanhmuc_mobile_oncreate(BA ba,PanelWrapper holder,int viewType) throws Exception{
holder.setHeight(holder.getWidth());
PanelWrapper _sectionholder = new PanelWrapper();
_sectionholder.Initialize(ba,"SectionHolder");
holder.AddView(_sectionholder.getObject(),Common.DipToCurrent(1),Common.DipToCurrent(1),holder.getWidth()-Common.DipToCurrent(2),holder.getHeight());
GradientDrawable _cd = new GradientDrawable();
android.graphics.drawable.GradientDrawable.Orientation _orientation = BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM");
_cd.Initialize(_orientation,new int[]{Colors.RGB(29,29,29),Colors.RGB(29,29,29)});
_cd.setCornerRadius(Common.DipToCurrent(14));
_sectionholder.setBackground(_cd.getObject());
_sectionholder.setElevation(Common.DipToCurrent(2));
ImageViewWrapper _image = new ImageViewWrapper();
_image.Initialize(ba,"Image");
_image.setGravity(Gravity.FILL);
_sectionholder.AddView(_image.getObject(),Common.DipToCurrent(2),Common.DipToCurrent(2),_sectionholder.getWidth()-Common.DipToCurrent(4),_sectionholder.getWidth()-Common.DipToCurrent(4));
_image.BringToFront();
LabelWrapper _title = new LabelWrapper();
_title.Initialize(ba,"Title");
_title.setGravity(Bit.Or(Gravity.TOP,Gravity.CENTER));
_title.setTextColor(Colors.RGB(207,206,211));
_title.setTextSize(13.0F);
_sectionholder.AddView(_title.getObject(),_image.getLeft(),_image.getTop()+_image.getHeight()+Common.DipToCurrent(5),_image.getWidth(),Common.DipToCurrent(32));
LabelWrapper _description = new LabelWrapper();
_description.Initialize(ba,"Description");
_description.setGravity(Gravity.CENTER);
_description.setTextColor(Colors.RGB(67,98,155));
_description.setTextSize(11.0F);
_sectionholder.AddView(_description.getObject(),_title.getLeft(),_title.getTop()+_title.getHeight(),_title.getWidth(),Common.DipToCurrent(32));
LabelWrapper _lbladdsongtolist = new LabelWrapper();
_lbladdsongtolist.Initialize(ba,"lbladdsongtolist");
_lbladdsongtolist.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_lbladdsongtolist.setTextColor(Colors.White);
_lbladdsongtolist.setTextSize(30.0F);
_lbladdsongtolist.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbladdsongtolist.setText(BA.ObjectToCharSequence(Common.Chr(0xe03b)));
_lbladdsongtolist.setEllipsize("END");
// Placed 30dip below the card's bottom at creation. Example: a 180dip card puts this label's top
// at 210dip, and onbind then grows the card to 214dip plus the measured label height.
_sectionholder.AddView(_lbladdsongtolist.getObject(),_sectionholder.getWidth()-Common.DipToCurrent(80),_sectionholder.getHeight()+Common.DipToCurrent(30),Common.DipToCurrent(40),Common.DipToCurrent(32));
LabelWrapper _lbldelete = new LabelWrapper();
_lbldelete.Initialize(ba,"lbldelete");
_lbldelete.setGravity(Bit.Or(Gravity.TOP,Gravity.LEFT));
_lbldelete.setTextColor(Colors.Red);
_lbldelete.setTextSize(28.0F);
_lbldelete.setTypeface(TypefaceWrapper.getMATERIALICONS());
_lbldelete.setText(BA.ObjectToCharSequence(Common.Chr(0xe872)));
_lbldelete.setEllipsize("END");
// The delete label starts 40dip above the card's bottom. Onbind later moves it to the add-to-list
// row.
_sectionholder.AddView(_lbldelete.getObject(),_sectionholder.getWidth()-Common.DipToCurrent(35),_sectionholder.getHeight()-Common.DipToCurrent(40),Common.DipToCurrent(40),Common.DipToCurrent(32));
PanelWrapper _itemaction = new PanelWrapper();
_itemaction.Initialize(ba,"ItemAction");
_sectionholder.AddView(_itemaction.getObject(),0,0,_sectionholder.getWidth(),_sectionholder.getHeight());
return "";
}
/**
 * Picks the unit index as the floor of log base 1024 of the size. Example: 1536 gives log 1.06, so
 * index 1 and 1536/1024 = 1.5, which returns "1.5 KB". Zero returns early because its logarithm is
 * undefined.
 */
public static String  _formatfilesize(BA ba,float size) throws Exception{
String[] _units = new String[]{" Byte"," KB"," MB"," GB"," TB"," PB"," EB"," ZB"," YB"};
if (size == 0.0F) {
return "0 Bytes";
 }
double _abssize = Common.Abs(size);
int _index = (int) Common.Floor(Common.Logarithm(_abssize,1024.0));
double _divisor = Common.Power(1024.0,_index);
return Common.NumberFormat(_abssize/_divisor,0,2)+_units[_index];
}
public static String  _removeextension(BA ba,String path) throws Exception{
try {
String _name = _getfilename(ba,path);
// Cuts at the last dot, so "/music/a.b.mp3" gives "a.b". A name with no dot throws here, and the
// catch returns the file name as it is.
return _name.substring(0,_name.lastIndexOf("."));
 } catch (Exception e) {
(ba.processBA != null ? ba.processBA : ba).setLastException(e);
return _getfilename(ba,path);
 }
}
/**
 * Returns one of eight fixed color ints and wraps the position by repeated subtraction. Example:
 * position 10 becomes 2, giving the third color. Only positions above 7 are reduced, so a negative
 * position reaches Get unchanged.
 */
public static int  _getcolorbyposition(BA ba,int position) throws Exception{
List _colors = new List();
_colors.Initialize();
_colors.Add(-1618884);
_colors.Add(-932849);
_colors.Add(-13710223);
_colors.Add(-1671646);
_colors.Add(-13350562);
_colors.Add(-13330213);
_colors.Add(-15024996);
_colors.Add(-6596170);
// wrap the position around the list of colors
while (position > _colors.getSize()-1) {
position -= _colors.getSize();
 }
return (int) BA.ObjectToNumber(_colors.Get(position));
}
/**
 * Returns the text after the last slash, for example "/music/a.mp3" gives "a.mp3". With no slash,
 * lastIndexOf gives -1, so the whole string is returned.
 */
public static String  _getfilename(BA ba,String path) throws Exception{
return path.substring(path.lastIndexOf("/")+1);
}
public static String  _getimagedir(BA ba) throws Exception{
return "";
}
/**
 * Drops one trailing slash, then cuts at the last remaining slash. Example: "/music/pop/" is
 * trimmed to "/music/pop" and gives "/music". When the last slash is at index 0, the cut is at 1,
 * so "/music" gives "/".
 */
public static String  _getparentdir(BA ba,String PathTemp) throws Exception{
if (PathTemp.equals("/")) {
return "/";
 }
String _val = BA.NumberToString(PathTemp.lastIndexOf("/"));
String _trimmed = _val.equals(BA.NumberToString(PathTemp.length()-1)) ? PathTemp.substring(0,(int) Double.parseDouble(_val)) : PathTemp;
String _lastslash = BA.NumberToString(_trimmed.lastIndexOf("/"));
return _trimmed.substring(0,(int) Double.parseDouble(_lastslash.equals(BA.NumberToString(0)) ? BA.NumberToString(1) : _lastslash));
}
/**
 * Measures the label's current text with its current settings, so call it after setText and any
 * size or typeface change.
 */
public static float  _gettextheight(BA ba,LabelWrapper label) throws Exception{
return new Amir_RVUtils().GetTextHeight(label.getObject(),BA.ObjectToCharSequence(label.getText()));
}
public static float  _gettextwidth(BA ba,LabelWrapper label) throws Exception{
return new Amir_RVUtils().GetTextWidth(label.getObject());
}
/**
 * Loads the bundled asset resized to 50x50dip, keeping its aspect ratio, and sends it into the
 * image view through Glide.
 */
public static String  _loaddefaulticon(BA ba,ImageViewWrapper main,String dir) throws Exception{
Amir_Glide _ag = new Amir_Glide();
_ag.Initializer(ba.processBA != null ? ba.processBA : ba).Default();
Amir_Glide.Loader2 _loader = _ag.LoadWith();
_loader.Bitmap(Common.LoadBitmapResize(File.getDirAssets(),"music-app-icon-3.png",Common.DipToCurrent(50),Common.DipToCurrent(50),true).getObject()).Into(main.getObject());
return "";
}
/**
 * Loads the given URI with a circle crop. Glide's RESOURCE disk cache strategy caches the
 * transformed result.
 */
public static String  _loadcircleimage(BA ba,ImageViewWrapper iv,String Link) throws Exception{
Amir_Glide _ag = new Amir_Glide();
_ag.Initializer(ba.processBA != null ? ba.processBA : ba).Default();
_ag.LoadWith().URI(Link).Apply(_ag.getRO().CircleCrop().DiskCacheStrategy("RESOURCE")).Into(iv.getObject());
return "";
}
/**
 * Loads and center-crops the file only when it exists in the directory from _getimagedir;
 * otherwise the image view is left unchanged.
 */
public static String  _loadimagefile(BA ba,ImageViewWrapper iv,String url) throws Exception{
if (File.Exists(_getimagedir(ba),url)) {
Amir_Glide _ag = new Amir_Glide();
_ag.Initializer(ba.processBA == null ? ba : ba.processBA).Default();
_ag.LoadWith().File(_getimagedir(ba),url).Apply(_ag.getRO().CenterCrop().DiskCacheStrategy("RESOURCE")).Into(iv.getObject());
 }
return "";
}
/**
 * Example: "Album" and "Pop" give "Album : Pop". Pop closes only the color span, so both parts are
 * bold and the sub-header is black.
 */
public static CSBuilder  _buildheadertext(BA ba,String currentHeader,String currentSubHeader) throws Exception{
CSBuilder _cs = new CSBuilder();
CSBuilder _header = _cs.Initialize().Bold().Color(-14057287).Append(BA.ObjectToCharSequence(currentHeader+" : ")).Pop();
_header.Color(Colors.Black).Append(BA.ObjectToCharSequence(currentSubHeader));
return _cs.PopAll();
}
/**
 * Calls setShadowLayer by reflection, so the view must have setShadowLayer(float,float,float,int),
 * as TextView does.
 */
public static String  _setshadow(BA ba,ConcreteViewWrapper view,float radius,float dx,float dy,int color) throws Exception{
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), view.getObject());
_jo.RunMethod("setShadowLayer",new Object[]{radius,dx,dy,color});
return "";
}
}
