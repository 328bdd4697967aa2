/*
 * Opens a version 1 SQLite database with one table, Grade_info, holding an auto-increment Id and a
 * Name. getGrades returns every row, and choose_grade reads the first row to decide whether to
 * skip its picker.
 */
package com.fensadex.practicehelp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GradeDbHelper extends SQLiteOpenHelper {

    public GradeDbHelper(Context c) {
        super(c, "Grade.db ", null, 1);

    }

    //---create table---------
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(" CREATE TABLE   Grade_info (Id INTEGER PRIMARY KEY AUTOINCREMENT , Name TEXT " +
                ")");
    }

    // ---upgrade database---
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS Grade_info ");
        // Create table again
        onCreate(db);
    }

    // all rows of the grade table
    public Cursor getGrades(){
        // The caller owns the returned cursor and must close it; choose_grade does so after
        // reading.
        SQLiteDatabase db =getWritableDatabase();
        return db.rawQuery("select*from Grade_info ",null);
        
    }
}
