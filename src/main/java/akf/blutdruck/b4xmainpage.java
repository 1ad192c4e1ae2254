/*
 * Runs the main page of a blood-pressure log: systolic, diastolic and pulse values come in by
 * keyboard or through speech-recognition calls on _main. Each value is stored as one delimited
 * record in _main._gt_values, with or without date and time. _b4xpage_created loads the layout,
 * builds the menu and registers the Entry, Cust and About pages, then calls _initialization.
 * _initialization picks the app folder, reads the ini settings and loads the values file. Every
 * saved record, and the page disappearing, rewrites the values file through
 * _akffiles._write_file_enc; _ini_file_write and _ini_file_read share the same key names.
 * _gv_input keeps keyboard entry and speech entry from running at the same time.
 */
package akf.blutdruck;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first innerInitialize fills it through loadHtSubs,
     * and later instances reuse it instead of scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // ba is built only once per instance, but a repeated call still falls through to the
        // _class_globals step below. That step replaces every view and helper object with a new
        // one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.blutdruck.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }  
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as the
        // "class_globals" event.
        if (BA.isShellModeRuntimeCheck(ba)) 
		   this.getClass().getMethod("_class_globals", akf.blutdruck.b4xmainpage.class).invoke(this, new Object[] {null});
        else
		   ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public adr.stringfunctions.stringfunctions _sf = null;
public anywheresoftware.b4a.objects.Timer _tmr = null;
public com.biswajit.speechrecognitionnoui _sr = null;
public akf.blutdruck.akfftp _ftp = null;
public akf.blutdruck.b4xentry _entry = null;
public akf.blutdruck.b4xabout _about = null;
public akf.blutdruck.b4xcust _cust = null;
public boolean _gv_first_time = false;
/**
 * Holds "ON" or "OFF" once _changestatus has run, and "" before that; _changestatus treats "" like
 * "OFF".
 */
public String _gv_mic_state = "";
/**
 * Gate checked by _miconcmd_click: speech input starts only while this is true. It becomes true
 * again after a record is saved or cancelled in button mode.
 */
public boolean _gv_mic_enabled = false;
/**
 * Input route: "" when idle, "KEYB" during keyboard entry, "MIC" during speech entry. Each route
 * refuses to start while the other is set, and OK or Cancel resets it to "".
 */
public String _gv_input = "";
public anywheresoftware.b4a.objects.PanelWrapper _textpnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _startcmd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _stopcmd = null;
public anywheresoftware.b4a.objects.PanelWrapper _cmdpnl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _miconcmd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _micoffcmd = null;
public anywheresoftware.b4a.objects.PanelWrapper _keybpnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _keybiv = null;
public anywheresoftware.b4a.objects.PanelWrapper _respnl = null;
public anywheresoftware.b4a.objects.LabelWrapper _headlbl = null;
public anywheresoftware.b4a.objects.EditTextWrapper _systxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _diatxt = null;
public anywheresoftware.b4a.objects.EditTextWrapper _pulstxt = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelcmd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _okcmd = null;
public anywheresoftware.b4a.objects.PanelWrapper _msgpnl = null;
public anywheresoftware.b4a.objects.LabelWrapper _msglbl = null;
public anywheresoftware.b4a.objects.PanelWrapper _custpnl = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _datechk = null;
public b4a.example.dateutils _dateutils = null;
public akf.blutdruck.main _main = null;
public akf.blutdruck.akffiles _akffiles = null;
public akf.blutdruck.akfstrings _akfstrings = null;
public akf.blutdruck.b4xpages _b4xpages = null;
public akf.blutdruck.b4xcollections _b4xcollections = null;
public akf.blutdruck.xuiviewsutils _xuiviewsutils = null;
    /**
     * Dispatches only B4XPAGE_CREATED directly and sets the sender holder first. Every other sub
     * name returns SubNotFound.
     */
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        return BA.SubDelegator.SubNotFound;
    }
public void  _b4xpage_appear() throws Exception{
// The resumable sub runs up to its first Sleep and returns; the rest runs when resume is called
// again.
ResumableSub_B4XPage_Appear rsub = new ResumableSub_B4XPage_Appear(this);
rsub.resume(ba, null);
}
/**
 * A state machine for the page-appear event: state 0 yields, and state 1 sets up the action bar
 * and the buttons. Each state value is stored before a return, so the next resume continues at the
 * right case.
 */
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(akf.blutdruck.b4xmainpage parent) {
this.parent = parent;
}
akf.blutdruck.b4xmainpage parent;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// yield once so the page is fully shown before the action bar is changed
parent.__c.Sleep(ba,this,0);
this.state = 1;
return;

