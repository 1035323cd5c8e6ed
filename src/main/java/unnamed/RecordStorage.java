/*
 * Reads and writes one byte array per named record store, always in record 1.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

final class RecordStorage {
    static byte[] load(final String name) {
        try {
            // Any failure, including a missing store, gives null.
            return RecordStore.openRecordStore(name, false).getRecord(1);
        }
        catch (Exception ex) {
            return null;
        }
    }

    static void save(final String name, final byte[] data) throws Exception {
        final RecordStore store = RecordStore.openRecordStore(name, true);
        // An empty store gets its first record added; otherwise record 1 is overwritten.
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
        }
        else {
            store.setRecord(1, data, 0, data.length);
        }
        store.closeRecordStore();
    }
}
