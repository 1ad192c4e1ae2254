/*
 * Static file helpers for the app: they map a base-directory code to a path, create or test
 * folders, list files filtered by name, and read or write text files either as lists of lines or
 * as one string, in the default charset or ISO-8859-1. The two _enc methods pass every line
 * through _umlauteersetzen in marker mode, so what _write_file_enc stores as #xx# markers
 * _read_file_enc turns back into umlauts. Failures are caught and stored as the last exception;
 * most also show a message box and hand back an empty result so the caller can continue.
 * _call_help opens help pages in a browser.
 */
package akf.blutdruck;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class akffiles {
private static akffiles mostCurrent = new akffiles();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public akfstrings _akfstrings = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * A code module has only static members that take a BA, so asking it for an instance object always
 * throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
// Opens the online help; an argument starting with "#" jumps to that anchor
public static String  _call_help(anywheresoftware.b4a.BA _ba,String _fp) throws Exception{
stringfunctions _stringf = null;
anywheresoftware.b4a.phone.Phone.PhoneIntents _in = null;
_stringf = new stringfunctions();
_in = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
// An empty argument opens the start page; a non-empty argument that does not begin with "#" falls
// through both branches and nothing is opened.
if ((_fp).equals("")) { 
// The intent is started on processBA when one is set, otherwise on the given BA; the other methods
// pick their context the same way.
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,_in.OpenBrowser("http://www.help-site.example/Blutdruck/Hilfe/"));
 }else 
{ if ((_stringf._left(_fp,1)).equals("#")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba,_in.OpenBrowser("http://www.help-site.example/Blutdruck/Hilfe/"+_fp));
 };};
return "";
}
// t selects the base directory: "DDE" default external, "DRE" root external, "DI" internal
public static String  _createifnotexist(anywheresoftware.b4a.BA _ba,String _t ,String _verzeichnisname) throws Exception{
String _p = "";
_p = "";
// The three codes are compared exactly, so lower-case or any other code reaches the final branch.
if ((_t).equals("DDE")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();}
else 
{ if ((_t).equals("DRE")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();}
else 
{ if ((_t).equals("DI")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirInternal();}
else {
// An unknown code ends the method with nothing created and no message.
if (true) return "";
 }}};
// An existing folder is left alone; only a missing one is created, and a MakeDir failure is
// reported in a message box instead of being thrown.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_p,_verzeichnisname)==anywheresoftware.b4a.keywords.Common.False) { 
 try {
anywheresoftware.b4a.keywords.Common.File.MakeDir(_p,_verzeichnisname);
 } 
       catch (Exception e11) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e11);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [CreateIfNotExist]"),_ba);
 };
 };
return "";
}
/**
 * The result reflects only whether File.Delete threw: no exception gives True; an exception is
 * stored as the last exception and gives False, with no message.
 */
public static boolean  _delete_file(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
try { 
anywheresoftware.b4a.keywords.Common.File.Delete(_verzeichnis,_dateiname);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e6) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e6);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Uses the same code-to-directory mapping as _createifnotexist; an unknown code gives False, as
 * does a path that is missing or is not a folder.
 */
public static boolean  _direxist(anywheresoftware.b4a.BA _ba,String _t,String _verzeichnisname) throws Exception{
String _p = "";
_p = "";
if ((_t).equals("DDE")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();}
else 
{ if ((_t).equals("DRE")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();}
else 
{ if ((_t).equals("DI")) { 
_p = anywheresoftware.b4a.keywords.Common.File.getDirInternal();}
else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }}};
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_p,_verzeichnisname)) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
// wie = True matches file names by prefix, otherwise by ending
public static anywheresoftware.b4a.objects.collections.List  _getfilelist(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _endung,boolean _wie,boolean _endungabschneiden,boolean _dirtest) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
stringfunctions _s = null;
anywheresoftware.b4a.objects.collections.List _zf = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.List _fl = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.objects.collections.List _efl = new anywheresoftware.b4a.objects.collections.List();
String _fdl = "";
String _st = "";
int _i = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_s = new stringfunctions();
_zf = new anywheresoftware.b4a.objects.collections.List();
_zf.Initialize();
_fl = new anywheresoftware.b4a.objects.collections.List();
_efl = new anywheresoftware.b4a.objects.collections.List();
_fdl = "";
_st = "";
// In ending mode an empty ending would match every name, since every string ends with "", so this
// case is refused with a notice and an empty list.
if (_wie==anywheresoftware.b4a.keywords.Common.False && (_endung).equals("")) { 
_xui.MsgboxAsync(_ba.processBA != null ? _ba.processBA : _ba,BA.ObjectToCharSequence("Keine Endung angegeben"),BA.ObjectToCharSequence("Hinweis"));
if (true) return _zf;
 };
// "AssetsDir" is exempt from the check; for any other folder, File.Exists with an empty file name
// tests the folder path itself.
if (_dirtest && (_verzeichnis).equals("AssetsDir") == false) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_verzeichnis,"")==anywheresoftware.b4a.keywords.Common.False) { 
_xui.MsgboxAsync(_ba.processBA != null ? _ba.processBA : _ba,BA.ObjectToCharSequence("Das Verzeichnis\n\n"+_verzeichnis+"\n\nexistiert nicht"),BA.ObjectToCharSequence("Fehlerhinweis"));
if (true) return _zf;
 };
 };
