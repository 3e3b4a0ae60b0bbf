/*
 * Five public string fields, all null until a caller assigns them.
 */
package com.l.dan.tbcclassicloottable.TbcClassicLootTableData;

public class FromWhere {
    public String distinct;
    public String from;
    public String where;
    public String order;
    public String limit;
}
