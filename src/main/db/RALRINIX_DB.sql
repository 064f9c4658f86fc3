-- The database DbHelper copies from assets on first start (assets/RALRINIX_DB.db).
-- The build makes the file from this script with sqlite3 (build/android-resources.sh).
PRAGMA user_version = 4;

create table if not exists customers(_id integer primary key autoincrement, SysId text not null, firstName text not null, lastName text not null, c_firstName text not null, c_lastName text not null, eMail text not null, orderNumber text not null, estimateDate text not null, estimateTime text not null, bookedDate text not null, deliveryDate1 text not null, deliveryDate2 text not null, loadDate1 text not null, loadDate2 text not null, packDate1 text not null, packDate2 text not null, storageDate1 text not null, storageDate2 text not null, unpackDate1 text not null, unpackDate2 text not null, origAgent text not null, destAgent text not null, carrier text not null, primaryNotes text not null, surveyNotes text not null, ratingNotes text not null, interfaceKey text not null, status text not null, referenceNo text not null, contractGBLNo text not null, govtServiceOrder text not null);
create table if not exists addresses(_id integer primary key autoincrement, CustKey integer, locNumber integer, locType  text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, country text not null, contact text not null, homePhone text not null, mobilePhone text not null, officePhone text not null, otherPhone text not null);
CREATE TABLE if not exists notes(custKey INTEGER,note TEXT,timestamp TEXT,type INTEGER,user_type INTEGER,tag_key INTEGER);
create table if not exists agents (_id integer primary key autoincrement, agentKey text not null, agent text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, phone1 text not null, phone2 text not null, contact text not null, affiliation text not null, master boolean);
create table if not exists carriers (_id integer primary key autoincrement, carrierKey text not null, carrier text not null, address1 text not null, address2 text not null, city text not null, state text not null, zip text not null, phone1 text not null, phone2 text not null, contact text not null, iccNo text not null, dotNo text not null, master boolean);
CREATE TABLE if not exists customerSurveyImages(_id integer primary key autoincrement, CustKey integer, imageTitle text not null, filePath text);

CREATE TABLE LMHHGI(ArticleKey INTEGER, Plural TEXT, "Index" INTEGER, Type TEXT DEFAULT 'N', SubType TEXT DEFAULT '', NoDupes TEXT, AutoSlash TEXT, English TEXT, Include TEXT, "Order" TEXT);
CREATE TABLE Symbols(SymKey INTEGER, Code TEXT, EPlural TEXT, English TEXT, Key TEXT, AutoSlash TEXT, NoDupes TEXT, Include TEXT);
CREATE TABLE CustTag(CustKey INTEGER, TagKey INTEGER, LotId TEXT, TagMode TEXT, Color TEXT, Notes TEXT, GBLNum TEXT, GovtSerNum TEXT, OrigFlag TEXT, OrigAddr1 TEXT, OrigAddr2 TEXT, OrigCity TEXT, OrigState TEXT, OrigZip TEXT, OrigCountry TEXT, DestFlag TEXT, DestAddr1 TEXT, DestAddr2 TEXT, DestCity TEXT, DestState TEXT, DestZip TEXT, DestCountry TEXT, OrgSelected INTEGER, DestSelected INTEGER);
CREATE TABLE CustInventory(CustKey INTEGER, TagKey INTEGER, InvKey INTEGER, LotNo INTEGER, Item INTEGER, ItemNo INTEGER, ItemType INTEGER, Source TEXT, ArticleKey INTEGER, LocId INTEGER, OldLocId INTEGER, PackFlag INTEGER, ItemCost INTEGER, SpecHand TEXT, PackerId INTEGER, Condition TEXT, Exception TEXT);
CREATE TABLE CustCond(CustKey INTEGER, TagKey INTEGER, InvKey INTEGER, CondKey INTEGER, Source TEXT, CondId INTEGER, Condition TEXT, Slash TEXT, Plural TEXT, NoDupes TEXT, Level TEXT);
CREATE TABLE InvMisc(MiscId INTEGER PRIMARY KEY, CustKey INTEGER, "Desc" TEXT, Size INTEGER, PrevLoc INTEGER, NextLoc INTEGER);

