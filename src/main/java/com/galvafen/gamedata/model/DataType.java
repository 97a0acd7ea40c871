/*
 * Integer codes for reported data, in blocks: rapid codes start at 1000, batch at 5000 and socket
 * at 6000.
 */
package com.galvafen.gamedata.model;

public class DataType {
    public static class RAPID_DATA {
        //Role
        public final static int GAME_STATE_LOG = 1000;

        public final static int ROLE_UP_LEVEL = GAME_STATE_LOG + 1;

        /**
         * Works out to 1010. UPGRADE (1013) and UPDATE (1014) sit between REINSTALL (1011) and
         * GAME_LOG (1020), and AD_LOG and ERROR follow at 1030 and 1040.
         */
        public final static int INSTALL = ROLE_UP_LEVEL + 9;

        public final static int REINSTALL = INSTALL + 1;

        public final static int GAME_LOG = INSTALL + 10;

        public final static int AD_LOG = GAME_LOG + 10;

        public final static int ERROR = AD_LOG + 10;

        public final static int UPGRADE = INSTALL + 3;

        public final static int UPDATE = UPGRADE + 1;
    }

    public static class BATCH_DATA {
        public final static int BATCH = 5000;
    }

    public static class SOCKET_DATA {
        public final static int LOG = 6000;

        public final static int SEND = LOG + 10;

    }
}
