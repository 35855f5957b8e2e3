/*
 * Stores posts and categories in a local SQLite database so screens can read progress, bookmarks
 * and category trees. Posts live in post_data and are looked up by the server's post_id column.
 * Categories live in category and are looked up by cat_id_new. Each table also has its own
 * autoincrement _id. The write methods insert and insertCatNew first run a select on that key,
 * then insert a new row or update the existing one. The read methods turn cursor rows into
 * ConversationSubModel or MainModel lists, or return one column as text, with "0" when no row
 * matches.
 */
package com.zenvotra.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvotra.model.ConversationSubModel;
import com.zenvotra.model.MainModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * SQLite store for the post_data and category tables. Each method assigns the shared db field, runs
 * one statement or query, and closes any cursor and the connection before returning.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name of the database; changing it makes SQLiteOpenHelper open a different, empty file.
     */
    private static final String database_Name = "ENGLISH-SPEAKING.DB";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing here; the CREATE
     * statements run only from onCreate, when the database file does not exist yet.
     */
    private static final int database_Version = 13;
    private static final String table_Name="post_data";
    private static final String table_Name_category_new="category";
    /**
     * Category column names; cat_id_new holds the category id used as the lookup key, separate
     * from the _id row key.
     */
    private static final String column1_cat_new="cat_id_new";
    private static final String column2_cat_new="name";
    private static final String column3_cat_new="subcats";
    private static final String column4_cat_new="cat_parent_id";
    private static final String column0_cat_new="_id";
    /**
     * post_data column names; post_id is the key every write and lookup on this table uses.
     */
    private static final String column1="_id";
    private static final String column2="title";
    private static final String column3="content";
    private static final String column5="is_progress";
    private static final String column6="post_id";
    private static final String column7="cat_id";
    private static final String column8="cat_parent_id";
    private static final String column9="bookmark";
    private static final String column10="nextid";


    /**
     * subcats holds JSON array text that showMainCatData parses back; the row key uses column1,
     * whose value equals column0_cat_new.
     */
    private static final String create_Table_cat_new="CREATE TABLE IF NOT EXISTS "+table_Name_category_new+"("+column1+" INTEGER PRIMARY KEY AUTOINCREMENT,"+column1_cat_new+" VARCHAR,"+column2_cat_new+" VARCHAR,"+column3_cat_new+" TEXT,"+column4_cat_new+" VARCHAR);";


    /**
     * bookmark and is_progress are VARCHAR, so they are stored and compared as text, for example
     * "1" in showPostDataBookmark.
     */
    private static final String create_Table="CREATE TABLE IF NOT EXISTS "+table_Name+"("+column1+" INTEGER PRIMARY KEY AUTOINCREMENT,"+column2+" VARCHAR,"+column3+" TEXT,"+column5+" VARCHAR,"+column6+" INTEGER,"+column7+" VARCHAR,"+column8+" VARCHAR,"+column9+" VARCHAR,"+column10+" INTEGER);";

    /**
     * Reassigned at the start of each data method and closed at its end, so between calls it holds
     * a closed handle.
     */
    SQLiteDatabase db;
    public DBHelper(Context context) {
        super(context, database_Name, null, database_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created together on first open of a new file.
        db.execSQL(create_Table);
        db.execSQL(create_Table_cat_new);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * If a row with this post_id exists, it is updated with title, content, progress, bookmark and
     * nextid; otherwise a new row is inserted that also carries cat_id and cat_parent_id. For
     * example, a second call for post 42 with other category ids keeps the ids from the first
     * call.
     */
    public void insert(String title,String content,String is_progress,int post_id,String cat_parent_id,String cat_id,String bookmark,int nextid){

        db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(column2,title);
        values.put(column3,content);
        values.put(column5,is_progress);
        values.put(column6,post_id);
        values.put(column9,bookmark);
        values.put(column10,nextid);
        // Only the row count is used: 0 picks insert, any other count picks update.
        Cursor c = db.rawQuery("select * from " + table_Name + " where " + column6 + " = " + post_id, null);
        if (c.getCount() == 0) {
            // category ids are only set when the post is first stored
            values.put(column7,cat_id);
            values.put(column8,cat_parent_id);
            db.insert(table_Name,null,values);
        } else {
            // The update applies to every row with this post_id.
            db.update(table_Name,values,column6+" = "+post_id,null);
        }
        c.close();


        db.close();

    }

    /**
     * Same insert-or-update for categories keyed by cat_id_new, except that all four columns,
     * including subcats and the parent id, are overwritten on update.
     */
    public void insertCatNew(String catId,String name,String subcats,String parentCatId){

        db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(column1_cat_new,catId);
        values.put(column2_cat_new,name);
        values.put(column3_cat_new,subcats);
        values.put(column4_cat_new,parentCatId);

        // One argument array serves both the lookup and the update's WHERE clause.
        String[] whereArgs = new String[] { String.valueOf(catId) };
        Cursor c = db.rawQuery("select * from " + table_Name_category_new + " where " + column1_cat_new + " = ?", whereArgs);
        if (c.getCount() == 0) {
            db.insert(table_Name_category_new,null,values);
        } else {
            db.update(table_Name_category_new,values,column1_cat_new+" = ?",whereArgs);
        }
        c.close();

        db.close();

    }

    /**
     * Writes the bookmark only to rows that already exist for this post_id; if there is none,
     * nothing is stored, so insert must come first.
     */
    public void updateBookmark(String bookmark,int post_id){
        db=getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(column9,bookmark);
        db.update(table_Name,values,column6+" = "+post_id,null);
        db.close();
    }

    /**
     * Returns "0" when no row matches; if several rows share the post_id, the loop keeps the value
     * from the last one.
     */
    public String getBookmark(int postId){
        String bookMark="0";
        db=getReadableDatabase();
        String bookmarkId=String.valueOf(postId);
        Cursor cursor=db.rawQuery("select * from "+table_Name+" where "+column6+" = ?",new String[] { bookmarkId });
        if(cursor.moveToFirst()) {
            do {
               bookMark= cursor.getString(cursor.getColumnIndex(column9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return bookMark;
    }
    /**
     * Same lookup as getBookmark but reads is_progress, with "0" as the value when no row matches.
     */
    public String getProgress(int post_id){
        String progress="0";
        db=getReadableDatabase();
        String progressId=String.valueOf(post_id);
        Cursor cursor=db.rawQuery("select * from "+table_Name+" where "+column6+" = ?",new String[] { progressId });
        if(cursor.moveToFirst()) {
            do {
               progress= cursor.getString(cursor.getColumnIndex(column5));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return progress;
    }
    /**
     * Returns the highest post_id whose parent and category ids both match, or 0 when none do; for
     * example, posts 5, 9 and 7 in the category give 9.
     */
    public int getLastPostId(String cat_parent_id,String cat_id){
        int postId=0;
        db=getWritableDatabase();
        Cursor cursor=db.rawQuery("select * from "+table_Name+" where "+column8+" = ? AND "+column7+" = ?"+" ORDER BY "+column6+" DESC limit 1",new String[] { cat_parent_id,cat_id });
        if(cursor.moveToFirst()) {
            do {
                postId= cursor.getInt(cursor.getColumnIndex(column6));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return postId;

    }
    /**
     * Sets is_progress on the rows for this post_id; with no such row nothing changes.
     */
    public void updatePostData(String is_progress,int post_id){

        db=getWritableDatabase();
        ContentValues values=new ContentValues();

        values.put(column5,is_progress);
        db.update(table_Name,values,column6+" = "+post_id,null);
        db.close();

    }

    /**
     * cat_id is written only when a post is first inserted, so a later save under another category
     * does not move the post in this list.
     */
    public ArrayList<ConversationSubModel> showPostData(String cat_id){
        db=getReadableDatabase();
        ArrayList<ConversationSubModel> list=new ArrayList<>();
        Cursor cursor=db.rawQuery("select * from "+table_Name+" where "+column7+" = ?",new String[] { cat_id });
        if(cursor.moveToFirst()) {
            do {
                ConversationSubModel model=new ConversationSubModel();
                model.setTitle(cursor.getString(cursor.getColumnIndex(column2)));
                model.setContent(cursor.getString(cursor.getColumnIndex(column3)));
                model.setIs_progress(cursor.getString(cursor.getColumnIndex(column5)));
                // The model id is post_id, not the table's _id, so it matches the key the other
                // methods take.
                model.setId(cursor.getInt(cursor.getColumnIndex(column6)));
                model.setBookmark(cursor.getString(cursor.getColumnIndex(column9)));
                model.setNextid(cursor.getInt(cursor.getColumnIndex(column10)));
                list.add(model);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Matches bookmark text exactly "1"; rows holding "0" or any other text are left out.
     */
    public ArrayList<ConversationSubModel> showPostDataBookmark(String cat_parent_id){
        db=getReadableDatabase();
        ArrayList<ConversationSubModel> list=new ArrayList<>();
        Cursor cursor=db.rawQuery("select * from "+table_Name+" where "+column8+" = ? AND "+column9+" = ?",new String[] { cat_parent_id,"1" });
        if(cursor.moveToFirst()) {
            do {
                ConversationSubModel model=new ConversationSubModel();
                model.setTitle(cursor.getString(cursor.getColumnIndex(column2)));
                model.setContent(cursor.getString(cursor.getColumnIndex(column3)));
                model.setIs_progress(cursor.getString(cursor.getColumnIndex(column5)));
                model.setId(cursor.getInt(cursor.getColumnIndex(column6)));
                model.setBookmark(cursor.getString(cursor.getColumnIndex(column9)));
                model.setNextid(cursor.getInt(cursor.getColumnIndex(column10)));

                list.add(model);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * A null parent id returns an empty list without running a query.
     */
    public ArrayList<MainModel> showMainCatData(String cat_parent_id){
        db=getReadableDatabase();
        ArrayList<MainModel> list=new ArrayList<>();
        if (cat_parent_id!=null){
            Cursor cursor=db.rawQuery("select * from "+table_Name_category_new+" where "+column4_cat_new+" = ?",new String[] { cat_parent_id });
            if (cursor!=null) {
                if (cursor.moveToFirst()) {
                    do {
                        MainModel model = new MainModel();
                        model.setName(cursor.getString(cursor.getColumnIndex(column2_cat_new)));
                        model.setId(cursor.getString(cursor.getColumnIndex(column1_cat_new)));
                        // subcategories are stored as a JSON array
                        String subCats = cursor.getString(cursor.getColumnIndex(column3_cat_new));
                        Type listType = new TypeToken<ArrayList<MainModel.subcats>>() {
                        }.getType();
                        // Gson returns null for null or empty text, so such a category gets null
                        // subcats rather than an empty list.
                        ArrayList<MainModel.subcats> subcat =new Gson().fromJson(subCats,listType);
                        model.setSubcats(subcat);
                        list.add(model);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            }
        // Placed outside the null check so the connection is closed even when no query ran.
        db.close();
        return list;
    }

}
