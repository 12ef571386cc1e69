/*
 * Keeps a local SQLite cache of thirteen lookup lists, each table holding an autoincrement id plus
 * an id string and a name string. The constructor opens one database file on external storage and
 * creates any missing table; every other method then works through that single open handle. Each
 * list has an insert method that binds its two values as parameters and a get method that returns
 * a cursor over every row. Failures in the insert and get methods are logged and swallowed:
 * inserts lose the row and gets return null.
 */
package com.bralario.tribaldating.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

public class SQLiteTD {

    /**
     * Matches the primary key column every table here is created with.
     */
    public static final String KEY_ROWID = "id";

    /**
     * Renaming this makes the next run open a new, empty file beside the old one.
     */
    private static String dbname = "TD5.db";
    /**
     * Opened once in the constructor and shared by every method.
     */
    SQLiteDatabase db;
    Context mcon;
    /**
     * Built once when the class loads, from the external storage root, so the database sits
     * outside the app's private storage and depends on that storage being writable.
     */
    static String db_path = Environment.getExternalStorageDirectory().toString() + "/" + dbname;

    /************************************* Create Table ************************************/
    public SQLiteTD(Context con) {
        mcon = con;
        // Each call opens a new handle to the same file, so every SQLiteTD instance has its own
        // connection.
        db = mcon.openOrCreateDatabase(db_path, mcon.MODE_PRIVATE, null);
        // IF NOT EXISTS lets the constructor run on every creation without touching existing
        // tables or rows. All value columns are VARCHAR, so ids from the lists are kept as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS Languages(id INTEGER PRIMARY KEY AUTOINCREMENT, tribeid VARCHAR, tribe_name VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Profession(id INTEGER PRIMARY KEY AUTOINCREMENT, professionid VARCHAR, profession_name VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS national(id INTEGER PRIMARY KEY AUTOINCREMENT, national_heritage_id VARCHAR, national_heritage VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Speciality(id INTEGER PRIMARY KEY AUTOINCREMENT, specialityid VARCHAR, speciality VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Education(id INTEGER PRIMARY KEY AUTOINCREMENT, educationid VARCHAR, education VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS TVprefence(id INTEGER PRIMARY KEY AUTOINCREMENT, tv_prefence_id VARCHAR, tv_prefence VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS MovieType(id INTEGER PRIMARY KEY AUTOINCREMENT, movie_type_id VARCHAR, movie_type VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS MusicType(id INTEGER PRIMARY KEY AUTOINCREMENT, music_type_id VARCHAR, music_type VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS ReadingSection(id INTEGER PRIMARY KEY AUTOINCREMENT, reading_section_id VARCHAR, reading_section VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Hobby(id INTEGER PRIMARY KEY AUTOINCREMENT, hobbyid VARCHAR, hobby VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Religion(id INTEGER PRIMARY KEY AUTOINCREMENT, religionid VARCHAR, religion VARCHAR); ");
        db.execSQL("CREATE TABLE IF NOT EXISTS Factor(id INTEGER PRIMARY KEY AUTOINCREMENT, attributeid VARCHAR, factorname VARCHAR); ");
        // Tribal has the same columns as Languages, so rows of the two can only be told apart by
        // the table they are in.
        db.execSQL("CREATE TABLE IF NOT EXISTS Tribal(id INTEGER PRIMARY KEY AUTOINCREMENT, tribeid VARCHAR, tribe_name VARCHAR); ");
    }


    /************************************* Insert for getLanguages************************************/
    public void insertgetLanguages(String tribeid, String tribe_name) {

        String query;
        // No unique constraint exists on tribeid, so inserting the same pair twice leaves two rows
        // with ids such as 1 and 2.
        query = "INSERT INTO Languages(tribeid,tribe_name)VALUES (?,?)";

        try {
            // Values are bound to the ? slots, so a name containing an apostrophe is stored as
            // given with no escaping.
            db.execSQL(query, new Object[]{tribeid, tribe_name});
        } catch (SQLException e) {
            // Only SQLException is caught; the row is dropped and the caller gets no sign of it.
            Log.e("Error Languages", e.getMessage());
        }
    }

