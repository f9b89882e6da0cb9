/*
 * Holds the activity's shared state and the event handlers for a music player: removing an item
 * from whichever tab is shown, the settings menu, loading saved playlists and asking for a rating.
 * Each handler is a BA.ResumableSub whose resume method loops over a state number. When a handler
 * shows an async message box, it registers a wait for msgbox_result and returns. The framework
 * then calls resume again with the pressed button in result[0]. The handlers reach the activity
 * through the static mostCurrent and processBA rather than their parent field. Equalizer bar
 * changes are forwarded as a framework event carrying the band index and value.
 */
package mitalix.wma.music.player;

import alimo.bottom.navigation.lib.alimo_bottomnavigation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import org.pellaren.music_android.views.EqualizerBar;

public class main_2 extends AppCompatActivity implements B4AActivity {
	/**
	 * Static so the resumable subs below can reach the live activity's views and fields; every
	 * handler dereferences it, so it must be set before any of them runs.
	 */
	public static main_2 mostCurrent;
	/**
	 * Process-wide context passed to every dialog, WaitFor and StartActivity call; the
	 * msgbox_result event comes back through it to resume the waiting sub.
	 */
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	/**
	 * Its _curentitem() value picks the branch in the delete handler: 0 main list, 1 recent, 2
	 * favourites, 3 playlists, as the dialog texts show.
	 */
	public alimo_bottomnavigation bottomNavigation = null;
	/**
	 * Filled by ResumableSub_NapDanhMuc from the "playlist" setting and then drawn by
	 * _showcategorygrid.
	 */
	public List categoryList = null;
	/**
	 * Its text is used as the playlist name when a song is removed from the open playlist.
	 */
	public LabelWrapper _lblgroupnamemusic = null;
	public listfilesutils fileListUtils = null;
	public starter starterService = null;

	/**
	 * Handles a tap on a delete label; which confirmation is shown and which removal runs depend
	 * on the tab and, on tab 3, on the activity tag.
	 */
	public static class ResumableSub_lbldelete_Click extends BA.ResumableSub {
		public ResumableSub_lbldelete_Click(main_2 parent) {
			this.parent = parent;
		}
		main_2 parent;
		LabelWrapper _nutxoa = null;
		int _result = 0;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			// Each tab asks its own confirmation before removing the tapped item.
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					_nutxoa = new LabelWrapper();
					// The sender is read once, before any dialog wait, so the tag used after the
					// user answers still comes from the tapped label; that tag is the identifier
					// passed to every removal call.
					_nutxoa = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(main_2.mostCurrent.activityBA));
					break;

				case 1:
					this.state = 8;
					// The tab checks are separate ifs, not else-ifs: after one branch ends,
					// control still passes through the remaining checks, which fail as long as the
					// tab is unchanged.
					if (main_2.mostCurrent.bottomNavigation._curentitem() == 0) {
						this.state = 3;
					}
					break;

				case 3:
					this.state = 4;
					// Arguments are message, title, positive "Remove", cancel "Cancel", an empty
					// negative text, an icon drawn from a Material Icons glyph in red at size 30,
					// and false so the box is not cancelable.
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from list?"), BA.ObjectToCharSequence("Remove from list?"), "Remove", "Cancel", "", main_2.createTextBitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
					// WaitFor registers this sub for msgbox_result; returning right after suspends
					// it, and state 37 is where resume re-enters to copy the answer before the
					// check in state 4.
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 37;
					return;

