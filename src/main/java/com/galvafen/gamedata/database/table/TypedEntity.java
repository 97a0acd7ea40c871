/*
 * Gives an entity an integer type code; GameDataDatabase saves only implementers.
 */
package com.galvafen.gamedata.database.table;

public interface TypedEntity {
    int type();
}
