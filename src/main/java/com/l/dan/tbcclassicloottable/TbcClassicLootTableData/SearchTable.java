/*
 * Holds one search table's id, name and SearchTerm list with enabled and multipleSelection flags,
 * all passed to the single constructor.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

import java.util.ArrayList;

public class SearchTable {
    public int id;
    public String name;
    public ArrayList<SearchTerm> searchTerms;
    public boolean enabled;
    public boolean multipleSelection;

    public SearchTable(int id, String name, ArrayList<SearchTerm> searchTerms, boolean enabled, boolean multipleSelection) {
        this.id = id;
        this.name = name;
        // The caller's list reference is kept rather than a copy.
        this.searchTerms = searchTerms;
        this.enabled = enabled;
        this.multipleSelection = multipleSelection;
    }
}