case 1:
this.state = -1;
// Turns on the home/up arrow, then replaces its image with the app icon scaled to 32 dip.
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setDisplayHomeAsUpEnabled",new Object[]{parent.__c.True});
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"icon.png",parent.__c.DipToCurrent(32),parent.__c.DipToCurrent(32),parent.__c.False).getObject()));
parent._b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{_bd.getObject()});
// Shows the record count in the title, for example 12 stored records give "Blutdruck-Daten [12]".
parent._b4xpages._settitle(ba,parent,"Blutdruck-Daten"+" ["+BA.NumberToString(parent._main._gt_values.getSize())+"]");
// Returning to the page always leaves Start enabled and Stop disabled.
parent._viewenabled(parent._stopcmd,parent.__c.False);
parent._viewenabled(parent._startcmd,parent.__c.True);
if (true) break;

            }
        }
    }
}
/**
 * Called once when the page is created, with the root view supplied by the pages framework.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
akf.blutdruck.b4xpagesmanager._b4amenuitem _mi = null;
_root = _root1;
_root.LoadLayout("MainPage",ba);
_b4xpages._settitle(ba,this,"Blutdruck-Daten");
// _gv_its_me is true only when _akfstrings._getdevice returns a non-empty string.
if ((_akfstrings._getdevice(ba)).equals("")) { 
_main._gv_its_me = __c.False;
 }else {
_main._gv_its_me = __c.True;
 };
_b4xpages._addmenuitem(ba,this,"Hilfe");
_b4xpages._addmenuitem(ba,this,"Einstellungen...");
_b4xpages._addmenuitem(ba,this,"Über die App...");
_b4xpages._addmenuitem(ba,this,"App beenden");
// Only "Liste" is kept as a handle, so it can be placed in the action bar with its own 80 dip
// icon; the other items stay in the overflow menu.
_mi = _b4xpages._addmenuitem(ba,this,"Liste");
_mi.AddToBar = __c.True;
_mi.Bitmap = _xui.LoadBitmapResize(__c.File.getDirAssets(),"Liste.png",__c.DipToCurrent(80),__c.DipToCurrent(80),__c.True);
// Each page object is initialised before it is registered. The names "Entry", "Cust" and "About"
// are the keys later passed to _showpage and _getpage.
_entry._initialize(ba);
_b4xpages._addpage(ba,"Entry",_entry);
_cust._initialize(ba);
_b4xpages._addpage(ba,"Cust",_cust);
_about._initialize(ba);
_b4xpages._addpage(ba,"About",_about);
// Runs last because it sets the checkbox and buttons and centres _cmdpnl, which needs the loaded
// layout and the root width.
_initialization();
return "";
}
public String  _b4xpage_disappear() throws Exception{
// Leaving the page saves both the value list and the current settings.
_akffiles._write_file_enc(ba,_main._gv_app_dir,_main._gv_values_file,_main._gt_values);
_ini_file_write();
// Passes 0 as the indicator resource, which Android takes as the theme's default up indicator,
// undoing the icon set in _b4xpage_appear.
_b4xpages._getmanager(ba)._actionbar.RunMethod("setHomeAsUpIndicator",new Object[]{0});
return "";
}
public void  _b4xpage_menuclick(String _tag) throws Exception{
ResumableSub_B4XPage_MenuClick rsub = new ResumableSub_B4XPage_MenuClick(this,_tag);
rsub.resume(ba, null);
}
/**
 * A state machine for menu clicks. Cases that wait on a dialog store the next state (31 or 32)
 * before returning, and every branch ends in state 30, which sets -1 and stops.
 */
