/*
 * Runnable with no fields whose run throws a NullPointerException immediately.
 */
package com.mycompany.app.main;

class MainDownSvc$19 implements Runnable {
    @Override
    public final void run() {
        throw null;
    }
}
