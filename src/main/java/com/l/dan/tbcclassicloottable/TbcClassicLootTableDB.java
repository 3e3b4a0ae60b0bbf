/*
 * Opens the bundled SQLite database file through SQLiteAssetHelper, which copies it out of the app
 * assets on first use.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class TbcClassicLootTableDB extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "tbcclassicloottable.db";
    private static final int DATABASE_VERSION = 1;

    public TbcClassicLootTableDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
