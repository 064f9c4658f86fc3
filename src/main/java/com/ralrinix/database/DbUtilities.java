/*
 * Holds the database file name, schema version, CREATE TABLE text, fixed query strings and
 * column-name constants, all as static fields with no instances or methods. Code elsewhere runs
 * the DB_CREATE_* statements and CREATE_TABLE to build the schema, then uses the column constants
 * to read and write rows, so each constant's value must match a column name written in a create
 * statement. VIEW_CUSTOMERS and the SELECT_* strings are finished SQL that callers run as they
 * are. Most fields are final, but the SELECT_* queries are plain public statics, so any class can
 * reassign them at run time.
 */
package com.ralrinix.database;

public class DbUtilities {

	/****** Database Configuration Constants*****/
	public static final String DB_NAME = "RALRINIX_DB.db";
	
	/**
	 * Schema version kept next to DB_NAME as a plain int; it is the only number here that marks a
	 * schema change, so a change to any create statement below goes with a change to this value.
	 */
	public static final int DB_VERSION = 4;
	
	/**
	 * Table names are reused by the create statements and must match the literal table names
	 * written inside VIEW_CUSTOMERS, which does not use these constants.
	 */
	public static final String DB_TABLE_CUSTOMERS = "customers";

	public static final String DB_TABLE_ADDRESSES = "addresses";

	public static final String DB_TABLE_AGENT = "agents";

	public static final String DB_TABLE_CARRIER = "carriers";

	public static final String DB_TABLE_SURVEY_IMAGE = "customerSurveyImages";
	
	/**
	 * Apart from the autoincrement _id, all 31 columns are text not null, so an insert has to give
	 * every one of them a value, even if that value is an empty string. Dates and times are stored
	 * as text. Because of "if not exists", running the statement on a database that already has
	 * the table leaves that table and its rows unchanged.
	 */
	public static final String DB_CREATE_CUSTOMERS = "create table if not exists "
			+ DB_TABLE_CUSTOMERS
			+ "(_id integer primary key autoincrement, "
			+ "SysId text not null, "
			+ "firstName text not null, "
			+ "lastName text not null, "
			+ "c_firstName text not null, "
			+ "c_lastName text not null, "
			+ "eMail text not null, "
			+ "orderNumber text not null, "
			+ "estimateDate text not null, "
			+ "estimateTime text not null, "
			+ "bookedDate text not null, "
			+ "deliveryDate1 text not null, "
			+ "deliveryDate2 text not null, "
			+ "loadDate1 text not null, "
			+ "loadDate2 text not null, "
			+ "packDate1 text not null, "
			+ "packDate2 text not null, "
			+ "storageDate1 text not null, "
			+ "storageDate2 text not null, "
			+ "unpackDate1 text not null, "
			+ "unpackDate2 text not null, "
			+ "origAgent text not null, "
			+ "destAgent text not null, "
			+ "carrier text not null, "
			+ "primaryNotes text not null, "
			+ "surveyNotes text not null, "
			+ "ratingNotes text not null, "
			+ "interfaceKey text not null, "
			+ "status text not null, "
			+ "referenceNo text not null, "
			+ "contractGBLNo text not null, "
			+ "govtServiceOrder text not null"
			+ ");";

	/**
	 * CustKey and locNumber are integers and may be null, and every other column is required text.
	 * VIEW_CUSTOMERS links a row to its customer by matching CustKey to customers._id and chooses
	 * the origin row with locType 'OR', so one customer can have several address rows told apart
	 * by locType.
	 */
	public static final String DB_CREATE_ADDRESSES = "create table if not exists "
			+ DB_TABLE_ADDRESSES
			+ "(_id integer primary key autoincrement, "
			+ "CustKey integer, "
			+ "locNumber integer, "
			+ "locType  text not null, "
			+ "address1 text not null, "
			+ "address2 text not null, "
			+ "city text not null, "
			+ "state text not null, "
			+ "zip text not null, "
			+ "country text not null, "
			+ "contact text not null, "
			+ "homePhone text not null, "
			+ "mobilePhone text not null, "
			+ "officePhone text not null, " 
			+ "otherPhone text not null);";

