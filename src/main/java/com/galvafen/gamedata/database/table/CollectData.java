/*
 * Row type for the xy_collect_data table: an int primary key, a text payload in data_context that
 * defaults to "{}", and an integer data type that type() reports through TypedEntity.
 * GameDataDatabase registers this class as its table and inserts only instances of it.
 */
package com.galvafen.gamedata.database.table;

import com.galvafen.sdk.common.database.annotation.ColumnInfo;
import com.galvafen.sdk.common.database.annotation.Entity;
import com.galvafen.sdk.common.database.annotation.PrimaryKey;
import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.encryption.Hash;

@Entity(tableName = "xy_collect_data")
public class CollectData extends IEntity implements TypedEntity {
    public CollectData() {
    }

    public CollectData(int id, String dataMap, int dataType, long replyTime) {
        this.id = id;
        this.dataMap = dataMap;
        this.dataType = dataType;
    }

    @PrimaryKey(name = "id")
    private int id;

    @ColumnInfo(name = "data_context")
    private String dataMap = "{}";
    @ColumnInfo(name = "data_type")
    private int dataType;


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // Two objects of the same class with the same id count as equal whatever their payload;
        // otherwise the result comes from IEntity's equals.
        return ((CollectData) obj).getId() == getId() ? true : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // int + String + int joins as text, so id 3, payload "{}" and type 1010 hash the string
        // "3{}1010".
        return Hash.generateHashCode(id + dataMap + dataType);
    }

    @Override
    public int type() {
        return dataType;
    }

    public String getDataMap() {
        return dataMap;
    }

    public int getDataType() {
        return dataType;
    }

    public int getId() {
        return id;
    }

    public void setDataMap(String dataMap) {
        this.dataMap = dataMap;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setId(int id) {
        this.id = id;
    }
}
