package com.mycompany.app.main;

/**
 * Unlike the other runnables here, it holds no reference to the service.
 */
class MainDownSvc$4 implements Runnable {
	@Override
	public final void run() {
		// always fails with a NullPointerException
		throw null;
	}
}
