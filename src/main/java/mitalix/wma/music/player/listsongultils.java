/*
 * Builds and fills Android list-row views for songs and for playlists, and supplies small string,
 * number and styling helpers used along the way. Each row kind comes as a pair: an oncreate method
 * adds child views to a row panel in a fixed order, and the matching onbind method later gets
 * those children back by index and fills them from one song path or one playlist map. Because
 * onbind reads children only by position, each pair must keep the same AddView order. Bind methods
 * call the path, size and text-height helpers below to set label text and grow rows to fit.
 * Encrypt and decrypt form a Base64 round trip over B4XEncryption, and the remaining helpers are
 * independent.
 */
package mitalix.wma.music.player;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class listsongultils
{
	/**
	 * Single shared instance held by the class; every method here is static and reads none of the
	 * instance fields.
	 */
	private static listsongultils mostCurrent = new listsongultils();

	/**
	 * References to the keyword class and to other modules of the app; nothing in this file reads
	 * or assigns them, so they stay null.
	 */
	public Common __c = null;
	public main_2 main2Module = null;
	public listfilesutils listFilesUtils = null;
	public player playerModule = null;
	public starter starterModule = null;
	public timer_turnoff _timer_turnoff = null;
	public act_filepicker _act_filepicker = null;
	public httputils2service httpUtils2Service = null;

	/**
	 * The module exposes only static methods, so asking it for an instance object always throws
	 * rather than returning one.
	 */
	public static Object getObject()
	{
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Fills a song row made by _card_mobile_oncreate from a full file path in _value. It reads
	 * title, file-size text and icon into the row, resizes labels to their text, and grows the row
	 * when the text would not fit. A zero _itemheight hides the delete label and keeps the
	 * full-width layout; any other value narrows the title and tap area to expose it.
	 */
	public static String _card_mobile_onbind(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent,
			final String _value, final int _position, final int _itemwidth,
			final int _itemheight) throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();

		// Children are fetched by the index order _card_mobile_oncreate used: 0 holder in the
		// parent, then image 0, title 1, description 2, duration 3, delete 4, tap panel 5;
		// reordering AddView calls there breaks every cast here.
		_holder = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_parent.GetView(0).getObject())));
		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),
						(android.widget.ImageView) (_holder.GetView(0).getObject())));

		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(1).getObject())));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(2).getObject())));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(3).getObject())));

		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(4).getObject())));
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_holder.GetView(5).getObject())));

		// Frees a 45 dip strip on the right for the delete label, which sits at holder width minus
		// 40. Example: holder 336 dip and image 96 dip give a title 195 dip wide and a tap panel
		// 291 dip wide, so taps at the far right reach the delete label instead of the panel that
		// covers the row.
		if (_itemheight != 0) {
			_title.SetLayout(_title.getLeft(), _title.getTop(), _holder.getWidth() - _img.getWidth()
					- anywheresoftware.b4a.keywords.Common.DipToCurrent(45),
					anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
			_itemaction.setWidth(_holder.getWidth() - anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
		}
		// Replaces three HTML entities in a single pass. For example, "/Music/Rock &amp; Roll.mp3"
		// shows as "Rock & Roll". Any other entity stays as written.
		_title.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_getfilenamewithoutextension(
				_ba, _value)
				.replace("&quot;", "\"").replace("&amp;", "&").replace("&#39;", "'")));

		// The description shows the size of the file itself: the path is split into folder and
		// name, File.Size reads the byte count, and _formatfilesize turns it into text such as
		// "3.42 MB".
		_description.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(_formatfilesize(_ba, anywheresoftware.b4a.keywords.Common.File.Size(
						_getparentpath(_ba, _value), _getfilename(_ba, _value)))));
		_description.setTextSize((float) (13.5));

		// Labels take the height of their measured text, so the description is then moved to sit 4
		// dip below however tall the title became.
		_title.setHeight((int) (_gettextheight(_ba, _title)));
		_description.setHeight((int) (_gettextheight(_ba, _description)));
		_description.setTop(_title.getTop() + _title.getHeight()
				+ anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
		// The holder is created 112 dip high; it grows only when the description's bottom passes
		// that, keeping 8 dip of padding. Example: title top 8 plus 60 high, gap 4, description 20
		// high ends at 92, so no change; a 90-high title ends at 122 and the holder becomes 130.
		if (_description.getTop() + _description.getHeight() > anywheresoftware.b4a.keywords.Common
				.DipToCurrent(112))
			_holder.setHeight(_description.getTop() + _description.getHeight()
					+ anywheresoftware.b4a.keywords.Common.DipToCurrent(8));
		// The duration label follows the description's top but is hidden here in every case.
		_lblduration.setTop(_description.getTop());
		_lblduration.setHeight((int) (_gettextheight(_ba, _lblduration)));
		_lblduration.setVisible(false);
		if (_itemheight == 0)
			_lbldelete.setVisible(false);
		else
			_lbldelete.setVisible(true);
		// The item argument is passed empty; the row image comes from the bundled asset loaded by
		// _loadsongimage.
		_loadsongimage(_ba, _img, "");
		// The delete label, duration label and tap panel each carry the song path as their tag, so
		// whatever reacts to their events can tell which file the row holds.
		_lbldelete.setTag((Object) (_value));
		_lblduration.setTag((Object) (_value));
		_itemaction.setTag((Object) (_value));
		_itemaction.setHeight(_holder.getHeight());
		// The parent is sized to end at the holder's bottom; with the default 6 dip top and 112
		// dip holder that is 118 dip, below the 124 dip set at creation.
		_parent.setHeight(_holder.getTop() + _holder.getHeight());
		return "";
	}

	/**
	 * Creates the child views of a song row once per row panel; _card_mobile_onbind fills them
	 * later. Sizes are fixed here and only adjusted at bind time.
	 */
	public static String _card_mobile_oncreate(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent, final int _itemwidth)
			throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.drawable.GradientDrawable _p = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		// The row is 124 dip tall and holds one card inset 12 dip at the sides and 6 dip at the
		// top, 112 dip high, so 6 dip remain below it.
		_parent.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(124));
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();
		_holder.Initialize(_ba, "SectionHolder");
		_parent.AddView((android.view.View) (_holder.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(12),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(6),
				_parent.getWidth() - anywheresoftware.b4a.keywords.Common.DipToCurrent(24),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(112));

		// Both gradient stops are the same colour, so the drawable acts as a plain dark fill whose
		// only job beyond colour is the 4 dip rounded corners.
		_p = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
		_p.Initialize(
				(android.graphics.drawable.GradientDrawable.Orientation) (anywheresoftware.b4a.BA
						.getEnumFromString(
								android.graphics.drawable.GradientDrawable.Orientation.class,
								"TOP_BOTTOM")),
				new int[] {

				anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28),
						anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28) });
		_p.setCornerRadius((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(4)));
		_holder.setBackground((_p.getObject()));
		_holder.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(2)));
		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img.Initialize(_ba, "Image");
		_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
		// The 96 dip image sits 8 dip in from the card's top-left; the title is placed from the
		// image's left and width read back after this AddView.
		_holder.AddView((android.view.View) (_img.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(96),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(96));
		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title.Initialize(_ba, "Title");
		_title.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(207, 206, 211));
		_title.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.LoadFromAssets("MontserratMedium.ttf"));
		_title.setTextSize((float) (14));
		// Title starts 8 dip right of the image (8 + 96 + 8 = 112 dip) and its width leaves 8 dip
		// on the right: holder width minus (8 + 96 + 16).
		_holder.AddView(
				(android.view.View) (_title.getObject()),
				_img.getLeft() + _img.getWidth()
						+ anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				_holder.getWidth()
						- (_img.getLeft() + _img.getWidth() + anywheresoftware.b4a.keywords.Common
								.DipToCurrent(16)),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description.Initialize(_ba, "Description");
		_description.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_description
				.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_description.setTextSize((float) (12));
		_description.setEllipsize("END");
		// The description starts directly under the title's initial 32 dip box; onbind moves it
		// again once the title has been measured.
		_holder.AddView((android.view.View) (_description.getObject()), _title.getLeft(),
				_title.getTop() + _title.getHeight(), _title.getWidth(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration.Initialize(_ba, "lblduration");
		_lblduration.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lblduration.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_lblduration.setTextSize((float) (13.5));
		_lblduration.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.LoadFromAssets("MontserratMedium.ttf"));
		_lblduration.setEllipsize("END");
		// The duration label gets the rightmost 50 dip, level with the description.
		_holder.AddView(
				(android.view.View) (_lblduration.getObject()),
				_holder.getWidth()
						- anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				_title.getTop() + _title.getHeight(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete.Initialize(_ba, "lbldelete");
		_lbldelete.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lbldelete.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
		_lbldelete.setTextSize((float) (30));
		_lbldelete.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.getMATERIALICONS());
		// The glyph comes from the Material Icons typeface set just above, drawn 30 sp in red.
		_lbldelete.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xe92b)));
		_lbldelete.setEllipsize("END");
		// The delete label sits 40 dip in from the card's right edge and 5 dip from the top, under
		// the area onbind frees by narrowing the tap panel.
		_holder.AddView(
				(android.view.View) (_lbldelete.getObject()),
				_holder.getWidth()
						- anywheresoftware.b4a.keywords.Common.DipToCurrent(40),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(5),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(30),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
		// The tap panel is added last and covers the whole card, so it lies on top of every other
		// child and receives taps first; the click effect gives it touch feedback.
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction.Initialize(_ba, "ItemAction");
		_holder.AddView((android.view.View) (_itemaction.getObject()), 0, 0,
				_holder.getWidth(), _holder.getHeight());
		new de.amberhome.objects.appcompat.AppCompatBase().SetClickEffect(_ba, _itemaction.getObject(), true);
		return "";
	}

	/**
	 * Fills a playlist tile made by _carddanhmuc_mobile_oncreate from a map whose "name" entry is
	 * the title and whose "items" entry is the list of songs. The song count becomes the
	 * description, and the tile, tap panel and parent are then sized from the delete label's
	 * position.
	 */
	public static String _carddanhmuc_mobile_onbind(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent,
			final anywheresoftware.b4a.objects.collections.Map _map, final int _position,
			final int _itemwidth, final int _itemheight) throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		anywheresoftware.b4a.objects.collections.List _lst = null;
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();

		// Same child order as the creating method: image 0, title 1, description 2, duration 3,
		// delete 4, tap panel 5.
		_holder = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_parent.GetView(0).getObject())));
		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),
						(android.widget.ImageView) (_holder.GetView(0).getObject())));

		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(1).getObject())));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(2).getObject())));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(3).getObject())));

		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(4).getObject())));
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_holder.GetView(5).getObject())));

		_title.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_map.Get((Object) ("name"))));
		_lst = new anywheresoftware.b4a.objects.collections.List();
		_lst.Initialize();
		// If "items" holds something other than a java.util.List the cast throws; the exception is
		// recorded and logged, and _lst keeps the empty list made above, so the tile reads "0
		// songs".
		try {
			_lst = (anywheresoftware.b4a.objects.collections.List) (anywheresoftware.b4a.AbsObjectWrapper
					.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),
							(java.util.List) (_map.Get((Object) ("items")))));
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			anywheresoftware.b4a.keywords.Common.LogImpl("816318483", anywheresoftware.b4a.BA
					.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)), 0);
		}
		_description
				.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(anywheresoftware.b4a.BA
						.NumberToString(_lst.getSize()) + " songs"));
		_title.setHeight((int) (_gettextheight(_ba, _title)));
		// The tile ends 5 dip below the delete label. Example with a 190 dip wide holder: image
		// from 30 to 220, delete label from 220 to 252, so the holder becomes 257 dip.
		_holder.setHeight(_lbldelete.getTop() + _lbldelete.getHeight()
				+ anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
		_description.setVisible(true);
		_lblduration.setVisible(false);
		_lbldelete.setVisible(true);
		_loadplaylistimage(_ba, _img, "");
		// The delete label is tagged with the playlist name only, while the duration label and tap
		// panel carry the whole map.
		_lbldelete.setTag(_map.Get((Object) ("name")));
		_lblduration.setTag(((java.lang.Object) (_map.getObject())));
		_itemaction.setTag(((java.lang.Object) (_map.getObject())));
		// The tap panel stops 40 dip short of the bottom, leaving the delete label's strip
		// uncovered; with the 257 dip example it is 217 dip tall and the parent 262 dip.
		_itemaction.setHeight(_holder.getHeight()
				- anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
		_parent.setHeight(_holder.getHeight()
				+ anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
		return "";
	}

	/**
	 * Creates the child views of a square playlist tile whose image spans the tile width, with the
	 * title above the image and count and delete label below it.
	 */
	public static String _carddanhmuc_mobile_oncreate(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent, final int _itemwidth)
			throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.drawable.GradientDrawable _p = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		// The row starts square, height equal to its width, and the holder takes the full inset
		// width and this height until onbind resizes it.
		_parent.setHeight(_parent.getWidth());
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();
		_holder.Initialize(_ba, "SectionHolder");
		_parent.AddView((android.view.View) (_holder.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(5),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(5),
				_parent.getWidth() - anywheresoftware.b4a.keywords.Common.DipToCurrent(10),
				_parent.getHeight());

		_p = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
		_p.Initialize(
				(android.graphics.drawable.GradientDrawable.Orientation) (anywheresoftware.b4a.BA
						.getEnumFromString(
								android.graphics.drawable.GradientDrawable.Orientation.class,
								"TOP_BOTTOM")),
				new int[] {

				anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28),
						anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28) });
		// Solid dark fill as in the song card, but with 14 dip corners.
		_p.setCornerRadius((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(14)));
		_holder.setBackground((_p.getObject()));
		_holder.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(2)));
		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img.Initialize(_ba, "Image");
		_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
		// The image is a square as wide as the holder, starting 30 dip down to leave room for the
		// title above it.
		_holder.AddView((android.view.View) (_img.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(0),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(30), _holder.getWidth(),
				_holder.getWidth());
		// Being the first child, the image is already at index 0, and sending it back keeps it
		// there, matching GetView(0) in onbind.
		_img.SendToBack();
		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title.Initialize(_ba, "Title");
		_title.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
		_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(207, 206, 211));
		_title.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.CreateNew(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
						.LoadFromAssets("MontserratMedium.ttf"),
						anywheresoftware.b4a.keywords.constants.TypefaceWrapper.STYLE_BOLD));
		_title.setTextSize((float) (15));
		// The title spans the full holder width in the top 32 dip and is centred horizontally.
		_holder.AddView(
				(android.view.View) (_title.getObject()),
				_img.getLeft(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(2),
				_holder.getWidth(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description.Initialize(_ba, "Description");
		_description.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_description
				.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_description.setTextSize((float) (12));
		_description.setEllipsize("END");
		// The song count goes 2 dip below the image, offset 10 dip right of the title's left edge.
		_holder.AddView(
				(android.view.View) (_description.getObject()),
				_title.getLeft() + anywheresoftware.b4a.keywords.Common.DipToCurrent(10),
				_img.getTop() + _img.getHeight() + anywheresoftware.b4a.keywords.Common
						.DipToCurrent(2),
				_title.getWidth(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(20));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration.Initialize(_ba, "lblduration");
		_lblduration.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lblduration.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_lblduration.setTextSize((float) (13.5));
		_lblduration.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.LoadFromAssets("MontserratMedium.ttf"));
		_lblduration.setEllipsize("END");
		_holder.AddView(
				(android.view.View) (_lblduration.getObject()),
				_holder.getWidth()
						- anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				_title.getTop() + _title.getHeight(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete.Initialize(_ba, "lbldelete");
		_lbldelete.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lbldelete.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
		_lbldelete.setTextSize((float) (30));
		_lbldelete.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.getMATERIALICONS());
		_lbldelete.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xe92b)));
		_lbldelete.setEllipsize("END");
		// The delete label sits right at the image's bottom edge, 40 dip in from the right.
		_holder.AddView(
				(android.view.View) (_lbldelete.getObject()),
				_holder.getWidth()
						- anywheresoftware.b4a.keywords.Common.DipToCurrent(40),
				_img.getTop() + _img.getHeight(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(40),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
		// The tap panel uses its own event name and covers all but the bottom 40 dip, so the
		// delete label below stays reachable.
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction.Initialize(_ba, "ItemActionDanhMuc");
		_holder.AddView(
				(android.view.View) (_itemaction.getObject()), 0, 0,
				_holder.getWidth(),
				_holder.getHeight() - anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
		new de.amberhome.objects.appcompat.AppCompatBase().SetClickEffect(_ba, _itemaction.getObject(), true);
		return "";
	}

	/**
	 * Reverses _encrypt: Base64-decodes, decrypts with the same password literal, and reads the
	 * bytes as UTF-8. Both methods must keep that literal identical, or decryption of stored text
	 * fails with an exception.
	 */
	public static String _decrypt(final anywheresoftware.b4a.BA _ba, final String _msg)
			throws Exception
	{
		anywheresoftware.b4a.object.B4XEncryption _encryption = null;
		anywheresoftware.b4a.objects.StringUtils _strutil = null;
		byte[] _bs = null;
		_encryption = new anywheresoftware.b4a.object.B4XEncryption();
		_strutil = new anywheresoftware.b4a.objects.StringUtils();
		_bs = _encryption.Decrypt(_strutil.DecodeBase64(_msg), "//");
		return anywheresoftware.b4a.keywords.Common.BytesToString(_bs, 0, _bs.length, "utf8");
	}

	/**
	 * Same as _card_mobile_onbind for the draggable row, with two differences: every child index
	 * is shifted by one because the drag handle label is child 0, and the delete label is shown
	 * whatever _itemheight is.
	 */
	public static String _drag_card_mobile_onbind(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent, final String _value,
			final int _position, final int _itemwidth, final int _itemheight) throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();

		// Order from _drag_card_mobile_oncreate: handle 0, image 1, title 2, description 3,
		// duration 4, delete 5, tap panel 6.
		_holder = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_parent.GetView(0).getObject())));
		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img = (anywheresoftware.b4a.objects.ImageViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(),
						(android.widget.ImageView) (_holder.GetView(1).getObject())));

		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(2).getObject())));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(3).getObject())));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(4).getObject())));

		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete = (anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),
						(android.widget.TextView) (_holder.GetView(5).getObject())));
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction = (anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),
						(android.view.ViewGroup) (_holder.GetView(6).getObject())));

		// A nonzero _itemheight trims 45 dip off the title and tap panel as in the plain card,
		// although here the delete label sits on the left.
		if (_itemheight != 0) {
			_title.SetLayout(_title.getLeft(), _title.getTop(), _holder.getWidth() - _img.getWidth()
					- anywheresoftware.b4a.keywords.Common.DipToCurrent(45),
					anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
			_itemaction.setWidth(_holder.getWidth() - anywheresoftware.b4a.keywords.Common.DipToCurrent(45));
		}
		// Entity handling and file-size text follow the plain song card.
		_title.setText(anywheresoftware.b4a.BA.ObjectToCharSequence(_getfilenamewithoutextension(
				_ba, _value)
				.replace("&quot;", "\"").replace("&amp;", "&").replace("&#39;", "'")));

		_description.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(_formatfilesize(_ba, anywheresoftware.b4a.keywords.Common.File.Size(
						_getparentpath(_ba, _value), _getfilename(_ba, _value)))));
		_description.setTextSize((float) (13.5));

		_title.setHeight((int) (_gettextheight(_ba, _title)));
		_description.setHeight((int) (_gettextheight(_ba, _description)));
		_description.setTop(_title.getTop() + _title.getHeight()
				+ anywheresoftware.b4a.keywords.Common.DipToCurrent(4));
		// Same 112 dip growth rule as the plain card, adding 8 dip below the description when it
		// overflows.
		if (_description.getTop() + _description.getHeight() > anywheresoftware.b4a.keywords.Common
				.DipToCurrent(112))
			_holder.setHeight(_description.getTop() + _description.getHeight()
					+ anywheresoftware.b4a.keywords.Common.DipToCurrent(8));
		_lblduration.setTop(_description.getTop());
		_lblduration.setHeight((int) (_gettextheight(_ba, _lblduration)));
		_lblduration.setVisible(false);
		if (_itemheight == 0)
			_lbldelete.setVisible(true);
		else
			_lbldelete.setVisible(true);
		_loadsongimage(_ba, _img, "");
		_lbldelete.setTag((Object) (_value));
		_lblduration.setTag((Object) (_value));
		_itemaction.setTag((Object) (_value));
		_itemaction.setHeight(_holder.getHeight());
		_parent.setHeight(_holder.getTop() + _holder.getHeight());
		return "";
	}

	/**
	 * Creates a song row with a drag handle in the top-left corner and the delete label below it;
	 * image, title and text shift 40 dip right to make room.
	 */
	public static String _drag_card_mobile_oncreate(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.PanelWrapper _parent, final int _itemwidth)
			throws Exception
	{
		anywheresoftware.b4a.objects.PanelWrapper _holder = null;
		anywheresoftware.b4a.objects.drawable.GradientDrawable _p = null;
		anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
		anywheresoftware.b4a.objects.LabelWrapper _title = null;
		anywheresoftware.b4a.objects.LabelWrapper _description = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblduration = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbldelete = null;
		anywheresoftware.b4a.objects.LabelWrapper _lblHandleDrag = null;
		anywheresoftware.b4a.objects.PanelWrapper _itemaction = null;
		_parent.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(124));
		_holder = new anywheresoftware.b4a.objects.PanelWrapper();
		_holder.Initialize(_ba, "SectionHolder");
		_parent.AddView((android.view.View) (_holder.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(12),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(6),
				_parent.getWidth() - anywheresoftware.b4a.keywords.Common.DipToCurrent(24),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(112));

		_p = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
		_p.Initialize(
				(android.graphics.drawable.GradientDrawable.Orientation) (anywheresoftware.b4a.BA
						.getEnumFromString(
								android.graphics.drawable.GradientDrawable.Orientation.class,
								"TOP_BOTTOM")),
				new int[] {

				anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28),
						anywheresoftware.b4a.keywords.Common.Colors.RGB(28, 28, 28) });
		_p.setCornerRadius((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(4)));
		_holder.setBackground((_p.getObject()));
		_holder.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent(2)));
		_lblHandleDrag = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblHandleDrag.Initialize(_ba, "");
		_lblHandleDrag.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.getMATERIALICONS());
		_lblHandleDrag.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xe3c7)));
		_lblHandleDrag.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
		_lblHandleDrag.setTextSize((float) (25));
		_lblHandleDrag.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
		// The handle is the first child added, which is what shifts every index in
		// _drag_card_mobile_onbind by one.
		_holder.AddView((android.view.View) (_lblHandleDrag.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(2),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(2),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(40),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(40));

		_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_img.Initialize(_ba, "Image");
		_img.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
		// Image starts at 48 dip, just right of the 2 + 40 dip handle, so the title begins at 48 +
		// 96 + 8 = 152 dip.
		_holder.AddView((android.view.View) (_img.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(48),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(96),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(96));
		_title = new anywheresoftware.b4a.objects.LabelWrapper();
		_title.Initialize(_ba, "Title");
		_title.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_title.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(207, 206, 211));
		_title.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.LoadFromAssets("MontserratMedium.ttf"));
		_title.setTextSize((float) (14));
		_holder.AddView(
				(android.view.View) (_title.getObject()),
				_img.getLeft() + _img.getWidth()
						+ anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(8),
				_holder.getWidth()
						- (_img.getLeft() + _img.getWidth() + anywheresoftware.b4a.keywords.Common
								.DipToCurrent(16)),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_description = new anywheresoftware.b4a.objects.LabelWrapper();
		_description.Initialize(_ba, "Description");
		_description.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_description
				.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_description.setTextSize((float) (12));
		_description.setEllipsize("END");
		_holder.AddView((android.view.View) (_description.getObject()), _title.getLeft(),
				_title.getTop() + _title.getHeight(), _title.getWidth(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_lblduration = new anywheresoftware.b4a.objects.LabelWrapper();
		_lblduration.Initialize(_ba, "lblduration");
		_lblduration.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lblduration.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(67, 98, 155));
		_lblduration.setTextSize((float) (13.5));
		_lblduration.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.LoadFromAssets("MontserratMedium.ttf"));
		_lblduration.setEllipsize("END");
		_holder.AddView(
				(android.view.View) (_lblduration.getObject()),
				_holder.getWidth()
						- anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				_title.getTop() + _title.getHeight(),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));

		_lbldelete = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbldelete.Initialize(_ba, "lbldelete");
		_lbldelete.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(
				anywheresoftware.b4a.keywords.Common.Gravity.TOP,
				anywheresoftware.b4a.keywords.Common.Gravity.LEFT));
		_lbldelete.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
		_lbldelete.setTextSize((float) (30));
		_lbldelete.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper
				.getMATERIALICONS());
		_lbldelete.setText(anywheresoftware.b4a.BA
				.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr(0xe92b)));
		_lbldelete.setEllipsize("END");
		// Delete label sits at the left, 40 dip above the card bottom, i.e. 72 dip down in a 112
		// dip card, under the drag handle.
		_holder.AddView((android.view.View) (_lbldelete.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(4),
				_holder.getHeight() - anywheresoftware.b4a.keywords.Common.DipToCurrent(40),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(30),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(32));
		_itemaction = new anywheresoftware.b4a.objects.PanelWrapper();
		_itemaction.Initialize(_ba, "ItemAction");
		// The tap panel starts 40 dip in, leaving the handle and delete strip on the left
		// uncovered; its width is the full holder width, so it runs 40 dip past the right edge,
		// where the holder clips it.
		_holder.AddView((android.view.View) (_itemaction.getObject()),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(40), 0,
				_holder.getWidth(), _holder.getHeight());
		new de.amberhome.objects.appcompat.AppCompatBase().SetClickEffect(_ba, _itemaction.getObject(), true);
		return "";
	}

	/**
	 * Encodes the text as UTF-8, encrypts it with B4XEncryption under a fixed password literal,
	 * and Base64-encodes the result so it can be stored as a string; _decrypt is the inverse.
	 */
	public static String _encrypt(final anywheresoftware.b4a.BA _ba, final String _msg)
			throws Exception
	{
		anywheresoftware.b4a.object.B4XEncryption _encryption = null;
		anywheresoftware.b4a.objects.StringUtils _strutil = null;
		_encryption = new anywheresoftware.b4a.object.B4XEncryption();
		_strutil = new anywheresoftware.b4a.objects.StringUtils();
		return _strutil.EncodeBase64(_encryption.Encrypt(_msg.getBytes("utf8"), "//"));
	}

	/**
	 * Wraps the typeface loaded from the assets font file; the load happens on every call, nothing
	 * is cached.
	 */
	public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _getfontawesome(
			final anywheresoftware.b4a.BA _ba) throws Exception
	{
		anywheresoftware.b4a.keywords.constants.TypefaceWrapper _fontface = null;
		_fontface = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
		_fontface = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(_fontface, anywheresoftware.b4a.keywords.constants.TypefaceWrapper
						.LoadFromAssets("fonts/fontawesome.otf")));
		return _fontface;
	}

	/**
	 * Turns a byte count into text with at most two decimals and a unit from the table, using
	 * powers of 1024.
	 */
	public static String _formatfilesize(final anywheresoftware.b4a.BA _ba, final float _bytes)
			throws Exception
	{
		String[] _sizes = null;
		int _i = 0;
		_sizes = new String[] { " Byte", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB" };
		// Zero is handled first because the logarithm of 0 has no finite value; note the plural
		// "Bytes" here while small nonzero sizes use the singular " Byte" from the table.
		if (_bytes == 0) {
			return "0 Bytes";
		}
		// unit index = floor(log base 1024 of the size)
		_i = (int) (anywheresoftware.b4a.keywords.Common.Floor(anywheresoftware.b4a.keywords.Common
				.Logarithm(anywheresoftware.b4a.keywords.Common.Abs(_bytes), 1024)));
		// Example: 1536 bytes gives log1024 = 1.06, floor 1, 1536 / 1024 = 1.5, so "1.5 KB"; 500
		// bytes gives index 0 and "500 Byte". The sign is dropped by Abs, so negative counts
		// format like positive ones.
		return anywheresoftware.b4a.keywords.Common.NumberFormat(
				anywheresoftware.b4a.keywords.Common.Abs(_bytes)
						/ anywheresoftware.b4a.keywords.Common.Power(1024, _i),
				0, 2)
				+ _sizes[_i];
	}

	/**
	 * Cuts the file name at its last dot, so "/Music/a.b.mp3" gives "a.b". The name must contain a
	 * dot: with none, lastIndexOf returns -1 and substring throws.
	 */
	public static String _getfilenamewithoutextension(final anywheresoftware.b4a.BA _ba, final String _value)
			throws Exception
	{
		String _s = "";
		_s = _getfilename(_ba, _value);
		return _s.substring(0, _s.lastIndexOf("."));
	}

	/**
	 * Returns one of eight fixed ARGB colours for an index, wrapping larger indexes by repeated
	 * subtraction of the palette size.
	 */
	public static int _getcolorbyindex(final anywheresoftware.b4a.BA _ba, int _index) throws Exception
	{
		anywheresoftware.b4a.objects.collections.List _palette = null;
		_palette = new anywheresoftware.b4a.objects.collections.List();
		_palette.Initialize();
		_palette.Add((Object) (0xffe74c3c));
		_palette.Add((Object) (0xfff1c40f));
		_palette.Add((Object) (0xff2ecc71));
		_palette.Add((Object) (0xffe67e22));
		_palette.Add((Object) (0xff34495e));
		_palette.Add((Object) (0xff3498db));
		_palette.Add((Object) (0xff1abc9c));
		_palette.Add((Object) (0xff9b59b6));
		// wrap the index around the palette size
		while (_index > _palette.getSize() - 1) {
			_index = _index - _palette.getSize();
		}

		// Example: index 10 becomes 2 after one subtraction and returns the third colour; an index
		// of 8 becomes 0. Negative indexes are not adjusted and reach List.Get unchanged.
		return (int) (BA.ObjectToNumber(_palette.Get(_index)));
	}

	/**
	 * Text after the last slash; for "/Music/song.mp3" this is "song.mp3", and a path without a
	 * slash comes back whole since lastIndexOf gives -1 and substring starts at 0.
	 */
	public static String _getfilename(final anywheresoftware.b4a.BA _ba, final String _finalpath)
			throws Exception
	{
		return _finalpath.substring(_finalpath.lastIndexOf("/") + 1);
	}

	/**
	 * Gets the folder part of a path, dropping one trailing slash first. Positions are kept as
	 * strings and compared as text, then parsed back to numbers for substring.
	 */
	public static String _getparentpath(final anywheresoftware.b4a.BA _ba, final String _path)
			throws Exception
	{
		String _lastindex = "";
		String _f = "";
		if (_path.equals("/"))
			return "/";
		_lastindex = BA.NumberToString(_path.lastIndexOf("/"));
		// Trailing slash case: for "/a/b/" the last slash is at 4, equal to length minus 1, so the
		// working path becomes "/a/b".
		if (_lastindex.equals(BA.NumberToString(_path.length() - 1))) {
			_f = _path.substring((int) (0), (int) (Double.parseDouble(_lastindex)));
		} else {
			_f = _path;
		}
		_lastindex = BA.NumberToString(_f.lastIndexOf("/"));
		// When the only slash is the leading one, as in "/song.mp3", the cut point moves from 0 to
		// 1 so the result is "/" rather than an empty string; "/a/b" or "/a/b.mp3" gives "/a".
		if (_lastindex.equals(BA.NumberToString(0))) {
			_lastindex = BA.NumberToString(1);
		}
		return _f.substring((int) (0), (int) (Double.parseDouble(_lastindex)));
	}

	/**
	 * Measures the label's current text with the RV utility class against the label's own
	 * TextView, whose font, size and width affect the result; bind methods call it after setting
	 * text and size, in that order.
	 */
	public static float _gettextheight(
			final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception
	{
		com.sylavio.rv.Amir_RVUtils _rv = null;
		_rv = new com.sylavio.rv.Amir_RVUtils();
		return _rv.GetTextHeight((android.widget.TextView) (_lbl.getObject()),
				anywheresoftware.b4a.BA.ObjectToCharSequence(_lbl.getText()));
	}

	/**
	 * Measures text width through the same utility, passing only the TextView.
	 */
	public static float _gettextwidth(
			final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception
	{
		com.sylavio.rv.Amir_RVUtils _rv = null;
		_rv = new com.sylavio.rv.Amir_RVUtils();
		return _rv.GetTextWidth((android.widget.TextView) _lbl.getObject());
	}

	/**
	 * Loads the bundled app icon asset, resized to fit 50 by 50 dip with aspect ratio kept, and
	 * hands it to the Glide wrapper to draw into the given ImageView.
	 */
	public static String _loadsongimage(
			final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.ImageViewWrapper _img, final String _item)
			throws Exception
	{
		ir.sylavio.retrofitglide.Amir_Glide _ag = null;
		ir.sylavio.retrofitglide.Amir_Glide.Loader2 _lg = null;

		_ag = new ir.sylavio.retrofitglide.Amir_Glide();
		// The process-level BA is used when there is one, so the loader is initialised with the
		// same BA whether this runs from an activity or a service.
		_ag.Initializer((_ba.processBA == null ? _ba : _ba.processBA)).Default();
		_lg = _ag.LoadWith();
		_lg.Bitmap((android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.LoadBitmapResize(
				anywheresoftware.b4a.keywords.Common.File.getDirAssets(), "music-app-icon-3.png",
				anywheresoftware.b4a.keywords.Common.DipToCurrent(50),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(50), true).getObject())).Into(
				(android.widget.ImageView) (_img.getObject()));

		return "";
	}

	/**
	 * Same loading path as _loadsongimage with the playlist asset resized to fit 250 by 250 dip.
	 */
	public static String _loadplaylistimage(
			final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.ImageViewWrapper _img, final String _item)
			throws Exception
	{
		ir.sylavio.retrofitglide.Amir_Glide _ag = null;
		ir.sylavio.retrofitglide.Amir_Glide.Loader2 _lg = null;

		_ag = new ir.sylavio.retrofitglide.Amir_Glide();
		_ag.Initializer((_ba.processBA == null ? _ba : _ba.processBA)).Default();
		_lg = _ag.LoadWith();
		_lg.Bitmap((android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.LoadBitmapResize(
				anywheresoftware.b4a.keywords.Common.File.getDirAssets(), "playlist.png",
				anywheresoftware.b4a.keywords.Common.DipToCurrent(250),
				anywheresoftware.b4a.keywords.Common.DipToCurrent(250), true).getObject())).Into(
				(android.widget.ImageView) (_img.getObject()));

		return "";
	}

	/**
	 * Builds styled text "key : value": Pop closes only the key's colour span, so the Bold span
	 * stays open and the value is also bold, drawn in black. Example: ("Size", "3 MB") gives "Size
	 * : 3 MB" with "Size : " in blue.
	 */
	public static anywheresoftware.b4a.objects.CSBuilder _keyvaluetext(final anywheresoftware.b4a.BA _ba,
			final String _key, final String _value) throws Exception
	{
		anywheresoftware.b4a.objects.CSBuilder _cs = null;
		_cs = new anywheresoftware.b4a.objects.CSBuilder();
		_cs.Initialize().Bold().Color(0xff2980b9).Append(anywheresoftware.b4a.BA
				.ObjectToCharSequence(_key + " : ")).Pop()
				.Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Append(
						anywheresoftware.b4a.BA.ObjectToCharSequence(_value));
		return _cs.PopAll();
	}

	/**
	 * Calls setShadowLayer on the wrapped view by reflection with dx, dy, radius and colour. The
	 * view's class must have a method of that name taking three floats and an int, as TextView
	 * does; otherwise the reflective call fails.
	 */
	public static String _setshadowlayer(final anywheresoftware.b4a.BA _ba,
			final anywheresoftware.b4a.objects.ConcreteViewWrapper _v,
			final float _dx, final float _dy, final float _radius, final int _shadow_color)
			throws Exception
	{
		anywheresoftware.b4j.object.JavaObject _view = null;
		_view = new anywheresoftware.b4j.object.JavaObject();
		_view = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper
				.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (_v.getObject())));
		_view.RunMethod(
				"setShadowLayer",
				new Object[] { _dx, _dy, _radius, _shadow_color });
		return "";
	}

	/**
	 * The module holds no process-wide variables to set up, so this returns at once.
	 */
	public static String _process_globals() throws Exception
	{
		return "";
	}
}
