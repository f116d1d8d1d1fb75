/*
 * Keeps a history of search strings in the recordsdaijinjuan table, opened through
 * RecordDaiJinJuanSQLiteHelper. addRecords relies on isHasRecord to skip empty or already saved
 * names. Each method except querySimlarRecord opens the database into recordsDb, runs its
 * statement or scan, then closes it.
 */
package com.next.musicforyou.home.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 搜索记录的操作类
 */
public class RecordsDaijinjuanDao {
    RecordDaiJinJuanSQLiteHelper recordHelper;
    SQLiteDatabase recordsDb;

    public RecordsDaijinjuanDao(Context context) {
        recordHelper = new RecordDaiJinJuanSQLiteHelper(context);
    }

    /**
     * 插入语句
     */
    public void addRecords(String name) {
        // isHasRecord opens and closes the database itself, so it must finish before the database
        // is opened again here for the insert.
        if (!isHasRecord(name)) {
            recordsDb = recordHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("name", name);
            recordsDb.insert("recordsdaijinjuan", null, values);
            recordsDb.close();
        }
    }

    /**
     * 判断数据库中是否已经存在该记录
     */
    public boolean isHasRecord(String name) {
        boolean hasData = false;

        // An empty name is reported as present so that addRecords skips it; the table is still
        // scanned afterwards.
        if ("".equals(name) || TextUtils.isEmpty(name)) {
            hasData = true;
        }

        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("recordsdaijinjuan", null, null, null, null, null, null);
        // Every row is read and compared with case-sensitive String.equals, so "Rock" and "rock"
        // count as different records.
        while (cursor.moveToNext()) {
            if (name.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                hasData = true;
            }
        }

        recordsDb.close();
        cursor.close();
        return hasData;
    }

    /**
     * 获取所有的搜索记录
     */
    public List<String> getRecordsList() {
        List<String> recordsList = new ArrayList<>();

        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("recordsdaijinjuan", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            recordsList.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }

        recordsDb.close();
        cursor.close();
        return recordsList;
    }

    /**
     * 查询相识内容，在用户输入的时候
     */
    public List<String> querySimlarRecord(String content) {
        String querySql = "select * from recordsdaijinjuan where name like ? order by name";

        List<String> resultList = new ArrayList<>();

        // The term is wrapped in % wildcards and bound as an argument. SQLite LIKE ignores ASCII
        // case, so "ab" matches both "abc" and "Cab".
        Cursor cursor = recordHelper.getReadableDatabase().rawQuery(querySql, new String[]{"%" + content + "%"});
        while (cursor.moveToNext()) {
            resultList.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }

        cursor.close();
        return resultList;
    }

    /**
     * 删除所有记录
     */
    public void deleteAllRecords() {
        recordsDb = recordHelper.getWritableDatabase();
        recordsDb.execSQL("delete from recordsdaijinjuan");
        recordsDb.close();
    }

    /**
     * 删除该记录
     */
    public void delete(String record) {
        recordsDb = recordHelper.getWritableDatabase();
        // Removes every row whose name equals the given text exactly, including any duplicates.
        recordsDb.execSQL("delete from recordsdaijinjuan where name=?", new Object[]{record});
        recordsDb.close();
    }
}
