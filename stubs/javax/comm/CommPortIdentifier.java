/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * identifiant d'un port série. Les ports sont ceux que trouve jSerialComm, puis les chemins
 * nommés dans la propriété système javax.comm.ports (séparés par le séparateur de chemins).
 */
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    private final String nomPort;

    private CommPortIdentifier(String nom) {
        this.nomPort = nom;
    }

    public static Enumeration getPortIdentifiers() {
        Vector<CommPortIdentifier> listePorts = new Vector<CommPortIdentifier>();
        for (com.fazecast.jSerialComm.SerialPort port : com.fazecast.jSerialComm.SerialPort.getCommPorts()) {
            listePorts.add(new CommPortIdentifier(port.getSystemPortName()));
        }
        String chemins = System.getProperty("javax.comm.ports", "");
        for (String chemin : chemins.split(File.pathSeparator)) {
            if (!chemin.isEmpty()) {
                listePorts.add(new CommPortIdentifier(chemin));
            }
        }
        return listePorts.elements();
    }

    public String getName() {
        return nomPort;
    }

    public int getPortType() {
        return PORT_SERIAL;
    }

    public SerialPort open(String nomApplication, int delai) throws PortInUseException {
        com.fazecast.jSerialComm.SerialPort port;
        try {
            port = com.fazecast.jSerialComm.SerialPort.getCommPort(nomPort);
        } catch (SerialPortInvalidPortException e) {
            throw new PortInUseException();
        }
        // attente d'au moins un octet par tranches de 100 ms, entre lesquelles SerialPort regarde si le fil est interrompu
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 100, 0);
        if (!port.openPort()) {
            throw new PortInUseException();
        }
        return new SerialPort(port);
    }
}
