/*
 * Holds one search option: its id, its shown name and whether it is checked.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class SearchTerm {
    public int id;
    public String name;
    public boolean checked;

    public SearchTerm(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
