/*
 * Declares the SQLite database that stores saved search strings in one table of auto-numbered rows
 * with a name column.
 */
package com.next.musicforyou.home.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDaiJinJuanSQLiteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "search_daijinjuan.db";//数据库名
    private static final int DB_VERSION = 1;//数据库版本

    public RecordDaiJinJuanSQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //建库的时候 调用
        // 创建搜索记录表
        db.execSQL("CREATE TABLE IF NOT EXISTS recordsdaijinjuan (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
