/*
 * Creates and seeds a local SQLite database through Android's SQLiteOpenHelper. It builds a
 * country table of coordinates, codes and names, and a ca_crossing table of border crossing
 * points, each paired with a province code and a state code. The helper opens the file lazily.
 * When the file has no schema yet, onCreate builds both tables and fills them. When the stored
 * version is below DB_VERSION, onUpgrade adds only the crossing table and its rows. The public
 * name constants let other code build queries against the same table and column names that the SQL
 * strings here spell out literally, and dbLock is one process-wide object for callers to
 * synchronize on.
 */
package com.prilelix.opendata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every schema and data statement runs through execSQL inside callbacks that SQLiteOpenHelper
 * invokes. The framework wraps onCreate and onUpgrade in one transaction. If any statement throws,
 * the whole create or upgrade rolls back, the stored version stays unchanged, and the next open
 * runs the callback again.
 */
public class Database extends SQLiteOpenHelper {

	/**
	 * File name inside the app's database directory. Changing it makes the helper open a new,
	 * empty file and run onCreate, while the old file stays on disk untouched.
	 */
	private static final String DB_NAME = "CATravellersDatabase";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. A new file gets
	 * onCreate, a stored 1 gets onUpgrade(db, 1, 2), and a stored 2 gets neither. A stored value
	 * above 2 leads to onDowngrade, which this class does not override, so the framework's default
	 * behaviour applies.
	 */
	private static final int DB_VERSION = 2;
	/**
	 * Neither table declares a key or constraint, so duplicate rows are accepted. lat and lng are
	 * declared INTEGER, but SQLite's type affinity keeps a value such as 42.5 as REAL because it
	 * cannot become an integer without loss, while 33 is stored as the integer 33. Reading these
	 * columns with getDouble returns both kinds intact, whereas getInt would turn 42.5 into 42.
	 */
	private static final String CREATE_MAIN_TABLE = "CREATE TABLE country " +
			"(lat INTEGER, lng INTEGER, country_code TEXT, name_short TEXT, name_long TEXT);";
	/**
	 * The column order here fixes the positional order of every VALUES list in insertCrossings:
	 * label, latitude, longitude, province, state. Adding a column means every INSERT below must
	 * gain a value, or SQLite rejects the statement for supplying too few values.
	 */
	private static final String CREATE_CROSSING_TABLE = "CREATE TABLE ca_crossing " +
			"(shortCode TEXT, lat INTEGER, lng INTEGER, provinceCode TEXT, stateCode TEXT);";

	/**
	 * These names must match the identifiers inside the CREATE strings and INSERT statements,
	 * which write them out literally rather than using the constants. Renaming only one side
	 * leaves queries built from the constants pointing at a table or column that does not exist.
	 */
	public static final String MAIN_TABLE = "country";
	/**
	 * Table name for crossing queries; CREATE_CROSSING_TABLE and every statement in
	 * insertCrossings repeat this spelling by hand.
	 */
	public static final String CROSSING_TABLE = "ca_crossing";
	/**
	 * Both tables spell their coordinate columns lat and lng, so LAT and LON serve queries on
	 * either table.
	 */
	public static final String LAT = "lat";
	public static final String LON = "lng";
	/**
	 * COUNTRY_CODE, NAME_SHORT and NAME_LONG exist only in the country table; using them against
	 * ca_crossing fails with a missing-column error.
	 */
	public static final String COUNTRY_CODE = "country_code";
	public static final String NAME_SHORT = "name_short";
	public static final String NAME_LONG = "name_long";
	/**
	 * CODE, PROVINCE and US_STATE exist only in ca_crossing. The CODE column receives the first
	 * value of each crossing row, which in the rows below is a place or bridge label such as
	 * 'Peace Bridge'.
	 */
	public static final String CODE = "shortCode";
	public static final String PROVINCE = "provinceCode";
	public static final String US_STATE = "stateCode";

	/**
	 * A final, zero-length array holds no data, so its only use is as an object identity. Every
	 * synchronized block on Database.dbLock in the process shares the same monitor, however many
	 * Database instances exist.
	 */
	public static final Object[] dbLock = new Object[0];

	/**
	 * Does not open or create the file. SQLiteOpenHelper defers that to the first
	 * getReadableDatabase or getWritableDatabase call, and onCreate or onUpgrade runs at that
	 * moment. Passing null as the cursor factory selects the default cursor.
	 */
	public Database(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	// Version 2 introduced the border crossing table; the country table already exists.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs the same two steps whatever oldVersion and newVersion are. It relies on the country
		// table and its rows already being present and leaves them untouched. CREATE TABLE has no
		// IF NOT EXISTS clause, so this statement fails if ca_crossing is already there, and the
		// framework's upgrade transaction is then rolled back.
		db.execSQL(CREATE_CROSSING_TABLE);
		// The rows can only go in after the CREATE above, because their target table must exist
		// first.
		insertCrossings(db);

	}

