package com.zenvotra.intefaces;

/**
 * Called on the UI thread when a server call ends: with the decrypted reply, or with the error
 * that stopped the call and a null reply.
 */
public interface OnComplete {
    void onRequestComplete(Exception error, String response);
}
