/*
 * Holds one column's descriptive metadata as plain mutable fields, in the shape JDBC result set
 * metadata reports, plus a data-model meta type derived from the SQL type code. Getters return the
 * fields unchanged; only getMetaColumnType and getIdentifier compute anything. The meta type stays
 * at the NOT_SET marker until setMetaColumnType or setMetaColumnTypeFromSqlType assigns it, or
 * until the first read maps it from the current column type. The identifier falls back to the
 * column name, and instances are used through ColumnModel.
 */
package jclass.datasource;

import java.io.Serializable;
import java.sql.Types;

public class BaseColumn implements ColumnModel, Serializable {

    static final long serialVersionUID = -4795969718193753610L;

    /**
     * Marks a meta type that has not been assigned yet; it lies outside the 0 to 13 range that
     * setMetaColumnTypeFromSqlType produces, so it can't be confused with a mapped value.
     */
    protected static final int NOT_SET = -999;

    protected String catalog;
    protected int displayWidth = 25;
    protected String label;
    protected String name;
    /**
     * Starts unset so the first getMetaColumnType call derives it from type; a value set
     * explicitly before that read is kept and never replaced by the lazy mapping.
     */
    protected int metaType = NOT_SET;
    /**
     * Until a setter replaces them, a column reports Types.OTHER with the matching name, precision
     * and scale of 5 and a display width of 25.
     */
    protected int type = Types.OTHER;
    protected String typeName = "OTHER";
    protected int precision = 5;
    protected int scale = 5;
    protected String schema;
    protected String table;

    protected boolean isAutoIncrement = false;
    protected boolean isCaseSensitive = false;
    protected boolean isCurrency = false;
    protected boolean isDefinitelyWritable = true;
    /**
     * Kept as an int rather than a boolean, and left at 0 unless setNullable is called.
     */
    protected int isNullable;
    protected boolean isReadOnly = false;
    protected boolean isSearchable = true;
    protected boolean isSigned = false;
    protected boolean isWritable = true;
    protected String identifier;  
    protected String columnClassName;

    /**
     * The mapping runs once, using the type held at the moment of the first read, and later
     * setColumnType calls do not refresh it. For example, with type VARCHAR the first call stores
     * 5; a later setColumnType(Types.INTEGER) still leaves 5 until setMetaColumnTypeFromSqlType is
     * called again.
     */
    public int getMetaColumnType() {
        if (metaType == NOT_SET) {
            setMetaColumnTypeFromSqlType(getColumnType());
        }
        return metaType;
    }

    /**
     * Tests the raw type field, not metaType, so the answer does not depend on any meta type set
     * explicitly.
     */
    public boolean isTimeDate() {
        // 9, 10 and 11 are the older driver codes for date, time and timestamp
        if (type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP
        || type == 9 || type == 10 || type == 11)
            return true;
        return false;
    }

    public String getCatalogName() {
        return catalog;
    }

    public int getColumnDisplaySize() {
        return displayWidth;
    }

    public String getColumnLabel() {
        return label;
    }

    public String getColumnName() {
        return name;
    }

    public int getColumnType() {
        return type;
    }

    public String getColumnTypeName() {
        return typeName;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    public String getSchemaName() {
        return schema;
    }

    public String getTableName() {
        return table;
    }

    public boolean isAutoIncrement() {
        return isAutoIncrement;
    }

    public boolean isCaseSensitive() {
        return isCaseSensitive;
    }

    public boolean isCurrency() {
        return isCurrency;
    }

    public boolean isDefinitelyWritable() {
        return isDefinitelyWritable;
    }

    public int isNullable() {
        return isNullable;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public boolean isSearchable() {
        return isSearchable;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isWritable() {
        return isWritable;
    }

    /**
     * @return The identifier, or the column name if no identifier is set
     */
    public String getIdentifier() {
        // The fallback is evaluated on every call, so renaming a column changes its identifier
        // while no explicit identifier is set; BaseMetaData.addColumn keys its index map by the
        // identifier read at add time.
        if (identifier == null) return getColumnName();
        return identifier;
    }

    public String getColumnClassName() {
        return columnClassName;
    }

    public void setMetaColumnType(int type) {
        // Overrides whatever the lazy mapping would give; storing NOT_SET makes the next
        // getMetaColumnType call map from the SQL type again.
        metaType = type;
    }

    /**
     * Maps the JDBC column type onto the data model's meta column type.
     * @param type
     */
    public void setMetaColumnTypeFromSqlType(int type) {
        // Maps the argument, not the stored type field, so the meta type can be derived from a
        // code other than the one held. Several SQL codes share one value: TINYINT, SMALLINT and
        // INTEGER all give 4, and FLOAT and DOUBLE both give 2.
        switch (type) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                metaType = 5;
                break;
            case Types.BIGINT:
                metaType = 7;
                break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                metaType = 13;
                break;
            case Types.BIT:
                metaType = 0;
                break;
            case Types.TINYINT:
                metaType = 4;
                break;
            case Types.SMALLINT:
                metaType = 4;
                break;
            case Types.INTEGER:
                metaType = 4;
                break;
            case Types.FLOAT:
            case Types.DOUBLE:
                metaType = 2;
                break;
            case Types.DATE:
                metaType = 1;
                break;
            case Types.DECIMAL:
            case Types.NUMERIC:
                metaType = 6;
                break;
            case Types.REAL:
                metaType = 3;
                break;
            case Types.TIME:
                metaType = 8;
                break;
            case Types.TIMESTAMP:
                metaType = 9;
                break;
            default:
                // Any code not listed above, including the default Types.OTHER, ends up here.
                metaType = 10;
                break;
        }
    }

    public void setCatalogName(String catalog) {
        this.catalog = catalog;
    }

    public void setColumnDisplaySize(int columnDisplaySize) {
        this.displayWidth = columnDisplaySize;
    }

    public void setColumnLabel(String columnLabel) {
        this.label = columnLabel;
    }

    public void setColumnName(String columnName) {
        this.name = columnName;
    }

    public void setColumnType(int columnType) {
        // Does not touch metaType; once metaType has been assigned, call
        // setMetaColumnTypeFromSqlType as well if the meta type must follow the new code.
        this.type = columnType;
    }

    public void setColumnTypeName(String columnTypeName) {
        this.typeName = columnTypeName;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setSchemaName(String schemaName) {
        this.schema = schemaName;
    }

    public void setTableName(String tableName) {
        this.table = tableName;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.isAutoIncrement = autoIncrement;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.isCaseSensitive = caseSensitive;
    }

    public void setCurrency(boolean currency) {
        this.isCurrency = currency;
    }

    public void setDefinitelyWritable(boolean definitelyWritable) {
        this.isDefinitelyWritable = definitelyWritable;
    }

    public void setNullable(int nullable) {
        this.isNullable = nullable;
    }

    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
    }

    public void setSearchable(boolean searchable) {
        this.isSearchable = searchable;
    }

    public void setSigned(boolean signed) {
        this.isSigned = signed;
    }

    public void setWritable(boolean writable) {
        this.isWritable = writable;
    }

    public void setColumnClassName(String columnClassName) {
        this.columnClassName = columnClassName;
    }

    public void setIdentifier(String columnIdentifier) {
        this.identifier = columnIdentifier;
    }
    
}