-- Rooms (1 to 99), articles and contents (above 100; SubType A articles, C contents, B both), cartons (900 and up).
-- Plural and EPlural give how a condition's plural is made: s adds "s", e adds "es", v turns the
-- last letter into "ves"; a symbol with no plural has NULL. Enough articles that the grid scrolls.
-- Rows added on the inventory screen name only their list's column: Type and SubType have defaults.
INSERT INTO LMHHGI VALUES
 (1, 's', 1, 'N', '', 'false', 'false', 'Living Room', 'True', '1'),
 (2, 's', 2, 'N', '', 'false', 'false', 'Bedroom', 'True', '2'),
 (3, 's', 3, 'N', '', 'false', 'false', 'Kitchen', 'True', '3'),
 (4, 's', 4, 'N', '', 'false', 'false', 'Garage', 'True', '4'),
 (101, 's', 101, 'N', 'A', 'false', 'false', 'Sofa', 'True', '101'),
 (102, 's', 102, 'N', 'A', 'false', 'false', 'Chair', 'True', '102'),
 (103, 's', 103, 'N', 'A', 'false', 'false', 'Table', 'True', '103'),
 (104, 's', 104, 'N', 'B', 'false', 'false', 'Lamp', 'True', '104'),
 (105, 's', 105, 'N', 'C', 'false', 'false', 'Books', 'True', '105'),
 (106, 'e', 106, 'N', 'C', 'false', 'false', 'Dishes', 'True', '106'),
 (107, 's', 107, 'N', 'A', 'false', 'false', 'Armchair', 'True', '107'),
 (108, 's', 108, 'N', 'A', 'false', 'false', 'Armoire', 'True', '108'),
 (109, 's', 109, 'N', 'A', 'false', 'false', 'Bed', 'True', '109'),
 (110, 'e', 110, 'N', 'A', 'false', 'false', 'Bench', 'True', '110'),
 (111, 's', 111, 'N', 'A', 'false', 'false', 'Bookcase', 'True', '111'),
 (112, 'v', 112, 'N', 'A', 'false', 'false', 'Bookshelf', 'True', '112'),
 (113, 's', 113, 'N', 'A', 'false', 'false', 'Buffet', 'True', '113'),
 (114, 's', 114, 'N', 'A', 'false', 'false', 'Cabinet', 'True', '114'),
 (115, 's', 115, 'N', 'A', 'false', 'false', 'Chest', 'True', '115'),
 (116, 's', 116, 'N', 'A', 'false', 'false', 'Clock', 'True', '116'),
 (117, 's', 117, 'N', 'A', 'false', 'false', 'Coffee Table', 'True', '117'),
 (118, 'e', 118, 'N', 'A', 'false', 'false', 'Couch', 'True', '118'),
 (119, 's', 119, 'N', 'A', 'false', 'false', 'Crib', 'True', '119'),
 (120, 's', 120, 'N', 'A', 'false', 'false', 'Desk', 'True', '120'),
 (121, 's', 121, 'N', 'A', 'false', 'false', 'Dresser', 'True', '121'),
 (122, 's', 122, 'N', 'A', 'false', 'false', 'End Table', 'True', '122'),
 (123, 's', 123, 'N', 'A', 'false', 'false', 'Filing Cabinet', 'True', '123'),
 (124, 's', 124, 'N', 'A', 'false', 'false', 'Footstool', 'True', '124'),
 (125, 's', 125, 'N', 'A', 'false', 'false', 'Freezer', 'True', '125'),
 (126, 's', 126, 'N', 'A', 'false', 'false', 'Futon', 'True', '126'),
 (127, 's', 127, 'N', 'A', 'false', 'false', 'Headboard', 'True', '127'),
 (128, 's', 128, 'N', 'A', 'false', 'false', 'Highchair', 'True', '128'),
 (129, 'e', 129, 'N', 'A', 'false', 'false', 'Hutch', 'True', '129'),
 (130, 's', 130, 'N', 'A', 'false', 'false', 'Ironing Board', 'True', '130'),
 (131, 'e', 131, 'N', 'A', 'false', 'false', 'Mattress', 'True', '131'),
 (132, 's', 132, 'N', 'A', 'false', 'false', 'Microwave', 'True', '132'),
 (133, 's', 133, 'N', 'A', 'false', 'false', 'Mirror', 'True', '133'),
 (134, 's', 134, 'N', 'A', 'false', 'false', 'Nightstand', 'True', '134'),
 (135, 's', 135, 'N', 'A', 'false', 'false', 'Ottoman', 'True', '135'),
 (136, 's', 136, 'N', 'A', 'false', 'false', 'Piano', 'True', '136'),
 (137, 's', 137, 'N', 'A', 'false', 'false', 'Recliner', 'True', '137'),
 (138, 's', 138, 'N', 'A', 'false', 'false', 'Refrigerator', 'True', '138'),
 (139, 's', 139, 'N', 'A', 'false', 'false', 'Rug', 'True', '139'),
 (140, 's', 140, 'N', 'A', 'false', 'false', 'Safe', 'True', '140'),
 (141, 's', 141, 'N', 'A', 'false', 'false', 'Stereo', 'True', '141'),
 (142, 's', 142, 'N', 'A', 'false', 'false', 'Stool', 'True', '142'),
 (143, 's', 143, 'N', 'A', 'false', 'false', 'Television', 'True', '143'),
 (144, 's', 144, 'N', 'A', 'false', 'false', 'Trunk', 'True', '144'),
 (145, 's', 145, 'N', 'A', 'false', 'false', 'Vanity', 'True', '145'),
 (146, 's', 146, 'N', 'A', 'false', 'false', 'Washer', 'True', '146'),
 (901, 's', 901, 'c', '', 'false', 'false', 'Carton Small', 'True', '901'),
 (902, 's', 902, 'c', '', 'false', 'false', 'Carton Medium', 'True', '902'),
 (903, 's', 903, 'W', '', 'false', 'false', 'Wardrobe Carton', 'True', '903');

-- Symbols (S), locations (L) and conditions (D).
INSERT INTO Symbols VALUES
 (1, 'CP', NULL, 'Carrier Packed', 'S', 'false', 'true', 'True'),
 (2, 'PBO', NULL, 'Packed By Owner', 'S', 'false', 'true', 'True'),
 (3, 'MOD', NULL, 'Model:', 'S', 'false', 'false', 'True'),
 (4, 'SER', NULL, 'Serial No:', 'S', 'false', 'false', 'True'),
 (5, '1', 's', 'Arm', 'L', 'false', 'false', 'True'),
 (6, '2', 's', 'Bottom', 'L', 'false', 'false', 'True'),
 (7, '3', 's', 'Corner', 'L', 'false', 'false', 'True'),
 (8, '4', 's', 'Front', 'L', 'false', 'false', 'True'),
 (9, 'BR', NULL, 'Broken', 'D', 'false', 'true', 'True'),
 (10, 'SC', 'e', 'Scratch', 'D', 'true', 'false', 'True'),
 (11, 'D', 's', 'Dent', 'D', 'true', 'false', 'True'),
 (12, 'SO', NULL, 'Soiled', 'D', 'true', 'false', 'True');
