/*
 * Static string helpers used by the app: splitting a delimited record into fields, collapsing
 * spaces, shifting text, splitting paths, converting fixed-width time and date strings between
 * separated and compact forms, de-duplicating a list, and telling apart a few known devices.
 * Positions handed to the stringfunctions _mid are 1-based, while _instring and indexOf results
 * are 0-based with -1 for not found. _extractpath builds on _shift, and _daysbetweendates reaches
 * dateutils through mostCurrent.
 */
package akf.blutdruck;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class akfstrings {
/**
 * The single instance whose _dateutils field _daysbetweendates calls through.
 */
private static akfstrings mostCurrent = new akfstrings();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public akffiles _akffiles = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * A code module has only static members, so asking it for an instance object always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
// allesweg = True removes all spaces, otherwise runs of spaces collapse to one
public static String  _condense(anywheresoftware.b4a.BA _ba,String _line,boolean _allesweg) throws Exception{
stringfunctions _stringf = null;
int _i = 0;
String _nochzuzuechten = "";
String _zwischenergebnis = "";
String _btild = "";
_stringf = new stringfunctions();
_i = 0;
_nochzuzuechten = "";
_zwischenergebnis = "";
_btild = "";
_nochzuzuechten = _line;
// btild "1" means the last character kept was not a space, or nothing was kept yet, so the next
// space is copied and further spaces are skipped until a non-space resets it; "  a   b " becomes "
// a b " and, after trim, "a b".
_btild = "1";
{
final int step = 1;
final int limit = _nochzuzuechten.length();
_i = 1 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = _i + step  ) {
if (_allesweg==anywheresoftware.b4a.keywords.Common.False) { 
if ((_stringf._mid(_nochzuzuechten,_i,1)).equals(" ")) { 
if ((_btild).equals("1")) { 
_zwischenergebnis = _zwischenergebnis+_stringf._mid(_nochzuzuechten,_i,1);
_btild = "0";
 };
 }else {
_zwischenergebnis = _zwischenergebnis+_stringf._mid(_nochzuzuechten,_i,1);
_btild = "1";
 };
 }else {
// With allesweg every space is dropped: "a b  c" gives "abc".
if ((_stringf._mid(_nochzuzuechten,_i,1)).equals(" ") == false) { 
_zwischenergebnis = _zwischenergebnis+_stringf._mid(_nochzuzuechten,_i,1);
 };
 };
 }
};
// trim also removes the single space a leading or trailing run left behind.
if (true) return _zwischenergebnis.trim();
return "";
}
// Returns field number abt (0 = first) of sstr, split at zt (default "|")
public static String  _cutstring(anywheresoftware.b4a.BA _ba,String _sstr,String _zt,int _abt) throws Exception{
stringfunctions _stringf = null;
int _position = 0;
int _i = 0;
int _ersetzer = 0;
_stringf = new stringfunctions();
_position = 0;
_i = 0;
_ersetzer = 0;
// Returns "" when _trim of sstr is empty.
if ((_stringf._trim(_sstr)).equals("")) { 
if (true) return "";};
if ((_zt).equals("")) { 
_zt = "|";};
// Trace with "a|b|c": abt 0 and abt 1 both skip no fields and return "a"; abt 2 cuts once and
// returns "b"; abt 3 cuts twice and returns "c" from the last-field branch.
if (_abt==0) { 
_position = (int) (_stringf._instring(_sstr,_zt));
if (_position==-1) { 
if (true) return _stringf._trim(_sstr);
 }else {
if (true) return _stringf._left(_sstr,_position);
 };
 }else {
_ersetzer = _abt-1;
{
final int step = 1;
final int limit = _ersetzer;
_i = 1 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = _i + step  ) {
_position = (int) (_stringf._instring(_sstr,_zt));
if (_position==-1) { 
// Asking for more fields than the text holds returns "".
if (true) return "";};
// The text is cut to what follows the separator: position is 0-based, so position+2 is the 1-based
// start just past a one-character separator, and len-position-1 characters remain.
_sstr = _stringf._mid(_sstr,_position+2,(int) (_stringf._len(_sstr)-_position-1));
 }
};
_position = (int) (_stringf._instring(_sstr,_zt));
if (_position==-1) { 
// The last field is trimmed, while a field that ends at a separator is returned untrimmed.
if (true) return _stringf._trim(_sstr);
 }else {
if (true) return _stringf._left(_sstr,_position);
 };
 };