	/**
	 * Builds the complete current schema for a new file. A fresh install never passes through
	 * onUpgrade, so any table that onUpgrade adds must also be created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The framework passes in the handle it is about to return, and every statement here must
		// use it. Calling getWritableDatabase from inside this method fails as a recursive open.
		db.execSQL(CREATE_MAIN_TABLE);
		// Both tables are created before either insert runs, so each insert method finds its
		// target. Neither table references the other, so the order of the two CREATEs does not
		// matter.
		db.execSQL(CREATE_CROSSING_TABLE);
		// The two inserts are independent, because neither table has a foreign key; swapping these
		// calls gives the same contents.
		insertCountries(db);
		// Seeds the same crossing rows that onUpgrade inserts, so fresh and upgraded installs end
		// with identical ca_crossing contents.
		insertCrossings(db);
	}

	/**
	 * Inserts 29 fixed crossing rows into ca_crossing, one execSQL per row; the table must already
	 * exist. The method is public and takes the handle as a parameter, so any open writable
	 * database can be passed in. Each call appends another full set, because no constraint stops
	 * duplicates. Called from onCreate or onUpgrade, the rows commit with the framework
	 * transaction; a direct caller gets one implicit transaction per statement unless it opens its
	 * own.
	 */
	public void insertCrossings(SQLiteDatabase db) {
		// Tabs and spaces between the closing quote and the comma sit outside the string literal,
		// so SQLite ignores them and the stored label has no padding. Values map by position: 'St.
		// Stephen' to shortCode, 45.191667 to lat, -67.283389 to lng, 'NB' to provinceCode and
		// 'ME' to stateCode.
		db.execSQL("INSERT INTO ca_crossing VALUES('St. Stephen'				,45.191667,-67.283389, 'NB', 'ME');");
		db.execSQL("INSERT INTO ca_crossing VALUES('St. Stephen 3rd Bridge'		,45.161044,-67.302719, 'NB', 'ME');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Edmundston'					,47.360139,-68.328694, 'NB', 'ME');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Woodstock Road'				,46.135206,-67.781322, 'NB', 'ME');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Clair'						,47.24925,-68.603778, 'NB', 'ME');");
		// The space before the comma after the longitude is also outside any literal and does not
		// change the stored value.
		db.execSQL("INSERT INTO ca_crossing VALUES('Grand Falls'				,47.060542,-67.790158 , 'NB', 'ME');");
		db.execSQL("INSERT INTO ca_crossing VALUES('St-Lxxxonard'					,47.1597,-67.9309 , 'NB', 'ME');");
		// From here the code pairs change. Each row carries exactly one province code and one
		// state code, so the query WHERE provinceCode = 'NB' AND stateCode = 'ME' matches the
		// seven rows above.
		db.execSQL("INSERT INTO ca_crossing VALUES('Stanstead'					,45.005864,-72.088183, 'QC', 'VT');");
		db.execSQL("INSERT INTO ca_crossing VALUES('St-Armand/Philipsburg'		,45.015431,-73.084769, 'QC', 'VT');");
		db.execSQL("INSERT INTO ca_crossing VALUES('St-Bernard-de-Lacolle'		,45.008842,-73.452294, 'QC', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Cornwall'					,44.990658,-74.739517, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Prescott'					,44.733147,-75.457744, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Thousand Islands Bridge'	,44.347272,-75.983428, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Sault Ste. Marie'			,46.5084,-84.360717, 'ON', 'MI');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Fort Frances Bridge'		,48.607414,-93.401783, 'ON', 'MN');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Queenston-Lewiston Bridge'	,43.152992,-79.044478, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Rainbow Bridge'				,43.090172,-79.067692, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Peace Bridge'				,42.906961,-78.905958, 'ON', 'NY');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Blue Water Bridge'			,42.998694,-82.423456, 'ON', 'MI');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Windsor and Detroit Tunnel'	,42.323878,-83.040289, 'ON', 'MI');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Ambassador Bridge'			,42.311797,-83.073997, 'ON', 'MI');");
		// Coordinates from here carry four decimal places instead of six. The column keeps
		// whatever precision the literal gives, stored as REAL.
		db.execSQL("INSERT INTO ca_crossing VALUES('Emerson'					,49.0005,-97.2377, 'MB', 'ND');");
		db.execSQL("INSERT INTO ca_crossing VALUES('North Portal'				,48.9989,-102.5528, 'SK', 'ND');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Coutts'						,48.9984,-111.9604, 'AB', 'MT');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Abbotsford-Huntingdon'		,49.002403,-122.265347, 'BC', 'WA');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Aldergrove'					,49.002261,-122.485103, 'BC', 'WA');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Pacific Highway'			,49.00215,-122.735439, 'BC', 'WA');");
		db.execSQL("INSERT INTO ca_crossing VALUES('Douglas (Peace Arch)'		,49.002069,-122.756525, 'BC', 'WA');");
		// Last crossing row. A new crossing needs one more statement here with the same five
		// values in order. A database that has already run onCreate or onUpgrade will not receive
		// it unless DB_VERSION rises and the upgrade path inserts it.
		db.execSQL("INSERT INTO ca_crossing VALUES('Boundary Bay'				,49.001992,-123.068239, 'BC', 'WA');");
	}

