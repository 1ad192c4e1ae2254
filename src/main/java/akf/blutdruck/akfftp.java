/*
 * Wraps an SFTP client so the app can list, upload, download and delete files on one fixed server
 * over port 22. Each operation is a resumable sub that the caller can await. Initialize must run
 * first: it binds the instance to the runtime and stores the app directory that holds the
 * known-hosts file. Every operation re-initializes the one shared _ftp object with credentials
 * read from main, sets the known-hosts store, starts the request, suspends until the matching ftp_
 * completion event arrives, and then closes the connection. ListFiles and ListFolder leave the
 * names they find in the shared lt_files list and complete with a Boolean, while upload, download
 * and delete report only through optional toasts.
 */
package akf.blutdruck;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Every operation reads ba, lv_appdir and main, so _initialize has to run on an instance before
 * any of its operations is called.
 */
public class akfftp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so all instances share it: the first instance fills it by reflection, and later
     * instances hand it to their new BA without scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance, then runs class_globals on every call, which resets
     * all module fields to their starting values.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // A second Initialize on the same instance keeps its existing BA and event wiring rather
        // than building a new one.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "akf.blutdruck.akfftp");
            // The reflection scan runs only while the static cache is still empty, so its cost is
            // paid once per process.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run class_globals: in shell mode it is called through reflection,
        // otherwise through the BA event path. Because it replaces _ftp and lt_files,
        // re-initializing throws away any earlier list result.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", akfftp.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The one client object shared by all operations; each operation re-initializes it and closes it
 * again after its completion event.
 */
public anywheresoftware.b4a.objects.SFtpWrapper _ftp = null;
public adr.stringfunctions.stringfunctions _sf = null;
/**
 * Holds the result of the last ListFiles or ListFolder call: file or folder names as strings,
 * emptied whenever that call completes with False.
 */
public anywheresoftware.b4a.objects.collections.List _lt_files = null;
/**
 * Directory handed to SetKnownHostsStore, so hosts.txt is read from and kept in this folder.
 */
public String _lv_appdir = "";
/**
 * Set only by _initialize; class_globals clears it, so it stays False until Initialize has
 * finished.
 */
public boolean _lv_isinitialized = false;
public b4a.example.dateutils _dateutils = null;
/**
 * Every operation reads _gv_ftp_user and _gv_ftp_pass from it when it re-initializes the client.
 */
public akf.blutdruck.main _main = null;
public akf.blutdruck.akffiles _akffiles = null;
public akf.blutdruck.akfstrings _akfstrings = null;
public akf.blutdruck.b4xpages _b4xpages = null;
public akf.blutdruck.b4xcollections _b4xcollections = null;
public akf.blutdruck.xuiviewsutils _xuiviewsutils = null;
/**
 * Only creates fresh wrapper objects. lt_files is not initialized here; each list operation
 * initializes it once the server has answered.
 */
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 16511232;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 16511233;BA.debugLine="Private ftp As SFTP";
_ftp = new anywheresoftware.b4a.objects.SFtpWrapper();
 //BA.debugLineNum = 16511236;BA.debugLine="Private sf As stringfunctions";
_sf = new adr.stringfunctions.stringfunctions();
 //BA.debugLineNum = 16511237;BA.debugLine="Private lt_files As List";
_lt_files = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 16511238;BA.debugLine="Private lv_appdir As String";
_lv_appdir = "";
 //BA.debugLineNum = 16511239;BA.debugLine="Private lv_isinitialized As Boolean";
_lv_isinitialized = false;
 //BA.debugLineNum = 16511240;BA.debugLine="End Sub";
return "";
}
/**
 * innerInitialize has to come before the two assignments, because the class_globals run inside it
 * would otherwise blank lv_appdir and the flag again.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _appdir) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 16449536;BA.debugLine="Public Sub Initialize(appdir As String)";
 //BA.debugLineNum = 16449537;BA.debugLine="lv_appdir=appdir";
_lv_appdir = _appdir;
 //BA.debugLineNum = 16449538;BA.debugLine="lv_isinitialized=True";
_lv_isinitialized = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 16449540;BA.debugLine="End Sub";
return "";
}
/**
 * Reports whether _initialize has completed on this instance, not whether a connection is open.
 */
