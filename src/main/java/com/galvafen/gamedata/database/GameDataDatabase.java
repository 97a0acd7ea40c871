package com.galvafen.gamedata.database;

import android.content.Context;

import com.galvafen.gamedata.database.table.CollectData;
import com.galvafen.gamedata.database.table.TypedEntity;
import com.galvafen.sdk.common.database.entity.IEntity;
import com.galvafen.sdk.common.database.holder.SQLiteDatabaseHolder;
import com.galvafen.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Process-wide holder for the local game-data store. Entities saved before init are queued in
 * memory and written once init runs.
 */
public class GameDataDatabase {
    private static GameDataDatabase instance;

    /**
     * Lazily creates the single instance. The null check is repeated inside the lock so two
     * threads racing here still create only one.
     */
    public static GameDataDatabase getInstance() {
        if (instance == null) {
            synchronized (GameDataDatabase.class) {
                if (instance == null) {
                    instance = new GameDataDatabase();
                }
            }
        }
        return instance;
    }

    private WeakReference<Context> contextRef;

    // entities saved before init, written once the database is ready
    private ArrayList<IEntity> pendingEntities = new ArrayList<>();

    /**
     * Order matters: the holder must be initialised and the table registered before the queued
     * entities are replayed through save().
     */
    public void init(Context context) {
        contextRef = new WeakReference<>(context);
        SQLiteDatabaseHolder.getInstance().init(context);
        SQLiteDatabaseHolder.getInstance().registerTable(CollectData.class);
        // contextRef is already set here, so each replayed entity takes the write path and is not
        // queued again.
        for (IEntity entity : pendingEntities) {
            save(entity);
        }
    }

    /**
     * Until init has run (contextRef is null), every entity is queued, including ones that would
     * be rejected later. After init, only CollectData entities are inserted. Other TypedEntity
     * types pass the check but are not written.
     */
    public <T extends IEntity> void save(T entity) {
        if (contextRef == null) {
            pendingEntities.add(entity);
        } else {
            if (!(entity instanceof TypedEntity)) {
                LogUtils.e("data must implements DataTypeMake");
                return;
            }
            if (entity instanceof CollectData) {
                SQLiteDatabaseHolder.getInstance().insert((CollectData) entity);
            }
        }
    }

}
