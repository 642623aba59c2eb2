package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LiteOrm's WhereBuilder: a where clause for one table, built from SQL pieces with
 * "?" placeholders and their arguments. or() joins a piece with OR, as written, with no brackets.
 */
public class WhereBuilder {
    private final Class<?> table;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder(Class<?> table) {
        this.table = table;
    }

    public static WhereBuilder create(Class<?> table) {
        return new WhereBuilder(table);
    }

    public WhereBuilder where(String where, Object... whereArgs) {
        this.where.setLength(0);
        args.clear();
        return append(null, where, whereArgs);
    }

    public WhereBuilder or(String where, Object... whereArgs) {
        return append(" OR ", where, whereArgs);
    }

    public Class<?> getTableClass() {
        return table;
    }

    public String getWhere() {
        return where.toString();
    }

    public Object[] getWhereArgs() {
        return args.toArray();
    }

    private WhereBuilder append(String join, String piece, Object[] pieceArgs) {
        if (join != null && where.length() > 0) {
            where.append(join);
        }
        where.append(piece);
        if (pieceArgs != null) {
            args.addAll(Arrays.asList(pieceArgs));
        }
        return this;
    }
}
