/*
 * Holds a named SQL statement whose getter rewrites CREATE TABLE into CREATE TABLE IF NOT EXISTS.
 */
package com.drasato.recite.models.model;

import java.io.Serializable;
import java.util.Locale;

public class SqlMasterfModel implements Serializable {
    String name = "";
    String sql;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSql() {
        // sql must be set first; the rewrite is stored back, so "CREATE TABLE t" becomes "CREATE
        // TABLE IF NOT EXISTS  t" and later calls see the clause and skip it.
        boolean hasClause = sql.toUpperCase(Locale.ROOT).contains("IF NOT EXISTS");
        if (!hasClause && sql.contains("CREATE TABLE")) {
            sql = sql.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS ");
        }
        if (!hasClause && sql.contains("create table")) {
            sql = sql.replace("create table", "CREATE TABLE IF NOT EXISTS ");
        }

        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
