/*
 * Wraps the javax.comm serial-port layer: it lists the serial ports, lets callers find one by
 * index or name, and opens, configures and closes the chosen port. The constructor runs initPort,
 * which fills tabPort with keys 0 to n-1 in enumeration order, and the lookup methods rely on
 * those contiguous keys. OuverturePort stores the opened port in PortSerie, which getPortSerie and
 * FermeturePort then use.
 */
package pelsator;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

public class PortSerie {
    SerialPort PortSerie;
    CommPortIdentifier portId;
    CommPortIdentifier PortDefaut;
    CommPortIdentifier portEnCours;
    
    Hashtable <Integer,CommPortIdentifier> tabPort=new Hashtable <Integer,CommPortIdentifier> ();
    /**
     * Baud rate applied at the next OuverturePort; setVitesseBauds changes it without touching a
     * port already open.
     */
    int VitesseBauds=19200;
    private BufferedReader fluxLecture;

// constructeur
    public PortSerie()
    {
	this.initPort();
        }

    public Hashtable <Integer,String> ListePort()
    {
	Hashtable <Integer,String> Liste=new Hashtable <Integer,String>();
        for (int i=0;i<tabPort.size();i++)
        {
            Liste.put(i,tabPort.get(i).getName());
        }
        return Liste;
    }
	
    public ArrayList <String> getListeNomPort()
    {
        ArrayList <String> ListeNom=new ArrayList <String> ();
        for (int i=0;i<tabPort.size();i++)
        {
            ListeNom.add(tabPort.get(i).getName());
        }
        return ListeNom;
    }

    public void setVitesseBauds(int vitesseSerie)
    {
        VitesseBauds=vitesseSerie;
    }
	
    public boolean OuverturePort(CommPortIdentifier PortUser)
    {
        boolean Ouvert=false;
            //Ouverture du port entrée par l'utilisateur
        try {
            // Claims the port under the owner name "pelsator", waiting up to 5000 ms if another
            // owner holds it.
            PortSerie = (SerialPort) PortUser.open("pelsator", 5000);
            Ouvert=true;
            // The line format is 8 data bits, 2 stop bits and no parity at VitesseBauds. If the
            // driver rejects it, the port is closed again and false is returned, though PortSerie
            // still refers to the closed port.
            try {

                //Paramétrage
                PortSerie.setSerialPortParams(VitesseBauds,SerialPort.DATABITS_8, SerialPort.STOPBITS_2, SerialPort.PARITY_NONE);
			
                } catch (UnsupportedCommOperationException e) {
                        Ouvert=false;
                        PortSerie.close();
                        System.out.println("Erreur pour le paramétrage du port");
                    }
        }
        catch (PortInUseException e)
        {
            System.out.println ("Problem to open Port");
            Ouvert=false;
        }
        return Ouvert;
    }
	
    public SerialPort getPortSerie()
    {
        return PortSerie;
    }
	
    public void initPort()
    {
        // A serial port with exactly this name is also kept in PortDefaut.
        String defaultPort="/dev/ttyS0";
        boolean portFound = false;
        tabPort.clear();
        /* New List */
        Enumeration ListeDesPorts = CommPortIdentifier.getPortIdentifiers();
        int i=0;
        /* Enregistrement des ports série */
        while (ListeDesPorts.hasMoreElements()) {
            // portId keeps the last identifier enumerated, of any port type, and getPort(String)
            // returns it when no name matches.
            portId = (CommPortIdentifier) ListeDesPorts.nextElement();
            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                tabPort.put(i,portId);
                i++;
                if (portId.getName().equals(defaultPort)) {
                    portFound = true;
                    PortDefaut=portId;
                }
            }
        }

    }

    public void FermeturePort()
    {
        // Any exception from close is ignored, including the one thrown when no port was ever
        // opened.
        try {
            PortSerie.close();
            }
        catch (Exception e){}
    }
	
    public CommPortIdentifier getPort(int nroPort)
    {
        // Returns null when no port has that index.
        return tabPort.get(nroPort);
    }
	
	/**
	 * Verifie si un port est valide
	 * @param NomPort
	 * @return boolean qui indique si le NomPort correspond a un port existant
	 */
    public boolean VerificationExistencePort(String NomPort)
    {
        boolean ExistencePort;
        CommPortIdentifier PortInit;
        ExistencePort=false;
        for (int i=0;i<tabPort.size();i++)
        {
            PortInit=tabPort.get(i);
            // Names must match exactly, case included; the loop goes on after a match.
            if( PortInit.getName().compareTo(NomPort)==0)
                ExistencePort=true;
        }
        return ExistencePort;
    }
	/**
	 * 
	 * @param NomPort
	 * @return CommPortIdentifier du port de nom NomPort
	 * si aucun identifiant ne correspond au NomPort, on retourne un portId
	 */
    public CommPortIdentifier getPort( String NomPort)
    {
        // Fallback when no name matches: the last identifier initPort enumerated, or null if it
        // found none.
        CommPortIdentifier PortRecherche=portId;
        CommPortIdentifier PortInit;
        for (int i=0;i<tabPort.size();i++)
        {
            PortInit=tabPort.get(i);
            if( PortInit.getName().compareTo(NomPort)==0)
                PortRecherche=PortInit;
        }
        return PortRecherche;
    }
}