				case 4:
					this.state = 7;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 6;
					}
					break;

				case 6:
					this.state = 7;
					Common.LogImpl("83735561", "Xoa khoi list chinh", 0);
					// Only a POSITIVE answer reaches here, while Cancel goes straight to state 7;
					// the grid is redrawn right after the removal so it matches the list.
					main_2._removefromfoundfiles(BA.ObjectToString(_nutxoa.getTag()));
					main_2._showlocalgrid();
					break;

				case 7:
					this.state = 8;
					break;

				case 8:
					this.state = 15;
					if (main_2.mostCurrent.bottomNavigation._curentitem() == 2) {
						this.state = 10;
					}
					break;

				case 10:
					this.state = 11;
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from favourite list?"), BA.ObjectToCharSequence("Remove from favourite?"), "Remove", "Cancel", "", main_2.createTextBitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 38;
					return;

				case 11:
					this.state = 14;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 13;
					}
					break;

				case 13:
					this.state = 14;
					// Same pattern as the main list, but the favourites view is refreshed instead
					// of the local grid.
					main_2._removefromfavorites(BA.ObjectToString(_nutxoa.getTag()), Common.False);
					main_2._showfavouritesongs();
					break;

				case 14:
					this.state = 15;
					break;

				case 15:
					this.state = 22;
					if (main_2.mostCurrent.bottomNavigation._curentitem() == 1) {
						this.state = 17;
					}
					break;

				case 17:
					this.state = 18;
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove from recent list?"), BA.ObjectToCharSequence("Remove from recent?"), "Remove", "Cancel", "", main_2.createTextBitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 39;
					return;

				case 18:
					this.state = 21;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 20;
					}
					break;

				case 20:
					this.state = 21;
					// The recent tab is refreshed with _showlocalsongs after the entry is removed
					// from history.
					main_2._removefromhistory(BA.ObjectToString(_nutxoa.getTag()), Common.False);
					main_2._showlocalsongs();
					break;

				case 21:
					this.state = 22;
					break;

				case 22:
					this.state = 29;
					// On tab 3 the activity tag tells which view is open: "fromlistdanhmuc" means
					// the playlist grid, so the tap deletes a whole playlist named by the label
					// tag.
					if (main_2.mostCurrent.bottomNavigation._curentitem() == 3 && main_2.mostCurrent._activity.getTag().equals("fromlistdanhmuc")) {
						this.state = 24;
					}
					break;

				case 24:
					this.state = 25;
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete playlist " + BA.ObjectToString(_nutxoa.getTag()) + " ?"), BA.ObjectToCharSequence("Delete playlist?"), "Delete", "Cancel", "", main_2.createTextBitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 40;
					return;

				case 25:
					this.state = 28;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 27;
					}
					break;

				case 27:
					this.state = 28;
					main_2._deleteplaylist(BA.ObjectToString(_nutxoa.getTag()));
					break;

				case 28:
					this.state = 29;
					break;

				case 29:
					this.state = 36;
					// "fromlistsong" means the songs of one playlist are shown; the song is
					// removed from the playlist whose name is in _lblgroupnamemusic.
					if (main_2.mostCurrent.bottomNavigation._curentitem() == 3 && main_2.mostCurrent._activity.getTag().equals("fromlistsong")) {
						this.state = 31;
					}
					break;

				case 31:
					this.state = 32;
					// The message shows the tag with its extension stripped, so in this view the
					// tag holds a song's file name or path, not a playlist name.
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to remove song " + listfilesutils.getFileNameWithoutExtension(main_2.mostCurrent.activityBA, BA.ObjectToString(_nutxoa.getTag())) + " from playlist " + main_2.mostCurrent._lblgroupnamemusic.getText()), BA.ObjectToCharSequence("Remove song?"), "Remove", "Cancel", "", main_2.createTextBitmap((TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.getMATERIALICONS()), BA.ObjectToString(Common.Chr(59506)), 30f, Colors.Red), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 41;
					return;

				case 32:
					this.state = 35;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 34;
					}
					break;

				case 34:
					this.state = 35;
					main_2._removesongfromplaylist(BA.ObjectToString(_nutxoa.getTag()), main_2.mostCurrent._lblgroupnamemusic.getText());
					break;

				case 35:
					this.state = 36;
					break;

				case 36:
					// State -1 stops the sub on the next loop turn; nothing is returned to a
					// caller.
					this.state = -1;
					break;

				// States 37 to 41 are the resume points for the five dialogs; each stores the
				// pressed button from result[0] and jumps back to its matching check state.
				case 37:
					this.state = 4;
					_result = (Integer) result[0];
					break;

				case 38:
					this.state = 11;
					_result = (Integer) result[0];
					break;

				case 39:
					this.state = 18;
					_result = (Integer) result[0];
					break;

				case 40:
					this.state = 25;
					_result = (Integer) result[0];
					break;

				case 41:
					this.state = 32;
					_result = (Integer) result[0];
					break;
				}
			}
		}
	}

	/**
	 * Runs the action for one settings menu entry; entries 3 and 4 ask for confirmation first, the
	 * others act at once.
	 */
	public static class ResumableSub_MenuSeting_Click extends BA.ResumableSub {
		public ResumableSub_MenuSeting_Click(main_2 parent, int _nut) {
			this.parent = parent;
			this._nut = _nut;
		}
		main_2 parent;
		int _nut;
		int _result = 0;
		Phone.PhoneIntents _ph = null;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			// _nut is the index of the chosen settings menu entry.
			while (true) {
				switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					break;

				case 1:
					this.state = 4;
					// Example: _nut = 3 fails the checks in states 1, 4 and 7, shows the dialog in
					// 12, resumes through 25 into 13 and opens the browser only on Yes. Any value
					// outside 0 to 4 reaches state 24 and ends with no action.
					if (_nut == 0) {
						this.state = 3;
					}
					break;

				case 3:
					this.state = 4;
					main_2._showfirstoption();
					break;

				case 4:
					this.state = 7;
					if (_nut == 1) {
						this.state = 6;
					}
					break;

				case 6:
					this.state = 7;
					main_2._showratingrequest();
					break;

				case 7:
					this.state = 10;
					if (_nut == 2) {
						this.state = 9;
					}
					break;

				case 9:
					this.state = 10;
					main_2._sendfeedbackemail(("Suggestion for  " + B4AApplication.getLabelName()), "Suggestion:");
					break;

				case 10:
					this.state = 17;
					if (_nut == 3) {
						this.state = 12;
					}
					break;

				case 12:
					this.state = 13;
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to read our privacy policy?"), BA.ObjectToCharSequence("View Privacy Poilicy"), "Yes", "Cancel", "", Common.LoadBitmap(File.getDirAssets(), "insurance.png"), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 25;
					return;

				case 13:
					this.state = 16;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 15;
					}
					break;

				case 15:
					this.state = 16;
					// A new PhoneIntents object builds the browser intent; the activity is started
					// only after a positive answer.
					_ph = new Phone.PhoneIntents();
					Common.StartActivity(main_2.processBA, _ph.OpenBrowser("https://policy.example/privacy-policy.html"));
					break;

				case 16:
					this.state = 17;
					break;

				case 17:
					this.state = 24;
					if (_nut == 4) {
						this.state = 19;
					}
					break;

				case 19:
					this.state = 20;
					// Same two-button pattern as the privacy dialog; the answer comes back through
					// state 26 into the check in state 20.
					Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to view more our apps?"), BA.ObjectToCharSequence("View More Apps"), "Yes", "Cancel", "", Common.LoadBitmap(File.getDirAssets(), "playstoremore.png"), main_2.processBA, false);
					Common.WaitFor("msgbox_result", main_2.processBA, this, null);
					this.state = 26;
					return;

				case 20:
					this.state = 23;
					if (_result == DialogResponse.POSITIVE) {
						this.state = 22;
					}
					break;

				case 22:
					this.state = 23;
					main_2._openstorepage();
					break;

				case 23:
					this.state = 24;
					break;

				case 24:
					this.state = -1;
					break;

				case 25:
					this.state = 13;
					_result = (Integer) result[0];
					break;

				case 26:
					this.state = 20;
					_result = (Integer) result[0];
					break;
				}
			}
		}
	}

	/**
	 * Loads the playlist list. Its end state calls ReturnFromResumableSub, so a caller waiting on
	 * this sub is resumed only after the grid has been drawn.
	 */
	public static class ResumableSub_NapDanhMuc extends BA.ResumableSub {
		public ResumableSub_NapDanhMuc(main_2 parent) {
			this.parent = parent;
		}
		main_2 parent;

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			// Loads the saved playlists, then shows them.
			while (true) {
				switch (state) {
				case -1:
					Common.ReturnFromResumableSub(this, null);
					return;

				case 0:
					this.state = 1;
					// Initializing first means the grid gets an empty list when no "playlist" key
					// is stored.
					main_2.mostCurrent.categoryList.Initialize();
					break;

				case 1:
					this.state = 4;
					if (starter.settingsStore._get("playlist") != null) {
						this.state = 3;
					}
					break;

				case 3:
					this.state = 4;
					// The stored value must be a java.util.List for this cast; it is wrapped so
					// the rest of the code can use the framework List.
					main_2.mostCurrent.categoryList = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) starter.settingsStore._get("playlist"));
					break;

				case 4:
					this.state = -1;
					main_2._showcategorygrid();
					break;
				}
			}
		}
	}

	/**
	 * Asks for a rating with three buttons: "5 Stars" answers POSITIVE, "Cancel" CANCEL and "1-4
	 * Stars" NEGATIVE, since the fifth argument of Msgbox2Async is the negative button.
	 */
	public static class ResumableSub_XinRatingForApp extends BA.ResumableSub {
		public ResumableSub_XinRatingForApp(main_2 parent) {
			this.parent = parent;
		}
		main_2 parent;
		int _result = 0;
		IntentWrapper _market = null;
		String _uri = "";

		@Override
		public void resume(final BA ba, final Object[] result) throws Exception {
			while (true) {
				// The try wraps the whole state loop. When an exception is thrown while catchState
				// is non-zero, the catch moves to that state and the outer loop re-enters the
				// switch. With catchState 0 the exception is rethrown.
				try {
					while (true) {
						switch (state) {
						case -1:
							return;

						case 0:
							this.state = 1;
							Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using! If you like our app, you can rate 5 stars to help us or send suggestions for us"), BA.ObjectToCharSequence("Rate app"), "5 Stars", "Cancel", "1-4 Stars", Common.LoadBitmap(File.getDirAssets(), "rating.png"), main_2.processBA, false);
							Common.WaitFor("msgbox_result", main_2.processBA, this, null);
							this.state = 17;
							return;

						case 1:
							this.state = 10;
							if (_result == DialogResponse.POSITIVE) {
								this.state = 3;
							}
							break;

						case 3:
							this.state = 4;
							break;

						case 4:
							this.state = 9;
							// Arms the handler before state 6 runs, so a failure while starting
							// the market intent lands in state 8 and shows a toast; the assignment
							// of 9 just above is overwritten at once.
							this.catchState = 8;
							this.state = 6;
							break;

						case 6:
							this.state = 9;
							this.catchState = 8;
							_market = new IntentWrapper();
							_uri = "";
							// Builds a market details link for this app's own package name, opened
							// with a VIEW intent.
							_uri = "market://details?id=" + B4AApplication.getPackageName();
							_market.Initialize("android.intent.action.VIEW", _uri);
							Common.StartActivity(main_2.processBA, (Object) (_market.getObject()));
							break;

						case 8:
							this.state = 9;
							// catchState is cleared in both exit states so that later exceptions
							// are no longer routed back to the toast.
							this.catchState = 0;
							Common.ToastMessageShow(BA.ObjectToCharSequence("Error when open Google Play!!"), Common.False);
							break;

						case 9:
							this.state = 10;
							this.catchState = 0;
							break;

						case 10:
							this.state = 13;
							// The three result checks are independent, but a single answer matches
							// only one of them.
							if (_result == DialogResponse.NEGATIVE) {
								this.state = 12;
							}
							break;

						case 12:
							this.state = 13;
							main_2._sendfeedbackemail("Suggestion for " + B4AApplication.getLabelName(), "Suggestion for");
							break;

						case 13:
							this.state = 16;
							// CANCEL is the third possible answer, and it leads to _main_fads_show
							// rather than doing nothing.
							if (_result == DialogResponse.CANCEL) {
								this.state = 15;
							}
							break;

						case 15:
							this.state = 16;
							main_2._main_fads_show();
							break;

						case 16:
							this.state = -1;
							break;

						case 17:
							this.state = 1;
							// Re-entry point after the dialog: stores the pressed button, then
							// returns to the first check in state 1.
							_result = (Integer) result[0];
							break;
						}
					}
				} catch (Exception e) {
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					main_2.processBA.setLastException(e);
				}
			}
		}
	}

	/**
	 * Forwards one equalizer band's changes to the framework under a single event name, told apart
	 * by the band index.
	 */
	private class BandListener implements EqualizerBar.OnEqualizerBarChangeListener {
		private final int index; // constant for each listener

		public BandListener(int i) {
			this.index = i;
		}

		@Override
		public void onProgressChanged(float progress) {
			BA.Log("Thay doi cho index " + index + " voi gia tri la " + progress);
			// raiseEventFromDifferentThread hands the event to the framework instead of calling a
			// handler in place; the thaydoi_tungseekbar handler receives the band index and the
			// new progress as a boxed Integer and Float.
			main_2.processBA.raiseEventFromDifferentThread(null, null, 0, "thaydoi_tungseekbar", false, new Object[]{index, progress});
		}
	}
}
