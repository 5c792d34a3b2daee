// Stands in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps one model class to its table: the generated *_Table class supplies the SQL and the binding,
 * this class runs them.
 */
public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    /**
     * Updates the row with the model's primary key, or inserts one when there is none.
     */
    public boolean save(TModel model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        // When the update changes no row, this stub returns false, unlike DBFlow's saver, which
        // then tries an insert; the stub also sends no model-change notification on success.
        if (exists(model, wrapper)) {
            DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
            try {
                bindToUpdateStatement(statement, model);
                return statement.executeUpdateDelete() > 0;
            } finally {
                statement.close();
            }
        }
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            return statement.executeInsert() != -1;
        } finally {
            statement.close();
        }
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getTableName();

    public abstract String getUpdateStatementQuery();
}
