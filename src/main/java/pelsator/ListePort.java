package pelsator;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;

/**
 * Serial ports found at the last initListe, keyed 0..n-1 in enumeration order.
 */
public class ListePort {
	Hashtable <Integer,CommPortIdentifier> ListePort=new Hashtable <Integer,CommPortIdentifier>();
	
	
        public  ListePort ()
         {
            
        }

        public Hashtable <Integer,CommPortIdentifier> getListePort()
        {
            return this.ListePort;
        }
  /*    initialisation du driver Win32 de javax.comm
   *   puis recensement des ports série disponibles
   */
    public void initListe ()
    {
        // Keys stay contiguous because i only advances for serial ports. Callers can therefore
        // loop from 0 to size()-1.
        Enumeration portList;
        int i=0;
        // Each call rebuilds the list from scratch.
        ListePort.clear();
        // The Win32 driver is initialised before enumeration so its ports are listed.
        com.sun.comm.Win32Driver w32Driver = new com.sun.comm.Win32Driver();
        w32Driver.initialize();

        // fonction récupérant la liste des ports disponible
        portList = CommPortIdentifier.getPortIdentifiers();
        System.out.println("Nouvelle liste:");
        // Initialisation de la variable portId (objet comportant les param. de portlist
        while (portList.hasMoreElements()) {
            CommPortIdentifier portId = (CommPortIdentifier) portList.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                ListePort.put(i,portId);
                i++;
                // Printed in the same order as the keys.
                System.out.println(portId.getName()); // Nom du port en cours
            }
        }
    }
}
