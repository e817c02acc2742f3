/*
 * Keeps the sports app's local SQLite data: it creates the full schema with seeded body-part and
 * food rows, upgrades older databases one version step at a time, and offers read and write
 * helpers for each table. Reads either return a raw Cursor, which the caller walks and closes, or
 * map rows into entity lists. Writes follow a few patterns: insert-or-update after a lookup,
 * REPLACE keyed on the primary key, or delete-then-bulk-insert of server-supplied HashMap lists.
 * Row _id=1 of update_version holds one version number per synced category. Per-user tables are
 * keyed either by a numeric account id or by a string account plus a date normalized by
 * DateUtils.normalizeDate.
 */
package com.bravivia.sportsonline.util2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.bravivia.sportsonline.entity.BannerEntity;
import com.bravivia.sportsonline.entity.CommentBean;
import com.bravivia.sportsonline.entity.CustomShoe;
import com.bravivia.sportsonline.entity.GroupMember;
import com.bravivia.sportsonline.entity.MedalInfo;
import com.bravivia.sportsonline.entity.MotionPointDataBean;
import com.bravivia.sportsonline.entity.MotionRecord;
import com.bravivia.sportsonline.entity.ShoesMotionRecord;
import com.bravivia.sportsonline.entity.MotionRecordDataBean;
import com.bravivia.sportsonline.entity.MotionSummary;
import com.bravivia.sportsonline.entity.RatedItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 本地SQLite数据库帮助类 */
public class SportsDatabaseHelper extends SQLiteOpenHelper{
    
    /**
     * Seed rows for the food table, one per food, given as seven strings in the column order of
     * the food insert in onCreate: _id, name, food_type, unit_intake, unit_calories, unit name,
     * sort_index. All are bound as text, and the table's integer column affinity stores the
     * numeric strings as integers. For example, row "1" says 100 units of that food hold 227
     * calories. food_type is read as a bit set by getFoodsByTypeBit0..3: type "9" sets bits 0 and
     * 3, so that food shows up in both the bit-0 and the bit-3 lists.
     */
    private static final String[][] FOOD_DATA = {
        // _id    |    食物名称    |    食物分类id     |    单位重量    |    单位含热量    |    重量单位    |    排序索引
        {"1", "包子", "1", "100", "227", "克", "2"},
        {"2", "饼干", "9", "12", "52", "克", "6"},
        {"3", "蛋糕", "1", "50", "174", "克", "8"},
        {"4", "豆浆", "1", "250", "35", "克", "9"},
        {"5", "饭团", "1", "100", "333", "克", "10"},
        {"6", "果汁", "1", "100", "44", "毫升", "12"},
        {"7", "鸡蛋", "1", "60", "76", "克", "18"},
        {"8", "煎饼", "1", "200", "672", "克", "22"},
        {"9", "咖啡", "1", "353", "5", "毫升", "23"},
        {"10", "绿豆粥", "1", "200", "131", "克", "29"},
        {"11", "馒头", "1", "51", "113", "克", "31"},
        {"12", "面包", "1", "60", "187", "克", "33"},
        {"13", "牛奶", "1", "200", "108", "毫升", "35"},
        {"14", "热狗", "3", "240", "600", "克", "45"},
        {"15", "三明治", "1", "200", "488", "克", "46"},
        {"16", "沙拉", "5", "100", "76", "克", "47"},
        {"17", "香蕉", "9", "210", "113", "克", "54"},
        {"18", "油条", "1", "70", "270", "克", "62"},
        {"19", "玉米", "1", "290", "203", "克", "65"},
        {"20", "粥", "1", "250", "115", "克", "67"},
        {"21", "棒棒糖", "8", "100", "372", "克", "1"},
        {"22", "爆米花", "8", "100", "387", "克", "3"},
        {"23", "冰棍", "8", "100", "47", "克", "4"},
        {"24", "冰淇淋", "8", "50", "64", "克", "5"},
        {"25", "橙子", "8", "270", "94", "克", "7"},
        {"26", "盖浇饭", "6", "600", "587", "克", "11"},
        {"27", "海鲜面", "2", "100", "94", "克", "13"},
        {"28", "汉堡", "2", "100", "538", "克", "14"},
        {"29", "红酒", "4", "100", "96", "毫升", "15"},
        {"30", "黄焖鸡", "2", "250", "446", "克", "16"},
        {"31", "火腿", "6", "100", "330", "克", "17"},
        {"32", "鸡公煲", "2", "100", "111", "克", "19"},
        {"33", "鸡肉", "2", "100", "167", "克", "20"},
        {"34", "鸡腿", "4", "120", "150", "克", "21"},
        {"35", "可乐", "8", "500", "215", "毫升", "24"},
        {"36", "拉面", "2", "500", "593", "克", "25"},
        {"37", "梨", "8", "250", "90", "克", "26"},
        {"38", "罗宋汤", "4", "100", "54", "克", "27"},
        {"39", "绿茶", "2", "100", "296", "克", "28"},
        {"40", "麻辣烫", "4", "100", "106", "克", "30"},
        {"41", "米饭", "6", "150", "174", "克", "32"},
        {"42", "柠檬", "8", "80", "18", "克", "34"},
        {"43", "牛排", "6", "150", "254", "克", "36"},
        {"44", "螃蟹", "2", "100", "95", "克", "37"},
        {"45", "泡面", "6", "480", "491", "克", "38"},
        {"46", "披萨", "6", "300", "528", "克", "39"},
        {"47", "啤酒", "4", "200", "64", "毫升", "40"},
        {"48", "苹果", "8", "210", "83", "克", "41"},
        {"49", "葡萄", "8", "10", "4", "克", "42"},
        {"50", "葡萄酒", "4", "100", "72", "毫升", "43"},
        {"51", "巧克力", "8", "12", "70", "克", "44"},
        {"52", "石锅拌饭", "4", "100", "173", "克", "48"},
        {"53", "寿司", "6", "30", "42", "克", "49"},
        {"54", "薯条", "10", "100", "298", "克", "50"},
        {"55", "甜甜圈", "8", "100", "227", "克", "51"},
        {"56", "威士忌", "4", "100", "252", "毫升", "52"},
        {"57", "西瓜", "8", "250", "35", "克", "53"},
        {"58", "小龙虾", "4", "100", "93", "克", "55"},
        {"59", "小鱼干", "8", "100", "306", "克", "56"},
        {"60", "雪糕", "8", "100", "74", "克", "57"},
        {"61", "鸭肉", "2", "100", "121", "克", "58"},
        {"62", "羊肉", "4", "100", "203", "克", "59"},
        {"63", "椰汁", "8", "100", "50", "毫升", "60"},
        {"64", "樱桃", "8", "100", "46", "克", "61"},
        {"65", "鱿鱼", "4", "100", "313", "克", "63"},
        {"66", "鱼肉", "2", "100", "113", "克", "64"},
        {"67", "炸酱面", "6", "300", "490", "克", "66"},
    };
    
    /**
     * Body-part names seeded into body_parts in array order with _id = index + 1, so the first
     * name gets id 1 and the sixteenth gets 16. body_malaise.part_id refers to these ids, so
     * reordering the array changes the meaning of stored malaise rows.
     */
    private static final String[] BODY_PART_NAMES = {
        "头部", "颈部", "胸部", "腹部", "手臂",
        "手掌", "大腿", "膝关节", "小腿", "足踝",
        "脚掌", "肩部", "背部", "肘部", "腰部", "臀部"};
    