_fl = anywheresoftware.b4a.keywords.Common.File.ListFiles(_verzeichnis);
_efl.Initialize();
// Names are lower-cased before comparing too, so matching ignores case: ending ".csv" with cutting
// on turns "Werte.CSV" into "Werte" by removing as many characters as the ending has.
_fdl = _endung.toLowerCase();
{
final int step = 1;
final int limit = _fl.getSize()-1;
_i = 0 ;
for (;true ;_i = _i + step ) {
if (step > 0 && _i <= limit) { } else if (step < 0 && _i >= limit) { } else break;
_st = BA.ObjectToString(_fl.Get(_i));
// The prefix test also uses the lowered search text, and an empty prefix with wie = True keeps
// every entry the folder lists.
if (_wie) { 
if (_st.toLowerCase().startsWith(_fdl)) { 
if (_endungabschneiden==anywheresoftware.b4a.keywords.Common.False) { 
_efl.Add(_st);
 }else {
// In prefix mode the ending cut off is the literal ".csv" of the data files; by ending, the given one.
_efl.Add(_s._left(_st,_s._instring(_st,".csv")));
 };
 };
 }else {
if (_st.toLowerCase().endsWith(_fdl)) { 
if (_endungabschneiden==anywheresoftware.b4a.keywords.Common.False) { 
_efl.Add(_st);
 }else {
_efl.Add(_s._left(_st,_st.length()-_fdl.length()));
 };
 };
 };
 }
};
// The returned list holds names only, in the order File.ListFiles delivered them, without the
// folder path.
if (true) return _efl;
return null;
}
/**
 * isiso8859 = True decodes the file as ISO-8859-1, False uses the reader's default charset; only
 * opening the stream is guarded, and errors raised by ReadList itself propagate to the caller.
 */
public static anywheresoftware.b4a.objects.collections.List  _read_file(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname,boolean _isiso8859) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tf = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _pf = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tf = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_pf = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
try { 
if (_isiso8859==anywheresoftware.b4a.keywords.Common.False) { 
_tf.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_verzeichnis,_dateiname).getObject()));
 }else {
_tf.Initialize2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_verzeichnis,_dateiname).getObject()),"ISO-8859-1");
 };
 } 
       catch (Exception e7) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e7);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [Read_File]"));
// After the message the caller gets an empty list to go on with.
anywheresoftware.b4a.objects.collections.List _zf = new anywheresoftware.b4a.objects.collections.List();
_zf.Initialize();
if (true) return _zf;
 };
if (true) return _tf.ReadList();
return null;
}
// Reads the file and turns the #xx# markers back into umlauts
public static anywheresoftware.b4a.objects.collections.List  _read_file_enc(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tf = null;
anywheresoftware.b4a.objects.collections.List _liste = new anywheresoftware.b4a.objects.collections.List();
int _i = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tf = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_liste = new anywheresoftware.b4a.objects.collections.List();
try { 
// Unlike _read_file there is no ISO-8859-1 option; the stream opens in the reader's default
// charset, the same one _write_file_enc writes with.
_tf.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_verzeichnis,_dateiname).getObject()));
 } 
       catch (Exception e5) {
			(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e5);
// An open failure returns Null without a message box, so callers have to test for Null rather than
// for an empty list.
if (true) return (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.keywords.Common.Null;
 };
_liste.Initialize();
_liste = _tf.ReadList();
{
final int step = 1;
final int limit = _liste.getSize()-1;
_i = 0 ;
for (;true ;_i = _i + step ) {
if (step > 0 && _i <= limit) { } else if (step < 0 && _i >= limit) { } else break;
// Each line is rewritten in place with zuruck and zuruckmit_ both True, so "#ue#" becomes the
// umlaut again while plain "ue" pairs in the text stay as they are.
_liste.Set(_i,_umlauteersetzen(_ba,BA.ObjectToString(_liste.Get(_i)),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True));
 }
};
if (true) return _liste;
return null;
}
/**
 * Same open logic as _read_file, but ReadAll returns the whole content as one string with its line
 * breaks kept; an open failure shows a message and yields "".
 */
public static String  _readfile2string(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname,boolean _isiso8859) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tf = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_tf = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
try { 
if (_isiso8859==anywheresoftware.b4a.keywords.Common.False) { 
_tf.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_verzeichnis,_dateiname).getObject()));
 }else {
_tf.Initialize2((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_verzeichnis,_dateiname).getObject()),"ISO-8859-1");
 };
 } 
       catch (Exception e8) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e8);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [ReadFile2String]"));
if (true) return "";
 };