public static class ResumableSub_B4XPage_MenuClick extends BA.ResumableSub {
public ResumableSub_B4XPage_MenuClick(akf.blutdruck.b4xmainpage parent,String _tag) {
this.parent = parent;
this._tag = _tag;
}
akf.blutdruck.b4xmainpage parent;
String _tag;
akf.blutdruck.b4xentry _ep = null;
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _icon = null;
Object _mb = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The Entry page is fetched before the branch so the "Liste" case can ask it whether an archive
// exists.
_ep = (akf.blutdruck.b4xentry)(parent._b4xpages._getpage(ba,"Entry"));
if (true) break;

case 1:
this.state = 30;
// The index follows the argument order: 0 settings goes to state 3, 1 "TestData" to 5, 2 help to
// 7, 3 list to 9, 4 about to 17, 5 exit to 19. An unknown tag returns -1, so state stays 30 and
// nothing happens.
switch (BA.switchObjectToInt(_tag,"Einstellungen...","TestData","Hilfe","Liste","Über die App...","App beenden")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
case 3: {
this.state = 9;
if (true) break;
}
case 4: {
this.state = 17;
if (true) break;
}
case 5: {
this.state = 19;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 30;
parent._b4xpages._showpage(ba,"Cust");
 if (true) break;

case 5:
this.state = 30;
// Replaces the whole list with 50 random records, dated or not according to the current WithDate
// setting.
parent._generate_testdata(50,parent._main._gv_with_date);
 if (true) break;

case 7:
this.state = 30;
parent._akffiles._call_help(ba,"");
 if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
// the list page is only useful if there are values or an archive
if (parent._main._gt_values.getSize()==0 && parent.__c.Not(_ep._entry_archiveexist())) { 
this.state = 12;
}else {
this.state = 14;
}
if (true) break;

case 12:
this.state = 15;
parent.__c.WaitFor("msgbox_result", ba, this, parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Es sind noch keine Einträge vorhanden."),BA.ObjectToCharSequence("Hinweis")));
this.state = 31;
return;
case 31:
this.state = 15;
_result = (Integer) result[0];
;
if (true) break;

case 14:
this.state = 15;
parent._b4xpages._showpage(ba,"Entry");
 if (true) break;

case 15:
this.state = 30;
;
 if (true) break;

case 17:
this.state = 30;
parent._b4xpages._showpage(ba,"About");
 if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 29;
// With ConfEnd set, the user must confirm; otherwise state 28 exits at once.
if (parent._main._gv_conf_end==parent.__c.True) { 
this.state = 22;
}else {
this.state = 28;
}
if (true) break;

case 22:
this.state = 23;
_icon = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
_icon.setObject((android.graphics.Bitmap)(parent._xui.LoadBitmapResize(parent.__c.File.getDirAssets(),"question.png",parent.__c.DipToCurrent(32),parent.__c.DipToCurrent(32),parent.__c.True).getObject()));
// "Ja" is the positive button and "Nein" the negative one; the empty middle text means no cancel
// button is shown.
_mb = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Die App wirklich beenden ?"),BA.ObjectToCharSequence("Bestätigung"),"Ja","","Nein",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_icon.getObject())));
parent.__c.WaitFor("msgbox_result", ba, this, _mb);
this.state = 32;
return;
case 32:
this.state = 23;
_result = (Integer) result[0];
;
if (true) break;

case 23:
this.state = 26;
// Only "Ja" reaches state 25 and exits; any other response goes on to 26 and the page stays open.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
parent.__c.ExitApplication();
 if (true) break;

case 26:
this.state = 29;
;
 if (true) break;

case 28:
this.state = 29;
parent.__c.ExitApplication();
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Discards the typed or recognised values without saving. It resets the same state as a successful
 * OK: mic gate in button mode, or Start/Stop otherwise, and also _gv_input and the result panel.
 */
public String  _cancelcmd_click() throws Exception{
_systxt.setText(BA.ObjectToCharSequence(""));
_diatxt.setText(BA.ObjectToCharSequence(""));
_pulstxt.setText(BA.ObjectToCharSequence(""));
if (_main._gv_use_button) { 
_gv_mic_enabled = __c.True;
 }else {
_viewenabled(_stopcmd,__c.False);
_viewenabled(_startcmd,__c.True);
 };
_gv_input = "";
_respnl.setVisible(__c.False);
return "";
}
/**
 * In button mode the mic state is forced to "OFF" so that _changestatus flips it to "ON". The
 * mic-on button then shows and _gv_mic_enabled becomes true. Text mode shows the start/stop panel
 * instead.
 */
public String  _changerecmode() throws Exception{
if (_main._gv_use_button) { 
_cmdpnl.setVisible(__c.True);
_textpnl.setVisible(__c.False);
_gv_mic_state = "OFF";
_changestatus(__c.True);
 }else {
_cmdpnl.setVisible(__c.False);
_textpnl.setVisible(__c.True);
 };
return "";
}
/**
 * Toggles between "ON" and "OFF" and swaps the two mic buttons. Only the switch to "ON" writes _mk
 * into _gv_mic_enabled; switching to "OFF" leaves it as it was.
 */
public String  _changestatus(boolean _mk) throws Exception{
if ((_gv_mic_state).equals("ON")) { 
_gv_mic_state = "OFF";
_miconcmd.setVisible(__c.False);
_micoffcmd.setVisible(__c.True);
 }else {
_gv_mic_state = "ON";
_micoffcmd.setVisible(__c.False);
_miconcmd.setVisible(__c.True);
_gv_mic_enabled = _mk;
 };
return "";
}
/**
 * Runs from innerInitialize before the layout is loaded: every view field gets an empty wrapper,
 * and LoadLayout later binds it to the real view.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_sf = new adr.stringfunctions.stringfunctions();
_tmr = new anywheresoftware.b4a.objects.Timer();
_sr = new com.biswajit.speechrecognitionnoui();
_ftp = new akf.blutdruck.akfftp();
_entry = new akf.blutdruck.b4xentry();
_about = new akf.blutdruck.b4xabout();
_cust = new akf.blutdruck.b4xcust();
_gv_first_time = __c.True;
_gv_mic_state = "";
_gv_mic_enabled = __c.False;
_gv_input = "";
_textpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_startcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_stopcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmdpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_miconcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_micoffcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_keybpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_keybiv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_respnl = new anywheresoftware.b4a.objects.PanelWrapper();
_headlbl = new anywheresoftware.b4a.objects.LabelWrapper();
_systxt = new anywheresoftware.b4a.objects.EditTextWrapper();
_diatxt = new anywheresoftware.b4a.objects.EditTextWrapper();
_pulstxt = new anywheresoftware.b4a.objects.EditTextWrapper();
_cancelcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_okcmd = new anywheresoftware.b4a.objects.ButtonWrapper();
_msgpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_msglbl = new anywheresoftware.b4a.objects.LabelWrapper();
_custpnl = new anywheresoftware.b4a.objects.PanelWrapper();
_datechk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Changes only the global; the setting reaches the ini file when _ini_file_write runs on page
 * disappear.
 */
public String  _datechk_checkedchange(boolean _mk) throws Exception{
_main._gv_with_date = _mk;
return "";
}
/**
 * The Enter key moves focus systolic → diastolic → pulse → OK button, through this handler and the
 * other *_enterpressed handlers.
 */
public String  _diatxt_enterpressed() throws Exception{
_pulstxt.RequestFocus();
return "";
}
/**
 * "No match" and "Client side error" are dropped without a dialog; any other message is shown
 * modally. In every case the result panel closes and Start is enabled again.
 */
public String  _errorsr(String _message) throws Exception{
if ((_message).equals("No match") == false && (_message).equals("Client side error") == false) { 
_msgboxmodal(_message,"Fehlermeldung [SR_Error]");
 };
_respnl.setVisible(__c.False);
_viewenabled(_stopcmd,__c.False);
_viewenabled(_startcmd,__c.True);
return "";
}
// fills the value list with random test records, optionally with consecutive dates
public String  _generate_testdata(int _maxcnt,boolean _mk) throws Exception{
String _datz = "";
String _recdat = "";
int _dc = 0;
String _plus = "";
String _line = "";
// Initialises the list if needed, then clears it, so earlier records in memory are replaced, not
// extended.
if (_main._gt_values.IsInitialized()==__c.False) { 
_main._gt_values.Initialize();};
_main._gt_values.Clear();
if (_mk) { 
// The start date is today, formatted with the dd.MM.yyyy pattern that _initialization sets.
_datz = __c.DateTime.Date(__c.DateTime.getNow());
 };
{
final int step = 1;
final int limit = _maxcnt;
_dc = 1 ;
for (;_dc <= limit ;_dc = _dc + step ) {
// Rnd excludes the upper bound, so systolic is 120..140, diastolic 70..90 and pulse 60..75; each
// value is followed by the delimiter.
_line = BA.NumberToString(__c.Rnd(120,141))+_main._gv_delim+BA.NumberToString(__c.Rnd(70,91))+_main._gv_delim+BA.NumberToString(__c.Rnd(60,76))+_main._gv_delim;
if (_mk) { 
_recdat = _akfstrings._konvtt_mm_jjjjtojjjjmmtt(ba,_datz);
_plus = BA.NumberToString(__c.Rnd(9,19));
// The hour is 9..18 and minutes and seconds are 1..59, each padded to two digits. For example hour
// 9, minute 5, second 30 become "09:05:30" before conversion.
_recdat = _recdat+_main._gv_delim+_akfstrings._konvhh_mm_sstohhmmss(ba,__c.NumberFormat(Double.parseDouble(_plus),2,0)+":"+__c.NumberFormat(__c.Rnd(1,60),2,0)+":"+__c.NumberFormat(__c.Rnd(1,60),2,0))+_main._gv_delim;
_line = _recdat+_line;
_datz = __c.DateTime.Date(__c.DateTime.Add(__c.DateTime.DateParse(_datz),0,0,1));
 }else {
// Undated records keep two empty leading fields, so every record has the same five-field layout.
_line = ""+_main._gv_delim+""+_main._gv_delim+_line;
 };
_main._gt_values.Add(_line);
 }
};
// The generated list overwrites the stored values file.
_akffiles._write_file_enc(ba,_main._gv_app_dir,_main._gv_values_file,_main._gt_values);
return "";
}
/**
 * Reads the ini lines and sets the _main settings from the #PARAMETER# section. For example, lines
 * "#PARAMETER#", "WithDate=X", "#OTHER#", "WithDate=" give: the header sets both flags, and _pm1
 * only skips the header itself. "WithDate=X" sets _gv_with_date true. "#OTHER#" clears _pm2, so
 * the last line is ignored.
 */
public String  _ini_file_read() throws Exception{
anywheresoftware.b4a.objects.collections.List _llst = null;
int _cnt = 0;
int _ac = 0;
boolean _pm1 = false;
boolean _pm2 = false;
String _line = "";
_llst = new anywheresoftware.b4a.objects.collections.List();
_llst = _akffiles._read_file_enc(ba,_main._gv_app_dir,_main._gv_ini_file);
// An empty file gives _cnt = -1, so the loop does not run and the settings keep their current
// values.
_cnt = _llst.getSize()-1;
_pm1 = __c.False;
_pm2 = __c.False;
{
final int step = 1;
final int limit = _cnt;
_ac = 0 ;
for (;_ac <= limit ;_ac = _ac + step ) {
_line = BA.ObjectToString(_llst.Get(_ac));
// a line starting with "#" opens a section; only the #PARAMETER# section is read
if ((_sf._left(_line,1)).equals("#")) { 
if ((_sf._left(_line,11)).equals("#PARAMETER#")) { 
_pm1 = __c.True;
_pm2 = __c.True;
 }else {
_pm2 = __c.False;
 };
 };
if (_pm2) { 
if (_pm1) { 
_pm1 = __c.False;
 }else {
if ((_sf._left(_line,11)).equals("UseButtons=")) { 
// A flag counts as on only when the second "="-separated piece from _cutstring is exactly "X"; any
// other value turns it off.
if ((_akfstrings._cutstring(ba,_line,"=",2)).equals("X")) { 
_main._gv_use_button = __c.True;
 }else {
_main._gv_use_button = __c.False;
 };
 };
if ((_sf._left(_line,8)).equals("MailRec=")) { 
_main._gv_mail_rec = _akfstrings._cutstring(ba,_line,"=",2);
 };
if ((_sf._left(_line,9)).equals("MailSubj=")) { 
_main._gv_mail_subj = _akfstrings._cutstring(ba,_line,"=",2);
 };
// The server login is taken whole, "=" and spaces included.
if ((_sf._left(_line,8)).equals("FtpUser=")) { 
_main._gv_ftp_user = _sf._substring(_line,8);
 };
if ((_sf._left(_line,8)).equals("FtpPass=")) { 
_main._gv_ftp_pass = _sf._substring(_line,8);
 };
if ((_sf._left(_line,8)).equals("ConfEnd=")) { 
if ((_akfstrings._cutstring(ba,_line,"=",2)).equals("X")) { 
_main._gv_conf_end = __c.True;
 }else {
_main._gv_conf_end = __c.False;
 };
 };
if ((_sf._left(_line,9)).equals("WithDate=")) { 
if ((_akfstrings._cutstring(ba,_line,"=",2)).equals("X")) { 
_main._gv_with_date = __c.True;
 }else {
_main._gv_with_date = __c.False;
 };
 };
 };
 };
 }
};
// Whatever UseButtons said, button mode is on when this method returns.
_main._gv_use_button = __c.True;
return "";
}
/**
 * Writes the settings as a single #PARAMETER# section, with the same key prefixes _ini_file_read
 * looks for. Flags are written as "X" or left empty.
 */
public String  _ini_file_write() throws Exception{
anywheresoftware.b4a.objects.collections.List _llst = null;
_llst = new anywheresoftware.b4a.objects.collections.List();
_llst.Initialize();
_llst.Add("#PARAMETER#");
if (_main._gv_use_button) { 
_llst.Add("UseButtons=X");
 }else {
_llst.Add("UseButtons=");
 };
_llst.Add("MailRec="+_main._gv_mail_rec);
_llst.Add("MailSubj="+_main._gv_mail_subj);
_llst.Add("FtpUser="+_main._gv_ftp_user);
_llst.Add("FtpPass="+_main._gv_ftp_pass);
if (_main._gv_conf_end) { 
_llst.Add("ConfEnd=X");
 }else {
_llst.Add("ConfEnd=");
 };
if (_main._gv_with_date) { 
_llst.Add("WithDate=X");
 }else {
_llst.Add("WithDate=");
 };
_akffiles._write_file_enc(ba,_main._gv_app_dir,_main._gv_ini_file,_llst);
return "";
}
/**
 * Order matters: the app folder and ini name must be set before the ini is read. The ini must be
 * read before the checkbox and record mode are set from it.
 */
public String  _initialization() throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _r = null;
_r = new anywheresoftware.b4a.objects.RuntimePermissions();
// The default external folder is used when external storage is writable; otherwise the internal
// folder is used.
if (__c.File.getExternalWritable()) { 
_main._gv_app_dir = _r.GetSafeDirDefaultExternal("");
 }else {
_main._gv_app_dir = __c.File.getDirInternal();
 };
_main._gv_ini_file = "blutdruck.ini";
// On first run the default ini is copied from the assets into the app folder.
if (__c.File.Exists(_main._gv_app_dir,_main._gv_ini_file)==__c.False) { 
try { 
__c.File.Copy(__c.File.getDirAssets(),_main._gv_ini_file,_main._gv_app_dir,_main._gv_ini_file);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Die Datei"+__c.CRLF+__c.CRLF+"   "+_main._gv_ini_file+__c.CRLF+__c.CRLF+"existiert nicht"),BA.ObjectToCharSequence("Fehlerhinweis"));
// If the copy fails, the method stops here, so the values file, buttons and timer are not set up.
if (true) return "";
 };
 };
_ini_file_read();
_datechk.setChecked(_main._gv_with_date);
_main._gv_values_file = "Werte000.csv";
try { 
if (__c.File.Exists(_main._gv_app_dir,_main._gv_values_file)) { 
_main._gt_values = _akffiles._read_file_enc(ba,_main._gv_app_dir,_main._gv_values_file);
 }else {
// A missing values file starts an empty list, and a read error does the same in the catch below.
_main._gt_values.Initialize();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
_main._gt_values.Initialize();
 };
_viewenabled(_startcmd,__c.True);
_viewenabled(_stopcmd,__c.False);
_gv_input = "";
// Centres the button panel, for example root width 400 and panel width 200 give left 100.
_cmdpnl.setLeft((int) ((_root.getWidth()-_cmdpnl.getWidth())/(double)2));
_changerecmode();
__c.DateTime.setDateFormat("dd.MM.yyyy");
// The event prefix "Timer" routes ticks to _timer_tick. The timer stays off until _showmessage
// sets the real interval.
_tmr.Initialize(ba,"Timer",1200);
_tmr.setEnabled(__c.False);
return "";
}
/**
 * Empty target for the "msgbox_result" events the resumable subs wait for; the result reaches them
 * through WaitFor.
 */
public void  _msgbox_result(int _result) throws Exception{
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Opens manual entry with empty, editable fields. It does nothing while speech input ("MIC") is
 * active.
 */
public String  _keybiv_click() throws Exception{
if ((_gv_input).equals("MIC") == false) { 
_gv_input = "KEYB";
 }else {
if (true) return "";
 };
_systxt.setText(BA.ObjectToCharSequence(""));
_diatxt.setText(BA.ObjectToCharSequence(""));
_pulstxt.setText(BA.ObjectToCharSequence(""));
_systxt.setEnabled(__c.True);
_diatxt.setEnabled(__c.True);
_pulstxt.setEnabled(__c.True);
_headlbl.setText(BA.ObjectToCharSequence("Bitte die folgenden Werte eingeben"));
_systxt.RequestFocus();
_respnl.setVisible(__c.True);
return "";
}
public String  _micoffcmd_click() throws Exception{
// Speech recognition itself is started and stopped by subs in _main; this page only switches the
// buttons.
__c.CallSubNew(ba,_main.getObject(),"StopSR");
_changestatus(__c.True);
return "";
}
/**
 * Starts speech input only when no keyboard entry is running and the mic gate is open.
 */
public String  _miconcmd_click() throws Exception{
if ((_gv_input).equals("KEYB")) { 
if (true) return "";
 };
if (_gv_mic_enabled) { 
_gv_input = "MIC";
__c.CallSubNew(ba,_main.getObject(),"StartSR");
_changestatus(__c.True);
 }else {
if (true) return "";
 };
return "";
}
/**
 * Shows a blocking dialog with a single OK button; _errorsr uses it for speech errors.
 */
public String  _msgboxmodal(String _msg,String _txt) throws Exception{
int _result = 0;
// Start as if cancelled, so the dialog shows; it then repeats until another response is given.
_result = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
// repeat the dialog as long as it was cancelled
while (_result==anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL) {
_result = __c.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_txt),"OK","","",(android.graphics.Bitmap)(__c.Null),ba);
 }
;
return "";
}
/**
 * Saves one record. Empty fields are rejected only for keyboard entry; each rejection shows a
 * hint, focuses that field and returns without saving.
 */
public String  _okcmd_click() throws Exception{
String _rec = "";
String _recdat = "";
if ((_gv_input).equals("KEYB")) { 
if ((_systxt.getText()).equals("")) { 
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte den systolischen Wert angeben"),BA.ObjectToCharSequence("Hinweis"));
_systxt.RequestFocus();
if (true) return "";
 };
if ((_diatxt.getText()).equals("")) { 
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte den diastolischen Wert angeben"),BA.ObjectToCharSequence("Hinweis"));
_diatxt.RequestFocus();
if (true) return "";
 };
if ((_pulstxt.getText()).equals("")) { 
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Bitte den Wert für den Puls angeben"),BA.ObjectToCharSequence("Hinweis"));
_pulstxt.RequestFocus();
if (true) return "";
 };
 };
// Values are taken from the text fields as typed, each followed by the delimiter.
_rec = _systxt.getText()+_main._gv_delim+_diatxt.getText()+_main._gv_delim+_pulstxt.getText()+_main._gv_delim;
if (_main._gv_with_date==__c.True) { 
_recdat = _akfstrings._konvtt_mm_jjjjtojjjjmmtt(ba,__c.DateTime.Date(__c.DateTime.getNow()));
// Date and time are converted by _akfstrings before being stored. The date is read with the
// dd.MM.yyyy pattern set in _initialization.
_recdat = _recdat+_main._gv_delim+_akfstrings._konvhh_mm_sstohhmmss(ba,__c.DateTime.Time(__c.DateTime.getNow()))+_main._gv_delim;
 }else {
// Without a date, two empty fields keep the same layout as dated records: delimiter, delimiter,
// then the values.
_recdat = ""+_main._gv_delim+""+_main._gv_delim+"";
 };
_rec = _recdat+_rec;
if (_main._gt_values.IsInitialized()==__c.False) { 
_main._gt_values.Initialize();};
_main._gt_values.Add(_rec);
// The whole list is rewritten on every save, and the title count goes up by one.
_akffiles._write_file_enc(ba,_main._gv_app_dir,_main._gv_values_file,_main._gt_values);
_b4xpages._settitle(ba,this,"Blutdruck-Daten"+" ["+BA.NumberToString(_main._gt_values.getSize())+"]");
_systxt.setText(BA.ObjectToCharSequence(""));
_diatxt.setText(BA.ObjectToCharSequence(""));
_pulstxt.setText(BA.ObjectToCharSequence(""));
if (_main._gv_use_button) { 
_gv_mic_enabled = __c.True;
 }else {
_viewenabled(_stopcmd,__c.False);
_viewenabled(_startcmd,__c.True);
 };
_gv_input = "";
_respnl.setVisible(__c.False);
return "";
}
/**
 * Asks for access to the Do Not Disturb policy. On SDK level 24 or higher it checks the access
 * through the notification service and, if it is missing, offers the system settings screen.
 */
public void  _permission_donotdisturb() throws Exception{
ResumableSub_Permission_DoNotDisturb rsub = new ResumableSub_Permission_DoNotDisturb(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Permission_DoNotDisturb extends BA.ResumableSub {
public ResumableSub_Permission_DoNotDisturb(akf.blutdruck.b4xmainpage parent) {
this.parent = parent;
}
akf.blutdruck.b4xmainpage parent;
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4j.object.JavaObject _notificationmanager = null;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_p = new anywheresoftware.b4a.phone.Phone();
if (true) break;

case 1:
this.state = 18;
if (_p.getSdkVersion()>=24) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_notificationmanager = new anywheresoftware.b4j.object.JavaObject();
_notificationmanager.setObject(_notificationmanager.InitializeContext(ba).RunMethod("getSystemService",new Object[]{"notification"}));
if (true) break;

case 4:
this.state = 17;
// Only when the access is not yet granted is the dialog shown; otherwise the machine runs to its
// end.
if (_notificationmanager.RunMethod("isNotificationPolicyAccessGranted",(Object[])(parent.__c.Null)).equals(parent.__c.False)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Der App erlauben, den 'Bitte nicht stören'-Modus zu umgehen."),BA.ObjectToCharSequence("Access Required"),"Ok","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null)),ba,parent.__c.False);
// Waits for the next "msgbox_result" event, whose first value becomes _result.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_result = (Integer) result[0];
;
if (true) break;

case 7:
this.state = 16;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS","");
// After a 500 ms pause the settings screen is opened. The state machine then waits for
// "activity_resume" before checking the access again.
parent.__c.Sleep(ba,this,500);
this.state = 20;
return;
case 20:
this.state = 10;
;
parent.__c.StartActivity(ba,_in.getObject());
parent.__c.WaitFor("activity_resume", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 10;
;
parent.__c.LogImpl("82686993","after resume",0);
if (true) break;

case 10:
this.state = 13;
// Even after the settings screen is visited, access may still be missing; that case is only logged
// before returning.
if (_notificationmanager.RunMethod("isNotificationPolicyAccessGranted",(Object[])(parent.__c.Null)).equals(parent.__c.False)) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent.__c.LogImpl("82686995","no permission",0);
if (true) return;
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
// Any answer other than Ok ends the sub without opening settings.
if (true) return;
 if (true) break;

case 16:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Empty target for the "activity_resume" wait in the Do Not Disturb flow.
 */
public void  _activity_resume() throws Exception{
}
public String  _pulstxt_enterpressed() throws Exception{
_okcmd.RequestFocus();
return "";
}
/**
 * Shows _message in the message panel with a 250 ms fade-in. _showtime is the timer interval in
 * milliseconds, after which _timer_tick hides the panel.
 */
public String  _showmessage(String _message,int _showtime) throws Exception{
_msglbl.setText(BA.ObjectToCharSequence(_message));
_msgpnl.SetVisibleAnimated(250,__c.True);
_tmr.setInterval(_showtime);
_tmr.setEnabled(__c.True);
return "";
}
public String  _startcmd_click() throws Exception{
__c.CallSubNew(ba,_main.getObject(),"StartSR");
if (_main._gv_use_button==__c.False) { 
_viewenabled(_stopcmd,__c.True);
_viewenabled(_startcmd,__c.False);
 };
return "";
}
public String  _stopcmd_click() throws Exception{
__c.CallSubNew(ba,_main.getObject(),"StopSR");
if (_main._gv_use_button==__c.False) { 
_viewenabled(_stopcmd,__c.False);
_viewenabled(_startcmd,__c.True);
 };
return "";
}
public String  _systxt_enterpressed() throws Exception{
_diatxt.RequestFocus();
return "";
}
/**
 * One-shot: the timer is switched off first, so the panel fades out once over 500 ms.
 */
public String  _timer_tick() throws Exception{
_tmr.setEnabled(__c.False);
_msgpnl.SetVisibleAnimated(500,__c.False);
return "";
}
/**
 * Disabled buttons get grey text (RGB 179,179,179) and enabled ones red. Both stay visible, so
 * this only changes look and clickability.
 */
public String  _viewenabled(anywheresoftware.b4a.objects.ButtonWrapper _v,boolean _b) throws Exception{
if (_b==__c.False) { 
_v.setTextColor(_xui.Color_RGB(179,179,179));
 }else {
_v.setTextColor(_xui.Color_Red);
 };
_v.setEnabled(_b);
_v.setVisible(__c.True);
return "";
}
}
