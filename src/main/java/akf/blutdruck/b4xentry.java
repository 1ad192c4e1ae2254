/*
 * Shows the blood-pressure records of either the current values list or one archive file in a
 * custom list view, and manages those lists from the page menu: archiving the current list under a
 * new number, choosing, deleting and exporting archives, sorting, and showing averages. The page
 * life cycle drives the shared state: _b4xpage_created loads the layout and sets the sort to UP,
 * each _b4xpage_appear resets the view to the current list through _initialization, and
 * _b4xpage_refresh_menu rebuilds the menu from _gv_val_file, _gv_archive_exist and _gv_sort. Rows
 * are built by _createlistitem and read back by label position, so the delete dialog and the
 * averages depend on that column order. Confirmations and notices run as resumable subs that pause
 * on message boxes. Export goes either to a server upload or, through a mail panel whose OK
 * handler validates the input, to a user-chosen mail app with the file attached by a FileProvider
 * URI.
 */
package akf.blutdruck;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import flm.b4a.betterdialogs.BetterDialogs;

/**
 * Page object whose _b4xpage_* members are called by the B4X pages manager; its state lives in the
 * fields below and is reset by _class_globals.
 */
public class b4xentry extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public stringfunctions _sf = null;
	public fileprovider _provider = null;
	public BetterDialogs _bdia = null;
	public String _gv_attachment = "";
	/**
	 * File name of the list on screen: equal to _main._gv_values_file for the current values,
	 * otherwise an archive name with .csv appended; the menu, the delete guard and the
	 * preselection in the list dialog all compare against it.
	 */
	public String _gv_val_file = "";
	/**
	 * Holds UP or DOWN; UP sorts ascending in _build_listview, any other value sorts descending.
	 */
	public String _gv_sort = "";
	/**
	 * Archive name last chosen, used in the page title while that archive is shown.
	 */
	public String _gv_title = "";
	/**
	 * Entries read from the chosen archive file; sorting and averages use it only while
	 * _gv_is_archive is true.
	 */
	public anywheresoftware.b4a.objects.collections.List _gt_archive = null;
	/**
	 * True when at least one archive besides Werte000 exists; it decides whether the archive menu
	 * items are added.
	 */
	public boolean _gv_archive_exist = false;
	/**
	 * Selects whether sorting and the averages work on _gt_archive or on _main._gt_values.
	 */
	public boolean _gv_is_archive = false;
	/**
	 * Name with .csv of the list picked for export; kept in a field because the mail path finishes
	 * later, in the OK handler of the mail panel.
	 */
	public String _gv_export_file = "";
	/**
	 * These views are bound by name when _b4xpage_created loads the entries layout; the visibility
	 * of _mailpnl also blocks menu clicks while it is shown.
	 */
	public anywheresoftware.b4a.objects.PanelWrapper _headerpnl = null;
	public b4a.example3.customlistview _entryclv = null;
	public anywheresoftware.b4a.objects.PanelWrapper _mailpnl = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _rectxt = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _subjtxt = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _cancelcmd = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _okcmd = null;
	public String _tets = "";
	public b4a.example.dateutils _dateutils = null;
	public akf.blutdruck.main _main = null;
	public akf.blutdruck.akffiles _akffiles = null;
	public akf.blutdruck.akfstrings _akfstrings = null;
	public akf.blutdruck.b4xpages _b4xpages = null;
	public akf.blutdruck.b4xcollections _b4xcollections = null;
	public akf.blutdruck.xuiviewsutils _xuiviewsutils = null;
	/**
	 * Runs on every show and resets to the current values through _initialization before building,
	 * so an archive chosen earlier is not kept when the page comes back.
	 */
	public String  _b4xpage_appear() throws Exception{
		// The title carries the record count in brackets, for example Akt. Werte [12] for twelve
		// entries.
		_b4xpages._settitle(ba,this,"Akt. Werte ["+BA.NumberToString(_main._gt_values.getSize())+"]");
		_initialization();
		_build_listview(_main._gt_values);
		_b4xpage_refresh_menu();
		return "";
	}
	/**
	 * Called once with the page root; the layout must be loaded first because later code uses the
	 * views it binds, and the menu set here is replaced by _b4xpage_refresh_menu on each appear.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
		_root = _root1;
		_root.LoadLayout("entries",ba);
		_b4xpages._settitle(ba,this,"Akt. Werte ["+BA.NumberToString(_main._gt_values.getSize())+"]");
		_b4xpages._addmenuitem(ba,this,"Hilfe");
		_b4xpages._addmenuitem(ba,this,"neue Liste anlegen");
		_b4xpages._addmenuitem(ba,this,"Archivdatei auswählen");
		_b4xpages._addmenuitem(ba,this,"Archivdatei löschen");
		_b4xpages._addmenuitem(ba,this,"Archivdatei exportieren");
		// Only the averages and sort items go on the action bar, each with an asset icon resized
		// to 80dip.
		b4xpagesmanager._b4amenuitem _menuitem2 = _b4xpages._addmenuitem(ba,this,"Durchschnittswerte");
		_menuitem2.AddToBar = true;
		_menuitem2.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"average.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),true);
		b4xpagesmanager._b4amenuitem _menuitem3 = _b4xpages._addmenuitem(ba,this,"Sort");
		_menuitem3.AddToBar = true;
		_menuitem3.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sort_down.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),true);
		// Starts ascending; _sort_list toggles the value.
		_gv_sort = "UP";
		return "";
	}
	public String  _b4xpage_disappear() throws Exception{
		// Returns early while the mail panel is shown, the same guard used by the menu handler.
		if (_mailpnl.getVisible()) { 			return "";}
		// A resource id of 0 for setHomeAsUpIndicator restores the default up indicator of the
		// theme.
		_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{0});
		return "";
	}
	/**
	 * Dispatches on the German item text, so these strings must match the ones passed to
	 * _addmenuitem exactly; clicks are ignored while the mail panel is visible.
	 */
	public String  _b4xpage_menuclick(String _item) throws Exception{
		if (_mailpnl.getVisible()) { 			return "";}
		if ((_item).equals("neue Liste anlegen")) {
			_entry_newlist();}
		else if ((_item).equals("Hilfe")) {
			_akffiles._call_help(ba,"#Listansicht");}
		else if ((_item).equals("Durchschnittswerte")) {
			_showaveragevalues();}
		else if ((_item).equals("Sort")) {
			_sort_list();}
		else if ((_item).equals("Aktuelle Werte")) {
			_entry_actuallist();}
		else if ((_item).equals("Archivdatei auswählen")) {
			_entry_chooselist();}
		else if ((_item).equals("Archivdatei löschen")) {
			_entry_deletelist();}
		else if ((_item).equals("Archivdatei exportieren")) {
			_entry_exportlist();}
		return "";
	}
	/**
	 * Rebuilds the menu from scratch: clears the items stored for this page, re-adds them
	 * according to the current state, then asks the activity to redraw its options menu.
	 */
	public String  _b4xpage_refresh_menu() throws Exception{
		anywheresoftware.b4a.objects.collections.List _ml = null;
		_ml = new anywheresoftware.b4a.objects.collections.List();
		// Clearing first is needed because every call re-adds all items; without it entries would
		// repeat.
		_b4xpages._getmanager(ba)._getpageinfofromroot(_root).Parent.MenuItems.Clear();
		_b4xpages._addmenuitem(ba,this,"Hilfe");
		_b4xpages._addmenuitem(ba,this,"neue Liste anlegen");
		// The way back to the current values is offered only while another file is shown.
		if (_gv_val_file.equals(_main._gv_values_file)==false) {
			if (_gv_archive_exist) {
				_b4xpages._addmenuitem(ba,this,"Aktuelle Werte");}
		}
		if (_gv_archive_exist) {
			_b4xpages._addmenuitem(ba,this,"Archivdatei auswählen");
			_b4xpages._addmenuitem(ba,this,"Archivdatei löschen");
			_b4xpages._addmenuitem(ba,this,"Archivdatei exportieren");
		}
		b4xpagesmanager._b4amenuitem _menuitem2 = _b4xpages._addmenuitem(ba,this,"Durchschnittswerte");
		_menuitem2.AddToBar = true;
		_menuitem2.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"average.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),true);
		b4xpagesmanager._b4amenuitem _menuitem3 = _b4xpages._addmenuitem(ba,this,"Sort");
		_menuitem3.AddToBar = true;
		// The sort icon follows _gv_sort, which is why _sort_list calls this method after each
		// toggle.
		if ((_gv_sort).equals("UP")) {
			_menuitem3.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sort_down.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),true);
		}
		else {
			_menuitem3.Bitmap = _xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sort_up.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(80),anywheresoftware.b4a.keywords.Common.DipToCurrent(80),true);
		}
		// invalidateOptionsMenu is run on the activity context so the cleared and re-added items
		// show without waiting for the menu to be opened again.
		anywheresoftware.b4j.object.JavaObject javaObject = null;
		javaObject = new anywheresoftware.b4j.object.JavaObject();
		javaObject.InitializeContext(ba);
		javaObject.RunMethod("invalidateOptionsMenu",(Object[]) (anywheresoftware.b4a.keywords.Common.Null));
		return "";
	}
	/**
	 * Fills the list view from _values, which it sorts in place; for _main._gt_values this
	 * reorders the shared list so that row i and list entry i are the same record, which the
	 * delete handler relies on.
	 */
	public String  _build_listview(anywheresoftware.b4a.objects.collections.List _values) throws Exception{
		anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
		String _lv_dat = "";
		String _lv_time = "";
		String _lv_sys = "";
		String _lv_dia = "";
		String _lv_puls = "";
		String _ertable = "";
		_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
		// The header row uses the same builder with the header flag set and is 40dip high against
		// 50dip for data rows; it is added to _headerpnl on every call.
		_pnl = _createlistitem("SYS","DIA","Puls","Datum","Zeit",_entryclv._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(40),true);
		_headerpnl.AddView((android.view.View)(_pnl.getObject()),0,0,_headerpnl.getWidth(),_headerpnl.getHeight());
		// Entries are sorted as whole strings, so the order follows their leading characters.
		if ((_gv_sort).equals("UP")) {
			_values.Sort(true);
		}
		else {
			_values.Sort(false);
		}
		// The view is emptied before the loop, so a rebuild replaces all rows instead of appending
		// to them.
		_entryclv._clear();
		int _limit = 0;
		_limit = _values.getSize()-1;
		for (int _i1 = 0; _i1 <= _limit ; _i1 = _i1 + 1) {
			_ertable = BA.ObjectToString(_values.Get(_i1));
			// Field 1 goes through the date conversion and field 2 through the time conversion;
			// fields 3 to 5 are shown unchanged as SYS, DIA and Puls.
			_lv_dat = _akfstrings._konvjjjjmmtttott_mm_jjjj(ba,_akfstrings._cutstring(ba,_ertable,_main._gv_delim,1));
			_lv_time = _akfstrings._konvhhmmsstohh_mm_ss(ba,_akfstrings._cutstring(ba,_ertable,_main._gv_delim,2));
			_lv_sys = _akfstrings._cutstring(ba,_ertable,_main._gv_delim,3);
			_lv_dia = _akfstrings._cutstring(ba,_ertable,_main._gv_delim,4);
			_lv_puls = _akfstrings._cutstring(ba,_ertable,_main._gv_delim,5);
			_pnl = _createlistitem(_lv_sys,_lv_dia,_lv_puls,_lv_dat,_lv_time,_entryclv._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(50),false);
			// Each row carries its index as value, which matches the list position right after
			// this build.
			_entryclv._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pnl.getObject()),_i1);
		}
		return "";
	}
	/**
	 * Cancel still keeps usable input: a recipient that passes _validate_email and any non-empty
	 * subject are stored in main's globals, and the settings file is rewritten only if at least
	 * one was stored.
	 */
	public String  _cancelcmd_click() throws Exception{
		boolean _ok = false;
		akf.blutdruck.b4xmainpage _pb = null;
		_pb = (akf.blutdruck.b4xmainpage)(_b4xpages._getpage(ba,"MainPage"));
		_ok = false;
		// A recipient that fails validation is dropped without a message.
		if ((_rectxt.getText()).equals("")==false) {
			if (_validate_email(_rectxt.getText())) {
				_main._gv_mail_rec = _rectxt.getText();
				_ok = true;
			}
		}
		if ((_subjtxt.getText()).equals("")==false) {
			_main._gv_mail_subj = _subjtxt.getText();
			_ok = true;
		}
		if (_ok==anywheresoftware.b4a.keywords.Common.True) {
			_pb._ini_file_write();}
		_mailpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
		anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Export per Mail wurde abgebrochen."),anywheresoftware.b4a.keywords.Common.False);
		return "";
	}
	/**
	 * Creates the field wrappers and resets the state; it runs from innerInitialize before any
	 * page event, so the other methods can assume the fields are set.
	 */
	public String  _class_globals() throws Exception{
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_sf = new stringfunctions();
		_provider = new fileprovider();
		_bdia = new BetterDialogs();
		_gv_attachment = "";
		_gv_val_file = "";
		_gv_sort = "";
		_gv_title = "";
		_gt_archive = new anywheresoftware.b4a.objects.collections.List();
		_gv_archive_exist = false;
		_gv_is_archive = false;
		_gv_export_file = "";
		_headerpnl = new anywheresoftware.b4a.objects.PanelWrapper();
		_entryclv = new b4a.example3.customlistview();
		_mailpnl = new anywheresoftware.b4a.objects.PanelWrapper();
		_rectxt = new anywheresoftware.b4a.objects.EditTextWrapper();
		_subjtxt = new anywheresoftware.b4a.objects.EditTextWrapper();
		_cancelcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
		_okcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
		_tets = "";
		return "";
	}
	/**
	 * Confirms and then deletes one record of the current list; the work runs in a resumable sub
	 * because the confirmation dialog is awaited.
	 */
	public void  _clv_itemclick(int _index,Object _value) throws Exception{
		ResumableSub_CLV_ItemClick rsub = new ResumableSub_CLV_ItemClick(this,_index,_value);
		rsub.resume(ba, null);
	}
	public static class ResumableSub_CLV_ItemClick extends BA.ResumableSub {
		public ResumableSub_CLV_ItemClick(akf.blutdruck.b4xentry parent,int _index,Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		akf.blutdruck.b4xentry parent;
		int _index;
		Object _value;
		anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
		anywheresoftware.b4a.objects.LabelWrapper _sys = null;
		anywheresoftware.b4a.objects.LabelWrapper _dia = null;
		anywheresoftware.b4a.objects.LabelWrapper _date = null;
		anywheresoftware.b4a.objects.LabelWrapper _puls = null;
		B4XViewWrapper.B4XBitmapWrapper _icon = null;
		Object _mb = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						if (true) break;

					case 1:
						// entries of an archive list cannot be deleted
						this.state = 6;
						if (parent._gv_val_file.equals(parent._main._gv_values_file)==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 6;
						return;

					case 6:
						this.state = 7;
						_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
						// Reads the row's labels by child index 0 to 3, the SYS, DIA, Puls and
						// date order set by _createlistitem; reordering the columns there changes
						// this text.
						_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._entryclv._getpanel(_index).getObject()));
						_sys = new anywheresoftware.b4a.objects.LabelWrapper();
						_sys = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(0).getObject()));
						_dia = new anywheresoftware.b4a.objects.LabelWrapper();
						_dia = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(1).getObject()));
						_puls = new anywheresoftware.b4a.objects.LabelWrapper();
						_puls = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(2).getObject()));
						_date = new anywheresoftware.b4a.objects.LabelWrapper();
						_date = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(3).getObject()));
						_icon = new B4XViewWrapper.B4XBitmapWrapper();
						_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.True);
						// Msgbox2Async returns at once; WaitFor suspends this sub until the
						// msgbox_result event delivers the pressed button, with Ja as positive and
						// Nein as negative.
						_mb = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Den Eintrag "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_sys.getText()+" "+_dia.getText()+" "+_puls.getText()+" vom "+_date.getText()+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+" wirklich löschen ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _mb);
						this.state = 13;
						return;

					case 13:
						this.state = 7;
						// result[0] is the dialog response handed over by the event.
						_result = (Integer) result[0];
						if (true) break;

					case 7:
						this.state = 12;
						// A negative answer reaches case 11 and ends the sub; a positive one goes
						// on to the deletion in case 12.
						if (_result==parent._xui.DialogResponse_Positive) { 
							this.state = 9;
						}
						else if (_result==parent._xui.DialogResponse_Negative) { 
							this.state = 11;
						}
						if (true) break;

					case 9:
						this.state = 12;
						if (true) break;

					case 11:
						this.state = 12;
						return;

					case 12:
						this.state = -1;
						// Removing from the view and from _main._gt_values at the same index holds
						// because _build_listview sorted that list in place; the file is rewritten
						// right after so the stored data matches the screen, then the count in the
						// title is updated.
						parent._entryclv._removeat(_index);
						parent._main._gt_values.RemoveAt(_index);
						parent._akffiles._write_file_enc(ba,parent._main._gv_app_dir,parent._main._gv_values_file,parent._main._gt_values);
						parent._b4xpages._settitle(ba,parent,"Akt. Werte ["+BA.NumberToString(parent._main._gt_values.getSize())+"]");
						if (true) break;
				}
			}
		}
	}
	/**
	 * Turns a local file into a content URI through the AndroidX FileProvider; the authority is
	 * the package name plus .provider, which must match a provider declared for the app, and the
	 * folder must be one of its configured paths, otherwise getUriForFile throws.
	 */
	public Object  _createfileprovideruri(String _dir,String _file) throws Exception{
		anywheresoftware.b4j.object.JavaObject _fp = null;
		anywheresoftware.b4j.object.JavaObject _ctxt = null;
		anywheresoftware.b4j.object.JavaObject _f = null;
		_fp = new anywheresoftware.b4j.object.JavaObject();
		_ctxt = new anywheresoftware.b4j.object.JavaObject();
		_ctxt.InitializeContext(ba);
		_fp.InitializeStatic("androidx.core.content.FileProvider");
		_f = new anywheresoftware.b4j.object.JavaObject();
		_f.InitializeNewInstance("java.io.File",new Object[]{_dir,_file});
		return _fp.RunMethod("getUriForFile",new Object[]{_ctxt.getObject(),anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider",_f.getObject()});
	}
	/**
	 * Builds one row as a panel of five labels added in the fixed order SYS, DIA, Puls, date,
	 * time, which other methods read back by child index; the header flag switches colours and
	 * typeface, and for the date column also the alignment.
	 */
	public anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _sys,String _dia,String _puls,String _date,String _time,int _width,int _height,boolean _header) throws Exception{
		B4XViewWrapper _p = null;
		anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
		int _w = 0;
		_p = new B4XViewWrapper();
		_p = _xui.CreatePanel(ba,"");
		_p.SetLayoutAnimated(0,0,0,_width,_height);
		// Data rows are light grey with no border; the header is beige with a border of width 4 in
		// dark red.
		if (_header==false) {
			_p.SetColorAndBorder(_xui.Color_RGB(211,211,211),0,0,0);}
		else {
			_p.SetColorAndBorder(_xui.Color_RGB(245,245,220),4,_xui.Color_RGB(140,14,14),0);}
		// SYS, DIA and Puls take 1/9 of the width each, date and time 3/9 each
		_w = (int) (_width/(double)9);
		_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbl.Initialize(ba,"");
		_lbl.setText(BA.ObjectToCharSequence(_sys));
		_lbl.setTextSize(20);
		_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
		if (_header==anywheresoftware.b4a.keywords.Common.True) {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
			_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);}
		else {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);}
		// Example: a width of 1080 gives _w 120, so labels start at 0, 120, 240, 360 and 720, the
		// last two 360 wide and ending at 1080; a width of 1000 gives 111 and leaves one pixel
		// unused at the right.
		_p.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_w,_height);
		_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbl.Initialize(ba,"");
		_lbl.setText(BA.ObjectToCharSequence(_dia));
		_lbl.setTextSize(20);
		_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
		if (_header==anywheresoftware.b4a.keywords.Common.True) {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
			_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);}
		else {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);}
		_p.AddView((android.view.View)(_lbl.getObject()),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_w,_height);
		_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbl.Initialize(ba,"");
		_lbl.setText(BA.ObjectToCharSequence(_puls));
		_lbl.setTextSize(20);
		_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
		if (_header==anywheresoftware.b4a.keywords.Common.True) {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
			_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);}
		else {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);}
		_p.AddView((android.view.View)(_lbl.getObject()),_w*2,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_w,_height);
		_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbl.Initialize(ba,"");
		_lbl.setText(BA.ObjectToCharSequence(_date));
		_lbl.setTextSize(20);
		// Only the date column changes alignment with the flag, centred in the header and
		// right-aligned in data rows; the time column is centred in both.
		if (_header==anywheresoftware.b4a.keywords.Common.True) {
			_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
			_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);}
		else {
			_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);}
		_p.AddView((android.view.View)(_lbl.getObject()),_w*3,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_w*3,_height);
		_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
		_lbl.Initialize(ba,"");
		_lbl.setText(BA.ObjectToCharSequence(_time));
		_lbl.setTextSize(20);
		_lbl.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
		if (_header==anywheresoftware.b4a.keywords.Common.True) {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
			_lbl.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);}
		else {
			_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);}
		_p.AddView((android.view.View)(_lbl.getObject()),_w*6,anywheresoftware.b4a.keywords.Common.DipToCurrent(0),_w*3,_height);
		// The B4XView panel is handed back as a PanelWrapper so callers can add it to a panel or
		// convert it for the list view.
		return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()));
	}
	/**
	 * Switches back to the current values unless they are already shown, clearing _gv_is_archive
	 * so sorting and averages use _main._gt_values again.
	 */
	public String  _entry_actuallist() throws Exception{
		if (_gv_val_file.equals(_main._gv_values_file)) {
			return "";}
		_gv_val_file = _main._gv_values_file;
		_gv_is_archive = anywheresoftware.b4a.keywords.Common.False;
		_build_listview(_main._gt_values);
		_b4xpages._settitle(ba,this,"Akt. Werte ["+BA.NumberToString(_main._gt_values.getSize())+"]");
		return "";
	}
	/**
	 * Lists the Werte files, which must include Werte000 for any archive to count; after removing
	 * that entry, true means at least one other file remains. Example: Werte000 and Werte001 give
	 * true; Werte000 alone, or a folder without Werte000, gives false.
	 */
	public boolean  _entry_archiveexist() throws Exception{
		anywheresoftware.b4a.objects.collections.List _ml = null;
		_ml = new anywheresoftware.b4a.objects.collections.List();
		_ml = _akffiles._getfilelist(ba,_main._gv_app_dir,"Werte",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
		_ml.Sort(false);
		int _idx = 0;
		_idx = _ml.IndexOf("Werte000");
		if (_idx==-1) {
			return false;}
		_ml.RemoveAt(_idx);
		if (_ml.getSize()==0) {
			return false;}
		return true;
	}
	/**
	 * Loads and shows the chosen archive; an empty name, from cancel, from no archives or from
	 * picking the list already shown, leaves everything unchanged.
	 */
	public String  _entry_chooselist() throws Exception{
		String _title = "";
		_title = _entry_getlistname("Archivdatei auswählen",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
		if ((_title).equals("")) {
			return "";}
		_gv_title = _title;
		// Names from _entry_getlistname lack the extension, so .csv is appended to form the file
		// name.
		_gv_val_file = _gv_title+".csv";
		_gv_is_archive = anywheresoftware.b4a.keywords.Common.True;
		// The archive is read into its own list, so _main._gt_values, which delete and new-list
		// operations write back, stays untouched.
		_gt_archive = _akffiles._read_file_enc(ba,_main._gv_app_dir,_gv_val_file);
		_build_listview(_gt_archive);
		_b4xpages._settitle(ba,this,_gv_title+" ["+BA.NumberToString(_gt_archive.getSize())+"]");
		_b4xpage_refresh_menu();
		return "";
	}
	/**
	 * Deletes an archive file after confirmation, switching back to the current list first when
	 * that archive is on screen.
	 */
	public void  _entry_deletelist() throws Exception{
		ResumableSub_Entry_DeleteList rsub = new ResumableSub_Entry_DeleteList(this);
		rsub.resume(ba, null);
	}
	public static class ResumableSub_Entry_DeleteList extends BA.ResumableSub {
		public ResumableSub_Entry_DeleteList(akf.blutdruck.b4xentry parent) {
			this.parent = parent;
		}
		akf.blutdruck.b4xentry parent;
		String _lv_fname = "";
		B4XViewWrapper.B4XBitmapWrapper _icon = null;
		Object _mb = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_lv_fname = "";
						// False for both flags offers archives only and allows the shown one to be
						// picked; that case is handled in case 12.
						_lv_fname = parent._entry_getlistname("Archivdatei löschen",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
						if (true) break;

					case 1:
						this.state = 6;
						if ((_lv_fname).equals("")) { 
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 6;
						return;

					case 6:
						this.state = 7;
						_icon = new B4XViewWrapper.B4XBitmapWrapper();
						_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.True);
						// The dialog shows the first 8 characters of the name, the length of Werte
						// followed by a three-digit number.
						_mb = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Die Liste "+parent._sf._left(_lv_fname,8)+" wirklich löschen ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _mb);
						this.state = 22;
						return;

					case 22:
						this.state = 7;
						_result = (Integer) result[0];
						if (true) break;

					case 7:
						this.state = 12;
						if (_result==parent._xui.DialogResponse_Positive) { 
							this.state = 9;
						}
						else if (_result==parent._xui.DialogResponse_Negative) { 
							this.state = 11;
						}
						if (true) break;

					case 9:
						this.state = 12;
						if (true) break;

					case 11:
						this.state = 12;
						return;

					case 12:
						// the list shown at the moment is deleted: go back to the current values
						this.state = 15;
						if ((_lv_fname+".csv").equals(parent._gv_val_file)) { 
							this.state = 14;
						}
						if (true) break;

					case 14:
						this.state = 15;
						parent._entry_actuallist();
						if (true) break;

					case 15:
						this.state = 16;
						// From here on _lv_fname is the file name passed to _delete_file; the
						// notices still cut it back to 8 characters.
						_lv_fname = _lv_fname+".csv";
						if (true) break;

					case 16:
						this.state = 21;
						// Either outcome shows a notice and waits for it before the menu is
						// rebuilt in case 21.
						if (parent._akffiles._delete_file(ba,parent._main._gv_app_dir,_lv_fname)==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 18;
						}
						else {
							this.state = 20;
						}
						if (true) break;

					case 18:
						this.state = 21;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Liste "+parent._sf._left(_lv_fname,8)+" konnte nicht gelöscht werden."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 23;
						return;

					case 23:
						this.state = 21;
						_result = (Integer) result[0];
						if (true) break;

					case 20:
						this.state = 21;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Liste "+parent._sf._left(_lv_fname,8)+" wurde gelöscht."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 24;
						return;

					case 24:
						this.state = 21;
						_result = (Integer) result[0];
						if (true) break;

					case 21:
						this.state = -1;
						// Re-checking after the deletion removes the archive items from the menu
						// once the last archive is gone.
						parent._gv_archive_exist = parent._entry_archiveexist();
						parent._b4xpage_refresh_menu();
						if (true) break;
				}
			}
		}
	}
	/**
	 * Lets the user pick a list to export and a target; the current list Werte000 is offered only
	 * when it holds values. Unless _main._gv_its_me is set the target stays 1, the mail path, and
	 * no choice is shown.
	 */
	public String  _entry_exportlist() throws Exception{
		int _export = 0;
		anywheresoftware.b4a.objects.collections.List _il = null;
		String _title = "";
		_il = new anywheresoftware.b4a.objects.collections.List();
		_export = 1;
		_title = _entry_getlistname("Archivdatei exportieren",(_main._gt_values.getSize()==0)==anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
		if ((_title).equals("")) {
			return "";}
		if (_main._gv_its_me) {
			_il.Initialize();
			_il.Add("Strato-Server");
			_il.Add("Mail-Empfänger");
			// Index 0 of the choice is the server upload and 1 the mail panel; InputList returns
			// DialogResponse.CANCEL when the dialog is dismissed.
			_export = anywheresoftware.b4a.keywords.Common.InputList(_il,BA.ObjectToCharSequence("Export-Ziel ["+_title+"]"),0,ba);
			if (_export==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) {
				return "";}
		}
		_gv_export_file = _title+".csv";
		if (_export==0) {
			_export_server(_gv_export_file);
		}
		else {
			// Only opens the mail panel; the file is sent when its OK button passes validation.
			_mail_getdata();
		}
		return "";
	}
	/**
	 * Returns the bare name picked from the Werte files, or an empty string on cancel, on an empty
	 * choice list, when Werte000 is missing while _actually is False, or, with _ischoose True,
	 * when the pick equals the preselected entry.
	 */
	public String  _entry_getlistname(String _title,boolean _actually,boolean _ischoose) throws Exception{
		anywheresoftware.b4a.objects.collections.List _ml = null;
		int _idx = 0;
		int _ret = 0;
		_ml = new anywheresoftware.b4a.objects.collections.List();
		_ml = _akffiles._getfilelist(ba,_main._gv_app_dir,"Werte",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
		_ml.Sort(false);
		// With _actually False the current list is removed from the choices so only archives are
		// offered.
		if (_actually==anywheresoftware.b4a.keywords.Common.False) {
			_idx = _ml.IndexOf("Werte000");
			if (_idx==-1) {
				return "";}
			else {
				_ml.RemoveAt(_idx);}
		}
		if (_ml.getSize()==0) {
			return "";}
		// Preselects the list on screen by the first 8 characters of _gv_val_file; if that name is
		// not among the choices, IndexOf gives -1 and nothing is preselected.
		_idx = _ml.IndexOf(_sf._left(_gv_val_file,8));
		_ret = anywheresoftware.b4a.keywords.Common.InputList(_ml,BA.ObjectToCharSequence(_title),_idx,ba);
		if (_ret==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
			return "";
		};
		// A preselected index exists only when the shown list is among the choices, so picking it
		// again returns empty and the same file is not reloaded.
		if (_ischoose==anywheresoftware.b4a.keywords.Common.True && _idx==_ret) { 
			return "";};
		return BA.ObjectToString(_ml.Get(_ret));
	}
	/**
	 * Finds the highest existing number: the names are sorted descending so entry 0 is the
	 * greatest, and _shift with 5 is applied before the rest is parsed. The folder must hold at
	 * least one Werte file and the shifted text must be numeric, or Get or parseDouble throws.
	 */
	public int  _entry_getnextnumber() throws Exception{
		anywheresoftware.b4a.objects.collections.List _ml = null;
		_ml = new anywheresoftware.b4a.objects.collections.List();
		_ml = _akffiles._getfilelist(ba,_main._gv_app_dir,"Werte",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
		_ml.Sort(false);
		String _nr = "";
		_nr = BA.ObjectToString(_ml.Get(0));
		_nr = _akfstrings._shift(ba,_nr,5,anywheresoftware.b4a.keywords.Common.False);
		return (int) (Double.parseDouble(_nr));
	}
	/**
	 * Archives the current values under the next free number and starts an empty current list.
	 */
	public void  _entry_newlist() throws Exception{
		ResumableSub_Entry_NewList rsub = new ResumableSub_Entry_NewList(this);
		rsub.resume(ba, null);
	}
	public static class ResumableSub_Entry_NewList extends BA.ResumableSub {
		public ResumableSub_Entry_NewList(akf.blutdruck.b4xentry parent) {
			this.parent = parent;
		}
		akf.blutdruck.b4xentry parent;
		int _lv_next_nr = 0;
		String _lv_fname = "";
		int _result = 0;
		B4XViewWrapper.B4XBitmapWrapper _icon = null;
		Object _mb = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_lv_next_nr = 0;
						_lv_fname = "";
						if (true) break;

					case 1:
						this.state = 4;
						// With no current values there is nothing to archive: a notice is shown
						// and, after it is closed, case 11 ends the sub.
						if (parent._main._gt_values.getSize()==0) { 
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Es existieren noch keine aktuellenWerte."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 11;
						return;

					case 11:
						this.state = 4;
						_result = (Integer) result[0];
						return;

					case 4:
						this.state = 5;
						_icon = new B4XViewWrapper.B4XBitmapWrapper();
						_icon = parent._xui.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"question.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.DipToCurrent(32),anywheresoftware.b4a.keywords.Common.True);
						_mb = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Die aktuelle Liste wird ins Archiv verschoben und eine neue Liste wird angelegt."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Fortfahren ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject()))));
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _mb);
						this.state = 12;
						return;

					case 12:
						this.state = 5;
						_result = (Integer) result[0];
						if (true) break;

					case 5:
						this.state = 10;
						// Nein ends the sub in case 9; Ja continues to case 10.
						if (_result==parent._xui.DialogResponse_Positive) { 
							this.state = 7;
						}
						else if (_result==parent._xui.DialogResponse_Negative) { 
							this.state = 9;
						}
						if (true) break;

					case 7:
						this.state = 10;
						if (true) break;

					case 9:
						this.state = 10;
						return;

					case 10:
						this.state = -1;
						// Example: if _entry_getnextnumber returns 4, the number is 5 and
						// NumberFormat with 3 minimum integer digits pads it to 005, giving
						// Werte005.csv.
						_lv_next_nr = parent._entry_getnextnumber()+1;
						_lv_fname = "Werte"+anywheresoftware.b4a.keywords.Common.NumberFormat(_lv_next_nr,3,0)+".csv";
						// The values are written to the archive before the list is cleared, so an
						// exception here stops before any data is discarded; the emptied list is
						// then saved to the current file.
						parent._akffiles._write_file_enc(ba,parent._main._gv_app_dir,_lv_fname,parent._main._gt_values);
						parent._main._gt_values.Clear();
						parent._entryclv._clear();
						parent._akffiles._write_file_enc(ba,parent._main._gv_app_dir,parent._main._gv_values_file,parent._main._gt_values);
						parent._b4xpages._settitle(ba,parent,"Akt. Werte ["+BA.NumberToString(parent._main._gt_values.getSize())+"]");
						parent._gv_archive_exist = parent._entry_archiveexist();
						parent._b4xpage_refresh_menu();
						if (true) break;
				}
			}
		}
	}
	/**
	 * Hands the local name and the remote path /Blutdruck/ plus that name to a new akfftp helper
	 * initialised with the app directory.
	 */
	public String  _export_server(String _fname) throws Exception{
		akf.blutdruck.akfftp _lftp = null;
		String _lv_path = "";
		_lftp = new akf.blutdruck.akfftp();
		_lv_path = "/Blutdruck/"+_fname;
		_lftp._initialize(ba,_main._gv_app_dir);
		_lftp._uploadfile(_main._gv_app_dir,_fname,_lv_path,anywheresoftware.b4a.keywords.Common.True);
		return "";
	}
	/**
	 * Lets the user pick a mail app: returns its package/activity string for SetComponent, an
	 * empty string when no app is found, or the marker /cancel/ when the choice is dismissed.
	 */
	public String  _getemailpackage() throws Exception{
		anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
		anywheresoftware.b4a.objects.IntentWrapper _t1 = null;
		anywheresoftware.b4a.objects.IntentWrapper _t2 = null;
		anywheresoftware.b4a.objects.collections.List _iconsarray = null;
		anywheresoftware.b4a.objects.collections.List _names = null;
		anywheresoftware.b4a.objects.collections.List _arliste = null;
		anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm = null;
		String _info = "";
		int _cl = 0;
		_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
		_t1 = new anywheresoftware.b4a.objects.IntentWrapper();
		_t2 = new anywheresoftware.b4a.objects.IntentWrapper();
		_iconsarray = new anywheresoftware.b4a.objects.collections.List();
		_names = new anywheresoftware.b4a.objects.collections.List();
		_iconsarray.Initialize();
		_names.Initialize();
		// Apps handling a mailto SENDTO are preferred; only if none exist are apps accepting
		// SEND_MULTIPLE with type message/rfc822 queried.
		_t1.Initialize("android.intent.action.SENDTO","mailto:dummy@dummy.com");
		_arliste = _pm.QueryIntentActivities((android.content.Intent)(_t1.getObject()));
		if (_arliste.getSize()==0) { 
			_t2.Initialize("android.intent.action.SEND_MULTIPLE","");
			_t2.SetType("message/rfc822");
			_arliste = _pm.QueryIntentActivities((android.content.Intent)(_t2.getObject()));
		};
		if (_arliste.getSize()==0) { 
			return "";
		};
		final int _limit = _arliste.getSize()-1;
		for (int _i = 0; _i <= _limit ; _i = _i + 1) {
			_bm = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
			// entries have the form "package/activity"
			_info = BA.ObjectToString(_arliste.Get(_i));
			// The shown label belongs to the package part, the text before the slash; an entry
			// without a slash makes substring throw.
			_names.Add(_pm.GetApplicationLabel(_info.substring(0, _info.indexOf("/"))));
		}
		// With -1 nothing is preselected; the chosen index maps back into _arliste because both
		// lists were filled in the same order.
		_cl = anywheresoftware.b4a.keywords.Common.InputList(_names,BA.ObjectToCharSequence("Folgende Mail-App verwenden"),-1,ba);
		if (_cl==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
			return "/cancel/";};
		return BA.ObjectToString(_arliste.Get(_cl));
	}
	/**
	 * Resolves the shared folder once; _mail_prepare checks _gv_shared_init before calling this.
	 */
	public String  _init_mailing() throws Exception{
		_main._gv_shared_path = new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("shared");
		_main._gv_shared_init = anywheresoftware.b4a.keywords.Common.True;
		return "";
	}
	/**
	 * Resets the page to the current values on each appear and sets the DateTime formats to
	 * dd.MM.yyyy and HH:mm:ss; these formats are global and affect every DateTime parse and format
	 * in the app.
	 */
	public String  _initialization() throws Exception{
		_gv_val_file = _main._gv_values_file;
		_gv_archive_exist = _entry_archiveexist();
		_gv_is_archive = anywheresoftware.b4a.keywords.Common.False;
		anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
		anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
		return "";
	}
	/**
	 * Entry point when the class is created; it must run before any other member because it
	 * creates the BA and the field wrappers.
	 */
	public String  _initialize(BA _ba) throws Exception{
		innerInitialize(_ba);
		return "";
	}
	/**
	 * Prefills the mail panel with the stored recipient and a subject naming the export file, then
	 * shows it above the other views; the menu is blocked while it is visible.
	 */
	public String  _mail_getdata() throws Exception{
		String _subj = "";
		_rectxt.setText(BA.ObjectToCharSequence(_main._gv_mail_rec));
		_subj = "Archivdatei - Blutdruck ["+_akfstrings._cutstring(ba,_gv_export_file,".",1)+"]";
		_subjtxt.setText(BA.ObjectToCharSequence(_subj));
		_mailpnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
		_mailpnl.BringToFront();
		return "";
	}
	/**
	 * Copies the export file from the app directory into the shared folder under the same name so
	 * a FileProvider URI can be made for it, then sends it; the path passed on is a combined,
	 * non-empty path, so _sendemailwithatt takes its attachment branch.
	 */
	public String  _mail_prepare(String _fpath) throws Exception{
		String _subj = "";
		String _rec = "";
		String _body = "";
		if (_main._gv_shared_init==anywheresoftware.b4a.keywords.Common.False) { 
			_init_mailing();};
		_main._gv_att_file = _fpath;
		// _gv_att_file holds the bare file name, used as source and target name here and later for
		// the URI.
		anywheresoftware.b4a.keywords.Common.File.Copy(_main._gv_app_dir,_main._gv_att_file,_main._gv_shared_path,_main._gv_att_file);
		_subj = "Archivdatei - Blutdruck ["+_akfstrings._cutstring(ba,_fpath,".",1)+"]";
		_rec = _main._gv_mail_rec;
		_body = "Hi,"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Im Anhang findest du eine Datei mit Blutdruckmesswerten."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Gruß"+anywheresoftware.b4a.keywords.Common.CRLF+"Max";
		_sendemailwithatt(_rec,_body,_subj,anywheresoftware.b4a.keywords.Common.File.Combine(_main._gv_shared_path,_main._gv_att_file));
		return "";
	}
	/**
	 * Validates the mail panel and, when all checks pass, stores the input and sends the export
	 * file.
	 */
	public void  _okcmd_click() throws Exception{
		ResumableSub_okCmd_Click rsub = new ResumableSub_okCmd_Click(this);
		rsub.resume(ba, null);
	}
	public static class ResumableSub_okCmd_Click extends BA.ResumableSub {
		public ResumableSub_okCmd_Click(akf.blutdruck.b4xentry parent) {
			this.parent = parent;
		}
		akf.blutdruck.b4xentry parent;
		akf.blutdruck.b4xmainpage _mp = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_mp = (akf.blutdruck.b4xmainpage)(parent._b4xpages._getpage(ba,"MainPage"));
						if (true) break;

					case 1:
						this.state = 10;
						// Each failed check shows a notice and ends the sub after it is closed,
						// leaving the panel open for correction.
						if ((parent._rectxt.getText()).equals("")) { 
							this.state = 3;
						}
						else {
							this.state = 5;
						}
						if (true) break;

					case 3:
						this.state = 10;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte den Mail-Empfänger angeben."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 14;
						return;

					case 14:
						this.state = 10;
						_result = (Integer) result[0];
						return;

					case 5:
						this.state = 6;
						if (true) break;

					case 6:
						this.state = 9;
						if (parent._validate_email(parent._rectxt.getText())==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 8;
						}
						if (true) break;

					case 8:
						this.state = 9;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte eine gültige Mail-Adresse angeben."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 15;
						return;

					case 15:
						this.state = 9;
						_result = (Integer) result[0];
						return;

					case 9:
						this.state = 10;
						if (true) break;

					case 10:
						this.state = 13;
						if ((parent._subjtxt.getText()).equals("")) { 
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 13;
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte einen Betreff angeben."),BA.ObjectToCharSequence("Hinweis")));
						this.state = 16;
						return;

					case 16:
						this.state = 13;
						_result = (Integer) result[0];
						return;

					case 13:
						this.state = -1;
						// Hiding the panel first also lifts the early return in _b4xpage_disappear
						// and _b4xpage_menuclick.
						parent._mailpnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
						parent._main._gv_mail_rec = parent._rectxt.getText();
						parent._main._gv_mail_subj = parent._subjtxt.getText();
						// Recipient and subject are saved through the main page before sending, so
						// they are kept even if no mail goes out.
						_mp._ini_file_write();
						parent._mail_prepare(parent._gv_export_file);
						if (true) break;
				}
			}
		}
	}
	public boolean  _validate_email(String _email) throws Exception{
		anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
		_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
		_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^(?i)[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
		return _matcher.Find();
	}
	/**
	 * Builds the mail intent: with an empty attachment path a SENDTO chooser is used; otherwise an
	 * Email object carries recipient, body, subject and the content URI, and its intent is pinned
	 * to the app picked in _getemailpackage.
	 */
	public String  _sendemailwithatt(String _mailadr,String _msg,String _subject,String _att) throws Exception{
		anywheresoftware.b4a.objects.IntentWrapper _i = null;
		anywheresoftware.b4a.phone.Phone.Email _em1 = null;
		Object _atturi = null;
		String _packagename = "";
		_i = new anywheresoftware.b4a.objects.IntentWrapper();
		if ((_att).equals("")) { 
			_i.Initialize("android.intent.action.SENDTO","mailto:"+_mailadr);
			_i.PutExtra("android.intent.extra.SUBJECT",_subject);
			_i.PutExtra("android.intent.extra.TEXT",_msg);
			_i.PutExtra("android.intent.extra.STREAM",_createfileprovideruri(_main._gv_shared_path,_main._gv_att_file));
			// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
			_i.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
			_i.WrapAsIntentChooser("Sende E-mail");
		}
		else {
			_packagename = _getemailpackage();
			// The /cancel/ marker ends without a message, while an empty result means no mail app
			// was found and a notice is shown.
			if ((_packagename).equals("/cancel/")) { 
				return "";};
			if ((_packagename).equals("")) { 
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Mail konnte nicht versendet werden."),BA.ObjectToCharSequence("Hinweis"),ba);
				return "";
			};
			_atturi = _createfileprovideruri(_main._gv_shared_path,_main._gv_att_file);
			_em1 = new anywheresoftware.b4a.phone.Phone.Email();
			_em1.To.Add(_mailadr);
			_em1.Body = _msg;
			_em1.Subject = _subject;
			_em1.Attachments.Add(_atturi);
			_i = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), _em1.GetIntent());
			// SetComponent takes the package/activity string exactly as _getemailpackage returned
			// it.
			_i.SetComponent(_packagename);
		}
		anywheresoftware.b4a.keywords.Common.StartActivity(ba,_i.getObject());
		return "";
	}
	/**
	 * Summarises the rows on screen: mean SYS, DIA and Puls, the rows with the lowest and highest
	 * SYS plus DIA, the date span and the mean days per measurement; values come from the row
	 * labels, dates from the backing list.
	 */
	public void  _showaveragevalues() throws Exception{
		ResumableSub_ShowAverageValues rsub = new ResumableSub_ShowAverageValues(this);
		rsub.resume(ba, null);
	}
	public static class ResumableSub_ShowAverageValues extends BA.ResumableSub {
		public ResumableSub_ShowAverageValues(akf.blutdruck.b4xentry parent) {
			this.parent = parent;
		}
		akf.blutdruck.b4xentry parent;
		int limit;
		int step;
		anywheresoftware.b4a.objects.CSBuilder _cs = null;
		int _lv_sys = 0;
		int _lv_dia = 0;
		int _lv_puls = 0;
		int _lv_min = 0;
		int _lv_max = 0;
		int _lv_sum = 0;
		int _lv_datdiff = 0;
		float _lv_avg = 0f;
		int _i = 0;
		String _lv_min_c = "";
		String _lv_max_c = "";
		String _lv_msg = "";
		String _lv_datvon = "";
		String _lv_datbis = "";
		String _lv_dat = "";
		anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
		anywheresoftware.b4a.objects.LabelWrapper _sys = null;
		anywheresoftware.b4a.objects.LabelWrapper _dia = null;
		anywheresoftware.b4a.objects.LabelWrapper _puls = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_cs = new anywheresoftware.b4a.objects.CSBuilder();
						_lv_sys = 0;
						_lv_dia = 0;
						_lv_puls = 0;
						_lv_sum = 0;
						_lv_datdiff = 0;
						_lv_avg = 0f;
						_lv_min_c = "";
						_lv_max_c = "";
						_lv_msg = "";
						_lv_datvon = "";
						_lv_datbis = "";
						_lv_dat = "";
						// 999 and 0 are start values for the minimum and maximum search over the
						// sums; a first row with a sum between them sets both.
						_lv_min = 999;
						_lv_max = 0;
						// An empty list, as right after a new list, has nothing to average.
						if (parent._entryclv._getsize()==0) this.state = -1;
						if (true) break;

					case 1:
						this.state = 11;
						this.step = 1;
						this.limit = parent._entryclv._getsize()-1;
						_i = 0 ;
						this.state = 39;
						if (true) break;

					case 39:
						this.state = 11;
						// step is always 1 here, so this counts from 0 to the last row.
						if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 3;
						if (true) break;

					case 40:
						this.state = 39;
						_i = _i + step ;
						if (true) break;

					case 3:
						this.state = 4;
						_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
						// Same child order as in _createlistitem: 0 SYS, 1 DIA, 2 Puls.
						_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._entryclv._getpanel(_i).getObject()));
						_sys = new anywheresoftware.b4a.objects.LabelWrapper();
						_sys = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(0).getObject()));
						_dia = new anywheresoftware.b4a.objects.LabelWrapper();
						_dia = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(1).getObject()));
						_puls = new anywheresoftware.b4a.objects.LabelWrapper();
						_puls = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_pnl.GetView(2).getObject()));
						// minimum and maximum are chosen by the sum of SYS and DIA
						_lv_sum = (int) (Double.parseDouble(_sys.getText())+Double.parseDouble(_dia.getText()));
						if (true) break;

					case 4:
						this.state = 7;
						// Strict comparisons keep the first row found when several rows share the
						// extreme sum.
						if (_lv_sum>_lv_max) { 
							this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 7;
						_lv_max = _lv_sum;
						// The joined text keeps all three values of the extreme row for the
						// message.
						_lv_max_c = _sys.getText()+"|"+_dia.getText()+"|"+_puls.getText();
						if (true) break;

					case 7:
						this.state = 10;
						if (_lv_sum<_lv_min) { 
							this.state = 9;
						}
						if (true) break;

					case 9:
						this.state = 10;
						_lv_min = _lv_sum;
						_lv_min_c = _sys.getText()+"|"+_dia.getText()+"|"+_puls.getText();
						if (true) break;

					case 10:
						this.state = 40;
						// Labels are parsed with parseDouble, so a non-numeric label throws here.
						_lv_sys = (int) (_lv_sys+Double.parseDouble(_sys.getText()));
						_lv_dia = (int) (_lv_dia+Double.parseDouble(_dia.getText()));
						_lv_puls = (int) (_lv_puls+Double.parseDouble(_puls.getText()));
						if (true) break;

					case 11:
						this.state = 12;
						// Averages are truncated to int: SYS 121 and 122 sum to 243, and 243 / 2 =
						// 121.5 shows as 121.
						_lv_sys = (int) (_lv_sys/(double)parent._entryclv._getsize());
						_lv_dia = (int) (_lv_dia/(double)parent._entryclv._getsize());
						_lv_puls = (int) (_lv_puls/(double)parent._entryclv._getsize());
						if (true) break;

					case 12:
						this.state = 29;
						// The list was sorted by _build_listview, so its first and last entries
						// bound the span: ascending makes the first entry the start, descending
						// makes it the end.
						if ((parent._gv_sort).equals("UP")) { 
							this.state = 14;
						}
						else {
							this.state = 22;
						}
						if (true) break;

					case 14:
						this.state = 15;
						if (true) break;

					case 15:
						this.state = 20;
						if (parent._gv_is_archive==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 17;
						}
						else {
							this.state = 19;
						}
						if (true) break;

					case 17:
						this.state = 20;
						_lv_datvon = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._main._gt_values.Get(0)),";",1);
						_lv_datbis = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._main._gt_values.Get(parent._main._gt_values.getSize()-1)),";",1);
						if (true) break;

					case 19:
						this.state = 20;
						_lv_datvon = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._gt_archive.Get(0)),";",1);
						_lv_datbis = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._gt_archive.Get(parent._gt_archive.getSize()-1)),";",1);
						if (true) break;

					case 20:
						this.state = 29;
						if (true) break;

					case 22:
						this.state = 23;
						if (true) break;

					case 23:
						this.state = 28;
						if (parent._gv_is_archive==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 25;
						}
						else {
							this.state = 27;
						}
						if (true) break;

					case 25:
						this.state = 28;
						_lv_datbis = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._main._gt_values.Get(0)),";",1);
						_lv_datvon = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._main._gt_values.Get(parent._main._gt_values.getSize()-1)),";",1);
						if (true) break;

					case 27:
						this.state = 28;
						_lv_datbis = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._gt_archive.Get(0)),";",1);
						_lv_datvon = parent._akfstrings._cutstring(ba,BA.ObjectToString(parent._gt_archive.Get(parent._gt_archive.getSize()-1)),";",1);
						if (true) break;

					case 28:
						this.state = 29;
						if (true) break;

					case 29:
						// dates are stored as yyyyMMdd numbers; a record without a date leaves the
						// period empty
						this.state = 32;
						if ((_lv_datvon).equals("") || (_lv_datbis).equals("")) this.state = 38;
						else if (Double.parseDouble(_lv_datbis)<Double.parseDouble(_lv_datvon)) { 
							this.state = 31;
						}
						if (true) break;

					case 31:
						this.state = 32;
						_lv_dat = _lv_datvon;
						_lv_datvon = _lv_datbis;
						_lv_datbis = _lv_dat;
						if (true) break;

					case 32:
						this.state = 33;
						_lv_datvon = parent._akfstrings._konvjjjjmmtttott_mm_jjjj(ba,_lv_datvon);
						_lv_datbis = parent._akfstrings._konvjjjjmmtttott_mm_jjjj(ba,_lv_datbis);
						// Both dates are converted for display first, and _daysbetweendates works
						// on the converted strings.
						_lv_datdiff = parent._akfstrings._daysbetweendates(ba,_lv_datvon,_lv_datbis);
						if (true) break;

					case 33:
						this.state = 38;
						if (parent._gv_is_archive==anywheresoftware.b4a.keywords.Common.False) { 
							this.state = 35;
						}
						else {
							this.state = 37;
						}
						if (true) break;

					case 35:
						this.state = 38;
						// Mean days per measurement over the list size; example: a span of 30 days
						// over 15 records gives 2.0, shown by NumberFormat with 2 maximum decimals
						// as 2, and 31 days over 15 gives 2.07.
						_lv_avg = (float) (_lv_datdiff/(double)parent._main._gt_values.getSize());
						if (true) break;

					case 37:
						this.state = 38;
						_lv_avg = (float) (_lv_datdiff/(double)parent._gt_archive.getSize());
						if (true) break;

					case 38:
						this.state = -1;
						// Assembles the text with fixed spacing so the three averages line up in
						// the dialog.
						_lv_msg = anywheresoftware.b4a.keywords.Common.CRLF+"SYS(tolisch)    "+BA.NumberToString(_lv_sys)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"DIA(stolisch)   "+BA.NumberToString(_lv_dia)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"Puls/min.         "+BA.NumberToString(_lv_puls)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_cs.Initialize().Bold().Color(parent._xui.Color_Red).Append(BA.ObjectToCharSequence("Minimale Werte")).PopAll();
						_lv_msg = _lv_msg+"Minimale Werte"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+parent._akfstrings._cutstring(ba,_lv_min_c,"",1)+" / "+parent._akfstrings._cutstring(ba,_lv_min_c,"",2)+" / "+parent._akfstrings._cutstring(ba,_lv_min_c,"",3)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"Maximale Werte"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+parent._akfstrings._cutstring(ba,_lv_max_c,"",1)+" / "+parent._akfstrings._cutstring(ba,_lv_max_c,"",2)+" / "+parent._akfstrings._cutstring(ba,_lv_max_c,"",3)+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"Messungen vom "+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"   "+_lv_datvon+" bis zum "+_lv_datbis+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
						_lv_msg = _lv_msg+"durchschnittlich jeden "+anywheresoftware.b4a.keywords.Common.NumberFormat(_lv_avg,0,2)+" Tag";
						// Waits for the dialog so the sub ends only after it is closed.
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, (parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence(_lv_msg),BA.ObjectToCharSequence("Durchschnittswerte"))));
						this.state = 41;
						return;

					case 41:
						this.state = -1;
						_result = (Integer) result[0];
						if (true) break;
				}
			}
		}
	}
	/**
	 * Toggles the order and rebuilds whichever list is shown, then refreshes the menu so the sort
	 * icon changes too.
	 */
	public String  _sort_list() throws Exception{
		if ((_gv_sort).equals("UP")) {
			_gv_sort = "DOWN";
		}
		else {
			_gv_sort = "UP";
		}
		if (_gv_is_archive==anywheresoftware.b4a.keywords.Common.False) {
			_build_listview(_main._gt_values);
		}
		else {
			_build_listview(_gt_archive);
		};
		_b4xpage_refresh_menu();
		return "";
	}
	/**
	 * Long clicks on a row are accepted and do nothing.
	 */
	public String  _clv_itemlongclick(int _index,Object _value) throws Exception{
		return "";
	}
	/**
	 * Target event of the WaitFor calls; the result reaches the waiting sub through resume, so the
	 * body stays empty.
	 */
	public void  _msgbox_result(int _result) throws Exception{
	}
	/**
	 * Key and focus events of both mail fields have no action; input is checked only by the OK and
	 * Cancel handlers.
	 */
	public String  _rectxt_enterpressed() throws Exception{
		return "";
	}
	public String  _rectxt_focuschanged(boolean _hasfocus) throws Exception{
		return "";
	}
	public String  _subjtxt_enterpressed() throws Exception{
		return "";
	}
	public String  _subjtxt_focuschanged(boolean _hasfocus) throws Exception{
		return "";
	}

	/**
	 * Shared by all instances: filled from the class's methods on the first initialisation and
	 * reused afterwards.
	 */
	private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

	/**
	 * Creates the BA once per instance and loads the sub table once per class, then runs
	 * class_globals, by reflection in shell mode or as an event otherwise.
	 */
	private void innerInitialize(BA ba1) throws Exception {
		if (ba == null) {
			ba = new BA(ba1, this, htSubs, "akf.blutdruck.b4xentry");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) 
			this.getClass().getMethod("_class_globals", akf.blutdruck.b4xentry.class).invoke(this, new Object[] {null});
		else ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Only B4XPAGE_CREATED is dispatched here, with args[0] as the root view; any other name
	 * returns SubNotFound. The sender is stored first so the called sub can read it.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
			return _b4xpage_created((B4XViewWrapper) args[0]);
		return BA.SubDelegator.SubNotFound;
	}
}