	/**
	 * agentKey is a text key stored apart from the numeric _id. master is the only column that may
	 * be null, and it is declared boolean rather than text.
	 */
	public static final String DB_CREATE_AGENT = "create table if not exists "
			+ DB_TABLE_AGENT
			+ " (_id integer primary key autoincrement, "
			+ "agentKey text not null, "
			+ "agent text not null, "
			+ "address1 text not null, "
			+ "address2 text not null, "
			+ "city text not null, "
			+ "state text not null, "
			+ "zip text not null, "
			+ "phone1 text not null, " 
			+ "phone2 text not null, "
			+ "contact text not null, "
			+ "affiliation text not null, " 
			+ "master boolean"
			+ ");";

	/**
	 * Same layout as agents, with agentKey, agent and affiliation replaced by carrierKey, carrier,
	 * iccNo and dotNo; master may again be null.
	 */
	public static final String DB_CREATE_CARRIER = "create table if not exists "
			+ DB_TABLE_CARRIER
			+ " (_id integer primary key autoincrement, "
			+ "carrierKey text not null, "
			+ "carrier text not null, "
			+ "address1 text not null, "
			+ "address2 text not null, "
			+ "city text not null, "
			+ "state text not null, "
			+ "zip text not null, "
			+ "phone1 text not null, "
			+ "phone2 text not null, "
			+ "contact text not null, "
			+ "iccNo text not null, "
			+ "dotNo text not null, "
			+ "master boolean"
			+ ");";

	
	/**
	 * ID Column CustKey
	 */
	public static final String COLUMN_ID = "custKey";

	/**
	 * Maps to "_id", the autoincrement primary key of customers, and not to a column called
	 * custKey; the COLUMN_ID constant above names the custKey column of the notes table.
	 */
	public static final String CUST_CUSTKEY = "_id";

	/**
	 * Each CUST_* value is the name of a column in DB_CREATE_CUSTOMERS, so renaming a column means
	 * changing the constant and the create statement together.
	 */
	public static final String CUST_SYSID = "SysId";
	public static final String CUST_FNAME = "firstName";
	public static final String CUST_LNAME = "lastName";
	public static final String CUST_C_FNAME = "c_firstName";
	public static final String CUST_C_LNAME = "c_lastName";
	public static final String CUST_EMAIL = "eMail";
	public static final String CUST_ORDERNUMBER = "orderNumber";	
	public static final String CUST_ESTIMATEDATE = "estimateDate";
	public static final String CUST_ESTIMATETIME = "estimateTime";
	public static final String CUST_BOOKED = "bookedDate";
	public static final String CUST_DELIVERY1 = "deliveryDate1";
	public static final String CUST_DELIVERY2 = "deliveryDate2";
	public static final String CUST_LOAD1 = "loadDate1";
	public static final String CUST_LOAD2 = "loadDate2";
	public static final String CUST_PACK1 = "packDate1";
	public static final String CUST_PACK2 = "packDate2";
	public static final String CUST_STORAGE1 = "storageDate1";
	public static final String CUST_STORAGE2 = "storageDate2";
	public static final String CUST_UNPACK1 = "unpackDate1";
	public static final String CUST_UNPACK2 = "unpackDate2";
	public static final String CUST_ORIGAGENT = "origAgent";
	public static final String CUST_DESTAGENT = "destAgent";
	public static final String CUST_CARRIER = "carrier";
	public static final String CUST_PRIMARYNOTES = "primaryNotes";
	public static final String CUST_SURVEYNOTES = "surveyNotes";
	public static final String CUST_RATINGNOTES = "ratingNotes";
	public static final String CUST_INTERFACEKEY = "interfaceKey";
	/**
	 * Has no CUST_ prefix but names the status column of customers. VIEW_CUSTOMERS selects status
	 * without a table prefix, which works because addresses has no status column.
	 */
	public static final String STATUS = "status";	
	public static final String CUST_REFERENCENO = "referenceNo";
	public static final String CUST_CONTRACTGBLNO = "contractGBLNo";
	public static final String CUST_GOVTSERVICEORDER = "govtServiceOrder";
	
	
	
