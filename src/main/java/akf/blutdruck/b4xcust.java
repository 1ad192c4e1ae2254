/*
 * Drives a settings page with a header row and two check box rows, built by B4XPages callbacks in
 * a fixed order. _b4xpage_created loads the "cust" layout, which binds _clv and the other view
 * fields, before any list is built. Each _b4xpage_appear first copies three global flags from main
 * into the _m_ fields and then rebuilds the list from those copies. Check box and label events map
 * the tag of the row's check box to a key and write the new value straight into main's flags.
 * _b4xpage_disappear compares the flags with the copies and calls into the main page only when one
 * differs.
 */
package akf.blutdruck;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the framework can route the page-created callback through callSub;
 * the other subs are found by name in the htSubs table.
 */
public class b4xcust extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so the name-to-method table is built once for the class and reused by every later
 * instance.
 */
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
	if (ba == null) {
		// A BA is created only on the first call; later calls keep the existing one and only rerun
		// the globals setup below.
		ba = new BA(_ba, this, htSubs, "akf.blutdruck.b4xcust");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
	}
	// In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
	// "class_globals" event.
	if (BA.isShellModeRuntimeCheck(ba))
		this.getClass().getMethod("_class_globals", akf.blutdruck.b4xcust.class).invoke(this, new Object[] {null});
	else
		ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// The sender is stored before dispatch so that Common.Sender can return it inside the called
	// sub.
	BA.senderHolder.set(sender);
	if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
		return _b4xpage_created((B4XViewWrapper) args[0]);
	// Any name other than B4XPAGE_CREATED returns SubNotFound.
	return BA.SubDelegator.SubNotFound;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public adr.stringfunctions.stringfunctions _sf = null;
public anywheresoftware.b4a.objects.PanelWrapper _toppnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _homeiv = null;
public b4a.example3.customlistview _clv = null;
public anywheresoftware.b4a.objects.LabelWrapper _headlbl = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _itemchk = null;
public anywheresoftware.b4a.objects.LabelWrapper _itemlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _cbolbl = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _cbospin = null;
/**
 * True only while _build_listview adds rows, so the CheckedChange handler can tell setup from a
 * user tap.
 */
public boolean _gv_clv_build = false;
/**
 * The three _m_ flags hold the copy of main's settings taken on each appear. They also give the
 * initial check state of the rows.
 */
public boolean _m_use_button = false;
public boolean _m_with_date = false;
public boolean _m_conf_end = false;
public b4a.example.dateutils _dateutils = null;
public akf.blutdruck.main _main = null;
public akf.blutdruck.akffiles _akffiles = null;
public akf.blutdruck.akfstrings _akfstrings = null;
public akf.blutdruck.b4xpages _b4xpages = null;
public akf.blutdruck.b4xcollections _b4xcollections = null;
public akf.blutdruck.xuiviewsutils _xuiviewsutils = null;
/**
 * The copy must be taken before the build, because _build_listview reads the _m_ fields to check
 * the boxes. In the reverse order the rows would show the previous visit's values, or false on the
 * first visit.
 */
public String  _b4xpage_appear() throws Exception{
parent_initialization:
{
_initialization();
_build_listview();
}
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
// Loading "cust" binds _clv, so this must run before the first _build_listview.
_root.LoadLayout("cust",ba);
_b4xpages._settitle(ba,this,"Einstellungen");
return "";
}
public String  _b4xpage_disappear() throws Exception{
akf.blutdruck.b4xmainpage _mp = null;
_mp = (akf.blutdruck.b4xmainpage)(_b4xpages._getpage(ba,"MainPage"));
 // settings are only written back when at least one value differs from the snapshot
if (_main._gv_use_button==_m_use_button && _main._gv_with_date==_m_with_date && _main._gv_conf_end==_m_conf_end) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Es wurden keine Änderungen durchgeführt"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_mp._ini_file_write();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Änderungen wurden übernommen"),anywheresoftware.b4a.keywords.Common.False);
// Runs whenever any flag changed, so the main page's date check box always follows _gv_with_date.
_mp._datechk.setChecked(_main._gv_with_date);
// _changerecmode runs only when the button flag itself changed, not for the other two.
if (_main._gv_use_button!=_m_use_button) { 
_mp._changerecmode();
 };
 };
