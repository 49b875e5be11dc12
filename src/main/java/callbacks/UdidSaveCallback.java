package callbacks;

import device.identity.DeviceIdentifier;

import t4.UdidStore;

/**
 * Keeps a newly made udid in memory (UdidStore) once it is known, whether it was made at once or
 * after the asynchronous OAID lookup.
 */
public final class UdidSaveCallback implements DeviceIdentifier.UdidListener {

    public void save(String udid) {
        UdidStore.udid = udid;
    }

    @Override
    public void onUdid(String udid) {
        save(udid);
    }
}