	/**
	 * ADDR_* names the columns made by DB_CREATE_ADDRESSES. ADDR_ID and the other *_ID constants
	 * all equal "_id", so a query that joins two of these tables has to prefix the column with its
	 * table name.
	 */
	public static final String ADDR_ID = "_id";
	public static final String ADDR_CUSTKEY = "custKey";
	public static final String ADDR_LOCNUMBER = "locNumber";
	public static final String ADDR_TYPE = "locType";
	public static final String ADDR_ADDRESS1 = "address1";
	public static final String ADDR_ADDRESS2 = "address2";
	public static final String ADDR_CITY = "city";
	public static final String ADDR_STATE = "state";
	public static final String ADDR_ZIP = "zip";
	public static final String ADDR_COUNTRY = "country";
	public static final String ADDR_CONTACT = "contact";
	public static final String ADDR_HOMEPHONE = "homePhone";
	public static final String ADDR_MOBILEPHONE = "mobilePhone";
	public static final String ADDR_OFFICEPHONE = "officePhone";
	public static final String ADDR_OTHERPHONE = "otherPhone";	
	
	/**
	 * agents and carriers share the column names address1, address2, city, state, zip, phone1,
	 * phone2, contact and master, so a join of the two needs table-qualified names.
	 */
	public static final String AGT_AGENTID = "_id";
	public static final String AGT_AGENTKEY = "agentKey";
	public static final String AGT_AGENT = "agent";
	public static final String AGT_ADDRESS1 = "address1";
	public static final String AGT_ADDRESS2 = "address2";
	public static final String AGT_CITY = "city";
	public static final String AGT_STATE = "state";
	public static final String AGT_ZIP = "zip";
	public static final String AGT_PHONE1 = "phone1";
	public static final String AGT_PHONE2 = "phone2";
	public static final String AGT_CONTACT = "contact";
	public static final String AGT_AFFILIATION = "affiliation";
	public static final String AGT_MASTER = "master";
	
	/**
	 * CAR_* follows the column order of DB_CREATE_CARRIER, except that contact is listed here
	 * before the phone columns; the order makes no difference to lookup by name.
	 */
	public static final String CAR_CARRIERID = "_id";
	public static final String CAR_CARRIERKEY = "carrierKey";
	public static final String CAR_CARRIER = "carrier";
	public static final String CAR_ADDRESS1 = "address1";
	public static final String CAR_ADDRESS2 = "address2";
	public static final String CAR_CITY = "city";
	public static final String CAR_STATE = "state";
	public static final String CAR_ZIP = "zip";
	public static final String CAR_CONTACT = "contact";
	public static final String CAR_PHONE1 = "phone1";
	public static final String CAR_PHONE2 = "phone2";
	public static final String CAR_ICCNO = "iccNo";
	public static final String CAR_DOTNO = "dotNo";
	public static final String CAR_MASTER = "master";

	
	/**
	 * DB_CREATE_SURVEY_IMAGE builds its _id, imageTitle and filePath columns from these constants,
	 * so a change to their values renames those columns. Its key column, though, is written as the
	 * literal "CustKey".
	 */
	public static final String SUR_SURVEY_IMG_ID = "_id";
	public static final String SUR_CUST_IMG_KEY = "custKey";
	public static final String IMAGE_TITLE = "imageTitle";
	public static final String FILE_PATH = "filePath";
	
	/**
	 * imageTitle is required and filePath may be null, so a row can record an image title before a
	 * file path is known.
	 */
	public static final String DB_CREATE_SURVEY_IMAGE = "CREATE TABLE if not exists "
			+ DB_TABLE_SURVEY_IMAGE + "(" + SUR_SURVEY_IMG_ID
			+ " integer primary key autoincrement, " + "CustKey"
			+ " integer, " + IMAGE_TITLE + " text not null, " + FILE_PATH
			+ " text" + ");";

