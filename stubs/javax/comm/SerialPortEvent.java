/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * événement d'un port série.
 */
package javax.comm;

import java.util.EventObject;

public class SerialPortEvent extends EventObject {

    public static final int DATA_AVAILABLE = 1;
    private final int typeEvenement;

    public SerialPortEvent(SerialPort source, int type) {
        super(source);
        this.typeEvenement = type;
    }

    public int getEventType() {
        return typeEvenement;
    }
}
