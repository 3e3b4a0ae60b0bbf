/*
 * Holds a set's name, itemCount, item names and bonus list, starting as 0 or null.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class Set {
    public String name;
    public int itemCount;
    public ArrayList<String> itemNames;
    public ArrayList<IdName> bonuses;
}