	/**
	 * Customers joined with their origin ("OR") address
	 */
	public static final String VIEW_CUSTOMERS = "select customers._id, customers.lastName, customers.firstName, addresses.address1, addresses.address2, addresses.city, addresses.state, addresses.zip, customers.estimateDate, customers.estimateTime,  status, customers.referenceNo, customers.contractGBLNo, customers.govtServiceOrder,customers.loadDate1,customers.loadDate2  from customers left outer join addresses on customers._id = addresses.CustKey and addresses.locType = 'OR' ";

	/**
	 * Table Name
	 */
	public static final String TABLE_NAME = "notes";

	/**
	 * Notes Table Columns names
	 */

	// Column 2 NOTE
	public static final String COLUMN_NOTE = "note";

	// Column 3 TIMESTAMP
	public static final String COLUMN_TIMESTAMP = "timestamp";
   
	// Column 4 TYPE
	public static final String COLUMN_TYPE = "type";
	
	// column 5 USERTYPE
	public static final String COLUMN_USER_TYPE = "user_type";
	
	//Column 6 TAG_KEY
	public static final String COLUMN_TAG_KEY = "tag_key";

	public static final String COLUMN_Desc = "Desc";

	/**
	 * Database creation sql statement
	 */
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME
			+ "(" + COLUMN_ID + " INTEGER," + COLUMN_NOTE + " TEXT,"
			+ COLUMN_TIMESTAMP + " TEXT," + COLUMN_TYPE + " INTEGER,"
			+ COLUMN_USER_TYPE + " INTEGER," + COLUMN_TAG_KEY + " INTEGER)";

	/**
	 * The three Symbols queries differ only in their Key letter ('S', 'D' or 'L'). Include is
	 * compared with the text 'True', so a row is kept only if it stores exactly that string, and
	 * results are sorted by the English column.
	 */
	public static String SELECT_SYMBOLS_DATA = "SELECT * FROM Symbols  WHERE Key = 'S' AND Include = 'True' ORDER BY English";
	public static String SELECT_CONDITIONS_DATA = "SELECT * FROM Symbols  WHERE Key = 'D' AND Include = 'True' ORDER BY English";
	public static String SELECT_LOCATIONS_DATA = "SELECT * FROM Symbols  WHERE Key = 'L' AND Include = 'True' ORDER BY English";
	/**
	 * BETWEEN includes both ends, so rows with ArticleKey 1 and 99 are returned and a row with
	 * ArticleKey 100 is not.
	 */
	public static String SELECT_ROOMS_DATA = "SELECT  * FROM LMHHGI  WHERE (ArticleKey BETWEEN 1 AND 99 and Include = 'True') ORDER BY English";
	/**
	 * Requires ArticleKey above 100, so a row with key 100 matches neither this query nor the 1 to
	 * 99 range above. The next query also accepts SubType 'B', so a 'B' row with a key such as 150
	 * comes back from both.
	 */
	public static String SELECT_ATRICLE_DATA = "SELECT * FROM LMHHGI WHERE ArticleKey > 100 and SubType IN ('A', 'B') and Include = 'True'  ORDER BY English";
	public static String SELECT_CONTENTS_DATA = "SELECT  *   FROM LMHHGI WHERE ArticleKey > 100 and  SubType IN ('B', 'C') and Include = 'True'  ORDER BY English";
	/**
	 * Rows with ArticleKey 900 or higher can also meet the conditions of the two queries above.
	 * Because Type <> 'N' is unknown when Type is null, rows with a null Type are left out as
	 * well.
	 */
	public static String SELECT_CARTONS_DATA = "SELECT * FROM LMHHGI  WHERE ArticleKey >= 900 AND Type <> 'N' and Include = 'True' ORDER BY English";
	/**
	 * The comma join behaves as an inner join, so an inventory row whose ArticleKey has no row in
	 * LMHHGI is dropped from the result. Each remaining row carries every CustInventory column
	 * plus that article's English name, and rows are sorted by that name.
	 */
	public static String SELECT_CUSTOMER_INVENTORY_DATA = "SELECT i.*, a.English FROM CustInventory i,LMHHGI a where i.ArticleKey = a.ArticleKey ORDER BY a.English";
	

