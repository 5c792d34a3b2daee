// Stands in for DBFlow's From/Where query (com.raizlabs.android.dbflow), which no registry here
// serves.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one model's table; the clauses may be given in any order. Values are bound as
 * parameters.
 */
public final class From<T> {
    private final Class<T> table;
    private final boolean count;
    private OperatorGroup where;
    private IProperty orderBy;
    private boolean ascending;
    private int limit = -1;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    public From<T> where(OperatorGroup where) {
        this.where = where;
        return this;
    }

    public From<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * A second call replaces the earlier ordering, unlike DBFlow's Where, which adds each ordering
     * to its ORDER BY list.
     */
    public From<T> orderBy(IProperty property, boolean ascending) {
        this.orderBy = property;
        this.ascending = ascending;
        return this;
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(adapter, adapter.getDatabaseDefinition().getWritableDatabase())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(FlowManager.getModelAdapter(table), wrapper)) {
            return cursor.moveToFirst() && (!count || cursor.getLong(0) > 0);
        }
    }

    private FlowCursor query(ModelAdapter<T> adapter, DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder("SELECT ").append(count ? "COUNT(*)" : "*")
                .append(" FROM ").append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where.appendQuery(args));
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy.getQuery()).append(ascending ? " ASC" : " DESC");
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return wrapper.rawQuery(sql.toString(), args.toArray(new String[0]));
    }
}