if (true) return _tf.ReadAll();
return "";
}
// zuruck = False replaces umlauts, True restores them; zuruckmit_ uses #xx# markers instead of plain pairs
public static String  _umlauteersetzen(anywheresoftware.b4a.BA _ba,String _text,boolean _zuruck,boolean _zuruckmit_) throws Exception{
if (_zuruck==anywheresoftware.b4a.keywords.Common.False) { 
if (_zuruckmit_==anywheresoftware.b4a.keywords.Common.False) { 
// Each replace covers every occurrence; for example "Grüße" becomes "Gruesse" here and
// "Gr#ue##ss#e" in the marker branch below.
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(228)),"ae");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(246)),"oe");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(252)),"ue");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(196)),"Ae");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(214)),"Oe");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(220)),"Ue");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(223)),"ss");
 }else {
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(228)),"#ae#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(246)),"#oe#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(252)),"#ue#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(196)),"#Ae#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(214)),"#Oe#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(220)),"#Ue#");
_text = _text.replace(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(223)),"#ss#");
 };
 }else {
// The plain reverse replaces each pair wherever it appears, so a word that really contains such a
// pair changes too, e.g. "Mauer" becomes "Maür".
if (_zuruckmit_==anywheresoftware.b4a.keywords.Common.False) { 
_text = _text.replace("ae",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(228)));
_text = _text.replace("oe",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(246)));
_text = _text.replace("ue",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(252)));
_text = _text.replace("Ae",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(196)));
_text = _text.replace("Oe",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(214)));
_text = _text.replace("Ue",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(220)));
 }else {
// The markers do not occur in ordinary text the way plain pairs do, so this branch only touches
// what the marker branch wrote, unless the text already held such markers.
_text = _text.replace("#ae#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(228)));
_text = _text.replace("#oe#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(246)));
_text = _text.replace("#ue#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(252)));
_text = _text.replace("#Ae#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(196)));
_text = _text.replace("#Oe#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(214)));
_text = _text.replace("#Ue#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(220)));
_text = _text.replace("#ss#",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(223)));
 };
 };
if (true) return _text;
return "";
}
/**
 * OpenOutput with append False replaces any existing file; isiso8859 chooses ISO-8859-1 over the
 * default charset as in _read_file.
 */
public static String  _write_file(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname,anywheresoftware.b4a.objects.collections.List _liste,boolean _isiso8859) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _pf = null;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pf = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
try { 
if (_isiso8859==anywheresoftware.b4a.keywords.Common.False) { 
_pf.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_verzeichnis,_dateiname,anywheresoftware.b4a.keywords.Common.False).getObject()));
 }else {
_pf.Initialize2((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_verzeichnis,_dateiname,anywheresoftware.b4a.keywords.Common.False).getObject()),"ISO-8859-1");
 };
 } 
       catch (Exception e9) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e9);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [Write_File_1]"));
// Nothing is written when the file cannot be opened.
if (true) return "";
 };
try { 
// WriteList writes each list item as one line; a failure here gets its own message box titled _2,
// and the writer is still closed below.
_pf.WriteList(_liste);
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [Write_File_2]"));
 };
// Closing flushes the writer, and it runs on the write-error path as well.
_pf.Close();
return "";
}
// Writes the list with umlauts encoded as #xx# markers, then restores the caller's list
public static String  _write_file_enc(anywheresoftware.b4a.BA _ba,String _verzeichnis,String _dateiname,anywheresoftware.b4a.objects.collections.List _liste1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _pf = null;
anywheresoftware.b4a.objects.collections.List _liste = new anywheresoftware.b4a.objects.collections.List();
int _i = 0;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_pf = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_liste = new anywheresoftware.b4a.objects.collections.List();
try { 
// Only the default charset is offered here, matching _read_file_enc.
_pf.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_verzeichnis,_dateiname,anywheresoftware.b4a.keywords.Common.False).getObject()));
 } 
       catch (Exception e5) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e5);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [Write_File_1]"));
// Returning here leaves the caller's list as it was, unencoded.
if (true) return "";
 };
_liste.Initialize();
// _liste becomes the very list the caller passed, not a copy, so the encoding loop below changes
// the caller's items, which is why the loop after writing decodes them again.
_liste = _liste1;
{
final int step = 1;
final int limit = _liste.getSize()-1;
_i = 0 ;
for (;true ;_i = _i + step ) {
if (step > 0 && _i <= limit) { } else if (step < 0 && _i >= limit) { } else break;
// zuruck False with markers: each umlaut in the item is replaced by its #xx# marker before
// writing.
_liste.Set(_i,_umlauteersetzen(_ba,BA.ObjectToString(_liste.Get(_i)),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True));
 }
};
try { 
_pf.WriteList(_liste);
 } 
       catch (Exception e16) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e16);
_xui.MsgboxAsync(_ba.processBA == null ? _ba : _ba.processBA,BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Fehlerhinweis [Write_File_2]"));
 };
// The writer is closed even after a write error, and the list is decoded afterwards in either
// case.
_pf.Close();
{
final int step = 1;
final int limit = _liste.getSize()-1;
_i = 0 ;
for (;true ;_i = _i + step ) {
if (step > 0 && _i <= limit) { } else if (step < 0 && _i >= limit) { } else break;
_liste.Set(_i,_umlauteersetzen(_ba,BA.ObjectToString(_liste.Get(_i)),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True));
 }
};
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
