/*
 * Storage entry for the career file that keeps a reference back to the CareerFileStore that
 * created it.
 */
package com.telrilin.bikes.api;

import com.telrilin.bikes.storage.SaveFile;

final class CareerFileEntry extends SaveFile {
    final CareerFileStore store;

    CareerFileEntry(CareerFileStore store, String key, String secret) {
        super(key, secret);
        this.store = store;
    }
}
