/*
 * Reads loot data from a SQLite database and edits the user's custom item lists, all through
 * static methods that share one database handle. RegisterDatabase or isDatabaseValid must run
 * first, because every other method uses that handle directly. The category tree is read from
 * three linked tables (Category1, Category2, Category3) joined to Heading for names and colours,
 * and a missing colour is replaced by one handed down from the parent level. getItems builds one
 * item query from fixed pieces plus mode-specific FROM, WHERE, ORDER and LIMIT fragments, then
 * runs follow-up queries that fill each item's weapon, set, socket, stat and text details.
 * getSearchTables builds the filter choices that getSearchWhereClaus later turns into SQL.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.CategoryGroup;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.FromWhere;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.IdName;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.ItemSource;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchData;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTable;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTerm;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Set;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Socket;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Sockets;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Stat;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Weapon;

import java.util.ArrayList;

/**
 * Static-only access layer. Results come back as plain lists and objects, and every cursor is
 * closed before its method returns.
 */
public class DBCommands {

    /**
     * Shared by every method below and assigned only in RegisterDatabase. A query method called
     * while it is still null throws a NullPointerException.
     */
    private static SQLiteDatabase db;
    /**
     * Opens the database through the app's helper class and keeps its writable handle. Calling it
     * again replaces the stored handle with a new one.
     */
    public static void RegisterDatabase(Context context) {
        TbcClassicLootTableDB tbcClassicLootTableDB = new TbcClassicLootTableDB(context);
        db = tbcClassicLootTableDB.getWritableDatabase();
    }

    /**
     * Opens the database lazily on first use. It returns whether a handle is now held, so callers
     * can check before running any query.
     */
    public static boolean isDatabaseValid(Context context) {
        if(db == null) {
            RegisterDatabase(context);
        }

        return db != null;
    }

    /**
     * Has no body, so calling it changes nothing.
     */
    public static void UpdateDatabase() {}

    /**
     * Builds the top level of the category tree in Category1.OrderID order. Each group's
     * subcategories come from a separate getCategories2 query, so a tree of N groups costs N+1
     * queries.
     */
    public static ArrayList<CategoryGroup> getCategoryGroups() {
        ArrayList<CategoryGroup> categoryGroups = new ArrayList<>();

        // Columns are read by position below: 0 is the Category1 ID, 1 is the heading name and 2
        // is the heading colour.
        Cursor categories = db.rawQuery("SELECT Category1.ID, Heading.Name, Heading.Colour FROM Category1, Heading WHERE Category1.HeadingID = Heading.ID ORDER BY Category1.OrderID ASC", null);
        while (categories.moveToNext()) {
            // A missing heading colour (NULL reads as 0) falls back to the default grey 0xff404040.
            // The result is also passed down as the fallback for subcategories without their own
            // colour.
            int categoryColour = categories.getInt(2) == 0 ? Constants.CATEGORY_DEFAULT_COLOUR : categories.getInt(2);

            // The group's resolved colour goes down as the fallback. A Category2 row with colour 0
            // therefore shows its parent group's colour, not the default.
            ArrayList<Category> members = getCategories2(categories.getInt(0), categoryColour);

            // The group keeps the resolved colour, not the raw column value.
            categoryGroups.add(new CategoryGroup(categories.getInt(0), categories.getString(1), categoryColour, members));
        }
        categories.close();

        return categoryGroups;
    }

    /**
     * Lists the subcategories of one Category1 row in ID order. Any row whose own colour reads as
     * 0 takes the colour passed in.
     */
    private static ArrayList<Category> getCategories2(int parentId, int colour) {
        ArrayList<Category> categories = new ArrayList<>();

        // parentId is joined into the SQL text as a number, and an unknown ID yields an empty
        // list.
        Cursor subCategories = db.rawQuery("SELECT Category2.ID, Heading.Name, Heading.Colour FROM Category2, Heading WHERE Category2.Category1ID = " + parentId + " AND Category2.HeadingID = Heading.ID ORDER BY Category2.ID ASC", null);
        while (subCategories.moveToNext()) {
            categories.add(new Category(subCategories.getInt(0), subCategories.getString(1), subCategories.getInt(2) == 0 ? colour : subCategories.getInt(2)));
        }
        subCategories.close();

        return categories;
    }

    /**
     * Works like getCategories2 one level down: the Category3 rows under one Category2 row, in ID
     * order. The fallback colour comes from the caller, not from the database.
     */
    public static ArrayList<Category> getCategories3(int parentId, int colour) {
        ArrayList<Category> categories = new ArrayList<>();

        Cursor subCategories = db.rawQuery("SELECT Category3.ID, Heading.Name, Heading.Colour FROM Category3, Heading WHERE Category3.Category2ID = " + parentId + " AND Category3.HeadingID = Heading.ID ORDER BY Category3.ID ASC", null);
        while (subCategories.moveToNext()) {
            categories.add(new Category(subCategories.getInt(0), subCategories.getString(1), subCategories.getInt(2) == 0 ? colour : subCategories.getInt(2)));
        }
        subCategories.close();

        return categories;
    }

    /**
     * Walks up from a Category2 ID to its parent Category1 row and returns that row's heading
     * name.
     */
    public static String getCategoryGroupName(int category2Id) {
        String name = "";

        Cursor categoryName = db.rawQuery("SELECT Heading.Name FROM Category1, Category2, Heading WHERE Category2.ID = " + category2Id + " AND Category1.ID = Category2.Category1ID AND Category1.HeadingID = Heading.ID", null);
        // If several rows match, the last one wins. If none match, the method returns an empty
        // string.
        while (categoryName.moveToNext()) {
            name = categoryName.getString(0);
        }
        categoryName.close();

        return name;
    }
    /**
     * Same upward lookup one level lower: from a Category3 ID to the heading name of its parent
     * Category2 row. If several rows match, the last one wins; if none match, the result is an
     * empty string.
     */
    public static String getCategory2Name(int category3Id) {
        String name = "";

        Cursor categoryName = db.rawQuery("SELECT Heading.Name FROM Category2, Category3, Heading WHERE Category3.ID = " + category3Id + " AND Category2.ID = Category3.Category2ID AND Category2.HeadingID = Heading.ID", null);
        while (categoryName.moveToNext()) {
            name = categoryName.getString(0);
        }
        categoryName.close();

        return name;
    }