    /************************************* Get for getLanguages ************************************/
    public Cursor getLanguages() {
        // Stays null if the query throws, and that null is what the caller receives.
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Languages";
            // Columns come back as id, tribeid, tribe_name, so indexes 1 and 2 hold the list's id
            // and label.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getLanguages ", e.getMessage());
        }
        // The caller owns the cursor and must close it; it starts before the first row.
        return cur;
    }


    /************************************* Insert for getProfession************************************/
    public void insertgetProfession(String professionid, String profession_name) {

        String query;
        // Duplicate professionid values are accepted; each insert adds a row with the next id.
        query = "INSERT INTO Profession(professionid,profession_name)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{professionid, profession_name});
        } catch (SQLException e) {
            // The failure is logged under this tag and the method returns normally.
            Log.e("Error Profession", e.getMessage());
        }
    }

    /************************************* Get for getProfession ************************************/
    public Cursor getProfession() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Profession";
            // Rows come back as id, professionid, profession_name; with no ORDER BY, the row order
            // is whatever SQLite returns.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getProfession ", e.getMessage());
        }
        return cur;
    }


    /************************************* Insert for getNational************************************/
    public void insertgetNational(String national_heritage_id, String national_heritage) {

        String query;
        // The table name is lower case here, unlike the others; SQLite table names ignore case, so
        // national and National reach the same table.
        query = "INSERT INTO national(national_heritage_id,national_heritage)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{national_heritage_id, national_heritage});
        } catch (SQLException e) {
            Log.e("Error national", e.getMessage());
        }
    }

    /************************************* Get for getNational ************************************/
    public Cursor getNational() {

        Cursor cur = null;
        try {
            // Columns are id, national_heritage_id, national_heritage; callers reading by index
            // find the label at 2.
            String query = "SELECT  * FROM  national";
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getNational ", e.getMessage());
        }
        // Returns null if rawQuery threw, so callers must check before moving the cursor.
        return cur;
    }


    /************************************* Insert for getSpeciality************************************/
    public void insertgetSpeciality(String specialityid, String speciality) {

        String query;
        query = "INSERT INTO Speciality(specialityid,speciality)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{specialityid, speciality});
        } catch (SQLException e) {
            Log.e("Error Speciality", e.getMessage());
        }
    }

    /************************************* Get for getSpeciality ************************************/
    public Cursor getSpeciality() {
        // Each get method catches any Exception, wider than the inserts' SQLException, yet still
        // only logs it.
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Speciality";
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getSpeciality ", e.getMessage());
        }
        return cur;
    }



    /************************************* Insert for getEducation************************************/
    public void insertgetEducation(String educationid, String education) {

        String query;
        // Same shape as the other inserts: id string first, label second, matching the column list
        // order.
        query = "INSERT INTO Education(educationid,education)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{educationid, education});
        } catch (SQLException e) {
            Log.e("Error Education", e.getMessage());
        }
    }

    /************************************* Get for getEducation ************************************/
    public Cursor getEducation() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Education";
            // Columns are id, educationid, education; a table with no rows still yields a non-null
            // cursor whose getCount() is 0.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getEducation ", e.getMessage());
        }
        return cur;
    }


    /************************************* Insert for getTVprefence************************************/
    public void insertgetTVprefence(String tv_prefence_id, String tv_prefence) {

        String query;
        query = "INSERT INTO TVprefence(tv_prefence_id,tv_prefence)VALUES (?,?)";

        try {
            // Arguments are bound in the order listed, so swapping them would store the label in
            // tv_prefence_id.
            db.execSQL(query, new Object[]{tv_prefence_id, tv_prefence});
        } catch (SQLException e) {
            Log.e("Error TVprefence", e.getMessage());
        }
    }

    /************************************* Get for getTVprefence ************************************/
    public Cursor getTVprefence() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  TVprefence";
            // Columns are id, tv_prefence_id, tv_prefence.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getTVprefence ", e.getMessage());
        }
        return cur;
    }


    /************************************* Insert for getMovieType************************************/
    public void insertgetMovieType(String movie_type_id, String movie_type) {

        String query;
        query = "INSERT INTO MovieType(movie_type_id,movie_type)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{movie_type_id, movie_type});
        } catch (SQLException e) {
            // The tag names the table, so log output shows which list failed.
            Log.e("Error MovieType", e.getMessage());
        }
    }

    /************************************* Get for getMovieType ************************************/
    public Cursor getMovieType() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  MovieType";
            // Columns are id, movie_type_id, movie_type.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getMovieType ", e.getMessage());
        }
        return cur;
    }



    /************************************* Insert for getMusicType************************************/
    public void insertgetMusicType(String music_type_id, String music_type) {

        String query;
        query = "INSERT INTO MusicType(music_type_id,music_type)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{music_type_id, music_type});
        } catch (SQLException e) {
            Log.e("Error MusicType", e.getMessage());
        }
    }

    /************************************* Get for getMusicType ************************************/
    public Cursor getMusicType() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  MusicType";
            // Columns are id, music_type_id, music_type.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error: getMusicType ", e.getMessage());
        }
        return cur;
    }



    /************************************* Insert for getReadingSection************************************/
    public void insertgetReadingSection(String reading_section_id, String reading_section) {

        String query;
        query = "INSERT INTO ReadingSection(reading_section_id,reading_section)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{reading_section_id, reading_section});
        } catch (SQLException e) {
            Log.e("Error ReadingSection", e.getMessage());
        }
    }

    /************************************* Get for getReadingSection ************************************/
    public Cursor getReadingSection() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  ReadingSection";
            // Columns are id, reading_section_id, reading_section.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error:ReadingSection ", e.getMessage());
        }
        return cur;
    }




    /************************************* Insert for getHobby************************************/
    public void insertgetHobby(String hobbyid, String hobby) {

        String query;
        query = "INSERT INTO Hobby(hobbyid,hobby)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{hobbyid, hobby});
        } catch (SQLException e) {
            Log.e("Error Hobby", e.getMessage());
        }
    }

    /************************************* Get for getHobby ************************************/
    public Cursor getHobby() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Hobby";
            // Columns are id, hobbyid, hobby.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error:getHobby ", e.getMessage());
        }
        return cur;
    }



    /************************************* Insert for getReligion************************************/
    public void insertgetReligion(String religionid, String religion) {

        String query;
        query = "INSERT INTO Religion(religionid,religion)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{religionid, religion});
        } catch (SQLException e) {
            Log.e("Error Religion", e.getMessage());
        }
    }

    /************************************* Get for getReligion ************************************/
    public Cursor getReligion() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Religion";
            // Columns are id, religionid, religion.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error:getReligion ", e.getMessage());
        }
        return cur;
    }


    /************************************* Insert for getFactor************************************/
    public void insertgetFactor(String attributeid, String factorname) {

        String query;
        // Factor stores its id under attributeid and its label under factorname, unlike the other
        // tables' matching column names.
        query = "INSERT INTO Factor(attributeid,factorname)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{attributeid, factorname});
        } catch (SQLException e) {
            Log.e("Error Factor", e.getMessage());
        }
    }

    /************************************* Get for getFactor ************************************/
    public Cursor getFactor() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Factor";
            // Columns are id, attributeid, factorname.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error:getFactor ", e.getMessage());
        }
        return cur;
    }


    /************************************* Insert for getTribal************************************/
    public void insertgetTribal(String tribeid, String tribe_name) {

        String query;
        // Fills the table that shares the Languages schema; the two are written separately, so
        // filling one leaves the other unchanged.
        query = "INSERT INTO Tribal(tribeid,tribe_name)VALUES (?,?)";

        try {
            db.execSQL(query, new Object[]{tribeid, tribe_name});
        } catch (SQLException e) {
            Log.e("Error Tribal", e.getMessage());
        }
    }

    /************************************* Get for getTribal ************************************/
    public Cursor getTribal() {
        Cursor cur = null;
        try {
            String query = "SELECT  * FROM  Tribal";
            // Columns are id, tribeid, tribe_name, the same as getLanguages.
            cur = db.rawQuery(query, null);

        } catch (Exception e) {
            Log.e("Error:getTribal ", e.getMessage());
        }
        return cur;
    }


    /**
     * Empties every lookup table, so that refilling them holds no duplicates.
     */
    public void deleteTable() {
        // Table names come from this fixed array, so the SQL built below can only name these
        // thirteen tables; a table added to the constructor must also be added here to be cleared.
        for (String table : new String[]{"Languages", "Profession", "national", "Speciality", "Education", "TVprefence",
                "MovieType", "MusicType", "ReadingSection", "Hobby", "Religion", "Factor", "Tribal"}) {
            // DELETE FROM keeps the AUTOINCREMENT counters, so after clearing a table whose last
            // id was 40 the next insert gets 41. There is no catch here, so a failing statement
            // stops the loop and leaves the later tables filled.
            db.execSQL("DELETE FROM " + table);
        }
    }
}
