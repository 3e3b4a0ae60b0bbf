package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

/**
 * Pairs a number with a text, such as an effect type with its description or a set bonus with the
 * pieces it needs.
 */
public class IdName {
    public int id;
    public String name;

    /**
     * Neither value is checked; what id means depends on the list that holds the pair.
     */
    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
