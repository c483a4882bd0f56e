/*
 * Routes lifecycle events to an AppOpenManager. ON_START calls its onStart and then
 * onAppForegrounded, ON_STOP calls onAppBackgrounded, and every other event is ignored. It holds
 * one receiver, set at construction, and keeps no other state.
 */
package com.mitetro.wordshop;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager receiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no ON_ANY handlers, so the catch-all pass does nothing.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, each call runs only if approveCall agrees for that method
            // name.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.receiver.onStart();
            }

            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                this.receiver.onAppForegrounded();
            }

        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                this.receiver.onAppBackgrounded();
            }

        }
    }
}
