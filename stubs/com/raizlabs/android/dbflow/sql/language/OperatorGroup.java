// Stands in for DBFlow's OperatorGroup (com.raizlabs.android.dbflow), which no registry here serves.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions joined with AND.
 */
public final class OperatorGroup {
    private final List<Operator<?>> operators = new ArrayList<>();

    private OperatorGroup() {
    }

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator<?> operator) {
        operators.add(operator);
        return this;
    }

    boolean isEmpty() {
        return operators.isEmpty();
    }

    /**
     * Values go into args as ? parameters, unlike DBFlow, which writes them into the SQL text.
     */
    String appendQuery(List<String> args) {
        StringBuilder query = new StringBuilder();
        for (Operator<?> operator : operators) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append(operator.appendQuery(args));
        }
        return query.toString();
    }
}
