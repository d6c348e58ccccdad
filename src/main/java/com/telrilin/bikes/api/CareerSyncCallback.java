/*
 * Finishes career loading once a server response or null arrives: a newer career file is written
 * to disk with its version saved, then the career store is built, stages loaded, New York's first
 * stage unlocked when storage is ready, and the manager marked loaded.
 */
package com.telrilin.bikes.api;

import cm.common.util.Callbacks;
import cm.common.util.io.IoUtils;

import com.telrilin.bikes.Log2;
import com.telrilin.bikes.model.career.CareerLocationStage;
import com.telrilin.drbikes.server.protocol.sync.TBinFileResponse;

import java.io.ByteArrayInputStream;

final class CareerSyncCallback implements Callbacks.Callback {
    final CareerManager manager;

    CareerSyncCallback(CareerManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void call(Object data) {
        TBinFileResponse response = (TBinFileResponse) data;
        // A null response, as passed when the player is not registered, keeps the local file as it
        // is.
        if (response != null && response.isNewUpdateAvailable()) {
            String ver = response.getVersion();
            Log2.info("new career info file available. ver.: %s", ver);
            manager.saveVersion(ver);
            byte[] b = response.getBinFile();
            ByteArrayInputStream stream = new ByteArrayInputStream(b);
            CareerManager.writeCareerFile(stream);
            IoUtils.closeQuietly(stream);
        }
        manager.createCareerFileStore();
        manager.loadLocationStages();
        if (manager.fileSystem.isReady()) {
            manager.unlockLocation(CareerLocationStage.MapLocation.NEW_YORK);
        }
        manager.loaded = true;
    }
}