    /**
     * Passes everything to SQLiteOpenHelper. dbVersion is compared with the version stored in the
     * database file: onCreate runs when the file is new, and onUpgrade runs when the stored
     * version is lower.
     */
    public SportsDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int dbVersion) {
        super(context, name, factory, dbVersion);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the complete current schema for a fresh install. It must stay equal to what
        // onUpgrade builds step by step, so any table or column added here also needs an
        // oldVersion block there. All statements share one try: the first SQLException skips the
        // remaining statements and is only printed.
        try {
            // 更新版本表，记录当前版本号
            db.execSQL("create table update_version (" +
                "_id integer primary key autoincrement, " +
                "city_version integer not null default '0', " +
                "birth_city_version integer not null default '0', " +
                "coach_project_version integer not null default '0', " +
                "sparring_project_version integer not null default '0', " +
                "venue_business_version integer not null default '0', " +
                "favorite_sport_version integer not null default '0', " +
                "circle_type_version integer not null default '0', " +
                "circle_version integer not null default '0', " +
                "medal_version integer not null default '0');");
            // 身体部位表
            db.execSQL("create table body_parts (" +
                "_id integer primary key autoincrement, " +
                "part_name varchar(32) not null" +
                ");");
            // 不适部位表
            db.execSQL("create table body_malaise (" +
                "_id integer primary key autoincrement, " +
                "account varchar(32) not null," +
                "part_id integer not null, " +
                "malaise_date integer not null" +
                ");");
            // 心情日记表
            String sqlCreateMoodDiary = "create table mood_diary (" +
                "_id integer primary key autoincrement, " +
                "account varchar(32) not null," +
                "diary_date integer not null," +
                "mood_id integer, " +
                "mood_contect text";
            // Adds one varchar column per entry of PIC_PATH_COLUMNS. With PIC_PATH_COUNT = 3 this
            // appends ", pic_path1 varchar(255), pic_path2 varchar(255), pic_path3 varchar(255)".
            // The loop indexes the array by the count, so the two constants must agree.
            for (int i = 0; i < PIC_PATH_COUNT; i++) {
                sqlCreateMoodDiary += (", " + PIC_PATH_COLUMNS[i] + " varchar(255)");
            }
            // The closing parenthesis goes on only after the loop, because the picture columns are
            // appended after mood_contect.
            sqlCreateMoodDiary += " );";
            db.execSQL(sqlCreateMoodDiary);
            // 食物数据表
            db.execSQL("create table food (" +
                "_id integer primary key, " +
                "food_name varchar(32) not null," +
                "food_type integer not null, " +
                "unit_intake integer not null, " +
                "unit_calories integer not null, " +
                "unit_name varchar(8) not null, " +
                "sort_index integer not null" +
                ");");
            // 饮食数据表
            db.execSQL("create table dietary (" +
                "_id integer primary key autoincrement, " +
                "account varchar(32) not null," +
                "dietary_type integer not null," +
                "food_id integer not null, " +
                "food_intake float not null," +
                "food_calories float not null," +
                "dietary_date integer not null" +
                ");");
            // 喝水记录表
            db.execSQL("create table water_drink (" +
                "_id integer primary key autoincrement, " +
                "account varchar(32) not null," +
                "drink_date integer not null," +
                "drink_time varchar(10) not null, " +
                "drink_quantity integer not null" +
                ");");
            // 省份表
            db.execSQL("create table province (" +
                "_id integer primary key, " +
                "province_name varchar(32) not null, " +
                "open_status integer" +
                ");");
            // 城市表
            db.execSQL("create table city (" +
                "_id integer primary key, " +
                "province_id integer, " +
                "city_name varchar(32) not null, " +
                "open_status integer" +
                ");");
            // 区县表
            db.execSQL("create table county (" +
                "_id integer primary key, " +
                "city_id integer, " +
                "county_name varchar(32) not null, " +
                "bit_id integer, " +
                "open_status integer" +
                ");");
            // 出生地城市表
            db.execSQL("create table birth_city (" +
                "_id integer primary key, " +
                "province_id integer, " +
                "city_name varchar(32) not null, " +
                "open_status integer" +
                ");");
            // 广告表
            db.execSQL("create table advertisement (" +
                "_id integer primary key, " +
                "ad_type integer unsigned not null default '0', " +
                "img_url varchar(255) not null" +
                ");");
            // 教练项目类型表
            db.execSQL("create table coach_project_type (" +
                "_id integer primary key, " +
                "type_name varchar(32) not null, " +
                "sort_index integer not null" +
                ");");
            // 陪练项目类型表
            db.execSQL("create table sparring_project_type (" +
                "_id integer primary key, " +
                "type_name varchar(32) not null, " +
                "sort_index integer not null" +
                ");");
            // 体育场馆业务类型表
            db.execSQL("create table venue_business_type (" +
                "_id integer primary key, " +
                "type_name varchar(32) not null, " +
                "sort_index integer not null" +
                ");");
            // 爱好体育项目表
            db.execSQL("create table favorite_sport_type (" +
                "_id integer primary key, " +
                "type_name varchar(32) not null, " +
                "sort_index integer not null" +
                ");");
            // 圈子分类表
            db.execSQL("create table circle_type (_id integer primary key, " +
                "type_name varchar(32) not null); ");
            // 圈子表
            db.execSQL("create table circle (" +
                "_id integer primary key, " +
                "circle_name varchar(32) not null, " +
                "circle_icon varchar(255) not null, " +
                "circle_type integer not null, " +
                "circle_synopsis varchar(32) not null, " +
                "circle_rules text not null, " +
                "concern_status integer not null, " +
                "circle_position integer not null, " +
                "recommend_status integer not null, " +
                "sign_count integer not null, " +
                "post_title varchar(32) not null, " +
                "last_sign_date varchar(32) not null" +
                "); ");
            // 运动护驾表
            db.execSQL("create table motion_convoy (" +
                "_id integer primary key autoincrement, " +
                "phone_number varchar(32) not null, " +
                "contacts_name text not null" +
                ");");
            // 运动目标表
            db.execSQL("create table motion_goal (" +
                "_id integer primary key autoincrement, " +
                "account_id integer unsigned not null, " +
                "walk_step integer unsigned not null default '50', " +
                "walk_goal integer unsigned not null default '10000', " +
                "run_goal integer unsigned not null default '10000', " +
                "ride_goal integer unsigned not null default '10000'" +
                ");");
            // 运动消耗表
            db.execSQL("create table motion_consume (" +
                "_id integer primary key autoincrement, " +
                "account_id integer unsigned not null, " +
                "motion_date varchar(32) not null, " +
                "walk_distance integer unsigned not null default '0', " +
                "run_distance integer unsigned not null default '0', " +
                "ride_distance integer unsigned not null default '0'" +
                ");");
            // 常用地址表
            db.execSQL("create table used_address (" +
                "_id integer primary key autoincrement, " +
                "account_id integer unsigned not null, " +
                "detail_address varchar(255) not null, " +
                "used_sort integer unsigned not null" +
                ");");
            // 关于账户表
            db.execSQL("create table account_about (" +
                "_id integer primary key, " +
                "pay_type integer not null default '0'" +
                ");");
            // 延时同步运动数据表
            db.execSQL("create table delay_sync_motion_data (" +
                "_id integer primary key autoincrement, " +
                "account_id integer unsigned not null, " +
                "motion_date varchar(32) not null, " +
                "motion_type integer unsigned not null, " +
                "motion_distance float not null, " +
                "motion_duration integer unsigned not null, " +
                "motion_step integer unsigned not null default '0'" +
                ");");
            // 明星团成员表
            db.execSQL("create table celebrity_group_member (" +
                "_id integer primary key autoincrement, " +
                "group_id integer unsigned not null, " +
                "group_position integer unsigned not null, " +
                "join_time varchar(32) not null, " +
                "nick_name varchar(32) not null, " +
                "sex integer unsigned not null, " +
                "head_url varchar(255) not null, " +
                "total_walk_step integer unsigned not null, " +
                "total_run_distance integer unsigned not null, " +
                "total_ride_distance integer unsigned not null" +
                ");");
            // 勋章表
            db.execSQL("create table medal (" +
                "_id integer primary key autoincrement, " +
                "medal_name varchar(64) not null, " +
                "medal_type integer unsigned not null, " +
                "calculation_type integer unsigned not null, " +
                "motion_distance integer unsigned not null, " +
                "icon_normal varchar(255) not null, " +
                "icon_activated varchar(255) not null, " +
                "sort_index integer unsigned not null" +
                ");");
            // 用户勋章表
            db.execSQL("create table user_medal (" +
                "_id integer unsigned not null, " +
                "account_id integer unsigned not null, " +
                "activated_time varchar(32) not null, " +
                "motion_duration integer unsigned not null, " +
                "get_ranking integer unsigned not null, " +
                "primary key (_id,account_id)" +
                ");");
            // 鞋款品牌表
            db.execSQL("create table shoes_brand (" +
                "_id integer unsigned not null, " +
                "brand_name varchar(32) not null, " +
                "icon varchar(255) not null, " +
                "icon_small varchar(255) not null, " +
                "sort_index integer unsigned not null default '0', " +
                "primary key (_id)" +
                ");");
            // 鞋款详情表
            db.execSQL("create table shoes (" +
                "_id integer unsigned not null, " +
                "brand_id integer unsigned not null, " +
                "shoes_name varchar(64) not null, " +
                "icon varchar(255) not null, " +
                "shoes_introduce varchar(512) not null, " +
                "label_content varchar(128) not null default '', " +
                "evaluate_score float not null default '0', " +
                "evaluate_count integer unsigned not null default '0'," +
                "used_count integer unsigned not null default '0'," +
                "sort_index integer unsigned not null default '0', " +
                "primary key (_id)" +
                ");");
            // 鞋款评价表
            db.execSQL("create table shoes_evaluate (" +
                "_id integer unsigned not null, " +
                "shoes_id integer unsigned not null, " +
                "account_id integer unsigned not null, " +
                "nick_name varchar(32) not null, " +
                "sex integer unsigned not null default '0', " +
                "head_url varchar(255) not null, " +
                "evaluate_score float not null, " +
                "evaluate_content varchar(128) not null, " +
                "evaluate_time varchar(32) not null, " +
                " primary key (_id)" +
                ");");
            // 用户鞋款表
            db.execSQL("create table user_shoes (" +
                "serial_id integer unsigned not null, " +
                "account_id integer unsigned not null, " +
                "shoes_id integer unsigned not null default '0'," +
                "brand_name varchar(32) not null default '', " +
                "shoes_name varchar(64) not null, " +
                "shoes_icon varchar(255) not null default '', " +
                "add_time varchar(32) not null, " +
                "motion_distance integer unsigned not null default '0'," +
                "used_count integer unsigned not null default '0'," +
                "shoes_remark varchar(128) not null default '', " +
                "use_state integer unsigned not null, " +
                " primary key (serial_id)" +
                ");");
            // 鞋款使用记录表
            db.execSQL("create table shoes_motion_record (" +
                "_id integer unsigned not null, " +
                "shoes_serial_id integer unsigned not null, " +
                "motion_time varchar(32) not null, " +
                "motion_type integer unsigned not null, " +
                "motion_duration integer unsigned not null, " +
                "motion_distance integer unsigned not null, " +
                " primary key (_id)" +
                ");");
            // 运动记录缓存表
            db.execSQL("create table motion_cache (" +
                "_id integer primary key autoincrement, " +
                "account_id integer unsigned not null, " +
                "motion_id integer unsigned not null, " +
                "lat real not null, " +
                "lng real not null, " +
                "speed real not null, " +
                "motion_duration integer unsigned not null, " +
                "motion_distance real not null, " +
                "step integer unsigned not null, " +
                "altitude real not null, " +
                "pause_status integer unsigned not null" +
                ");");
            // 运动记录表
            db.execSQL("create table motion_data (" +
                "account_id integer unsigned not null, " +
                "motion_id integer unsigned not null, " +
                "motion_type integer unsigned not null, " +
                "start_time varchar(32) not null, " +
                "motion_distance real not null, " +
                "motion_step integer unsigned not null, " +
                "motion_duration integer unsigned not null, " +
                "avg_pace integer unsigned not null, " +
                "avg_speed real not null, " +
                "motion_consume real not null, " +
                "motion_status integer unsigned not null, " +
                " primary key (account_id,motion_id)" +
                ");");
            
            // 插入初始更新版本数据
            db.execSQL("insert into update_version(_id) VALUES (1);");
            
            // 插入身体部位数据
            SQLiteStatement statement = db.compileStatement(
                "insert into body_parts(_id,part_name) VALUES(?,?)");
            // All body-part inserts share one transaction and one compiled statement. Each pass
            // overwrites both bindings before executeInsert.
            db.beginTransaction();
            for (int i = 0; i < BODY_PART_NAMES.length; ++i) {
                // Ids start at 1, not 0, to match the part_id values that getBodyParts and
                // body_malaise rely on.
                statement.bindLong(1, i + 1);
                statement.bindString(2, BODY_PART_NAMES[i]);
                statement.executeInsert();
            }
            // Marks the body-part batch successful. The following endTransaction then commits the
            // batch, not rolls it back.
            db.setTransactionSuccessful();
            db.endTransaction();
            
            // 插入初始食物数据
            statement = db.compileStatement("insert into food" +
                "(_id,food_name,food_type,unit_intake,unit_calories,unit_name,sort_index)" +
                " VALUES(?,?,?,?,?,?,?)");
            // The food seed uses a second transaction on the same database handle, started only
            // after the body-part transaction has ended.
            db.beginTransaction();
            for (int i = 0; i < FOOD_DATA.length; ++i) {
                // j walks the seven values of one FOOD_DATA row. Each row must have exactly as
                // many entries as the insert has placeholders.
                for (int j = 0; j < FOOD_DATA[i].length; ++j) {
                    // 索引从1开始
                    statement.bindString(j + 1, FOOD_DATA[i][j]);
                }
                statement.executeInsert();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (SQLException e) {
            // A schema or seed failure is only printed here, so onCreate still returns normally
            // and the helper treats the database as created.
            e.printStackTrace();
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("DatabaseHelper", "Upgrade from version " + oldVersion + " to " + newVersion
            + ", which will destroy all old data");
        // As in onCreate, the first failing statement skips every later step, and the error is
        // only printed.
        try {
            // 按旧版本号依次增加表和列
            if (oldVersion < 2) {
                // 运动护驾表
                db.execSQL("create table motion_convoy (" +
                    "_id integer primary key autoincrement, " +
                    "phone_number varchar(32) not null, " +
                    "contacts_name text not null" +
                    ");");
            }
            // The goal table's defaults (walk_step 50, goals 10000) apply to rows inserted without
            // those columns, on both upgrade and fresh install.
            if (oldVersion < 3) {
                // 运动目标表
                db.execSQL("create table motion_goal (" +
                    "_id integer primary key autoincrement, " +
                    "account_id integer unsigned not null, " +
                    "walk_step integer unsigned not null default '50', " +
                    "walk_goal integer unsigned not null default '10000', " +
                    "run_goal integer unsigned not null default '10000', " +
                    "ride_goal integer unsigned not null default '10000'" +
                    ");");
                // 运动消耗表
                db.execSQL("create table motion_consume (" +
                    "_id integer primary key autoincrement, " +
                    "account_id integer unsigned not null, " +
                    "motion_date varchar(32) not null, " +
                    "walk_distance integer unsigned not null default '0', " +
                    "run_distance integer unsigned not null default '0', " +
                    "ride_distance integer unsigned not null default '0'" +
                    ");");
            }
            // Adds the common-address and account pay-type tables for databases older than version
            // 4.
            if (oldVersion < 4) {
                // 常用地址表
                db.execSQL("create table used_address (" +
                    "_id integer primary key autoincrement, " +
                    "account_id integer unsigned not null, " +
                    "detail_address varchar(255) not null, " +
                    "used_sort integer unsigned not null" +
                    ");");
                // 关于账户表
                db.execSQL("create table account_about (" +
                    "_id integer primary key, " +
                    "pay_type integer not null default '0'" +
                    ");");
            }
            // Creates delay_sync_motion_data without motion_step. The version-10 step adds that
            // column, so a database coming from version 4 passes through both and ends up with the
            // same columns onCreate defines.
            if (oldVersion < 5) {
                // 延时同步运动数据表，步数列在后面添加
                db.execSQL("create table delay_sync_motion_data (" +
                    "_id integer primary key autoincrement, " +
                    "account_id integer unsigned not null, " +
                    "motion_date varchar(32) not null, " +
                    "motion_type integer unsigned not null, " +
                    "motion_distance float not null, " +
                    "motion_duration integer unsigned not null" +
                    ");");
            }
            // Adds the celebrity group member table for databases older than version 6.
            if (oldVersion < 6) {
                // 明星团成员表
                db.execSQL("create table celebrity_group_member (" +
                    "_id integer primary key autoincrement, " +
                    "group_id integer unsigned not null, " +
                    "group_position integer unsigned not null, " +
                    "join_time varchar(32) not null, " +
                    "nick_name varchar(32) not null, " +
                    "sex integer unsigned not null, " +
                    "head_url varchar(255) not null, " +
                    "total_walk_step integer unsigned not null, " +
                    "total_run_distance integer unsigned not null, " +
                    "total_ride_distance integer unsigned not null" +
                    ");");
            }
            // Besides the two medal tables, this step also changes update_version, which already
            // existed before version 7.
            if (oldVersion < 7) {
                // 勋章表
                db.execSQL("create table medal (" +
                    "_id integer primary key autoincrement, " +
                    "medal_name varchar(64) not null, " +
                    "medal_type integer unsigned not null, " +
                    "calculation_type integer unsigned not null, " +
                    "motion_distance integer unsigned not null, " +
                    "icon_normal varchar(255) not null, " +
                    "icon_activated varchar(255) not null, " +
                    "sort_index integer unsigned not null" +
                    ");");
                // 用户勋章表
                db.execSQL("create table user_medal (" +
                    "_id integer unsigned not null, " +
                    "account_id integer unsigned not null, " +
                    "activated_time varchar(32) not null, " +
                    "motion_duration integer unsigned not null, " +
                    "get_ranking integer unsigned not null, " +
                    "primary key (_id,account_id)" +
                    ");");
                // 更新版本表添加勋章版本列
                db.execSQL("ALTER TABLE update_version ADD COLUMN medal_version integer not null default '0';");
            }
            // Adds all five shoe-related tables at once for databases older than version 8.
            if (oldVersion < 8) {
                // 鞋款品牌表
                db.execSQL("create table shoes_brand (" +
                    "_id integer unsigned not null, " +
                    "brand_name varchar(32) not null, " +
                    "icon varchar(255) not null, " +
                    "icon_small varchar(255) not null, " +
                    "sort_index integer unsigned not null default '0', " +
                    "primary key (_id)" +
                    ");");
                // 鞋款详情表
                db.execSQL("create table shoes (" +
                    "_id integer unsigned not null, " +
                    "brand_id integer unsigned not null, " +
                    "shoes_name varchar(64) not null, " +
                    "icon varchar(255) not null, " +
                    "shoes_introduce varchar(512) not null, " +
                    "label_content varchar(128) not null default '', " +
                    "evaluate_score float not null default '0', " +
                    "evaluate_count integer unsigned not null default '0'," +
                    "used_count integer unsigned not null default '0'," +
                    "sort_index integer unsigned not null default '0', " +
                    "primary key (_id)" +
                    ");");
                // 鞋款评价表
                db.execSQL("create table shoes_evaluate (" +
                    "_id integer unsigned not null, " +
                    "shoes_id integer unsigned not null, " +
                    "account_id integer unsigned not null, " +
                    "nick_name varchar(32) not null, " +
                    "sex integer unsigned not null default '0', " +
                    "head_url varchar(255) not null, " +
                    "evaluate_score float not null, " +
                    "evaluate_content varchar(128) not null, " +
                    "evaluate_time varchar(32) not null, " +
                    " primary key (_id)" +
                    ");");
                // 用户鞋款表
                db.execSQL("create table user_shoes (" +
                    "serial_id integer unsigned not null, " +
                    "account_id integer unsigned not null, " +
                    "shoes_id integer unsigned not null default '0'," +
                    "brand_name varchar(32) not null default '', " +
                    "shoes_name varchar(64) not null, " +
                    "shoes_icon varchar(255) not null default '', " +
                    "add_time varchar(32) not null, " +
                    "motion_distance integer unsigned not null default '0'," +
                    "used_count integer unsigned not null default '0'," +
                    "shoes_remark varchar(128) not null default '', " +
                    "use_state integer unsigned not null, " +
                    " primary key (serial_id)" +
                    ");");
                // 鞋款使用记录表
                db.execSQL("create table shoes_motion_record (" +
                    "_id integer unsigned not null, " +
                    "shoes_serial_id integer unsigned not null, " +
                    "motion_time varchar(32) not null, " +
                    "motion_type integer unsigned not null, " +
                    "motion_duration integer unsigned not null, " +
                    "motion_distance integer unsigned not null, " +
                    " primary key (_id)" +
                    ");");
            }
            // advertisement exists from the first schema, so version 9 only adds the ad_type
            // column. Existing ads get type 0.
            if (oldVersion < 9) {
                // 广告表添加广告类型列
                db.execSQL("ALTER TABLE advertisement ADD COLUMN ad_type integer unsigned not null default '0';");
            }
            // Completes delay_sync_motion_data for databases that got the table in the version-5
            // step. Existing rows get motion_step 0.
            if (oldVersion < 10) {
                // 延时同步运动数据表添加步数列
                db.execSQL("ALTER TABLE delay_sync_motion_data ADD COLUMN motion_step integer unsigned not null default '0';");
            }
            // Adds the per-point motion cache and the motion record table, which clearInvalidData,
            // saveMotionRecord and the motion cache helpers depend on.
            if (oldVersion < 11) {
                // 运动记录缓存表
                db.execSQL("create table motion_cache (" +
                    "_id integer primary key autoincrement, " +
                    "account_id integer unsigned not null, " +
                    "motion_id integer unsigned not null, " +
                    "lat real not null, " +
                    "lng real not null, " +
                    "speed real not null, " +
                    "motion_duration integer unsigned not null, " +
                    "motion_distance real not null, " +
                    "step integer unsigned not null, " +
                    "altitude real not null, " +
                    "pause_status integer unsigned not null" +
                    ");");
                // 运动记录表
                db.execSQL("create table motion_data (" +
                    "account_id integer unsigned not null, " +
                    "motion_id integer unsigned not null, " +
                    "motion_type integer unsigned not null, " +
                    "start_time varchar(32) not null, " +
                    "motion_distance real not null, " +
                    "motion_step integer unsigned not null, " +
                    "motion_duration integer unsigned not null, " +
                    "avg_pace integer unsigned not null, " +
                    "avg_speed real not null, " +
                    "motion_consume real not null, " +
                    "motion_status integer unsigned not null, " +
                    " primary key (account_id,motion_id)" +
                    ");");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /** 获取勋章表信息 */
    public Cursor getMedals() {
        // Returns every medal column and row in storage order. The caller owns the cursor.
        return getReadableDatabase().rawQuery("SELECT * FROM medal", null);
    }
    
    /** 替换勋章表 */
    public void replaceMedals(ArrayList data) {
        // A null or empty list leaves the medal table unchanged rather than clearing it.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        // REPLACE keys on medal._id, so an incoming medal overwrites the stored row with the same
        // id. Stored medals missing from the list are kept.
        SQLiteStatement statement = database.compileStatement(
            "REPLACE INTO medal(_id,medal_name,medal_type,calculation_type,"
            + "motion_distance,icon_normal,icon_activated,sort_index) VALUES (?,?,?,?,?,?,?,?)");
        // The whole list is written in one transaction, so a failing row rolls back the rows
        // written before it.
        database.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                HashMap item = (HashMap)data.get(i);
                // Clears the previous item's values so that no binding carries over from one row
                // to the next.
                statement.clearBindings();
                // bindObjectToProgram picks the binding by the value's runtime type: null binds
                // NULL, integral numbers bind as long, floating numbers as double, and anything
                // else as text. The map values may therefore be numbers or strings.
                DatabaseUtils.bindObjectToProgram(statement, 1, item.get("_id"));
                // String.valueOf turns a missing key into the four-letter text "null" rather than
                // SQL NULL, so the not-null column accepts it.
                statement.bindString(2, String.valueOf(item.get("medal_name")));
                DatabaseUtils.bindObjectToProgram(statement, 3, item.get("medal_type"));
                DatabaseUtils.bindObjectToProgram(statement, 4, item.get("calculation_type"));
                DatabaseUtils.bindObjectToProgram(statement, 5, item.get("motion_distance"));
                statement.bindString(6, String.valueOf(item.get("icon_normal")));
                statement.bindString(7, String.valueOf(item.get("icon_activated")));
                DatabaseUtils.bindObjectToProgram(statement, 8, item.get("sort_index"));
                statement.execute();
            }
            database.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction always ends. Without setTransactionSuccessful having
            // run, it rolls back.
            database.endTransaction();
        }
    }
    
    /** 获取单个勋章激活图标 */
    public String getMedalIcon(int medalId) {
        // Reads the first matching row. When no medal has this id, the result is an empty string
        // rather than null.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM medal WHERE _id=" + medalId, null);
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getString(cursor.getColumnIndex("icon_activated"));
        } else {
            return "";
        }
    }
    
    /** 获取某种类型的全部勋章 */
    public ArrayList getMedalsByType(int accountId, int medalType) {
        ArrayList medalsList = new ArrayList();
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT ta._id,ta.medal_name,ta.medal_type,ta.calculation_type,ta.motion_distance," +
                "ta.icon_normal,ta.icon_activated,IFNULL(tb.motion_duration,0),IFNULL(tb.get_ranking,0) " +
                "FROM medal AS ta " +
                " LEFT JOIN user_medal AS tb ON tb._id=ta._id AND tb.account_id=" + accountId +
                " WHERE ta.medal_type=" + medalType + " ORDER BY ta.sort_index,ta._id;", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MedalInfo medalInfo = new MedalInfo();
                // Column positions follow the select list: 0 _id through 6 icon_activated, 7
                // duration, 8 ranking.
                medalInfo.id = cursor.getInt(0);
                medalInfo.medalName = cursor.getString(1);
                medalInfo.medalType = cursor.getInt(2);
                medalInfo.calculationType = cursor.getInt(3);
                medalInfo.motionDistance = cursor.getInt(4);
                medalInfo.iconNormal = cursor.getString(5);
                medalInfo.iconActivated = cursor.getString(6);
                medalInfo.motionDuration = cursor.getInt(7);
                medalInfo.ranking = cursor.getInt(8);
                // Activation is derived from the ranking, not stored. A user_medal row with
                // get_ranking 3 gives activated true. A medal with no user row gets ranking 0
                // through IFNULL and counts as not activated, as does a held medal whose ranking
                // is 0.
                medalInfo.activated = medalInfo.ranking > 0;
                medalsList.add(medalInfo);
            } while (cursor.moveToNext());
        }
        return medalsList;
    }
    
    /** 获取用户最近获得的勋章图标 */
    public ArrayList getUserMedalIcons(int accountId, int limit) {
        // A zero account or zero limit returns null, not an empty list, so callers must check for
        // null.
        if (accountId == 0 || limit == 0) {
            return null;
        }
        ArrayList medalIcons = new ArrayList();
        // The inner join keeps only user medals whose id still exists in medal. The newest
        // activated_time comes first, ties go to the higher medal id, and at most limit icons are
        // returned. A negative limit means no limit in SQLite.
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT tb.icon_activated FROM user_medal AS ta " +
                " INNER JOIN medal AS tb ON tb._id=ta._id" +
                " WHERE ta.account_id=" + accountId +
                " ORDER BY ta.activated_time DESC, ta._id DESC LIMIT " + limit, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                medalIcons.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return medalIcons;
    }
    
    /** 保存用户勋章List */
    public void saveUserMedals(int accountId, ArrayList data) {
        // A null or empty list writes nothing and removes nothing.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        // user_medal's primary key is (_id, account_id), so REPLACE overwrites only this account's
        // row for a medal and leaves other accounts' rows alone.
        SQLiteStatement statement = database.compileStatement(
            "REPLACE INTO user_medal(_id,account_id,activated_time,motion_duration,"
            + "get_ranking) VALUES (?,?,?,?,?)");
        database.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                HashMap item = (HashMap)data.get(i);
                statement.clearBindings();
                DatabaseUtils.bindObjectToProgram(statement, 1, item.get("_id"));
                // The account comes from the parameter, not from the map, so every row in the
                // batch belongs to accountId.
                statement.bindLong(2, accountId);
                statement.bindString(3, String.valueOf(item.get("activated_time")));
                DatabaseUtils.bindObjectToProgram(statement, 4, item.get("motion_duration"));
                DatabaseUtils.bindObjectToProgram(statement, 5, item.get("get_ranking"));
                statement.execute();
            }
            // Commits all user-medal rows together. The finally block below ends the transaction
            // either way.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
    
    /** 获取鞋款品牌列表 */
    public ArrayList getShoesBrands() {
        // Maps each brand row to a BannerEntity built from id, brand_name and icon. icon_small and
        // sort_index only decide the order and are not passed on.
        ArrayList data = new ArrayList();
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT * FROM shoes_brand ORDER BY sort_index,_id", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                data.add(new BannerEntity(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("brand_name")),
                    cursor.getString(cursor.getColumnIndex("icon"))
                ));
            } while (cursor.moveToNext());
        }
        return data;
    }
    
    /** 替换鞋款品牌表 */
    public void replaceShoesBrands(ArrayList data) {
        // A null or empty list returns before the delete, so the stored brands survive an empty
        // download.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        // Clears all brands first. The following single INSERT then rebuilds the whole table from
        // the list.
        database.execSQL("DELETE FROM shoes_brand;");
        // Builds one multi-row INSERT. For two brands the text becomes "... VALUES
        // (1,'A','i1','s1',0),(2,'B','i2','s2',1);".
        String sql = "INSERT INTO shoes_brand (_id,brand_name,icon,icon_small,sort_index) VALUES ";
        for (int i = 0; i < data.size(); i++) {
            HashMap item = (HashMap)data.get(i);
            // A comma goes before every tuple except the first, so the list has no trailing
            // separator.
            if (i != 0) {
                sql += ",";
            }
            sql += "(";
            // _id and sort_index are concatenated as they come from the map. Their string form
            // must be a valid SQL number.
            sql += item.get("_id") + ",";
            // sqlEscapeString wraps the text in single quotes and doubles inner quotes, so a brand
            // written O'Neil becomes 'O''Neil'. A missing key becomes the quoted text 'null'.
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.get("brand_name"))) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.get("icon"))) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.get("icon_small"))) + ",";
            sql += item.get("sort_index");
            sql += ")";
        }
        sql += ";";
        // The statement runs outside any explicit transaction. SQLite still executes one statement
        // atomically, so either all tuples go in or none do.
        database.execSQL(sql);
    }
    
    /** 获取品牌下鞋款列表 */
    public ArrayList getShoesByBrand(int brandId) {
        // Returns the brand's shoes as RatedItemEntity objects, ordered by sort_index, then _id.
        // The list is empty, never null, when nothing matches.
        ArrayList data = new ArrayList();
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT * FROM shoes WHERE brand_id=" + brandId + " ORDER BY sort_index,_id", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                data.add(new RatedItemEntity(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("brand_id")),
                    cursor.getString(cursor.getColumnIndex("shoes_name")),
                    cursor.getString(cursor.getColumnIndex("icon")),
                    cursor.getString(cursor.getColumnIndex("shoes_introduce")),
                    cursor.getString(cursor.getColumnIndex("label_content")),
                    cursor.getFloat(cursor.getColumnIndex("evaluate_score")),
                    cursor.getInt(cursor.getColumnIndex("evaluate_count")),
                    cursor.getInt(cursor.getColumnIndex("used_count")),
                    cursor.getInt(cursor.getColumnIndex("sort_index"))
                ));
            } while (cursor.moveToNext());
        }
        return data;
    }
    
    /** 清空品牌下的鞋款 */
    public void deleteShoesByBrand(int brandId) {
        // Removes every shoe of the brand. Their evaluations and user_shoes rows are stored
        // separately and are not touched.
        getWritableDatabase().execSQL("DELETE FROM shoes WHERE brand_id=" + brandId + ";");
    }
    
    /** 替换鞋款表 */
    public void replaceShoes(ArrayList data) {
        // A null or empty list writes nothing.
        if (data == null || data.isEmpty()) {
            return;
        }
        // REPLACE keys on shoes._id. Listed shoes are inserted or fully overwritten, and other
        // stored shoes are kept.
        String sql = "REPLACE INTO shoes (_id,brand_id,shoes_name,icon,shoes_introduce,"
            + "label_content,evaluate_score,evaluate_count,used_count,sort_index) VALUES ";
        for (int i = 0; i < data.size(); i++) {
            // Every list element must be a RatedItemEntity. Any other element type throws
            // ClassCastException before any SQL runs.
            RatedItemEntity item = (RatedItemEntity)data.get(i);
            if (i != 0) {
                sql += ",";
            }
            sql += "(";
            sql += item.id + ",";
            sql += item.brandId + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.shoesName)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.icon)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.shoesIntroduce)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.labelContent)) + ",";
            // Numbers are appended with Java's string conversion, so a score of 4.5f appears as
            // 4.5 and a count of 12 as 12.
            sql += item.evaluateScore + ",";
            sql += item.evaluateCount + ",";
            sql += item.usedCount + ",";
            sql += item.sortIndex;
            sql += ")";
        }
        sql += ";";
        // One statement writes all rows, so a failure in any tuple leaves the table unchanged.
        getWritableDatabase().execSQL(sql);
    }
    
    /** 获取用户鞋款列表 */
    public ArrayList getUserShoes(int accountId) {
        // Non-positive accounts get null instead of an empty list.
        if (accountId <= 0) {
            return null;
        }
        ArrayList data = new ArrayList();
        // serial_id DESC lists the highest serial ids first.
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT * FROM user_shoes WHERE account_id=" + accountId + " ORDER BY serial_id DESC;", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The constructor arguments follow the column order serial_id, shoes_id,
                // brand_name, shoes_name, shoes_icon, add_time, motion_distance, used_count,
                // shoes_remark, use_state.
                data.add(new CustomShoe(
                    cursor.getInt(cursor.getColumnIndex("serial_id")),
                    cursor.getInt(cursor.getColumnIndex("shoes_id")),
                    cursor.getString(cursor.getColumnIndex("brand_name")),
                    cursor.getString(cursor.getColumnIndex("shoes_name")),
                    cursor.getString(cursor.getColumnIndex("shoes_icon")),
                    cursor.getString(cursor.getColumnIndex("add_time")),
                    cursor.getInt(cursor.getColumnIndex("motion_distance")),
                    cursor.getInt(cursor.getColumnIndex("used_count")),
                    cursor.getString(cursor.getColumnIndex("shoes_remark")),
                    cursor.getInt(cursor.getColumnIndex("use_state"))
                ));
            } while (cursor.moveToNext());
        }
        return data;
    }
    
    /** 替换用户鞋款列表 */
    public void saveUserShoesList(int accountId, ArrayList data) {
        // An invalid account or an empty list writes nothing. Existing user shoes are not removed
        // here.
        if (accountId <= 0 || data == null || data.isEmpty()) {
            return;
        }
        // REPLACE keys on serial_id, so a shoe with an existing serial is overwritten in full,
        // account included.
        String sql = "REPLACE INTO user_shoes (serial_id,account_id,shoes_id,brand_name,"
            + "shoes_name,shoes_icon,add_time,motion_distance,used_count,shoes_remark,use_state) VALUES ";
        for (int i = 0; i < data.size(); i++) {
            CustomShoe item = (CustomShoe)data.get(i);
            if (i != 0) {
                sql += ",";
            }
            sql += "(";
            sql += item.serialId + ",";
            // The account comes from the parameter, which assigns every listed shoe to accountId.
            sql += accountId + ",";
            sql += item.shoesId + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.brandName)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.shoesName)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.shoesIcon)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.addTime)) + ",";
            sql += item.motionDistance + ",";
            sql += item.usedCount + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.shoesRemark)) + ",";
            sql += item.useState;
            sql += ")";
        }
        sql += ";";
        getWritableDatabase().execSQL(sql);
    }
    
    /** 删除用户鞋款列表 */
    public void deleteUserShoesByAccount(int accountId) {
        // Removes all user shoes of the account. Their shoes_motion_record rows stay behind until
        // deleteShoesMotionRecords is called per serial.
        getWritableDatabase().execSQL("DELETE FROM user_shoes WHERE account_id=" + accountId + ";");
    }
    
    /** 判断是否已添加某鞋款 */
    public boolean hasUserShoes(int accountId, int shoesId) {
        // A zero account or zero shoe id counts as not added, with no query.
        if (accountId == 0 || shoesId == 0) {
            return false;
        }
        // LIMIT 1 is enough because only the existence of a row matters.
        String sql = "SELECT * FROM user_shoes WHERE"
            + " account_id=" + accountId
            + " AND shoes_id=" + shoesId
            + " LIMIT 1;";
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }
    
    /** 修改用户鞋款备注 */
    public void updateShoesRemark(int shoesSerialId, String remark) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("shoes_remark", remark);
        // Only the row with this serial_id changes. An unknown serial updates nothing.
        database.update("user_shoes", values, "serial_id=" + shoesSerialId, null);
    }
    
    /** 将用户使用状态为0的鞋款改为1 */
    public void markUserShoesInUse(int accountId) {
        // Moves every state-0 shoe of the account to state 1, so afterwards the account has no
        // state-0 shoe.
        getWritableDatabase().execSQL(
            "UPDATE user_shoes SET use_state=1 WHERE use_state=0 AND account_id =" + accountId + ";");
    }
    
    /** 修改用户鞋款使用状态 */
    public void updateUserShoesState(int shoesSerialId, int state) {
        // Sets one shoe's use_state. State 0 is kept to at most one shoe per account.
        SQLiteDatabase database = getWritableDatabase();
        // 设为使用中时，先标记其它使用中的鞋款为未使用
        if (state == 0) {
            String sql = "UPDATE user_shoes SET use_state=1 WHERE use_state=0 "
                + "AND account_id IN (SELECT account_id FROM user_shoes WHERE serial_id=" + shoesSerialId + " )";
            database.execSQL(sql);
        }
        ContentValues values = new ContentValues();
        values.put("use_state", state);
        // This runs after the reset, so a shoe that was already 0 is reset to 1 by the first
        // update and set back to 0 here.
        database.update("user_shoes", values, "serial_id=" + shoesSerialId, null);
    }
    
    /** 删除单个用户鞋款 */
    public void deleteUserShoesBySerial(int shoesSerialId) {
        // Removes one user shoe by serial.
        getWritableDatabase().execSQL("DELETE FROM user_shoes WHERE serial_id=" + shoesSerialId + ";");
    }
    
    /** 更新用户鞋款的运动里程 */
    public void updateUserShoesMotionDistance(int shoesSerialId, int motionDistance) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("motion_distance", motionDistance);
        // Overwrites the stored mileage with the value given; it does not add to it.
        database.update("user_shoes", values, "serial_id=" + shoesSerialId, null);
    }
    
    /** 获取鞋款的运动记录 */
    public ArrayList getShoesMotionRecords(int shoesSerialId) {
        // Non-positive serials return null instead of an empty list.
        if (shoesSerialId <= 0) {
            return null;
        }
        ArrayList data = new ArrayList();
        // Newest record ids come first. Each row becomes a ShoesMotionRecord built from id, time,
        // type, duration and distance.
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT * FROM shoes_motion_record WHERE shoes_serial_id=" + shoesSerialId
                + " ORDER BY _id DESC;", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                data.add(new ShoesMotionRecord(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("motion_time")),
                    cursor.getInt(cursor.getColumnIndex("motion_type")),
                    cursor.getInt(cursor.getColumnIndex("motion_duration")),
                    cursor.getInt(cursor.getColumnIndex("motion_distance"))
                ));
            } while (cursor.moveToNext());
        }
        return data;
    }
    
    /** 删除鞋款的运动记录 */
    public void deleteShoesMotionRecords(int shoesSerialId) {
        // Clears all motion records of one user shoe. Used together with saveShoesMotionRecords,
        // this replaces a shoe's history.
        getWritableDatabase().execSQL("DELETE FROM shoes_motion_record WHERE shoes_serial_id=" + shoesSerialId + ";");
    }
    
    /** 替换鞋款的运动记录 */
    public void saveShoesMotionRecords(int shoesSerialId, ArrayList data) {
        // An invalid serial or an empty list writes nothing.
        if (shoesSerialId <= 0 || data == null || data.isEmpty()) {
            return;
        }
        // REPLACE keys on the record _id. Each row is tied to shoesSerialId from the parameter,
        // whatever the entity holds.
        String sql = "REPLACE INTO shoes_motion_record (_id,shoes_serial_id,motion_time,motion_type,"
            + "motion_duration,motion_distance) VALUES ";
        for (int i = 0; i < data.size(); i++) {
            ShoesMotionRecord item = (ShoesMotionRecord)data.get(i);
            if (i != 0) {
                sql += ",";
            }
            sql += "(";
            sql += item.id + ",";
            sql += shoesSerialId + ",";
            // Only motionTime is text and needs quoting. The other fields are numbers appended
            // directly.
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.motionTime)) + ",";
            sql += item.motionType + ",";
            sql += item.motionDuration + ",";
            sql += item.motionDistance;
            sql += ")";
        }
        sql += ";";
        getWritableDatabase().execSQL(sql);
    }
    
    /** 获取鞋款的评价内容 */
    public ArrayList getShoesEvaluates(int shoesId) {
        // Non-positive shoe ids return null.
        if (shoesId <= 0) {
            return null;
        }
        ArrayList evaluates = new ArrayList();
        // Newest evaluation ids come first. The CommentBean arguments follow the column order id,
        // account_id, nick_name, sex, head_url, score, content, time.
        Cursor cursor = getReadableDatabase().rawQuery(
            "SELECT * FROM shoes_evaluate WHERE shoes_id=" + shoesId
                + " ORDER BY _id DESC;", null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                evaluates.add(new CommentBean(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("account_id")),
                    cursor.getString(cursor.getColumnIndex("nick_name")),
                    cursor.getInt(cursor.getColumnIndex("sex")),
                    cursor.getString(cursor.getColumnIndex("head_url")),
                    cursor.getFloat(cursor.getColumnIndex("evaluate_score")),
                    cursor.getString(cursor.getColumnIndex("evaluate_content")),
                    cursor.getString(cursor.getColumnIndex("evaluate_time"))
                ));
            } while (cursor.moveToNext());
        }
        return evaluates;
    }
    
    /** 替换鞋款的评价内容 */
    public void saveShoesEvaluates(int shoesId, ArrayList evaluates) {
        // An invalid shoe id or an empty list writes nothing. Stored evaluations of the shoe are
        // kept.
        if (shoesId <= 0 || evaluates == null || evaluates.isEmpty()) {
            return;
        }
        // REPLACE keys on the evaluation _id, so a re-sent evaluation overwrites the older copy.
        String sql = "REPLACE INTO shoes_evaluate (_id,shoes_id,account_id,nick_name,sex,head_url,"
            + "evaluate_score,evaluate_content,evaluate_time) VALUES ";
        for (int i = 0; i < evaluates.size(); i++) {
            CommentBean item = (CommentBean)evaluates.get(i);
            if (i != 0) {
                sql += ",";
            }
            sql += "(";
            sql += item.id + ",";
            sql += shoesId + ",";
            sql += item.accountId + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.nickName)) + ",";
            sql += item.sex + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.headUrl)) + ",";
            // The float score is appended as Java prints it, for example 4.0.
            sql += item.evaluateScore + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.evaluateContent)) + ",";
            sql += DatabaseUtils.sqlEscapeString(String.valueOf(item.evaluateTime));
            sql += ")";
        }
        sql += ";";
        getWritableDatabase().execSQL(sql);
    }
    
    /** 单个存储鞋款的评价内容 */
    public void saveShoesEvaluate(int shoesId, CommentBean evaluate) {
        // The single-row form of saveShoesEvaluates, producing the same REPLACE text with one
        // tuple.
        if (shoesId <= 0 || evaluate == null) {
            return;
        }
        String sql = "REPLACE INTO shoes_evaluate (_id,shoes_id,account_id,nick_name,sex,head_url,"
            + "evaluate_score,evaluate_content,evaluate_time) VALUES ";
        sql += "(";
        sql += evaluate.id + ",";
        sql += shoesId + ",";
        sql += evaluate.accountId + ",";
        sql += DatabaseUtils.sqlEscapeString(String.valueOf(evaluate.nickName)) + ",";
        sql += evaluate.sex + ",";
        sql += DatabaseUtils.sqlEscapeString(String.valueOf(evaluate.headUrl)) + ",";
        sql += evaluate.evaluateScore + ",";
        sql += DatabaseUtils.sqlEscapeString(String.valueOf(evaluate.evaluateContent)) + ",";
        sql += DatabaseUtils.sqlEscapeString(String.valueOf(evaluate.evaluateTime));
        sql += ")";
        sql += ";";
        getWritableDatabase().execSQL(sql);
    }
    
    /** 更新鞋款的评价数量 */
    public void updateShoesEvaluateCount(int shoesId, int evaluateCount) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("evaluate_count", evaluateCount);
        // Sets the count to the given value; it does not increment it. An unknown shoe id changes
        // nothing.
        database.update("shoes", values, "_id=" + shoesId, null);
    }
    
    /** 更新鞋款的使用次数 */
    public void updateShoesUsedCount(int shoesId, int usedCount) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("used_count", usedCount);
        // Overwrites used_count with the value given.
        database.update("shoes", values, "_id=" + shoesId, null);
    }
    
    /** 保存运动记录 */
    public void saveMotionRecord(MotionRecordDataBean motionData) {
        // A null record is ignored.
        if (motionData == null) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        // 不存在则插入，同一主键存在则更新
        Cursor cursor = database.rawQuery("SELECT * FROM motion_data WHERE account_id=" + motionData.getUserId()
            + " AND motion_id=" + motionData.getRecordNumber(), null);
        // No existing row: all columns, keys included, are inserted.
        if (cursor == null || !cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            values.put("account_id", motionData.getUserId());
            values.put("motion_id", motionData.getRecordNumber());
            values.put("motion_type", motionData.getMotionType());
            values.put("start_time", motionData.getStartTime());
            values.put("motion_distance", motionData.getDistance());
            values.put("motion_step", motionData.getSteps());
            values.put("motion_duration", motionData.getDuration());
            values.put("avg_pace", motionData.getPace());
            values.put("avg_speed", motionData.getSpeed());
            values.put("motion_consume", motionData.getCalories());
            values.put("motion_status", motionData.getStatus());
            database.insert("motion_data", null, values);
        } else {
            // Existing row: every non-key column is overwritten, and the WHERE clause keeps the
            // key pair unchanged.
            ContentValues values = new ContentValues();
            values.put("motion_type", motionData.getMotionType());
            values.put("start_time", motionData.getStartTime());
            values.put("motion_distance", motionData.getDistance());
            values.put("motion_step", motionData.getSteps());
            values.put("motion_duration", motionData.getDuration());
            values.put("avg_pace", motionData.getPace());
            values.put("avg_speed", motionData.getSpeed());
            values.put("motion_consume", motionData.getCalories());
            values.put("motion_status", motionData.getStatus());
            database.update("motion_data", values, "account_id=" + motionData.getUserId() + " AND motion_id=" + motionData.getRecordNumber(), null);
        }
    }
    
    /** 获取用户最后一条状态不为3的运动记录 */
    public MotionRecordDataBean getLastMotionRecord(int accountId) {
        // Stays null when the account has no record whose status is other than 3.
        MotionRecordDataBean motionData = null;
        SQLiteDatabase database = getReadableDatabase();
        // Picks the highest motion_id among the account's records whose status is not 3. A newer
        // status-3 record is skipped in favour of an older one.
        Cursor cursor = database.rawQuery("SELECT * FROM motion_data WHERE account_id=" + accountId
            + " AND motion_status!=3 ORDER BY motion_id DESC LIMIT 1", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The account id comes from the argument, since the query already filtered on it.
                motionData = new MotionRecordDataBean(accountId);
                motionData.setRecordNumber(cursor.getInt(cursor.getColumnIndex("motion_id")));
                motionData.setMotionType(cursor.getInt(cursor.getColumnIndex("motion_type")));
                motionData.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
                motionData.setDistance(cursor.getFloat(cursor.getColumnIndex("motion_distance")));
                motionData.setSteps(cursor.getInt(cursor.getColumnIndex("motion_step")));
                motionData.setDuration(cursor.getInt(cursor.getColumnIndex("motion_duration")));
                motionData.setPace(cursor.getInt(cursor.getColumnIndex("avg_pace")));
                motionData.setSpeed(cursor.getFloat(cursor.getColumnIndex("avg_speed")));
                motionData.setCalories(cursor.getFloat(cursor.getColumnIndex("motion_consume")));
                motionData.setStatus(cursor.getInt(cursor.getColumnIndex("motion_status")));
            }
            // The cursor is closed here, after the fields are copied into the bean.
            cursor.close();
        }
        return motionData;
    }
    
    /** 获取用户最大的运动记录id */
    public int getMaxMotionId(int accountId) {
        SQLiteDatabase database = getReadableDatabase();
        // IFNULL makes an account with no records give 0 instead of NULL. With records 3, 4 and 9
        // the result is 9.
        Cursor cursor = database.rawQuery("SELECT IFNULL(MAX(motion_id),0) FROM motion_data"
            + " WHERE account_id=" + accountId, null);
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.getInt(0);
        } else {
            return 0;
        }
    }
    
    /**
     * 清除无效数据：删除已结束(状态3)且不是用户最后一条的运动记录，以及不属于保留记录的运动缓存
     */
    public void clearInvalidData() {
        SQLiteDatabase database = getWritableDatabase();
        // Keeps a cache point only when a matching data row exists and is kept. Example: ids 1
        // (status 3), 2 (status 1), 3 (status 3), max 3. Points of 1 go; points of 2 and 3 stay.
        // Points with no data row at all also go.
        database.execSQL("DELETE FROM motion_cache WHERE NOT EXISTS (SELECT 1 FROM motion_data AS d"
            + " WHERE d.account_id=motion_cache.account_id AND d.motion_id=motion_cache.motion_id"
            + " AND (d.motion_status!=3 OR d.motion_id=(SELECT MAX(m.motion_id) FROM motion_data AS m"
            + " WHERE m.account_id=d.account_id)))");
        // Removes status-3 records below the account's highest id. In the example above only id 1
        // is deleted, and id 3 survives as the latest record even though its status is 3.
        database.execSQL("DELETE FROM motion_data WHERE motion_status=3 AND motion_id<"
            + "(SELECT MAX(m.motion_id) FROM motion_data AS m WHERE m.account_id=motion_data.account_id)");
    }
    
    /** 保存运动记录缓存 */
    public void insertMotionCache(int accountId, int motionId, MotionPointDataBean pointData) {
        // Points are dropped unless both ids are positive.
        if (accountId <= 0 || motionId <= 0) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues cacheData = new ContentValues();
        cacheData.put("account_id", accountId);
        cacheData.put("motion_id", motionId);
        // The point's LatLng is split into the lat and lng real columns. getMotionCaches joins
        // them back into one LatLng.
        cacheData.put("lat", pointData.getLatLng().latitude);
        cacheData.put("lng", pointData.getLatLng().longitude);
        cacheData.put("speed", pointData.getSpeed());
        cacheData.put("motion_duration", pointData.getDuration());
        cacheData.put("motion_distance", pointData.getDistance());
        cacheData.put("step", pointData.getSteps());
        cacheData.put("altitude", pointData.getAltitude());
        // The boolean pause flag is stored as 1 or 0.
        cacheData.put("pause_status", (pointData.isPaused() ? 1 : 0));
        // The autoincrement _id records insertion order, which getMotionCaches uses to replay the
        // points in sequence.
        database.insert("motion_cache", null, cacheData);
    }
    
    /** 获取运动记录缓存 */
    public ArrayList getMotionCaches(int accountId, int motionId) {
        // Stays null when no points exist, so callers get null rather than an empty list.
        ArrayList data = null;
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM motion_cache WHERE account_id=" + accountId
            + " AND motion_id=" + motionId + " ORDER BY _id", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                data = new ArrayList();
                do {
                    MotionPointDataBean pointBean = new MotionPointDataBean();
                    // 经纬度
                    pointBean.setLatLng(new LatLng(cursor.getDouble(cursor.getColumnIndex("lat")),
                        cursor.getDouble(cursor.getColumnIndex("lng"))));
                    // 速度
                    pointBean.setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")));
                    // 运动时长
                    pointBean.setDuration(cursor.getInt(cursor.getColumnIndex("motion_duration")));
                    // 里程
                    pointBean.setDistance(cursor.getFloat(cursor.getColumnIndex("motion_distance")));
                    // 步数
                    pointBean.setSteps(cursor.getInt(cursor.getColumnIndex("step")));
                    // 海拔
                    pointBean.setAltitude(cursor.getDouble(cursor.getColumnIndex("altitude")));
                    // 暂停状态
                    pointBean.setPaused(cursor.getInt(cursor.getColumnIndex("pause_status")) != 0);
                    
                    data.add(pointBean);
                } while (cursor.moveToNext());
            }
            // The cursor is closed after all points are copied out.
            cursor.close();
        }
        return data;
    }
    
    /** 获取某日运动消耗 */
    public Cursor getMotionConsume(int accountId, String motionDate) {
        // The account id is concatenated into the SQL, and the date is passed as a bound argument
        // and compared as text.
        String sql = "SELECT * FROM motion_consume WHERE account_id=" + accountId
            + " AND motion_date=?";
        // String.valueOf turns a null date into the text "null", which is then matched literally.
        return getReadableDatabase().rawQuery(sql, new String[] {String.valueOf(motionDate)});
    }
    
    /** 某日增加行走距离 */
    public void addWalkDistance(int accountId, String motionDate, int distance) {
    
        // Adds distance to the day's walk total, creating the day's row on first use. It reads the
        // current row through getMotionConsume, then updates or inserts.
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = getMotionConsume(accountId, motionDate);
        if (cursor != null && cursor.moveToFirst()) {
            int walkDistance = cursor.getInt(cursor.getColumnIndex("walk_distance"));
            // Accumulates onto the stored value. With 1200 stored and 300 given, 1500 is written
            // back.
            distance += walkDistance;
            ContentValues values = new ContentValues();
            values.put("walk_distance", distance);
            database.update("motion_consume", values,
                "account_id=" + accountId + " AND motion_date=?", new String[] {String.valueOf(motionDate)});
        } else {
            // First entry for this account and date: walking gets the given distance, and running
            // and riding start at 0.
            ContentValues values = new ContentValues();
            values.put("account_id", accountId);
            values.put("motion_date", motionDate);
            values.put("walk_distance", distance);
            values.put("run_distance", 0);
            values.put("ride_distance", 0);
            database.insert("motion_consume", null, values);
        }
    
    }
    
    /** 某日增加跑步距离 */
    public void addRunDistance(int accountId, String motionDate, int distance) {
        // Same read-then-write as addWalkDistance, applied to run_distance. The other two columns
        // are left as stored.
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = getMotionConsume(accountId, motionDate);
        if (cursor != null && cursor.moveToFirst()) {
            int runDistance = cursor.getInt(cursor.getColumnIndex("run_distance"));
            // For example, 5000 stored plus 2500 given writes 7500.
            distance += runDistance;
            ContentValues values = new ContentValues();
            values.put("run_distance", distance);
            database.update("motion_consume", values,
                "account_id=" + accountId + " AND motion_date=?", new String[] {String.valueOf(motionDate)});
        } else {
            ContentValues values = new ContentValues();
            values.put("account_id", accountId);
            values.put("motion_date", motionDate);
            values.put("walk_distance", 0);
            values.put("run_distance", distance);
            values.put("ride_distance", 0);
            database.insert("motion_consume", null, values);
        }
    }
    
    /** 某日增加骑行距离 */
    public void addRideDistance(int accountId, String motionDate, int distance) {
        // Same pattern as the walk and run helpers, for ride_distance.
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = getMotionConsume(accountId, motionDate);
        if (cursor != null && cursor.moveToFirst()) {
            int rideDistance = cursor.getInt(cursor.getColumnIndex("ride_distance"));
            distance += rideDistance;
            ContentValues values = new ContentValues();
            values.put("ride_distance", distance);
            database.update("motion_consume", values,
                "account_id=" + accountId + " AND motion_date=?", new String[] {String.valueOf(motionDate)});
        } else {
            ContentValues values = new ContentValues();
            values.put("account_id", accountId);
            values.put("motion_date", motionDate);
            values.put("walk_distance", 0);
            values.put("run_distance", 0);
            values.put("ride_distance", distance);
            database.insert("motion_consume", null, values);
        }
    }
    
    /** 保存用户运动目标 */
    public void saveMotionGoal(int accountId, int walkStep, int walkGoal, int runGoal, int rideGoal) {
        // One goal row per account: updated when getMotionGoal finds it, inserted otherwise.
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = getMotionGoal(accountId);
        if (cursor != null && cursor.moveToFirst()) {
            ContentValues values = new ContentValues();
            // The update path writes the numbers as text. Integer column affinity stores numeric
            // text such as "10000" as the integer 10000, so both paths store the same values.
            values.put("walk_step", String.valueOf(walkStep));
            values.put("walk_goal", String.valueOf(walkGoal));
            values.put("run_goal", String.valueOf(runGoal));
            values.put("ride_goal", String.valueOf(rideGoal));
            database.update("motion_goal", values, "account_id=" + accountId, null);
        } else {
            ContentValues values = new ContentValues();
            values.put("account_id", accountId);
            values.put("walk_step", walkStep);
            values.put("walk_goal", walkGoal);
            values.put("run_goal", runGoal);
            values.put("ride_goal", rideGoal);
            database.insert("motion_goal", null, values);
        }
    }
    
    /** 获取用户运动目标 */
    public Cursor getMotionGoal(int accountId) {
        SQLiteDatabase database = getReadableDatabase();
        // Returns the account's goal rows. saveMotionGoal keeps at most one per account.
        return database.rawQuery("SELECT * FROM motion_goal WHERE account_id=" + accountId, null);
    }
    
    /** 获取常用地址表 */
    public Cursor getUsedAddresses(int accountId) {
        SQLiteDatabase database = getReadableDatabase();
        // Addresses with the highest used_sort come first.
        return database.rawQuery("SELECT * FROM used_address WHERE account_id=" + accountId
            + " ORDER BY used_sort DESC", null);
    }
    
    /** 查询支付方式 */
    public int getPayType(int accountId) {
        // Accounts that are not positive, or that have no account_about row, get pay type 0, the
        // same as the column default.
        if (accountId > 0) {
            Cursor cursor =
                getReadableDatabase().rawQuery("SELECT * FROM account_about WHERE _id=" + accountId, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex("pay_type"));
            }
        }
        return 0;
    }
    
    /** 获取延时同步运动数据 */
    public Cursor getDelaySyncMotionData(int accountId) {
        // Account 0 returns null instead of a cursor. Rows come back in insertion order.
        if (accountId != 0) {
            return getReadableDatabase().rawQuery("SELECT * FROM delay_sync_motion_data"
                + " WHERE account_id=" + accountId + " ORDER BY _id", null);
        } else {
            return null;
        }
    }
    
    /** 保存延时同步运动数据 */
    public void insertDelayedMotionData(MotionRecord delayedData) {
        // A null record or account 0 is not stored.
        if (delayedData == null || delayedData.accountId == 0) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues motionData = new ContentValues();
        motionData.put("account_id", delayedData.accountId);
        motionData.put("motion_date", delayedData.motionDate);
        motionData.put("motion_type", delayedData.motionType);
        motionData.put("motion_distance", delayedData.motionDistance);
        motionData.put("motion_duration", delayedData.motionDuration);
        motionData.put("motion_step", delayedData.motionStep);
        // Every call appends a new row, and nothing merges records for the same date.
        // deleteDelaySyncMotionData clears them per account.
        database.insert("delay_sync_motion_data", null, motionData);
    }
    
    /** 删除延时同步运动数据 */
    public void deleteDelaySyncMotionData(int accountId) {
        // Account 0 deletes nothing.
        if (accountId != 0) {
            SQLiteDatabase database = getWritableDatabase();
            database.delete("delay_sync_motion_data", "account_id = ?", new String[] {String.valueOf(accountId)});
        }
    }
    
    /** 获取运动护驾列表 */
    public Cursor getMotionConvoys() {
        SQLiteDatabase database = getReadableDatabase();
        // Contacts come back in the order they were added.
        return database.rawQuery("SELECT * FROM motion_convoy ORDER BY _id", null);
    }
    
    /** 保存运动护驾 */
    public void insertMotionConvoy(String phoneNumber, String contactsName) {
        // Both the phone number and the name must be non-empty, or nothing is stored.
        if (phoneNumber == null || phoneNumber.isEmpty() || contactsName == null || contactsName.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues convoy = new ContentValues();
        convoy.put("phone_number", phoneNumber);
        convoy.put("contacts_name", contactsName);
        database.insert("motion_convoy", null, convoy);
    }
    
    /** 清空运动护驾列表 */
    public void clearMotionConvoys() {
        // Removes every convoy contact, regardless of account. A failure is only printed.
        SQLiteDatabase database = getWritableDatabase();
        try {
            String sql = "delete from motion_convoy";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }
    
    /** 获取明星团成员列表 */
    public Cursor getCelebrityGroupMembersByPosition(int celebrityGroupId) {
        // Non-positive group ids return null. Members are ordered by position (highest first),
        // then join_time as text, then _id.
        if (celebrityGroupId > 0) {
            SQLiteDatabase database = getReadableDatabase();
            return database.rawQuery("SELECT * FROM celebrity_group_member"
                + " WHERE group_id = " + celebrityGroupId
                + " ORDER BY group_position DESC,join_time,_id", null);
        } else {
            return null;
        }
    }
    
    /** 获取明星团成员列表
     * @param type
     *            1-运动总步数，2-跑步总距离，3-骑行总距离，4-加入时间，其它-职位
     * @param isDesc
     *            true-降序，false-升序 */
    public Cursor getCelebrityGroupMembers(int celebrityGroupId, int type, boolean isDesc) {
        // Builds the ORDER BY from type and direction. join_time and _id always follow as
        // tie-breakers in ascending order.
        if (celebrityGroupId <= 0) {
            return null;
        }
        Cursor cursor = null;
        SQLiteDatabase database = getReadableDatabase();
        if (type == 1) {
            String sql = "SELECT * FROM celebrity_group_member WHERE group_id = " + celebrityGroupId
                + " ORDER BY total_walk_step";
            // Ascending appends " ," rather than a keyword. Type 1 ascending gives "ORDER BY
            // total_walk_step ,join_time,_id", and descending gives "ORDER BY total_walk_step
            // DESC,join_time,_id".
            sql += ((isDesc) ? (" DESC,") : (" ,"));
            sql += "join_time" + "," + "_id";
            cursor = database.rawQuery(sql, null);
        } else if (type == 2) {
            String sql = "SELECT * FROM celebrity_group_member WHERE group_id = " + celebrityGroupId
                + " ORDER BY total_run_distance";
            sql += ((isDesc) ? (" DESC,") : (" ,"));
            sql += "join_time" + "," + "_id";
            cursor = database.rawQuery(sql, null);
        } else if (type == 3) {
            String sql = "SELECT * FROM celebrity_group_member WHERE group_id = " + celebrityGroupId
                + " ORDER BY total_ride_distance";
            sql += ((isDesc) ? (" DESC,") : (" ,"));
            sql += "join_time" + "," + "_id";
            cursor = database.rawQuery(sql, null);
        } else if (type == 4) {
            // Type 4 sorts on join_time itself, so only _id follows. Descending gives "ORDER BY
            // join_time DESC,_id".
            String sql = "SELECT * FROM celebrity_group_member WHERE group_id = " + celebrityGroupId
                + " ORDER BY join_time";
            sql += ((isDesc) ? (" DESC,") : (" ,"));
            sql += "_id";
            cursor = database.rawQuery(sql, null);
        } else {
            // Any type other than 1 to 4 falls back to the same position ordering as
            // getCelebrityGroupMembersByPosition.
            cursor = database.rawQuery("SELECT * FROM celebrity_group_member WHERE group_id = " + celebrityGroupId
                + " ORDER BY group_position DESC,join_time,_id", null);
        }
        return cursor;
    }
    
    /** 更新明星团成员所在的团及职位 */
    public void updateCelebrityGroupPosition(int celebrityMemberId, int celebrityGroupId,
        int groupPosition) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("group_id", celebrityGroupId);
        values.put("group_position", groupPosition);
        // Moves the member to another group and position in one update. An unknown member id
        // changes nothing.
        database.update("celebrity_group_member", values, "_id=" + celebrityMemberId, null);
    }
    
    /** 明星团清空旧数据，替换成员列表 */
    public void replaceCelebrityGroupMembers(int celebrityGroupId, List newMembers) {
        // Replaces the stored members with newMembers for one group.
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Deletes members of every group, not only celebrityGroupId. The delete also runs
            // before the argument check, so an invalid group id or an empty list leaves the table
            // empty.
            String sql = "delete from celebrity_group_member";
            database.execSQL(sql);
            if (celebrityGroupId <= 0 || newMembers == null || newMembers.isEmpty()) {
                return;
            }
            SQLiteStatement statement =
                database.compileStatement("insert into celebrity_group_member(_id,group_id,group_position,"
                    + "join_time,nick_name,sex,head_url,total_walk_step,total_run_distance,"
                    + "total_ride_distance) VALUES (?,?,?,?,?,?,?,?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < newMembers.size(); i++) {
                GroupMember member = (GroupMember)newMembers.get(i);
                // The member's accountId becomes the row _id. A duplicate account in the list
                // breaks the primary key and throws.
                statement.bindLong(1, member.accountId);
                statement.bindLong(2, celebrityGroupId);
                statement.bindLong(3, member.groupPosition);
                statement.bindString(4, member.joinTime);
                statement.bindString(5, member.nickName);
                statement.bindLong(6, member.sex);
                statement.bindString(7, member.headUrl);
                statement.bindLong(8, member.totalWalkStep);
                statement.bindLong(9, member.totalRunDistance);
                statement.bindLong(10, member.totalRideDistance);
                statement.executeInsert();
            }
            // Commits the inserted members. An SQLException from an insert jumps to the catch
            // below, which only prints it.
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }
    
    /** 删除明星团成员 */
    public void deleteCelebrityGroupMember(int celebrityMemberId, int celebrityGroupId) {
        SQLiteDatabase database = getWritableDatabase();
        // Both the member id and the group id must match, so a member listed under another group
        // is not removed.
        database.delete("celebrity_group_member", "_id = ? AND group_id = ?", new String[] {
            String.valueOf(celebrityMemberId), String.valueOf(celebrityGroupId)
        });
    }
    
    /** 更新饮食记录的摄入量和热量 */
    public void updateDietaryCalories(int dietaryId, int foodIntake, Float foodCalories) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("food_intake", foodIntake);
        values.put("food_calories", foodCalories);
        // Overwrites the intake and calories of one dietary row. An unknown id changes nothing.
        database.update("dietary", values, "_id=" + dietaryId, null);
    }
    
    /** 获取时间段内各身体部位的不适次数 */
    public Cursor getBodyMalaiseCountByPart(String account, String from, String to) {
        // The normalized from-date is checked first. An empty normalized value, or an empty
        // account, returns null before any query.
        from = DateUtils.normalizeDate(from, "-");
        if (from.isEmpty()) {
            return null;
        }
        to = DateUtils.normalizeDate(to, "-");
        if (to.isEmpty() || account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        // Returns one row per body part: part_id and the number of malaise entries in the
        // inclusive date range. Parts with no entries do not appear. Date bounds are bound as
        // arguments.
        String sql = "SELECT part_id, count(*) FROM body_malaise"
            + " WHERE account = ? AND malaise_date >= ? AND malaise_date <= ? GROUP BY part_id ORDER BY part_id";
        return database.rawQuery(sql, new String[] {
            account, from, to
        });
    }
    
    /** 替换圈子表 */
    public void replaceCircles(ArrayList data) {
        // A null or empty list keeps the stored circles.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Deletes all circles before inserting, so the per-user fields of previous rows are
            // lost and reset by the defaults below.
            String sql = "delete from circle";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // The early return already guarantees a non-empty list, so this block always runs here.
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into circle(_id,circle_name,circle_icon,"
                    + "circle_type,circle_synopsis,circle_rules,concern_status,circle_position,"
                    + "recommend_status,sign_count,post_title,last_sign_date) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                // Each map value must be a String, because of the casts. The _id and circle_type
                // text is stored as integers through column affinity.
                HashMap circle = (HashMap)data.get(i);
                statement.bindString(1, (String)circle.get("_id"));
                statement.bindString(2, (String)circle.get("circle_name"));
                statement.bindString(3, (String)circle.get("circle_icon"));
                statement.bindString(4, (String)circle.get("circle_type"));
                statement.bindString(5, (String)circle.get("circle_synopsis"));
                statement.bindString(6, (String)circle.get("circle_rules"));
                // New circles start with concern_status 1, position 0, not recommended, no
                // sign-ins and empty title and date. updateCircle and updateCircleConcernStatus
                // fill these fields later.
                statement.bindLong(7, 1/*关注状态*/);
                statement.bindLong(8, 0/*等级*/);
                statement.bindLong(9, 0/*推荐状态(0:不推荐, 1:已推荐)*/);
                statement.bindLong(10, 0/*签到天数*/);
                statement.bindString(11, ""/*头衔称号*/);
                statement.bindString(12, ""/*上次签到时间*/);
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 重设所有圈子的用户数据 */
    public void resetCircles() {
        // Puts the same defaults used by replaceCircles back on every circle, keeping the circles
        // themselves.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("concern_status", 1/*关注状态*/);
        values.put("circle_position", 0/*等级*/);
        values.put("recommend_status", 0/*推荐状态(0:不推荐, 1:已推荐)*/);
        values.put("sign_count", 0/*签到天数*/);
        values.put("post_title", ""/*头衔称号*/);
        values.put("last_sign_date", ""/*上次签到时间*/);
        database.update("circle", values, null, null);
    }
    
    /** 获取所有圈子 */
    public Cursor getCircles() {
        // All circles by id. The caller owns the cursor.
        String sql = "SELECT * FROM circle ORDER BY _id";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取关注状态为0的圈子 */
    public Cursor getUnconcernedCircles() {
        // Circles whose concern_status is 0, the value updateCircle and updateCircleConcernStatus
        // give to circles in the user's list.
        String sql = "SELECT * FROM circle WHERE concern_status=0 ORDER BY _id";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 判断圈子的关注状态是否为0 */
    public boolean isCircleUnconcerned(int circleId) {
        // True when this circle exists and has concern_status 0. An unknown id gives false.
        String sql = "SELECT * FROM circle WHERE _id=" + circleId + " AND concern_status=0";
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        return (cursor != null && cursor.getCount() > 0);
    }
    
    /** 更新圈子的用户数据，关注状态设为0 */
    public void updateCircle(HashMap circle) {
        // A null map is ignored.
        if (circle == null) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Sets concern_status to 0, copies the user-specific fields from the map, and clears
        // recommend_status at the same time.
        values.put("concern_status", 0/*关注状态*/);
        values.put("circle_position", (String)circle.get("circle_position")/*等级*/);
        values.put("recommend_status", 0/*推荐状态(0:不推荐, 1:已推荐)*/);
        values.put("sign_count", (String)circle.get("sign_count")/*签到天数*/);
        values.put("post_title", (String)circle.get("post_title")/*头衔称号*/);
        values.put("last_sign_date", (String)circle.get("last_sign_date")/*上次签到时间*/);
        // The _id is read from the map as a String and bound as an argument. A missing _id becomes
        // the text "null", which matches no row.
        database.update("circle", values, "_id=?", new String[] {String.valueOf((String)circle.get("_id"))});
    }
    
    /** 将圈子的关注状态设为1 */
    public void setCircleConcerned(int circleId) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("concern_status", 1/*关注状态*/);
        database.update("circle", values, "_id=" + circleId, null);
    }
    
    /** 批量更新圈子的关注状态 */
    public void updateCircleConcernStatus(ArrayList circles) {
        // Applies a full snapshot of the user's circles: listed ones get status 0 plus their data,
        // and every other circle gets 1.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // A null or empty snapshot means no circle is in the list, so every circle is set to 1 and
        // the NOT IN step is skipped.
        if (circles == null || circles.isEmpty()) {
            values.put("concern_status", 1/*关注状态*/);
            database.update("circle", values, null, null);
            return;
        }
        String notSql = "";
        ArrayList<String> notArgs = new ArrayList<String>();
        for (int i = 0; i < circles.size(); ++i) {
            // The same ContentValues object is reused, so it is cleared before each circle to
            // avoid carrying fields over.
            values.clear();
            HashMap circle = (HashMap)circles.get(i);
            values.put("concern_status", 0/*关注状态*/);
            values.put("circle_position", (String)circle.get("circle_position")/*等级*/);
            values.put("recommend_status", 0/*推荐状态(0:不推荐, 1:已推荐)*/);
            values.put("sign_count", (String)circle.get("sign_count")/*签到天数*/);
            values.put("post_title", (String)circle.get("post_title")/*头衔称号*/);
            values.put("last_sign_date", (String)circle.get("last_sign_date")/*上次签到时间*/);
            String circleId = String.valueOf((String)circle.get("_id"));
            // Builds one "?" per listed circle with commas between them. For ids "3" and "8" the
            // clause text is "?,?" and the arguments are ["3","8"].
            if (!notSql.isEmpty()) {
                notSql += ",";
            }
            notSql += "?";
            notArgs.add(circleId);
            database.update("circle", values, "_id=?", new String[] {circleId});
        }
        values.clear();
        values.put("concern_status", 1/*关注状态*/);
        // Runs after the loop, so the circles just set to 0 are excluded. In the example, every
        // circle other than 3 and 8 gets concern_status 1.
        database.update("circle", values, "_id NOT IN(" + notSql + ")", notArgs.toArray(new String[0]));
    }
    
    /** 获取推荐且关注状态为1的圈子 */
    public Cursor getRecommendedCircles() {
        // Circles that are both recommended and have concern_status 1.
        String sql = "SELECT * FROM circle WHERE recommend_status=1 AND concern_status=1 ORDER BY _id";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 更新推荐状态 */
    public void updateCircleRecommendStatus(ArrayList circles) {
        // Same snapshot scheme as updateCircleConcernStatus, applied to recommend_status: listed
        // circles get 1 with their sign_count and post_title, and all others get 0.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // An empty snapshot clears the flag on every circle and returns before the NOT IN step.
        if (circles == null || circles.isEmpty()) {
            values.put("recommend_status", 0/*推荐状态(0:不推荐, 1:已推荐)*/);
            database.update("circle", values, null, null);
            return;
        }
        String notSql = "";
        ArrayList<String> notArgs = new ArrayList<String>();
        for (int i = 0; i < circles.size(); ++i) {
            values.clear();
            HashMap circle = (HashMap)circles.get(i);
            values.put("recommend_status", 1/*推荐状态(0:不推荐, 1:已推荐)*/);
            values.put("sign_count", (String)circle.get("sign_count")/*签到天数*/);
            values.put("post_title", (String)circle.get("post_title")/*头衔称号*/);
            String circleId = String.valueOf((String)circle.get("_id"));
            // Builds the same "?,?,..." list as updateCircleConcernStatus. Placeholder and
            // argument counts stay equal because both grow in the same loop pass.
            if (!notSql.isEmpty()) {
                notSql += ",";
            }
            notSql += "?";
            notArgs.add(circleId);
            database.update("circle", values, "_id=?", new String[] {circleId});
        }
        values.clear();
        values.put("recommend_status", 0/*推荐状态(0:不推荐, 1:已推荐)*/);
        // Clears the flag only on circles outside the snapshot, leaving the ones just marked at 1.
        database.update("circle", values, "_id NOT IN(" + notSql + ")", notArgs.toArray(new String[0]));
    }
    
    /** 更新圈子签到信息 */
    public void updateCircleSignInfo(int circleId, String lastSignDate, int signCount) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("last_sign_date", lastSignDate);
        values.put("sign_count", signCount);
        // Overwrites the sign-in date and count of one circle.
        database.update("circle", values, "_id=" + circleId, null);
    }
    
    /** 获取圈子类型 */
    public Cursor getCircleTypes() {
        // All circle types by id.
        String sql = "SELECT * FROM circle_type ORDER BY _id";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 根据id获取圈子类型 */
    public Cursor getCircleTypeById(String typeId) {
        // An empty id returns null. The id is passed as a bound argument.
        if (typeId.isEmpty()) {
            return null;
        }
        String sql = "SELECT * FROM circle_type WHERE _id=?";
        return getReadableDatabase().rawQuery(sql, new String[] {
            typeId
        });
    }
    
    /** 替换圈子类型 */
    public void replaceCircleTypes(ArrayList data) {
        // A null or empty list keeps the stored types.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Deletes all types, then reinserts the full list in one transaction.
            String sql = "delete from circle_type";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into circle_type(_id,type_name) VALUES(?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap circleType = (HashMap)data.get(i);
                statement.bindString(1, (String)circleType.get("_id"));
                statement.bindString(2, (String)circleType.get("type_name"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 获取单个圈子 */
    public Cursor getCircleById(int circleId) {
        // Id 0 returns null without a query.
        if (circleId == 0) {
            return null;
        }
        String sql = "SELECT * FROM circle WHERE _id=" + circleId;
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取饮食某天的总热量 */
    public Cursor getDietaryCalorieSum(String account, String dtDate) {
        // Returns null for an empty normalized date or an empty account.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        // The result always has exactly one row. SUM over no matching records gives NULL there,
        // not 0.
        return getReadableDatabase().rawQuery(
            "SELECT sum(food_calories) FROM dietary WHERE account = ? AND dietary_date = ?", new String[] {
                account, dtDate
            });
    }
    
    /** 获取饮食某天的食谱列表 */
    public List getDietaryItems(String account, String dtDate, int dtType) {
        // Returns null for an empty normalized date or an empty account, and also when no rows
        // match.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        // The inner join drops dietary rows whose food_id has no food row, so only known foods are
        // listed, in insertion order.
        String sql = "SELECT ta._id,ta.food_id,ta.food_intake,ta.food_calories,"
            + "tb.food_name,tb.unit_name,tb.unit_intake,tb.unit_calories"
            + " FROM dietary AS ta "
            + " INNER JOIN food AS tb ON tb._id=ta.food_id"
            + " WHERE ta.account=?"
            + " AND ta.dietary_date=?"
            + " AND ta.dietary_type=" + dtType
            + " ORDER BY ta._id;";
        ArrayList data = null;
        Cursor cursor = getReadableDatabase().rawQuery(sql, new String[] {
            account, dtDate
        });
        if (cursor != null && cursor.moveToFirst()) {
            data = new ArrayList();
            do {
                // Positional columns: 0 _id, 1 food_id, 4 food_name, 2 intake, 3 calories, 5
                // unit_name, 6 unit_intake, 7 unit_calories, in the order the MotionSummary
                // constructor takes them.
                data.add(new MotionSummary(
                    cursor.getInt(0), cursor.getInt(1),
                    cursor.getString(4), cursor.getInt(2),
                    cursor.getFloat(3), cursor.getString(5),
                    cursor.getInt(6), cursor.getInt(7)));
            } while (cursor.moveToNext());
        }
        return data;
    }
    
    /** 获取饮食某天某类型的记录 */
    public Cursor getDietaryRecords(String account, String dtDate, int dtType) {
        // Returns null for an empty normalized date or an empty account. Otherwise the day's rows
        // of one dietary_type come back in insertion order.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        return getReadableDatabase().rawQuery(
            "SELECT * FROM dietary WHERE account = ? AND dietary_date = ? AND dietary_type = ? ORDER BY _id",
            new String[] {
                account, dtDate, String.valueOf(dtType)
            });
    }
    
    /** 获取饮食某天各饮食类型的总热量 */
    public Cursor getDietaryCalorieSumByType(String account, String dtDate) {
        // Returns null for an empty normalized date or an empty account.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        // Returns one row per dietary_type present that day, giving the calorie sum and the type.
        // Types with no records are absent rather than zero.
        return getReadableDatabase().rawQuery(
            "SELECT sum(food_calories),dietary_type FROM dietary "
                + "WHERE account = ? AND dietary_date = ? "
                + "GROUP BY dietary_type ORDER BY dietary_type",
            new String[] {
                account, dtDate
            });
    }
    
    /** 获取food_type包含第0位的食物 */
    public Cursor getFoodsByTypeBit0() {
        // Bit 0 has value 1. With the seed data, types 1, 3, 5 and 9 match, so a food of type 9
        // also appears in the bit-3 list.
        String sql = "SELECT * FROM food WHERE food_type&(1<<0)!=0 ORDER BY sort_index";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取food_type包含第1位的食物 */
    public Cursor getFoodsByTypeBit1() {
        // Bit 1 has value 2. In the seed data, types 2, 3, 6 and 10 match.
        String sql = "SELECT * FROM food WHERE food_type&(1<<1)!=0 ORDER BY sort_index";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取food_type包含第2位的食物 */
    public Cursor getFoodsByTypeBit2() {
        // Bit 2 has value 4. In the seed data, types 4, 5 and 6 match.
        String sql = "SELECT * FROM food WHERE food_type&(1<<2)!=0 ORDER BY sort_index";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取food_type包含第3位的食物 */
    public Cursor getFoodsByTypeBit3() {
        // Bit 3 has value 8. In the seed data, types 8, 9 and 10 match.
        String sql = "SELECT * FROM food WHERE food_type&(1<<3)!=0 ORDER BY sort_index";
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 插入饮食记录(类型0) */
    public boolean insertDietaryType0(String account, String dtDate, int foodId,
        int foodIntake, Float foodCalories) {
        // The four insertDietaryType methods differ only in the dietary_type they store (0 to 3).
        // Each returns false for an empty normalized date or account and true otherwise.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("dietary_date", dtDate);
        values.put("dietary_type", 0);
        values.put("food_id", foodId);
        values.put("food_intake", foodIntake);
        values.put("food_calories", foodCalories);
        // The insert result is not checked, so true means the inputs passed validation, not that a
        // row was written.
        database.insert("dietary", null, values);
        return true;
    }
    
    /** 插入饮食记录(类型1) */
    public boolean insertDietaryType1(String account, String dtDate, int foodId,
        int foodIntake, Float foodCalories) {
        // Same as insertDietaryType0, storing dietary_type 1.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("dietary_date", dtDate);
        values.put("dietary_type", 1);
        values.put("food_id", foodId);
        values.put("food_intake", foodIntake);
        values.put("food_calories", foodCalories);
        database.insert("dietary", null, values);
        return true;
    }
    
    /** 插入饮食记录(类型2) */
    public boolean insertDietaryType2(String account, String dtDate, int foodId,
        int foodIntake, Float foodCalories) {
        // Same as insertDietaryType0, storing dietary_type 2.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("dietary_date", dtDate);
        values.put("dietary_type", 2);
        values.put("food_id", foodId);
        values.put("food_intake", foodIntake);
        values.put("food_calories", foodCalories);
        database.insert("dietary", null, values);
        return true;
    }
    
    /** 插入饮食记录(类型3) */
    public boolean insertDietaryType3(String account, String dtDate, int foodId,
        int foodIntake, Float foodCalories) {
        // Same as insertDietaryType0, storing dietary_type 3.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("dietary_date", dtDate);
        values.put("dietary_type", 3);
        values.put("food_id", foodId);
        values.put("food_intake", foodIntake);
        values.put("food_calories", foodCalories);
        database.insert("dietary", null, values);
        return true;
    }
    
    /** 删除饮食item */
    public boolean deleteDietary(int id) {
        SQLiteDatabase database = getWritableDatabase();
        // Always returns true, whether or not a row with this id existed.
        database.delete("dietary", "_id = " + id, null);
        return true;
    }
    
    /** 删除不适 */
    public boolean deleteBodyMalaise(String account, String dtDate) {
        // Clears all malaise parts of the account for one normalized date. Returns false only when
        // the date or the account is empty.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        database.delete("body_malaise", "account = ? AND malaise_date = ?", new String[] {
            account, dtDate
        });
        return true;
    }
    
    /** 获取身体部位列表 */
    public Cursor getBodyParts() {
        SQLiteDatabase database = getReadableDatabase();
        // _id >= 1 covers every seeded part, since seeding starts ids at 1.
        String sql = "SELECT * FROM body_parts WHERE _id >= ? ORDER BY _id";
        return database.rawQuery(sql, new String[] {
            "1"
        });
    }
    
    /** 根据日期获取不适部位列表 */
    public Cursor getBodyMalaiseByDate(String account, String date) {
        // Returns null for an empty normalized date or an empty account. Otherwise it returns the
        // day's malaise rows, one per selected part.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM body_malaise WHERE account = ? AND malaise_date = ? ";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取一定范围内的不适日期 */
    public Cursor getBodyMalaiseRange(String account, String from, String to) {
        // Both bounds are normalized and must be non-empty, and so must the account, or null is
        // returned.
        from = DateUtils.normalizeDate(from, "-");
        if (from.isEmpty()) {
            return null;
        }
        to = DateUtils.normalizeDate(to, "-");
        if (to.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        // The inclusive date range is sorted by part first, then date, so each part's dates come
        // back together.
        String sql = "SELECT * FROM body_malaise"
            + " WHERE account = ? AND malaise_date >= ? AND malaise_date <= ?"
            + " ORDER BY part_id, malaise_date";
        return database.rawQuery(sql, new String[] {
            account, from, to
        });
    }
    
    /** 插入身体不适列表 */
    public boolean saveBodyMalaise(String account, List selectedParts, String date) {
        // Replaces the day's malaise entries: the old rows are deleted first, then selectedParts
        // is inserted. A null or empty list therefore just clears the day.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        database.delete("body_malaise", "account = ? AND malaise_date = ?", new String[] {
            account, date
        });
        if (selectedParts == null) {
            return true;
        }
        SQLiteStatement statement =
            database.compileStatement("insert into body_malaise(account,part_id,malaise_date) VALUES(?,?,?)");
        database.beginTransaction();
        for (int i = 0; i < selectedParts.size(); ++i) {
            statement.bindString(1, account);
            // List elements must be Strings holding part ids. Their numeric text is stored as
            // integer part_id.
            statement.bindString(2, (String)selectedParts.get(i));
            statement.bindString(3, date);
            statement.executeInsert();
        }
        // Commits the day's inserts together. The delete above ran before the transaction began.
        database.setTransactionSuccessful();
        database.endTransaction();
        return true;
    }
    
    /** 根据日期获取心情日记 */
    public Cursor getMoodDiaryByDate(String account, String date) {
        // Returns null for an empty normalized date or an empty account. The result holds at most
        // one diary, because saveMoodDiary replaces the day's entry.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM mood_diary WHERE account = ? AND diary_date = ? ";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取某天之前最近的心情日记 */
    public Cursor getPreviousMoodDiary(String account, String date) {
        // Nearest earlier diary: strictly before the date, latest first. With diaries on
        // d1<d2<d3<d4 and date d3, this returns d2.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM mood_diary WHERE account = ?"
            + " AND diary_date < ? ORDER BY diary_date DESC LIMIT 1";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取某天之后最近的心情日记 */
    public Cursor getNextMoodDiary(String account, String date) {
        // Nearest later diary: strictly after the date, earliest first. In the same example it
        // returns d4.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM mood_diary WHERE account = ?"
            + " AND diary_date > ? ORDER BY diary_date LIMIT 1";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取某天之前最早的心情日记 */
    public Cursor getEarliestMoodDiaryBefore(String account, String date) {
        // Oldest diary before the date: ascending order with LIMIT 1. In the same example it
        // returns d1.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM mood_diary WHERE account = ?"
            + " AND diary_date < ? ORDER BY diary_date LIMIT 1";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取某天之后最晚的心情日记 */
    public Cursor getLatestMoodDiaryAfter(String account, String date) {
        // Newest diary after the date: descending order with LIMIT 1. In the same example it
        // returns d4, the same as getNextMoodDiary, because only one diary lies after d3.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM mood_diary WHERE account = ?"
            + " AND diary_date > ? ORDER BY diary_date DESC LIMIT 1";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 保存心情日记 */
    public boolean saveMoodDiary(String account, String dtDate, int moodId, String moodContact, List picPaths) {
        // Returns false for an empty normalized date or an empty account. Otherwise it replaces
        // the day's diary.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        // Deleting first keeps at most one diary per account and date.
        database.delete("mood_diary", "account = ? AND diary_date = ?", new String[] {
            account, dtDate
        });
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("diary_date", dtDate);
        values.put("mood_id", moodId);
        values.put("mood_contect", moodContact);
        // Always fills all PIC_PATH_COUNT columns. With one path, pic_path1 gets it and the other
        // two get "". Paths beyond the third are ignored, and a null list leaves all three empty.
        for (int i = 0; i < PIC_PATH_COUNT; ++i) {
            String path = "";
            if (picPaths != null && i < picPaths.size()) {
                path = (String)picPaths.get(i);
            }
            values.put(PIC_PATH_COLUMNS[i], path);
        }
        // The insert result is not checked, so true is returned once validation passes.
        database.insert("mood_diary", null, values);
        return true;
    }
    
    /** 删除心情日记 */
    public boolean deleteMoodDiary(String account, String dtDate) {
        // Removes the day's diary. Returns false only for an empty date or account.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        database.delete("mood_diary", "account = ? AND diary_date = ?", new String[] {
            account, dtDate
        });
        return true;
    }
    
    /** 获取某天的喝水记录 */
    public Cursor getWaterDrinks(String account, String date) {
        // Returns null for an empty normalized date or an empty account. Otherwise the day's
        // drinks come back in insertion order.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        String sql = "SELECT * FROM water_drink WHERE account = ?"
            + " AND drink_date = ? ORDER BY _id";
        return database.rawQuery(sql, new String[] {
            account, date
        });
    }
    
    /** 获取某天的喝水量 */
    public Cursor getWaterDrinkSum(String account, String date) {
        // Returns null for an empty normalized date or an empty account. The cursor has one row,
        // and its sum is NULL when nothing was drunk that day.
        date = DateUtils.normalizeDate(date, "-");
        if (date.isEmpty()) {
            return null;
        }
        if (account.isEmpty()) {
            return null;
        }
        SQLiteDatabase database = getReadableDatabase();
        return database.rawQuery("SELECT sum(drink_quantity)"
            + " FROM water_drink WHERE account = ? AND drink_date = ?", new String[] {
            account, date
        });
    }
    
    /** 插入喝水记录 */
    public boolean insertWaterDrink(String account, String dtDate, String dtTime, int drinkQuantity) {
        // Appends a drink record. Returns false only when the normalized date or the account is
        // empty.
        dtDate = DateUtils.normalizeDate(dtDate, "-");
        if (dtDate.isEmpty()) {
            return false;
        }
        if (account.isEmpty()) {
            return false;
        }
        SQLiteDatabase database = getWritableDatabase();
        ContentValues data = new ContentValues();
        data.put("account", account);
        data.put("drink_date", dtDate);
        // The time is stored as given. Only the date goes through normalization.
        data.put("drink_time", dtTime);
        data.put("drink_quantity", drinkQuantity);
        database.insert("water_drink", null, data);
        return true;
    }
    
    /** 心情日记图片数目 */
    public static final int PIC_PATH_COUNT = 3;
    /** 心情日记图片列名 */
    public static final String[] PIC_PATH_COLUMNS = {
        "pic_path1", "pic_path2", "pic_path3"
    };
    
    /** 根据id获取省份 */
    public Cursor getProvinceById(int provinceId) {
        SQLiteDatabase database = getReadableDatabase();
        // Returns the province with this id, whatever its open_status.
        String sql = "SELECT * FROM province WHERE _id=" + provinceId;
        return database.rawQuery(sql, null);
    }
    
    /** 获取开放服务的省份 */
    public Cursor getOpenProvinces() {
        SQLiteDatabase database = getReadableDatabase();
        // Only provinces whose open_status is greater than 0, by id.
        String sql = "SELECT * FROM province WHERE open_status > 0 ORDER BY _id";
        return database.rawQuery(sql, null);
    }
    
    /** 获取所有省份 */
    public Cursor getProvinces() {
        SQLiteDatabase database = getReadableDatabase();
        // Every province, open or not, by id.
        String sql = "SELECT * FROM province ORDER BY _id";
        return database.rawQuery(sql, null);
    }
    
    /** 替换省份、城市、区县表 */
    public void replaceRegions(ArrayList data) {
        // A null or empty list keeps all three region tables.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Clears provinces, cities and counties before sorting the list, so all three are
            // emptied even when the list holds no rows of one kind.
            database.execSQL("delete from province");
            database.execSQL("delete from city");
            database.execSQL("delete from county");
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // 按city_type分组：1-省份，2-城市，3-区县
        ArrayList provinces = new ArrayList();
        ArrayList cities = new ArrayList();
        ArrayList counties = new ArrayList();
        // Splits the mixed list by city_type: "1" is a province, "2" a city and "3" a county. Null
        // items and any other type value are skipped.
        for (int i = 0; i < data.size(); ++i) {
            HashMap item = (HashMap)data.get(i);
            if (item != null) {
                String cityType = (String)item.get("city_type");
                // equals is called on the value from the map, so every non-null item must carry a
                // city_type string.
                if (cityType.equals("1")) {
                    provinces.add(item);
                } else if (cityType.equals("2")) {
                    cities.add(item);
                } else if (cityType.equals("3")) {
                    counties.add(item);
                }
            }
        }
        if (!provinces.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into province(_id,province_name,open_status) VALUES(?,?,?)");
            // Each of the three groups is inserted in its own transaction, so the province batch
            // commits before cities are written.
            database.beginTransaction();
            for (int i = 0; i < provinces.size(); ++i) {
                HashMap province = (HashMap)provinces.get(i);
                statement.bindString(1, (String)province.get("_id"));
                statement.bindString(2, (String)province.get("province_name"));
                statement.bindString(3, (String)province.get("open_status"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        if (!cities.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into city(_id,province_id,city_name,open_status) VALUES(?,?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < cities.size(); ++i) {
                HashMap city = (HashMap)cities.get(i);
                statement.bindString(1, (String)city.get("_id"));
                statement.bindString(2, (String)city.get("province_id"));
                statement.bindString(3, (String)city.get("city_name"));
                statement.bindString(4, (String)city.get("open_status"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        if (!counties.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into county(_id,city_id,county_name,bit_id,"
                    + "open_status) VALUES(?,?,?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < counties.size(); ++i) {
                HashMap county = (HashMap)counties.get(i);
                statement.bindString(1, (String)county.get("_id"));
                statement.bindString(2, (String)county.get("city_id"));
                statement.bindString(3, (String)county.get("county_name"));
                statement.bindString(4, (String)county.get("bit_id"));
                statement.bindString(5, (String)county.get("open_status"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 根据id获取城市 */
    public Cursor getCityById(int cityId) {
        SQLiteDatabase database = getReadableDatabase();
        // Returns the city with this id, whatever its open_status.
        String sql = "SELECT * FROM city WHERE _id = " + cityId;
        return database.rawQuery(sql, null);
    }
    
    /** 根据省获取城市 */
    public Cursor getCitiesByProvince(int provinceId) {
        SQLiteDatabase database = getReadableDatabase();
        // Only open cities of the province, by id. The province id is bound as an argument.
        String sql = "SELECT * FROM city WHERE province_id=? AND open_status > 0 ORDER BY _id";
        return database.rawQuery(sql, new String[] {
            String.valueOf(provinceId)
        });
    }
    
    /** 获取开放服务的城市 */
    public Cursor getOpenCities() {
        SQLiteDatabase database = getReadableDatabase();
        // Open cities grouped by province, then id.
        String sql = "SELECT * FROM city WHERE open_status > 0 ORDER BY province_id,_id";
        return database.rawQuery(sql, null);
    }
    
    /** 根据city_id获取区县 */
    public Cursor getCountiesByCity(int cityId) {
        SQLiteDatabase database = getReadableDatabase();
        // Only open counties of the city, by id.
        String sql = "SELECT * FROM county WHERE city_id=? AND open_status > 0 ORDER BY _id";
        return database.rawQuery(sql, new String[] {
            String.valueOf(cityId)
        });
    }
    
    /** 获取开放服务的区县 */
    public Cursor getOpenCounties() {
        SQLiteDatabase database = getReadableDatabase();
        // All open counties, by id, across every city.
        String sql = "SELECT * FROM county WHERE open_status > 0 ORDER BY _id";
        return database.rawQuery(sql, null);
    }
    
    /** 获取教练项目类型列表 */
    public Cursor getCoachProjectTypes() {
        SQLiteDatabase database = getReadableDatabase();
        // Types in sort_index order.
        return database.rawQuery("SELECT * FROM coach_project_type ORDER BY sort_index", null);
    }
    
    /** 替换教练项目类型表 */
    public void replaceCoachProjectTypes(ArrayList data) {
        // A null or empty list keeps the stored types.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Clears the table, then reinserts every type with text values that integer affinity
            // stores as numbers. Maps must hold Strings for _id, type_name and sort_index.
            String sql = "delete from coach_project_type";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into coach_project_type"
                    + "(_id,type_name,sort_index) VALUES(?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap item = (HashMap)data.get(i);
                statement.bindString(1, (String)item.get("_id"));
                statement.bindString(2, (String)item.get("type_name"));
                statement.bindString(3, (String)item.get("sort_index"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 获取陪练项目类型列表 */
    public Cursor getSparringProjectTypes() {
        SQLiteDatabase database = getReadableDatabase();
        // Types in sort_index order.
        return database.rawQuery("SELECT * FROM sparring_project_type ORDER BY sort_index", null);
    }
    
    /** 替换陪练项目类型表 */
    public void replaceSparringProjectTypes(ArrayList data) {
        // Same delete-then-insert replacement as replaceCoachProjectTypes, for sparring types.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            String sql = "delete from sparring_project_type";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into sparring_project_type"
                    + "(_id,type_name,sort_index) VALUES(?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap item = (HashMap)data.get(i);
                statement.bindString(1, (String)item.get("_id"));
                statement.bindString(2, (String)item.get("type_name"));
                statement.bindString(3, (String)item.get("sort_index"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 获取体育场馆业务类型列表 */
    public Cursor getVenueBusinessTypes() {
        SQLiteDatabase database = getReadableDatabase();
        // Types in sort_index order.
        return database.rawQuery("SELECT * FROM venue_business_type ORDER BY sort_index", null);
    }
    
    /** 替换体育场馆业务类型表 */
    public void replaceVenueBusinessTypes(ArrayList data) {
        // Same delete-then-insert replacement, for venue business types.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            String sql = "delete from venue_business_type";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into venue_business_type"
                    + "(_id,type_name,sort_index) VALUES(?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap item = (HashMap)data.get(i);
                statement.bindString(1, (String)item.get("_id"));
                statement.bindString(2, (String)item.get("type_name"));
                statement.bindString(3, (String)item.get("sort_index"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 获取爱好体育项目列表 */
    public Cursor getFavoriteSportTypes() {
        SQLiteDatabase database = getReadableDatabase();
        // Types in sort_index order.
        return database.rawQuery("SELECT * FROM favorite_sport_type ORDER BY sort_index", null);
    }
    
    /** 替换爱好体育项目表 */
    public void replaceFavoriteSportTypes(ArrayList data) {
        // Same delete-then-insert replacement, for favourite sport types.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            String sql = "delete from favorite_sport_type";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into favorite_sport_type"
                    + "(_id,type_name,sort_index) VALUES(?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap item = (HashMap)data.get(i);
                statement.bindString(1, (String)item.get("_id"));
                statement.bindString(2, (String)item.get("type_name"));
                statement.bindString(3, (String)item.get("sort_index"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 获取版本表记录 */
    public Cursor getUpdateVersion() {
        // update_version holds a single row with _id 1, inserted by onCreate. All version columns
        // start at 0.
        return getReadableDatabase().rawQuery("SELECT * FROM update_version WHERE _id = 1", null);
    }
    
    /** 更新版本表的某一列 */
    public void updateVersionField(String field, int value) {
        // field is used as a column name, so it must be one of update_version's columns, for
        // example "medal_version". Only row 1 is updated.
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(field, value);
        database.update("update_version", values, "_id=1", null);
    }
    
    /** 根据id获取开放服务的出生地城市 */
    public Cursor getBirthCitiesById(int cityId) {
        // Returns the birth city only if it is open. A closed or unknown id gives an empty cursor.
        String sql = "SELECT * FROM birth_city WHERE open_status > 0 AND _id=" + cityId;
        return getReadableDatabase().rawQuery(sql, null);
    }
    
    /** 获取开放服务的出生地城市 */
    public Cursor getOpenBirthCities() {
        SQLiteDatabase database = getReadableDatabase();
        // Open birth cities grouped by province, then id.
        String sql = "SELECT * FROM birth_city WHERE open_status > 0 ORDER BY province_id,_id";
        return database.rawQuery(sql, null);
    }
    
    /** 替换出生地城市表 */
    public void replaceBirthCities(ArrayList data) {
        // A null or empty list keeps the stored birth cities.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Deletes every birth city, then inserts the list in one transaction. Map values must
            // be Strings.
            String sql = "delete from birth_city";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into birth_city"
                    + "(_id,province_id,city_name,open_status) VALUES(?,?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap city = (HashMap)data.get(i);
                statement.bindString(1, (String)city.get("_id"));
                statement.bindString(2, (String)city.get("province_id"));
                statement.bindString(3, (String)city.get("city_name"));
                statement.bindString(4, (String)city.get("open_status"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 替换广告表 */
    public void replaceAdvertisements(ArrayList data) {
        // A null or empty list keeps the stored ads.
        if (data == null || data.isEmpty()) {
            return;
        }
        SQLiteDatabase database = getWritableDatabase();
        try {
            // Deletes all ads, then inserts the list. ad_type must be present in each map as a
            // String so that getAdvertisementsByType can filter on it.
            String sql = "delete from advertisement";
            database.execSQL(sql);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        if (!data.isEmpty()) {
            SQLiteStatement statement =
                database.compileStatement("insert into advertisement(_id,ad_type,img_url) VALUES(?,?,?)");
            database.beginTransaction();
            for (int i = 0; i < data.size(); ++i) {
                HashMap ad = (HashMap)data.get(i);
                statement.bindString(1, (String)ad.get("_id"));
                statement.bindString(2, (String)ad.get("ad_type"));
                statement.bindString(3, (String)ad.get("img_url"));
                statement.executeInsert();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }
    
    /** 根据广告类型获取广告列表 */
    public Cursor getAdvertisementsByType(int adType) {
        SQLiteDatabase database = getReadableDatabase();
        // Ads of one type in id order. Ads stored before the version-9 upgrade have type 0.
        return database.rawQuery("SELECT * FROM advertisement WHERE ad_type=" + adType + " ORDER BY _id",
            null);
    }
}
