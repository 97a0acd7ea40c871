/*
 * Event record of category, action, description and timestamp. Both constructors end in
 * initDefaultData, so every instance starts with cat "AppTrace" and ts set from
 * GalvaFenGameData.now().
 */
package com.galvafen.gamedata.model;

import com.galvafen.gamedata.GalvaFenGameData;

public class BatchEventModel {

    private String cat;
    private String act;
    private String des;
    private long ts;


    public BatchEventModel() {
        initDefaultData();
    }

    public BatchEventModel(String act, String des) {
        this.act = act;
        this.des = des;
        initDefaultData();
    }

    private void setCat(String cat) {
        this.cat = cat;
    }

    private void setTs(long ts) {
        this.ts = ts;
    }

    public String getAct() {
        return act;
    }

    public String getCat() {
        return cat;
    }

    public String getDes() {
        return des;
    }

    public long getTs() {
        return ts;
    }

    /**
     * Public, so calling it again re-stamps ts with the current time; the setters for cat and ts
     * are private, so this is the only way to change them.
     */
    public void initDefaultData()
    {
        setCat("AppTrace");
        setTs(GalvaFenGameData.getInstance().now());
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setDes(String des) {
        this.des = des;
    }

}