    /**
     * Loads one Category2 row by ID. When no row matches, it returns the no-argument Category, so
     * callers get an object rather than null.
     */
    public static Category getCategory2(int id, int colour) {
        Category category = new Category();

        Cursor cursorCategory = db.rawQuery("SELECT Category2.ID, Heading.Name, Heading.Colour FROM Category2, Heading WHERE Category2.ID = " + id + " AND Category2.HeadingID = Heading.ID", null);
        // With duplicate matches, each pass overwrites the object, so the last row is returned.
        while (cursorCategory.moveToNext()) {
            category = new Category(cursorCategory.getInt(0), cursorCategory.getString(1), cursorCategory.getInt(2) == 0 ? colour : cursorCategory.getInt(2));
        }
        cursorCategory.close();

        return category;
    }

    /**
     * Category3 counterpart of getCategory2, with the same fallback colour rule and the same
     * empty-Category result when nothing matches.
     */
    public static Category getCategory3(int id, int colour) {
        Category category = new Category();

        Cursor cursorCategory = db.rawQuery("SELECT Category3.ID, Heading.Name, Heading.Colour FROM Category3, Heading WHERE Category3.ID = " + id + " AND Category3.HeadingID = Heading.ID", null);
        while (cursorCategory.moveToNext()) {
            category = new Category(cursorCategory.getInt(0), cursorCategory.getString(1), cursorCategory.getInt(2) == 0 ? colour : cursorCategory.getInt(2));
        }
        cursorCategory.close();

        return category;
    }

    /**
     * Lists every place an item drops from as a Category3, Category2, Category1 chain. There is
     * one ItemSource per ItemCategory link, provided each level has exactly one parent row.
     */
    public static ArrayList<ItemSource> getItemSources(int itemId) {
        ArrayList<ItemSource> sources = new ArrayList<>();

        // Each row is one Category3 the item is linked to. Column 0 is its ID and column 1 its
        // heading name.
        Cursor cursor3 = db.rawQuery("SELECT Category3.ID, Heading.Name FROM Category3, Heading, ItemCategory WHERE ItemCategory.ItemID = " + itemId + " AND ItemCategory.Category3ID = Category3.ID AND Category3.HeadingID = Heading.ID", null);
        while (cursor3.moveToNext()) {
            // For the current Category3 row, finds its parent Category2. This inner cursor is
            // opened per outer row and closed before the outer cursor moves on.
            Cursor cursor2 = db.rawQuery("SELECT Category2.ID, Heading.Name FROM Category2, Heading, Category3 WHERE Category3.ID = " + cursor3.getInt(0) + " AND Category3.Category2ID = Category2.ID AND Category2.HeadingID = Heading.ID", null);
            while (cursor2.moveToNext()) {
                // Finds the Category1 above the current Category2. Only its heading name is kept
                // in the result.
                Cursor cursor1 = db.rawQuery("SELECT Category1.ID, Heading.Name FROM Category1, Heading, Category2 WHERE Category2.ID = " + cursor2.getInt(0) + " AND Category2.Category1ID = Category1.ID AND Category1.HeadingID = Heading.ID", null);
                while (cursor1.moveToNext()) {
                    // Reads from all three open cursors at once, so they must stay open until this
                    // point. For example, item 5 linked to Category3 row 40, under Category2 row
                    // 8, under Category1 row 2, yields one source holding 40, 8 and their names
                    // plus row 2's name.
                    sources.add(new ItemSource(cursor3.getInt(0), cursor3.getString(1), cursor2.getInt(0), cursor2.getString(1), cursor1.getString(1)));
                }
                cursor1.close();
            }
            cursor2.close();
        }
        cursor3.close();

        return sources;
    }

