/*
 * Keeps an ad SDK's local state in one SQLite database through SQLiteOpenHelper: cached
 * advertisements, ad unit settings, tracked package installs and removals, error logs and per-view
 * ad statistics, each in its own table. Nearly every public method opens the writable database,
 * runs one insert, update, delete or query, and closes the database before it returns, so calls
 * share no open handle. Package rows move through flags set by the mark methods,
 * findPendingPackage picks them up, and processPackages and deleteDuplicatePackages prune them.
 * insertAdStat returns a row id that every later stat update, lookup and delete takes as its key.
 * On upgrade, missing tables are created again and only the columns listed in the parallel name
 * and migration arrays are appended.
 */
package com.dallero.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dallero.sdk.ADView.ADUtils.ADResultListener;
import com.dallero.sdk.ADView.ADUtils.AdLoadListener;
import com.dallero.sdk.common.AdConfig;
import com.dallero.sdk.common.Logger;
import com.dallero.sdk.ads.AdObject;
import com.dallero.sdk.ads.AdUnit;
import com.dallero.sdk.ads.AdUnitType;
import com.dallero.sdk.storage.adstat.AdRecord;
import com.dallero.sdk.errorlog.ErrorLogItem;
import com.dallero.sdk.packagetable.PackageTableItem;
import com.dallero.sdk.prefs.ConfigPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The row-to-object lookups read every column by name through getColumnIndex, so a column renamed
 * in onCreate must also be renamed in each read and in the migration arrays.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column names checked on upgrade for TABLE_PACKAGE_INSTALLED; entry j pairs with entry j of
     * packageColumnMigrations, so both arrays must keep the same length and order, and a new
     * column needs an entry in each as well as in onCreate.
     */
    private String[] packageColumnNames={"KEY_IS_INSTALL_SENT" , "KEY_IS_REMOVED" , "KEY_IS_REMOVE_SENT" ,
            "KEY_BID" ,  "KEY_CREATED_AD"
           ,"KEY_TOKEN"
            , "KEY_AD_UNIT_ID"
    };


    /**
     * ALTER statements that addMissingColumns runs when the name at the same index in
     * packageColumnNames is absent; each adds a nullable column, so rows that existed before the
     * upgrade hold NULL there.
     */
    private String [] packageColumnMigrations={
              " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_IS_INSTALL_SENT INTEGER"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_IS_REMOVED INTEGER"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_IS_REMOVE_SENT INTEGER"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_BID INTEGER"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_CREATED_AD TEXT"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_TOKEN TEXT"
            , " ALTER TABLE TABLE_PACKAGE_INSTALLED ADD COLUMN KEY_AD_UNIT_ID TEXT"
    };

    /**
     * Names for TABLE_ADVERTISEMENTS, paired by index with adColumnMigrations in the same way as
     * the package arrays.
     */
    private String[] adColumnNames={"KEY_TOKEN", "KEY_AD_UNIT_ID", "KEY_SMS_TXT","KEY_AD_ACTION"};

    private String [] adColumnMigrations={
            " ALTER TABLE TABLE_ADVERTISEMENTS ADD COLUMN KEY_TOKEN TEXT"
            , " ALTER TABLE TABLE_ADVERTISEMENTS ADD COLUMN KEY_AD_UNIT_ID TEXT"
            , " ALTER TABLE TABLE_ADVERTISEMENTS ADD COLUMN KEY_SMS_TXT TEXT"
            , " ALTER TABLE TABLE_ADVERTISEMENTS ADD COLUMN KEY_AD_ACTION TEXT"
    };

    /**
     * Names for AD_UNIT_ITEMS, paired by index with unitColumnMigrations; each must match the
     * spelling used in onCreate and in the reads in findAdUnit exactly.
     */
    private String [] unitColumnNames={"KEY_IS_CLOSE_ENABLE", "KEY_REWARDIING_VALUE", "KEY_AD_TYPE"};
    private String [] unitColumnMigrations={" ALTER TABLE AD_UNIT_ITEMS ADD COLUMN KEY_IS_CLOSE_ENABLE INTEGER"
            , " ALTER TABLE AD_UNIT_ITEMS ADD COLUMN KEY_REWARDIING_VALUE TEXT"
            , " ALTER TABLE AD_UNIT_ITEMS ADD COLUMN KEY_AD_TYPE INTEGER"
    };


    /**
     * Opens the database named ADWATCH at schema version 20; raising the number makes
     * SQLiteOpenHelper call onUpgrade on the next open for installs with an older version, while
     * fresh installs get only onCreate.
     */
    public AdDatabaseHelper(Context context) {
        super(context, "ADWATCH", null, 20);
    }

    // runs the migration for every column name that table_info does not list
    private void addMissingColumns(SQLiteDatabase db ,String table , String [] columnNames , String[] columnMigrations){
        Cursor c = db.rawQuery("PRAGMA table_info("+table+")", null);
        for(int j=0;j<columnNames.length;j++) {
            // The single cursor is rewound for each name, so table_info is queried once per table
            // rather than once per column.
            c.moveToFirst();
            int mismatches = 0;
            do {
                // A row without a name column counts as a mismatch, so such a row can never stop a
                // migration by itself.
                int name_index = c.getColumnIndex("name");
                if (name_index != -1) {
                    String name = c.getString(name_index);
                    if (!name.equals(columnNames[j])) {
                        mismatches++;
                    }
                }else{
                    mismatches++;
                }

            } while (c.moveToNext());
            // A migration runs only when no row of table_info matched the name, i.e. every row
            // counted as non-matching; one match in three rows leaves mismatches at 2 and skips the
            // ALTER.
            if(mismatches == c.getCount()){
                db.execSQL(columnMigrations[j]);
            }
        }
        c.close();
    }

    /**
     * Every statement uses IF NOT EXISTS, so onUpgrade can call this method again to add tables
     * missing from an older schema without touching existing tables or their rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // This is the full current column set; on upgrade, older package tables get only the
        // columns named in packageColumnNames, so a column added here and not there is missing
        // from upgraded installs.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_PACKAGE_INSTALLED(" +
                "KEY_ID  INTEGER PRIMARY KEY , " +
                " KEY_PACKAGE_NAME TEXT , " +
                "  KEY_MULTIMEDIA_ID INTEGER, " +
                " KEY_AD_ID  INTEGER , " +
                " KEY_AD_UNIT_ID TEXT , "+
                "KEY_DATE  INTEGER , " +
                " KEY_IS_INSTALLED  INTEGER , " +
                " KEY_IS_INSTALL_SENT  INTEGER  , " +
                " KEY_IS_REMOVED  INTEGER  , " +
                " KEY_IS_REMOVE_SENT  INTEGER  , " +
                " KEY_BID  INTEGER  , " +
                " KEY_TOKEN TEXT ,"+
                " KEY_CREATED_AD TEXT , "+
                " KEY_PRIZE_ENABLE INTEGER  "+
                ") ; ");


        // KEY_DATE is TEXT in this table, while the package table stores its KEY_DATE as INTEGER
        // and reads it back with getInt.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ADVERTISEMENTS ( " +
                "KEY_ID INTEGER PRIMARY KEY, " +
                "KEY_AD_ID INTEGER , " +
                " KEY_AD_UNIT_ID TEXT , "+
                "KEY_AD_TYPE INTEGER , " +
                "KEY_AD_NAME TEXT , " +
                "KEY_AD_LOGO TEXT , " +
                "KEY_AD_LINK TEXT , " +
                "KEY_AD_END_PIC TEXT ," +
                " KEY_AD_END_WEB TEXT , " +
                "KEY_SMS_TXT TEXT , " +
                "KEY_AD_ACTION TEXT , "+
                "KEY_AD_ACTION_TYPE INTEGER , " +
                "KEY_PACKAGE_NAME TEXT , " +
                "KEY_AD_FORCELINK INTEGER , " +
                "KEY_AD_MULTIMEDIA_ID INTEGER , "+
                "KEY_AD_ORIENTATION INTEGER , " +
                "KEY_AD_START_PIC TEXT , " +
                "KEY_DATE TEXT , " +
                "KEY_TOKEN TEXT , "+
                "KEY_BID INTEGER " +
                ") ; ");




        // AUTOINCREMENT lets SQLite assign KEY_ID; getErrorLogs returns these ids and
        // deleteErrorLogs takes them back to remove the logs that were read.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_ERROR_LOGS ( " +
                "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "KEY_ERROR TEXT , " +
                "KEY_DATE TEXT " +
                ") ;");





        // insertAdUnit writes KEY_ID explicitly from the AdUnit, while lookups and updates match
        // on KEY_AD_UNIT_ID instead.
        db.execSQL("CREATE TABLE IF NOT EXISTS AD_UNIT_ITEMS ( " +
                "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "KEY_NAME TEXT , " +
                "KEY_AD_UNIT_ID TEXT , "+
                "KEY_TYPE TEXT , " +
                "KEY_COUNT  INTEGER , "+
                "KEY_IS_FOR_TIME  INTEGER , " +
                "KEY_IS_CLOSE_ENABLE  INTEGER , "+
                "KEY_REWARDIING_VALUE TEXT , "+
                "KEY_AD_TYPE INTEGER , "+
                "KEY_LAST_TIME TEXT " +
                ") ; ");


        // Holds one row per ad view; the AUTOINCREMENT KEY_ID that insertAdStat returns is the
        // handle the update, find and delete methods take.
        db.execSQL(" CREATE TABLE IF NOT EXISTS TABLE_AD_STAT ( " +
                "KEY_ID INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "KEY_AD_ID INTEGER , " +
                "KEY_AD_MULTIMEDIA_ID INTEGER , " +
                "KEY_TOKEN TEXT , " +
                "KEY_BID INTEGER , " +
                "KEY_IS_TEST_MODE INTEGER , " +
                "KEY_VIEW_PERCENT INTEGER , " +
                "KEY_POSITION_VIEWED INTEGER , " +
                "KEY_ACTION_CODE INTEGER , " +
                "KEY_MUTED INTEGER , " +
                "KEY_AD_CLOSED INTEGER , " +
                "KEY_STOP_NUMBER INTEGER , " +
                "KEY_VIDEO_QUALITY INTEGER , " +
                "KEY_UNIT_CODE TEXT , " +
                "KEY_DATE TEXT " +
                ") ;");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate runs first so every table exists before addMissingColumns reads its table_info;
        // on a table created just now, every listed column is already present and no ALTER runs.
        // oldVersion and newVersion are not read, so the same steps run for any version jump.
        this.onCreate(db);
        // Each call compares one table with its own name and migration arrays; no ALTER here
        // depends on another table.
        addMissingColumns(db,"TABLE_PACKAGE_INSTALLED",packageColumnNames,packageColumnMigrations);
        addMissingColumns(db,"TABLE_ADVERTISEMENTS",adColumnNames,adColumnMigrations);
        addMissingColumns(db,"AD_UNIT_ITEMS",unitColumnNames,unitColumnMigrations);
    }

    /**
     * Caches one advertisement under the given unit id and date. The only key is the generated
     * KEY_ID, so inserting the same ad twice gives two rows, and findAdvertisement then returns
     * the last row its cursor yields. KEY_SMS_TXT is not written and stays NULL.
     */
    public void insertAdvertisement(AdObject ad,String date,String ad_unit_id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_DATE", date);
        values.put("KEY_BID", ad.getBid());
        values.put("KEY_AD_ID", ad.getAdId());
        values.put("KEY_AD_UNIT_ID", ad_unit_id);
        values.put("KEY_TOKEN",ad.getToken());
        values.put("KEY_AD_TYPE", ad.getAdType());
        values.put("KEY_AD_LOGO", ad.getIconUrl());
        values.put("KEY_AD_NAME", ad.getAdvName());
        values.put("KEY_AD_LINK", ad.getAdvLink());
        values.put("KEY_AD_END_WEB", ad.getAdvEndWebUrl());
        values.put("KEY_AD_ACTION", ad.getAction());
        values.put("KEY_AD_END_PIC", ad.getAdvEndPicUrl());
        values.put("KEY_PACKAGE_NAME", ad.getPackageName());
        values.put("KEY_AD_FORCELINK", ad.getForceLink());
        values.put("KEY_AD_START_PIC", ad.getStartPicUrl());
        values.put("KEY_AD_ACTION_TYPE", ad.getActionType());
        values.put("KEY_AD_ORIENTATION", ad.getOrientation());
        values.put("KEY_AD_MULTIMEDIA_ID", ad.getMultimediaId());
        db.insert("TABLE_ADVERTISEMENTS", null, values);
        db.close();
    }

    /**
     * Appends one log row; KEY_ID is assigned by AUTOINCREMENT, and the row stays until
     * deleteErrorLogs removes it by that id.
     */
    void insertErrorLog(ErrorLogItem item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_ERROR", item.getError());
        values.put("KEY_DATE", item.getDate());
        db.insert("TABLE_ERROR_LOGS", null, values);
        db.close();
    }

    public void insertAdUnit(AdUnit item){
        int id=item.getId();
        String ad_unit_id=item.getUnitId();
        String name=item.getName();
        // KEY_TYPE is built by concatenating the enum, while findAdUnit turns it back with
        // AdUnitType.valueOf, which accepts only a constant's exact name.
        String type=""+item.getType();
        int count=item.getCount();
        boolean is_time_set=item.isTimeSet();
        // KEY_LAST_TIME joins date and time with three spaces, the same layout updateAdUnitTime
        // writes, so the column keeps one format whichever method wrote it last.
        String last=""+item.getDate()+"   "+item.getTime();
        boolean close_enable=item.isCloseEnable();
        String value=item.getValue();
        int adType=item.getAdType();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Because KEY_ID comes from the item, a second insert with an id already present is
        // rejected by the primary key and leaves the stored row as it was.
        values.put("KEY_ID",id);
        values.put("KEY_AD_UNIT_ID", ad_unit_id);
        values.put("KEY_NAME", name);
        values.put("KEY_TYPE", type);
        values.put("KEY_COUNT", count);
        // The boolean is stored as 1 or 0, and findAdUnit reads it back by comparing with 1.
        values.put("KEY_IS_FOR_TIME", is_time_set);
        values.put("KEY_LAST_TIME", last);
        values.put("KEY_IS_CLOSE_ENABLE", close_enable);
        values.put("KEY_REWARDIING_VALUE", value);
        values.put("KEY_AD_TYPE", adType);
        db.insert("AD_UNIT_ITEMS", null, values);
        db.close();
    }

    /**
     * Rewrites the descriptive fields of every row with this unit id and returns how many rows
     * changed, so 0 means no row had that id. KEY_COUNT, KEY_LAST_TIME and KEY_ID are not written,
     * so the counter and time stamp survive this update.
     */
    public int updateAdUnit(AdUnit item){
        String ad_unit_id=item.getUnitId();
        String name=item.getName();
        String type=item.getType().name();
        boolean is_time_set=item.isTimeSet();
        boolean close_enable=item.isCloseEnable();
        String value=item.getValue();
        int adType=item.getAdType();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_NAME", name);
        values.put("KEY_TYPE", type);
        values.put("KEY_IS_FOR_TIME", is_time_set);
        values.put("KEY_IS_CLOSE_ENABLE", close_enable);
        values.put("KEY_REWARDIING_VALUE", value);
        values.put("KEY_AD_TYPE", adType);
        // String.valueOf turns a null id into the text "null", so a null id matches only a row
        // whose unit id is literally that text.
        int res=  db.update("AD_UNIT_ITEMS", values, " KEY_AD_UNIT_ID  = ? ", new String[]{String.valueOf(ad_unit_id)});
        db.close();
        return res;
    }

    /**
     * Returns null when no row matches; when several rows share the unit id, each one overwrites
     * result and the last row the cursor yields is returned.
     */
    public AdUnit findAdUnit(String ad_unit_id) {
        AdUnit result = null;
        String query = "SELECT * FROM AD_UNIT_ITEMS  WHERE KEY_AD_UNIT_ID = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ad_unit_id)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                result = new AdUnit();
                result.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                result.setUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                result.setName(cursor.getString(cursor.getColumnIndex("KEY_NAME")));
                // valueOf needs the stored text to be an exact AdUnitType constant name; any other
                // text throws IllegalArgumentException out of this method.
                result.setType(AdUnitType.valueOf(cursor.getString(cursor.getColumnIndex("KEY_TYPE"))));
                result.setTimeSet(cursor.getInt(cursor.getColumnIndex("KEY_IS_FOR_TIME")) == 1);
                result.setCount(cursor.getInt(cursor.getColumnIndex("KEY_COUNT")));
                result.setLastTime(cursor.getString(cursor.getColumnIndex("KEY_LAST_TIME")));
                result.setAdType(cursor.getInt(cursor.getColumnIndex("KEY_AD_TYPE")));
                result.setCloseEnable(cursor.getInt(cursor.getColumnIndex("KEY_IS_CLOSE_ENABLE")) == 1);
                result.setValue(cursor.getString(cursor.getColumnIndex("KEY_REWARDIING_VALUE")));
            } while (cursor.moveToNext());
        }
        db.close();
        return result;
    }


    /**
     * Keeps one row per KEY_AD_ID and deletes the rest: the subquery lists one KEY_ID for each ad
     * id group, and every row not in that list is removed. SQLite picks which row of a group
     * supplies the bare KEY_ID, so neither the oldest nor the newest row is guaranteed to survive.
     * Rows with NULL KEY_AD_ID form one group together.
     */
    public void deleteDuplicatePackages(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete FROM TABLE_PACKAGE_INSTALLED where KEY_ID" +
                " not in (SELECT KEY_ID FROM TABLE_PACKAGE_INSTALLED group by "+
                "KEY_AD_ID ) ");
        db.close();
    }

    /**
     * Adds a tracking row without checking for an existing row with the same package or ad;
     * deleteDuplicatePackages is the method that removes rows sharing an ad id.
     */
    public void insertPackage(PackageTableItem item){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_AD_ID", item.getAdvId());
        values.put("KEY_PACKAGE_NAME", item.getPackageName());
        values.put("KEY_AD_UNIT_ID", item.getAdUnitId());
        values.put("KEY_MULTIMEDIA_ID", item.getMultimediaId());
        values.put("KEY_IS_INSTALL_SENT", item.getSent());
        values.put("KEY_IS_INSTALLED", item.getInstalled());
        values.put("KEY_IS_REMOVED", item.getRemoved());
        values.put("KEY_PRIZE_ENABLE", item.getPrizeEnable());
        values.put("KEY_TOKEN",item.getToken());
        values.put("KEY_BID",item.getBid());
        values.put("KEY_IS_REMOVE_SENT", item.getRemoveSent());
        values.put("KEY_DATE", item.getDate());
        values.put("KEY_CREATED_AD",item.getCreatedAt());
        db.insert("TABLE_PACKAGE_INSTALLED", null, values);
        db.close();
    }

    /**
     * Copies the token, ad id, ad unit id and multimedia id from item onto the row whose KEY_ID
     * equals source's id. item's own id and its other fields are ignored, and the row's flags and
     * dates stay as they were.
     */
    public void updatePackage(PackageTableItem item,PackageTableItem source){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_TOKEN",item.getToken());
        values.put("KEY_AD_ID", item.getAdvId());
        values.put("KEY_AD_UNIT_ID", item.getAdUnitId());
        values.put("KEY_MULTIMEDIA_ID", item.getMultimediaId());
        db.update("TABLE_PACKAGE_INSTALLED", values, " KEY_ID  =  " + source.getId(), null);
        db.close();
    }

    /**
     * Returns null when no row has this package name; when several do, the last row the cursor
     * yields wins.
     */
    public PackageTableItem findPackageByName(String name){
        PackageTableItem result=null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_PACKAGE_INSTALLED WHERE KEY_PACKAGE_NAME  =  ? ",
                new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                result = new PackageTableItem();
                result.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                result.setAdvId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                result.setPrizeEnable(cursor.getInt(cursor.getColumnIndex("KEY_PRIZE_ENABLE")));
                result.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_MULTIMEDIA_ID")));
                result.setPackageName(cursor.getString(cursor.getColumnIndex("KEY_PACKAGE_NAME")));
                result.setSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALL_SENT")));
                result.setAdUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                result.setRemoved(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVED")));
                result.setRemoveSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVE_SENT")));
                result.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                result.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                result.setDate(cursor.getInt(cursor.getColumnIndex("KEY_DATE")));
                result.setInstalled(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALLED")));
                result.setCreatedAt(cursor.getString(cursor.getColumnIndex("KEY_CREATED_AD")));

            } while (cursor.moveToNext());
        }
        db.close();
        return result;
    }
    /**
     * Finds a row whose install or removal happened but was not reported: installed and not
     * install-sent, or removed and not remove-sent. The loop overwrites result, so with several
     * such rows only the last one the cursor yields comes back, and null comes back when there are
     * none. A flag stored as NULL does not equal 0, so for example installed 1 with a NULL sent
     * flag is not returned.
     */
    public PackageTableItem findPendingPackage() {
        PackageTableItem result = null;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_PACKAGE_INSTALLED WHERE (" +
                "KEY_IS_INSTALLED  =  1  AND " +
                " KEY_IS_INSTALL_SENT  =  0 ) OR ("+
                "KEY_IS_REMOVED  =  1  AND "+
                " KEY_IS_REMOVE_SENT =  0 )", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                result = new PackageTableItem();
                result.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                result.setAdvId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                result.setPrizeEnable(cursor.getInt(cursor.getColumnIndex("KEY_PRIZE_ENABLE")));
                result.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_MULTIMEDIA_ID")));
                result.setPackageName(cursor.getString(cursor.getColumnIndex("KEY_PACKAGE_NAME")));
                result.setSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALL_SENT")));
                result.setAdUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                result.setRemoved(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVED")));
                result.setRemoveSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVE_SENT")));
                result.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                result.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                result.setDate(cursor.getInt(cursor.getColumnIndex("KEY_DATE")));
                result.setInstalled(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALLED")));
                result.setCreatedAt(cursor.getString(cursor.getColumnIndex("KEY_CREATED_AD")));
            } while (cursor.moveToNext());
        }
        db.close();
        return result;
    }

    /**
     * Returns every row with KEY_IS_INSTALLED equal to 0, or an empty Vector when none; a row
     * whose flag is NULL is left out because NULL = 0 is not true.
     */
    public Vector<PackageTableItem> getPendingInstalledPackages(){
        Vector<PackageTableItem> items=new Vector<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_PACKAGE_INSTALLED WHERE KEY_IS_INSTALLED = 0", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                PackageTableItem item = new PackageTableItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                item.setAdvId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                item.setPrizeEnable(cursor.getInt(cursor.getColumnIndex("KEY_PRIZE_ENABLE")));
                item.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_MULTIMEDIA_ID")));
                item.setPackageName(cursor.getString(cursor.getColumnIndex("KEY_PACKAGE_NAME")));
                item.setSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALL_SENT")));
                item.setAdUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                item.setRemoved(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVED")));
                item.setRemoveSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVE_SENT")));
                item.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                item.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                item.setDate(cursor.getInt(cursor.getColumnIndex("KEY_DATE")));
                item.setInstalled(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALLED")));
                item.setCreatedAt(cursor.getString(cursor.getColumnIndex("KEY_CREATED_AD")));
                items.add(item);
            } while (cursor.moveToNext());
        }
        db.close();
        return items;
    }


    /**
     * Returns the last cached ad for the unit mapped into an AdObject, or null when none matches.
     * Any exception while opening, querying or reading is reported through ErrorHandler and sent
     * to callback as internalError: type 1 goes to onLoadError and any other value to onAdResult,
     * and whatever ad was built so far is still returned.
     */
    public AdObject findAdvertisement(Context context, AdConfig callback, String ad_unit_id,int type) {
        AdObject ad=null;
        String query = "SELECT * FROM TABLE_ADVERTISEMENTS WHERE KEY_AD_UNIT_ID  =  ? ";
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ad_unit_id)});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    ad = new AdObject();
                    ad.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                    ad.setAdId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                    ad.setDate(cursor.getString(cursor.getColumnIndex("KEY_DATE")));
                    ad.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                    ad.setAdType(cursor.getInt(cursor.getColumnIndex("KEY_AD_TYPE")));
                    ad.setIconUrl(cursor.getString(cursor.getColumnIndex("KEY_AD_LOGO")));
                    ad.setAdvName(cursor.getString(cursor.getColumnIndex("KEY_AD_NAME")));
                    ad.setAdvLink(cursor.getString(cursor.getColumnIndex("KEY_AD_LINK")));
                    ad.setAdvEndWebUrl(cursor.getString(cursor.getColumnIndex("KEY_AD_END_WEB")));
                    ad.setAction(cursor.getString(cursor.getColumnIndex("KEY_AD_ACTION")));
                    ad.setAdUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                    ad.setForceLink(cursor.getInt(cursor.getColumnIndex("KEY_AD_FORCELINK")));
                    ad.setActionType(cursor.getInt(cursor.getColumnIndex("KEY_AD_ACTION_TYPE")));
                    ad.setAdvEndPicUrl(cursor.getString(cursor.getColumnIndex("KEY_AD_END_PIC")));
                    ad.setOrientation(cursor.getInt(cursor.getColumnIndex("KEY_AD_ORIENTATION")));
                    ad.setPackageName(cursor.getString(cursor.getColumnIndex("KEY_PACKAGE_NAME")));
                    ad.setStartPicUrl(cursor.getString(cursor.getColumnIndex("KEY_AD_START_PIC")));
                    ad.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_AD_MULTIMEDIA_ID")));
                } while (cursor.moveToNext());
            }
            db.close();
        }catch (Exception ex){
            ErrorHandler.report(context,ex);
            if(type ==1) {
                callback.onLoadError(AdLoadListener.LoadErrorStatus.internalError);
            }
            else{
                callback.onAdResult(ADResultListener.ADResult.internalError);
            }
        }
        return ad;
    }





    /**
     * Walks every package row once on one open database. Rows whose removal was already reported
     * are deleted; other rows get a creation stamp if they have none, or are deleted once the time
     * since that stamp reaches ConfigPrefs.getTrackTime. A row that gets its stamp in this call is
     * not checked for age until the next call.
     */
    public void processPackages(Context context,int request_date_int){
        SQLiteDatabase db = this.getWritableDatabase();
        // The rows are loaded into a Vector first, so the deletes and updates inside the loop do
        // not disturb the cursor the rows came from.
        Vector<PackageTableItem> installed_packages = loadInstalledPackages(db);
        for (PackageTableItem item : installed_packages) {
            String where="KEY_ID =  "+item.getId();
            // A row with both removal flags set has nothing left to report and is deleted with no
            // date check.
            if(item.getRemoved() == 1 && item.getRemoveSent() == 1){
                db.delete("TABLE_PACKAGE_INSTALLED",where,null);
            }else {
                // Both stamps go through the same pattern so they parse back consistently; HH is
                // the 24-hour field.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/M/yyyy HH:mm:ss");
                // Formatting now and parsing it back through the same pattern drops the
                // milliseconds, so both dates compared below have whole-second precision.
                String current_date_time= simpleDateFormat.format(new Date());
                Logger.debug("item id->"+item.getId()+" || created_at->"+item.getCreatedAt());
                // "".equals(null) is false, so the null check still runs, and both an empty and a
                // NULL KEY_CREATED_AD get stamped with the current time.
                if("".equals(item.getCreatedAt()) || item.getCreatedAt() == null){
                    ContentValues values = new ContentValues();
                    values.put("KEY_CREATED_AD",current_date_time);
                    db.update("TABLE_PACKAGE_INSTALLED",values,where,null);
                }else{
                    String created_date=item.getCreatedAt();
                    try {
                        Date date_c = simpleDateFormat.parse(created_date);
                        Date date_curr=simpleDateFormat.parse(current_date_time);
                        // Element 1 of the array from ErrorHandler.timeDifference is compared with
                        // the configured track time using >=; for example, with a track time of
                        // 24, a value of 24 deletes the row and a value of 23 keeps it.
                        long[] date_result=ErrorHandler.timeDifference(date_c, date_curr);
                        long diff_hour=date_result[1];
                        if(diff_hour >= ConfigPrefs.getTrackTime(context)) {
                            db.delete("TABLE_PACKAGE_INSTALLED",where,null);
                        }
                    } catch (ParseException | NullPointerException e) {
                        ErrorHandler.report(context,e);
                        this.deleteExpiredPackages(request_date_int);
                    }
                }
            }
        }
        db.close();
    }

    /**
     * Reads every row of the package table whatever its flags, on the caller's database, and
     * leaves that database open; an empty table gives an empty Vector.
     */
    private Vector<PackageTableItem> loadInstalledPackages(SQLiteDatabase db) {
        Vector<PackageTableItem> items = new Vector<>();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_PACKAGE_INSTALLED", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                PackageTableItem item = new PackageTableItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                item.setAdvId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                item.setPrizeEnable(cursor.getInt(cursor.getColumnIndex("KEY_PRIZE_ENABLE")));
                item.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_MULTIMEDIA_ID")));
                item.setPackageName(cursor.getString(cursor.getColumnIndex("KEY_PACKAGE_NAME")));
                item.setSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALL_SENT")));
                item.setAdUnitId(cursor.getString(cursor.getColumnIndex("KEY_AD_UNIT_ID")));
                item.setRemoved(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVED")));
                item.setRemoveSent(cursor.getInt(cursor.getColumnIndex("KEY_IS_REMOVE_SENT")));
                item.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                item.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                item.setDate(cursor.getInt(cursor.getColumnIndex("KEY_DATE")));
                item.setInstalled(cursor.getInt(cursor.getColumnIndex("KEY_IS_INSTALLED")));
                item.setCreatedAt(cursor.getString(cursor.getColumnIndex("KEY_CREATED_AD")));
                items.add(item);
            } while (cursor.moveToNext());
        }
        return items;
    }

    // drops stale not-installed rows and removals that were already reported; the database
    // stays open, as processPackages goes on using it and closes it itself
    private void deleteExpiredPackages(int current_date){
        SQLiteDatabase db=this.getWritableDatabase();
        // Worked example with current_date 100: a not-installed row with KEY_DATE 97 gives 3,
        // which passes the first comparison, so it is deleted; KEY_DATE 98 gives 2, all three
        // comparisons fail, and it stays. A NULL KEY_DATE makes every comparison NULL, so this
        // half of the condition keeps the row.
        String first_part=current_date+"  -  KEY_DATE  > 2  OR ";
        String second_part=current_date+"  -  KEY_DATE  > 71  OR ";
        String third_part=current_date+"  -  KEY_DATE  > 8871  ";
        // The date test applies only to rows with KEY_IS_INSTALLED 0, while rows already removed
        // and reported are deleted whatever their date.
        String where="(("+" "+first_part+second_part+third_part+")  AND  KEY_IS_INSTALLED  =  0 ) OR " +
                " (KEY_IS_REMOVED = 1  AND  KEY_IS_REMOVE_SENT =  1 ) ";
        db.delete("TABLE_PACKAGE_INSTALLED",where,null);
    }

    /**
     * Sets the installed flag: the row leaves getPendingInstalledPackages and, while its
     * install-sent flag is 0, shows up in findPendingPackage until markInstallSent runs.
     */
    public void markPackageInstalled(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_IS_INSTALLED", 1);
        db.update("TABLE_PACKAGE_INSTALLED", values, " KEY_ID  =  " + id, null);
        db.close();
    }

    /**
     * Sets the removed flag; with a remove-sent flag of 0 this makes the row pending in
     * findPendingPackage.
     */
    public void markPackageRemoved(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_IS_REMOVED", 1);
        db.update("TABLE_PACKAGE_INSTALLED", values, " KEY_ID  =  " + id, null);
        db.close();
    }

    /**
     * Clears the install half of findPendingPackage's condition for this row.
     */
    public void markInstallSent(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_IS_INSTALL_SENT", 1);
        db.update("TABLE_PACKAGE_INSTALLED", values, " KEY_ID  =  " + id, null);
        db.close();
    }

    /**
     * Once removed and remove-sent are both 1, processPackages and deleteExpiredPackages delete
     * the row.
     */
    public void markRemoveSent(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_IS_REMOVE_SENT", 1);
        db.update("TABLE_PACKAGE_INSTALLED", values, " KEY_ID  =  " + id, null);
        db.close();
    }

    /**
     * Stores the given last-time text and rewrites name, type and time flag for every row with
     * this unit id, leaving KEY_COUNT unchanged; the type is stored with name(), the form
     * findAdUnit's valueOf reads back.
     */
    public void updateAdUnitItemTime(String dateTime,String name,AdUnitType type,String ad_unit_id, boolean is_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_LAST_TIME", dateTime);
        values.put("KEY_NAME", name);
        values.put("KEY_TYPE", type.name());
        values.put("KEY_IS_FOR_TIME", is_time);
        db.update("AD_UNIT_ITEMS", values, " KEY_AD_UNIT_ID  = ? ", new String[]{String.valueOf(ad_unit_id)});
        db.close();
    }

    /**
     * Same as updateAdUnitItemTime but stores the count instead of the last time, leaving
     * KEY_LAST_TIME unchanged.
     */
    public void updateAdUnitItem(int count,String name,AdUnitType type,String ad_unit_id, boolean is_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_COUNT", count);
        values.put("KEY_NAME", name);
        values.put("KEY_TYPE",type.name());
        values.put("KEY_IS_FOR_TIME", is_time);
        db.update("AD_UNIT_ITEMS", values, " KEY_AD_UNIT_ID  = ? ", new String[]{String.valueOf(ad_unit_id)});
        db.close();
    }

    /**
     * Stamps every unit whose KEY_IS_FOR_TIME is 1 with the request date and time from
     * ConfigPrefs, in the three-space layout insertAdUnit writes; units with the flag 0 keep their
     * stamp.
     */
    public void updateAdUnitTime(Context context){
        String current_date = ConfigPrefs.getRequestDate(context);
        String current_time = ConfigPrefs.getRequestTime(context);
        String date_and_time = current_date + "   " + current_time;
        Logger.log("new time and date [" + date_and_time + "]", 2);
        SQLiteDatabase database = getWritableDatabase();
        String query = "UPDATE AD_UNIT_ITEMS SET KEY_LAST_TIME = ?" +
                " " + " WHERE KEY_IS_FOR_TIME = ? ";
        // The bound "1" is text, but KEY_IS_FOR_TIME has INTEGER affinity, so SQLite compares it
        // as the number 1 and rows saved from a true boolean match.
        database.execSQL(query, new String[]{date_and_time, "1"});
        database.close();
    }

    /**
     * Removes every cached row for that ad id, across all ad units.
     */
    public void deleteAdvertisementsByAdId(int ad_id){
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete("TABLE_ADVERTISEMENTS"," KEY_AD_ID  =  "+ad_id,null);
        db.close();
    }

    /**
     * Builds one ? per id and binds the ids to them: for three ids, new char[2] holds two NUL
     * characters, each replaced by "?,", plus a final "?", giving "?,?,?". ids needs at least one
     * entry, since an empty array makes the char array size -1 and throws
     * NegativeArraySizeException.
     */
    public void deleteErrorLogs(String[] ids){
        SQLiteDatabase db = this.getWritableDatabase();
        String placeHolders=new String(new char[ids.length-1]).replace("\0","?,")+"?";
        db.delete("TABLE_ERROR_LOGS","KEY_ID IN ("+placeHolders+")",ids);
    }

    /**
     * Returns every stored log, or an empty Vector when there are none; the ids it carries are
     * what deleteErrorLogs takes, as strings.
     */
    public Vector<ErrorLogItem> getErrorLogs(){
        Vector<ErrorLogItem> items=new Vector<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TABLE_ERROR_LOGS", null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                ErrorLogItem item=new ErrorLogItem();
                item.setId(cursor.getInt(cursor.getColumnIndex("KEY_ID")));
                item.setError(cursor.getString(cursor.getColumnIndex("KEY_ERROR")));
                item.setDate(cursor.getString(cursor.getColumnIndex("KEY_DATE")));
                items.add(item);
            } while (cursor.moveToNext());
        }
        db.close();
        return items;
    }

     /**
      * Returns the new row's KEY_ID, or -1 when the insert fails; later stat calls given -1 match
      * no row and change nothing.
      */
     public long insertAdStat(AdRecord record){
         SQLiteDatabase db = this.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("KEY_AD_ID", record.getAdId());
         values.put("KEY_AD_MULTIMEDIA_ID", record.getMultimediaId());
         values.put("KEY_DATE", record.getDate());
         values.put("KEY_TOKEN", record.getToken());
         values.put("KEY_BID", record.getBid());
         values.put("KEY_IS_TEST_MODE", record.getTestMode());
         values.put("KEY_VIEW_PERCENT", record.getViewPercent());
         values.put("KEY_POSITION_VIEWED", record.getPositionViewed());
         values.put("KEY_ACTION_CODE", record.getActionCode());
         values.put("KEY_MUTED", record.getMuted());
         values.put("KEY_UNIT_CODE",record.getUnitCode());
         values.put("KEY_AD_CLOSED", record.getAdClosed());
         values.put("KEY_STOP_NUMBER", record.getStopNumber());
         values.put("KEY_VIDEO_QUALITY",record.getVideoQuality());
         long id=db.insert("TABLE_AD_STAT", null, values);
         db.close();
         return id;
    }

    /**
     * Each stat update below changes only the named columns of the one row with this KEY_ID; an id
     * that matches nothing leaves the table as it is.
     */
    public void updateViewPercent(long id,int percent){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_VIEW_PERCENT", percent);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    public void updateAdStatPosition(long id,int position){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_POSITION_VIEWED", position);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    /**
     * ad_stopped goes into KEY_AD_CLOSED in the same statement as the action code, so both columns
     * change together.
     */
    public void updateAdClosedAndAction(long id,int ad_stopped,int action_code){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_AD_CLOSED", ad_stopped);
        values.put("KEY_ACTION_CODE", action_code);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    /**
     * Writes the view percent and action code in one statement, so a reader never sees one changed
     * without the other.
     */
    public void updateAdStatViewAndAction(long id,int viewPercent,int action_code){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_VIEW_PERCENT", viewPercent);
        values.put("KEY_ACTION_CODE", action_code);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    /**
     * Writes percent, action code and position in one statement, so the three columns stay
     * consistent with each other.
     */
    public void updateAdStatProgress(long id,int viewPercent,int action_code,int position_viewed){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_VIEW_PERCENT", viewPercent);
        values.put("KEY_ACTION_CODE", action_code);
        values.put("KEY_POSITION_VIEWED", position_viewed);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    /**
     * Overwrites the muted value for this row only; other stat columns keep their values.
     */
    public void updateMuted(long id,int muted){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("KEY_MUTED", muted);
        db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
        db.close();
    }

    /**
     * Logs the number of rows deleted: 1 when the id existed, 0 otherwise.
     */
    public void deleteAdStat(long id){
        SQLiteDatabase db = this.getWritableDatabase();
        int res=db.delete("TABLE_AD_STAT", " KEY_ID  = " + id + " ", null);
        Logger.log("Done with ->"+res,1);
        db.close();
    }

    /**
     * Uses the readable database; returns null when no row has this id, or that row mapped into an
     * AdRecord.
     */
    public AdRecord findAdStat(long id){
        AdRecord res=null;
        String query="SELECT * FROM TABLE_AD_STAT  WHERE KEY_ID ="+id+"  ;";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        cursor.moveToFirst();
        if(cursor.getCount()>0){
            do{
                res=new AdRecord();
                res.setId(cursor.getLong(cursor.getColumnIndex("KEY_ID")));
                res.setUnitCode(cursor.getString(cursor.getColumnIndex("KEY_UNIT_CODE")));
                res.setAdId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                res.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_AD_MULTIMEDIA_ID")));
                res.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                res.setTestMode(cursor.getInt(cursor.getColumnIndex("KEY_IS_TEST_MODE")));
                res.setPositionViewed(cursor.getInt(cursor.getColumnIndex("KEY_POSITION_VIEWED")));
                res.setVideoQuality(cursor.getInt(cursor.getColumnIndex("KEY_VIDEO_QUALITY")));
                res.setViewPercent(cursor.getInt(cursor.getColumnIndex("KEY_VIEW_PERCENT")));
                res.setAdClosed(cursor.getInt(cursor.getColumnIndex("KEY_AD_CLOSED")));
                res.setActionCode(cursor.getInt(cursor.getColumnIndex("KEY_ACTION_CODE")));
                res.setMuted(cursor.getInt(cursor.getColumnIndex("KEY_MUTED")));
                res.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                res.setStopNumber(cursor.getInt(cursor.getColumnIndex("KEY_STOP_NUMBER")));
                res.setDate(cursor.getString(cursor.getColumnIndex("KEY_DATE")));
            }while (cursor.moveToNext());
        }
        db.close();
        return res;
    }

    /**
     * Adds 1 inside SQL, so no read of the old value is needed; a NULL KEY_STOP_NUMBER stays NULL,
     * because NULL + 1 is NULL in SQL.
     */
    public void incrementStopNumber(long id){
        SQLiteDatabase db=this.getWritableDatabase();
        String query="UPDATE TABLE_AD_STAT SET KEY_STOP_NUMBER = KEY_STOP_NUMBER + ? "
                +"WHERE KEY_ID = ?";
        db.execSQL(query, new String[]{""+1, ""+id});
        db.close();
    }

    /**
     * Removes one tracking row by KEY_ID whatever its flags, without the checks that
     * processPackages applies.
     */
    public void deletePackage(int id){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("TABLE_PACKAGE_INSTALLED", " KEY_ID  =  " + id, null);
        db.close();
    }

    /**
     * Overwrites the video quality of this row only.
     */
    public void updateVideoQuality(long id,int quality){
         SQLiteDatabase db = this.getWritableDatabase();
         ContentValues values = new ContentValues();
         values.put("KEY_VIDEO_QUALITY", quality);
         db.update("TABLE_AD_STAT", values, " KEY_ID  = " + id + " ", null);
         db.close();
    }

    /**
     * Returns one stat row, or null when the table is empty; with LIMIT 1 and no ORDER BY, SQL
     * does not fix which row comes first.
     */
    public AdRecord findFirstAdStat(){
        AdRecord res=null;
        String query="SELECT * FROM TABLE_AD_STAT  limit 1;";
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        cursor.moveToFirst();
        if(cursor.getCount()>0){
            do{
                res=new AdRecord();
                res.setId(cursor.getLong(cursor.getColumnIndex("KEY_ID")));
                res.setUnitCode(cursor.getString(cursor.getColumnIndex("KEY_UNIT_CODE")));
                res.setAdId(cursor.getInt(cursor.getColumnIndex("KEY_AD_ID")));
                res.setMultimediaId(cursor.getInt(cursor.getColumnIndex("KEY_AD_MULTIMEDIA_ID")));
                res.setBid(cursor.getInt(cursor.getColumnIndex("KEY_BID")));
                res.setTestMode(cursor.getInt(cursor.getColumnIndex("KEY_IS_TEST_MODE")));
                res.setPositionViewed(cursor.getInt(cursor.getColumnIndex("KEY_POSITION_VIEWED")));
                res.setViewPercent(cursor.getInt(cursor.getColumnIndex("KEY_VIEW_PERCENT")));
                res.setVideoQuality(cursor.getInt(cursor.getColumnIndex("KEY_VIDEO_QUALITY")));
                res.setActionCode(cursor.getInt(cursor.getColumnIndex("KEY_ACTION_CODE")));
                res.setAdClosed(cursor.getInt(cursor.getColumnIndex("KEY_AD_CLOSED")));
                res.setMuted(cursor.getInt(cursor.getColumnIndex("KEY_MUTED")));
                res.setToken(cursor.getString(cursor.getColumnIndex("KEY_TOKEN")));
                res.setStopNumber(cursor.getInt(cursor.getColumnIndex("KEY_STOP_NUMBER")));
                res.setDate(cursor.getString(cursor.getColumnIndex("KEY_DATE")));
            }while (cursor.moveToNext());
        }
        db.close();
        return res;
    }
}