return "";
}
public String  _build_listview() throws Exception{
int _h = 0;
int _w = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _xpn = null;
_h = 0;
_w = 0;
_h = 50;
// Rows are 50 dip high, converted to pixels; on a screen with scale 2 this gives 100. The header
// uses 45 dip.
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent(_h);
_w = _clv._asview().getWidth();
// Clearing first keeps repeated appears from stacking duplicate rows.
_clv._clear();
 // suppresses the CheckedChange events raised while the items are created
_gv_clv_build = anywheresoftware.b4a.keywords.Common.True;
_xpn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createheaderitem("Allgemein",_w,anywheresoftware.b4a.keywords.Common.DipToCurrent(45)).getObject());
// Rows are added as header, date, end confirmation, so they sit at indexes 0, 1 and 2.
_clv._add(_xpn,0);
_xpn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createcheckboxitem("m_with_date","Einträge mit Datum/Uhrzeit erfassen",_m_with_date,_w,_h).getObject());
_clv._add(_xpn,1);
_xpn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createcheckboxitem("m_conf_end","Programmende bestätigen",_m_conf_end,_w,_h).getObject());
_clv._add(_xpn,2);
_gv_clv_build = anywheresoftware.b4a.keywords.Common.False;
// Scrolls back to the header after every rebuild.
_clv._jumptoitem(0);
return "";
}
public String  _change_checked_status(String _key,boolean _value) throws Exception{
// switchObjectToInt gives 0, 1 or 2 for the three keys. Any other key matches no case, and nothing
// changes.
switch (BA.switchObjectToInt(_key,"m_use_button","m_with_date","m_conf_end")) {
case 0: {
// Writes go straight into main's globals; the _m_ copy stays untouched so _b4xpage_disappear can
// still detect the change.
_main._gv_use_button = _value;
 break; }
case 1: {
_main._gv_with_date = _value;
 break; }
case 2: {
_main._gv_conf_end = _value;
 break; }
}
;
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sf = new adr.stringfunctions.stringfunctions();
_toppnl = new anywheresoftware.b4a.objects.PanelWrapper();
_homeiv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_clv = new b4a.example3.customlistview();
_headlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_itemchk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_itemlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_cbolbl = new anywheresoftware.b4a.objects.LabelWrapper();
_cbospin = new anywheresoftware.b4a.objects.SpinnerWrapper();
_gv_clv_build = false;
_m_use_button = false;
_m_with_date = false;
_m_conf_end = false;
return "";
}
/**
 * _value becomes the check box tag; both event handlers later read it back as the key for
 * _change_checked_status.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createcheckboxitem(String _value,String _text,boolean _chk_status,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xpn = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_xpn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xpn = _xui.CreatePanel(ba,"");
// The panel is sized before the layout is loaded, so the layout is placed against the final width
// and height.
_xpn.SetLayoutAnimated(0,0,0,_w,_h);
_xpn.LoadLayout("custchk",ba);
 // the layout just loaded binds itemchk and itemlbl to the new panel's views
_itemchk.setChecked(_chk_status);
_itemchk.setTag(_value);
_itemlbl.setText(BA.ObjectToCharSequence(_text));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The same view is returned as a PanelWrapper so it can be converted for _clv._add.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(_pnl, (ViewGroup) _xpn.getObject());
return _pnl;
}
public anywheresoftware.b4a.objects.PanelWrapper  _createheaderitem(String _text,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _xpn = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
_xpn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xpn = _xui.CreatePanel(ba,"");
_xpn.SetLayoutAnimated(0,0,0,_w,_h);
_xpn.LoadLayout("custheader",ba);
// Sky-blue fill with a 2 dip border and corner radius 0.
_xpn.SetColorAndBorder(Colors.RGB(135,206,235),anywheresoftware.b4a.keywords.Common.DipToCurrent(2),Colors.RGB(79,14,244),0);
_headlbl.setText(BA.ObjectToCharSequence(_text));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(_pnl, (ViewGroup) _xpn.getObject());
return _pnl;
}
public String  _homeiv_click() throws Exception{
// The home icon behaves like the action bar home button of the B4XPages delegate.
_b4xpages._delegate._activity_actionbarhomeclick();
return "";
}
public String  _initialization() throws Exception{
 // snapshot of the current settings, compared again when the page disappears
_m_use_button = _main._gv_use_button;
_m_with_date = _main._gv_with_date;
_m_conf_end = _main._gv_conf_end;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _itemchk_checkedchange(boolean _checked) throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
// Events fired while the rows are being created are ignored, so setup never writes into main's
// flags.
if (_gv_clv_build==anywheresoftware.b4a.keywords.Common.True) { 
return "";};
// The row index is found from the sending view; its panel is then searched for the check box.
_idx = _clv._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(_pnl, (ViewGroup) _clv._getpanel(_idx).getObject());
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
// Relies on the check box being child 0 of the row panel; _itemlbl_click also expects the label at
// child 1.
_chk.setObject((android.widget.CheckBox)(_pnl.GetView(0).getObject()));
// Routing uses the tag key, not the index, so the row order does not affect which flag changes.
_change_checked_status(BA.ObjectToString(_chk.getTag()),_checked);
return "";
}
public String  _itemlbl_click() throws Exception{
int _idx = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chk = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
// The same lookup as in the CheckedChange handler, starting from the tapped label.
_idx = _clv._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(ba))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(_pnl, (ViewGroup) _clv._getpanel(_idx).getObject());
_chk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_chk.setObject((android.widget.CheckBox)(_pnl.GetView(0).getObject()));
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_pnl.GetView(1).getObject()));
 // a click on the label toggles the check box of the same item
if (_chk.getChecked()) { 
_chk.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
_chk.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
// Passes the state read back after the toggle, so the flag matches what the box now shows.
_change_checked_status(BA.ObjectToString(_chk.getTag()),_chk.getChecked());
return "";
}
}