public boolean  _isinitialized() throws Exception{
 //BA.debugLineNum = 16973824;BA.debugLine="Public Sub IsInitialized As Boolean";
 //BA.debugLineNum = 16973825;BA.debugLine="Return lv_isinitialized";
return _lv_isinitialized;
}
public void  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders,anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files) throws Exception{
}
/**
 * Each operation sets PromptResult to False before its request; this handler changes it to True
 * only when the prompt text starts with the quoted phrase.
 */
public String  _ftp_promptyesno(String _message) throws Exception{
 //BA.debugLineNum = 16794112;BA.debugLine="Sub ftp_promptyesno (message As String)";
 //BA.debugLineNum = 16794113;BA.debugLine="ftp.PromptResult = message.StartsWith(\"The authenticity of host\")";
// Only a host not yet in hosts.txt is taken on; a host whose key has changed is refused.
_ftp.SetPromptResult(_message.startsWith("The authenticity of host"));
 //BA.debugLineNum = 16794114;BA.debugLine="End Sub";
return "";
}
public void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
public void  _ftp_deletecompleted(String _serverpath,boolean _success) throws Exception{
}
public void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
/**
 * Stores the sender for the runtime and returns SubNotFound for every name, so no sub is
 * dispatched by this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Starts an asynchronous listing of files in a server folder; the optional extension filter
 * compares case-insensitively.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _listfiles(String _piv_folder,String _piv_extension,boolean _withmsg) throws Exception{
ResumableSub_ListFiles rsub = new ResumableSub_ListFiles(this,_piv_folder,_piv_extension,_withmsg);
// Runs the state machine at once, up to its first WaitFor, and then returns. The wrapper lets the
// caller Wait For the Boolean that ReturnFromResumableSub delivers later.
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Every local of ListFiles is a field here because the method returns at each suspension and later
 * resumes in a new call to resume.
 */
