/*
 * Keeps a local SQLite catalog of categories, subcategories, articles and products, plus a flat
 * article_info table that joins product, article and category fields in one row, and serves it
 * back as objects, counts, single values or dropdown-style string lists. A caller builds a
 * DBhelper, calls open() to set the shared mDb handle, then uses the insert, delete, count and
 * lookup methods, and finally close(). The nested DatabaseHelper creates the five tables on first
 * open and recreates them on upgrade or Reset(). Every lookup matches on text columns with bound
 * "?" arguments, and the list methods put a prompt entry at index 0.
 */
package spice.freelancer.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBhelper {
    /**
     * Names of the five tables that DatabaseHelper.onCreate actually creates; every insert,
     * delete, count and query below targets one of these.
     */
    private static final String Cat_TABLE = "cat";
    private static final String SubCat_TABLE = "subcat";
    private static final String Article_TABLE = "article";
    private static final String Products_TABLE = "product";
    // article_info column names under which some ArticleGet fields are stored
    private static final String article_id = "subcat";
    /**
     * Given these values, insertArticleInfoDetails(ArticleGet) writes the sale price into column
     * "cat", the article id into "subcat" and the subcategory id into "article", and
     * retrivalArticleInfoListDetails reads them back through the same constants.
     */
    private static final String sale_price = "cat";
    private static final String subcategory_id = "article";

    /**
     * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open, which drops
     * all five tables and their rows.
     */
    private static final String DATABASE_NAME = "SalesDBs1.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Column-name constants; they must match the CREATE strings exactly, because getColumnIndex
     * returns -1 for a name that is not in the cursor.
     */
    public static final String CATID = "CATID";
    public static final String category_name="category_name";
    public static final String subcategory_name="subcategory_name";
    public static final String id1 = "id1";
    public static final String category_id="category_id";
    public static final String articleid = "articleid";
    public static final String cat_ID = "cat_ID";
    public static final String subcat_ID = "subcat_ID";
    public static final String article_name = "article_name";
    public static final String article_code = "article_code";
    public static final String article_pic = "article_pic";


    public static final String productid = "productid";
    public static final String article_ID = "article_ID";
    public static final String product_name = "product_name";
    public static final String size="size";
    public static final String color="color";
    public static final String price="price";
    public static final String quantity="quantity";
    public static final String bar_code="bar_code";
    public static final String product_sku="product_sku";
    public static final String product_image="product_image";


    /**
     * Several of these constants share one string value: USER_IDS and USER_ID are both "userid",
     * and ID, BEATID and SUBMENU_ID are all "id".
     */
    public static final String BEAT_ID = "beatid";
    public static final String BEAT_IDs = "BEAT_ID";
    public static final String BEAT_NAME = "beatname";
    public static final String BEAT_NAMEs = "BEAT_NAME";
    public static final String USER_IDS = "userid";
    public static final String USER_ID = "userid";
    public static final String SUBMENU_TEXT = "submenuname";
    public static final String USER_NAME = "username";
    public static final String ID = "id";
    public static final String BEATID = "id";


    public static final String IS_ASSIGN = "isassigned";
    public static final String FLAGS =  "FLAG";
    public static final String RETAILERIDS = "RETAILERID";

    public static final String SUBMENU_ID = "id";
    public static final String NOORDER_ID = "noorderid";
    public static final String ADDRESS = "ADDRESS";
    public static final String NOORDERID = "NOORDERID";
    public static final String AVGSALEMONTHLY = "AVGSALEMONTHLY";
    private static final String BEATIDs = "BEATID";
    public static final String CONTACTPERSON1 = "CONTACTPERSON1";
    public static final String CUSTOMERID = "CUSTOMERID";
    public static final String CUSTOMERNAME = "CUSTOMERNAME";
    public static final String DESIGNATION = "DESIGNATION";
    public static final String EMAILID1 = "EMAILID1";
    public static final String GUIDSCHEME = "GUIDSCHEME";
    public static final String IMAGENAMESCHEME = "IMAGENAMESCHEME";
    public static final String LATSCHEME = "LATSCHEME";
    public static final String LONGSCHEME = "LONGSCHEME";
    public static final String MOBILE1 = "MOBILE1";
    public static final String RETAILERIDSCHEME = "RETAILERIDSCHEME";
    public static final String SCHEMEIDSCHEME = "SCHEMEIDSCHEME";
    public static final String TELEPHONE1 = "TELEPHONE1";
    public static final String TSIIDSCHEME = "TSIIDSCHEME";
    public static final String USERID = "USERID";
    public static final String SHOPID = "SHOPID";
    public static final String PIN = "PIN";
    public static final String TSIID = "TSIID";
    public static final String RETAILERID = "RETAILERID";

    private static final String NoOrder_TABLE = "noorder";
    private static final String NoOrderLocal_TABLE = "noorderlist";
    private static final String NoOrderSave_TABLE = "noordersave";
    private static final String Beat_TABLE = "Beat";
    private static final String User_TABLE = "User";
    private static final String SODetailInfo = "SODetailInfo";


    private static final String Product_TABLE = "products";
    private static final String Product_INFO_TABLE = "productsinfo";

    private static final String ImgCapture_TABLE = "imagecapture";
    private static final String Shop_TABLE = "shop";
    private static final String mandatory_TABLE = "mandatory";

    private static final String Scheme_TABLE = "scheme";
    private static final String SchemeSave_TABLE = "schemesave";

    private static final String Beat_TABLES = "Beats";
    private static final String Superior_TABLE = "superior";

    private static final String Retailer_TABLE = "retailer";
    private static final String PackSize_TABLE = "packize";
    private static final String ClosingStockSave_TABLE = "closingstock";

    private static final String Articel_INFO_TABLE = "article_info";

    private static final String SalesOrderSave_TABLE = "salesordersave";
    private static final String SalesOrderSaveLocal_TABLE = "salesordersavelocal";
    private static final String SalesReturnSave_TABLE = "salesreturnsave";
    private static final String SalesReturn_TABLE = "salesreturn";

    /**
     * Database creation SQL statement
     */
    private static final String CREATE_CAT_TABLE = "create table cat (id integer primary key autoincrement, CATID text, category_name text );";
    /**
     * Every data column in these tables is text, price and quantity included, so values come back
     * as strings and compare as strings in the "=?" lookups.
     */
    private static final String CREATE_SUBCAT_TABLE = "create table subcat (id integer primary key autoincrement, id1 text, category_id text, subcategory_name text );";
    private static final String CREATE_ARTICLE_TABLES = "create table article (id integer primary key autoincrement, articleid text, cat_ID text, subcat_ID text, article_name text, article_code text, article_pic text );" ;

    private static final String CREATE_PRODUCT_TABLES = "create table product (id integer primary key autoincrement, productid text, article_ID text, product_name text, size text, color text, price text, quantity text, bar_code text, product_sku text, product_image text );" ;
    /**
     * The cat, subcat and article columns here hold sale price, article id and subcategory id, as
     * mapped by the constants near the top of the class.
     */
    private static final String CREATE_ARTICLE_INFO_TABLES = "create table article_info (id integer primary key autoincrement, productid text, product_name text, size text, color text, price text,cat text, bar_code text, subcat text, article_name text, article_code text, article text, subcategory_name text, category_id text, category_name text, quantity text );" ;


    private static final String QUESTIONNO = "QUESTIONNO";
    private static final String REPLY = "REPLY";
    public static final String LAT = "LAT";
    public static final String LONGITUDE = "LONGITUDE";
    /**
     * Unlike its neighbours, FLAG holds the value "N", not a column name.
     */
    public static final String FLAG = "N";

    private static final String LATITUDEs = "LATITUDE";
    private static final String LONGITUDEs = "LONGITUDE";
    private static final String FLAGs = "FLAG";
    private static final String SFID = "SFID";
    private static final String BEATNAME = "BEATNAME";
    private static final String SALEORDERNO = "SALEORDERNO";
    private static final String SALEORDERDATE = "SALEORDERDATE";
    private static final String RETAILERNAME = "RETAILERNAME";
    private static final String RETAILERIDs = "RETAILERID";
    private static final String CREATEDDATE = "CREATEDDATE";
    public static final String REMARKS = "REMARKS";
    public static final String NAME = "NAME";
    public static final String SHOPNAME = "SHOPNAME";
    private static final String REMARKSs = "REMARKS";
    public static final String SHORTNAME = "SHORTNAME";
    private static final String REFSALEORDERNO = "REFSALEORDERNO";
    private static final String REFSALEORDERDATE = "REFSALEORDERDATE";
    private static final String SALEORDERID = "SALEORDERID";
    public static final String PRODUCTID = "PRODUCTID";
    public static final String PRODUCTNAME = "PRODUCTNAME";
    private static final String PACKSIZE = "PACKSIZE";
    private static final String AMOUNT = "AMOUNT";
    public static final String RATE = "RATE";
    public static final String QTYSTOCK = "QTYSTOCK";
    private static final String PRODUCTNAMEs = "PRODUCTNAME";
    public static final String MRPSTOCK = "MRPSTOCK";

    private static final String ORDERQTY = "ORDERQTY";
    private static final String INVOICEDONE = "INVOICEDONE";
    public static final String INVOICEQTY = "INVOICEQTY";
    private static final String REQUIREDFROMDATE = "REQUIREDFROMDATE";
    private static final String REQUIREDTODATE = "REQUIREDTODATE";
    private static final String SCHEMEID = "SCHEMEID";
    private static final String SCHEMENAME = "SCHEMENAME";
    private static final String CREATEDBY = "CREATEDBY";
    private static final String PRODUCTIDs = "PRODUCTID";
    private static final String RATEs = "RATE";


    private static final String IMAGEPATH = "IMAGEPATH";
    public static final String LATITUDE = "LATITUDE";
    private static final String MANDATORYDAILYID = "MANDATORYDAILYID";
    private static final String MANDATORYDAILYDETAILS = "MANDATORYDAILYDETAILS";
    public static final String REASON = "reason";
    private static final String TSIIDs = "TSIID";
    public static final String REASONID = "REASONID";
    public static final String COLOUR = "COLOUR";
    public static final String MRP = "MRP";
    public static final String PRODUCTCODE = "PRODUCTCODE";
    public static final String PRODUCTIDS = "PRODUCTIDS";
    public static final String TINNO = "TINNO";
    public static final String VATNO = "VATNO";
    public static final String PANCARDNO = "PANCARDNO";
    public static final String CSTNO = "CSTNO";
    public static final String PSNAME = "PSNAME";
    public static final String PSID = "PSID";
    public static final String LONGITUDES = "LONGITUDE";
    public static final String PRODUCTIDSTOCK = "PRODUCTIDSTOCK";
    public static final String RETAILERIDSTOCK = "RETAILERIDSTOCK";
    public static final String QTYRETURN = "QTYRETURN";
    public static final String ORDERQTYDEFAULT = "ORDERQTYDEFAULT";
    public static final String CONVERSIONQTY = "CONVERSIONQTY";
    public static final String MRPRETURN = "MRPRETURN";
    public static final String RETAILERCATEGORYID = "RETAILERCATEGORYID";
    public static final String RETAILERCATEGORYNAME = "RETAILERCATEGORYNAME";
    public static final String INVOICEAMOUNT = "INVOICEAMOUNT";

    public static final String IMAGE = "IMAGE";
    public static final String PRODUCTDETAILSRETURN = "PRODUCTDETAILSRETURN";
    public static final String RETAILERIDRETURN = "RETAILERIDRETURN";
    public static final String MFGDATERETURN = "MFGDATERETURN";
    public static final String SALERETURNIDRETURN = "SALERETURNIDRETURN";
    public static final String REASONIDRETURN = "REASONIDRETURN";
    public static final String TSIIDRETURN = "TSIIDRETURN";
    public static final String PRODUCTDETAILSSTOCK = "PRODUCTDETAILSSTOCK";
    public static final String PRODUCTIDRETURN = "PRODUCTIDRETURN";
    public static final String IMAGENAME = "IMAGENAME";
    public static final String TSIIDSTOCK = "TSIIDSTOCK";
    public static final String CLOSINGSTOCKIDSTOCK = "CLOSINGSTOCKIDSTOCK";
    public static final String LATITUDESTOCK = "LATITUDESTOCK";
    public static final String LONGITUDESTOCK = "LONGITUDESTOCK";
    public static final String LATITUDERETURN = "LATITUDERETURN";
    public static final String LONGITUDERETURN = "LONGITUDERETURN";

    /**
     * Context passed to DatabaseHelper; it decides where the database file SalesDBs1.db lives.
     */
    private final Context mCtx;
    /**
     * Instance lists; retrievalSubCatNameDetails, retrivalSubCatListDetails and
     * retrievalSubCatStringListDetails each declare a local of the same name, so those methods
     * never read or change these fields.
     */
    ArrayList<String> SubCatLists = new ArrayList<String>();
    ArrayList<SubCat> SubCatList = new ArrayList<SubCat>();
    private DatabaseHelper mDbHelper;
    /**
     * Null until open() runs; every insert, delete, count, query and Reset dereferences it, so
     * open() must come first.
     */
    private SQLiteDatabase mDb;


    /**
     * Only builds the helper; no database file is opened or created until open() calls
     * getWritableDatabase.
     */
    public DBhelper(Context ctx) {
        this.mCtx = ctx;
        mDbHelper = new DatabaseHelper(mCtx);
    }

    /**
     * SQLiteOpenHelper subclass that owns the schema: it creates the tables for a new file and
     * rebuilds them when the version changes.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            // A null cursor factory makes SQLite use its default cursors.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Called once by SQLiteOpenHelper when the database file does not exist yet; it creates
         * only the five catalog tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db)
        {

            db.execSQL(CREATE_CAT_TABLE);
            db.execSQL(CREATE_SUBCAT_TABLE);
            db.execSQL(CREATE_ARTICLE_TABLES);
            db.execSQL(CREATE_PRODUCT_TABLES);
            db.execSQL(CREATE_ARTICLE_INFO_TABLES);


        }
        /**
         * Ignores the version numbers and rebuilds from scratch, so any upgrade, and any Reset(),
         * discards all stored rows.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

            // IF EXISTS lets this run even when a table is missing, e.g. before onCreate has ever
            // completed.
            db.execSQL("DROP TABLE IF EXISTS cat");
            db.execSQL("DROP TABLE IF EXISTS subcat");
            db.execSQL("DROP TABLE IF EXISTS article");
            db.execSQL("DROP TABLE IF EXISTS product");
            db.execSQL("DROP TABLE IF EXISTS article_info");
            onCreate(db);
        }
    }

    /**
     * Wipes every table by dropping and recreating it through onUpgrade on the open handle; open()
     * must have run first, because mDb is passed straight through.
     */
    public void Reset() {

        this.mDbHelper.onUpgrade(this.mDb, DATABASE_VERSION, DATABASE_VERSION);
    }

    /**
     * Returns this so calls can chain, as in new DBhelper(ctx).open(); getWritableDatabase may
     * throw SQLiteException, a subclass of the declared SQLException, when the file cannot be
     * opened.
     */
    public DBhelper open() throws SQLException {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes the database behind mDb; open() must run again before further use.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * No unique constraint exists on CATID, so inserting the same Cat twice stores two rows; the
     * row id or -1 that insert returns is not passed back to the caller.
     */
    public void insertCatDetails(Cat cat) {
        ContentValues cv = new ContentValues();
        cv.put(CATID, cat.getId());
        cv.put(category_name, cat.getCategory_name());
        mDb.insert(Cat_TABLE, null, cv);
    }

    /**
     * Writes one subcat row; id1 holds the subcategory's own id and category_id links it to a cat
     * row's CATID for retrievalSubCatNameDetails.
     */
    public void insertSubCatDetails(SubCat subcat) {
        ContentValues cv = new ContentValues();
        cv.put(id1, subcat.getId());
        cv.put(category_id, subcat.getCategory_id());
        cv.put(subcategory_name, subcat.getSubcategory_name());
        mDb.insert(SubCat_TABLE, null, cv);
    }

    /**
     * Writes one row into the product table; article_ID is the key that the size, colour and price
     * lookups below filter on.
     */
    public void insertProductInfoDetails(Product product) {
        ContentValues cv = new ContentValues();
        cv.put(productid, product.getId());
        cv.put(article_ID, product.getArticle_ID());
        cv.put(product_name, product.getProduct_name());
        cv.put(size, product.getSize());
        cv.put(color, product.getColor());
        cv.put(price, product.getPrice());
        cv.put(quantity, product.getQuantity());
        cv.put(bar_code, product.getBar_code());
        cv.put(product_sku, product.getProduct_sku());
        cv.put(product_image, product.getProduct_image());
        mDb.insert(Products_TABLE, null, cv);
    }

    /**
     * Flattens one ArticleGet into a single article_info row, so later lookups by product_name can
     * read price, quantity, article name and code without joining tables.
     */
    public void insertArticleInfoDetails(ArticleGet product) {
        ContentValues cv = new ContentValues();
        cv.put(productid, product.getId());
        cv.put(product_name, product.getProduct_name());
        cv.put(size, product.getSize());
        cv.put(color, product.getColor());
        cv.put(price, product.getPrice());
        cv.put(sale_price, product.getSale_price());
        cv.put(bar_code, product.getBar_code());
        cv.put(article_id, product.getArticle_id());
        cv.put(article_name, product.getArticle_name());
        cv.put(article_code, product.getArticle_code());
        cv.put(subcategory_id, product.getSubcategory_id());
        cv.put(subcategory_name, product.getSubcategory_name());
        cv.put(category_id, product.getCategory_id());
        cv.put(category_name, product.getCategory_name());
        cv.put(quantity, product.getQuantity());
        mDb.insert(Articel_INFO_TABLE, null, cv);
    }

    /**
     * Writes one row into the article table; subcat_ID is what retrievalArticleListDetails filters
     * on, and articleid is what retrievalNameArticleDetails matches.
     */
    public void insertArticleInfoDetails(Article article) {
        ContentValues cv = new ContentValues();
        cv.put(articleid, article.getId());
        cv.put(cat_ID, article.getCat_ID());
        cv.put(subcat_ID, article.getSubcat_ID());
        cv.put(article_name, article.getArticle_name());
        cv.put(article_code, article.getArticle_code());
        cv.put(article_pic, article.getArticle_pic());

        mDb.insert(Article_TABLE, null, cv);
    }


    /**
     * These delete methods empty a table but keep it; with AUTOINCREMENT, SQLite keeps the highest
     * id used, so after deleting ids 1 to 5 the next insert still gets id 6.
     */
    public void deleteCat() {
        mDb.execSQL("delete from " + Cat_TABLE);
    }
    public void deleteSubCat() {
        mDb.execSQL("delete from " + SubCat_TABLE);
    }
    public void deleteProductInfoData() {
        mDb.execSQL("delete from " + Products_TABLE);
    }
    public void deleteArticle() {
        mDb.execSQL("delete from " + Article_TABLE);
    }
    public void deleteArticleInfo() {
        mDb.execSQL("delete from " + Articel_INFO_TABLE);
    }

    /**
     * Counts by loading every row with SELECT * and asking the cursor for its size; an empty table
     * gives 0.
     */
    public int getCatCount()
    {
        String countQuery = "SELECT  * FROM " + Cat_TABLE;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    public int getSubCatCount()
    {
        String countQuery = "SELECT  * FROM " + SubCat_TABLE;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }


    /**
     * Same counting pattern for the product table, which insertProductInfoDetails fills.
     */
    public int getProductDataCount()
    {
        String countQuery = "SELECT  * FROM " + Products_TABLE;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    /**
     * Same counting pattern for the article table.
     */
    public int getArticleCount()
    {
        String countQuery = "SELECT  * FROM " + Article_TABLE;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }
    /**
     * Same counting pattern for the article_info table.
     */
    public int getArticleInfoCount()
    {
        String countQuery = "SELECT  * FROM " + Articel_INFO_TABLE;
        Cursor cursor = mDb.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        return cnt;
    }

    /**
     * Returns only product names, but DISTINCT applies to all fifteen selected columns, so one
     * name appears twice if two rows with that name differ in any other column; with no ORDER BY,
     * the order is whatever SQLite returns.
     */
    public ArrayList<String> retrivalArticleInfoListDetails() throws SQLException {


        Cursor cur = mDb.query(true, Articel_INFO_TABLE, new String[] {
                        productid, product_name, size, color, price, sale_price, bar_code, article_id, article_name, article_code, subcategory_id, subcategory_name, category_id, category_name, quantity},
                null
                , null, null, null, null, null);
        ArrayList<String> ArticleList = new ArrayList<String>();
        if (cur.moveToFirst()) {
            do {
                // getString yields null for a NULL cell, so the list can hold null entries when a
                // row was stored without a product name.
                String product_names = cur.getString(cur.getColumnIndex(product_name));
                ArticleList.add(product_names);
            } while (cur.moveToNext());
        }

        cur.close();
        return ArticleList;
    }

    /**
     * Returns only the first row's category, or null when the table is empty; callers must check
     * for null.
     */
    public Cat retriveCatDetails() throws SQLException {
        Cat cat = null;
        Cursor cur = mDb.query(true, Cat_TABLE, new String[] {
                        CATID, category_name},
                null
                , null, null, null, null, null);
        if (cur.moveToFirst()) {
            String id1s = cur.getString(cur.getColumnIndex(CATID));
            String category_names = cur.getString(cur.getColumnIndex(category_name));
            // The cursor is closed on both branches before returning, since the Cat is built from
            // strings already copied out of it.
            cur.close();
            cat = new Cat(id1s, category_names);
        } else {
            cur.close();

        }
        return cat;
    }

    /**
     * DISTINCT on CATID and category_name collapses exact duplicate inserts: the same Cat inserted
     * twice yields one list entry.
     */
    public ArrayList<Cat> retrivalCatListDetails() throws SQLException {


        Cursor cur = mDb.query(true, Cat_TABLE, new String[] {
                        CATID, category_name},
                null
                , null, null, null, null, null);
        ArrayList<Cat> CatList = new ArrayList<Cat>();
        if (cur.moveToFirst()) {
            do {
                String id1s = cur.getString(cur.getColumnIndex(CATID));
                String category_names = cur.getString(cur.getColumnIndex(category_name));
                CatList.add(new Cat(id1s, category_names));
            } while (cur.moveToNext());
        }

        cur.close();
        return CatList;
    }

    /**
     * Builds a prompt-first list of names: for categories A and B the result is ["Select
     * Category", "A", "B"], so position i of the list is category row i-1.
     */
    public ArrayList<String> retrievalCatStringListDetails() throws SQLException {


        // DISTINCT covers CATID as well as the name, so two categories with the same name and
        // different ids both appear here.
        Cursor cur = mDb.query(true, Cat_TABLE, new String[] {
                        CATID, category_name},
                null
                , null, null, null, null, null);
        ArrayList<String> CatLists = new ArrayList<String>();
        CatLists.add("Select Category");
        if (cur.moveToFirst()) {
            do {
                String category_names = cur.getString(cur.getColumnIndex(category_name));
                CatLists.add(category_names);
            } while (cur.moveToNext());
        }

        cur.close();
        return CatLists;
    }

    /**
     * Finds a category id by its name; the loop overwrites on each row, so with two rows named
     * "Shoes" the last one's CATID is returned, and "" comes back when none match.
     */
    public String retrievalCatIdDetails(String catname) throws SQLException {
        String sqlQuery = "select CATID from "+Cat_TABLE+" where "+ category_name +"=?" ;
        // String.valueOf turns a null argument into the text "null", so a null name only matches a
        // row whose category_name is literally "null".
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(catname)});
        // Logs the statement with its "?" placeholder, not the bound value.
        Log.e("sqlQuery ", sqlQuery);
        String  id1s ="";
        if (cur.moveToFirst()) {
            do {

                id1s = cur.getString(cur.getColumnIndex(CATID));
            } while (cur.moveToNext());
        }

        cur.close();
        return  id1s;
    }
    /**
     * Same last-match rule for subcategories: returns id1 of the last row whose subcategory_name
     * equals the argument, or "" when none match.
     */
    public String retrievalSubCatIdDetails(String subcatname) throws SQLException {
        String sqlQuery = "select id1 from "+SubCat_TABLE+" where "+ subcategory_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(subcatname)});
        Log.e("sqlQuery ", sqlQuery);
        String  id1s ="";
        if (cur.moveToFirst()) {
            do {

                id1s = cur.getString(cur.getColumnIndex(id1));
            } while (cur.moveToNext());
        }

        cur.close();
        return  id1s;
    }
    /**
     * Looks up an article's name by articleid in the article table; "" when absent, the last match
     * when ids repeat.
     */
    public String retrievalNameArticleDetails(String articleId) throws SQLException {
        String sqlQuery = "select article_name from "+Article_TABLE+" where "+ articleid +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(articleId)});
        Log.e("sqlQuery ", sqlQuery);
        String  article_names ="";
        if (cur.moveToFirst()) {
            do {

                article_names = cur.getString(cur.getColumnIndex(article_name));
            } while (cur.moveToNext());
        }

        cur.close();
        return  article_names;
    }
    /**
     * Reads from article_info, not the product table, matching productid; the last matching row
     * wins, and each hit is also printed to standard output.
     */
    public String retrievalNameProductDetails(String productids) throws SQLException {
        String sqlQuery = "select product_name from "+Articel_INFO_TABLE+" where "+ productid +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(productids)});
        Log.e("sqlQuery ", sqlQuery);
        String  product_names ="";
        if (cur.moveToFirst()) {
            do {

                product_names = cur.getString(cur.getColumnIndex(product_name));
                System.out.println("product_names"+product_names);
            } while (cur.moveToNext());
        }

        cur.close();
        return  product_names;
    }

    /**
     * Despite returning strings for a dropdown, the entries after the "Select Article" prompt are
     * article ids, not names; retrievalNameArticleDetails turns an id back into a name.
     */
    public ArrayList<String> retrievalArticleListDetails(String subcatId) throws SQLException {
        String sqlQuery = "select * from "+Article_TABLE+" where "+ subcat_ID +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(subcatId)});
        ArrayList<String> ArticleLists = new ArrayList<String>();
        ArticleLists.add("Select Article");
        if (cur.moveToFirst()) {
            do {
                String articleids  = cur.getString(cur.getColumnIndex(articleid));

                ArticleLists.add(articleids);
            } while (cur.moveToNext());
        }

        cur.close();
        return  ArticleLists;
    }

    /**
     * Sizes of every product row for one article, prompt first; no DISTINCT, so three products of
     * size "8" add "8" three times.
     */
    public ArrayList<String> retrievalProductSizeDetails(String artid) throws SQLException {
        String sqlQuery = "select size from "+Products_TABLE+" where "+ article_ID +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(artid)});
        ArrayList<String> SizeLists = new ArrayList<String>();
        SizeLists.add("Select Size");
        if (cur.moveToFirst()) {
            do {
                String sizes  = cur.getString(cur.getColumnIndex(size));

                SizeLists.add(sizes);
            } while (cur.moveToNext());
        }

        cur.close();
        return  SizeLists;
    }

    /**
     * Colours for one article, built the same way as the sizes above, with repeats kept and
     * "Select Colour" at index 0.
     */
    public ArrayList<String> retrievalProductColourDetails(String artid) throws SQLException {
        String sqlQuery = "select color from "+Products_TABLE+" where "+ article_ID +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(artid)});
        ArrayList<String> ColourLists = new ArrayList<String>();
        ColourLists.add("Select Colour");
        if (cur.moveToFirst()) {
            do {
                String colors  = cur.getString(cur.getColumnIndex(color));

                ColourLists.add(colors);
            } while (cur.moveToNext());
        }

        cur.close();
        return  ColourLists;
    }

    /**
     * Returns one price for the whole article: the value from the last product row matched, or ""
     * when the article has no products.
     */
    public String retrievalProductPriceDetails(String artid) throws SQLException {
        String sqlQuery = "select price from "+Products_TABLE+" where "+ article_ID +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(artid)});
        String prices="";
        if (cur.moveToFirst()) {
            do {
                 prices  = cur.getString(cur.getColumnIndex(price));


            } while (cur.moveToNext());
        }

        cur.close();
        return  prices;
    }
    /**
     * Matches article_info on product_name, so products sharing a name resolve to the last row's
     * price; "" means no match.
     */
    public String retrievalProductPriceInfoDetails(String prodname) throws SQLException {
        String sqlQuery = "select price from "+Articel_INFO_TABLE+" where "+ product_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(prodname)});
        String prices="";
        if (cur.moveToFirst()) {
            do {
                prices  = cur.getString(cur.getColumnIndex(price));


            } while (cur.moveToNext());
        }

        cur.close();
        return  prices;
    }
    /**
     * Same name-keyed, last-match lookup for the quantity column, returned as the stored text.
     */
    public String retrievalProductQtyInfoDetails(String prodname) throws SQLException {
        String sqlQuery = "select quantity from "+Articel_INFO_TABLE+" where "+ product_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(prodname)});
        String quantity1="";
        if (cur.moveToFirst()) {
            do {
                quantity1  = cur.getString(cur.getColumnIndex(quantity));


            } while (cur.moveToNext());
        }

        cur.close();
        return  quantity1;
    }

    /**
     * Same name-keyed, last-match lookup for article_name in article_info.
     */
    public String retrievalProductarticlenameInfoDetails(String prodname) throws SQLException {
        String sqlQuery = "select article_name from "+Articel_INFO_TABLE+" where "+ product_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(prodname)});
        String article_name1="";
        if (cur.moveToFirst()) {
            do {
                article_name1  = cur.getString(cur.getColumnIndex(article_name));


            } while (cur.moveToNext());
        }

        cur.close();
        return  article_name1;
    }
    /**
     * Same name-keyed, last-match lookup for article_code in article_info.
     */
    public String retrievalProductarticlecodeInfoDetails(String prodname) throws SQLException {
        String sqlQuery = "select article_code from "+Articel_INFO_TABLE+" where "+ product_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(prodname)});
        String article_code1="";
        if (cur.moveToFirst()) {
            do {
                article_code1  = cur.getString(cur.getColumnIndex(article_code));


            } while (cur.moveToNext());
        }

        cur.close();
        return  article_code1;
    }
    /**
     * Turns a product name back into its productid, using the same last-match rule; a name picked
     * from retrivalArticleInfoListDetails can be resolved this way.
     */
    public String retrievalProductIdInfoDetails(String prodname) throws SQLException {
        String sqlQuery = "select productid from "+Articel_INFO_TABLE+" where "+ product_name +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(prodname)});
        String productids="";
        if (cur.moveToFirst()) {
            do {
                productids  = cur.getString(cur.getColumnIndex(productid));


            } while (cur.moveToNext());
        }

        cur.close();
        return  productids;
    }

    /**
     * Mirrors retriveCatDetails: builds a SubCat from the first row only, or returns null for an
     * empty table.
     */
    public SubCat retriveSubCatDetails() throws SQLException {
        SubCat cat = null;
        Cursor cur = mDb.query(true, SubCat_TABLE, new String[] {
                        id1, category_id, subcategory_name},
                null
                , null, null, null, null, null);
        if (cur.moveToFirst()) {
            String id1s = cur.getString(cur.getColumnIndex(id1));
            String category_ids = cur.getString(cur.getColumnIndex(category_id));
            String subcategory_names = cur.getString(cur.getColumnIndex(subcategory_name));
            cur.close();
            cat = new SubCat(id1s, category_ids, subcategory_names);
        } else {
            cur.close();

        }
        return cat;
    }

    /**
     * Subcategory names for one category id, prefixed by "Select Sub Category"; an unknown id
     * yields a list holding only that prompt.
     */
    public ArrayList<String> retrievalSubCatNameDetails(String catid) throws SQLException {
        String sqlQuery = "select * from "+SubCat_TABLE+" where "+ category_id +"=?" ;
        Cursor cur = mDb.rawQuery(sqlQuery, new String[]{String.valueOf(catid)});
        Log.e("sqlQuery ", sqlQuery);
        ArrayList<String> SubCatLists = new ArrayList<String>();
        SubCatLists.add("Select Sub Category");
        if (cur.moveToFirst()) {
            do {
                String subcategory_names = cur.getString(cur.getColumnIndex(subcategory_name));
                SubCatLists.add(subcategory_names);
            } while (cur.moveToNext());
        }

        cur.close();
        return  SubCatLists;
    }

    /**
     * All subcategories, in a new list on every call (the local list hides the SubCatList field).
     */
    public ArrayList<SubCat> retrivalSubCatListDetails() throws SQLException {


        ArrayList<SubCat> SubCatList = new ArrayList<SubCat>();
        // DISTINCT over id1, category_id and subcategory_name drops rows that repeat all three
        // values.
        Cursor cur = mDb.query(true, SubCat_TABLE, new String[] {
                        id1, category_id, subcategory_name},
                null
                , null, null, null, null, null);
        if (cur.moveToFirst()) {
            do {
                String id1s = cur.getString(cur.getColumnIndex(id1));
                String category_ids = cur.getString(cur.getColumnIndex(category_id));
                String subcategory_names = cur.getString(cur.getColumnIndex(subcategory_name));
                SubCatList.add(new SubCat(id1s, category_ids, subcategory_names));
            } while (cur.moveToNext());
        }

        cur.close();
        return SubCatList;
    }

    /**
     * All subcategory names, read from the subcat table like the method above, in a new list on
     * every call.
     */
    public ArrayList<String> retrievalSubCatStringListDetails() throws SQLException {


        ArrayList<String> SubCatLists = new ArrayList<String>();
        // Unlike retrievalSubCatNameDetails, no prompt entry is added and no category filter
        // applies, so an empty table gives an empty list.
        Cursor cur = mDb.query(true, SubCat_TABLE, new String[] {
                        id1, category_id, subcategory_name},
                null
                , null, null, null, null, null);
        if (cur.moveToFirst()) {
            do {
                String subcategory_names = cur.getString(cur.getColumnIndex(subcategory_name));
                SubCatLists.add(subcategory_names);
            } while (cur.moveToNext());
        }

        cur.close();
        return SubCatLists;
    }
}