    /**
     * Returns fully populated items for one of three modes. Any mode other than the custom and
     * search constants, including an unknown value, falls to the default branch and reads a loot
     * category.
     */
    public static ArrayList<Item> getItems(int categoryId, int mode, SearchData searchData) {
        ArrayList<Item> items = new ArrayList<>();

        // Holds the five variable SQL fragments: distinct goes before the first column, from goes
        // after "Item, ", where goes after the fixed join conditions, and order and limit go last.
        FromWhere fromWhere = new FromWhere();

        switch (mode) {
            // Items of a loot category.
            default:
                // Browsing a category needs no DISTINCT or LIMIT. The from fragment must end in ",
                // " because the fixed table list follows it.
                fromWhere.distinct = "";
                fromWhere.from = "ItemCategory, ";
                // Every where fragment starts with AND because it is appended to join conditions
                // that are always present.
                fromWhere.where = "AND Item.ID = ItemCategory.ItemID AND ItemCategory.Category3ID = " + categoryId;
                // Highest quality first, with item ID breaking ties, so items of equal quality
                // keep a stable order.
                fromWhere.order = "ORDER BY " + "Item.QualityID DESC, Item.ID ASC";
                fromWhere.limit = "";
                break;

            // Items of a custom list.
            case Constants.CATEGORY_TYPE_CUSTOM:
                fromWhere.distinct = "";
                fromWhere.from = "ItemCustom, ";
                fromWhere.where = "AND Item.ID = ItemCustom.ItemID AND ItemCustom.CustomID = " + categoryId;
                fromWhere.order = "ORDER BY " + "Item.QualityID DESC, Item.ID ASC";
                fromWhere.limit = "";
                break;

            // Search results.
            case Constants.CATEGORY_TYPE_SEARCH:
                // The search path uses only searchData, so categoryId is ignored in this mode.
                fromWhere = getSearchWhereClaus(searchData);
                break;
        }

        // Joins Item to its lookup tables and selects twelve columns, read back by index 0 to 11
        // below, so the column order here and the reads must change together. For example, custom
        // mode with categoryId 7 gives "... FROM Item, ItemCustom, Quality, Slot, Armor, Image
        // WHERE ... AND Item.ID = ItemCustom.ItemID AND ItemCustom.CustomID = 7 ORDER BY
        // Item.QualityID DESC, Item.ID ASC" followed by an empty limit.
        String cmd = "SELECT " +
                fromWhere.distinct +
                "Item.ID" +
                ", Item.Name" +
                ", Quality.Name" +
                ", Quality.Colour" +
                ", Item.BindID" +
                ", Slot.Name" +
                ", Armor.Name" +
                ", Item.Durability" +
                ", Item.Level" +
                ", Item.UniqueID" +
                ", Image.Name" +
                ", Item.DropChance" +
                " FROM Item, " +
                fromWhere.from +
                "Quality, Slot, Armor, Image" +
                " WHERE " +
                "Item.QualityID = Quality.ID AND Item.SlotID = Slot.ID AND Item.ArmorID = Armor.ID AND Item.ImageID = Image.ID " +
                fromWhere.where +
                " " + fromWhere.order + " " +
                fromWhere.limit;

        Cursor itemCursor = db.rawQuery(cmd, null);

        // Runs once per result row, so the order of the list matches the ORDER BY of the query.
        while(itemCursor.moveToNext()) {
            Item item = new Item();

            item.id = itemCursor.getInt(0);
            item.name = itemCursor.getString(1);
            item.quality = itemCursor.getString(2);
            item.qualityColour = itemCursor.getInt(3);
            item.bindID = itemCursor.getInt(4);
            item.slot = itemCursor.getString(5);
            item.armor = itemCursor.getString(6);
            item.durability = itemCursor.getInt(7);
            item.level = itemCursor.getInt(8);
            // The column counts as unique only when it equals exactly 1; any other value gives
            // false.
            item.unique = itemCursor.getInt(9) == 1;
            item.image = itemCursor.getString(10);
            item.dropChance = itemCursor.getFloat(11);

            // Each item costs eight more queries for its details. A search with a limit of 100 can
            // therefore run up to 801 queries in total.
            item.weapon = getItemWeapon(item.id);
            item.set = getItemSet(item.id);
            item.sockets = getItemSockets(item.id);
            item.stats = getItemStats(item.id);
            item.classes = getItemClasses(item.id);
            item.requires = getItemRequires(item.id);
            item.flavorText = getItemFlavourText(item.id);
            item.effects = getItemEffects(item.id);

            items.add(item);
        }
        itemCursor.close();

        return items;
    }

