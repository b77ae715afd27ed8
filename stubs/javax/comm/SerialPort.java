/*
 * Remplaçant (stubs/) de l'API Java Communications de Sun (javax.comm), qu'aucun dépôt ne sert :
 * port série ouvert, dont le travail est confié à jSerialComm.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import com.fazecast.jSerialComm.SerialPortDataListener;

public class SerialPort {

    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_2 = com.fazecast.jSerialComm.SerialPort.TWO_STOP_BITS;
    public static final int PARITY_NONE = com.fazecast.jSerialComm.SerialPort.NO_PARITY;
    private final com.fazecast.jSerialComm.SerialPort port;
    private SerialPortEventListener ecouteur;
    private volatile boolean notification = false;

    SerialPort(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public void setSerialPortParams(int vitesse, int bitsDonnees, int bitsStop, int parite) throws UnsupportedCommOperationException {
        if (!port.setComPortParameters(vitesse, bitsDonnees, bitsStop, parite)) {
            throw new UnsupportedCommOperationException();
        }
    }

    /** lecture qui attend au moins un octet, et que l'interruption du fil qui lit arrête */
    public InputStream getInputStream() {
        return new InputStream() {

            @Override
            public int read() throws IOException {
                byte[] octet = new byte[1];
                read(octet, 0, 1);
                return octet[0] & 0xFF;
            }

            @Override
            public int read(byte[] tampon, int debut, int longueur) throws IOException {
                int lus = 0;
                while (lus == 0) {
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    }
                    lus = port.readBytes(tampon, longueur, debut);
                }
                if (lus < 0) {
                    throw new IOException("port série fermé");
                }
                return lus;
            }

            @Override
            public int available() {
                return port.bytesAvailable();
            }
        };
    }

    public OutputStream getOutputStream() {
        return port.getOutputStream();
    }

    public void close() {
        port.closePort();
    }

    public void notifyOnDataAvailable(boolean actif) {
        notification = actif;
    }

    public void addEventListener(SerialPortEventListener listener) throws TooManyListenersException {
        if (ecouteur != null) {
            throw new TooManyListenersException();
        }
        ecouteur = listener;
        // Only data-available events reach the listener, and only after
        // notifyOnDataAvailable(true). The javax.comm SerialPort can also report other event
        // types, such as output buffer empty or line status changes, which this stub never sends.
        port.addDataListener(new SerialPortDataListener() {

            public int getListeningEvents() {
                return com.fazecast.jSerialComm.SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
            }

            public void serialEvent(com.fazecast.jSerialComm.SerialPortEvent evenement) {
                if (notification) {
                    ecouteur.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
                }
            }
        });
    }

    public void removeEventListener() {
        port.removeDataListener();
        ecouteur = null;
    }
}
