/*
 * Four ad event states, in order: exposure, show, click, close.
 */
package com.galvafen.gamedata.model;

public enum ADStatus {
    Expose,SHOW,CLICK,CLOSE;
}