return "";
}
/**
 * Both strings are parsed with DateTime.DateParse, so they have to match the current DateTime date
 * format; the Days part of the dateutils period between the two ticks is returned.
 */
public static int  _daysbetweendates(anywheresoftware.b4a.BA _ba,String _date1,String _date2) throws Exception{
dateutils._period _ergebnis = null;
long _ticks1 = 0L;
long _ticks2 = 0L;
_ergebnis = new dateutils._period();
_ticks1 = 0L;
_ticks2 = 0L;
_ticks1 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date1);
_ticks2 = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_date2);
_ergebnis = mostCurrent._dateutils._periodbetweenindays(_ba,_ticks1,_ticks2);
if (true) return _ergebnis.Days;
return 0;
}
// Sorts the list and removes repeated entries
public static anywheresoftware.b4a.objects.collections.List  _deleteadjacentduplicates(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.List _l) throws Exception{
int _i = 0;
String _s = "";
_i = 0;
_s = "";
_i = 1;
// Sort(True) sorts ascending and changes the caller's list, which is also the list returned.
_l.Sort(anywheresoftware.b4a.keywords.Common.True);
// An empty list comes back as it is.
if (_l.getSize()==0) { 
if (true) return _l;};
_s = BA.ObjectToString(_l.Get(0));
// Equal neighbours are removed at i without advancing, so runs of any length collapse:
// ["b","a","b"] sorts to ["a","b","b"] and ends as ["a","b"].
while (_i>0 && _i<_l.getSize()) {
if ((_s).equals(BA.ObjectToString(_l.Get(_i)))) { 
_l.RemoveAt(_i);
 }else {
_s = BA.ObjectToString(_l.Get(_i));
_i = _i+1;
 };
if (_i>=_l.getSize()) { 
if (true) break;};
 }
;
if (true) return _l;
return null;
}
public static String  _extractfilename(anywheresoftware.b4a.BA _ba,String _path,String _slash) throws Exception{
stringfunctions _stringf = null;
anywheresoftware.b4a.objects.collections.List _l = null;
_stringf = new stringfunctions();
_l = new anywheresoftware.b4a.objects.collections.List();
// Example: "/a/b/c.txt" split at "/" gives "c.txt" as its last element.
_l = _stringf._split(_path,_slash);
// The last element of the list from _split is returned.
if (true) return BA.ObjectToString(_l.Get(_l.getSize()-1));
return "";
}
public static String  _extractpath(anywheresoftware.b4a.BA _ba,String _sstr,String _slash) throws Exception{
stringfunctions _stringf = null;
anywheresoftware.b4a.objects.collections.List _l = null;
String _s = "";
int _i = 0;
_stringf = new stringfunctions();
_l = new anywheresoftware.b4a.objects.collections.List();
_s = "";
_i = 0;
// The first character is dropped before splitting and one slash is put back in front; every
// element except the last is then joined with a slash after each, so "/a/b/c.txt" gives "/a/b/".
_sstr = _shift(_ba,_sstr,1,anywheresoftware.b4a.keywords.Common.False);
_l = _stringf._split(_sstr,_slash);
_s = BA.NumberToString(_l.getSize());
_s = _slash;
{
final int step = 1;
final int limit = _l.getSize()-2;
_i = 0 ;
for (;(step > 0 && _i <= limit) || (step < 0 && _i >= limit) ;_i = _i + step  ) {
_s = _s+BA.ObjectToString(_l.Get(_i))+_slash;
 }
};
if (true) return _s;
return "";
}
public static String  _firsttoupper(anywheresoftware.b4a.BA _ba,String _sstr) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
// "wert" becomes "Wert"; the rest of the string is left unchanged.
if (true) return _stringf._upper(_stringf._left(_sstr,1))+_stringf._substring(_sstr,1);
return "";
}
// Identifies known devices by model and product name
public static String  _getdevice(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
stringfunctions _stringf = null;
_p = new anywheresoftware.b4a.phone.Phone();
_stringf = new stringfunctions();
// The model goes through _upper before the comparison; the product must match exactly.
if ((_stringf._upper(_p.getModel())).equals("MI 9T") && (_p.getProduct()).equals("davinci_eea")) { 
if (true) return "Dev_Xiaomi";};
if ((_stringf._upper(_p.getModel())).equals("HUAWEI MT7-L09") && (_p.getProduct()).equals("MT7-L09")) { 
if (true) return "Dev_HUAWEI";};
if ((_stringf._upper(_p.getModel())).equals("SM-N7505") && (_p.getProduct()).equals("hlltexx")) { 
if (true) return "Dev_Galaxy";};
if ((_stringf._upper(_p.getModel())).equals("SM-P600") && (_p.getProduct()).equals("n1awifi")) { 
if (true) return "DevTab";};
// Any other model and product combination gives "".
return "";
}
public static String  _konvhh_mm_sstohhmmss(anywheresoftware.b4a.BA _ba,String _sstr) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
// "12:34:56" becomes "123456"; the fixed positions assume two-digit fields with one-character
// separators.
_sstr = _stringf._left(_sstr,2)+_stringf._mid(_sstr,4,2)+_stringf._right(_sstr,2);
if (true) return _sstr;
return "";
}
public static String  _konvhhmmsstohh_mm_ss(anywheresoftware.b4a.BA _ba,String _sstr) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
if ((_sstr).equals("")) { 
if (true) return _sstr;};
// The inverse: "123456" becomes "12:34:56"; an empty string comes back unchanged.
_sstr = _stringf._left(_sstr,2)+":"+_stringf._mid(_sstr,3,2)+":"+_stringf._right(_sstr,2);
if (true) return _sstr;
return "";
}
public static String  _konvjjjjmmtttott_mm_jjjj(anywheresoftware.b4a.BA _ba,String _sstr) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
if ((_sstr).equals("")) { 
if (true) return _sstr;};
_sstr = _stringf._mid(_sstr,7,2)+"."+_stringf._mid(_sstr,5,2)+"."+_stringf._left(_sstr,4);
if (true) return _sstr;
return "";
}
public static String  _konvtt_mm_jjjjtojjjjmmtt(anywheresoftware.b4a.BA _ba,String _sstr) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
// The reverse: from "DD.MM.YYYY" it takes characters 7–10, 4–5 and 1–2 to build "YYYYMMDD".
_sstr = _stringf._mid(_sstr,7,4)+_stringf._mid(_sstr,4,2)+_stringf._left(_sstr,2);
if (true) return _sstr;
return "";
}
// aufasc = False drops the first szahl characters, otherwise prepends szahl characters
public static String  _shift(anywheresoftware.b4a.BA _ba,String _string1,int _szahl,boolean _aufasc) throws Exception{
stringfunctions _stringf = null;
_stringf = new stringfunctions();
if (_szahl==0) { 
if (true) return _string1;};
if (_aufasc==anywheresoftware.b4a.keywords.Common.False) { 
// Example: "abcdef" with szahl 2 keeps len-szahl characters from position 3, giving "cdef"; with
// aufasc True the result would be "  abcdef".
_string1 = _stringf._mid(_string1,_szahl+1,(int) (_stringf._len(_string1)-(_szahl+1)+1));
if (true) return _string1;
 }else {
if (true) return _stringf._space(_szahl)+_string1;
 };
return "";
}
public static String  _shiftupto(anywheresoftware.b4a.BA _ba,String _string1,String _bis) throws Exception{
stringfunctions _stringf = null;
int _p = 0;
_stringf = new stringfunctions();
_p = 0;
if ((_string1).equals("")) { 
if (true) return _string1;};
if ((_bis).equals("")) { 
_bis = " ";};
_p = _string1.indexOf(_bis);
if (_p==-1) { 
if (true) return _string1;
 }else {
// The match itself is kept: "abc def" with bis "" (so a space) gives " def"; text without bis
// comes back unchanged.
_string1 = _stringf._substring(_string1,_p);
if (true) return _string1;
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
