/*
 * Moves the MainDownSvc$24$1 resume pass onto a new thread whenever this runnable runs.
 */
package com.mycompany.app.main;

class MainDownSvc$24 implements Runnable {
	public final MainDownSvc service;

	public MainDownSvc$24(MainDownSvc service) {
		this.service = service;
	}

	@Override
	public final void run() {
		new MainDownSvc$24$1(this).start();
	}
}
