/*
 * Stores and reads the app's moving-survey records in one SQLite file: customers and their
 * addresses, agents, carriers, inventory tags, items and condition entries, the article and symbol
 * catalogues, locations, survey images and notes. On first construction the file is copied from
 * the app's assets to a fixed path. After that, most methods reach it through openDatabase, which
 * lazily opens a single shared read-write connection on that path. The note methods and
 * getLocationCount use the connection SQLiteOpenHelper manages instead, which is the only path
 * that runs onOpen, onCreate and onUpgrade. Read methods either hand back a live Cursor for the
 * caller to close or copy rows into model objects. The condition and inventory position methods
 * keep CondKey and InvKey in sequence by shifting neighbouring rows whenever one is inserted or
 * removed.
 */
package com.ralrinix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ralrinix.activities.InventoryActivity;
import com.ralrinix.adapters.CustomersAdapter;
import com.ralrinix.models.ArticleConditions;
import com.ralrinix.models.ArticleData;
import com.ralrinix.models.InvMiscData;
import com.ralrinix.models.InventoryData;
import com.ralrinix.models.SignatureData;
import com.ralrinix.models.SymbolData;
import com.ralrinix.models.TagData;
import com.ralrinix.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Constructing this helper touches the disk at once: it opens the existing file or copies the
 * bundled one. A plain SQLiteOpenHelper would instead wait for the first getReadableDatabase or
 * getWritableDatabase call.
 */