	/**
	 * Here each constant has the same name as its value, for use as column names in the Symbols,
	 * LMHHGI and inventory tables read by the queries above. Order and Index are reserved words in
	 * SQL, so a statement that names them as columns has to quote them.
	 */
	public static final String Source = "Source";
	public static final String English = "English";
	public static final String EnglishUK = "EnglishUK";
	public static final String German = "German";
	public static final String French = "French";
	public static final String Italian = "Italian";
	public static final String Spanish = "Spanish";
	public static final String Portuguese = "Portuguese";
	public static final String EngAbv = "EngAbv";
	public static final String EngUKAbv = "EngUKAbv";
	public static final String GerAbv = "GerAbv";
	public static final String FreAbv = "FreAbv";
	public static final String ItaAbv = "ItaAbv";
	public static final String SpaAbv = "SpaAbv";
	public static final String PorAbv = "PorAbv";
	public static final String Plural = "Plural";
	public static final String EPlural = "EPlural";
	public static final String Code = "Code";
	public static final String Include = "Include";
	public static final String Type = "Type";
	public static final String LotType = "LotType";
	public static final String CondKey = "CondKey";
	public static final String ArticleKey = "ArticleKey";
	public static final String SubType = "SubType";
	public static final String SymKey = "SymKey";
	public static final String Condition = "Condition";
	public static final String Color = "Color";
	public static final String NoDupes = "NoDupes";
	public static final String Key = "Key";
	public static final String LocId = "LocId";
	public static final String CondId = "CondId";
	public static final String Slash = "Slash";
	public static final String AutoSlash = "AutoSlash";
	public static final String Notes = "Notes";
	public static final String Level = "Level";
	public static final String OldLocId = "OldLocId";
	public static final String Status = "Status";
	public static final String PackFlag = "PackFlag";
	public static final String LotId = "LotId";
	public static final String PackerId = "PackerId";
	public static final String Order = "Order";
	public static final String Index = "Index";
	public static final String RepError = "RepError";
	public static final String LOCATION = "Location";

	/**
	 * Has the same value as the literal key column in the addresses and survey image create
	 * statements, while ADDR_CUSTKEY and SUR_CUST_IMG_KEY use the lower-case form custKey.
	 */
	public static final String CustKey = "CustKey";
	public static final String CustNo = "CustNo";
	public static final String Item = "Item";
	public static final String ItemCnt = "ItemCnt";
	public static final String Exception = "Exception";

	/**
	 * The Orig* and Dest* constants mirror each other field for field (address lines, city, state,
	 * zip, country and a flag), and OrgSelected and DestSelected form a matching pair.
	 */
	public static final String InvKey = "InvKey";
	public static final String ItemNo = "ItemNo";
	public static final String LotNoItem = "LotNoItem";
	public static final String ItemType = "ItemType";
	public static final String OrigAddr1 = "OrigAddr1";
	public static final String OrigAddr2 = "OrigAddr2";
	public static final String OrigCity = "OrigCity";
	public static final String OrigState = "OrigState";
	public static final String OrigZip = "OrigZip";
	public static final String OrigCountry = "OrigCountry";
	public static final String OrigFlag = "OrigFlag";
	public static final String DestAddr1 = "DestAddr1";
	public static final String DestAddr2 = "DestAddr2";
	public static final String DestCity = "DestCity";
	public static final String DestState = "DestState";
	public static final String DestZip = "DestZip";
	public static final String DestCountry = "DestCountry";
	public static final String DestFlag = "DestFlag";
	public static final String OrgSelected = "OrgSelected";
	public static final String DestSelected = "DestSelected";
	public static final String ItemCost = "ItemCost";
	public static final String SpecHand = "SpecHand";
	public static final String GBLNum = "GBLNum";
	public static final String GovtSerNum = "GovtSerNum";
	public static final String LowItem = "LowItem";
	public static final String TagId = "TagId";
	public static final String TagKey = "TagKey";
	public static final String LotNo = "LotNo";
	public static final String TagMode = "TagMode";
	public static final String LowChng = "LowChng";
	public static final String TagFill = "TagFill";
	public static final String IncMode = "IncMode";

}