public static class ResumableSub_ListFiles extends BA.ResumableSub {
public ResumableSub_ListFiles(akf.blutdruck.akfftp parent,String _piv_folder,String _piv_extension,boolean _withmsg) {
this.parent = parent;
this._piv_folder = _piv_folder;
this._piv_extension = _piv_extension;
this._withmsg = _withmsg;
}
akf.blutdruck.akfftp parent;
String _piv_folder;
String _piv_extension;
boolean _withmsg;
/**
 * The loop bounds live in fields so the For loop can carry on across the separate states that form
 * its body and its increment.
 */
int limit;
int step;
int _lv_off = 0;
String _lv_ext = "";
String _serverpath = "";
boolean _success = false;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders = null;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files = null;
/**
 * Index into _files. State 52 advances it and state 51 tests it against limit.
 */
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks; the while loop then dispatches that state. The
    // method leaves only through a return, either when it suspends or once the result has been
    // delivered.
    while (true) {
        switch (state) {
            // Terminal state: completes the awaiting caller with no value.
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 16908289;BA.debugLine="Public Sub ListFiles(folder As String, extension A";
 //BA.debugLineNum = 16908290;BA.debugLine="Private lv_off As Int=0";
_lv_off = 0;
 //BA.debugLineNum = 16908291;BA.debugLine="Private lv_ext As String=\"\"";
_lv_ext = "";
// The event prefix "FTP" is why the completion events arrive under the lowercase ftp_ names that
// the WaitFor calls listen for.
parent._ftp.Initialize(ba,"FTP",parent._main._gv_ftp_user,parent._main._gv_ftp_pass,"ssh.strato.de",22);
 //BA.debugLineNum = 16908293;BA.debugLine="ftp.SetKnownHostsStore(lv_appdir ,\"hosts.txt\")";
parent._ftp.SetKnownHostsStore(parent._lv_appdir,"hosts.txt");
 //BA.debugLineNum = 16908295;BA.debugLine="ftp.PromptResult = False";
parent._ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 16908297;BA.debugLine="ftp.List(folder)";
parent._ftp.List(ba,_piv_folder);
 //BA.debugLineNum = 16908298;BA.debugLine="Wait For ftp_ListCompleted (ServerPath As String";
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_listcompleted", ba, this, null);
// Suspends here. When ftp_listcompleted fires, resume is called again with the event arguments in
// result and carries on at state 50.
this.state = 50;
return;
case 50:
//C
this.state = 1;
// The event arguments come in the order server path, success flag, folders array, files array.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[3];
 //BA.debugLineNum = 16908299;BA.debugLine="ftp.Close";
parent._ftp.Close();
// A new, empty list for every call, so names from an earlier listing never mix with this one.
parent._lt_files.Initialize();
 //BA.debugLineNum = 16908304;BA.debugLine="If success Then";
if (true) break;

case 1:
//if
this.state = 49;
// A failed listing goes to state 44, which empties lt_files and completes with False.
if (_success) { 
this.state = 3;
}else {
this.state = 44;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 16908305;BA.debugLine="If files.Length =0 Then";
if (true) break;

case 4:
//if
this.state = 42;
// An empty files array completes with False straight away, with no loop; the same no-files toast
// is shown when withmsg is set.
if (_files.length==0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 16908306;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16908307;BA.debugLine="If withmsg Then ToastMessageShow (\"Keine Dateien";
if (true) break;

case 7:
//if
this.state = 10;
if (_withmsg) { 
this.state = 9;
}
if (true) break;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Dateien gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
//C
this.state = 42;
 //BA.debugLineNum = 16908308;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 16908311;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16908312;BA.debugLine="For i=0 To files.Length-1";
if (true) break;

case 13:
//for
this.state = 32;
step = 1;
// With a single file, limit is 0 and the loop body runs once, for i = 0.
limit = _files.length-1;
_i = 0 ;
this.state = 51;
if (true) break;

case 51:
//C
this.state = 32;
// step is always 1 here, so only the first clause decides; when the test fails, state stays 32 and
// the loop ends.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 15;
if (true) break;

case 52:
//C
this.state = 51;
_i = _i + step ;
if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLineNum = 16908313;BA.debugLine="If extension=\"\" Then  ' nur Basisnamen wollen";
if (true) break;

case 16:
//if
this.state = 31;
// An empty extension means no filtering: every file name is added.
if ((_piv_extension).equals("")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 31;
 //BA.debugLineNum = 16908314;BA.debugLine="lt_files.Add(files(i).Name)";
parent._lt_files.Add(_files[_i].getName());
 if (true) break;

case 20:
//C
this.state = 21;
 //BA.debugLineNum = 16908316;BA.debugLine="lv_off=sf.InString(files(i).Name,\".\")";
_lv_off = (int) (parent._sf._instring(_files[_i].getName(),"."));
 if (true) break;

case 21:
//if
this.state = 30;
// A name without a dot is added whatever extension was asked for. With extension "csv", the file
// "readme" is still listed.
if (_lv_off==-1) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 30;
 //BA.debugLineNum = 16908317;BA.debugLine="lt_files.Add(files(i).Name)";
parent._lt_files.Add(_files[_i].getName());
 if (true) break;

// Takes the part of the name after the dot found above, which is then compared with the requested
// extension.
case 25:
//C
this.state = 26;
 //BA.debugLineNum = 16908319;BA.debugLine="lv_ext = sf.SubString(files(i).Name,lv_off+1)";
_lv_ext = parent._sf._substring(_files[_i].getName(),_lv_off+1);
 //BA.debugLineNum = 16908320;BA.debugLine="If sf.Lower(lv_ext)= sf.Lower(extension) Then";
if (true) break;

case 26:
//if
this.state = 29;
// Both sides are lowered before the compare, so "werte.CSV" matches the extension "csv", while
// "werte.txt" is skipped.
if ((parent._sf._lower(_lv_ext)).equals(parent._sf._lower(_piv_extension))) { 
this.state = 28;
}
if (true) break;

case 28:
//C
this.state = 29;
 //BA.debugLineNum = 16908321;BA.debugLine="lt_files.Add(files(i).Name)";
parent._lt_files.Add(_files[_i].getName());
 if (true) break;

case 29:
//C
this.state = 30;
 if (true) break;

case 30:
//C
this.state = 31;
 if (true) break;

// Every path through the loop body ends here and goes on to state 52, which increments i and tests
// again.
case 31:
//C
this.state = 52;
 if (true) break;

case 32:
//if
this.state = 41;
// Files were present, but the filter may have rejected all of them; an empty list then completes
// with False, as if no files had been found.
if (parent._lt_files.getSize()==0) { 
this.state = 34;
}else {
this.state = 40;
}if (true) break;

case 34:
//C
this.state = 35;
 //BA.debugLineNum = 16908323;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16908324;BA.debugLine="If withmsg Then ToastMessageShow (\"Keine Dateien";
if (true) break;

case 35:
//if
this.state = 38;
if (_withmsg) { 
this.state = 37;
}
if (true) break;

case 37:
//C
this.state = 38;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Dateien gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 38:
//C
this.state = 41;
 //BA.debugLineNum = 16908325;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

// At least one name was added, so the call completes with True and the names wait in lt_files.
case 40:
//C
this.state = 41;
 //BA.debugLineNum = 16908326;BA.debugLine="Return True";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 41:
//C
this.state = 42;
 if (true) break;

case 42:
//C
this.state = 49;
 if (true) break;

// Failure branch for the listing itself: lt_files is emptied and the call completes with False,
// with the same toast text as the empty case.
case 44:
//C
this.state = 45;
 //BA.debugLineNum = 16908330;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16908331;BA.debugLine="If withmsg Then ToastMessageShow (\"Keine Dateien";
if (true) break;

case 45:
//if
this.state = 48;
if (_withmsg) { 
this.state = 47;
}
if (true) break;

case 47:
//C
this.state = 48;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Dateien gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 48:
//C
this.state = 49;
 //BA.debugLineNum = 16908332;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

// Every earlier branch returns through ReturnFromResumableSub before this state is reached.
case 49:
//C
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Asynchronous listing of the subfolders of a server folder; withdoublepoint decides whether the
 * ".." entry is kept.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _listfolder(String _piv_folder,boolean _withdoublepoint,boolean _withmsg) throws Exception{
ResumableSub_ListFolder rsub = new ResumableSub_ListFolder(this,_piv_folder,_withdoublepoint,_withmsg);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Uses the same state-machine layout as the ListFiles class, but loops over the folders array
 * instead of files.
 */
public static class ResumableSub_ListFolder extends BA.ResumableSub {
public ResumableSub_ListFolder(akf.blutdruck.akfftp parent,String _piv_folder,boolean _withdoublepoint,boolean _withmsg) {
this.parent = parent;
this._piv_folder = _piv_folder;
this._withdoublepoint = _withdoublepoint;
this._withmsg = _withmsg;
}
akf.blutdruck.akfftp parent;
String _piv_folder;
boolean _withdoublepoint;
boolean _withmsg;
int limit;
int step;
String _serverpath = "";
boolean _success = false;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _folders = null;
anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[] _files = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Same connection setup as ListFiles: new client init, known-hosts store in lv_appdir and
// PromptResult False before the List request.
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 16842753;BA.debugLine="Public Sub ListFolder (folder As String, withdoubl";
parent._ftp.Initialize(ba,"FTP",parent._main._gv_ftp_user,parent._main._gv_ftp_pass,"ssh.strato.de",22);
 //BA.debugLineNum = 16842755;BA.debugLine="ftp.SetKnownHostsStore(lv_appdir ,\"hosts.txt\")";
parent._ftp.SetKnownHostsStore(parent._lv_appdir,"hosts.txt");
 //BA.debugLineNum = 16842757;BA.debugLine="ftp.PromptResult = False";
parent._ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 16842759;BA.debugLine="ftp.List (folder)";
parent._ftp.List(ba,_piv_folder);
 //BA.debugLineNum = 16842760;BA.debugLine="Wait For ftp_ListCompleted (ServerPath As String";
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_listcompleted", ba, this, null);
this.state = 44;
return;
// Entered when ftp_listcompleted fires; the event arguments arrive in the same order as in
// ListFiles.
case 44:
//C
this.state = 1;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[2];
_files = (anywheresoftware.b4a.objects.SFtpWrapper.SFTPFileWrapper[]) result[3];
 //BA.debugLineNum = 16842761;BA.debugLine="ftp.Close";
parent._ftp.Close();
// A fresh list for every call; the names of the folders found are collected here.
parent._lt_files.Initialize();
 //BA.debugLineNum = 16842766;BA.debugLine="If success Then";
if (true) break;

case 1:
//if
this.state = 43;
// A failed listing goes to state 38, which shows the no-folders toast when withmsg is set and
// completes with False.
if (_success) { 
this.state = 3;
}else {
this.state = 38;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 16842767;BA.debugLine="If folders.Length=0 Then";
if (true) break;

case 4:
//if
this.state = 36;
// No folder entries at all completes with False and the no-folders message.
if (_folders.length==0) { 
this.state = 6;
}else {
this.state = 12;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLineNum = 16842768;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16842769;BA.debugLine="If withmsg Then ToastMessageShow (\"Keine Ordner";
if (true) break;

case 7:
//if
this.state = 10;
if (_withmsg) { 
this.state = 9;
}
if (true) break;

case 9:
//C
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Ordner gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 10:
//C
this.state = 36;
 //BA.debugLineNum = 16842770;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 16842773;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16842774;BA.debugLine="For i=0 To folders.Length-1";
if (true) break;

case 13:
//for
this.state = 26;
step = 1;
limit = _folders.length-1;
_i = 0 ;
this.state = 45;
if (true) break;

case 45:
//C
this.state = 26;
// step is fixed at 1, so the loop runs i from 0 to folders.Length-1.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 15;
if (true) break;

case 46:
//C
this.state = 45;
_i = _i + step ;
if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLineNum = 16842775;BA.debugLine="If withdoublepoint Then";
if (true) break;

case 16:
//if
this.state = 25;
// When true, every entry is added, the ".." parent entry included.
if (_withdoublepoint) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
//C
this.state = 25;
 //BA.debugLineNum = 16842776;BA.debugLine="lt_files.Add(folders(i).Name)";
parent._lt_files.Add(_folders[_i].getName());
 if (true) break;

case 20:
//C
this.state = 21;
 //BA.debugLineNum = 16842778;BA.debugLine="If folders(i).Name<>\"..\" Then";
if (true) break;

case 21:
//if
this.state = 24;
// Only the exact name ".." is left out; every other entry is added.
if ((_folders[_i].getName()).equals("..") == false) { 
this.state = 23;
}if (true) break;

case 23:
//C
this.state = 24;
 //BA.debugLineNum = 16842779;BA.debugLine="lt_files.Add(folders(i).Name)";
parent._lt_files.Add(_folders[_i].getName());
 if (true) break;

case 24:
//C
this.state = 25;
 if (true) break;

case 25:
//C
this.state = 46;
 if (true) break;

case 26:
//if
this.state = 35;
// Reached when every entry was filtered out, for example when ".." was the only folder and
// withdoublepoint was False; the call then completes with False.
if (parent._lt_files.getSize()==0) { 
this.state = 28;
}else {
this.state = 34;
}if (true) break;

// This branch shows the no-files toast, not the no-folders text used by the other two False paths.
case 28:
//C
this.state = 29;
 //BA.debugLineNum = 16842784;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
if (true) break;

case 29:
//if
this.state = 32;
if (_withmsg) { 
this.state = 31;
}
if (true) break;

case 31:
//C
this.state = 32;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Dateien gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 32:
//C
this.state = 35;
 //BA.debugLineNum = 16842786;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

// At least one folder name was collected, so the call completes with True.
case 34:
//C
this.state = 35;
 //BA.debugLineNum = 16842787;BA.debugLine="Return True";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.True);
return;

case 35:
//C
this.state = 36;
 if (true) break;

case 36:
//C
this.state = 43;
 if (true) break;

// Failure branch: lt_files is emptied so callers never read a stale listing after a False result.
case 38:
//C
this.state = 39;
 //BA.debugLineNum = 16842789;BA.debugLine="lt_files.Clear";
parent._lt_files.Clear();
 //BA.debugLineNum = 16842790;BA.debugLine="If withmsg Then ToastMessageShow (\"Keine Ordner";
if (true) break;

case 39:
//if
this.state = 42;
if (_withmsg) { 
this.state = 41;
}
if (true) break;

case 41:
//C
this.state = 42;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Keine Ordner gefunden"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 42:
//C
this.state = 43;
 //BA.debugLineNum = 16842791;BA.debugLine="Return False";
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, anywheresoftware.b4a.keywords.Common.False);
return;

// Every earlier branch returns before this state is reached.
case 43:
//C
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, _success);
return;
}
}
}
}
/**
 * Asynchronous upload of the local file dir/file to the server path servPathFile; the awaiting
 * caller gets no value back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _uploadfile(String _piv_dir,String _piv_file,String _piv_servpathfile,boolean _withmsg) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(this,_piv_dir,_piv_file,_piv_servpathfile,_withmsg);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Holds the arguments and the event results across the single suspension while the upload runs.
 */
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(akf.blutdruck.akfftp parent,String _piv_dir,String _piv_file,String _piv_servpathfile,boolean _withmsg) {
this.parent = parent;
this._piv_dir = _piv_dir;
this._piv_file = _piv_file;
this._piv_servpathfile = _piv_servpathfile;
this._withmsg = _withmsg;
}
akf.blutdruck.akfftp parent;
String _piv_dir;
String _piv_file;
String _piv_servpathfile;
boolean _withmsg;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 17039361;BA.debugLine="Public Sub UploadFile (dir As String, file As Stri";
parent._ftp.Initialize(ba,"FTP",parent._main._gv_ftp_user,parent._main._gv_ftp_pass,"ssh.strato.de",22);
 //BA.debugLineNum = 17039363;BA.debugLine="ftp.SetKnownHostsStore(lv_appdir ,\"hosts.txt\")";
parent._ftp.SetKnownHostsStore(parent._lv_appdir,"hosts.txt");
 //BA.debugLineNum = 17039365;BA.debugLine="ftp.PromptResult = False";
parent._ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.False);
// The local directory and file name come first and the server path last, the reverse of
// DownloadFile's argument order.
parent._ftp.UploadFile(ba,_piv_dir,_piv_file,_piv_servpathfile);
 //BA.debugLineNum = 17039368;BA.debugLine="Wait For ftp_UploadCompleted (ServerPath As Strin";
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_uploadcompleted", ba, this, null);
// Suspends until ftp_uploadcompleted. Only the server path and success flag are read from its
// arguments.
this.state = 11;
return;
case 11:
//C
this.state = 1;
// The success flag is used only to pick a toast; it is not passed back to the caller.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
 //BA.debugLineNum = 17039371;BA.debugLine="ftp.Close";
parent._ftp.Close();
 //BA.debugLineNum = 17039375;BA.debugLine="If withmsg Then";
if (true) break;

case 1:
//if
this.state = 10;
// With withmsg False, the result is not shown anywhere, and the sub just ends after closing the
// connection.
if (_withmsg) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 17039376;BA.debugLine="If success=False Then";
if (true) break;

case 4:
//if
this.state = 9;
// Chooses between the failure toast and the success toast.
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLineNum = 17039377;BA.debugLine="ToastMessageShow(\"Upload fehlgeschlagen\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Upload fehlgeschlagen"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLineNum = 17039379;BA.debugLine="ToastMessageShow(\"Upload erfolgreich\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Upload erfolgreich"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
//C
this.state = 10;
 if (true) break;

// Moving to -1 ends the sub through the terminal state, which completes the awaiting caller with
// no value.
case 10:
//C
this.state = -1;
 //BA.debugLineNum = 17039381;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * Asynchronous download of the server file servPathFile into the local dir/file; the awaiting
 * caller gets no value back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _downloadfile(String _piv_servpathfile,String _piv_dir,String _piv_file,boolean _withmsg) throws Exception{
ResumableSub_DownloadFile rsub = new ResumableSub_DownloadFile(this,_piv_servpathfile,_piv_dir,_piv_file,_withmsg);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Same layout as the UploadFile class, with one suspension on the download completion event.
 */
public static class ResumableSub_DownloadFile extends BA.ResumableSub {
public ResumableSub_DownloadFile(akf.blutdruck.akfftp parent,String _piv_servpathfile,String _piv_dir,String _piv_file,boolean _withmsg) {
this.parent = parent;
this._piv_servpathfile = _piv_servpathfile;
this._piv_dir = _piv_dir;
this._piv_file = _piv_file;
this._withmsg = _withmsg;
}
akf.blutdruck.akfftp parent;
String _piv_servpathfile;
String _piv_dir;
String _piv_file;
boolean _withmsg;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
//C
this.state = 1;
 //BA.debugLineNum = 17105153;BA.debugLine="Public Sub DownloadFile (servPathFile As String,d";
parent._ftp.Initialize(ba,"FTP",parent._main._gv_ftp_user,parent._main._gv_ftp_pass,"ssh.strato.de",22);
 //BA.debugLineNum = 17105155;BA.debugLine="ftp.SetKnownHostsStore(lv_appdir ,\"hosts.txt\")";
parent._ftp.SetKnownHostsStore(parent._lv_appdir,"hosts.txt");
 //BA.debugLineNum = 17105157;BA.debugLine="ftp.PromptResult = False";
parent._ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 17105159;BA.debugLine="ftp.DownloadFile (servPathFile,dir,file)";
parent._ftp.DownloadFile(ba,_piv_servpathfile,_piv_dir,_piv_file);
 //BA.debugLineNum = 17105160;BA.debugLine="Wait For ftp_DownloadCompleted (ServerPath As Str";
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_downloadcompleted", ba, this, null);
// Suspends until ftp_downloadcompleted and resumes at state 11 with the server path and success
// flag.
this.state = 11;
return;
case 11:
//C
this.state = 1;
// The connection is closed right after these are read, before any message is chosen.
_serverpath = (String) result[0];
_success = (Boolean) result[1];
 //BA.debugLineNum = 17105162;BA.debugLine="ftp.Close";
parent._ftp.Close();
 //BA.debugLineNum = 17105165;BA.debugLine="If withmsg Then";
if (true) break;

case 1:
//if
this.state = 10;
// A failed download is shown only when withmsg is True; the caller cannot tell success from
// failure.
if (_withmsg) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 17105166;BA.debugLine="If success=False Then";
if (true) break;

case 4:
//if
this.state = 9;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLineNum = 17105168;BA.debugLine="ToastMessageShow(\"Download fehlgeschlagen\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Download fehlgeschlagen"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLineNum = 17105170;BA.debugLine="ToastMessageShow(\"Download erfolgreich\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Download erfolgreich"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
//C
this.state = 10;
 if (true) break;

// Ends through state -1, which completes the caller with no value.
case 10:
//C
this.state = -1;
 //BA.debugLineNum = 17105172;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * Asynchronous deletion of one server file; the outcome is visible only through the optional
 * toast.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _deletefile(String _piv_servpathfile,boolean _withmsg) throws Exception{
ResumableSub_DeleteFile rsub = new ResumableSub_DeleteFile(this,_piv_servpathfile,_withmsg);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Keeps the server path and the event results across the one suspension.
 */
public static class ResumableSub_DeleteFile extends BA.ResumableSub {
public ResumableSub_DeleteFile(akf.blutdruck.akfftp parent,String _piv_servpathfile,boolean _withmsg) {
this.parent = parent;
this._piv_servpathfile = _piv_servpathfile;
this._withmsg = _withmsg;
}
akf.blutdruck.akfftp parent;
String _piv_servpathfile;
boolean _withmsg;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

// Unlike List, UploadFile and DownloadFile, the client's DeleteFile call is made without ba;
// completion still comes as the ftp_deletecompleted event awaited below.
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 17170945;BA.debugLine="Public Sub DeleteFile(servPathFile As String,with";
parent._ftp.Initialize(ba,"FTP",parent._main._gv_ftp_user,parent._main._gv_ftp_pass,"ssh.strato.de",22);
 //BA.debugLineNum = 17170947;BA.debugLine="ftp.SetKnownHostsStore(lv_appdir ,\"hosts.txt\")";
parent._ftp.SetKnownHostsStore(parent._lv_appdir,"hosts.txt");
 //BA.debugLineNum = 17170949;BA.debugLine="ftp.PromptResult = False";
parent._ftp.SetPromptResult(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 17170951;BA.debugLine="ftp.DeleteFile (servPathFile)";
parent._ftp.DeleteFile(_piv_servpathfile);
 //BA.debugLineNum = 17170952;BA.debugLine="Wait For ftp_DeleteCompleted (ServerPath As Strin";
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_deletecompleted", ba, this, null);
this.state = 11;
return;
// Resumed by ftp_deletecompleted with the server path and success flag, after which the connection
// is closed.
case 11:
//C
this.state = 1;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
 //BA.debugLineNum = 17170955;BA.debugLine="ftp.Close";
parent._ftp.Close();
 //BA.debugLineNum = 17170959;BA.debugLine="If withmsg Then";
if (true) break;

case 1:
//if
this.state = 10;
// Without withmsg, a failed delete leaves no trace for the caller.
if (_withmsg) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 17170960;BA.debugLine="If success = False Then";
if (true) break;

case 4:
//if
this.state = 9;
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
 //BA.debugLineNum = 17170961;BA.debugLine="ToastMessageShow (\"Löschen fehlgeschlagen\",False";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Löschen fehlgeschlagen"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
//C
this.state = 9;
 //BA.debugLineNum = 17170963;BA.debugLine="ToastMessageShow (\"Löschen erfolgreich\",False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Löschen erfolgreich"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
//C
this.state = 10;
 if (true) break;

// Ends through state -1, which completes the awaiting caller with no value.
case 10:
//C
this.state = -1;
 //BA.debugLineNum = 17170965;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
}
