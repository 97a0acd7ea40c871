/*
 * Runs one heartbeat send each time the scheduler fires it.
 */
package com.galvafen.gamedata.socket;

class HeartbeatTask implements Runnable {
    final HeartbeatManager manager;

    HeartbeatTask(HeartbeatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Catching here keeps the schedule alive, since a scheduled task that throws gets no
        // further runs.
        try {
            SocketSender.getInstance().sendHeartbeat();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
