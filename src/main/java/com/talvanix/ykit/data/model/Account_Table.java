/*
 * Maps Account objects to the SQLite table `Account` for DBFlow. The three Property constants name
 * the columns for queries. The bind methods fill the ? slots of the insert, update and delete SQL
 * returned below, and loadFromCursor reads a row back into a model. The username column is the
 * only primary key, so the delete, the update's WHERE clause, exists and the primary condition all
 * match on it alone. Every write path binds NULL for password, while loadFromCursor still reads
 * that column, so a loaded model gets the cursor default for it.
 */
package com.talvanix.ykit.data.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Account_Table extends ModelAdapter<Account> {

  /**
   * The database conversion definition representing the Account_Table for the "username"
   */
  public static final Property<String> username = new Property<String>(Account.class, "username");

  /**
   * The database conversion definition representing the Account_Table for the "password"
   */
  public static final Property<String> password = new Property<String>(Account.class, "password");

  /**
   * The database conversion definition representing the Account_Table for the "lastLoginTime"
   */
  public static final Property<Long> lastLoginTime = new Property<Long>(Account.class, "lastLoginTime");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{username,password,lastLoginTime};

  public Account_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Account> getModelClass() {
    return Account.class;
  }

  @Override
  public final Account newInstance() {
    return new Account();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass a bare or a backticked name: "username" becomes "`username`"
    // and matches the first case, and an already quoted name is left as it is.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case '`' + "username" + '`': {
        return username;
      }
      case '`' + "password" + '`': {
        return password;
      }
      case '`' + "lastLoginTime" + '`': {
        return lastLoginTime;
      }
      // Any other name ends here, including one with different letter case, because the switch
      // compares strings exactly.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Account model) {
    // The password is never written to the device: the column is kept empty.
    values.put("`username`", model.username);
    values.putNull("`password`");
    values.put("`lastLoginTime`", model.lastLoginTime);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Account model, int start) {
    // start shifts the indices so these values can follow parameters bound earlier in the same
    // statement; start+1 to start+3 line up with username, password and lastLoginTime in
    // getCompiledStatementQuery, with NULL at the password slot as in bindToInsertValues.
    statement.bindStringOrNull(start + 1, model.username);
    statement.bindStringOrNull(start + 2, null);
    statement.bindLong(start + 3, model.lastLoginTime);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Account model) {
    // Slots 1 to 3 fill the SET list of getUpdateStatementQuery and slot 4 fills its WHERE clause;
    // both take model.username, so the update finds the row by the model's current name, and a
    // model whose username was changed targets the row under the new name.
    statement.bindStringOrNull(1, model.username);
    statement.bindStringOrNull(2, null);
    statement.bindLong(3, model.lastLoginTime);
    statement.bindStringOrNull(4, model.username);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Account model) {
    statement.bindStringOrNull(1, model.username);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Account model) {
    model.username = cursor.getStringOrDefault("username");
    model.password = cursor.getStringOrDefault("password");
    model.lastLoginTime = cursor.getLongOrDefault("lastLoginTime");
  }

  @Override
  public final boolean exists(Account model, DatabaseWrapper wrapper) {
    // Counts rows that match getPrimaryConditionClause, that is, rows holding the model's
    // username, and reports whether such a row is present.
    return SQLite.selectCountOf()
    .from(Account.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Account model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(username.eq(model.username));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Account`(`username`,`password`,`lastLoginTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing.
    return "CREATE TABLE IF NOT EXISTS `Account`(`username` TEXT, `password` TEXT, `lastLoginTime` INTEGER, PRIMARY KEY(`username`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Account` WHERE `username`=?";
  }

  @Override
  public final String getTableName() {
    return "`Account`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Account` SET `username`=?,`password`=?,`lastLoginTime`=? WHERE `username`=?";
  }
}
