/*
 * Creates daemon threads named with a fixed prefix and a counter, so threads from one factory can
 * be told apart in thread dumps and logs.
 */
package com.ca.arcserve.edge.app.base.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads it creates "name-1", "name-2", ...
 */
public class NamingThreadFactory implements ThreadFactory {

	private final String name;
	private final AtomicInteger count = new AtomicInteger();

	public NamingThreadFactory(String name) {
		this.name = name;
	}

	@Override
	public Thread newThread(Runnable r) {
		// incrementAndGet starts at 1 and is atomic, so concurrent calls never share a suffix:
		// with name "io" the threads are io-1, io-2, and so on.
		Thread t = new Thread(r, name + "-" + count.incrementAndGet());
		// Daemon threads do not keep the JVM alive, so work still queued on them is dropped when
		// the JVM exits.
		t.setDaemon(true);
		return t;
	}
}
