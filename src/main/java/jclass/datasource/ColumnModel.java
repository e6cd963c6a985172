/*
 * Defines what a column description must offer: a read side shaped like JDBC result set metadata,
 * and setters with which a data source fills it in. The meta column type links JDBC type codes to
 * the data model's own type ids, and the identifier is the key that metadata lookups use, so it
 * must be unique within one metadata node.
 */
package jclass.datasource;

public interface ColumnModel {

    /**
     * The catalog->db->schema,table naming hierarchy.
     * @return The catalog the column is from
     */
    public String getCatalogName();

    /**
     * The max display width in characters.
     * @return The maximum number of characters to display
     */
    public int getColumnDisplaySize();

    /**
     * What to display to the user as the column name.
     * @return Display Text
     */
    public String getColumnLabel();

    /**
     * The column name. COl1.
     * @return  The col name
     */
    public String getColumnName();

    /**
     * We have to maintain a map. Different data sources have
     * different ways to represent data. We have to remap to our
     * set of data models.
     * @return
     */
    public int getMetaColumnType();
    
    /**
     * @return True if the column holds a date, time or timestamp
     */
    public boolean isTimeDate();

    /**
     * The column's type as an int. See java.sql.Types.
     * @return  The column type as an int
     */
    public int getColumnType();

    /**
     * The column types name. VARCHAR
     * @return  The column type name
     */
    public String getColumnTypeName();

    /**
     * @return The precision
     */
    public int getPrecision();

    /**
     * @return The scale number
     */
    public int getScale();

    /***
     * The catalog->db schema->tables hierarchy.
     */
    public String getSchemaName();

    /**
     * @return  table name
     */
    public String getTableName();

    /**
     * The flags from here through isWritable are independent values; BaseColumn stores each one as
     * set and never reconciles, for example, isReadOnly with isWritable.
     */
    public boolean isAutoIncrement();

    public boolean isCaseSensitive();

    public boolean isCurrency();

    public boolean isDefinitelyWritable();

    /**
     * Returns an int rather than a boolean, so implementations can report more than two
     * nullability states.
     */
    public int isNullable();

    /**
     * Not editable
     * @return True if read only
     */
    public boolean isReadOnly();

    public boolean isSearchable();

    public boolean isSigned();

    /**
     * In BaseColumn this and isDefinitelyWritable default to true, while isReadOnly defaults to
     * false.
     */
    public boolean isWritable();

    /**
     * @return The java class name
     */
    public String getColumnClassName();

    /**
     * @return A unique reference to the column
     */
    public String getIdentifier();


    /***
     * We have to maintain a map. Different data sources have
     * different ways to represent data. We have to remap to our
     * set of data models.
     * @param javaDataModelMetaDataTypeID
     */
    public void setMetaColumnType(int javaDataModelMetaDataTypeID);

    /**
     * Sets the data model column metadata type from the
     * jdbc column type.
     * @param jdbcColumnType
     */
    public void setMetaColumnTypeFromSqlType(int jdbcColumnType);


    /**
     * Each setter stores its value as given; BaseColumn performs no validation or range checks.
     */
    public void setCatalogName(String name);

    public void setColumnDisplaySize(int size);

    public void setColumnLabel(String l);

    /**
     * The column name.
     * @param columnID
     */
    public void setColumnName(String columnID);


    /**
     * The jdbc definition of the column type.
     * @param typeID
     */
    public void setColumnType(int typeID);

    /**
     * The driver specific representation of a jdbc column type.
     * @param typeName
     */
    public void setColumnTypeName(String typeName);

    public void setPrecision(int p);

    public void setScale(int scale);

    public void setSchemaName(String schemaName);

    public void setTableName(String tableName);

    public void setAutoIncrement(boolean increment);

    public void setCaseSensitive(boolean sensitive);

    public void setCurrency(boolean currency);

    public void setDefinitelyWritable(boolean defWritable);

    /**
     * Takes the same int that isNullable returns.
     */
    public void setNullable(int isNullable);

    public void setReadOnly(boolean readonly);

    public void setSearchable(boolean searchable);

    public void setSigned(boolean signed);

    public void setWritable(boolean writable);

    /**
     * Stored only as a name; BaseColumn neither loads nor checks the class.
     */
    public void setColumnClassName(String className);

    /**
     * The column identifier.
     * @param columnID
     */
    public void setIdentifier(String columnID);

}