public class DbHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	public static final String DATABASE_PATH = "/data/data/com.ralrinix/databases/";

	// Database Version
	private static final int DATABASE_VERSION = 4;

	/**
	 * Instance returned by getInstance. It is public and non-final, so other code can read or
	 * replace it directly.
	 */
	public static DbHelper databaseHelper;

	// Database Name
	private static final String DATABASE_NAME = "RALRINIX_DB.db";

	/**
	 * Kept only so copyDataBase can open the database bundled in the assets.
	 */
	private final Context myContext;

	/**
	 * Shared connection returned by openDatabase. It is null until the first open, and set back to
	 * null when closeDatabase's counter lands on zero or when closeDataBase runs.
	 */
	private SQLiteDatabase mDatabase;

	/**
	 * closeDatabase decrements this counter and closes mDatabase only when the result is exactly
	 * zero.
	 */
	private int mOpenCounter;

	/**
	 * SQLiteOpenHelper calls this only for connections obtained through getReadableDatabase or
	 * getWritableDatabase. It does not run for the connection that openDatabase opens with
	 * SQLiteDatabase.openDatabase. It makes sure the customers, addresses and notes tables exist,
	 * and every exception is logged rather than rethrown.
	 */
	@Override
	public void onOpen(SQLiteDatabase db) {

		try {
			Log.d("KFM", "onOpen db version =  " + db.getVersion());
			// Same customers definition as in onCreate and onUpgrade; IF NOT EXISTS makes it a
			// no-op once the table is present.
			String createCustomersQuery = "create table if not exists customers(_id integer primary key autoincrement, SysId text not null, firstName text not null, lastName text not null, c_firstName text not null, c_lastName text not null, eMail text not null, orderNumber text not null, estimateDate text not null, estimateTime text not null, bookedDate text not null, deliveryDate1 text not null, deliveryDate2 text not null, loadDate1 text not null, loadDate2 text not null, packDate1 text not null, packDate2 text not null, storageDate1 text not null, storageDate2 text not null, unpackDate1 text not null, unpackDate2 text not null, origAgent text not null, destAgent text not null, carrier text not null, primaryNotes text not null, surveyNotes text not null, ratingNotes text not null, interfaceKey text not null, status text not null, referenceNo text not null, contractGBLNo text not null, govtServiceOrder text not null);";
			db.execSQL(createCustomersQuery);

			String createAddressesQuery = "create table if not exists addresses(_id integer primary key autoincrement, CustKey integer, locNumber integer, locType  text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, country text not null, contact text not null, homePhone text not null, mobilePhone text not null, officePhone text not null, otherPhone text not null);";
			db.execSQL(createAddressesQuery);

			// Unlike the two statements above, this one has no IF NOT EXISTS clause. If notes
			// already exists, execSQL throws and control jumps to the catch, skipping the log
			// lines and super.onOpen below.
			String CREATE_NOTES_TABLE = "CREATE TABLE notes(custKey INTEGER,note TEXT,timestamp TEXT,type INTEGER,user_type INTEGER,tag_key INTEGER)";

			db.execSQL(CREATE_NOTES_TABLE);

			Log.d("KFM", "DB_CREATE_CUSTOMERS db: " + createCustomersQuery);
			Log.d("KFM", "DB_CREATE_ADDRESSES db: " + createAddressesQuery);

			super.onOpen(db);
		} catch (Exception e) {
			Log.d("KFM", "Error Opening db: " + e);
		}
	}

	/**
	 * Runs the open-or-copy step while the object is being built. The super call only records the
	 * name and version; the helper opens nothing until asked.
	 */
	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		// Existence is judged only by the file at DATABASE_PATH + DATABASE_NAME. A file that is
		// present but empty or damaged is opened as is.
		if (checkDataBase()) {
			openDatabase();
		} else {
			System.out.println("Database doesn't exist");
			try {
				// IOException from createDatabase is only printed, but copy failures surface as an
				// Error, which this catch does not intercept, so construction fails.
				createDatabase();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lazy single instance. The context of the first call is the one kept, and later calls ignore
	 * their argument. Because the constructor opens or copies the file, the first call does disk
	 * work.
	 */
	public static DbHelper getInstance(Context context) {
		if (null == databaseHelper) {
			databaseHelper = new DbHelper(context);
		}
		return databaseHelper;
	}

	/**
	 * The helper calls this only when it finds no file, which in this class happens inside
	 * createDatabase's getReadableDatabase before the asset copy overwrites the file. The tables
	 * made here are therefore replaced by whatever the bundled file contains.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String createCustomersQuery = "create table if not exists customers(_id integer primary key autoincrement, SysId text not null, firstName text not null, lastName text not null, c_firstName text not null, c_lastName text not null, eMail text not null, orderNumber text not null, estimateDate text not null, estimateTime text not null, bookedDate text not null, deliveryDate1 text not null, deliveryDate2 text not null, loadDate1 text not null, loadDate2 text not null, packDate1 text not null, packDate2 text not null, storageDate1 text not null, storageDate2 text not null, unpackDate1 text not null, unpackDate2 text not null, origAgent text not null, destAgent text not null, carrier text not null, primaryNotes text not null, surveyNotes text not null, ratingNotes text not null, interfaceKey text not null, status text not null, referenceNo text not null, contractGBLNo text not null, govtServiceOrder text not null);";
		db.execSQL(createCustomersQuery);
		String createAddressesQuery = "create table if not exists addresses(_id integer primary key autoincrement, CustKey integer, locNumber integer, locType  text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, country text not null, contact text not null, homePhone text not null, mobilePhone text not null, officePhone text not null, otherPhone text not null);";
		db.execSQL(createAddressesQuery);
		Log.d("KFM", "DB_CREATE_CUSTOMERS db: " + createCustomersQuery);
		Log.d("KFM", "DB_CREATE_ADDRESSES db: " + createAddressesQuery);
	}

	/**
	 * Runs when a helper-opened file reports a version below DATABASE_VERSION (4). It only creates
	 * tables that are missing, so existing tables and rows are left untouched, and columns added
	 * to these CREATE strings do not reach a table that already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String createCustomersQuery = "create table if not exists customers(_id integer primary key autoincrement, SysId text not null, firstName text not null, lastName text not null, c_firstName text not null, c_lastName text not null, eMail text not null, orderNumber text not null, estimateDate text not null, estimateTime text not null, bookedDate text not null, deliveryDate1 text not null, deliveryDate2 text not null, loadDate1 text not null, loadDate2 text not null, packDate1 text not null, packDate2 text not null, storageDate1 text not null, storageDate2 text not null, unpackDate1 text not null, unpackDate2 text not null, origAgent text not null, destAgent text not null, carrier text not null, primaryNotes text not null, surveyNotes text not null, ratingNotes text not null, interfaceKey text not null, status text not null, referenceNo text not null, contractGBLNo text not null, govtServiceOrder text not null);";
		db.execSQL(createCustomersQuery);

		String createAddressesQuery = "create table if not exists addresses(_id integer primary key autoincrement, CustKey integer, locNumber integer, locType  text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, country text not null, contact text not null, homePhone text not null, mobilePhone text not null, officePhone text not null, otherPhone text not null);";
		db.execSQL(createAddressesQuery);

		Log.d("KFM", "DB_CREATE_CUSTOMERS db: " + createCustomersQuery);
		Log.d("KFM", "DB_CREATE_ADDRESSES db: " + createAddressesQuery);
	}

	/**
	 * Paired by the data methods with openDatabase. Example: with the counter at 1, a call drops
	 * it to 0 and closes the connection; with the counter at 0, it drops to -1 and the connection
	 * stays open.
	 */
	public synchronized void closeDatabase() {
		mOpenCounter--;
		if (mOpenCounter == 0) {
			mDatabase.close();
			mDatabase = null;
		}
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDatabase() throws IOException {
		// This first check only logs; the decision below repeats the check.
		if (this.checkDataBase()) {
			// do nothing - database already exist
			Log.v("DB Exists", "db exists");
		}
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Asking the helper for a database creates the databases folder and an empty file,
			// running onCreate, so the FileOutputStream in copyDataBase has a place to write.
			this.getReadableDatabase();
			try {
				// Releases the helper's handle before the file underneath it is overwritten by the
				// copy.
				this.close();
				copyDataBase();
			} catch (IOException e) {
				// The IOException is turned into an unchecked Error, so it passes through the
				// constructor's catch of IOException and aborts construction.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {
		try {
			// Only File.exists is consulted; nothing here opens the database.
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File db_path_file = new File(myPath);
			return db_path_file.exists();
		} catch (SQLiteException e) {
		}
		return false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		InputStream myInput;
		// The asset must carry exactly DATABASE_NAME; open throws IOException if it is missing.
		myInput = myContext.getAssets().open(DATABASE_NAME);
		// Path to the just created empty db
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		int size = 2024;
		byte[] buffer = new byte[size];
		int length;
		// read returns -1 at end of stream, so the loop ends there. Each pass writes only the
		// length actually read, so a short final chunk is not padded.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

		// After the copy the agents and carriers tables are emptied, so a fresh install starts
		// with none of them whatever the asset holds. These calls open the copied file through
		// openDatabase.
		deleteAllAgents();
		deleteAllCarriers();
	}

	/**
	 * Removes only the file. mDatabase and the singleton are left as they are, so a still-open
	 * connection keeps its handle.
	 */
	public void db_delete() {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		File db_path_file = new File(myPath);
		if (db_path_file.exists()) {
			db_path_file.delete();
			System.out.println("delete database file.");
		}
	}

	/**
	 * Opens the connection only if needed, otherwise returns the open db
	 * instance.
	 */
	public synchronized SQLiteDatabase openDatabase() throws SQLException {
		// Reuses the held connection while it is open. A null or closed handle, for example after
		// getMaxCondKey closes it, leads to a fresh read-write open on the fixed path.
		if (!(null != mDatabase && mDatabase.isOpen())) {
			mDatabase = SQLiteDatabase.openDatabase(DATABASE_PATH
					+ DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		}

		return mDatabase;
	}

	/**
	 * Closes both connections: the shared one from openDatabase and, through super.close, the
	 * helper's own. mOpenCounter is not reset.
	 */
	public synchronized void closeDataBase() throws SQLException {
		if (null != mDatabase && mDatabase.isOpen()) {
			mDatabase.close();
		}
		mDatabase = null;

		super.close();
	}

	// SELECT QUERY FOR ALL CUSTOMERS
	public Cursor getAllCustomers() {

		// Only the name, order number and move-date columns are selected; the estimate, agent,
		// note and status columns are left out.
		String[] customerColumns = new String[] { "_id",
				"SysId", "firstName",
				"lastName", "c_firstName",
				"c_lastName", "eMail",
				"orderNumber", "deliveryDate1",
				"deliveryDate2", "loadDate1",
				"loadDate2", "packDate1",
				"packDate2", "storageDate1",
				"storageDate2", "unpackDate1",
				"unpackDate2" };

		SQLiteDatabase db = openDatabase();

		// Rows are sorted by lastName. The caller owns the returned cursor and must close it.
		return db.query("customers", customerColumns,
				null, null, null, null, "lastName");
	}

	/**
	 * Returns a distinct, one-row-at-most cursor already moved to its first row. When no row has
	 * that _id, moveToFirst fails, so callers must check getCount before reading.
	 */
	public Cursor getCustomer(int customerId) throws SQLException {
		Cursor cursor = null;

		SQLiteDatabase db = openDatabase();
		cursor = db.query(true, "customers", new String[] {
				"_id", "SysId",
				"firstName", "lastName",
				"c_firstName", "c_lastName",
				"eMail", "orderNumber",
				"estimateDate", "estimateTime",
				"bookedDate", "deliveryDate1",
				"deliveryDate2", "loadDate1",
				"loadDate2", "packDate1",
				"packDate2", "storageDate1",
				"storageDate2", "unpackDate1",
				"unpackDate2", "origAgent",
				"destAgent", "carrier",
				"primaryNotes", "surveyNotes",
				"ratingNotes", "interfaceKey",
				"status", "referenceNo",
				"contractGBLNo", "govtServiceOrder" },
				"_id=" + customerId, null, null, null,
				null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getCustomerInterface(String interfaceKey) throws SQLException {

		Cursor cursor = null;

		SQLiteDatabase db = openDatabase();
		// Only _id is fetched, so this serves as a lookup from an external interfaceKey to the
		// local row id. String.valueOf turns a null key into the text "null", which then takes
		// part in the match.
		cursor = db.query(true, "customers", new String[] {
				"_id" }, "interfaceKey=?",
				new String[] { String.valueOf(interfaceKey) }, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Customers joined to their addresses of locType 'OR', filtered by status. The left outer join
	 * keeps a customer without such an address, with null address columns. A customer with two
	 * 'OR' addresses appears twice.
	 */
	public Cursor getCustomerList(String orderBy, String orderType, String statusPosition) throws SQLException {
		Cursor cursor = null;
		try {
			SQLiteDatabase database = openDatabase();
			// orderBy and orderType are pasted into the SQL as given, so they must be a valid
			// column expression and ASC or DESC. Example: "customers.lastName" and "ASC" give
			// ORDER BY customers.lastName ASC.
			String query = "select customers._id, customers.lastName, customers.firstName, addresses.address1, addresses.address2, addresses.city, addresses.state, addresses.zip, customers.estimateDate, customers.estimateTime,  status, customers.referenceNo, customers.contractGBLNo, customers.govtServiceOrder,customers.loadDate1,customers.loadDate2  from customers left outer join addresses on customers._id = addresses.CustKey and addresses.locType = 'OR' where status = ? ORDER BY " + orderBy + " " + orderType;
			Log.e("sqlq", "sqlq>>" + query);
			cursor = database.rawQuery(query, new String[] { String.valueOf(statusPosition) });
		} catch (Exception e) {
			Log.d("KFM", "getCustomerList Error: " + e);
		}
		// Null when opening or querying threw, since the exception is only logged.
		return cursor;
	}

	/**
	 * Same join and ordering as the status-filtered overload, but every customer is returned
	 * whatever its status.
	 */
	public Cursor getCustomerList(String orderBy, String orderType) throws SQLException {
		Cursor cursor = null;
		try {
			SQLiteDatabase database = openDatabase();
			String query = "select customers._id, customers.lastName, customers.firstName, addresses.address1, addresses.address2, addresses.city, addresses.state, addresses.zip, customers.estimateDate, customers.estimateTime,  status, customers.referenceNo, customers.contractGBLNo, customers.govtServiceOrder,customers.loadDate1,customers.loadDate2  from customers left outer join addresses on customers._id = addresses.CustKey and addresses.locType = 'OR'  ORDER BY " + orderBy + " " + orderType;
			Log.e("sqlq", "sqlq>>" + query);
			cursor = database.rawQuery(query, null);
		} catch (Exception e) {
			Log.d("KFM", "getCustomerList Error: " + e);
		}
		return cursor;
	}

	// INSERT A CUSTOMER
	public long insertCustomer(String sysID, String firstName, String lastName,
			String c_firstName, String c_lastName, String email,
			String orderNumber, String estimateDate, String estimateTime,
			String bookedDate, String deliveryDate1, String deliveryDate2,
			String loadDate1, String loadDate2, String packDate1,
			String packDate2, String storageDate1, String storageDate2,
			String unpackDate1, String unpackDate2, String origAgent,
			String destAgent, String carrier, String primaryNotes,
			String surveyNotes, String ratingNotes, String interfaceKey,
			String status, String referenceNo, String contractGBLNO, String govtServiceOrder) {

		// The connection is opened outside the try, so a failure to open propagates while insert
		// errors are logged.
		SQLiteDatabase mDBConnection = openDatabase();

		try {

			// Every customers column is declared not null, so each argument must be non-null. A
			// null makes the insert fail, and the method then returns -1.
			ContentValues NodeValue = new ContentValues();
			NodeValue.put("SysId", sysID);
			NodeValue.put("firstName", firstName);
			NodeValue.put("lastName", lastName);
			NodeValue.put("c_firstName", c_firstName);
			NodeValue.put("c_lastName", c_lastName);
			NodeValue.put("eMail", email);
			NodeValue.put("orderNumber", orderNumber);
			NodeValue.put("estimateDate", estimateDate);
			NodeValue.put("estimateTime", estimateTime);
			NodeValue.put("bookedDate", bookedDate);
			NodeValue.put("deliveryDate1", deliveryDate1);
			NodeValue.put("deliveryDate2", deliveryDate2);
			NodeValue.put("loadDate1", loadDate1);
			NodeValue.put("loadDate2", loadDate2);
			NodeValue.put("packDate1", packDate1);
			NodeValue.put("packDate2", packDate2);
			NodeValue.put("storageDate1", storageDate1);
			NodeValue.put("storageDate2", storageDate2);
			NodeValue.put("unpackDate1", unpackDate1);
			NodeValue.put("unpackDate2", unpackDate2);
			NodeValue.put("origAgent", origAgent);
			NodeValue.put("destAgent", destAgent);
			NodeValue.put("carrier", carrier);
			NodeValue.put("primaryNotes", primaryNotes);
			NodeValue.put("surveyNotes", surveyNotes);
			NodeValue.put("ratingNotes", ratingNotes);
			NodeValue.put("interfaceKey", interfaceKey);
			NodeValue.put("status", status);
			NodeValue.put("referenceNo", referenceNo);
			NodeValue.put("contractGBLNo", contractGBLNO);
			NodeValue.put("govtServiceOrder", govtServiceOrder);

			// Returns the new row id, which onward methods use as CustKey.
			return mDBConnection.insert("customers", null,
					NodeValue);
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Customer: " + e);
		}
		return -1;
	}

	// UPDATE A CUSTOMER
	public boolean updateCustomer(int rowIndex, String sysID,
			String firstName, String lastName, String c_firstName,
			String c_lastName, String email, String orderNumber,
			String estimateDate, String estimateTime, String bookedDate,
			String deliveryDate1, String deliveryDate2, String loadDate1,
			String loadDate2, String packDate1, String packDate2,
			String storageDate1, String storageDate2, String unpackDate1,
			String unpackDate2, String origAgent, String destAgent,
			String carrier, String primaryNotes, String surveyNotes,
			String ratingNotes, String interfaceKey, String status,
			String referenceNo, String contractGBLNO, String govtServiceOrder) {
		// Overwrites all 31 data columns of the row, so callers pass the full record, not just the
		// changed fields.
		SQLiteDatabase db = openDatabase();
		ContentValues args = new ContentValues();

		args.put("SysId", sysID);
		args.put("firstName", firstName);
		args.put("lastName", lastName);
		args.put("c_firstName", c_firstName);
		args.put("c_lastName", c_lastName);
		args.put("eMail", email);
		args.put("orderNumber", orderNumber);
		args.put("estimateDate", estimateDate);
		args.put("estimateTime", estimateTime);
		args.put("bookedDate", bookedDate);
		args.put("deliveryDate1", deliveryDate1);
		args.put("deliveryDate2", deliveryDate2);
		args.put("loadDate1", loadDate1);
		args.put("loadDate2", loadDate2);
		args.put("packDate1", packDate1);
		args.put("packDate2", packDate2);
		args.put("storageDate1", storageDate1);
		args.put("storageDate2", storageDate2);
		args.put("unpackDate1", unpackDate1);
		args.put("unpackDate2", unpackDate2);
		args.put("origAgent", origAgent);
		args.put("destAgent", destAgent);
		args.put("carrier", carrier);
		args.put("primaryNotes", primaryNotes);
		args.put("surveyNotes", surveyNotes);
		args.put("ratingNotes", ratingNotes);
		args.put("interfaceKey", interfaceKey);
		args.put("status", status);
		args.put("referenceNo", referenceNo);
		args.put("contractGBLNo", contractGBLNO);
		args.put("govtServiceOrder", govtServiceOrder);
		// True when at least one row with that _id was changed. An unknown id gives false.
		return (db.update("customers", args, "_id"
				+ "=" + rowIndex, null)) > 0;
	}

	public long countCustomers() {
		SQLiteDatabase db = openDatabase();
		// Counts every customers row via DatabaseUtils.
		return DatabaseUtils.queryNumEntries(db,
				"customers");
	}

	/*
	 * This method determining whether a row is exists in the table or not.
	 * Returns false if be 0 rows found Returns true if found rows
	 */
	public boolean isExist(int id) {

		SQLiteDatabase db = openDatabase();

		// Select * is only counted, never read. The cursor is closed on both return paths.
		String sList = "Select * from customers where _id = " + id;
		Cursor c = db.rawQuery(sList, null);
		if (c.getCount() <= 0) {
			c.close();
			return false;
		}
		c.close();
		return true;
	}

	// DELETE AN CUSTOMER
	public boolean deleteCustomer(int mRowIndex) {

		SQLiteDatabase db = openDatabase();
		try {

			// Removes just the customers row; its addresses, tags and inventory stay until
			// deleteCustomerAllData is called.
			return db.delete("customers", "_id"
					+ "=" + mRowIndex, null) > 0;
		} catch (Exception e) {
			Log.d("KFM", "deleteCustomer failed " + e.getMessage());
		}
		return false;
	}

	// DELETE ALL THE DATA ASSOCIATED WITH CUSTOMER
	public void deleteCustomerAllData(int customerId) {

		// Removes the customer's rows from five child tables but not the customers row itself. The
		// deletes run one after another without a transaction, so an exception skips the remaining
		// ones and is only logged.
		SQLiteDatabase db = openDatabase();
		try {
			/*
			 * This Method will delete the addresses and tags and contents
			 * associated to Customer
			 */
			db.delete("addresses", "CustKey=" + customerId, null);

			db.delete("CustCond", "CustKey=" + customerId, null);

			db.delete("CustInventory", "CustKey=" + customerId, null);

			db.delete("CustTag", "CustKey=" + customerId, null);

			db.delete("InvMisc", "CustKey=" + customerId, null);

		} catch (Exception e) {
			Log.d("KFM", "deleteCustomer failed " + e.getMessage());
		}

	}

	/**
	 * Clears both the condition entries and the inventory rows for one item of one tag. Any
	 * exception is swallowed with no log.
	 */
	public void deleteTags(int mCustKey, int mTagKey, int mInvKey) {

		SQLiteDatabase db = openDatabase();
		try {
			String s1 = "" + mCustKey;
			String s2 = "" + mTagKey;
			String s3 = "" + mInvKey;
			// The three keys are bound as text; SQLite compares them against the stored values.
			String where = "CustKey=? AND TagKey=? AND InvKey=?  ";
			String whereArgs[] = { s1, s2, s3 };

			db.delete("CustCond", where, whereArgs);
			db.delete("CustInventory", where, whereArgs);
		} catch (Exception e) {
		}

	}

	/**
	 * The from code picks which canned query from DbUtilities or which single-key lookup fills the
	 * list. Each row is mapped to an ArticleData by column name.
	 */
	public List<ArticleData> getArticleData(int from, int articleKey) {

		String query = "";
		SQLiteDatabase db = openDatabase();
		List<ArticleData> articleList = new ArrayList<ArticleData>();

		if (Utility.TYPE_ARTICLE == from) {
			query = DbUtilities.SELECT_ATRICLE_DATA;
		} else if (Utility.TYPE_CONTENTS == from) {
			query = DbUtilities.SELECT_CONTENTS_DATA;
		} else if (Utility.TYPE_CARTONS == from) {
			query = DbUtilities.SELECT_CARTONS_DATA;
		} else if (Utility.TYPE_ROOMS == from) {
			query = DbUtilities.SELECT_ROOMS_DATA;
		} else if (Utility.TYPE_ARTKEY == from) {
			// TYPE_ARTKEY selects the one LMHHGI row with the given key; articleKey is ignored for
			// the other codes.
			query = "SELECT * FROM LMHHGI WHERE ArticleKey=" + articleKey;
		}

		Cursor cursor = db.rawQuery(query, null);

		Log.e("query>>>", "query>>>" + query);

		// Columns the chosen query lacks give getColumnIndex -1, so the query must return every
		// column read below.
		while (cursor.moveToNext()) {

			ArticleData article = new ArticleData();
			article.setArticleKey(cursor.getInt(cursor
					.getColumnIndex("ArticleKey")));
			article.setPlural(cursor.getString(cursor
					.getColumnIndex("Plural")));
			article.setIndex(cursor.getInt(cursor
					.getColumnIndex("Index")));
			article.setType(cursor.getString(cursor
					.getColumnIndex("Type")));
			article.setSubType(cursor.getString(cursor
					.getColumnIndex("SubType")));
			article.setNoDupes(cursor.getString(cursor
					.getColumnIndex("NoDupes")));
			article.setAutoSlash(cursor.getString(cursor
					.getColumnIndex("AutoSlash")));
			article.setEnglish(cursor.getString(cursor
					.getColumnIndex("English")));
			article.setInclude(cursor.getString(cursor
					.getColumnIndex("Include")));
			article.setOrder(cursor.getString(cursor
					.getColumnIndex("Order")));

			articleList.add(article);

		}
		cursor.close();
		closeDatabase();

		return articleList;
	}

	/**
	 * Despite the name, this updates, inserts or deletes one LMHHGI row. updateFlag wins over
	 * addFlag, and with both false the row with articleKey is deleted.
	 */
	public void deleteArticleData(int from, int articleKey, boolean updateFlag,
			String englishString, Boolean addFlag, String type, String subType) {

		SQLiteDatabase db = openDatabase();
		if (updateFlag) {
			ContentValues values = new ContentValues();
			values.put("English", englishString);
			db.update("LMHHGI", values,
					"ArticleKey=" + articleKey, null);
		}

		else if (addFlag) {
			int maxId_LMHHGI = 0;
			// In the single aggregate row, SQLite fills the bare * columns from the row holding
			// the maximum. getInt(0) below therefore reads that row's first column, which yields
			// the highest key when ArticleKey is the table's first column.
			String selectQuery = "SELECT *, Max(ArticleKey) FROM LMHHGI";
			// Rooms have keys 1 to 99, so a new room takes the key after the highest room.
			if (Utility.TYPE_ROOMS == from) {
				selectQuery = "SELECT *, Max(ArticleKey) FROM LMHHGI WHERE ArticleKey BETWEEN 1 AND 99";
			}
			Cursor cursor = db.rawQuery(selectQuery, null);

			// An aggregate always yields one row. On an empty table or an empty room range the
			// value is NULL, getInt returns 0, and the new key is 1. Example: rooms up to 42 give
			// a new room key of 43.
			if (cursor.moveToLast()) {
				maxId_LMHHGI = cursor.getInt(0);
			}

			cursor.close();
			ContentValues values = new ContentValues();

			values.put("ArticleKey", maxId_LMHHGI + 1);
			values.put("English", englishString);
			values.put("NoDupes", "false");
			values.put("AutoSlash", "false");
			values.put("Include", "True");
			// type is used as a column name and subType as its value, so callers choose which
			// column is set.
			values.put(type, subType);

			db.insert("LMHHGI", null, values);
		} else
			Log.e("query", "" + db.delete("LMHHGI",
					"ArticleKey=" + articleKey, null));
	}

	/**
	 * Same three-way update, insert or delete as deleteArticleData, applied to the Symbols table
	 * keyed by SymKey. There is no room-style key range here.
	 */
	public void setSymbolData(int from, int symKey, boolean updateFlag,
			String englishString, Boolean addFlag, String type, String subType) {

		SQLiteDatabase db = openDatabase();
		if (updateFlag) {
			ContentValues values = new ContentValues();
			values.put("English", englishString);
			db.update("Symbols", values,
					"SymKey=" + symKey, null);
		}

		else if (addFlag) {
			int maxId_Symbols = 0;
			String selectQuery = "SELECT *, Max(SymKey) FROM Symbols";
			Cursor cursor = db.rawQuery(selectQuery, null);

			if (cursor.moveToLast()) {
				// Reads column 0 of the one aggregate row, so the new SymKey is that value plus
				// one, or 1 on an empty table.
				maxId_Symbols = cursor.getInt(0);
			}

			cursor.close();
			ContentValues values = new ContentValues();

			values.put("SymKey", maxId_Symbols + 1);
			values.put("English", englishString);
			values.put("NoDupes", "false");
			values.put("AutoSlash", "false");
			values.put("Include", "True");
			values.put(type, subType);

			db.insert("Symbols", null, values);
		} else
			Log.e("query", "" + db.delete("Symbols",
					"SymKey=" + symKey, null));
	}

	/**
	 * Loads Symbols rows for the list type given by from, mapping each to a SymbolData by column
	 * name.
	 */
	public List<SymbolData> getSymbolData(int from, int symKey) {

		String query = "";
		SQLiteDatabase db = openDatabase();
		List<SymbolData> symbolList = new ArrayList<SymbolData>();

		if (Utility.TYPE_LOCATIONS == from) {

			query = DbUtilities.SELECT_LOCATIONS_DATA;
		} else if (Utility.TYPE_SYMBOLS == from) {

			query = DbUtilities.SELECT_SYMBOLS_DATA;
		} else if (Utility.TYPE_CONDITIONS == from) {

			query = DbUtilities.SELECT_CONDITIONS_DATA;
		} else if (Utility.TYPE_SYMKEY == from) {

			// TYPE_SYMKEY selects one symbol by key; symKey is ignored otherwise.
			query = "SELECT * FROM Symbols WHERE SymKey=" + symKey;

		}

		Cursor cursor = db.rawQuery(query, null);

		while (cursor.moveToNext()) {

			SymbolData symbol = new SymbolData();
			symbol.setSymKey(cursor.getInt(cursor
					.getColumnIndex("SymKey")));
			symbol.setCode(cursor.getString(cursor
					.getColumnIndex("Code")));
			symbol.setEPlural(cursor.getString(cursor
					.getColumnIndex("EPlural")));
			symbol.setEnglish(cursor.getString(cursor
					.getColumnIndex("English")));
			symbol.setKey(cursor.getString(cursor
					.getColumnIndex("Key")));
			symbol.setAutoSlash(cursor.getString(cursor
					.getColumnIndex("AutoSlash")));
			symbol.setNoDupes(cursor.getString(cursor
					.getColumnIndex("NoDupes")));
			symbol.setInclude(cursor.getString(cursor
					.getColumnIndex("Include")));

			symbolList.add(symbol);

		}
		cursor.close();
		closeDatabase();

		return symbolList;
	}

	/**
	 * TYPE_MISART loads every InvMisc row for all customers, and TYPE_MISKEY loads the one with
	 * the given MiscId.
	 */
	public List<InvMiscData> getInvMIscData(int from, int miscId) {

		String query = "";
		SQLiteDatabase db = openDatabase();
		List<InvMiscData> invMiscList = new ArrayList<InvMiscData>();

		if (Utility.TYPE_MISART == from) {
			query = "Select * From InvMisc";
		} else if (Utility.TYPE_MISKEY == from) {
			query = "Select * From InvMisc Where MiscId = " + miscId;
		}
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {

			InvMiscData invMiscData = new InvMiscData();
			invMiscData.setCustKey(cursor.getInt(cursor
					.getColumnIndex("CustKey")));
			invMiscData.setMiscId(cursor.getInt(cursor
					.getColumnIndex("MiscId")));
			invMiscData.setDesc(cursor.getString(cursor
					.getColumnIndex("Desc")));
			invMiscData.setSize(cursor.getInt(cursor
					.getColumnIndex("Size")));
			invMiscData.setPrevLoc(cursor.getInt(cursor
					.getColumnIndex("PrevLoc")));
			invMiscData.setNextLoc(cursor.getInt(cursor
					.getColumnIndex("NextLoc")));

			invMiscList.add(invMiscData);
		}
		cursor.close();
		closeDatabase();

		return invMiscList;
	}

	/**
	 * Lists a customer's inventory rows whose tag in CustTag has LotId equal to item and TagMode
	 * equal to option, sorted by Item then ItemNo.
	 */
	public List<InventoryData> getInventoryData(int custKey, String item, String option) {

	String query1 = "";
	SQLiteDatabase db = openDatabase();
	List<InventoryData> inventoryDataList = new ArrayList<InventoryData>();

	// custKey is concatenated while item and option are bound to the two placeholders in order.
	query1 = "SELECT * FROM CustInventory where CustKey=" + custKey + " and " +
			"TagKey in " +
			"(Select TagKey from CustTag Where " +
			"CustKey = " + custKey + " and LotId = ? and TagMode = ?) " +
			"ORDER BY Item, ItemNo";

	Cursor cursor1 = db.rawQuery(query1, new String[] { String.valueOf(item), String.valueOf(option) });
	while (cursor1.moveToNext()) {

		InventoryData inventoryData = new InventoryData();
		inventoryData.setCustKey(cursor1.getInt(cursor1
				.getColumnIndex("CustKey")));
		inventoryData.setTagKey(cursor1.getInt(cursor1
				.getColumnIndex("TagKey")));
		inventoryData.setInvKey(cursor1.getInt(cursor1
				.getColumnIndex("InvKey")));
		inventoryData.setLotNo(cursor1.getInt(cursor1
				.getColumnIndex("LotNo")));
		// Item number padded to three digits
		inventoryData.setItem(String.format("%03d", cursor1.getInt(cursor1.getColumnIndex("Item"))));
		inventoryData.setItemNo(cursor1.getInt(cursor1
				.getColumnIndex("ItemNo")));
		inventoryData.setItemType(cursor1.getInt(cursor1
				.getColumnIndex("ItemType")));
		inventoryData.setSource(cursor1.getString(cursor1
				.getColumnIndex("Source")));
		inventoryData.setArticleKey(cursor1.getInt(cursor1
				.getColumnIndex("ArticleKey")));
		inventoryData.setLocId(cursor1.getInt(cursor1
				.getColumnIndex("LocId")));
		inventoryData.setOldLocId(cursor1.getInt(cursor1
				.getColumnIndex("OldLocId")));
		inventoryData.setPackFlag(cursor1.getInt(cursor1
				.getColumnIndex("PackFlag")));
		inventoryData.setItemCost(cursor1.getInt(cursor1
				.getColumnIndex("ItemCost")));
		inventoryData.setSpecHand(cursor1.getString(cursor1
				.getColumnIndex("SpecHand")));
		inventoryData.setPackerId(cursor1.getInt(cursor1
				.getColumnIndex("PackerId")));
		inventoryData.setCondition(cursor1.getString(cursor1
				.getColumnIndex("Condition")));
		inventoryData.setException(cursor1.getString(cursor1
				.getColumnIndex("Exception")));
		// Each row triggers two more lookups, getArticleName and getContainers, each of which
		// opens and then closes through closeDatabase.
		inventoryData.setEnglish(getArticleName(inventoryData.getArticleKey(), inventoryData.getSource()));
		inventoryData.setContainers(getContainers(inventoryData.getArticleKey(), inventoryData.getSource()));

		inventoryDataList.add(inventoryData);
	}
	cursor1.close();
	closeDatabase();

	return inventoryDataList;
}

	/**
	 * Looks up the LMHHGI Type only for catalogue articles, meaning an empty source and a key
	 * below 1000, and returns "" for everything else. source must be non-null.
	 */
	public String getContainers(int articleKey, String source) {
		SQLiteDatabase db = openDatabase();
		String query = "", containers = "";
		if (source.equalsIgnoreCase("") && articleKey < 1000) {
			query = "SELECT Type FROM LMHHGI where ArticleKey=" + articleKey;
			Cursor cursor = db.rawQuery(query, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				containers = cursor.getString(cursor
						.getColumnIndex("Type"));
			}
			cursor.close();
		}
		closeDatabase();
		// A Type of "c" or "C" is reported as "O"; any other value is returned unchanged.
		if (containers.equalsIgnoreCase("c")) {
			return "O";
		}
		return containers;
	}

	/**
	 * Source selects the lookup table: "" uses LMHHGI English, "M" uses Symbols English, and "4"
	 * uses InvMisc Desc. For any other source the query string stays empty.
	 */
	public String getArticleName(int articleKey, String source) {
		SQLiteDatabase db = openDatabase();
		String query = "", englishName = "";
		if (source.equalsIgnoreCase("")) {
			query = "SELECT English FROM LMHHGI where ArticleKey=" + articleKey;
		} else if (source.equalsIgnoreCase("M")) {
			query = "SELECT English FROM Symbols where SymKey=" + articleKey;
		} else if (source.equalsIgnoreCase("4")) {
			query = "SELECT Desc FROM InvMisc where MiscId=" + articleKey;
		}
		Cursor cursor = db.rawQuery(query, null);
		cursor.moveToFirst();
		// Returns "" when the key has no row; otherwise the first row's text, which may be null.
		if (cursor.getCount() > 0) {
			if (source.equalsIgnoreCase("4")) {
				englishName = cursor.getString(cursor
						.getColumnIndex("Desc"));
			} else {
				englishName = cursor.getString(cursor
						.getColumnIndex("English"));
			}
		}
		cursor.close();
		closeDatabase();
		return englishName;
	}

	/**
	 * Lowest Item among the customer's inventory rows whose tag matches LotId item and TagMode
	 * option.
	 */
	public int getFirstTag(int custKey, String item, String option) {
		SQLiteDatabase db = openDatabase();
		String query1 = "";
		query1 = "SELECT Min(i.item) as FTAG" +
					" FROM " +
					"CustInventory i," +
					"CustTag a" +
					" where i.CustKey = a.CustKey and i.TagKey = a.TagKey" +
					" and i.CustKey=" + custKey + " and a.CustKey = " + custKey + " and a.LotId = ? and a.TagMode = ?" +
					" ORDER BY i.Item, i.ItemNo";

		Cursor cursor1 = db.rawQuery(query1, new String[] { String.valueOf(item), String.valueOf(option) });

		// MIN over no rows is NULL, read here as 0, so 0 means no matching items. The aggregate
		// gives one row, making the ORDER BY irrelevant.
		int ftag = 0;
		while (cursor1.moveToNext()) {
			ftag = cursor1.getInt(cursor1.getColumnIndex("FTAG"));
		}
		cursor1.close();
		closeDatabase();

		return ftag;
	}

	/**
	 * Highest Item for the same tag filter as getFirstTag. It is likewise 0 when nothing matches.
	 */
	public int getLastTag(int custKey, String item, String option) {
		SQLiteDatabase db = openDatabase();
		String query1 = "";

		query1 = "SELECT Max(i.item) as LTAG" +
					" FROM " +
					"CustInventory i," +
					"CustTag a" +
					" where i.CustKey = a.CustKey and i.TagKey = a.TagKey" +
					" and i.CustKey=" + custKey + " and a.CustKey = " + custKey + " and a.LotId = ? and a.TagMode = ?" +
					" ORDER BY i.Item, i.ItemNo";

		Cursor cursor1 = db.rawQuery(query1, new String[] { String.valueOf(item), String.valueOf(option) });

		int ltag = 0;
		while (cursor1.moveToNext()) {
			ltag = cursor1.getInt(cursor1.getColumnIndex("LTAG"));
		}
		cursor1.close();
		closeDatabase();

		return ltag;
	}

	/**
	 * Adds one CustInventory row with the given keys and defaults for the rest. ItemNo, LocId,
	 * OldLocId and PackerId start at 0, while ItemType, PackFlag, ItemCost and Exception start as
	 * empty strings; the readers fetch several of these with getInt, which turns an empty string
	 * into 0.
	 */
	public long insertInventoryData(
		int custKey,
		int tagKey,
		String item,
		int invKey,
		String lotNo,
		int articleKey,
		String specHand,
		String condition,
		String source){
		SQLiteDatabase mDBConnection = openDatabase();

			try {
				ContentValues NodeValue = new ContentValues();
				NodeValue.put("CustKey", custKey);
				NodeValue.put("TagKey", tagKey);
				NodeValue.put("InvKey", invKey);
				NodeValue.put("LotNo", lotNo);
				NodeValue.put("Item", item);
				NodeValue.put("ItemNo", 0);
				NodeValue.put("ItemType", "");
				NodeValue.put("Source", source);
				NodeValue.put("ArticleKey", articleKey);
				NodeValue.put("LocId", 0);
				NodeValue.put("OldLocId", 0);
				NodeValue.put("PackFlag", "");
				NodeValue.put("ItemCost", "");
				NodeValue.put("SpecHand", specHand);
				NodeValue.put("PackerId", 0);
				NodeValue.put("Condition", condition);
				NodeValue.put("Exception", "");

				// Returns the new row id, or -1 when the insert fails.
				return mDBConnection.insert("CustInventory", null, NodeValue);
			} catch (Exception e) {
				Log.d("KFM", "Error Inserting CustInventory: " + e);
			}
			return -1;

	}

	/**
	 * Adds a location row for the customer. The connection is released in finally after the
	 * insert's result has been computed.
	 */
	public long insertInvMisc(
			int custKey,
			int miscId,
			String desc,
			int size,
			int prevLoc,
			int nextLoc){
		SQLiteDatabase mDBConnection = openDatabase();

			try {
				ContentValues NodeValue = new ContentValues();
				NodeValue.put("CustKey", custKey);
				NodeValue.put("Desc", desc);
				NodeValue.put("Size", size);
				NodeValue.put("PrevLoc", prevLoc);
				NodeValue.put("NextLoc", nextLoc);

				return mDBConnection.insert("InvMisc", null, NodeValue);
			} catch (Exception e) {
				Log.d("KFM", "Error Inserting InvMisc: " + e);
			} finally {
				closeDatabase();
			}
			return -1;
	}

	/**
	 * Sets SpecHand on the inventory row or rows matching customer, tag and item key. Returns the
	 * number of rows changed, or -1 when the update throws.
	 */
	public long UpdateSpecialCare(int CustKey, int Tagkey, int invKey, String specHand){

		SQLiteDatabase db = openDatabase();
		String s1 = ""+CustKey;
		String s2 = ""+Tagkey;
		String s3 = ""+invKey;
		String where = "CustKey=? AND TagKey=? AND InvKey=? ";
		String whereArgs[] = { s1, s2, s3 };

		try{
			ContentValues args = new ContentValues();
			args.put("SpecHand", specHand);

			return db.update("CustInventory", args, where, whereArgs);
		}catch(Exception e){
			Log.d("KFM", "Error updating CustInventory: " + e);
			return -1;
		}

	}

	/**
	 * Despite its name, this inserts nothing: it sets ArticleKey on existing CustInventory rows
	 * matching all four keys. Returns the update count, where 0 means no such row.
	 */
	public long insertArticleKey(int CustKey, int Tagkey, String item, int invKey, int articleKey){

		SQLiteDatabase db = openDatabase();
		String s1 = ""+CustKey;
		String s2 = ""+Tagkey;
		String s3 = ""+invKey;
		String s4 = ""+item;
		String where = "CustKey=? AND TagKey=? AND InvKey=? AND Item =? ";
		String whereArgs[] = { s1, s2, s3, s4};
		try{
			ContentValues args = new ContentValues();
			args.put("ArticleKey", articleKey);

			return db.update("CustInventory", args, where, whereArgs);
		}catch(Exception e){
			Log.d("KFM", "Error Inserting Article : " + e);
			return -1;
		}

	}

	/**
	 * Despite the name, this updates the Condition text of matching CustInventory rows rather than
	 * inserting. It returns the number changed or -1.
	 */
	public long insertConditionAtOrig(int custKey, int tagKey, String conditionAtOrig, int invKey){

		SQLiteDatabase db = openDatabase();
		String s1 = ""+custKey;
		String s2 = ""+tagKey;
		String s3 = ""+invKey;
		String where = "CustKey=? AND TagKey=? AND InvKey=? ";
		String whereArgs[] = { s1, s2, s3 };
		try {
			ContentValues args = new ContentValues();
			args.put("Condition", conditionAtOrig);

			return db.update("CustInventory", args, where, whereArgs);
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Article : " + e);
			return -1;
		}

	}

	/**
	 * Inserts one CustCond row built from every field of the given conditions object.
	 */
	public void addCustomerConditions(ArticleConditions conditions) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("CustKey", conditions.getCustKey());
		values.put("TagKey", conditions.getTagKey());
		values.put("InvKey", conditions.getInvKey());
		values.put("CondKey", conditions.getCondKey());
		values.put("Source", conditions.getSource());
		values.put("CondId", conditions.getCondId());
		values.put("Condition", conditions.getCondition());
		values.put("Slash", conditions.getSlash());
		values.put("Plural", conditions.getPlural());
		values.put("NoDupes", conditions.getNoDupes());
		values.put("Level", conditions.getLevel());
		db.insert("CustCond", null, values);
		closeDatabase();
	}

	// Copies the given conditions to another inventory key
	public void CopyCustomerConditions(List<ArticleConditions> conditionsList, int invKey) {
		// Inserts a copy of each entry with InvKey replaced, so the same condition sequence now
		// also belongs to another item. The source rows are left in place.
		SQLiteDatabase db = openDatabase();
		for (int index = 0; index < conditionsList.size(); index++) {
			ArticleConditions conditions = conditionsList.get(index);
			ContentValues values = new ContentValues();
			values.put("CustKey", conditions.getCustKey());
			values.put("TagKey", conditions.getTagKey());
			values.put("InvKey", invKey);
			values.put("CondKey", conditions.getCondKey());
			values.put("Source", conditions.getSource());
			values.put("CondId", conditions.getCondId());
			values.put("Condition", conditions.getCondition());
			values.put("Slash", conditions.getSlash());
			values.put("Plural", conditions.getPlural());
			values.put("NoDupes", conditions.getNoDupes());
			values.put("Level", conditions.getLevel());
			db.insert("CustCond", null, values);
		}
		closeDatabase();
	}

	// An invKey of -10 selects the conditions of every inventory item of the tag
	public List<ArticleConditions> getCustConditionData(int custKey, int tagKey, int invKey) {
		// Entries come back in CondKey order, which the position-shifting methods rely on.
		SQLiteDatabase db = openDatabase();
		List<ArticleConditions> conditionsList = new ArrayList<ArticleConditions>();
		String query;
		// Example: custKey 5, tagKey 2 and invKey -10 give every condition of tag 2; invKey 3
		// gives only item 3's conditions.
		if (invKey == -10) {
			query = "SELECT * FROM CustCond where CustKey=" + custKey + " AND TagKey =" + tagKey + " ORDER BY CondKey";
		} else {
			query = "SELECT * FROM CustCond where CustKey=" + custKey + " AND TagKey =" + tagKey + " AND InvKey =" + invKey
					+ " ORDER BY CondKey";
		}
		Log.e("SQL>>", query, null);
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			ArticleConditions conditions = new ArticleConditions();
			conditions.setCustKey(cursor.getInt(cursor.getColumnIndex("CustKey")));
			conditions.setTagKey(cursor.getInt(cursor.getColumnIndex("TagKey")));
			conditions.setInvKey(cursor.getInt(cursor.getColumnIndex("InvKey")));
			conditions.setCondKey(cursor.getInt(cursor.getColumnIndex("CondKey")));
			conditions.setSource(cursor.getString(cursor.getColumnIndex("Source")));
			conditions.setCondId(cursor.getInt(cursor.getColumnIndex("CondId")));
			conditions.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
			conditions.setSlash(cursor.getString(cursor.getColumnIndex("Slash")));
			conditions.setPlural(cursor.getString(cursor.getColumnIndex("Plural")));
			conditions.setNoDupes(cursor.getString(cursor.getColumnIndex("NoDupes")));
			conditions.setLevel(cursor.getString(cursor.getColumnIndex("Level")));
			conditionsList.add(conditions);
		}
		cursor.close();
		closeDatabase();
		return conditionsList;
	}

	/**
	 * Same query and mapping as getCustConditionData.
	 */
	public List<ArticleConditions> getCustConditionData1(int custKey, int tagKey, int invKey) {
		SQLiteDatabase db = openDatabase();
		List<ArticleConditions> conditionsList = new ArrayList<ArticleConditions>();
		String query;
		if (invKey == -10) {
			query = "SELECT * FROM CustCond where CustKey=" + custKey + " AND TagKey =" + tagKey + " ORDER BY CondKey";
		} else {
			query = "SELECT * FROM CustCond where CustKey=" + custKey + " AND TagKey =" + tagKey + " AND InvKey =" + invKey
					+ " ORDER BY CondKey";
		}
		Log.e("SQL>>", query, null);
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			ArticleConditions conditions = new ArticleConditions();
			conditions.setCustKey(cursor.getInt(cursor.getColumnIndex("CustKey")));
			conditions.setTagKey(cursor.getInt(cursor.getColumnIndex("TagKey")));
			conditions.setInvKey(cursor.getInt(cursor.getColumnIndex("InvKey")));
			conditions.setCondKey(cursor.getInt(cursor.getColumnIndex("CondKey")));
			conditions.setSource(cursor.getString(cursor.getColumnIndex("Source")));
			conditions.setCondId(cursor.getInt(cursor.getColumnIndex("CondId")));
			conditions.setCondition(cursor.getString(cursor.getColumnIndex("Condition")));
			conditions.setSlash(cursor.getString(cursor.getColumnIndex("Slash")));
			conditions.setPlural(cursor.getString(cursor.getColumnIndex("Plural")));
			conditions.setNoDupes(cursor.getString(cursor.getColumnIndex("NoDupes")));
			conditions.setLevel(cursor.getString(cursor.getColumnIndex("Level")));
			conditionsList.add(conditions);
		}
		cursor.close();
		closeDatabase();
		return conditionsList;
	}

	/**
	 * Inserts one CustTag row with its lot, mode, colour and notes. Unlike most writers here it
	 * does not call closeDatabase.
	 */
	public void insertCustTagInfo(TagData tagData) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("CustKey", tagData.getCustKey());
		values.put("TagKey", tagData.getTagKey());
		values.put("LotId", tagData.getLotId());
		values.put("TagMode", tagData.getTagMode());
		values.put("Color", tagData.getColor());
		values.put("Notes", tagData.getNotes());
		db.insert("CustTag", null, values);
	}

	/**
	 * Sets CondKey to 0 on the one entry matched by all five keys. Such an entry drops out of
	 * position ranges that start at 1.
	 */
	public void updateCondition(ArticleConditions conditions) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("CondKey", 0);
		db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
				new String[]{"" + conditions.getCustKey(), "" + conditions.getTagKey(), "" + conditions.getInvKey(),
				"" + conditions.getCondKey(), "" + conditions.getCondId()});
		closeDatabase();
	}

	/**
	 * Moves one entry one place later by raising its CondKey by 1. The row is found by its current
	 * keys, so the object must still hold the old CondKey.
	 */
	public void updateConditionTop(ArticleConditions conditions) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("CondKey", conditions.getCondKey() + 1);
		db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
				new String[]{"" + conditions.getCustKey(), "" + conditions.getTagKey(), "" + conditions.getInvKey(),
				"" + conditions.getCondKey(), "" + conditions.getCondId()});
		closeDatabase();
	}

	// Shifts the conditions at or after the given position one place up
	public void updateConditionDelPos(int position) {
		// The entries come from the globally selected customer in CustomersAdapter and from
		// InventoryActivity's tagKey and invKey, not from parameters. Those must name the item
		// being edited.
		SQLiteDatabase db = openDatabase();
		List<ArticleConditions> conditionsList = getCustConditionData(CustomersAdapter.selectedCustomer.getCustKey(),
				InventoryActivity.tagKey, InventoryActivity.invKey);
		for (int index = 0; index < conditionsList.size(); index++) {
			ArticleConditions conditions = conditionsList.get(index);
			// Example: keys 1, 2, 3, 4 with key 2 deleted and position 3 leave 1, 2, 3. The list
			// is read before any update, so each entry is shifted once using its old key.
			if (conditions.getCondKey() >= position) {
				String[] whereArgs = {"" + conditions.getCustKey(),
						"" + conditions.getTagKey(),
						"" + conditions.getInvKey(),
						"" + conditions.getCondKey(),
						"" + conditions.getCondId()};
				ContentValues values = new ContentValues();
				values.put("CondKey", conditions.getCondKey() - 1);
				db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
						whereArgs);
			}
		}
		closeDatabase();
	}

	// Shifts the conditions at or after the given position one place down
	public void updateConditionPos(int position) {
		// Reads the same globally selected item's conditions as updateConditionDelPos.
		SQLiteDatabase db = openDatabase();
		List<ArticleConditions> conditionsList = getCustConditionData(CustomersAdapter.selectedCustomer.getCustKey(),
				InventoryActivity.tagKey, InventoryActivity.invKey);
		for (int index = 0; index < conditionsList.size(); index++) {
			ArticleConditions conditions = conditionsList.get(index);
			// Example: keys 1, 2, 3 and position 2 give 1, 3, 4, freeing key 2 for a new entry.
			// Matching on CondId as well keeps each update on its own entry.
			if (conditions.getCondKey() >= position) {
				String[] whereArgs = {"" + conditions.getCustKey(),
						"" + conditions.getTagKey(),
						"" + conditions.getInvKey(),
						"" + conditions.getCondKey(),
						"" + conditions.getCondId()};
				ContentValues values = new ContentValues();
				values.put("CondKey", conditions.getCondKey() + 1);
				db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
						whereArgs);
			}
		}
		closeDatabase();
	}

	/**
	 * Shifts every item of the tag from invKey onward: one place up in INCREMENT mode, or down by
	 * count otherwise. Their condition entries are carried along so they stay attached to the same
	 * item.
	 */
	public void updateInvPos(int invKey, int custKey, int tagKey, String item, String mode, int count) {
		SQLiteDatabase db = openDatabase();
		// Uses the five-argument getInventoryData with option "ALL", which closes the connection
		// through closeDatabase before this method's updates run.
		List<InventoryData> inventoryDataList = getInventoryData(custKey, item, tagKey, "ALL", invKey);
		for (int index = 0; index < inventoryDataList.size(); index++) {
			InventoryData inventoryData = inventoryDataList.get(index);
			// The inventory update matches on CustKey, TagKey and Item rather than InvKey. Each
			// item is therefore found by its Item even while keys are being renumbered.
			if (inventoryData.getInvKey() >= invKey) {
				String[] whereArgs = {"" + inventoryData.getCustKey(),
						"" + inventoryData.getTagKey(),
						"" + inventoryData.getItem()};
				ContentValues values = new ContentValues();
				if (mode == "INCREMENT") {
					values.put("InvKey", inventoryData.getInvKey() + 1);
				} else {
					// Example: DECREMENT with invKey 5 and count 2 moves items at 5 and 6 to 3 and
					// 4, filling the gap left by two removed items.
					values.put("InvKey", inventoryData.getInvKey() - count);
				}
				db.update("CustInventory", values, "CustKey=? AND TagKey=? AND Item=? ", whereArgs);
				// Condition entries are moved in the same pass in DECREMENT mode. Matching on the
				// old InvKey works here because ascending order moves each key into a slot that
				// has already been vacated.
				if (mode == "DECREMENT") {
					String[] condWhereArgs = {"" + custKey, "" + tagKey, "" + inventoryData.getInvKey()};
					ContentValues condValues = new ContentValues();
					condValues.put("InvKey", inventoryData.getInvKey() - count);
					db.update("CustCond", condValues, "CustKey=? AND TagKey=? AND InvKey=? ", condWhereArgs);
				}
			}
		}
		// Example: items at 3 and 4 with invKey 3. Shifting 4 to 5 before 3 to 4 stops item 3's
		// entries from being caught again by the next match on InvKey 4. This depends on the list
		// being in ascending InvKey order.
		if (mode == "INCREMENT") {
			// Walk backwards so shifted keys do not collide with ones not yet moved
			for (int index = inventoryDataList.size() - 1; index >= 0; index--) {
				InventoryData inventoryData = inventoryDataList.get(index);
				if (inventoryData.getInvKey() >= invKey) {
					String[] whereArgs = {"" + custKey, "" + tagKey, "" + inventoryData.getInvKey()};
					ContentValues values = new ContentValues();
					values.put("InvKey", inventoryData.getInvKey() + 1);
					db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? ", whereArgs);
				}
			}
		}
		closeDatabase();
	}

	public void updateCondInvPos(int invKey, int position, int custKey, int tagKey, String mode) {
		openDatabase();
		getCustConditionData(custKey, tagKey, invKey);
	}

	/**
	 * Replaces the Slash flag of the one entry matched by all five keys.
	 */
	public void updateSlashCondition(ArticleConditions conditions, String slash) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("Slash", slash);
		db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
				new String[]{"" + conditions.getCustKey(), "" + conditions.getTagKey(), "" + conditions.getInvKey(),
				"" + conditions.getCondKey(), "" + conditions.getCondId()});
		closeDatabase();
	}

	/**
	 * Writes the plural flag and the reworded condition text together, so the two always change as
	 * a pair.
	 */
	public void updatePluralCondition(ArticleConditions conditions, String plural, String condition) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("Plural", plural);
		values.put("Condition", condition);
		db.update("CustCond", values, "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
				new String[]{"" + conditions.getCustKey(), "" + conditions.getTagKey(), "" + conditions.getInvKey(),
				"" + conditions.getCondKey(), "" + conditions.getCondId()});
		closeDatabase();
	}

	/**
	 * Deletes the entry, then closes the gap after it. Example: deleting CondKey 2 passes 3, so
	 * entries 3, 4 become 2, 3. The shift works on the globally selected item, so the deleted
	 * entry must belong to it.
	 */
	public void deleteCondition(ArticleConditions conditions) {
		openDatabase()
				.delete("CustCond", "CustKey=? AND TagKey=? AND InvKey=? AND CondKey =? AND CondId =? ",
				new String[]{"" + conditions.getCustKey(), "" + conditions.getTagKey(), "" + conditions.getInvKey(),
				"" + conditions.getCondKey(), "" + conditions.getCondId()});
		updateConditionDelPos(conditions.getCondKey() + 1);
		closeDatabase();
	}

	/**
	 * Removes a location by MiscId for any customer.
	 */
	public void deleteInvMisc(int miscId) {
		openDatabase().delete("InvMisc", "MiscId =? ", new String[]{"" + miscId});
		closeDatabase();
	}

	/**
	 * Overwrites Notes on the customer's tag row, keeping the other tag fields.
	 */
	public void updateNotes(int custKey, int tagKey, String notes) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("Notes", notes);
		db.update("CustTag", values, "CustKey=? AND TagKey =? ", new String[]{"" + custKey, "" + tagKey});
		closeDatabase();
	}

	/**
	 * Despite the name, this deletes the whole CustTag row for the tag, not only its Notes column.
	 */
	public void deleteNotes(int custKey, int tagKey) {
		openDatabase().delete("CustTag", "CustKey=? AND TagKey =? ", new String[]{"" + custKey, "" + tagKey});
		closeDatabase();
	}

	/**
	 * Returns "" when the tag has no row, otherwise the first row's Notes, which may be null.
	 * try-with-resources closes the cursor, and finally releases the connection.
	 */
	public String getNotes(int custKey, int tagKey) {
		SQLiteDatabase db = openDatabase();
		String notes = "";
		try {
			String query = "SELECT  Notes FROM CustTag where CustKey=" + custKey + " AND TagKey=" + tagKey;
			try (Cursor cursor = db.rawQuery(query, null)) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					notes = cursor.getString(cursor.getColumnIndex("Notes"));
				}
			}
		} finally {
			closeDatabase();
		}
		return notes;
	}

	/**
	 * Writes the GBL and government order numbers, both origin and destination address blocks and
	 * the two selection indexes onto the tag row. True when the tag row existed.
	 */
	public boolean updateTagHome(int custKey, int tagKey, String gblNum, String govtSerNum, String origFlag,
			String origAddr1, String origAddr2, String origCity, String origState, String origZip,
			String origCountry, String destFlag, String destAddr1, String destAddr2, String destCity,
			String destState, String destZip, String destCountry, int orgSelected, int destSelected) {
		SQLiteDatabase db = openDatabase();
		ContentValues values = new ContentValues();
		values.put("GBLNum", gblNum);
		values.put("GovtSerNum", govtSerNum);
		values.put("OrigFlag", origFlag);
		values.put("OrigAddr1", origAddr1);
		values.put("OrigAddr2", origAddr2);
		values.put("OrigCity", origCity);
		values.put("OrigState", origState);
		values.put("OrigZip", origZip);
		values.put("OrigCountry", origCountry);
		values.put("DestFlag", destFlag);
		values.put("DestAddr1", destAddr1);
		values.put("DestAddr2", destAddr2);
		values.put("DestCity", destCity);
		values.put("DestState", destState);
		values.put("DestZip", destZip);
		values.put("DestCountry", destCountry);
		values.put("OrgSelected", orgSelected);
		values.put("DestSelected", destSelected);
		return db.update("CustTag", values, "CustKey=? AND TagKey =? ", new String[]{"" + custKey, "" + tagKey}) > 0;
	}

	/**
	 * Maps each matching tag row's home and destination fields into a TagData; at most the rows
	 * for this one tag come back.
	 */
	public List<TagData> getTagHome(int custKey, int tagKey) {
		SQLiteDatabase db = openDatabase();
		List<TagData> tagList = new ArrayList<TagData>();
		try {
			String query = "SELECT  GBLNum ,GovtSerNum  ,OrigFlag,OrigAddr1   ,OrigAddr2   ,OrigCity,OrigState   ,OrigZip ,OrigCountry ,DestFlag,DestAddr1   ,DestAddr2   ,DestCity,DestState   ,DestZip ,DestCountry , OrgSelected, DestSelected FROM CustTag where CustKey="
					+ custKey + " AND TagKey=" + tagKey;
			try (Cursor cursor = db.rawQuery(query, null)) {
				while (cursor.moveToNext()) {
					TagData tagData = new TagData();
					tagData.setGBLNum(cursor.getString(cursor.getColumnIndex("GBLNum")));
					tagData.setGovtSerNum(cursor.getString(cursor.getColumnIndex("GovtSerNum")));
					tagData.setOrigFlag(cursor.getString(cursor.getColumnIndex("OrigFlag")));
					tagData.setOrigAddr1(cursor.getString(cursor.getColumnIndex("OrigAddr1")));
					tagData.setOrigAddr2(cursor.getString(cursor.getColumnIndex("OrigAddr2")));
					tagData.setOrigCity(cursor.getString(cursor.getColumnIndex("OrigCity")));
					tagData.setOrigState(cursor.getString(cursor.getColumnIndex("OrigState")));
					tagData.setOrigZip(cursor.getString(cursor.getColumnIndex("OrigZip")));
					tagData.setOrigCountry(cursor.getString(cursor.getColumnIndex("OrigCountry")));
					tagData.setDestFlag(cursor.getString(cursor.getColumnIndex("DestFlag")));
					tagData.setDestAddr1(cursor.getString(cursor.getColumnIndex("DestAddr1")));
					tagData.setDestAddr2(cursor.getString(cursor.getColumnIndex("DestAddr2")));
					tagData.setDestCity(cursor.getString(cursor.getColumnIndex("DestCity")));
					tagData.setDestState(cursor.getString(cursor.getColumnIndex("DestState")));
					tagData.setDestZip(cursor.getString(cursor.getColumnIndex("DestZip")));
					tagData.setDestCountry(cursor.getString(cursor.getColumnIndex("DestCountry")));
					tagData.setOrgSelected(cursor.getInt(cursor.getColumnIndex("OrgSelected")));
					tagData.setDestSelected(cursor.getInt(cursor.getColumnIndex("DestSelected")));
					tagList.add(tagData);
				}
			}
		} finally {
			closeDatabase();
		}
		return tagList;
	}

	/**
	 * Returns every tag of the customer with its lot, mode, colour and notes, in the table's
	 * natural order.
	 */
	public List<TagData> getTagInfoData(int custKey) {
		SQLiteDatabase db = openDatabase();
		List<TagData> tagList = new ArrayList<TagData>();
		Cursor cursor = db.rawQuery("SELECT * FROM CustTag where CustKey=" + custKey, null);
		while (cursor.moveToNext()) {
			TagData tagData = new TagData();
			tagData.setCustKey(cursor.getInt(cursor.getColumnIndex("CustKey")));
			tagData.setTagKey(cursor.getInt(cursor.getColumnIndex("TagKey")));
			tagData.setLotId(cursor.getString(cursor.getColumnIndex("LotId")));
			tagData.setTagMode(cursor.getString(cursor.getColumnIndex("TagMode")));
			tagData.setColor(cursor.getString(cursor.getColumnIndex("Color")));
			tagData.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
			tagList.add(tagData);
		}
		cursor.close();
		closeDatabase();
		return tagList;
	}

	/**
	 * Despite the name, this reads InvMisc, not the tag table: it returns the customer's distinct
	 * location descriptions, skipping null and empty ones.
	 */
	public ArrayList<String> getAllLocationFromTagTable(int custKey) {
		SQLiteDatabase db = openDatabase();
		ArrayList<String> locations = new ArrayList<String>();
		Cursor cursor = db.rawQuery("SELECT DISTINCT Desc FROM InvMisc where CustKey=" + custKey, null);
		while (cursor.moveToNext()) {
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Desc")))) {
				locations.add(cursor.getString(cursor.getColumnIndex("Desc")));
			}
		}
		cursor.close();
		closeDatabase();
		return locations;
	}

	/**
	 * Points the given inventory item at a location by setting its LocId. True when a row changed.
	 */
	public boolean insertCustTagLocation(int locId, int invKey, int custKey, int tagKey) {
		ContentValues values = new ContentValues();
		values.put("LocId", locId);
		return openDatabase()
				.update("CustInventory", values, "InvKey =" + invKey + " AND CustKey =" + custKey + " AND TagKey = " + tagKey, null)
				> 0;
	}

	/**
	 * Uses the helper's own connection rather than mDatabase and closes it afterwards. It counts
	 * every InvMisc row across all customers.
	 */
	public long getLocationCount() {
		SQLiteDatabase db = getReadableDatabase();
		long count = DatabaseUtils.queryNumEntries(db, "InvMisc");
		db.close();
		return count;
	}

	// A miscId of 0 inserts a new location, otherwise the existing one is renamed
	public int insertCustLocation(String desc, long miscId, int custKey) {
		// A miscId of 0 inserts a new location and returns its generated id. Any other value
		// renames that location and is returned unchanged, even when no row matched. Example:
		// (desc "Garage", 0, 5) returns the new MiscId, and (desc "Shed", 12, 5) returns 12.
		ContentValues values = new ContentValues();
		values.put("Desc", desc);
		SQLiteDatabase db = openDatabase();
		if (miscId == 0L) {
			values.put("CustKey", custKey);
			miscId = db.insert("InvMisc", null, values);
		} else {
			db.update("InvMisc", values, "MiscId =" + miscId + " AND CustKey =" + custKey, null);
		}
		// The row id is narrowed to int; a failed insert comes back as -1.
		return (int) miscId;
	}

	/**
	 * Finds the description of the location an inventory item points to, by joining
	 * CustInventory.LocId to InvMisc.MiscId.
	 */
	public String getLocationForInv(int invKey, int custKey, int tagKey) {
		SQLiteDatabase db = openDatabase();
		String location = "";
		Cursor cursor = db.rawQuery("SELECT  i.Desc FROM InvMisc i, CustInventory c  where i.MiscId = c.LocId AND i.CustKey = "
				+ custKey + " AND c.InvKey = " + invKey + " AND c.TagKey = " + tagKey, null);
		// If several rows match, the last non-empty description wins. "" means no match or only
		// empty descriptions.
		while (cursor.moveToNext()) {
			if (!TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Desc")))) {
				location = cursor.getString(cursor.getColumnIndex("Desc"));
			}
		}
		cursor.close();
		closeDatabase();
		return location;
	}

	/**
	 * Finds the customer's tag with the given lot and mode. Both are trimmed before binding, so
	 * they must be non-null. Returns null when none exists, or the last row when several do.
	 */
	public TagData getTagInfoData(int custKey, String lotId, String tagMode, String color) {
		SQLiteDatabase db = openDatabase();
		String query = "SELECT * FROM CustTag WHERE CustKey = " + custKey + " AND LotId = ? AND TagMode = ? ";
		TagData tagData = null;
		Cursor cursor = db.rawQuery(query, new String[] { lotId.trim(), tagMode.trim() });
		while (cursor.moveToNext()) {
			tagData = new TagData();
			tagData.setCustKey(cursor.getInt(cursor.getColumnIndex("CustKey")));
			tagData.setTagKey(cursor.getInt(cursor.getColumnIndex("TagKey")));
			tagData.setLotId(cursor.getString(cursor.getColumnIndex("LotId")));
			tagData.setTagMode(cursor.getString(cursor.getColumnIndex("TagMode")));
			tagData.setColor(cursor.getString(cursor.getColumnIndex("Color")));
			tagData.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
		}
		cursor.close();
		closeDatabase();
		return tagData;
	}

	/**
	 * Same as getTagInfoData by lot and mode but keyed by TagKey, and it also fills GBLNum and
	 * GovtSerNum.
	 */
	public TagData getTagInfoData(int custKey, int tagKey) {
		SQLiteDatabase db = openDatabase();
		String query = "SELECT * FROM CustTag WHERE CustKey = " + custKey + " AND TagKey = " + tagKey;
		TagData tagData = null;
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			tagData = new TagData();
			tagData.setCustKey(cursor.getInt(cursor.getColumnIndex("CustKey")));
			tagData.setTagKey(cursor.getInt(cursor.getColumnIndex("TagKey")));
			tagData.setLotId(cursor.getString(cursor.getColumnIndex("LotId")));
			tagData.setTagMode(cursor.getString(cursor.getColumnIndex("TagMode")));
			tagData.setColor(cursor.getString(cursor.getColumnIndex("Color")));
			tagData.setNotes(cursor.getString(cursor.getColumnIndex("Notes")));
			tagData.setGBLNum(cursor.getString(cursor.getColumnIndex("GBLNum")));
			tagData.setGovtSerNum(cursor.getString(cursor.getColumnIndex("GovtSerNum")));
		}
		cursor.close();
		closeDatabase();
		return tagData;
	}

	/**
	 * Counts condition entries for one item through a bound-argument count query.
	 */
	public int getCondtionCount(int custKey, int invKey, int tagKey) {
		SQLiteDatabase db = openDatabase();
		String[] whereArgs = {"" + custKey, "" + tagKey, "" + invKey};
		return (int) DatabaseUtils.queryNumEntries(db, "CustCond", "CustKey=? AND TagKey=? AND InvKey=?", whereArgs);
	}

	// SELECT QUERY FOR SINGLE ADDRESS INFO
	public Cursor getAddress(int rowIndex) throws SQLException {
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
		// Fetches one address row by its own _id, positioned on the first row; callers check
		// getCount first.
		cursor = db.query(true, "addresses", new String[] {
				"locNumber", "locType",
				"address1", "address2", "city",
				"state", "zip", "contact",
				"homePhone", "mobilePhone", "officePhone",
				"otherPhone", "country"}, "_id=" + rowIndex, null,
				null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	// SELECT QUERY FOR ALL ADDRESSES
	public Cursor getCustAddresses(int custId) throws SQLException {
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
		// All addresses of the customer in locNumber order. The where clause says custKey while
		// the table declares CustKey, which matches because SQLite column names are
		// case-insensitive.
		cursor = db.query(true, "addresses", new String[] {
				"_id", "locNumber", "locType",
				"address1", "address2", "city",
				"state", "zip", "homePhone", "contact",
				"mobilePhone", "officePhone",
				"otherPhone", "country" }, "custKey=" + custId, null, null, null, "locNumber",
				null);
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	// SELECT QUERY FOR ALL ADDRESSES OF ONE LOCATION TYPE
	public Cursor getCustAddressesFiltered(int custId, String locType) throws SQLException {
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
		// Same as getCustAddresses restricted to one locType and without the country column, so
		// readers of this cursor must not ask for country.
		cursor = db.query(true, "addresses", new String[] {
				"_id", "locNumber", "locType",
				"address1", "address2", "city",
				"state", "zip", "homePhone", "contact",
				"mobilePhone", "officePhone",
				"otherPhone" }, "custKey=" + custId + " AND locType=?",
				new String[] { String.valueOf(locType) }, null, null, "locNumber",
				null);
		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	public Cursor getCustORAddress(int mCustId) throws SQLException {
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
		// Despite the name, no locType filter is applied: it returns all of the customer's
		// addresses, unordered, without country.
		cursor = db.query(true, "addresses", new String[] {
				"_id", "locNumber", "locType",
				"address1", "address2", "city",
				"state", "zip", "homePhone", "contact", "mobilePhone", "officePhone",
				"otherPhone" }, "custKey=" + mCustId, null, null, null, null,
				null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		return cursor;
	}

	/**
	 * Adds one address row. Every text column is not null, so a null argument makes the insert
	 * fail and -1 is returned.
	 */
	public long insertAddress(int custId, int locNumber, String locType,
			String address1, String address2, String city, String state,
			String zip, String countryName, String contactName, String homePhone, String mobilePhone, String officePhone,
			String otherPhone) {
		try {
			SQLiteDatabase db = openDatabase();

			ContentValues values = new ContentValues();
			values.put("custKey", custId);
			values.put("locNumber", locNumber);
			values.put("locType", locType);
			values.put("address1", address1);
			values.put("address2", address2);
			values.put("city", city);
			values.put("state", state);
			values.put("zip", zip);
			values.put("country", countryName);
			values.put("contact", contactName);
			values.put("homePhone", homePhone);
			values.put("mobilePhone", mobilePhone);
			values.put("officePhone", officePhone);
			values.put("otherPhone", otherPhone);

			return db.insert("addresses", null, values);
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Addresses: " + e.getMessage());
		}
		return -1;
	}

	// UPDATE SINGLE ADDRESS
	public boolean updateAddress(int rowId, int custId, int locNumber,
			String locType, String address1, String address2, String city,
			String state, String zip, String countryName, String contactName, String homePhone, String mobilePhone, String officePhone,
			String otherPhone) {
		// Overwrites all columns of the address, including its customer link and locType, and
		// returns true when the row existed.
		try {
			SQLiteDatabase db = openDatabase();
			ContentValues values = new ContentValues();
			values.put("custKey", custId);
			values.put("locNumber", locNumber);
			values.put("locType", locType);
			values.put("address1", address1);
			values.put("address2", address2);
			values.put("city", city);
			values.put("state", state);
			values.put("zip", zip);
			values.put("country", countryName);
			values.put("contact", contactName);
			values.put("homePhone", homePhone);
			values.put("mobilePhone", mobilePhone);
			values.put("officePhone", officePhone);
			values.put("otherPhone", otherPhone);
			return db.update("addresses", values, "_id="
					+ rowId, null) > 0;
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Addresses: " + e);
		}
		return false;
	}

	// DELETE SINGLE ADDRESS
	public boolean deleteAddress(long rowIndex) {

		// Deletes one address by its _id and reports whether a row went.
		try {
			SQLiteDatabase db = openDatabase();

			return db.delete("addresses", "_id="
					+ rowIndex, null) > 0;
		}

		catch (Exception e) {
			Log.d("KFM", "deleteAddress failed " + e.getMessage());
		}
		return false;
	}

	// DELETE ALL ADDRESS ASSOCIATED WITH CUSTOMER RECORD
	public boolean deleteCustAddress(long customerId) {
		try {
			SQLiteDatabase db = openDatabase();

			// Removes every address of the customer. False also covers a customer that had no
			// addresses.
			return db.delete("addresses", "custKey="
					+ customerId, null) > 0;

		}

		catch (Exception e) {
			Log.d("KFM", "deleteCustAddress failed " + e.getMessage());
		}
		return false;
	}

	// select query for all agents
	public Cursor getAllAgents() {
		// All agents sorted by name with only the list columns; the caller closes the cursor.
		SQLiteDatabase db = openDatabase();
		return db.query("agents", new String[] {
				"agentKey", "agent", "city", "state",
				"zip" }, null, null, null, null, "agent");
	}

	// select query for a single agent
	public Cursor getAgent(String agentID) {

		// Full detail of one agent by agentKey. The result is null only when the query threw, and
		// an unknown key gives an empty cursor.
		Cursor cursor = null;
		try {
			SQLiteDatabase db = openDatabase();
			cursor = db.query("agents", new String[] {
					"agentKey", "agent", "address1",
					"address2", "city", "state",
					"zip", "phone1", "phone2", "contact",
					"master", "affiliation" }, "agentKey=?", new String[] { String.valueOf(agentID) },
					null, null, null);
		} catch (Exception e) {
			Log.d("KFM", "Error getAgent: " + e);
		}
		return cursor;
	}

	/**
	 * Empties the agents table; copyDataBase calls it right after copying the bundled file.
	 */
	public void deleteAllAgents(){
		SQLiteDatabase mDBConnection = openDatabase();
		try {
			mDBConnection.delete("agents", null, null);

		} catch (Exception e) {
			Log.d("KFM", "deleteAgents failed " + e.getMessage());
		}
	}

	/**
	 * Empties the carriers table, paired with deleteAllAgents after the copy.
	 */
	public void deleteAllCarriers(){
		SQLiteDatabase mDBConnection = openDatabase();
		try {
			mDBConnection.delete("carriers", null, null);

		} catch (Exception e) {
			Log.d("KFM", "deleteAgents failed " + e.getMessage());
		}
	}

	/**
	 * Prefix search on one agent column picked by a case-insensitive by value. Example: by "City"
	 * with param "Spr" gives city LIKE 'Spr%'. An unrecognised by leaves the selection empty,
	 * which returns every agent.
	 */
	public Cursor searchAgent(String by, String param) {

		Cursor cursor = null;
		try {
			SQLiteDatabase db = openDatabase();
			String sWhere = "";
			String[] whereArgs = null;
			if (by.equalsIgnoreCase("Id")) {
				sWhere = "agentKey LIKE ?";
				whereArgs = new String[] { param + "%" };
			} else if (by.equalsIgnoreCase("Name")) {
				sWhere = "agent LIKE ?";
				whereArgs = new String[] { param + "%" };
			} else if (by.equalsIgnoreCase("City")) {
				sWhere = "city LIKE ?";
				whereArgs = new String[] { param + "%" };
			} else if (by.equalsIgnoreCase("State")) {
				sWhere = "state LIKE ?";
				whereArgs = new String[] { param + "%" };
			} else if (by.equalsIgnoreCase("Zip")) {
				sWhere = "zip LIKE ?";
				whereArgs = new String[] { param + "%" };
			}

			// Results are sorted by agent name. null comes back only when the query threw.
			cursor = db.query("agents", new String[] {
					"agentKey", "agent", "city", "state",
					"zip" }, sWhere, whereArgs, null, null, "agent");
		} catch (Exception e) {
			Log.d("KFM", "Error getAgent: " + e);
		}
		return cursor;
	}

	/**
	 * Adds an agent unless its key is already present. Returns 0 for a key that exists, the new
	 * row id on success, and -1 on failure. The boolean master is stored by ContentValues as 1 or
	 * 0.
	 */
	public long insertAgent(String mAgentKey, String mAgent, String mAddress1,
			String mAddress2, String mCity, String mState, String mZip, String mPhoneNumber1, String mPhoneNumber2, String mContact,
			String mAffiliate, boolean mMasterAgent) {
		try {

			ContentValues values = new ContentValues();
			values.put("agentKey", mAgentKey);
			values.put("agent", mAgent);
			values.put("address1", mAddress1);
			values.put("address2", mAddress2);
			values.put("city", mCity);
			values.put("state", mState);
			values.put("zip", mZip);
			values.put("phone1", mPhoneNumber1);
			values.put("phone2", mPhoneNumber2);
			values.put("contact", mContact);
			values.put("affiliation", mAffiliate);
			values.put("master", mMasterAgent);

			SQLiteDatabase db = openDatabase();
			String selectQuery = "SELECT * FROM agents WHERE agentKey =?";
			// Existence check by key. When a row is found, the method returns 0 before anything is
			// written.
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(mAgentKey) });
			if (c.getCount() > 0)
				return 0;
			c.close();

			return db.insertWithOnConflict("agents", null, values,
					SQLiteDatabase.CONFLICT_REPLACE);

		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Agent: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * The agentKey itself is never changed; every other column is overwritten. True when an agent
	 * with that key existed.
	 */
	public boolean editAgent(String mAgentId, String mAgent, String mAddress1,
			String mAddress2, String mCity, String mAgentState, String mZip, String mAgentPhone, String mPhoneNumber2, String mContact, boolean master, String affiliationRelationship) {

		try {

			ContentValues values = new ContentValues();

			values.put("agent", mAgent);
			values.put("address1", mAddress1);
			values.put("address2", mAddress2);
			values.put("city", mCity);
			values.put("state", mAgentState);
			values.put("zip", mZip);
			values.put("phone1", mAgentPhone);
			values.put("phone2", mPhoneNumber2);
			values.put("contact", mContact);
			values.put("master", master);
			values.put("affiliation", affiliationRelationship);

			SQLiteDatabase db = openDatabase();
			return db.update("agents", values, "agentKey=?", new String[] { String.valueOf(mAgentId) }) > 0;

		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Agent: " + e.getMessage());
		}
		return false;

	}

	/**
	 * Removes one agent by key and reports whether a row went.
	 */
	public boolean deleteAgent(String mAgentKey) {

		try {
			SQLiteDatabase mGetDatabase = openDatabase();

			return mGetDatabase.delete("agents",
					"agentKey=?", new String[] { String.valueOf(mAgentKey) }) > 0;
		} catch (Exception e) {
			Log.d("KFM", "deleteAgent failed " + e.getMessage());
		}
		return false;
	}

	/**
	 * Number of agent rows, narrowed to int.
	 */
	public int agentCount() {
		SQLiteDatabase db = openDatabase();
		return (int) DatabaseUtils.queryNumEntries(db,
				"agents");
	}

	// select query carriers
	public Cursor getAllCarrierNames() {
		// Only key and name are returned, sorted by name, for list pickers.
		SQLiteDatabase db = openDatabase();
		return db.query("carriers", new String[] {
				"carrierKey", "carrier" }, null, null, null, null,
				"carrier");
	}

	public Cursor getCarriers() {
		SQLiteDatabase db = openDatabase();
		// Full carrier columns for every carrier, sorted by name.
		return db.query("carriers", new String[] {
				"carrierKey", "carrier", "address1",
				"address2", "city", "state",
				"zip", "phone1", "phone2", "contact",
				"iccNo", "dotNo", "master" }, null, null, null, null,
				"carrier");
	}

	public Cursor getCarrier(String carrierNumber) {

		SQLiteDatabase db = openDatabase();

		// One carrier by key. An unknown key gives an empty cursor, not null.
		return db.query("carriers", new String[] {
				"carrierKey", "carrier", "address1",
				"address2", "city", "state",
				"zip", "phone1", "phone2", "contact",
				"iccNo", "dotNo", "master" }, "carrierKey=?",
				new String[] { String.valueOf(carrierNumber) }, null, null, null);
	}

	/**
	 * Same duplicate rule as insertAgent: 0 for an existing key, the row id on success and -1 on
	 * failure.
	 */
	public long insertCarrier(String mCarrierKey, String mCarrier,
			String mAddress1, String mAddress2, String mCity, String mState, String mZip, String mPhoneNumber1, String mPhoneNumber2, String mContact,
			String mCarrierICC, String mCarrierDOT, boolean master) {

		try {

			ContentValues values = new ContentValues();
			values.put("carrierKey", mCarrierKey);
			values.put("carrier", mCarrier);
			values.put("address1", mAddress1);
			values.put("address2", mAddress2);
			values.put("city", mCity);
			values.put("state", mState);
			values.put("zip", mZip);
			values.put("phone1", mPhoneNumber1);
			values.put("phone2", mPhoneNumber2);
			values.put("contact", mContact);
			values.put("iccNo", mCarrierICC);
			values.put("dotNo", mCarrierDOT);
			values.put("master", master);

			SQLiteDatabase db = openDatabase();
			String selectQuery = "SELECT * FROM carriers WHERE carrierKey =?";
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(mCarrierKey) });
			if (c.getCount() > 0)
				return 0;
			c.close();

			return db.insertWithOnConflict("carriers", null, values,
					SQLiteDatabase.CONFLICT_REPLACE);

		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Carrier: " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Keeps carrierKey and overwrites every other column of that carrier.
	 */
	public boolean editCarrier(String mCarrierID, String mCarrier, String mAddress1, String mAddress2, String mCity, String mCarrierState, String mZip, String mCarrierPhone1, String mCarrierPhone2, String mContact, String mCarrierICC, String mCarrierDOT, boolean master){
		try {

			ContentValues values = new ContentValues();

			values.put("carrier", mCarrier);
			values.put("address1", mAddress1);
			values.put("address2", mAddress2);
			values.put("city", mCity);
			values.put("state", mCarrierState);
			values.put("zip", mZip);
			values.put("phone1", mCarrierPhone1);
			values.put("phone2", mCarrierPhone2);
			values.put("contact", mContact);
			values.put("iccNo", mCarrierICC);
			values.put("dotNo", mCarrierDOT);
			values.put("master", master);

			SQLiteDatabase db = openDatabase();
			return db.update("carriers", values, "carrierKey=?", new String[] { String.valueOf(mCarrierID) }) > 0;

		} catch (Exception e) {
			Log.d("KFM", "Error Inserting Carrier: " + e.getMessage());
		}
		return false;

	}

	/**
	 * Removes one carrier by key and reports whether a row went.
	 */
	public boolean deleteCarrier(String mCarrierKey) {

		try {
			SQLiteDatabase mGetDatabase = openDatabase();

			return mGetDatabase.delete("carriers",
					"carrierKey=?", new String[] { String.valueOf(mCarrierKey) }) > 0;
		} catch (Exception e) {
			Log.d("KFM", "deleteCarrier failed " + e.getMessage());
		}
		return false;
	}

	/**
	 * Number of carrier rows, narrowed to int.
	 */
	public int carrierCount(){
		SQLiteDatabase db = openDatabase();
		return (int) DatabaseUtils.queryNumEntries(db,
				"carriers");
	}

	/**
	 * Loads the customer's inventory rows with the given InvKey and Item, in any tag, and resolves
	 * each one's name and container type.
	 */
	public List<InventoryData> getTagInfo(int custKey, int invKey, String item)
	{

	String query1 = "";
	SQLiteDatabase db = openDatabase();
	List<InventoryData> inventoryDataList = new ArrayList<InventoryData>();

	// invKey goes into the SQL inside quotes, while item is bound to the placeholder.
	query1 = "SELECT * FROM CustInventory i  where i.CustKey =" + custKey + " and i.InvKey = '" + invKey + "' and  i.Item = ?";

	Cursor cursor1 = db.rawQuery(query1, new String[] { String.valueOf(item) });
	while (cursor1.moveToNext()) {

		InventoryData invData = new InventoryData();
		invData.setCustKey(cursor1.getInt(cursor1
				.getColumnIndex("CustKey")));
		invData.setTagKey(cursor1.getInt(cursor1
				.getColumnIndex("TagKey")));
		invData.setInvKey(cursor1.getInt(cursor1
						.getColumnIndex("InvKey")));
		invData.setLotNo(cursor1.getInt(cursor1
						.getColumnIndex("LotNo")));
		// Item is kept as the plain number here, for example "7", not zero-padded as in the
		// three-argument getInventoryData.
		invData.setItem(String.valueOf(cursor1.getInt(cursor1
				.getColumnIndex("Item"))));
		invData.setItemNo(cursor1.getInt(cursor1
				.getColumnIndex("ItemNo")));
		invData.setItemType(cursor1.getInt(cursor1
				.getColumnIndex("ItemType")));
		invData.setSource((cursor1.getString(cursor1.getColumnIndex("Source"))));
		invData.setArticleKey(cursor1.getInt(cursor1
				.getColumnIndex("ArticleKey")));
		invData.setLocId(cursor1.getInt(cursor1.getColumnIndex("LocId")));
		invData.setOldLocId(cursor1.getInt(cursor1.getColumnIndex("OldLocId")));
		invData.setPackFlag(cursor1.getInt(cursor1
				.getColumnIndex("PackFlag")));
		invData.setItemCost(cursor1.getInt(cursor1
				.getColumnIndex("ItemCost")));
		invData.setSpecHand(cursor1.getString(cursor1.getColumnIndex("SpecHand")));
		invData.setPackerId(cursor1.getInt(cursor1
				.getColumnIndex("PackerId")));
		invData.setCondition(cursor1.getString(cursor1.getColumnIndex("Condition")));
		invData.setException(cursor1.getString(cursor1.getColumnIndex("Exception")));

		invData.setEnglish(getArticleName(invData.getArticleKey(), invData.getSource()));
		invData.setContainers(getContainers(invData.getArticleKey(), invData.getSource()));
		inventoryDataList.add(invData);
	}
	cursor1.close();

	closeDatabase();
	return inventoryDataList;
}

	/**
	 * Navigation over one tag's items: option picks the first or last item by InvKey, the item
	 * just before or after invKey, one item by Item, one by InvKey, or all of them.
	 */
	public List<InventoryData> getInventoryData(int custKey, String item, int tagKey, String option, int invKey)
	{
		String query1 = "";
		String[] queryArgs = null;
		SQLiteDatabase db = openDatabase();
		List<InventoryData> inventoryDataList = new ArrayList<InventoryData>();

		if(option=="FIRST"){
			// In SQLite the bare * columns come from the row holding the minimum, so this yields
			// the first item's full row. LAST does the same with the maximum.
			query1 = "SELECT *, Min(InvKey) FROM CustInventory i where i.CustKey =" + custKey + " AND TagKey=" + tagKey;
		}else if(option=="LAST"){
			query1 = "SELECT *, Max(InvKey) FROM CustInventory i where i.CustKey =" + custKey + " AND TagKey=" + tagKey;
		}else if(option=="PREV"){
			// PREV and NEXT look only at invKey - 1 and invKey + 1. Example: from item 4 they
			// fetch items 3 and 5, so a gap in the numbering yields an empty list.
			query1 = "SELECT *  FROM CustInventory i where i.CustKey =" + custKey + " AND TagKey=" + tagKey + " AND InvKey=" + (invKey-1);
		}else if(option=="NEXT"){
			query1 = "SELECT *  FROM CustInventory i where i.CustKey =" + custKey + " AND TagKey=" + tagKey + " AND InvKey=" + (invKey+1);
		}else if(option=="EXACT"){
			query1 = "SELECT * FROM CustInventory i where i.CustKey =" + custKey + " and  i.Item = ? AND TagKey=" + tagKey;
			queryArgs = new String[] { String.valueOf(item) };
		}else if(option=="EXACTINVKEY"){
			query1 = "SELECT * FROM CustInventory i where i.CustKey =" + custKey + " and  i.InvKey = '" + invKey + "' AND TagKey=" + tagKey;
		}else if(option=="ALL"){
			query1 = "SELECT * FROM CustInventory i where i.CustKey =" + custKey + " AND TagKey=" + tagKey;
		}

		// queryArgs stays null except for EXACT, which binds item to the placeholder.
		Cursor cursor1 = db.rawQuery(query1, queryArgs);

		while (cursor1.moveToNext()) {

		InventoryData invData = new InventoryData();
		invData.setCustKey(cursor1.getInt(cursor1
				.getColumnIndex("CustKey")));
		invData.setTagKey(cursor1.getInt(cursor1
				.getColumnIndex("TagKey")));
		invData.setInvKey(cursor1.getInt(cursor1
						.getColumnIndex("InvKey")));
		invData.setLotNo(cursor1.getInt(cursor1
						.getColumnIndex("LotNo")));
		invData.setItem(String.valueOf(cursor1.getInt(cursor1.getColumnIndex("Item"))));
		invData.setItemNo(cursor1.getInt(cursor1
				.getColumnIndex("ItemNo")));
		invData.setItemType(cursor1.getInt(cursor1
				.getColumnIndex("ItemType")));
		invData.setSource(cursor1.getString(cursor1
				.getColumnIndex("Source")));
		invData.setArticleKey(cursor1.getInt(cursor1
				.getColumnIndex("ArticleKey")));
		invData.setLocId(cursor1.getInt(cursor1.getColumnIndex("LocId")));
		invData.setOldLocId(cursor1.getInt(cursor1.getColumnIndex("OldLocId")));
		invData.setPackFlag(cursor1.getInt(cursor1
				.getColumnIndex("PackFlag")));
		invData.setItemCost(cursor1.getInt(cursor1
				.getColumnIndex("ItemCost")));
		invData.setSpecHand(cursor1.getString(cursor1.getColumnIndex("SpecHand")));
		invData.setPackerId(cursor1.getInt(cursor1
				.getColumnIndex("PackerId")));
		invData.setCondition(cursor1.getString(cursor1.getColumnIndex("Condition")));
		invData.setException(cursor1.getString(cursor1.getColumnIndex("Exception")));
		invData.setEnglish(getArticleName(invData.getArticleKey(), invData.getSource()));
		invData.setContainers(getContainers(invData.getArticleKey(), invData.getSource()));
		inventoryDataList.add(invData);
		}
		cursor1.close();

		closeDatabase();
		return inventoryDataList;
	}

	/**
	 * ArticleKey of the customer's item with that InvKey and TagKey, or -1 when there is no such
	 * item.
	 */
	public int getArticleKey(int custKey, int invKey, int tagKey)
	{
		SQLiteDatabase db = openDatabase();
		String query1 = "SELECT * FROM CustInventory where CustKey =" + custKey + " and InvKey = '" + invKey
				+ "' and  TagKey = '" + tagKey + "' ";
		Cursor cur = db.rawQuery(query1, null);
		cur.moveToFirst();
		// When several rows match, the first one's ArticleKey is used.
		return cur.getCount() > 0 ? cur.getInt(cur.getColumnIndex("ArticleKey")) : -1;
	}

	/**
	 * Highest CondKey for one item, or 0 when it has none, since MAX over no rows is NULL and
	 * getInt turns that into 0. A caller can add 1 to get the next position.
	 */
	public int getMaxCondKey(Integer custKey, Integer tagKey, Integer invKey){
		int condKey = 0;
		SQLiteDatabase db = openDatabase();

		String strSQLQuery = "SELECT MAX(CondKey) From CustCond Where CustKey=" + custKey + " AND TagKey=" + tagKey
				+ " AND InvKey=" + invKey;

		Cursor cursor = db.rawQuery(strSQLQuery, new String[]{});
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			condKey = cursor.getInt(0);
		}

		cursor.close();
		// Closes the connection that openDatabase shares, so the next openDatabase call opens a
		// new one. getMaxInvKey, getNearestInvKey and getMaxTagKey do the same.
		db.close();

		return condKey;
	}

	/**
	 * Highest InvKey among the tag's items, or 0 when the tag has none.
	 */
	public int getMaxInvKey(int custKey, int tagKey){
		int invKey = 0;
		SQLiteDatabase db = openDatabase();
		Log.e("Max Tag>>", "");

		String [] columns = {"MAX(InvKey)"};
		Cursor cursor = db.query("CustInventory", columns,
				"CustKey= ? AND TagKey= ? ", new String[]{"" + custKey, "" + tagKey}, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			invKey = cursor.getInt(0);
		}

		cursor.close();
		db.close();

		return invKey;
	}

	/**
	 * Finds the InvKey of the item whose Item is the smallest one greater than item. Example:
	 * items 5, 8 and 12 at InvKeys 1, 2, 3 with item 7 give 2. With nothing larger the subquery is
	 * NULL, no row matches and 0 is returned.
	 */
	public int getNearestInvKey(int custKey, int tagKey, int item){

		int invKey = 0;
		SQLiteDatabase db = openDatabase();
		// The subquery groups by InvKey and keeps groups whose Item exceeds item. The outer query
		// then takes the InvKey of the first row with that Item.
		String strSQLQuery = "Select InvKey from CustInventory Where CustKey="
				+ custKey + " AND TagKey=" + tagKey + " AND Item = (select Min(Item) from CustInventory Where CustKey=" + custKey +
				" AND TagKey=" + tagKey + " Group By InvKey HAVING ITEM > " + item + ")";
		Cursor cursor = db.rawQuery(strSQLQuery, new String[]{});

		if (cursor.getCount() > 0){
			cursor.moveToFirst();
			invKey = cursor.getInt(0);
		}

		cursor.close();
		db.close();
		return invKey;
	}

	/**
	 * Highest TagKey recorded for the customer, or 0 when the customer has no tags.
	 */
	public int getMaxTagKey(int custKey){

		int tagKey = 0;
		SQLiteDatabase db = openDatabase();
		String [] columns = {"MAX(TagKey)"};

		Cursor cursor = db.query("CustTag", columns,
		"CustKey= ?", new String[]{"" + custKey}, null, null, null);

		if (cursor.getCount() > 0) {
		cursor.moveToFirst();
		tagKey = cursor.getInt(0);
		}

		cursor.close();
		db.close();

		return tagKey;
	}

	/**
	 * Removes one survey image record by _id. Only the row goes; the image file at its path is not
	 * touched here.
	 */
	public boolean deleteCustSurveyImages(long rowIndex) {

		try {
			SQLiteDatabase db = openDatabase();

			return db.delete("customerSurveyImages", "_id="
					+ rowIndex, null) > 0;
		}

		catch (Exception e) {
			Log.d("KFM", "deleteCustSurvey failed " + e.getMessage());
		}
		return false;
	}

	/**
	 * Stores a title and file path for a customer's survey image and returns the new row id or -1.
	 */
	public long insertSurveyImages(int custId, String imageTitle, String imageFilePath) {

		try {
			SQLiteDatabase db = openDatabase();

			ContentValues values = new ContentValues();
			values.put("custKey", custId);
			values.put("imageTitle", imageTitle);
			values.put("filePath", imageFilePath);
			return db.insert("customerSurveyImages", null, values);
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting SurveyImages : " + e.getMessage());
		}
		return -1;
	}

	/**
	 * Cursor over the customer's image records, or null when the query threw. The caller closes
	 * it.
	 */
	public Cursor getSurveyImagesList(int custId ) {
		try {
			Cursor cursor = null;
			SQLiteDatabase database = openDatabase();
			String query = "select _id, CustKey, imageTitle, filePath from customerSurveyImages where CustKey =" + custId;
			try {
				cursor = database.rawQuery(query, new String[]{});
			} catch (Exception e) {
				Log.d("KFM", "getCustomerList Error: " + e);
			}
			return cursor;
		} catch (Exception e) {
			Log.d("KFM", "Error Inserting SurveyImages : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Uses the helper connection, which runs onOpen, and closes that connection after the insert.
	 */
	public long insertNote(int customerId, String note, String time, int userType, int imageType, int tagKey) {

		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("custKey", customerId);
		values.put("note", note);
		values.put("timestamp", time);
		values.put("type", imageType);
		values.put("user_type", userType);
		values.put("tag_key", tagKey);

		// Inserting Row
		long id = db.insertWithOnConflict("notes", null, values,
				SQLiteDatabase.CONFLICT_REPLACE);

		db.close(); // Closing database connection

		return id;
	}

	/**
	 * Returns the first note matching customer, type, user type and tag, or null when none match
	 * or the query throws.
	 */
	public SignatureData getNote(long id, int imageType, int usertype, int tagKey) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select * from notes where custKey =" + id
				+ " AND type=" + imageType
				+ " AND user_type=" + usertype
				+ " AND tag_key=" + tagKey;
		Log.e("cQuery>>", "cQuery>>" + selectQuery);

		SignatureData signatureData = null;
		try {
			Cursor cursor = db.rawQuery(selectQuery, new String[]{});
			if (cursor != null) {
				cursor.moveToFirst();
			}
			// getCount is checked because moveToFirst on an empty cursor leaves no row to read.
			if (cursor.getCount() > 0) {
				signatureData = new SignatureData(
						cursor.getInt(cursor
								.getColumnIndex("custKey")),
						cursor.getString(cursor
								.getColumnIndex("note")),
						cursor.getString(cursor
								.getColumnIndex("timestamp")),
						cursor.getInt(cursor.getColumnIndex("type")),
						cursor.getInt(cursor.getColumnIndex("user_type")),
						cursor.getInt(cursor.getColumnIndex("tag_key")));
			}

			cursor.close();
		} catch (Exception e) {
			Log.d("KFM", "getCustomerList Error: " + e);
		}
		return signatureData;
	}

	/**
	 * All notes, newest first. timestamp is stored as text, so the order is by string comparison.
	 */
	public List<SignatureData> getAllNotes() {
		List<SignatureData> notes = new ArrayList<SignatureData>();
		String selectQuery = "SELECT  * FROM notes ORDER BY timestamp DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SignatureData note = new SignatureData();
				// The model's id is filled from custKey, the value updateNote later matches on.
				note.setId(cursor.getInt(cursor.getColumnIndex("custKey")));
				note.setNote(cursor.getString(cursor.getColumnIndex("note")));
				note.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
				note.setUsertype(cursor.getInt(cursor.getColumnIndex("user_type")));
				notes.add(note);
			} while (cursor.moveToNext());
		}
		db.close();
		return notes;
	}

	/**
	 * Counts every notes row by loading them into a cursor and reading getCount.
	 */
	public int getNotesCount() {
		String countQuery = "SELECT  * FROM notes";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Matches on custKey alone, so every note of that customer gets the new text, whatever its
	 * type or tag. Returns how many rows changed.
	 */
	public int updateNote(SignatureData note) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("note", note.getNote());

		return db.update("notes", values, "custKey = ?",
				new String[]{String.valueOf(note.getId())});
	}

	/**
	 * Deletes notes matching all four keys. Errors are printed, not rethrown.
	 */
	public void deleteNote(int custKey, int imageType, int userType, int tagKey) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("notes", "custKey=? AND user_type=?  AND type=? AND tag_key=?  ", new String[]{"" + custKey, ""
					+ userType, "" + imageType, "" + tagKey });
			db.close();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Despite its name, this deletes rows from CustTag whose Key column equals key, not from
	 * notes.
	 */
	public void deleteNote1(int custKey, int key) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("CustTag", "CustKey=? AND Key=?    ", new String[]{"" + custKey, "" + key});
			db.close();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

}
