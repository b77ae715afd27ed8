/*
 * Remplaçant (stubs/) du pilote Win32 de l'API Java Communications de Sun, qu'aucun dépôt ne sert.
 * Les ports viennent de jSerialComm (voir javax.comm.CommPortIdentifier) : il n'y a rien à enregistrer.
 */
package com.sun.comm;

public class Win32Driver {

    /**
     * Empty here; Sun's driver loads its native library.
     */
    public void initialize() {
    }
}
