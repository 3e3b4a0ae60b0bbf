/*
 * Names the category3 and category2 entries by id and name, plus a category1 name. The constructor
 * assigns all five without checks.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class ItemSource {
    public int category3ID;
    public String category3Name;
    public int category2ID;
    public String category2Name;
    /**
     * Only category1 is carried by name alone, with no matching id field.
     */
    public String category1Name;

    public ItemSource(int category3ID, String category3Name, int category2ID, String category2Name, String category1Name) {
        this.category3ID = category3ID;
        this.category3Name = category3Name;
        this.category2ID = category2ID;
        this.category2Name = category2Name;
        this.category1Name = category1Name;
    }
}