    /**
     * Turns the user's search choices into query fragments. Within one filter table the checked
     * terms are ORed together, separate tables are ANDed, and tables that are disabled or have
     * nothing checked add nothing. The result always uses DISTINCT, because joins to one-to-many
     * link tables can return the same item on several rows.
     */
    private static FromWhere getSearchWhereClaus(SearchData searchData) {

        StringBuilder from = new StringBuilder();
        StringBuilder where = new StringBuilder();
        StringBuilder order = new StringBuilder();

        // Records that ItemEffect and Effect are already in FROM, so the effect-type filter below
        // does not list them again. SQLite rejects a table name that appears twice in one FROM
        // list.
        boolean includesEffects = false;
        // An empty filter string adds no condition. Otherwise the text is matched anywhere in the
        // name, with each single quote doubled so that it stays inside the SQL string literal.
        if(!searchData.nameFilter.equals("")) {
            where.append("AND Item.Name LIKE '%").append(searchData.nameFilter.replace("'", "''")).append("%' ");
        }
        if(!searchData.effectFilter.equals("")) {
            includesEffects = true;
            // Joins the effect tables and matches the text anywhere in the effect description,
            // escaped the same way as the name filter. The join conditions are appended more than
            // once, and repeated AND conditions do not change the rows returned.
            from.append("ItemEffect, Effect, ");
            where.append("AND ItemEffect.ItemID = Item.ID AND ItemEffect.EffectID = Effect.ID ");
            where.append("AND ItemEffect.ItemID = Item.ID ");
            where.append("AND ItemEffect.EffectID = Effect.ID ");
            where.append("AND Effect.Description LIKE '%").append(searchData.effectFilter.replace("'", "''")).append("%' ");
        }

        // Stops the source and instance filters from both adding ItemCategory and Category3 to
        // FROM when both are active.
        boolean includesCategory3 = false;
        // Keeps the last checked first-sort term. It stays -1 when none is checked, which tells
        // the second-sort table to open the ORDER BY clause itself.
        int prevOrderTerm = -1;

        // The tables are visited in list order, and the sort handling depends on that: the
        // first-sort table must come before the second-sort table, as getSearchTables arranges.
        for(SearchTable searchTable : searchData.searchTables) {
            if(!searchTable.enabled) {
                continue;
            }

            // Reset for each table, so that each group opens with "AND (" and later terms in it
            // join with OR.
            boolean isFirst = true;

            // Collects the IDs of the checked terms. A table with none checked is skipped below,
            // which avoids emitting an empty "AND ()".
            ArrayList<Integer> terms = new ArrayList<>();
            for (SearchTerm searchTerm : searchTable.searchTerms) {
                if (searchTerm.checked) {
                    terms.add(searchTerm.id);
                }
            }

            if(terms.size() <= 0) {
                continue;
            }

            // Table IDs not handled here add nothing to the query.
            switch (searchTable.id) {
                // Slot
                case Constants.SEARCH_TABLE_SLOT:
                    // Slot is already joined in the base query, so a bare Slot.ID test is enough.
                    // For example, checked slots 1 and 3 give "AND (Slot.ID = 1 OR Slot.ID = 3 )".
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Slot.ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Armor
                case Constants.SEARCH_TABLE_ARMOR:
                    // Same OR group against the Armor table, which the base query already joins.
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Armor.ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Class
                case Constants.SEARCH_TABLE_CLASS:
                    // The class link table is joined only when this filter is active. Because an
                    // item can link to several classes, this join is one source of the duplicate
                    // rows that DISTINCT removes.
                    from.append("ItemClass, ");
                    where.append("AND ItemClass.ItemID = Item.ID ");
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("ItemClass.ClassID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Effect
                case Constants.SEARCH_TABLE_EFFECT:
                    // Adds the effect join only if the text filter did not already add it.
                    if (!includesEffects) {
                        from.append("ItemEffect, Effect, ");
                        where.append("AND ItemEffect.ItemID = Item.ID AND ItemEffect.EffectID = Effect.ID ");
                    }
                    // Matches effect types, not description text, so it can be combined with the
                    // effect text filter over the same joined rows.
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Effect.EffectTypeID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Quality
                case Constants.SEARCH_TABLE_QUALITY:
                    // Quality is already joined in the base query, so the group tests Quality.ID
                    // directly.
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Quality.ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Bind
                case Constants.SEARCH_TABLE_BIND:
                    // Bind is joined here only for this filter, even though Item.BindID alone
                    // would carry the same value.
                    from.append("Bind, ");
                    where.append("AND Item.BindID = Bind.ID ");
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Bind.ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Stat: items must have every selected stat
                case Constants.SEARCH_TABLE_STAT:
                    // Builds a derived table holding, for each item, how many of its stat rows
                    // match any checked stat. It is aliased ItemStat so that the outer conditions
                    // can refer to it by that name.
                    from.append("(SELECT ItemStat.ItemID as ItemID, COUNT(*) as StatCount FROM ItemStat ");
                    for(Integer term : terms) {
                        // Inside the subquery the first term opens WHERE and later ones join with
                        // OR, so one pass counts matches against every checked stat.
                        if (isFirst) {
                            from.append("WHERE ");
                        } else {
                            from.append("OR ");
                        }
                        from.append("ItemStat.StatID = " + term + " ");
                        isFirst = false;
                    }
                    // Example: checked stats 3 and 5 with one ItemStat row per stat. An item
                    // having both counts 2, and 2 > 1 passes; an item having only stat 3 counts 1
                    // and is dropped.
                    from.append("GROUP BY ItemStat.ItemID) as ItemStat, ");

                    where.append("AND ItemStat.ItemID = Item.ID AND ItemStat.StatCount > " + (terms.size() - 1) + " ");

                    break;

                // Socket
                case Constants.SEARCH_TABLE_SOCKETS:
                    // Items with several matching sockets produce one row per socket here, which
                    // DISTINCT collapses back into one item.
                    from.append("Socket, ItemSocket, ");
                    where.append("AND Item.ID = ItemSocket.ItemID ");
                    where.append("AND Socket.ID = ItemSocket.SocketID ");
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Socket.ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // First sort order
                case Constants.SEARCH_TABLE_ORDERBY1:
                    // Each checked term is written as a fresh clause opening, and prevOrderTerm
                    // keeps the last one for the second-sort check.
                    for(Integer term : terms) {
                        prevOrderTerm = term;
                        order.append(getOrderClaus(term, true));
                    }
                    break;

                // Second sort order
                case Constants.SEARCH_TABLE_ORDERBY2:
                    // A term equal to the first sort is skipped, since sorting twice on the same
                    // key changes nothing. If no first sort was chosen, the first term here starts
                    // the clause. For example, a first sort of name ascending and a second of
                    // level descending give "ORDER BY Item.Name ASC, Item.Level DESC".
                    for(Integer term : terms) {
                        if(prevOrderTerm != term) {
                            order.append(getOrderClaus(term, prevOrderTerm <= 0));
                        }
                    }
                    break;

                // Source
                case Constants.SEARCH_TABLE_CATEGORY1_SOURCE:
                    // Source filters on Category2.Category1ID, so it walks Item, ItemCategory,
                    // Category3 and Category2. Category2 is listed only here, so the instance
                    // filter never adds it twice.
                    if (!includesCategory3) {
                        from.append("ItemCategory, Category3, ");
                    }
                    from.append("Category2, ");
                    where.append("AND Item.ID = ItemCategory.ItemID ");
                    where.append("AND ItemCategory.Category3ID = Category3.ID ");
                    where.append("AND Category3.Category2ID = Category2.ID ");
                    for (Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Category2.Category1ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    // Set after appending, so a later instance table does not list ItemCategory or
                    // Category3 again.
                    includesCategory3 = true;
                    break;

                // Instance
                case Constants.SEARCH_TABLE_CATEGORY2_INSTANCE:
                    // Instance filters on Category3.Category2ID, so it needs only ItemCategory and
                    // Category3. The join conditions may repeat those written by the source
                    // filter, which leaves the result unchanged.
                    if (!includesCategory3) {
                        from.append("ItemCategory, Category3, ");
                    }
                    where.append("AND Item.ID = ItemCategory.ItemID ");
                    where.append("AND ItemCategory.Category3ID = Category3.ID ");
                    for (Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Category3.Category2ID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    includesCategory3 = true;
                    break;

                // Custom list
                case Constants.SEARCH_TABLE_CUSTOM:
                    // Limits results to items on any of the checked custom lists.
                    from.append("ItemCustom, ");
                    where.append("AND Item.ID = ItemCustom.ItemID ");
                    for (Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("ItemCustom.CustomID = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;

                // Level
                case Constants.SEARCH_TABLE_LEVEL:
                    // Each checked level becomes an equality test, including the term ID -1
                    // offered by getLevelSearchTerms.
                    for(Integer term : terms) {
                        if (isFirst) {
                            where.append("AND (");
                        } else {
                            where.append("OR ");
                        }
                        where.append("Item.Level = " + term + " ");
                        isFirst = false;
                    }
                    where.append(")");
                    break;
            }
        }

        FromWhere fromWhere = new FromWhere();

        // Search always removes duplicates, because most of the joins above can repeat an item
        // once per matching link row.
        fromWhere.distinct = "DISTINCT ";
        fromWhere.from = from.toString();
        fromWhere.where = where.toString();
        fromWhere.order = order.toString();
        // Caps the number of matched items, which also caps the per-item detail queries getItems
        // runs afterwards.
        fromWhere.limit = "LIMIT " + searchData.limit;

        return fromWhere;
    }

    /**
     * Builds one sort key. isFirst chooses between opening the clause with "ORDER BY " and
     * continuing it with ", ".
     */
    private static String getOrderClaus(int term, boolean isFirst) {
        String order = "";

        if(isFirst) {
            order += "ORDER BY ";
        } else {
            order += ", ";
        }

        // Every key sorts on an Item column. Slot, armor and bind sort by their IDs, not their
        // names.
        switch (term) {
            case Constants.SEARCH_ORDER_NAME_ASC:
                order += "Item.Name ASC";
                break;

            case Constants.SEARCH_ORDER_NAME_DESC:
                order += "Item.Name DESC";
                break;

            case Constants.SEARCH_ORDER_SLOT:
                order += "Item.SlotID ASC";
                break;

            case Constants.SEARCH_ORDER_ARMOR:
                order += "Item.ArmorID ASC";
                break;

            case Constants.SEARCH_ORDER_QUALITY_ASC:
                order += "Item.QualityID ASC";
                break;

            case Constants.SEARCH_ORDER_QUALITY_DESC:
                order += "Item.QualityID DESC";
                break;

            case Constants.SEARCH_ORDER_LEVEL_ASC:
                order += "Item.Level ASC";
                break;

            case Constants.SEARCH_ORDER_LEVEL_DESC:
                order += "Item.Level DESC";
                break;

            case Constants.SEARCH_ORDER_BIND:
                order += "Item.BindID ASC";
                break;
        }

        return order;
    }

    /**
     * Loads an item's weapon figures. When the item has no Weapon row it returns a default Weapon,
     * and when it has several rows the last one read wins.
     */
    private static Weapon getItemWeapon(int itemId) {
        Weapon weapon = new Weapon();

        // The inner join to Stat means a Weapon row whose StatID has no Stat row is not returned.
        Cursor cursorWeapon = db.rawQuery("SELECT Weapon.Min, Weapon.Max, Weapon.Dps, Weapon.Speed, Stat.Name FROM Weapon, Stat WHERE Weapon.ItemID = " + itemId + " AND Weapon.StatID = Stat.ID ", null);
        while (cursorWeapon.moveToNext()) {
            weapon.minDamage = cursorWeapon.getFloat(0);
            weapon.maxDamage = cursorWeapon.getFloat(1);
            weapon.dps = cursorWeapon.getFloat(2);
            weapon.speed = cursorWeapon.getFloat(3);
            weapon.damageType = cursorWeapon.getString(4);
        }
        cursorWeapon.close();

        return weapon;
    }

    /**
     * Fills one Set object. An item with no set gets a default Set, and an item linked to several
     * sets ends up holding the details of the last one read.
     */
    private static Set getItemSet(int itemId) {
        Set set = new Set();

        Cursor setList = db.rawQuery("SELECT SetTable.ID, SetTable.Name, SetTable.ItemCount FROM SetTable, ItemSet WHERE ItemSet.ItemID = " + itemId + " AND ItemSet.SetID = SetTable.ID ", null);
        while (setList.moveToNext()) {
            // The set ID is needed only for the two nested queries below and is not stored in the
            // Set.
            int id = setList.getInt(0);
            set.name = setList.getString(1);
            set.itemCount = setList.getInt(2);

            // Get set bonuses.
            ArrayList<IdName> bonuses = new ArrayList<>();
            // Bonuses are stored as number and description pairs, ordered by the number in
            // SetBonus.
            Cursor bonusList = db.rawQuery("SELECT SetBonus.Number, Bonus.Description FROM SetBonus, Bonus WHERE SetBonus.SetID = " + id + " AND SetBonus.BonusID = Bonus.ID ORDER BY SetBonus.Number ASC", null);
            while (bonusList.moveToNext()) {
                bonuses.add(new IdName(bonusList.getInt(0), bonusList.getString(1)));
            }
            bonusList.close();
            set.bonuses = bonuses;

            // Get set item names.
            ArrayList<String> itemNames = new ArrayList<>();

            // Lists the names of all items in the set, including the item itself, sorted
            // alphabetically.
            Cursor cursorSetItem = db.rawQuery("SELECT Item.Name FROM Item, ItemSet WHERE ItemSet.SetID = " + id + " AND ItemSet.ItemID = Item.ID ORDER BY Item.Name ASC", null);

            while (cursorSetItem.moveToNext()) {
                itemNames.add(cursorSetItem.getString(0));
            }
            cursorSetItem.close();

            set.itemNames = itemNames;
        }
        setList.close();

        return set;
    }

    /**
     * Combines two queries: the socket list with each socket's image, and the one bonus text.
     */
    private static Sockets getItemSockets(int itemId) {
        Sockets itemSockets = new Sockets();

        ArrayList<Socket> sockets = new ArrayList<>();
        // Sockets are ordered by socket ID, so sockets of the same type stay grouped in the list.
        Cursor cursorSocket = db.rawQuery("SELECT Socket.Name, Image.Name FROM Socket, ItemSocket, Image WHERE ItemSocket.ItemID = " + itemId + " AND ItemSocket.SocketID = Socket.ID AND Socket.ImageID = Image.ID ORDER BY Socket.ID ASC ", null);
        while (cursorSocket.moveToNext()) {
            sockets.add(new Socket(cursorSocket.getString(0), cursorSocket.getString(1)));
        }
        itemSockets.gems = sockets;

        cursorSocket.close();

        // When the item has no socket bonus, the bonus keeps the default from Sockets.
        Cursor cursorSocketBonus = db.rawQuery("SELECT SocketBonus.Name FROM SocketBonus, ItemSocketBonus WHERE ItemSocketBonus.ItemID = " + itemId + " AND ItemSocketBonus.SocketBonusID = SocketBonus.ID ", null);
        while (cursorSocketBonus.moveToNext()) {
            itemSockets.bonus = cursorSocketBonus.getString(0);
        }
        cursorSocketBonus.close();

        return itemSockets;
    }

    /**
     * Each stat carries a main quantity, a second quantity and the stat's name, in the order the
     * database returns them.
     */
    private static ArrayList<Stat> getItemStats(int itemId) {
        ArrayList<Stat> stats = new ArrayList<>();

        Cursor cursorItemStat = db.rawQuery("SELECT ItemStat.Quantity, ItemStat.SecondaryQuantity, Stat.Name FROM ItemStat, Stat WHERE ItemStat.ItemID = " + itemId + " AND ItemStat.StatID = Stat.ID ", null);
        while (cursorItemStat.moveToNext()) {
            stats.add(new Stat(cursorItemStat.getInt(0), cursorItemStat.getInt(1), cursorItemStat.getString(2)));
        }
        cursorItemStat.close();

        return stats;
    }

    /**
     * Returns the class names the item is restricted to. The list is empty when the item has no
     * ItemClass links.
     */
    private static ArrayList<String> getItemClasses(int itemId) {
        ArrayList<String> classes = new ArrayList<>();

        Cursor cursorItemClass = db.rawQuery("SELECT Class.Name FROM Class, ItemClass WHERE ItemClass.ItemID = " + itemId + " AND ItemClass.ClassID = Class.ID ", null);
        while (cursorItemClass.moveToNext()) {
            classes.add(cursorItemClass.getString(0));
        }
        cursorItemClass.close();

        return classes;
    }

    /**
     * Returns requirement names through the ItemRequires link table. No order is set, so the order
     * is whatever the database returns.
     */
    private static ArrayList<String> getItemRequires(int itemId) {
        ArrayList<String> requires = new ArrayList<>();

        Cursor cursorItemRequires = db.rawQuery("SELECT Requires.Name FROM Requires, ItemRequires WHERE ItemRequires.ItemID = " + itemId + " AND ItemRequires.RequiresID = Requires.ID ", null);
        while (cursorItemRequires.moveToNext()) {
            requires.add(cursorItemRequires.getString(0));
        }
        cursorItemRequires.close();

        return requires;
    }

    /**
     * An item can have several flavour lines, and all of them are returned.
     */
    private static ArrayList<String> getItemFlavourText(int itemId) {
        ArrayList<String> flavourText = new ArrayList<>();

        Cursor cursorItemFlavourText = db.rawQuery("SELECT ItemFlavor.Text FROM ItemFlavor WHERE ItemFlavor.ItemID = " + itemId, null);
        while (cursorItemFlavourText.moveToNext()) {
            flavourText.add(cursorItemFlavourText.getString(0));
        }
        cursorItemFlavourText.close();

        return flavourText;
    }

    /**
     * Each effect keeps its effect type ID next to its description, so callers can group or test
     * by type.
     */
    private static ArrayList<IdName> getItemEffects(int itemId) {
        ArrayList<IdName> effects = new ArrayList<>();

        Cursor cursorItemEffects = db.rawQuery("SELECT Effect.EffectTypeID, Effect.Description FROM Effect, ItemEffect WHERE ItemEffect.ItemID = " + itemId + " AND ItemEffect.EffectID = Effect.ID", null);
        while (cursorItemEffects.moveToNext()) {
            effects.add(new IdName(cursorItemEffects.getInt(0), cursorItemEffects.getString(1)));
        }
        cursorItemEffects.close();

        return effects;
    }

    /**
     * Adds a new custom list with a NULL colour. Readers then show it in the default colour or in
     * the colour passed in by the caller.
     */
    public static void InsertCustomRecord(String name) {
        // The name's single quotes are doubled so it stays one SQL string literal. A name like
        // O'Brien is stored as written.
        db.execSQL("INSERT INTO Custom (" +
                "Name" +
                ", Colour" +
                ")" +
                "VALUES(" +
                "'" + name.replace("'", "''") + "'" +
                ", " + "NULL" +
                ");");
    }

    /**
     * Removes the list and then its item links, so no ItemCustom rows keep pointing at the deleted
     * ID.
     */
    public static void DeleteCustomRecord(int id) {
        db.execSQL("DELETE FROM Custom WHERE ID = " + id);
        db.execSQL("DELETE FROM ItemCustom WHERE CustomID = " + id);
    }

    /**
     * Renames a list, escaping the name in the same way as InsertCustomRecord.
     */
    public static void UpdateCustomName(int id, String name) {
        db.execSQL("UPDATE Custom SET Name = '" + name.replace("'", "''") + "' WHERE ID = " + id);
    }

    /**
     * Stores the colour as a plain integer. A stored 0 is later read back as "no colour" and
     * replaced by a fallback.
     */
    public static void UpdateCustomColour(int customID, int colour) {
        db.execSQL("UPDATE Custom SET Colour = " + colour + " WHERE ID = " + customID);
    }

    /**
     * Adds one item to one list. A duplicate pair is inserted again unless the table itself
     * forbids it.
     */
    public static void InsertItemCustomRecord(int customID, int itemId) {
        db.execSQL("INSERT INTO ItemCustom (" +
                "CustomID" +
                ", ItemID" +
                ")" +
                "VALUES(" +
                customID +
                ", " + itemId +
                ");");
    }

    /**
     * Removes one item from one list and leaves both the list and the item's other memberships in
     * place.
     */
    public static void DeleteItemCustomRecord(int customID, int itemId) {
        db.execSQL("DELETE FROM ItemCustom WHERE CustomID = " + customID + " AND ItemID = " + itemId);
    }

    /**
     * Empties a list but keeps the list row itself, unlike DeleteCustomRecord.
     */
    public static void DeleteAllItemCustomRecords(int customID) {
        db.execSQL("DELETE FROM ItemCustom WHERE CustomID = " + customID);
    }

    /**
     * Lists user custom lists sorted by name, leaving out the favourites list. Lists without a
     * colour get the default category colour.
     */
    public static ArrayList<Category> getCustomRecords() {
        ArrayList<Category> customRecords = new ArrayList<>();

        Cursor cursorCustomTags = db.rawQuery("SELECT ID, Name, Colour FROM Custom WHERE ID != " + Constants.CUSTOM_FAVOURITES_ID + " ORDER BY Name ASC", null);

        while (cursorCustomTags.moveToNext()) {
            customRecords.add(new Category(cursorCustomTags.getInt(0), cursorCustomTags.getString(1), cursorCustomTags.getInt(2) == 0 ? Constants.CATEGORY_DEFAULT_COLOUR : cursorCustomTags.getInt(2)));
        }
        cursorCustomTags.close();

        return customRecords;
    }

    /**
     * Loads one custom list with a caller-chosen fallback colour. When the ID does not exist, it
     * returns the no-argument Category.
     */
    public static Category getCustomRecord(int id, int colour) {
        Category customTag = new Category();

        Cursor cursorCustomTags = db.rawQuery("SELECT ID, Name, Colour FROM Custom WHERE Custom.ID = " + id, null);

        while (cursorCustomTags.moveToNext()) {
            customTag = new Category(cursorCustomTags.getInt(0), cursorCustomTags.getString(1), cursorCustomTags.getInt(2) == 0 ? colour : cursorCustomTags.getInt(2));
        }
        cursorCustomTags.close();

        return customTag;
    }

    /**
     * Reports whether the item is in the favourites list. Any matching row sets the result, so
     * duplicate links still give true.
     */
    public static boolean isItemFavourite(int itemID) {
        boolean isItemFavourite = false;

        Cursor cursorItemCustom = db.rawQuery("SELECT ItemID FROM ItemCustom WHERE CustomID = " + Constants.CUSTOM_FAVOURITES_ID + " AND ItemID = " + itemID, null);
        while (cursorItemCustom.moveToNext()) {
            isItemFavourite = true;
        }
        cursorItemCustom.close();

        return isItemFavourite;
    }

    /**
     * Returns the named lists that an item belongs to, leaving out favourites, with the same
     * default-colour rule as getCustomRecords.
     */
    public static ArrayList<Category> getCustomRecordsForItem(int id) {
        ArrayList<Category> customRecords = new ArrayList<>();

        Cursor cursorCustoms = db.rawQuery("SELECT Custom.ID, Custom.Name, Custom.Colour FROM Custom, ItemCustom WHERE Custom.ID != " + Constants.CUSTOM_FAVOURITES_ID + " AND Custom.ID = ItemCustom.CustomID AND ItemCustom.ItemID = " + id + " ORDER BY Name ASC", null);

        while (cursorCustoms.moveToNext()) {
            customRecords.add(new Category(cursorCustoms.getInt(0), cursorCustoms.getString(1), cursorCustoms.getInt(2) == 0 ? Constants.CATEGORY_DEFAULT_COLOUR : cursorCustoms.getInt(2)));
        }
        cursorCustoms.close();

        return customRecords;
    }

    /**
     * Returns each distinct heading colour in ascending order. Nulls are left out, and the default
     * colour is skipped in the loop below.
     */
    public static ArrayList<Integer> getColours() {
        ArrayList<Integer> colours = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT DISTINCT Heading.Colour FROM Heading WHERE Heading.Colour IS NOT NULL ORDER BY Heading.Colour ASC", null);
        while (cursor.moveToNext()) {
            if(cursor.getInt(0) != Constants.CATEGORY_DEFAULT_COLOUR)
                colours.add(cursor.getInt(0));
        }
        cursor.close();

        return colours;
    }

    /**
     * Builds the fourteen search tables in display order. Filter tables come first and the two
     * sort tables come last, first-sort before second-sort, which getSearchWhereClaus depends on.
     */
    public static ArrayList<SearchTable> getSearchTables(Context context) {
        ArrayList<SearchTable> searchTables = new ArrayList<>();

        searchTables.add(getSlotSearchTerms(context, Constants.SEARCH_TABLE_SLOT, R.string.search_table_slot));
        searchTables.add(getArmorSearchTerms(context, Constants.SEARCH_TABLE_ARMOR, R.string.search_table_armor));
        searchTables.add(getSourceSearchTerms(context, Constants.SEARCH_TABLE_CATEGORY1_SOURCE, R.string.search_table_source));
        searchTables.add(getInstanceSearchTerms(context, Constants.SEARCH_TABLE_CATEGORY2_INSTANCE, R.string.search_table_instance));
        searchTables.add(getStatSearchTerms(context, Constants.SEARCH_TABLE_STAT, R.string.search_table_stat));
        searchTables.add(getClassSearchTerms(context, Constants.SEARCH_TABLE_CLASS, R.string.search_table_class));
        searchTables.add(getEffectSearchTerms(context, Constants.SEARCH_TABLE_EFFECT, R.string.search_table_effect));
        searchTables.add(getQualitySearchTerms(context, Constants.SEARCH_TABLE_QUALITY, R.string.search_table_quality));
        searchTables.add(getLevelSearchTerms(context, Constants.SEARCH_TABLE_LEVEL, R.string.search_table_level));
        searchTables.add(getBindSearchTerms(context, Constants.SEARCH_TABLE_BIND, R.string.search_table_bind));
        searchTables.add(getSocketSearchTerms(context, Constants.SEARCH_TABLE_SOCKETS, R.string.search_table_socket));
        searchTables.add(getCustomSearchTerms(context, Constants.SEARCH_TABLE_CUSTOM, R.string.search_table_custom));
        searchTables.add(getOrderSearchTerms(context, Constants.SEARCH_TABLE_ORDERBY1, R.string.search_table_order1));
        searchTables.add(getOrderSearchTerms(context, Constants.SEARCH_TABLE_ORDERBY2, R.string.search_table_order2));

        return searchTables;
    }

    /**
     * Each term's checked state and the table's enabled state are read from stored preferences,
     * keyed by table ID and term ID. The final flag is true for every filter table and false only
     * for the sort tables.
     */
    private static SearchTable getSlotSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Slot ORDER BY ID ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    private static SearchTable getArmorSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Armor ORDER BY ID ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    private static SearchTable getClassSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Class ORDER BY ID ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Offers every stat except the row with ID 0.
     */
    private static SearchTable getStatSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Stat WHERE ID != " + 0 + " ORDER BY ID ASC", null);

        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Offers every effect type except the one whose ID equals the no-effect constant.
     */
    private static SearchTable getEffectSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM EffectType WHERE ID != " + Constants.ITEM_EFFECT_NOEFFECT + " ORDER BY ID ASC", null);

        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Quality terms are listed highest ID first, unlike the other lookup tables.
     */
    private static SearchTable getQualitySearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Quality ORDER BY ID DESC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    private static SearchTable getBindSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Bind ORDER BY ID ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    private static SearchTable getSocketSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT ID, Name FROM Socket ORDER BY ID ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * These terms are fixed rather than read from the database: one extra term with ID -1, then
     * levels 0 to 60, 62 terms in total.
     */
    private static SearchTable getLevelSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        searchTerms.add(new SearchTerm(-1, "No Level Req", MyApplication.getSearchTableTermPref(id, -1, context)));

        for (int i = 0; i <= 60; i++) {
            searchTerms.add(new SearchTerm(i, Integer.toString(i), MyApplication.getSearchTableTermPref(id, i, context)));
        }

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Source terms are the Category1 rows in ID order. A checked ID is matched against
     * Category2.Category1ID in the search.
     */
    private static SearchTable getSourceSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Category1.ID, Heading.Name FROM Category1, Heading WHERE Category1.HeadingID = Heading.ID ORDER BY Category1.ID ASC", null);

        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Instance terms are the Category2 rows whose parent Category1 ID is 2, 12 or 3.
     */
    private static SearchTable getInstanceSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Category2.ID, Heading.Name FROM Category2, Heading " +
                "WHERE Category2.HeadingID = Heading.ID " +
                "AND (Category2.Category1ID = " + 2 + " OR Category2.Category1ID = " + 12 + " OR Category2.Category1ID = " + 3 + ") " +
                "ORDER BY Category2.ID ASC", null);

        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Unlike getCustomRecords, this includes the favourites list, so favourites can be used as a
     * search filter.
     */
    private static SearchTable getCustomSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        Cursor cursor = db.rawQuery("SELECT Custom.ID, Custom.Name FROM Custom ORDER BY Custom.Name ASC", null);
        while (cursor.moveToNext()) {
            searchTerms.add(new SearchTerm(cursor.getInt(0), cursor.getString(1), MyApplication.getSearchTableTermPref(id, cursor.getInt(0), context)));
        }
        cursor.close();

        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), true);
    }

    /**
     * Both sort tables share these nine fixed terms with labels from string resources. The term
     * IDs are the same constants that getOrderClaus switches on.
     */
    private static SearchTable getOrderSearchTerms(Context context, int id, int name) {
        ArrayList<SearchTerm> searchTerms = new ArrayList<>();

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_NAME_ASC, context.getResources().getString(R.string.search_table_name_asc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_NAME_ASC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_NAME_DESC, context.getResources().getString(R.string.search_table_name_desc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_NAME_DESC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_SLOT, context.getResources().getString(R.string.search_table_slot), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_SLOT, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_ARMOR, context.getResources().getString(R.string.search_table_armor), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_ARMOR, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_QUALITY_ASC, context.getResources().getString(R.string.search_table_quality_asc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_QUALITY_ASC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_QUALITY_DESC, context.getResources().getString(R.string.search_table_quality_desc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_QUALITY_DESC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_LEVEL_ASC, context.getResources().getString(R.string.search_table_level_asc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_LEVEL_ASC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_LEVEL_DESC, context.getResources().getString(R.string.search_table_level_desc), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_LEVEL_DESC, context)));

        searchTerms.add(new SearchTerm(Constants.SEARCH_ORDER_BIND, context.getResources().getString(R.string.search_table_bind), MyApplication.getSearchTableTermPref(id, Constants.SEARCH_ORDER_BIND, context)));

        // The final flag is false here, the only tables built with false.
        return new SearchTable(id, context.getResources().getString(name), searchTerms, MyApplication.getSearchTableMainPref(id, context), false);
    }
}
