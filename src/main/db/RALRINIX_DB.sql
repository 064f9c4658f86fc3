-- The database DbHelper copies from assets on first start (assets/RALRINIX_DB.db).
-- The build makes the file from this script with sqlite3 (build/android-resources.sh).
PRAGMA user_version = 4;

create table if not exists customers(_id integer primary key autoincrement, SysId text not null, firstName text not null, lastName text not null, c_firstName text not null, c_lastName text not null, eMail text not null, orderNumber text not null, estimateDate text not null, estimateTime text not null, bookedDate text not null, deliveryDate1 text not null, deliveryDate2 text not null, loadDate1 text not null, loadDate2 text not null, packDate1 text not null, packDate2 text not null, storageDate1 text not null, storageDate2 text not null, unpackDate1 text not null, unpackDate2 text not null, origAgent text not null, destAgent text not null, carrier text not null, primaryNotes text not null, surveyNotes text not null, ratingNotes text not null, interfaceKey text not null, status text not null, referenceNo text not null, contractGBLNo text not null, govtServiceOrder text not null);
create table if not exists addresses(_id integer primary key autoincrement, CustKey integer, locNumber integer, locType  text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, country text not null, contact text not null, homePhone text not null, mobilePhone text not null, officePhone text not null, otherPhone text not null);
CREATE TABLE if not exists notes(custKey INTEGER,note TEXT,timestamp TEXT,type INTEGER,user_type INTEGER,tag_key INTEGER);
create table if not exists agents (_id integer primary key autoincrement, agentKey text not null, agent text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, phone1 text not null, phone2 text not null, contact text not null, affiliation text not null, master boolean);
create table if not exists carriers (_id integer primary key autoincrement, carrierKey text not null, carrier text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, phone1 text not null, phone2 text not null, contact text not null, iccNo text not null, dotNo text not null, master boolean);
CREATE TABLE if not exists customerSurveyImages(_id integer primary key autoincrement, CustKey integer, imageTitle text not null, filePath text);

CREATE TABLE LMHHGI(ArticleKey INTEGER, Plural TEXT, "Index" INTEGER, Type TEXT, SubType TEXT, NoDupes TEXT, AutoSlash TEXT, English TEXT, Include TEXT, "Order" TEXT);
CREATE TABLE Symbols(SymKey INTEGER, Code TEXT, EPlural TEXT, English TEXT, Key TEXT, AutoSlash TEXT, NoDupes TEXT, Include TEXT);
CREATE TABLE CustTag(CustKey INTEGER, TagKey INTEGER, LotId TEXT, TagMode TEXT, Color TEXT, Notes TEXT, GBLNum TEXT, GovtSerNum TEXT, OrigFlag TEXT, OrigAddr1 TEXT, OrigAddr2 TEXT, OrigCity TEXT, OrigState TEXT, OrigZip TEXT, OrigCountry TEXT, DestFlag TEXT, DestAddr1 TEXT, DestAddr2 TEXT, DestCity TEXT, DestState TEXT, DestZip TEXT, DestCountry TEXT, OrgSelected INTEGER, DestSelected INTEGER);
CREATE TABLE CustInventory(CustKey INTEGER, TagKey INTEGER, InvKey INTEGER, LotNo INTEGER, Item INTEGER, ItemNo INTEGER, ItemType INTEGER, Source TEXT, ArticleKey INTEGER, LocId INTEGER, OldLocId INTEGER, PackFlag INTEGER, ItemCost INTEGER, SpecHand TEXT, PackerId INTEGER, Condition TEXT, Exception TEXT);
CREATE TABLE CustCond(CustKey INTEGER, TagKey INTEGER, InvKey INTEGER, CondKey INTEGER, Source TEXT, CondId INTEGER, Condition TEXT, Slash TEXT, Plural TEXT, NoDupes TEXT, Level TEXT);
CREATE TABLE InvMisc(MiscId INTEGER PRIMARY KEY, CustKey INTEGER, "Desc" TEXT, Size INTEGER, PrevLoc INTEGER, NextLoc INTEGER);

-- Rooms (1 to 99), articles and contents (above 100; SubType A articles, C contents, B both), cartons (900 and up).
INSERT INTO LMHHGI VALUES
 (1, 'Living Rooms', 1, 'N', '', 'false', 'false', 'Living Room', 'True', '1'),
 (2, 'Bedrooms', 2, 'N', '', 'false', 'false', 'Bedroom', 'True', '2'),
 (3, 'Kitchens', 3, 'N', '', 'false', 'false', 'Kitchen', 'True', '3'),
 (4, 'Garages', 4, 'N', '', 'false', 'false', 'Garage', 'True', '4'),
 (101, 'Sofas', 101, 'N', 'A', 'false', 'false', 'Sofa', 'True', '101'),
 (102, 'Chairs', 102, 'N', 'A', 'false', 'false', 'Chair', 'True', '102'),
 (103, 'Tables', 103, 'N', 'A', 'false', 'false', 'Table', 'True', '103'),
 (104, 'Lamps', 104, 'N', 'B', 'false', 'false', 'Lamp', 'True', '104'),
 (105, 'Books', 105, 'N', 'C', 'false', 'false', 'Books', 'True', '105'),
 (106, 'Dishes', 106, 'N', 'C', 'false', 'false', 'Dishes', 'True', '106'),
 (901, 'Small Cartons', 901, 'c', '', 'false', 'false', 'Carton Small', 'True', '901'),
 (902, 'Medium Cartons', 902, 'c', '', 'false', 'false', 'Carton Medium', 'True', '902'),
 (903, 'Wardrobes', 903, 'W', '', 'false', 'false', 'Wardrobe Carton', 'True', '903');

-- Symbols (S), locations (L) and conditions (D).
INSERT INTO Symbols VALUES
 (1, 'CP', 'Carrier Packed', 'Carrier Packed', 'S', 'false', 'true', 'True'),
 (2, 'PBO', 'Packed By Owner', 'Packed By Owner', 'S', 'false', 'true', 'True'),
 (3, 'MOD', 'Model:', 'Model:', 'S', 'false', 'false', 'True'),
 (4, 'SER', 'Serial No:', 'Serial No:', 'S', 'false', 'false', 'True'),
 (5, '1', 'Arms', 'Arm', 'L', 'false', 'false', 'True'),
 (6, '2', 'Bottoms', 'Bottom', 'L', 'false', 'false', 'True'),
 (7, '3', 'Corners', 'Corner', 'L', 'false', 'false', 'True'),
 (8, '4', 'Fronts', 'Front', 'L', 'false', 'false', 'True'),
 (9, 'BR', 'Broken', 'Broken', 'D', 'false', 'true', 'True'),
 (10, 'SC', 'Scratched', 'Scratched', 'D', 'true', 'false', 'True'),
 (11, 'D', 'Dented', 'Dented', 'D', 'true', 'false', 'True'),
 (12, 'SO', 'Soiled', 'Soiled', 'D', 'true', 'false', 'True');
