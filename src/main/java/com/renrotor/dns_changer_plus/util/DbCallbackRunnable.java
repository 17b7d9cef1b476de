package com.renrotor.dns_changer_plus.util;

/**
 * Kind 0 runs the entry task, and any other value runs the entry callback. Both get the same db,
 * key and value.
 */
public final class DbCallbackRunnable
implements Runnable {
    public final int kind;
    public final SimpleDB db;
    public final String key;
    public final String value;

    public DbCallbackRunnable(SimpleDB db, String key, String value, int kind) {
        this.kind = kind;
        this.db = db;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SimpleDB.runEntryTask(this.db, this.key, this.value);
                break;
            }
            default: {
                SimpleDB.runEntryCallback(this.db, this.key, this.value);
            }
        }
    }
}
