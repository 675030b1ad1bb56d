/*
 * Hands out one shared, reference-counted lock per host ID, so the completion and error paths for
 * the same host run one at a time. getLockObject creates an entry on first use and counts each
 * request. releaseLockObject lowers the count and drops the entry at zero, so every get must be
 * paired with one release, as the performer does in finally blocks.
 */
package com.ca.arcserve.edge.app.rha.remoteinstall.impl;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

class RemoteInstallLockObjectLibrary
{
    class LockObjectEntry
    {
        private Object lockObject;
        private int refCount;
        
        private LockObjectEntry() {
            this.lockObject = new Object();
            this.refCount = 0;
        }
        
        public Object getLockObject() {
            return lockObject;
        }
        
        public void setLockObject(Object lockObject) {
            this.lockObject = lockObject;
        }

        public int getRefCount() {
            return refCount;
        }

        public void setRefCount(int refCount) {
            this.refCount = refCount;
        }
        
        public void increaseRefCount() {
            refCount++;
        }
        
        public void decreaseRefCount() {
            refCount--;
        }
    }
    
    private static Logger logger = Logger.getLogger(RemoteInstallLockObjectLibrary.class);
    
    private static RemoteInstallLockObjectLibrary instance;
    
    private Map<Long, LockObjectEntry> hostLockMap;
    
    public RemoteInstallLockObjectLibrary() {
        hostLockMap = new HashMap<Long, LockObjectEntry>();
    }
    
    public static synchronized RemoteInstallLockObjectLibrary getInstance() {
        if (instance == null) {
            instance = new RemoteInstallLockObjectLibrary();
        }
        return instance;
    }
    
    /**
     * Returns the entry itself, which callers synchronize on; its inner lockObject field is not
     * used for that.
     */
    public synchronized Object getLockObject(long hostId) {
        LockObjectEntry entry = hostLockMap.get(hostId);
        
        if (entry == null) {
            entry = new LockObjectEntry();
            hostLockMap.put(hostId, entry);
        }
        
        entry.increaseRefCount();
        return entry;
    }
    
    /**
     * Discards the entry once the count reaches zero or below. Releasing a host with no entry only
     * logs an error.
     */
    public synchronized void releaseLockObject(long hostId) {
        LockObjectEntry entry = hostLockMap.get(hostId);
        
        if (entry == null) {
            logger.error("Lock object entry for host cannot be found. Host ID: " + hostId);
            return;
        }
        
        entry.decreaseRefCount();
        if (entry.getRefCount() < 0) {
            logger.error("Lock object reference count less than 0. Host ID: " + hostId);
        }
        
        if (entry.getRefCount() <= 0) {
            hostLockMap.remove(hostId);
        }
    }
}
