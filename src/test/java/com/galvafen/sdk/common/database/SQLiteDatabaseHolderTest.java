/*
 * Checks GameDataDatabase and SQLiteDatabaseHolder together. Rows saved before and after the
 * database's init land in the CollectData table in save order with distinct ids, and
 * deleteByPrimaryId removes only the row it names.
 */
package com.galvafen.sdk.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galvafen.gamedata.database.GameDataDatabase;
import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDatabaseHolderTest {

    private static CollectData row(String data, int type) {
        CollectData collectData = new CollectData();
        collectData.setDataMap(data);
        collectData.setDataType(type);
        return collectData;
    }

    @Test
    public void savedRowsComeBackWithTheirOwnIdsAndDeleteRemovesOnlyTheOneNamed() {
        GameDataDatabase database = GameDataDatabase.getInstance();
        // Saved before init: kept in memory and written once the database is ready.
        database.save(row("{\"op\":1}", 1000));
        database.init(RuntimeEnvironment.getApplication());
        database.save(row("{\"op\":2}", 1020));
        database.save(row("{\"op\":3}", 5000));

        // The Application's activation tag is in the table too; ours are the last three rows.
        SQLiteDatabaseHolder holder = SQLiteDatabaseHolder.getInstance();
        List<CollectData> all = holder.queryAllByClassType(CollectData.class);
        // The earlier rows belong to the Application, so only the last three are compared.
        List<CollectData> rows = all.subList(all.size() - 3, all.size());
        assertEquals("{\"op\":1}", rows.get(0).getDataMap());
        assertEquals(1000, rows.get(0).getDataType());
        assertEquals("{\"op\":2}", rows.get(1).getDataMap());
        assertEquals(1020, rows.get(1).getDataType());
        assertNotEquals(rows.get(0).getId(), rows.get(1).getId());
        assertNotEquals(rows.get(1).getId(), rows.get(2).getId());

        holder.deleteByPrimaryId(rows.get(1).getId(), CollectData.class);
        ArrayList<CollectData> left = holder.queryAllByClassType(CollectData.class);
        // Exactly one row fewer overall, so the delete touched nothing else.
        assertEquals(all.size() - 1, left.size());
        // For example, with four rows in all, ours are at indexes 1 to 3. After deleting index 2,
        // three rows remain: the first op row at index 1 and the third at index 2, in their
        // original order.
        assertEquals(rows.get(0).getId(), left.get(left.size() - 2).getId());
        assertEquals(rows.get(2).getId(), left.get(left.size() - 1).getId());
        assertEquals("{\"op\":3}", left.get(left.size() - 1).getDataMap());
    }
}
