/*
 * Stores the table, where clause, order terms and limit for callers to read back; unlike LiteOrm's
 * QueryBuilder, it builds no SQL statement from them.
 */
package com.litesuits.orm.db.assit;

/**
 * Stand-in for LiteOrm's QueryBuilder: a select over one class's table with a where clause, an
 * order and a limit.
 */
public class QueryBuilder<T> {
    private final Class<T> table;
    private WhereBuilder where;
    private final StringBuilder order = new StringBuilder();
    private String limit;

    private QueryBuilder(Class<T> table) {
        this.table = table;
        this.where = WhereBuilder.create(table);
    }

    public static <T> QueryBuilder<T> create(Class<T> table) {
        return new QueryBuilder<>(table);
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where.where(where, whereArgs);
        return this;
    }

    public QueryBuilder<T> where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public QueryBuilder<T> appendOrderAscBy(String column) {
        return order(column + " ASC");
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        return order(column + " DESC");
    }

    public Class<T> getQueryClass() {
        return table;
    }

    public WhereBuilder getWhereBuilder() {
        return where;
    }

    public String getOrder() {
        return order.toString();
    }

    public String getLimit() {
        return limit;
    }

    private QueryBuilder<T> order(String term) {
        order.append(order.length() > 0 ? ", " : "").append(term);
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }
}
