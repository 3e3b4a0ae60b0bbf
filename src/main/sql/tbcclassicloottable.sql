-- The database that ships with the app: the build turns this file into
-- assets/databases/tbcclassicloottable.db with sqlite3. Colours are ARGB values stored as signed
-- ints; NULL means none.

CREATE TABLE Heading (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, Colour INTEGER);
CREATE TABLE Category1 (ID INTEGER PRIMARY KEY, HeadingID INTEGER NOT NULL, OrderID INTEGER NOT NULL);
CREATE TABLE Category2 (ID INTEGER PRIMARY KEY, Category1ID INTEGER NOT NULL, HeadingID INTEGER NOT NULL);
CREATE TABLE Category3 (ID INTEGER PRIMARY KEY, Category2ID INTEGER NOT NULL, HeadingID INTEGER NOT NULL);

CREATE TABLE Quality (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, Colour INTEGER NOT NULL);
CREATE TABLE Bind (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Slot (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Armor (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Class (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Stat (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE EffectType (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Image (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Socket (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, ImageID INTEGER NOT NULL);
CREATE TABLE SocketBonus (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Requires (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL);
CREATE TABLE Effect (ID INTEGER PRIMARY KEY, EffectTypeID INTEGER NOT NULL, Description TEXT NOT NULL);
CREATE TABLE Bonus (ID INTEGER PRIMARY KEY, Description TEXT NOT NULL);
CREATE TABLE SetTable (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, ItemCount INTEGER NOT NULL);
CREATE TABLE SetBonus (SetID INTEGER NOT NULL, BonusID INTEGER NOT NULL, Number INTEGER NOT NULL);

-- DropChance is a percentage; negative values are codes: -10 Quest, -11 Vendor, -12 Profession,
-- -13 Turn-In, -14 Other, -15 none shown.
CREATE TABLE Item (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, QualityID INTEGER NOT NULL,
    BindID INTEGER NOT NULL, SlotID INTEGER NOT NULL, ArmorID INTEGER NOT NULL,
    Durability INTEGER NOT NULL DEFAULT 0, Level INTEGER NOT NULL DEFAULT 0,
    UniqueID INTEGER NOT NULL DEFAULT 0, ImageID INTEGER NOT NULL, DropChance REAL NOT NULL);
CREATE TABLE ItemCategory (ItemID INTEGER NOT NULL, Category3ID INTEGER NOT NULL);
CREATE TABLE Weapon (ItemID INTEGER NOT NULL, Min REAL NOT NULL, Max REAL NOT NULL, Dps REAL NOT NULL,
    Speed REAL NOT NULL, StatID INTEGER NOT NULL);
CREATE TABLE ItemStat (ItemID INTEGER NOT NULL, StatID INTEGER NOT NULL, Quantity INTEGER NOT NULL,
    SecondaryQuantity INTEGER NOT NULL DEFAULT 0);
CREATE TABLE ItemClass (ItemID INTEGER NOT NULL, ClassID INTEGER NOT NULL);
CREATE TABLE ItemEffect (ItemID INTEGER NOT NULL, EffectID INTEGER NOT NULL);
CREATE TABLE ItemSocket (ItemID INTEGER NOT NULL, SocketID INTEGER NOT NULL);
CREATE TABLE ItemSocketBonus (ItemID INTEGER NOT NULL, SocketBonusID INTEGER NOT NULL);
CREATE TABLE ItemRequires (ItemID INTEGER NOT NULL, RequiresID INTEGER NOT NULL);
CREATE TABLE ItemFlavor (ItemID INTEGER NOT NULL, Text TEXT NOT NULL);
CREATE TABLE ItemSet (ItemID INTEGER NOT NULL, SetID INTEGER NOT NULL);

-- The user's lists; list 0 is the favourites.
CREATE TABLE Custom (ID INTEGER PRIMARY KEY, Name TEXT NOT NULL, Colour INTEGER);
CREATE TABLE ItemCustom (CustomID INTEGER NOT NULL, ItemID INTEGER NOT NULL);
INSERT INTO Custom VALUES (0, 'Favourites', NULL);

INSERT INTO Heading VALUES
    (1, 'World Drops', NULL), (2, 'Raids', -6081042), (3, 'Dungeons', -16748323),
    (4, 'Karazhan', -9823334), (5, 'Gruul''s Lair', NULL), (6, 'Hellfire Ramparts', -4776932),
    (7, 'The Slave Pens', -16750244), (8, 'Outland', NULL), (9, 'Trade Goods', -13730510),
    (10, 'Attumen the Huntsman', NULL), (11, 'Prince Malchezaar', -11922292),
    (12, 'High King Maulgar', NULL), (13, 'Gruul the Dragonkiller', -10665929),
    (14, 'Omor the Unscarred', NULL), (15, 'Quagmirran', NULL), (16, 'Zone Drops', NULL),
    (17, 'Quest Rewards', -12566464), (18, 'Jewelcrafting', -5434281), (19, 'Vendors', NULL);
INSERT INTO Category1 VALUES (1, 1, 3), (2, 2, 1), (3, 3, 2);
INSERT INTO Category2 VALUES (1, 2, 4), (2, 2, 5), (3, 3, 6), (4, 3, 7), (5, 1, 8), (6, 1, 9);
INSERT INTO Category3 VALUES (1, 1, 10), (2, 1, 11), (3, 2, 12), (4, 2, 13), (5, 3, 14), (6, 4, 15),
    (7, 5, 16), (8, 5, 17), (9, 6, 18), (10, 6, 19);

INSERT INTO Quality VALUES (0, 'Poor', -6447715), (1, 'Common', -1), (2, 'Uncommon', -14745856),
    (3, 'Rare', -16748323), (4, 'Epic', -6081042), (5, 'Legendary', -32768);
INSERT INTO Bind VALUES (1, 'None'), (2, 'Binds when equipped'), (3, 'Binds when picked up'),
    (4, 'Binds when used');
INSERT INTO Slot VALUES (1, 'Head'), (2, 'Shoulder'), (3, 'Chest'), (4, 'Two-Hand'), (5, 'Off Hand'),
    (6, 'Neck'), (7, 'Gem'), (8, 'Mount'), (9, 'Container');
INSERT INTO Armor VALUES (1, 'Cloth'), (2, 'Leather'), (3, 'Mail'), (4, 'Plate'), (5, 'Axe'),
    (6, 'Shield'), (7, 'Other');
INSERT INTO Class VALUES (1, 'Warrior'), (2, 'Paladin'), (3, 'Hunter'), (4, 'Rogue'), (5, 'Priest'),
    (6, 'Shaman'), (7, 'Mage'), (8, 'Warlock'), (9, 'Druid');
INSERT INTO Stat VALUES (0, 'None'), (1, 'Armor'), (2, 'Strength'), (3, 'Agility'), (4, 'Stamina'),
    (5, 'Intellect'), (6, 'Block'), (7, 'Slot Bag'), (8, 'Damage'), (9, 'Fire Damage');
INSERT INTO EffectType VALUES (0, 'None'), (1, 'Chance on hit'), (2, 'Equip'), (3, 'Use');
INSERT INTO Image VALUES (1, 'inv_axe'), (2, 'inv_mount'), (3, 'inv_helmet'), (4, 'inv_shoulder'),
    (5, 'inv_chest'), (6, 'inv_gem_red'), (7, 'inv_bag'), (8, 'inv_shield'), (9, 'inv_medallion'),
    (10, 'socket_meta'), (11, 'socket_red'), (12, 'socket_yellow'), (13, 'socket_blue');
INSERT INTO Socket VALUES (1, 'Meta', 10), (2, 'Red', 11), (3, 'Yellow', 12), (4, 'Blue', 13);
INSERT INTO SocketBonus VALUES (1, '+4 Intellect'), (2, '+3 Stamina');
INSERT INTO Requires VALUES (1, 'Riding (150)');
INSERT INTO Effect VALUES (1, 2, 'Improves critical strike rating by 24.'),
    (2, 1, 'Sends a shockwave at the target, dealing 120 damage.'),
    (3, 3, 'Summons and dismisses a rideable Fiery Warhorse.'),
    (4, 2, 'Increases healing done by spells and effects by up to 62.'),
    (5, 2, 'Increases attack power by 60.'), (6, 0, '+8 Strength'),
    (7, 3, 'Increases your armor by 500 for 20 sec.'),
    (8, 2, 'Increases healing done by spells and effects by up to 40.');
INSERT INTO Bonus VALUES (1, 'Increases the amount healed by your Judgement of Light by 20.'),
    (2, 'Reduces the cooldown of your Divine Favor ability by 15 sec.');
INSERT INTO SetTable VALUES (1, 'Justicar Raiment', 5);
INSERT INTO SetBonus VALUES (1, 1, 2), (1, 2, 4);

INSERT INTO Item VALUES (1, 'Gorehowl', 4, 3, 4, 5, 120, 70, 0, 1, 14.2),
    (2, 'Fiery Warhorse''s Reins', 4, 3, 8, 7, 0, 60, 0, 2, 1.2),
    (3, 'Justicar Crown', 4, 3, 1, 4, 100, 70, 0, 3, -13),
    (4, 'Justicar Pauldrons', 4, 3, 2, 4, 100, 70, 0, 4, -13),
    (5, 'Krakken-Heart Breastplate', 4, 2, 3, 2, 120, 70, 0, 5, 0.02),
    (6, 'Bold Living Ruby', 3, 1, 7, 7, 0, 0, 0, 6, -12),
    (7, 'Netherweave Bag', 1, 1, 9, 7, 0, 0, 0, 7, -11),
    (8, 'Aldori Legacy Defender', 4, 3, 5, 6, 120, 70, 0, 8, 18.5),
    (9, 'Medallion of Karabor', 3, 4, 6, 7, 0, 70, 1, 9, -10);
INSERT INTO ItemCategory VALUES (1, 2), (2, 1), (3, 2), (4, 3), (5, 7), (5, 5), (6, 9), (7, 10),
    (8, 4), (9, 8);
INSERT INTO Weapon VALUES (1, 345, 518, 119.9, 3.6, 8);
INSERT INTO ItemStat VALUES (1, 2, 49, 0), (1, 4, 43, 0), (1, 9, 5, 10),
    (3, 1, 1227, 0), (3, 4, 21, 0), (3, 5, 27, 0), (4, 1, 1133, 0), (4, 4, 22, 0), (4, 5, 19, 0),
    (5, 1, 301, 0), (5, 3, 28, 0), (5, 4, 29, 0), (7, 7, 16, 0),
    (8, 1, 4410, 0), (8, 6, 107, 0), (8, 4, 28, 0), (9, 4, 30, 0);
INSERT INTO ItemClass VALUES (3, 2), (4, 2);
INSERT INTO ItemEffect VALUES (1, 1), (1, 2), (2, 3), (3, 4), (4, 8), (5, 5), (6, 6), (9, 7);
INSERT INTO ItemSocket VALUES (3, 1), (3, 3), (4, 2), (4, 3);
INSERT INTO ItemSocketBonus VALUES (3, 1), (4, 2);
INSERT INTO ItemRequires VALUES (2, 1);
INSERT INTO ItemFlavor VALUES (5, 'Pulled from the depths of Zangarmarsh.'), (6, 'Matches a Red Socket.');
INSERT INTO ItemSet VALUES (3, 1), (4, 1);
