/*
 * Career data store whose storage objects, made by createStorage, are CareerFileEntry instances
 * linked back to this store, which in turn keeps the owning CareerManager.
 */
package com.telrilin.bikes.api;

import cm.common.serial.BaseFileStorage;
import cm.common.serial.SerializeHelper;
import cm.common.serial.StringKeyStorable;

final class CareerFileStore extends StringKeyStorable {
    final CareerManager manager;

    CareerFileStore(CareerManager manager, String key, String secret, SerializeHelper.TypeCodec... typeCodecs) {
        super(key, secret, typeCodecs);
        this.manager = manager;
    }

    @Override
    protected final BaseFileStorage createStorage(String key, String secret) {
        return new CareerFileEntry(this, key, secret);
    }
}
