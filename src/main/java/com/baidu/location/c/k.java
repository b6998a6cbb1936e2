package com.baidu.location.c;

import java.util.TimerTask;

/**
 * Timer task scheduled by the tracker's a(): every run takes one step-detection pass over the
 * latest sensor values.
 */
class k extends TimerTask {
    final i a;

    k(i tracker) {
        this.a = tracker;
    }

    @Override
    public void run() {
        // g() reads the fields j keeps up to date; it does nothing until the warm-up is over.
        a.g();
    }
}
