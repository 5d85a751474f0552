/*
 * Keeps device identity values (imei, mac, speccode) and saved login accounts in this app's own
 * content provider, and seeds them on first run from sibling packages, from old XML files in the
 * files directory, or from the device itself. The data lives in three tables reached by URI:
 * localdatas holds one row per identity value, logindatas holds name/password rows plus the
 * bookkeeping rows jj_timestamp, jj_lasttimestamp and jj_lastLoginName, and alldatas packs the
 * same information into key/value rows, some holding JSON. setContext must run before getInstance,
 * because the constructor reads the resolver and installed packages through the static context,
 * and every query uses the URIs built there. initContentData starts one background thread that
 * decides which sources to copy from. Between packages, the provider with the highest numeric
 * timestamp wins; the copy is then stamped one higher than the source.
 */
package cn.jj.base.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jj.base.JJUtil;
import cn.jj.base.JJXMLUtil;
import cn.jj.base.database.AllData;
import cn.jj.base.database.LocalData;
import cn.jj.base.database.LoginData;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.util.EncodingUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ContentProviderManager {
    private static final String TAG = "ContentProviderManger";
    
    /**
     * Old XML files are looked up by these names in the files directory, imported, and then
     * deleted by syncLocalData and syncLoginData.
     */
    private static final String OLD_LOCALDATA_FILE_NAME = "statinfo.xml";
    private static final String OLD_LOGINDATA_FILE_NAME = "login_history.xml";
    
    /**
     * Lazily created by getInstance without locking, so the first caller's thread builds it and
     * the constructor's package scan runs there.
     */
    public static ContentProviderManager m_Instance = null;
    private static Cocos2dxActivity m_context = null;
    private static ContentResolver m_contentResolver = null;
    /**
     * Filled once in the constructor; packages installed later are not seen by the sibling sync
     * methods.
     */
    private List<PackageInfo> m_jjPackage ;
    
    /**
     * Each of the three URIs points at this package's own provider and is set only by setContext;
     * any query made before that call receives a null URI.
     */
    private static Uri m_localDataUri = null;
    private static Uri m_loginDataUri = null;
    private static Uri m_allDataUri = null;
    
    /**
     * Non-null once a sync thread has been started, so repeated initContentData calls start no
     * second thread for this instance.
     */
    private initDataThread initThread = null;
    
    private ContentProviderManager(){
        // Relies on setContext having stored the activity; otherwise m_context is null here.
        m_contentResolver = m_context.getContentResolver();
        m_jjPackage = getInstalledJJPackages();
    }
    
    /**
     * Derives this package's provider authority and builds one URI per table path; the same path
     * names are combined with sibling authorities elsewhere to reach their tables.
     */
    public static void setContext(Cocos2dxActivity context_){        
        m_context = context_;
        String m_authority = Provider.getPkgProviderAuthor(context_);
        m_localDataUri = Provider.getContentUri(m_authority,"localdatas");
        m_loginDataUri = Provider.getContentUri(m_authority,"logindatas");
        m_allDataUri = Provider.getContentUri(m_authority,"alldatas");
    }
    
    public static ContentProviderManager getInstance(){
        if(m_Instance == null){
            m_Instance = new ContentProviderManager();
        }
        
        return m_Instance;
    }
    
    /**
     * Starts the sync in the background; callers that read data right after this call may see
     * tables that are not yet filled.
     */
    public void initContentData(){
        if (initThread == null){
            initThread = new initDataThread();
            initThread.start();
        }
    }

    /**
     * Looks for the "localdata" row in an alldatas table (own or sibling) and reports whether its
     * JSON carries "count" equal to 3. Example: a value of
     * {"imei":"…","mac":"…","speccode":"…","count":"3"} gives true; an empty value, "0",
     * unparsable JSON or a missing row leaves count at 0 and gives false.
     */
    private boolean checkTableAllDataForLocalData(Uri aUri){
        Log.i(TAG,"checkTableAllDataForLocalData");
        int count = 0;
        Cursor aCursor = m_contentResolver.query(aUri,Provider.AllDataColumns.ALL,"key=?", aArgs("localdata"),null);        
        if (aCursor != null ){
            while(aCursor.moveToNext()){
                String akey = aCursor.getString(aCursor.getColumnIndex("key"));
                String avalue = aCursor.getString(aCursor.getColumnIndex("value"));
                Log.i(TAG, "key" + akey + ",value=" + avalue);
                // An empty value or the literal "0" is treated as no data, and the JSON parse is
                // skipped.
                if(!TextUtils.isEmpty(avalue) && !("0".equals(avalue))){
                    try {
                        JSONObject jsonObject = new JSONObject(avalue);
                        if (jsonObject != null && jsonObject.has("count") && (jsonObject.getString("count") != null)) {
                            count = Integer.parseInt(jsonObject.getString("count"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } 
                }
                // Only the first matching row is examined, even when the key occurs more than
                // once.
                break;
            }
            aCursor.close();
        }
        Log.i(TAG,"count = " + count);
        return (count == 3);
    }
    
    /**
     * Packs localdatas into a single JSON row under "localdata" in alldatas, then packs logindatas
     * into a "logindata" JSON row holding a "jj" array of {name, password, encode} entries. The
     * three bookkeeping rows are not put in the array; each is written as its own alldatas row
     * instead. It runs only after syncLocalData and syncLoginData have filled the per-row tables,
     * and only after the stale "localdata" row has been deleted, so plain inserts are used here.
     */
    private void synclocalAlldata(){
        Log.i(TAG, "synclocalAlldata");
        JSONObject localdatajson = new JSONObject();
        int count = 0;
        Cursor aCursor = m_contentResolver.query(m_localDataUri,Provider.LocalDataColumns.ALL,null,null,null);        
        if (aCursor != null ){
            try {
                while(aCursor.moveToNext()){
                    String key = aCursor.getString(aCursor.getColumnIndex("key"));
                    String value = aCursor.getString(aCursor.getColumnIndex("value"));
                    Log.i(TAG, "synclocalAlldata localdata key" + key + ",value=" + value);
                    if(!TextUtils.isEmpty(value)){
                        if (key != null) {
                            localdatajson.put(key, value);
                        }
                        // Non-empty values are counted even when the key is null and so not
                        // stored, so count tracks the rows seen, not the JSON fields actually set.
                        count++;
                    }
                }
                aCursor.close();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
                    
        // Any count other than exactly three is replaced by fresh device values; put overwrites
        // same-named keys. Example: with only imei and mac in the table, count is 2, so imei, mac
        // and speccode all come from JJUtil and count becomes 3.
        if(count != 3){
            String imei = JJUtil.getIMEI();
            String mac = JJUtil.getMacAddress();
            try {
                localdatajson.put("imei", imei);
                localdatajson.put("mac", mac);
                // speccode follows the same formula as in getLocalDataFromOldVersion and
                // generateLocalData: the fixed prefix, then the MD5 of imei, then the MD5 of mac.
                localdatajson.put("speccode", "JJ002_Android"+JJUtil.getMD5(imei)+JJUtil.getMD5(mac));
                count = 3;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG,"synclocalAlldata localdata count = "+count);       
        if(count == 3){           
            try {
                // Stores count as a string so that checkTableAllDataForLocalData, which reads it
                // with getString and parseInt, recognises this row as valid on later runs.
                localdatajson.put("count", Integer.toString(count));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i(TAG, "synclocalAlldata localdata = "+localdatajson.toString());
            insert(m_allDataUri,new AllData("localdata",localdatajson.toString()).toMap());
        }
        
        count = 0;
        aCursor = m_contentResolver.query(m_loginDataUri,Provider.LoginDataColumns.ALL,null,null,null);        

        if (aCursor != null ){
            try {
                JSONObject logindatajson = new JSONObject();
                JSONArray loginDataArray = new JSONArray();
                while(aCursor.moveToNext()){
                    String key = aCursor.getString(aCursor.getColumnIndex("name"));
                    String value = aCursor.getString(aCursor.getColumnIndex("password"));
                    
                    Log.i(TAG, "synclocalAlldata logindata key" + key);
                    
                    // These three names are bookkeeping rows rather than accounts, so they are
                    // kept out of the JSON array.
                    if (!"jj_lastLoginName".equals(key) && !"jj_lasttimestamp".equals(key) && !"jj_timestamp".equals(key)) {
                        JSONObject logindata = new JSONObject();
                        logindata.put("name", key);
                        logindata.put("password", value);
                        logindata.put("encode", "0");
                        count++;
                        loginDataArray.put(logindata);
                    } else {
                        if ("jj_lastLoginName".equals(key)) {
                            // The last login name itself is not copied: an empty or null name is
                            // stored as "3" and any other name as "2".
                            if (value == null || "".equals(value)) {
                                insert(m_allDataUri,new AllData(key,"3").toMap());
                            } else {
                                insert(m_allDataUri,new AllData(key,"2").toMap());
                            }
                        } else {
                            insert(m_allDataUri,new AllData(key,value).toMap());
                        }
                    }
                }
                aCursor.close();

                Log.i(TAG,"synclocalAlldata logindata count = "+count);       
                // The "logindata" row is written only when at least one real account row exists; a
                // table holding only bookkeeping rows writes none.
                if(count > 0){
                    Log.i(TAG, "synclocalAlldata loginData size = "+loginDataArray.length());
                    logindatajson.put("jj",loginDataArray);
                
                    insert(m_allDataUri,new AllData("logindata",logindatajson.toString()).toMap());
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
    }
    
    /**
     * Returns true when alldatas lacks a valid "localdata" row, and deletes any such invalid row
     * first, so that the later insert in either sync path leaves a single row.
     */
    private boolean needSyncLocalDataOfTableAllData(){
        Log.i(TAG,"needSyncLocalDataOfTableAllData");
        
        boolean isSync = !(checkTableAllDataForLocalData(m_allDataUri));
        
        if(isSync){
            int row = delete(m_allDataUri,"key=?",aArgs("localdata"));
            Log.i(TAG,"delete row = "+row);
        }
        
        return isSync;
    }
    /**
     * Walks localdatas rows in cursor order, counting valid values until the first empty or "0"
     * value stops the walk; it returns true only for exactly three valid rows before any stop.
     * Example: imei=x, mac="0", speccode=y counts 1 and gives false; four valid rows count 4 and
     * also give false.
     */
    private boolean checkLocalData(Uri aUri){
        Log.i(TAG,"checkLocalData");
        int count = 0;
        Cursor aCursor = m_contentResolver.query(aUri,Provider.LocalDataColumns.ALL,null,null,null);        
        if (aCursor != null ){
            while(aCursor.moveToNext()){
                String akey = aCursor.getString(aCursor.getColumnIndex("key"));
                String avalue = aCursor.getString(aCursor.getColumnIndex("value"));
                Log.i(TAG, "key" + akey + ",value=" + avalue);
                if(TextUtils.isEmpty(avalue) || ("0".equals(avalue))){
                    break;
                }else {
                    count ++;
                }
            }
            aCursor.close();
            Log.i(TAG,"count = "+count);
        }
        
        return (count == 3);
    }
    
    /**
     * When the local identity rows are not exactly three valid ones, all of them are removed so
     * that syncLocalData inserts a complete, consistent set.
     */
    private boolean needsyncLocalData(){
        Log.i(TAG,"needsyncLocalData");
        
        boolean isSync = !(checkLocalData(m_localDataUri));
        
        if(isSync){
            // The condition "_id != -1" matches every row that has a normal id, so this clears the
            // table.
            int row = delete(m_localDataUri,"_id != -1",null);
            Log.i(TAG,"delete row = "+row);
        }
        
        return isSync;
    }
    
    /**
     * Collects the packages that every sibling sync method iterates: non-system, name starting
     * with "cn.jj", not this package, declaring at least one provider, and signed with the same
     * certificate as this package.
     */
    private List<PackageInfo> getInstalledJJPackages() {
        Log.i(TAG,"getInstalledJJPackages");
        List<PackageInfo> ret = new ArrayList<PackageInfo>();
        PackageManager packageManager = m_context.getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    String name = packageInfo.packageName;
                    if (name.startsWith("cn.jj") && !name.equals( m_context.getPackageName()) && packageInfo.providers != null
                            && packageManager.checkSignatures(m_context.getPackageName(), name) == PackageManager.SIGNATURE_MATCH) {
                        Log.i(TAG, "installed package name ="+name);
                        ret.add(packageInfo);
                    }
                }
        }
        Log.i(TAG, "getInstalledJJPackages listcount = "+ret.size());
        return ret;
    }
    
    /**
     * Copies the first valid "localdata" row found in any sibling's alldatas into this package's
     * alldatas and returns true at once. Siblings are tried in package order and then in provider
     * order; the sibling row is read twice, once to validate and once to copy.
     */
    private boolean getLocalDataOfTableAllDataFromOtherPackage() {
        Log.i(TAG,"getLocalDataOfTableAllDataFromOtherPackage");
        boolean isSync = false;
        for (int i = 0; i < m_jjPackage.size(); i++) {
            PackageInfo packageInfo = m_jjPackage.get(i);

            for (int j = 0; j < packageInfo.providers.length; j++) {
                String authority = packageInfo.providers[j].authority;
                Log.i(TAG, "getAllDataFromOtherPackage authority = "+ authority);
                
                Uri uri = Provider.getContentUri(authority,"alldatas");
                // Every authority of a sibling package is tried with the alldatas path, including
                // providers that may not serve it; in that case query returns null or fails, and
                // no copy happens.
                if(checkTableAllDataForLocalData(uri)){               

                    Cursor aCursor = m_contentResolver.query(uri,Provider.AllDataColumns.ALL,"key=?", aArgs("localdata"),null);

                    if (aCursor != null){
                        while (aCursor.moveToNext()){
                            String value = aCursor.getString(aCursor.getColumnIndex("value"));
                            insert(m_allDataUri,new AllData("localdata",value).toMap());
                            isSync = true;
                            break;
                        }
                        aCursor.close();
                        if (isSync) {
                            return isSync;
                        }
                    }
                } else {
                    // An invalid "localdata" row is deleted in the sibling's own table, so that
                    // package rebuilds it on its next run.
                    int row = delete(uri,"key=?",aArgs("localdata"));
                    Log.i(TAG,"delete row = "+row);
                }
            }
        }
        return isSync;
    }
    
    /**
     * Copies the localdatas rows of the first sibling that passes checkLocalData and has exactly
     * three rows in total, returning true at once; false means no sibling qualified and nothing
     * was inserted.
     */
    private boolean getLocalDataFromOtherPackage(){
        Log.i(TAG,"getLocalDataFromOtherPackage");
        boolean isSync = false;
        for(int i = 0; i < m_jjPackage.size(); i++){
            PackageInfo packageInfo = m_jjPackage.get(i);
            
            for (int j = 0; j < packageInfo.providers.length; j++) {
                String authority = packageInfo.providers[j].authority;
                Log.i(TAG,"updateLocalData authority = "+authority);
                Uri uri = Provider.getContentUri(authority,"localdatas");
                if(checkLocalData(uri)){
                    Cursor aCursor = m_contentResolver.query(uri,Provider.LocalDataColumns.ALL,null,null,null);
                    if (aCursor != null){
                        int count = aCursor.getCount();
                        // checkLocalData can pass while extra rows follow the third valid one.
                        // Example: three valid rows plus one "0" row give a check of 3 but a row
                        // count of 4, so nothing is copied from that provider.
                        if(count == 3){
                            while(aCursor.moveToNext()){
                                String key = aCursor.getString(aCursor.getColumnIndex("key"));
                                String value = aCursor.getString(aCursor.getColumnIndex("value"));
                                insert(m_localDataUri,new LocalData(key,value).toMap());                            
                            }
                            isSync = true;
                        }
                        aCursor.close();       
                        if(isSync)
                            return isSync;
                    }
                }
            }
        }
        return isSync;
    }
    
    // 从旧版本statinfo.xml里到本地读取IMEI和MAC信息
    private boolean getLocalDataFromOldVersion(String aFileName) {
        // Reads the IMEI and MAC elements that are direct children of the root element in the old
        // XML file, and inserts imei, mac and speccode only when imei is non-empty and not "0" and
        // mac is non-empty. A missing file, a parse error or an invalid value returns false and
        // inserts nothing.
        Log.i(TAG,"getLocalDataFromOldVersion " + m_context.getFilesDir().getPath());
        boolean succ = false;
        String content = getContentFromFile(aFileName);
        Log.i(TAG,"content = "+content);
        if (!TextUtils.isEmpty(content)){

            String imei = "";
            String mac = "";
            try {

                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                // The file was decoded as UTF-8 in getContentFromFile, but getBytes re-encodes it
                // with the platform default charset before parsing.
                ByteArrayInputStream byte2input = new ByteArrayInputStream(content.getBytes());
                Document doc = dombuilder.parse(byte2input);
                Element root = doc.getDocumentElement();
                NodeList nodeList;
                nodeList = root.getChildNodes();
                if (nodeList != null) {
                    String strNodeName;
                    int nLength = nodeList.getLength();
                    for (int i = 0; i < nLength; i++) {
                        Node n = nodeList.item(i);
                        if (n != null) {
                            strNodeName = n.getNodeName();
                            if (strNodeName != null) {
                                if ("IMEI".equals(strNodeName)) {
                                    imei = JJXMLUtil.getTextContent(n);
                                } else if ("MAC".equals(strNodeName)) {
                                    mac = JJXMLUtil.getTextContent(n);
                                } 
                            }
                        }
                    }
                }
                
                if (!TextUtils.isEmpty(imei) && !("0".equals(imei)) && !TextUtils.isEmpty(mac)) {
                    succ = true;
                    insert(m_localDataUri,new LocalData("imei",imei).toMap());
                    insert(m_localDataUri,new LocalData("mac",mac).toMap());
                    insert(m_localDataUri,new LocalData("speccode","JJ002_Android"+JJUtil.getMD5(imei)+JJUtil.getMD5(mac)).toMap());
                } else {
                    succ = false;
                }
            } catch (Exception e) {
                Log.e(TAG, "initFromFile OUT, ERROR!!! e=" + e);
                succ = false;
            } 
        }
        return succ;
    }
    
    /**
     * Used as the last fallback; the JJUtil values are inserted as they are, without the emptiness
     * checks applied to the other sources.
     */
    private void generateLocalData(){
        Log.i(TAG,"generateLocalData");
        String imei = JJUtil.getIMEI();
        String mac = JJUtil.getMacAddress();
        
        insert(m_localDataUri,new LocalData("mac",mac).toMap());
        insert(m_localDataUri,new LocalData("imei",imei).toMap());
        insert(m_localDataUri,new LocalData("speccode","JJ002_Android"+JJUtil.getMD5(imei)+JJUtil.getMD5(mac)).toMap());
    }
    
    /**
     * Sources are tried in a fixed order (sibling packages, old XML file, device), each only when
     * the one before it inserted nothing.
     */
    private void syncLocalData(){        
        Log.i(TAG,"syncLocalData");
        
        if(!getLocalDataFromOtherPackage()) {
            if (!getLocalDataFromOldVersion(OLD_LOCALDATA_FILE_NAME)) {
                generateLocalData();
            }
        }

        // The old file is removed whichever source supplied the data, so it is imported at most
        // once.
        deleteFile(OLD_LOCALDATA_FILE_NAME);
    }

    /**
     * Answers from the packed "localdata" JSON in alldatas, not from localdatas, and returns ""
     * for an empty key, a missing row or key, or unparsable JSON. Example: queryLocalData("imei")
     * returns the "imei" field of that JSON. With no row, getDataFromAllData returns "", whose
     * parse throws and is caught.
     */
    public String queryLocalData(String key){
        Log.i(TAG,"queryLocalData "+ key);
        String str = "";
        if(!TextUtils.isEmpty(key)){
            
            String alldatastr = getDataFromAllData("localdata", m_allDataUri);

            try {
                JSONObject jsonObject = new JSONObject(alldatastr);
                if (jsonObject.has(key)) {
                    str =jsonObject.getString(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }  
        }
        Log.i(TAG,"queryLocalData "+ str);
        return str;
    }
    
    /**
     * Cross-package login sync is turned off only when this package's name starts with the
     * specific prefix checked below; every other package pulls login data from siblings.
     */
    private boolean needsyncLoginDataFromOtherPackage() {
        boolean isSync = true;
        if(m_context.getPackageName().startsWith("cn.jj.qihoo")){
           isSync  = false; 
        }
        return isSync;
    }
    
    /**
     * Makes sure the two timestamp rows exist in alldatas, with "0" when absent, so that the
     * comparison in getLoginDataOfTableAllDataFromOtherPackage has a local baseline. Existing
     * values are left untouched.
     */
    private void syncLoginDataOfAlldataFromOtherPackage() {
        boolean isHadData = false;
        
        Cursor aCursor = m_contentResolver.query(m_allDataUri, Provider.AllDataColumns.ALL,
                "key=?", aArgs("jj_timestamp"), null);
        if (aCursor != null) {
            if (aCursor.getCount() > 0) {
                isHadData = true;
            } 
            aCursor.close();
        }
        
        if(!isHadData){
            updateAllData("jj_timestamp", "0");
        }

        isHadData = false;
        aCursor = m_contentResolver.query(m_allDataUri, Provider.AllDataColumns.ALL,
                "key=?", aArgs("jj_lasttimestamp"), null);
        if (aCursor != null) {
            if (aCursor.getCount() > 0) {
                isHadData = true;
            } 
            aCursor.close();
        }
        
        if(!isHadData){
            updateAllData("jj_lasttimestamp", "0");
        }
        

        if (needsyncLoginDataFromOtherPackage()) {
            getLoginDataOfTableAllDataFromOtherPackage();
        }
    }

    /**
     * Finds, across all sibling alldatas tables, the highest jj_timestamp and the highest
     * jj_lasttimestamp, each possibly from a different provider. The strict comparison keeps the
     * first provider on ties, and non-numeric values count as 0. The "logindata" JSON and the last
     * login name are then pulled separately, each only when the sibling maximum beats the local
     * value.
     */
    private void getLoginDataOfTableAllDataFromOtherPackage() {
        Log.i(TAG,"getLoginDataOfTableAllDataFromOtherPackage");
        
        Uri maxSTuri = null;
        // Maxima start at 0, so a copy happens only when some sibling has a positive timestamp.
        int maxST = 0;
        Uri maxLastSTuri = null;
        int maxLastST = 0;
        for (int i = 0; i < m_jjPackage.size(); i++) {
            PackageInfo packageInfo = m_jjPackage.get(i);

            for (int j = 0; j < packageInfo.providers.length; j++) {
                String authority = packageInfo.providers[j].authority;
                Log.i(TAG, "authority = "+ authority);
                
                Uri uri = Provider.getContentUri(authority,"alldatas");
                Log.i(TAG, "otherUri = " + uri);
                
                String ts = getDataFromAllData("jj_timestamp",uri);        
                int t = string2int(ts);
                Log.i(TAG, "otherTS = " + t + " maxST = "+maxST);
                if(t > maxST){
                    maxST = t;
                    maxSTuri = uri;
                }
                
                String ltsstr = getDataFromAllData("jj_lasttimestamp",uri);
                t = string2int(ltsstr);
                Log.i(TAG, "otherLastTS = "+t+" maxLastST = "+maxLastST);
                if(t > maxLastST){
                    maxLastST = t;
                    maxLastSTuri = uri;
                }
            }
        }
        
        String mysstr = getDataFromAllData("jj_timestamp",m_allDataUri);        
        int mST = string2int(mysstr);
        Log.i(TAG, "maxST = "+maxST+"myTS = " + mST);
        if (maxST > mST) {
            Log.i(TAG, "maxSTuri = " + maxSTuri);
            String data = "";
            Cursor aCursor = m_contentResolver.query(maxSTuri, Provider.AllDataColumns.ALL, "key=?",
                    aArgs("logindata"), null);
            if (aCursor != null) {                
                if (aCursor.moveToNext()) {
                    int valueIndex = aCursor.getColumnIndex("value");
                    data = aCursor.getString(valueIndex);
                    Log.i(TAG, "cloneContent logindata");
                    updateAllData("logindata", data);
                    // Stamping max+1 makes this copy strictly newer than its source. Example:
                    // siblings hold 5 and 8 and the local value is 6, so the copy comes from the
                    // provider with 8 and the local value becomes 9. The timestamp is updated only
                    // when the sibling actually had a "logindata" row.
                    updateAllData("jj_timestamp", String.valueOf(maxST+1));
                }
                aCursor.close();
            }
        }
        
        String myshstr = getDataFromAllData("jj_lasttimestamp",m_allDataUri);        
        int mLastST = string2int(myshstr);
        Log.i(TAG, "maxLastST = "+maxLastST+"myLastTS = "+mLastST);
        if (maxLastST > mLastST) {            
            Log.i(TAG, "maxlastSTuri = " + maxLastSTuri);
            // The last login name comes from the provider with the highest last timestamp, which
            // need not be the one that supplied "logindata".
            String lastName = getDataFromAllData("jj_lastLoginName",maxLastSTuri);
            String lastTS = String.valueOf(maxLastST + 1);
            updateAllData("jj_lastLoginName", lastName);
            updateAllData("jj_lasttimestamp", lastTS);
        }
    }
    
    /**
     * Seeds both timestamp rows with "0" only when logindatas is entirely empty, then pulls
     * accounts from siblings (if allowed) and then merges the old XML history. The XML step skips
     * names already present, so the sibling data takes precedence.
     */
    private void syncLoginData(){
        boolean isHadData = false;
        Cursor aCursor = m_contentResolver.query(m_loginDataUri, Provider.LoginDataColumns.ALL, null, null, null);
        if (aCursor != null) {
            int count = aCursor.getCount();
            if (count > 0) {
                isHadData = true;
            } 
            aCursor.close();
        }
        
        if (!isHadData) {
            insert(m_loginDataUri,new LoginData("jj_lasttimestamp", "0").toMap());
            insert(m_loginDataUri,new LoginData("jj_timestamp", "0").toMap());
        }

        if (needsyncLoginDataFromOtherPackage()) {
            getLoginDataFromOtherPackage();
        }
        getLoginDataFromOldVersion(OLD_LOGINDATA_FILE_NAME);

        deleteFile(OLD_LOGINDATA_FILE_NAME);
    }
    /**
     * Same timestamp contest as getLoginDataOfTableAllDataFromOtherPackage, but over logindatas
     * tables, where timestamps are stored in the password column of their named rows. When a
     * sibling wins, the local account list is replaced by that sibling's rows in _id order.
     */
    private void getLoginDataFromOtherPackage() {
        Log.i(TAG, "get LoginData FromOtherPackage");
        
        Uri maxSTuri = null;
        int maxST = 0;
        Uri maxLastSTuri = null;
        int maxLastST = 0;
        for (int i = 0; i < m_jjPackage.size(); i++) {
            PackageInfo packageInfo = m_jjPackage.get(i);

            for (int j = 0; j < packageInfo.providers.length; j++) {
                String authority = packageInfo.providers[j].authority;
                Log.i(TAG, "authority = "+ authority);
                
                Uri uri = Provider.getContentUri(authority,"logindatas");
                
                String ts = getLoginDataPsw("jj_timestamp",uri);        
                int t = string2int(ts);
                Log.i(TAG, "otherTS = " + t + " maxST = "+maxST);
                if(t > maxST){
                    maxST = t;
                    maxSTuri = uri;
                }
                
                String ltsstr = getLoginDataPsw("jj_lasttimestamp",uri);
                t = string2int(ltsstr);
                Log.i(TAG, "otherLastTS = "+t+" maxLastST = "+maxLastST);
                if(t > maxLastST){
                    maxLastST = t;
                    maxLastSTuri = uri;
                }
            }
        }
        
        String mysstr = getLoginDataPsw("jj_timestamp",m_loginDataUri);        
        int mST = string2int(mysstr);
        Log.i(TAG, "maxST = "+maxST+"myTS = " + mST);
        if (maxST > mST) {
            Log.i(TAG, "maxSTuri = " + maxSTuri);
            // Removes every row except the last-login pair, including jj_timestamp, which the copy
            // loop below re-inserts from the sibling.
            delete(m_loginDataUri, "name not in('jj_lastLoginName','jj_lasttimestamp')", null);
            String name = null;
            String password = null;
            Cursor aCursor = m_contentResolver.query(maxSTuri, Provider.LoginDataColumns.ALL, null, null,
                    "_id asc");
            if (aCursor != null) {
                
                Log.i(TAG, "cloneContent query count = " + aCursor.getCount());
                
                while (aCursor.moveToNext()) {
                    int nameIndex = aCursor.getColumnIndex("name");
                    name = aCursor.getString(nameIndex);

                    // The sibling's last-login pair is skipped here; it is handled by the separate
                    // last-timestamp comparison below.
                    if ("jj_lastLoginName".equals(name) || "jj_lasttimestamp".equals(name)) {
                        continue;
                    }
                    
                    int PswIndex = aCursor.getColumnIndex("password");
                    password = aCursor.getString(PswIndex);
                    Log.i(TAG, "name = "+name);
                    
                    if ("jj_timestamp".equals(name)) {
                        // Example: a sibling jj_timestamp of "12" is stored locally as "13", so
                        // siblings see this package as newer on their next run.
                        String str = String.valueOf(string2int(password) + 1);
                        insert(m_loginDataUri, new LoginData("jj_timestamp", str).toMap());
                    } else {
                        insert(m_loginDataUri, new LoginData(name, password).toMap());
                    }
                }
                aCursor.close();
            }
        }
        
        String myshstr = getLoginDataPsw("jj_lasttimestamp",m_loginDataUri);        
        int mLastST = string2int(myshstr);
        Log.i(TAG, "maxLastST = "+maxLastST+"myLastTS = "+mLastST);
        if (maxLastST > mLastST) {
            Log.i(TAG, "maxlastSTuri = " + maxLastSTuri);
            // Reads the last login name from the provider with the highest last timestamp; the
            // local last timestamp then becomes that maximum plus one.
            String lastName = getLoginDataPsw("jj_lastLoginName",maxLastSTuri);
            String lastTS = String.valueOf(maxLastST + 1);
            updateLoginData("jj_lastLoginName", lastName);
            updateLoginData("jj_lasttimestamp", lastTS);
        }
    }

    /**
     * Records a login in logindatas. A name with a password inserts the account, bumps
     * jj_timestamp when a timestamp is given, and marks it as last login. "HW_LOGIN_TYPE" with no
     * password, or an empty name with no password, only updates the last-login pair. A name
     * without a password, other than "HW_LOGIN_TYPE", and a password without a name change
     * nothing.
     */
    public void saveLoginData(String aName, String aPsw, String aTimeStamp) {
        Log.i(TAG, "saveLoginData name=" + aName + ", timestamp= " + aTimeStamp);        
        boolean isUpdateLast = false;

        if (TextUtils.isEmpty(aName)) {
            if (TextUtils.isEmpty(aPsw)) {
                isUpdateLast = true;
            }
        } else {
            if (!TextUtils.isEmpty(aPsw)){
                // Uses a plain insert, not updateLoginData, so what happens for an existing name
                // depends on the provider's insert.
                insert(m_loginDataUri,new LoginData(aName, aPsw).toMap());
                isUpdateLast = true;                
                if (!TextUtils.isEmpty(aTimeStamp)) {
                    updateLoginData("jj_timestamp", aTimeStamp);
                }
            } else if ("HW_LOGIN_TYPE".equals(aName)) {
                isUpdateLast = true;
            }
        }

        if (isUpdateLast) {
            updateLoginData("jj_lastLoginName", aName);
            // jj_lasttimestamp is written with aTimeStamp even when it is empty or null.
            updateLoginData("jj_lasttimestamp", aTimeStamp);
        }
    }
    
    /**
     * Counterpart of saveLoginData for alldatas: the caller-supplied JSON replaces the whole
     * "logindata" row. jj_timestamp moves only when both the data and the timestamp are non-empty,
     * while the last-login pair is always written, even with empty or null values.
     */
    public void saveLoginDataToAllData(String aLoginData, String aLastLoginType, String aTimeStamp){
        Log.i(TAG, "saveLoginData lastlogin=" + aLastLoginType + ", timestamp= " + aTimeStamp);        

        if (!TextUtils.isEmpty(aLoginData)) {
            updateAllData("logindata",aLoginData);
            
            if (!TextUtils.isEmpty(aTimeStamp)) {
                updateAllData("jj_timestamp", aTimeStamp);
            }
        }

        updateAllData("jj_lastLoginName", aLastLoginType);
        updateAllData("jj_lasttimestamp", aTimeStamp);
    }
    
    /**
     * Removes an account by name and keeps the last-login pointer valid. If the removed name was
     * the last login, the first other real account in cursor order takes its place, or "" when
     * none remains. Timestamps are bumped only for a non-empty aTimeStamp, and an empty name does
     * nothing at all.
     */
    public void deleteLoginData(String aName, String aTimeStamp) {
        Log.i(TAG, "deleteLoginData name=" + aName + ", timestamp= " + aTimeStamp);
        if (!TextUtils.isEmpty(aName)) {
            String lastname = getLoginDataPsw("jj_lastLoginName",m_loginDataUri);
            if (!TextUtils.isEmpty(lastname) && lastname.equals(aName)) {
                boolean isReplace = false;
                Cursor aCursor = m_contentResolver.query(m_loginDataUri, Provider.LoginDataColumns.ALL, null, null, null);
                if (aCursor != null) {
                    while (aCursor.moveToNext()) {
                        String str = aCursor.getString(aCursor.getColumnIndex("name"));
                        // Bookkeeping rows and the name being deleted are skipped when choosing a
                        // replacement last login.
                        if (!"jj_lastLoginName".equals(str) && !aName.equals(str) && !"jj_lasttimestamp".equals(str) 
                                && !"jj_timestamp".equals(str)) {
                            lastname = aCursor.getString(aCursor.getColumnIndex("name"));
                            Log.i(TAG, "replace lastName = " + lastname);
                            isReplace = true;
                            break;
                        }
                    }
                    aCursor.close();
                }
                Log.i(TAG, "isReplace = "+isReplace+", lastName= "+lastname);
                updateLoginData("jj_lastLoginName", isReplace ? lastname : "");

                if (!TextUtils.isEmpty(aTimeStamp)) {
                    updateLoginData("jj_lasttimestamp", aTimeStamp);
                }
                
            }
            
            // Deletion runs after the replacement is chosen, so the cursor above still saw the row
            // being removed and had to skip it by name.
            delete(m_loginDataUri,"name=?", aArgs(aName));
            
            if (!TextUtils.isEmpty(aTimeStamp)) {
                updateLoginData("jj_timestamp", aTimeStamp);
            }
        }     
    }
    
    
    /**
     * With isLast, returns {"name","password"} for the last login, or "{}" when there is none.
     * Otherwise it returns "count" and a "data" array of every logindatas row except the two
     * timestamp rows; the filter leaves the jj_lastLoginName row in both the count and the array.
     * Example: two accounts plus the last-login row give {"count":3,"data":[…3 entries…]}.
     */
    public String getLoginHistory(boolean isLast) {
        JSONObject jsonObject = new JSONObject();

        try {
            if (isLast) {
                String name = getLoginDataPsw("jj_lastLoginName",m_loginDataUri);
                if (!TextUtils.isEmpty(name)) {
                    String psw = getLoginDataPsw(name,m_loginDataUri);
                    jsonObject.put("name", name);
                    jsonObject.put("password", psw);
                }
            } else {
                Cursor aCursor = m_contentResolver.query(m_loginDataUri, Provider.LoginDataColumns.ALL,"name not in('jj_timestamp','jj_lasttimestamp')", null, null);
                if (aCursor != null) {
                    jsonObject.put("count", aCursor.getCount());

                    JSONArray jsonArr = new JSONArray();
                    while (aCursor.moveToNext()) {
                        JSONObject itemj = new JSONObject();
                        String name = aCursor.getString(aCursor.getColumnIndex("name"));
                        String psw = aCursor.getString(aCursor.getColumnIndex("password"));
                        itemj.put("name", name);
                        itemj.put("password", psw);
                        
                        jsonArr.put(itemj);
                    }
                    jsonObject.put("data", jsonArr);
                    aCursor.close();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getLoginHistory islast=" + isLast);
        return jsonObject.toString();
    }
    
    /**
     * Builds {"data": <logindata JSON>} from alldatas and adds a "jj_lastLoginName" field to the
     * inner object. With no "logindata" row the inner object starts empty. A JSONException from
     * parsing the stored value skips the rest, so the method returns "{}".
     */
    public String getLoginHistoryFormTableAllData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonArr = new JSONObject();

        try {
            Cursor aCursor = m_contentResolver.query(m_allDataUri, Provider.AllDataColumns.ALL, "key=?",aArgs("logindata"), null);
            if (aCursor != null) {
                
                if (aCursor.moveToNext()) {
                    int valueIndex = aCursor.getColumnIndex("value");
                    String json = aCursor.getString(valueIndex);
                    Log.i(TAG, "getLoginHistory value found");
                    jsonArr =  new JSONObject(json);
                }
                aCursor.close();
            }

            aCursor = m_contentResolver.query(m_allDataUri, Provider.AllDataColumns.ALL, "key=?",aArgs("jj_lastLoginName"), null);
            if (aCursor != null) {
                Log.i(TAG, "getLoginHistoryFormTableAllData ");
                if (aCursor.moveToNext()) {
                    String psw = aCursor.getString(aCursor.getColumnIndex("value"));
                    jsonArr.put("jj_lastLoginName",psw);
                    Log.i(TAG, "getLoginHistory lastlogin = " + psw);
                }
                aCursor.close();
            }
            jsonObject.put("data", jsonArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getLoginHistory done");
        
        return jsonObject.toString();
    }
    
    /**
     * Upsert on alldatas by key: a count query decides between update and insert. The two steps
     * are separate calls, so the key stays unique only as long as no other writer interleaves.
     */
    public void updateAllData(String aName, String aPsw) {
        Log.i(TAG, "updateAllData name= " + aName);

        int count = 0;
        Cursor aCursor = m_contentResolver.query(m_allDataUri, Provider.AllDataColumns.ALL,
                "key=?", aArgs(aName), null);

        if (aCursor != null) {
            count = aCursor.getCount();
            aCursor.close();
        }
        Log.i(TAG, "updateAllData count= " + count);
        if (count > 0) {
            update(m_allDataUri, new AllData(aName, aPsw).toMap(), "key=?", aArgs(aName));
        } else {
            insert(m_allDataUri, new AllData(aName, aPsw).toMap()); 
        }
    }
    
    /**
     * Same query-then-update-or-insert scheme as updateAllData, keyed by the name column of
     * logindatas.
     */
    private void updateLoginData(String aName, String aPsw) {
        Log.i(TAG, "updateLoginData name= " + aName);

        int count = 0;
        Cursor aCursor = m_contentResolver.query(m_loginDataUri, Provider.LoginDataColumns.ALL,
                "name=?", aArgs(aName), null);

        if (aCursor != null) {
            count = aCursor.getCount();
            aCursor.close();
        }

        if (count > 0) {
            update(m_loginDataUri, new LoginData(aName, aPsw).toMap(), "name=?",
                    aArgs(aName));
        } else {
            insert(m_loginDataUri, new LoginData(aName, aPsw).toMap());
        }
    }

    /**
     * Imports accounts from the old XML history. Each "loginitem" child of the root supplies
     * name/password pairs, and a "lastlogin" child supplies the last login name. An absent file
     * yields "", so the parse is skipped, and any parse or read error is logged and ignores the
     * rest of the file.
     */
    private void getLoginDataFromOldVersion(String aFileName) {
        Log.i(TAG, "get LoginData FromOldVersion " + m_context.getFilesDir().getPath());

        String content = getContentFromFile(aFileName);
        Log.i(TAG, "content length = " + content.length());

        if (!TextUtils.isEmpty(content)) {

            try {

                DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
                DocumentBuilder dombuilder = domfac.newDocumentBuilder();
                ByteArrayInputStream byte2input = new ByteArrayInputStream(content.getBytes());
                Document doc = dombuilder.parse(byte2input);
                Element root = doc.getDocumentElement();
                NodeList nodeList;
                nodeList = root.getChildNodes();
                if (nodeList != null) {
                    String strNodeName;
                    int nLength = nodeList.getLength();
                    for (int i = 0; i < nLength; i++) {
                        Node n = nodeList.item(i);
                        if (n != null) {
                            strNodeName = n.getNodeName();
                            if (strNodeName != null) {
                                if ("loginitem".equals(strNodeName)) {
                                    String name = "";
                                    String psw = "";
                                    NodeList nodeItems = n.getChildNodes();
                                    int len = nodeItems.getLength();
                                    for (int j = 0; j < len; j++) {
                                        Node item = nodeItems.item(j);
                                        String param = item.getNodeName();
                                        if ("name".equals(param)) {
                                            name = JJXMLUtil.getTextContent(item);
                                        } else if ("password".equals(param)) {
                                            psw = JJXMLUtil.getTextContent(item);
                                        }

                                        // Runs after each child node, so the pair is inserted once
                                        // both name and password have been read, in either order,
                                        // and is reset afterwards so that another pair in the same
                                        // item can follow.
                                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw)) {
                                            continue;
                                        }
                                        
                                        // 防止xml有重复导入的
                                        if (!isLoginDataExist(name)) {
                                            insert(m_loginDataUri, new LoginData(name, psw).toMap());
                                            name = "";
                                            psw = "";                                            
                                        }
                                    }
                                } else if ("lastlogin".equals(strNodeName)) {
                                    NodeList nodeItems = n.getChildNodes();
                                    int len = nodeItems.getLength();
                                    for (int j = 0; j < len; j++) {
                                        Node item = nodeItems.item(j);

                                        String param = item.getNodeName();
                                        if ("name".equals(param)) {
                                            // 保证不会导入旧的lastloginName
                                            if (!isLoginDataExist("jj_lastLoginName")) {
                                                insert(m_loginDataUri, new LoginData("jj_lastLoginName",
                                                    JJXMLUtil.getTextContent(item)).toMap());
                                            }                                            
                                            // Only the first "name" child of "lastlogin" is
                                            // considered.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initFromFile OUT, ERROR!!! e=" + e);
            }
        }
    }

    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input. Example: "42" gives 42, while
     * "abc" or "99999999999" gives 0, which the timestamp contests treat as never set.
     */
    private int string2int(String psw) {
        int i = 0;
        try {
            i = Integer.parseInt(psw);
        } catch (Exception e) {
        }
        Log.i(TAG, "string2int ret=" + i);
        return i;
    }

    /**
     * Returns the value of the first alldatas row with this key, or "" when the query fails or
     * finds nothing; it works on sibling URIs too.
     */
    private String getDataFromAllData(String aName,Uri uri) {
        String psw = "";
        Cursor aCursor = m_contentResolver.query(uri, Provider.AllDataColumns.ALL,"key=?", aArgs(aName), null);
        if (aCursor != null) {
            if (aCursor.moveToFirst()) {
                int PswIndex = aCursor.getColumnIndex("value");
                psw = aCursor.getString(PswIndex);
            }
            aCursor.close();
        }
        Log.i(TAG, "getAllData psw=[" +psw + "]");
        return psw;
    }
    /**
     * Returns the password column of the first row with this name. Bookkeeping rows keep their
     * values in that column, so timestamps and the last login name are read through this method as
     * well.
     */
    private String getLoginDataPsw(String aName,Uri uri) {
        String psw = "";
        Cursor aCursor = m_contentResolver.query(uri, Provider.LoginDataColumns.ALL,"name=?", aArgs(aName), null);
        if (aCursor != null) {
            if (aCursor.moveToFirst()) {
                int PswIndex = aCursor.getColumnIndex("password");
                psw = aCursor.getString(PswIndex);
            }
            aCursor.close();
        }
        return psw;
    }   
    /**
     * Used by the XML import to skip names already in logindatas, including the jj_lastLoginName
     * row.
     */
    private boolean isLoginDataExist(String aName) {
        boolean ret = false;
        Cursor aCursor = m_contentResolver.query(m_loginDataUri, Provider.LoginDataColumns.ALL,"name=?", aArgs(aName), null);
        if (aCursor != null) {
            if (aCursor.getCount() > 0) {
                ret = true;
            }
            aCursor.close();
        }
        return ret;
    }
    /**
     * Reads a file from the app's files directory in one read sized by available() and decodes it
     * as UTF-8; a missing file or any exception gives "", never null.
     */
    private String getContentFromFile(String aFileName) {
        String content = "";
        File file = new File(m_context.getFilesDir(), aFileName);
        try {
            if (file.exists()) {
                Log.i(TAG, "file exists");
                InputStream is = new FileInputStream(file);
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                content = EncodingUtils.getString(buffer, "UTF-8");
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "File Not Found");
        }
        return content;
    }

    /**
     * Wraps one value as the selection-argument array that each "key=?" or "name=?" query expects.
     */
    private String[] aArgs(String aName){
        return new String[] { aName };
    }
    
    /**
     * Only files in the app's own files directory are removed; a missing file is ignored.
     */
    private void deleteFile(String aFileName) {
        File file = new File(m_context.getFilesDir(), aFileName);
        if (file.exists()) {
            file.delete();
        }
    }
    
    
    /**
     * Runs the startup sync. A valid "localdata" row in alldatas means only the alldatas login
     * data is pulled from siblings. Otherwise the stale row is gone, and a sibling's valid row is
     * copied if one exists; when none exists, localdatas and logindatas are rebuilt first and then
     * packed into alldatas by synclocalAlldata, which must come last because it reads those
     * tables.
     */
    private class initDataThread extends Thread{
        @Override
        public void run() {
            if (needSyncLocalDataOfTableAllData()) {
                Log.i(TAG,"sync other package local data");
                if(getLocalDataOfTableAllDataFromOtherPackage()){
                    Log.i(TAG,"sync other package login data");
                    syncLoginDataOfAlldataFromOtherPackage();
                } else {
                    if (needsyncLocalData()) {
                        syncLocalData();
                    }
                    syncLoginData();
                    synclocalAlldata();
                    // The thread has no Runnable target, so Thread.run does nothing here.
                    super.run();
                }
            } else {
                Log.i(TAG,"only sync other package login data");
                syncLoginDataOfAlldataFromOtherPackage();
            }
        }
    }
    
    /**
     * Copies the map into ContentValues and returns the new row id parsed from the last path
     * segment of the returned Uri. Any exception, including a null Uri or a non-numeric segment,
     * is logged and gives -1; callers here ignore the result.
     */
    private int insert(Uri uri, Map<String, String> aData){
        
        ContentValues data = new ContentValues();
        Iterator<String> iter = aData.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next();
            String value = aData.get(key);
            Log.i(TAG,"key="+key);

            data.put(key, value);
        }

        int id = -1;
        try {
                Uri insertRes = m_contentResolver.insert(uri, data);
                String insertid = insertRes.getLastPathSegment();
                if(TextUtils.isEmpty(insertid)){
                    Log.i(TAG, "insert failure!");
                }else{
                    Log.i(TAG, "insert success! the id is "+insertid);
                }            

                id =  Integer.parseInt(insertid);
            }catch(Exception ex){
                ex.printStackTrace();
                Log.e(TAG, "insert fail! uri =" + uri);
                
            }
            return id;
    }

    /**
     * Failures are logged and swallowed; callers cannot tell whether any row changed.
     */
    private void update(Uri uri, Map<String, String> aData, String where, String[] aArgs){

        ContentValues data = new ContentValues();
        Iterator<String> iter = aData.keySet().iterator();
        while(iter.hasNext()){
            String key = iter.next();
            String value = aData.get(key);
            Log.i(TAG,"key="+key);

            data.put(key, value);
        }
        try {
            int count = m_contentResolver.update(uri, data, where, aArgs);
            Log.i(TAG, "update count="+count);
        }catch(Exception ex){
            ex.printStackTrace();
            Log.i(TAG, "update fail! ");
        }
    }
    
    /**
     * Returns the number of deleted rows, or 0 when the provider throws, for example when a
     * sibling's provider rejects the URI.
     */
    private int delete(Uri uri,String aWhere, String[] aArgs){
        int row = 0;
        try{
            row = m_contentResolver.delete(uri, aWhere, aArgs);
            Log.i(TAG,"delete row="+row+" uri ="+uri);
        }catch(Exception ex){
            Log.i(TAG,"delete fail!");
        }
        return row;
    }
}
