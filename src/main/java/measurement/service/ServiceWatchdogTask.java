/*
 * Performs one of two watchdog actions on a ConnectionManager, chosen by mode when the task is
 * built. One drops an open connection after inactivity; the other warns that queued tasks have
 * waited a long time.
 */
package measurement.service;

import measurement.Logger;

public final class ServiceWatchdogTask extends ServiceTask {
    /**
     * 0 selects the inactivity disconnect; any other value selects the queue warning.
     */
    public final int mode;
    public final ConnectionManager connectionManager;

    @Override
    public final void execute() {
        // Mode 0 checks the worker thread first and disconnects only when connected, logging at
        // verbose level; otherwise it does nothing. Other modes only log a warning and leave the
        // connection as it is.
        switch (this.mode) {
            case 0:
                this.connectionManager.checkOnWorkerThread();
                if (this.connectionManager.isConnected()) {
                    Logger logger = this.connectionManager.owner.logger;
                    AppController.checkInitialized(logger);
                    logger.verbose.e("Inactivity, disconnecting from the service");
                    this.connectionManager.disconnect();
                    return;
                }
                return;
            default:
                Logger logger = this.connectionManager.owner.logger;
                AppController.checkInitialized(logger);
                logger.warning.e("Tasks have been queued for a long time");
                return;
        }
    }

    public ServiceWatchdogTask(ConnectionManager connectionManager, AppController appController, int i) {
        super(appController);
        this.mode = i;
        this.connectionManager = connectionManager;
    }
}
