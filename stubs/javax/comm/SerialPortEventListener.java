/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * écouteur des événements d'un port série.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener {

    void serialEvent(SerialPortEvent event);
}