	/**
	 * Inserts 261 fixed country rows into the country table, one execSQL per row, in the column
	 * order latitude, longitude, country_code, name_short, name_long. In this class only onCreate
	 * calls it, so an upgraded database keeps whatever country rows it already had. Like
	 * insertCrossings, it appends on every call, and with no key on the table a second call
	 * doubles every row.
	 */
	public void insertCountries(SQLiteDatabase db) {
		// Whole-degree coordinates such as 33 and 66 are integer literals, so this row stores both
		// as INTEGER. A fractional value such as the 42.5 on the Andorra row stays REAL.
		db.execSQL("INSERT INTO country VALUES(33,66,'AF','Afghanistan','Islamic Republic of Afghanistan');");
		db.execSQL("INSERT INTO country VALUES(41,20,'AL','Albania','Republic of Albania');");
		// A doubled single quote inside a SQL string literal stands for one quote, so name_long is
		// stored as People's Democratic Republic of Algeria. A lone quote would end the literal
		// early and make execSQL throw.
		db.execSQL("INSERT INTO country VALUES(28,3,'DZ','Algeria','People''s Democratic Republic of Algeria');");
		// Negative coordinates are stored as written; -14.3333333 goes into lat and -170 into lng,
		// and nothing in this class checks their range.
		db.execSQL("INSERT INTO country VALUES(-14.3333333,-170,'AS','American Samoa','Territory of American Samoa');");
		db.execSQL("INSERT INTO country VALUES(42.5,1.5,'AD','Andorra','Principality of Andorra');");
		db.execSQL("INSERT INTO country VALUES(-12.5,18.5,'AO','Angola','Republic of Angola');");
		db.execSQL("INSERT INTO country VALUES(18.216667,-63.05,'AI','Anguilla','Anguilla');");
		db.execSQL("INSERT INTO country VALUES(17.05,-61.8,'AG','Antigua and Barbuda','Antigua and Barbuda');");
		db.execSQL("INSERT INTO country VALUES(-34,-64,'AR','Argentina','Argentine Republic');");
		db.execSQL("INSERT INTO country VALUES(40,45,'AM','Armenia','Republic of Armenia');");
		db.execSQL("INSERT INTO country VALUES(12.5,-69.966667,'AW','Aruba','Aruba');");
		db.execSQL("INSERT INTO country VALUES(-15.95,-5.7,'SH','Ascension','Ascension and Tristan da Cunha Saint Helena');");
		db.execSQL("INSERT INTO country VALUES(-12.416667,123.333333,'','Ashmore and Cartier Islands','Territory of Ashmore and Cartier Islands');");
		db.execSQL("INSERT INTO country VALUES(-25,135,'AU','Australia','Commonwealth of Australia');");
		db.execSQL("INSERT INTO country VALUES(47.333333,13.333333,'AT','Austria','Republic of Austria');");
		db.execSQL("INSERT INTO country VALUES(40.5,47.5,'AZ','Azerbaijan','Republic of Azerbaijan');");
		db.execSQL("INSERT INTO country VALUES(24,-76,'BS','Bahamas','Commonwealth of The Bahamas');");
		db.execSQL("INSERT INTO country VALUES(26,50.5,'BH','Bahrain','Kingdom of Bahrain');");
		db.execSQL("INSERT INTO country VALUES(24,90,'BD','Bangladesh','People''s Republic of Bangladesh');");
		db.execSQL("INSERT INTO country VALUES(13.166667,-59.533333,'BB','Barbados','Barbados');");
		db.execSQL("INSERT INTO country VALUES(-21.416667,39.7,'','Bassas da India','Bassas da India');");
		db.execSQL("INSERT INTO country VALUES(53,28,'BY','Belarus','Republic of Belarus');");
		db.execSQL("INSERT INTO country VALUES(50.833333,4,'BE','Belgium','Kingdom of Belgium');");
		db.execSQL("INSERT INTO country VALUES(17.25,-88.75,'BZ','Belize','Belize');");
		db.execSQL("INSERT INTO country VALUES(9.5,2.25,'BJ','Benin','Republic of Benin');");
		db.execSQL("INSERT INTO country VALUES(32.333333,-64.75,'BM','Bermuda','Bermuda');");
		db.execSQL("INSERT INTO country VALUES(27.5,90.5,'BT','Bhutan','Kingdom of Bhutan');");
		db.execSQL("INSERT INTO country VALUES(-17,-65,'BO','Bolivia','Plurinational State of Bolivia');");
		db.execSQL("INSERT INTO country VALUES(12.2,-68.25,'BQ','Bonaire','Bonaire, Sint Eustatius, and Saba');");
		db.execSQL("INSERT INTO country VALUES(44.25,17.833333,'BA','Bosnia and Herzegovina','Bosnia and Herzegovina');");
		db.execSQL("INSERT INTO country VALUES(-22,24,'BW','Botswana','Republic of Botswana');");
		db.execSQL("INSERT INTO country VALUES(-54.433333,3.4,'BV','Bouvet Island','Bouvet Island');");
		db.execSQL("INSERT INTO country VALUES(-10,-55,'BR','Brazil','Federative Republic of Brazil');");
		db.execSQL("INSERT INTO country VALUES(-6,72,'IO','British Indian Ocean Territory','British Indian Ocean Territory');");
		db.execSQL("INSERT INTO country VALUES(18.5,-64.5,'VG','British Virgin Islands','British Virgin Islands');");
		db.execSQL("INSERT INTO country VALUES(4.5,114.666667,'BN','Brunei','Negara Brunei Darussalam');");
		db.execSQL("INSERT INTO country VALUES(43,25,'BG','Bulgaria','Republic of Bulgaria');");
		db.execSQL("INSERT INTO country VALUES(13,-2,'BF','Burkina Faso','Burkina Faso');");
		db.execSQL("INSERT INTO country VALUES(22,98,'MM','Burma','Union of Burma');");
		db.execSQL("INSERT INTO country VALUES(-3.5,30,'BI','Burundi','Republic of Burundi');");
		db.execSQL("INSERT INTO country VALUES(13,105,'KH','Cambodia','Kingdom of Cambodia');");
		db.execSQL("INSERT INTO country VALUES(6,12,'CM','Cameroon','Republic of Cameroon');");
		// Because 60 and -96 are both whole numbers, Cursor.getType reports FIELD_TYPE_INTEGER for
		// this row's lat and lng. For the United States row's 39.828175 it reports
		// FIELD_TYPE_FLOAT.
		db.execSQL("INSERT INTO country VALUES(60,-96,'CA','Canada','Canada');");
		db.execSQL("INSERT INTO country VALUES(16,-24,'CV','Cape Verde','Republic of Cape Verde');");
		db.execSQL("INSERT INTO country VALUES(19.5,-80.666667,'KY','Cayman Islands','Cayman Islands');");
		db.execSQL("INSERT INTO country VALUES(7,21,'CF','Central African Republic','Central African Republic');");
		db.execSQL("INSERT INTO country VALUES(15,19,'TD','Chad','Republic of Chad');");
		db.execSQL("INSERT INTO country VALUES(-30,-71,'CL','Chile','Republic of Chile');");
		db.execSQL("INSERT INTO country VALUES(35,105,'CN','China','People''s Republic of China');");
		db.execSQL("INSERT INTO country VALUES(-10.5,105.666667,'CX','Christmas Island','Territory of Christmas Island');");
		db.execSQL("INSERT INTO country VALUES(10.283333,-109.216667,'','Clipperton Island','Clipperton Island');");
		db.execSQL("INSERT INTO country VALUES(-12,96.833333,'CC','Cocos (Keeling) Islands','Territory of Cocos (Keeling) Islands');");
		db.execSQL("INSERT INTO country VALUES(4,-72,'CO','Colombia','Republic of Colombia');");
		db.execSQL("INSERT INTO country VALUES(-12.166667,44.25,'KM','Comoros','Union of the Comoros');");
		db.execSQL("INSERT INTO country VALUES(-16.083333,-161.583333,'CK','Cook Islands','Cook Islands');");
		db.execSQL("INSERT INTO country VALUES(-17.5,151,'','Coral Sea Islands','Coral Sea Islands Territory');");
		db.execSQL("INSERT INTO country VALUES(10,-84,'CR','Costa Rica','Republic of Costa Rica');");
		db.execSQL("INSERT INTO country VALUES(8,-5,'CI','Cote d''Ivoire','Republic of Cote d''Ivoire');");
		db.execSQL("INSERT INTO country VALUES(45.166667,15.5,'HR','Croatia','Republic of Croatia');");
		db.execSQL("INSERT INTO country VALUES(22,-79.5,'CU','Cuba','Republic of Cuba');");
		// name_short here contains a non-ASCII character. SQLite stores it as Unicode text exactly
		// as written, so an equality match against an ASCII-only spelling of the name does not
		// find this row.
		db.execSQL("INSERT INTO country VALUES(12.166667,-69,'CW','Curaçao','Land Curacao');");
		db.execSQL("INSERT INTO country VALUES(35,33,'CY','Cyprus','Republic of Cyprus');");
		db.execSQL("INSERT INTO country VALUES(49.75,15,'CZ','Czech Republic','Czech Republic');");
		// A zero coordinate is stored as the integer 0, not as NULL, so IS NULL checks do not
		// match it.
		db.execSQL("INSERT INTO country VALUES(0,25,'CD','Democratic Republic of the Congo','Democratic Republic of the Congo');");
		db.execSQL("INSERT INTO country VALUES(56,10,'DK','Denmark','Kingdom of Denmark');");
		db.execSQL("INSERT INTO country VALUES(11.5,42.5,'DJ','Djibouti','Republic of Djibouti');");
		db.execSQL("INSERT INTO country VALUES(15.5,-61.333333,'DM','Dominica','Commonwealth of Dominica');");
		db.execSQL("INSERT INTO country VALUES(19,-70.666667,'DO','Dominican Republic','Dominican Republic');");
		db.execSQL("INSERT INTO country VALUES(-2,-77.5,'EC','Ecuador','Republic of Ecuador');");
		db.execSQL("INSERT INTO country VALUES(27,30,'EG','Egypt','Arab Republic of Egypt');");
		db.execSQL("INSERT INTO country VALUES(13.833333,-88.916667,'SV','El Salvador','Republic of El Salvador');");
		db.execSQL("INSERT INTO country VALUES(2,10,'GQ','Equatorial Guinea','Republic of Equatorial Guinea');");
		db.execSQL("INSERT INTO country VALUES(15,39,'ER','Eritrea','State of Eritrea');");
		db.execSQL("INSERT INTO country VALUES(59,26,'EE','Estonia','Republic of Estonia');");
		db.execSQL("INSERT INTO country VALUES(8,38,'ET','Ethiopia','Federal Democratic Republic of Ethiopia');");
		db.execSQL("INSERT INTO country VALUES(-22.333333,40.366667,'','Europa Island','Europa Island');");
		db.execSQL("INSERT INTO country VALUES(-51.75,-59.166667,'FK','Falkland Islands','Falkland Islands (Islas Malvinas)');");
		db.execSQL("INSERT INTO country VALUES(62,-7,'FO','Faroe Islands','Faroe Islands');");
		db.execSQL("INSERT INTO country VALUES(5,152,'FM','Federated States of Micronesia','Federated States of Micronesia');");
		db.execSQL("INSERT INTO country VALUES(-18,178,'FJ','Fiji','Republic of Fiji');");
		db.execSQL("INSERT INTO country VALUES(64,26,'FI','Finland','Republic of Finland');");
		db.execSQL("INSERT INTO country VALUES(46,2,'FR','France','French Republic');");
		db.execSQL("INSERT INTO country VALUES(4,-53,'GF','French Guiana','Department of Guiana');");
		db.execSQL("INSERT INTO country VALUES(-15,-140,'PF','French Polynesia','French Polynesia');");
		db.execSQL("INSERT INTO country VALUES(-43,67,'TF','French Southern and Antarctic Lands','French Southern and Antarctic Lands');");
		db.execSQL("INSERT INTO country VALUES(-1,11.75,'GA','Gabon','Gabonese Republic');");
		db.execSQL("INSERT INTO country VALUES(13.5,-15.5,'GM','Gambia','Republic of The Gambia');");
		// The code 'PS' also appears on the West Bank row. A WHERE country_code = 'PS' query
		// therefore returns two rows, in an order SQLite does not fix without ORDER BY.
		db.execSQL("INSERT INTO country VALUES(31.425074,34.373398,'PS','Gaza Strip','Gaza Strip');");
		db.execSQL("INSERT INTO country VALUES(41.999981,43.499905,'GE','Georgia','Georgia');");
		db.execSQL("INSERT INTO country VALUES(51.5,10.5,'DE','Germany','Federal Republic of Germany');");
		db.execSQL("INSERT INTO country VALUES(8,-2,'GH','Ghana','Republic of Ghana');");
		db.execSQL("INSERT INTO country VALUES(36.133333,-5.35,'GI','Gibraltar','Gibraltar');");
		db.execSQL("INSERT INTO country VALUES(-11.5,47.333333,'','Glorioso Islands','Glorioso Islands');");
		db.execSQL("INSERT INTO country VALUES(39,22,'GR','Greece','Hellenic Republic');");
		db.execSQL("INSERT INTO country VALUES(72,-40,'GL','Greenland','Greenland');");
		db.execSQL("INSERT INTO country VALUES(12.116667,-61.666667,'GD','Grenada','Grenada');");
		db.execSQL("INSERT INTO country VALUES(16.25,-61.583333,'GP','Guadeloupe','Department of Guadeloupe');");
		db.execSQL("INSERT INTO country VALUES(13.4444444,144.7366667,'GU','Guam','Territory of Guam');");
		db.execSQL("INSERT INTO country VALUES(15.5,-90.25,'GT','Guatemala','Republic of Guatemala');");
		db.execSQL("INSERT INTO country VALUES(49.583333,-2.333333,'GG','Guernsey','Bailiwick of Guernsey');");
		db.execSQL("INSERT INTO country VALUES(11,-10,'GN','Guinea','Republic of Guinea');");
		db.execSQL("INSERT INTO country VALUES(12,-15,'GW','Guinea-Bissau','Republic of Guinea-Bissau');");
		db.execSQL("INSERT INTO country VALUES(5,-59,'GY','Guyana','Co-operative Republic of Guyana');");
		db.execSQL("INSERT INTO country VALUES(19,-72.416667,'HT','Haiti','Republic of Haiti');");
		db.execSQL("INSERT INTO country VALUES(-53,73,'HM','Heard Island and McDonald Islands','Territory of Heard Island and McDonald Islands');");
		db.execSQL("INSERT INTO country VALUES(15,-86.5,'HN','Honduras','Republic of Honduras');");
		db.execSQL("INSERT INTO country VALUES(22.25,114.166667,'HK','Hong Kong','Hong Kong Special Administrative Region');");
		db.execSQL("INSERT INTO country VALUES(47,20,'HU','Hungary','Republic of Hungary');");
		db.execSQL("INSERT INTO country VALUES(65,-18,'IS','Iceland','Republic of Iceland');");
		db.execSQL("INSERT INTO country VALUES(20,77,'IN','India','Republic of India');");
		db.execSQL("INSERT INTO country VALUES(-5,120,'ID','Indonesia','Republic of Indonesia');");
		db.execSQL("INSERT INTO country VALUES(32,53,'IR','Iran','Islamic Republic of Iran');");
		db.execSQL("INSERT INTO country VALUES(33,44,'IQ','Iraq','Republic of Iraq');");
		db.execSQL("INSERT INTO country VALUES(53,-8,'IE','Ireland','Ireland');");
		db.execSQL("INSERT INTO country VALUES(54.25,-4.5,'IM','Isle of Man','Isle of Man');");
		db.execSQL("INSERT INTO country VALUES(31.5,34.75,'IL','Israel','State of Israel');");
		db.execSQL("INSERT INTO country VALUES(42.833333,12.833333,'IT','Italy','Italian Republic');");
		db.execSQL("INSERT INTO country VALUES(18.25,-77.5,'JM','Jamaica','Jamaica');");
		db.execSQL("INSERT INTO country VALUES(36,138,'JP','Japan','Japan');");
		db.execSQL("INSERT INTO country VALUES(49.216667,-2.116667,'JE','Jersey','Bailiwick of Jersey');");
		db.execSQL("INSERT INTO country VALUES(31,36,'JO','Jordan','Hashemite Kingdom of Jordan');");
		db.execSQL("INSERT INTO country VALUES(-17.05833,42.71667,'','Juan de Nova Island','Juan de Nova Island');");
		db.execSQL("INSERT INTO country VALUES(48,68,'KZ','Kazakhstan','Republic of Kazakhstan');");
		db.execSQL("INSERT INTO country VALUES(1,38,'KE','Kenya','Republic of Kenya');");
		db.execSQL("INSERT INTO country VALUES(-5,-170,'KI','Kiribati','Republic of Kiribati');");
		// name_short 'Kosovo' also appears on a later row with code XK and different coordinates.
		// A lookup by that name returns both rows.
		db.execSQL("INSERT INTO country VALUES(42.583333,21,'','Kosovo','Republic of Kosovo');");
		db.execSQL("INSERT INTO country VALUES(29.5,47.75,'KW','Kuwait','State of Kuwait');");
		db.execSQL("INSERT INTO country VALUES(41,75,'KG','Kyrgyzstan','Kyrgyz Republic');");
		db.execSQL("INSERT INTO country VALUES(18,105,'LA','Laos','Lao People''s Democratic Republic');");
		db.execSQL("INSERT INTO country VALUES(57,25,'LV','Latvia','Republic of Latvia');");
		db.execSQL("INSERT INTO country VALUES(33.833333,35.833333,'LB','Lebanon','Republic of Lebanon');");
		db.execSQL("INSERT INTO country VALUES(-29.5,28.25,'LS','Lesotho','Kingdom of Lesotho');");
		db.execSQL("INSERT INTO country VALUES(6.5,-9.5,'LR','Liberia','Republic of Liberia');");
		db.execSQL("INSERT INTO country VALUES(25,17,'LY','Libya','Libya');");
		db.execSQL("INSERT INTO country VALUES(47.166667,9.533333,'LI','Liechtenstein','Principality of Liechtenstein');");
		db.execSQL("INSERT INTO country VALUES(56,24,'LT','Lithuania','Republic of Lithuania');");
		db.execSQL("INSERT INTO country VALUES(49.75,6.166667,'LU','Luxembourg','Grand Duchy of Luxembourg');");
		db.execSQL("INSERT INTO country VALUES(22.157778,113.559722,'MO','Macau','Macau Special Administrative Region');");
		db.execSQL("INSERT INTO country VALUES(41.833333,22,'MK','Macedonia','Republic of Macedonia');");
		db.execSQL("INSERT INTO country VALUES(-20,47,'MG','Madagascar','Republic of Madagascar');");
		db.execSQL("INSERT INTO country VALUES(-13.5,34,'MW','Malawi','Republic of Malawi');");
		db.execSQL("INSERT INTO country VALUES(2.5,112.5,'MY','Malaysia','Malaysia');");
		db.execSQL("INSERT INTO country VALUES(3.2,73,'MV','Maldives','Republic of Maldives');");
		db.execSQL("INSERT INTO country VALUES(17,-4,'ML','Mali','Republic of Mali');");
		db.execSQL("INSERT INTO country VALUES(35.916667,14.433333,'MT','Malta','Republic of Malta');");
		db.execSQL("INSERT INTO country VALUES(10,167,'MH','Marshall Islands','Republic of the Marshall Islands');");
		db.execSQL("INSERT INTO country VALUES(14.666667,-61,'MQ','Martinique','Department of Martinique');");
		db.execSQL("INSERT INTO country VALUES(20,-12,'MR','Mauritania','Islamic Republic of Mauritania');");
		db.execSQL("INSERT INTO country VALUES(-20.3,57.583333,'MU','Mauritius','Republic of Mauritius');");
		db.execSQL("INSERT INTO country VALUES(-12.833333,45.166667,'YT','Mayotte','Department of Mayotte');");
		db.execSQL("INSERT INTO country VALUES(23,-102,'MX','Mexico','United Mexican States');");
		db.execSQL("INSERT INTO country VALUES(47,29,'MD','Moldova','Republic of Moldova');");
		db.execSQL("INSERT INTO country VALUES(43.733333,7.4,'MC','Monaco','Principality of Monaco');");
		db.execSQL("INSERT INTO country VALUES(46,105,'MN','Mongolia','Mongolia');");
		db.execSQL("INSERT INTO country VALUES(42.5,19.3,'ME','Montenegro','Montenegro');");
		db.execSQL("INSERT INTO country VALUES(16.75,-62.2,'MS','Montserrat','Montserrat');");
		db.execSQL("INSERT INTO country VALUES(32,-5,'MA','Morocco','Kingdom of Morocco');");
		db.execSQL("INSERT INTO country VALUES(-18.25,35,'MZ','Mozambique','Republic of Mozambique');");
		db.execSQL("INSERT INTO country VALUES(-22,17,'NA','Namibia','Republic of Namibia');");
		db.execSQL("INSERT INTO country VALUES(-0.533333,166.916667,'NR','Nauru','Republic of Nauru');");
		db.execSQL("INSERT INTO country VALUES(28,84,'NP','Nepal','Federal Democratic Republic of Nepal');");
		db.execSQL("INSERT INTO country VALUES(52.5,5.75,'NL','Netherlands','Kingdom of the Netherlands');");
		db.execSQL("INSERT INTO country VALUES(-21.5,165.5,'NC','New Caledonia','New Caledonia');");
		db.execSQL("INSERT INTO country VALUES(-42,174,'NZ','New Zealand','New Zealand');");
		db.execSQL("INSERT INTO country VALUES(13,-85,'NI','Nicaragua','Republic of Nicaragua');");
		db.execSQL("INSERT INTO country VALUES(16,8,'NE','Niger','Republic of Niger');");
		db.execSQL("INSERT INTO country VALUES(10,8,'NG','Nigeria','Federal Republic of Nigeria');");
		db.execSQL("INSERT INTO country VALUES(-19.033333,-169.866667,'NU','Niue','Niue');");
		db.execSQL("INSERT INTO country VALUES(-29.033333,167.95,'NF','Norfolk Island','Territory of Norfolk Island');");
		db.execSQL("INSERT INTO country VALUES(40,127,'KP','North Korea','Democratic People''s Republic of Korea');");
		db.execSQL("INSERT INTO country VALUES(16,146,'MP','Northern Mariana Islands','Commonwealth of the Northern Mariana Islands');");
		db.execSQL("INSERT INTO country VALUES(62,10,'NO','Norway','Kingdom of Norway');");
		db.execSQL("INSERT INTO country VALUES(21,57,'OM','Oman','Sultanate of Oman');");
		db.execSQL("INSERT INTO country VALUES(30,70,'PK','Pakistan','Islamic Republic of Pakistan');");
		db.execSQL("INSERT INTO country VALUES(6,134,'PW','Palau','Republic of Palau');");
		db.execSQL("INSERT INTO country VALUES(9,-80,'PA','Panama','Republic of Panama');");
		db.execSQL("INSERT INTO country VALUES(-6,147,'PG','Papua New Guinea','Independent State of Papua New Guinea');");
		db.execSQL("INSERT INTO country VALUES(-22.993333,-57.996389,'PY','Paraguay','Republic of Paraguay');");
		db.execSQL("INSERT INTO country VALUES(-10,-76,'PE','Peru','Republic of Peru');");
		db.execSQL("INSERT INTO country VALUES(13,122,'PH','Philippines','Republic of the Philippines');");
		db.execSQL("INSERT INTO country VALUES(-25.066667,-130.1,'PN','Pitcairn Islands','Henderson Ducie and Oeno Islands Pitcairn');");
		db.execSQL("INSERT INTO country VALUES(52,20,'PL','Poland','Republic of Poland');");
		db.execSQL("INSERT INTO country VALUES(39.5,-8,'PT','Portugal','Portuguese Republic');");
		db.execSQL("INSERT INTO country VALUES(18.2482882,-66.4998941,'PR','Puerto Rico','Commonwealth of Puerto Rico');");
		db.execSQL("INSERT INTO country VALUES(25.5,51.25,'QA','Qatar','State of Qatar');");
		db.execSQL("INSERT INTO country VALUES(-1,15,'CG','Republic of the Congo','Republic of the Congo');");
		db.execSQL("INSERT INTO country VALUES(-21.1,55.6,'RE','Reunion','Department of Reunion');");
		db.execSQL("INSERT INTO country VALUES(46,25,'RO','Romania','Romania');");
		db.execSQL("INSERT INTO country VALUES(60,100,'RU','Russia','Russian Federation');");
		db.execSQL("INSERT INTO country VALUES(-2,30,'RW','Rwanda','Republic of Rwanda');");
		db.execSQL("INSERT INTO country VALUES(17.9,-62.833333,'BL','Saint Barthelemy','Saint Barthelemy');");
		db.execSQL("INSERT INTO country VALUES(17.333333,-62.75,'KN','Saint Kitts and Nevis','Federation of Saint Kitts and Nevis');");
		db.execSQL("INSERT INTO country VALUES(13.883333,-60.966667,'LC','Saint Lucia','Saint Lucia');");
		db.execSQL("INSERT INTO country VALUES(18.075,-63.05833,'MF','Saint Martin','Saint Martin');");
		db.execSQL("INSERT INTO country VALUES(46.833333,-56.333333,'PM','Saint Pierre and Miquelon','Territorial Collectivity of Saint Pierre and Miquelon');");
		db.execSQL("INSERT INTO country VALUES(13.083333,-61.2,'VC','Saint Vincent and the Grenadines','Saint Vincent and the Grenadines');");
		db.execSQL("INSERT INTO country VALUES(-13.803096,-172.178309,'WS','Samoa','Independent State of Samoa');");
		db.execSQL("INSERT INTO country VALUES(43.933333,12.416667,'SM','San Marino','Republic of San Marino');");
		db.execSQL("INSERT INTO country VALUES(1,7,'ST','Sao Tome and Principe','Democratic Republic of Sao Tome and Principe');");
		db.execSQL("INSERT INTO country VALUES(25,45,'SA','Saudi Arabia','Kingdom of Saudi Arabia');");
		db.execSQL("INSERT INTO country VALUES(14,-14,'SN','Senegal','Republic of Senegal');");
		db.execSQL("INSERT INTO country VALUES(44,21,'RS','Serbia','Republic of Serbia');");
		db.execSQL("INSERT INTO country VALUES(-4.583333,55.666667,'SC','Seychelles','Republic of Seychelles');");
		db.execSQL("INSERT INTO country VALUES(8.5,-11.5,'SL','Sierra Leone','Republic of Sierra Leone');");
		db.execSQL("INSERT INTO country VALUES(1.366667,103.8,'SG','Singapore','Republic of Singapore');");
		db.execSQL("INSERT INTO country VALUES(18.04167,-63.06667,'SX','Sint Maarten','Land Sint Maarten');");
		db.execSQL("INSERT INTO country VALUES(48.666667,19.5,'SK','Slovakia','Slovak Republic');");
		db.execSQL("INSERT INTO country VALUES(46.25,15.166667,'SI','Slovenia','Republic of Slovenia');");
		db.execSQL("INSERT INTO country VALUES(-8,159,'SB','Solomon Islands','Solomon Islands');");
		db.execSQL("INSERT INTO country VALUES(6,48,'SO','Somalia','Somalia');");
		db.execSQL("INSERT INTO country VALUES(-30,26,'ZA','South Africa','South Africa');");
		db.execSQL("INSERT INTO country VALUES(-56,-33,'GS','South Georgia and South Sandwich Islands','South Georgia and the South Sandwich Islands');");
		db.execSQL("INSERT INTO country VALUES(37,127.5,'KR','South Korea','Republic of Korea');");
		db.execSQL("INSERT INTO country VALUES(8,30,'SS','South Sudan','Republic of South Sudan');");
		db.execSQL("INSERT INTO country VALUES(40,-4,'ES','Spain','Kingdom of Spain');");
		db.execSQL("INSERT INTO country VALUES(7,81,'LK','Sri Lanka','Democratic Socialist Republic of Sri Lanka');");
		db.execSQL("INSERT INTO country VALUES(16,30,'SD','Sudan','Republic of the Sudan');");
		db.execSQL("INSERT INTO country VALUES(4,-56,'SR','Suriname','Republic of Suriname');");
		db.execSQL("INSERT INTO country VALUES(78,20,'SJ','Svalbard','Svalbard and Jan Mayen');");
		db.execSQL("INSERT INTO country VALUES(-26.5,31.5,'SZ','Swaziland','Kingdom of Swaziland');");
		db.execSQL("INSERT INTO country VALUES(62,15,'SE','Sweden','Kingdom of Sweden');");
		db.execSQL("INSERT INTO country VALUES(47,8,'CH','Switzerland','Swiss Confederation');");
		db.execSQL("INSERT INTO country VALUES(35,38,'SY','Syria','Syrian Arab Republic');");
		db.execSQL("INSERT INTO country VALUES(24,121,'TW','Taiwan','Taiwan Province of China');");
		db.execSQL("INSERT INTO country VALUES(39,71,'TJ','Tajikistan','Republic of Tajikistan');");
		db.execSQL("INSERT INTO country VALUES(-6,35,'TZ','Tanzania','United Republic of Tanzania');");
		db.execSQL("INSERT INTO country VALUES(15,100,'TH','Thailand','Kingdom of Thailand');");
		db.execSQL("INSERT INTO country VALUES(-8.833333,125.75,'TL','Timor-Leste','Democratic Republic of Timor-Leste');");
		db.execSQL("INSERT INTO country VALUES(8,1.166667,'TG','Togo','Togolese Republic');");
		db.execSQL("INSERT INTO country VALUES(-9,-171.75,'TK','Tokelau','Tokelau');");
		db.execSQL("INSERT INTO country VALUES(-20,-175,'TO','Tonga','Kingdom of Tonga');");
		db.execSQL("INSERT INTO country VALUES(11,-61,'TT','Trinidad and Tobago','Republic of Trinidad and Tobago');");
		db.execSQL("INSERT INTO country VALUES(-15.866667,54.416667,'','Tromelin Island','Tromelin Island');");
		db.execSQL("INSERT INTO country VALUES(34,9,'TN','Tunisia','Tunisian Republic');");
		db.execSQL("INSERT INTO country VALUES(39.059012,34.911546,'TR','Turkey','Republic of Turkey');");
		db.execSQL("INSERT INTO country VALUES(40,60,'TM','Turkmenistan','Turkmenistan');");
		db.execSQL("INSERT INTO country VALUES(21.733333,-71.583333,'TC','Turks and Caicos Islands','Turks and Caicos Islands');");
		db.execSQL("INSERT INTO country VALUES(-8,178,'TV','Tuvalu','Tuvalu');");
		db.execSQL("INSERT INTO country VALUES(2,33,'UG','Uganda','Republic of Uganda');");
		db.execSQL("INSERT INTO country VALUES(49,32,'UA','Ukraine','Ukraine');");
		db.execSQL("INSERT INTO country VALUES(24,54,'AE','United Arab Emirates','United Arab Emirates');");
		db.execSQL("INSERT INTO country VALUES(54,-4,'GB','United Kingdom','United Kingdom of Great Britain and Northern Ireland');");
		db.execSQL("INSERT INTO country VALUES(39.828175,-98.5795,'US','United States','United States of America');");
		db.execSQL("INSERT INTO country VALUES(-33,-56,'UY','Uruguay','Oriental Republic of Uruguay');");
		db.execSQL("INSERT INTO country VALUES(5.8811111,-162.0725,'UM','US Minor Outlying Islands','United States Minor Outlying Islands');");
		db.execSQL("INSERT INTO country VALUES(18.3482891,-64.9834807,'VI','US Virgin Islands','United States Virgin Islands');");
		db.execSQL("INSERT INTO country VALUES(41.707542,63.84911,'UZ','Uzbekistan','Republic of Uzbekistan');");
		db.execSQL("INSERT INTO country VALUES(-16,167,'VU','Vanuatu','Republic of Vanuatu');");
		db.execSQL("INSERT INTO country VALUES(41.9,12.45,'VA','Vatican City','State of the Vatican City');");
		db.execSQL("INSERT INTO country VALUES(8,-66,'VE','Venezuela','Bolivarian Republic of Venezuela');");
		db.execSQL("INSERT INTO country VALUES(16.166667,107.833333,'VN','Vietnam','Socialist Republic of Vietnam');");
		db.execSQL("INSERT INTO country VALUES(-13.3,-176.2,'WF','Wallis and Futuna','Wallis and Futuna');");
		db.execSQL("INSERT INTO country VALUES(31.666667,35.25,'PS','West Bank','West Bank');");
		db.execSQL("INSERT INTO country VALUES(25,-13.5,'EH','Western Sahara','Western Sahara');");
		db.execSQL("INSERT INTO country VALUES(15.5,47.5,'YE','Yemen','Republic of Yemen');");
		db.execSQL("INSERT INTO country VALUES(-15,30,'ZM','Zambia','Republic of Zambia');");
		db.execSQL("INSERT INTO country VALUES(-19,29,'ZW','Zimbabwe','Republic of Zimbabwe');");
		// Rows from here on fall outside the alphabetical order of the rows above. The table has
		// no index or implied ordering, so a reader that needs names sorted must add ORDER BY to
		// its query.
		db.execSQL("INSERT INTO country VALUES(42.6,21.16,'XK','Kosovo','Republic of Kosovo');");
		// The spaces after the commas in the VALUES list are ignored by the SQL parser; -82.67628
		// and 8.78906 are stored as REAL.
		db.execSQL("INSERT INTO country VALUES(-82.67628, 8.78906,'AQ','Antarctica','Antarctica');");
		// A second Iceland row, with code IC next to the earlier IS row. Its coordinates 65 and
		// -18 are whole numbers, so both are stored as INTEGER, the same way as in the earlier
		// row.
		db.execSQL("INSERT INTO country VALUES(65, -18,'IC','Iceland','Iceland');");
		// Codes are not limited to two characters. TEXT has no length limit, so 'PT-20' is stored
		// whole. A prefix query such as country_code LIKE 'PT%' matches both this row and the
		// Portugal row.
		db.execSQL("INSERT INTO country VALUES(37.741111, -25.675556,'PT-20','Azores','Regixxxo Autxxxnoma dos Axxxores');");
	}
}
