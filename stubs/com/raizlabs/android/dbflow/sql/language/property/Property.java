// Stands in for DBFlow's Property (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String columnName;

    /**
     * The table argument is ignored here, unlike DBFlow's Property, which keeps it.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), value);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }
}
