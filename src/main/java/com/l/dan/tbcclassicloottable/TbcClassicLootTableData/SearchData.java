/*
 * Bundles a limit, name and effect filter strings, and the SearchTable list for one search.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class SearchData {
    public int limit;
    public String nameFilter;
    public String effectFilter;
    public ArrayList<SearchTable> searchTables;

    public SearchData(int limit, String nameFilter, String effectFilter, ArrayList<SearchTable> searchTables) {
        this.limit = limit;
        this.nameFilter = nameFilter;
        this.effectFilter = effectFilter;
        // The list is stored by reference, so later edits to the caller's list show here.
        this.searchTables = searchTables;
    }
}
