package com.privetro.jy_txrtc;

public final class R {
    private R(){

    }
}
