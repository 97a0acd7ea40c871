/*
 * Monitoring checkpoints, with a start and a success code for each stage (init, login, enter,
 * trade, out). getEventType maps a larger event code back to its stage number.
 */
package com.galvafen.gamedata.model;

public enum MonitorType {
    MonitorTypeInitStart(1000),
    MonitorTypeInitSuccess(1200),
    MonitorTypeLoginStart(2000),
    MonitorTypeLoginSuccess(2200),
    MonitorTypeEnteredStart(3000),
    MonitorTypeEnteredSuccess(3050),
    MonitorTypeTradeStart(4000),
    MonitorTypeTradeSuccess(4050),
    MonitorTypeOutStart(5000),
    MonitorTypeOutSuccess(5050);

    private final int code;

    private MonitorType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Integer division by 10000 keeps the leading part of the code. A stage from 1 to 5 matches
     * when that part lies within its start..success codes, both ends included, and 9 means no
     * stage matched. Example: 20500000 gives 2050, which is within 2000..2200, so the result is 2;
     * 25000000 gives 2500, which falls between login and enter, so the result is 9.
     */
    public static int getEventType(int code) {
        int temp = code / 10000;
        if ((MonitorTypeInitStart.getCode() < temp && MonitorTypeInitSuccess.getCode() > temp) || MonitorTypeInitStart.getCode() == temp || MonitorTypeInitSuccess.getCode() == temp) {
            return 1;
        } else if ((MonitorTypeLoginStart.getCode() < temp && MonitorTypeLoginSuccess.getCode() > temp) || MonitorTypeLoginStart.getCode() == temp || MonitorTypeLoginSuccess.getCode() == temp) {
            return 2;
        } else if ((MonitorTypeEnteredStart.getCode() < temp && MonitorTypeEnteredSuccess.getCode() > temp) || MonitorTypeEnteredStart.getCode() == temp || MonitorTypeEnteredSuccess.getCode() == temp) {
            return 3;
        } else if ((MonitorTypeTradeStart.getCode() < temp && MonitorTypeTradeSuccess.getCode() > temp) || MonitorTypeTradeStart.getCode() == temp || MonitorTypeTradeSuccess.getCode() == temp) {
            return 4;
        } else if ((MonitorTypeOutStart.getCode() < temp && MonitorTypeOutSuccess.getCode() > temp) || MonitorTypeOutStart.getCode() == temp || MonitorTypeOutSuccess.getCode() == temp) {
            return 5;
        } else {
            return 9;
        }
    }
}
