package pelsator;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Pour les essais : le simulateur HM507 (stubs/hameg) relié par socat à une pseudo-liaison série,
 * et l'accès aux membres privés de PelsaTor
 */
class LiaisonSimulee {

    final String chemin;
    private final Process socat;

    LiaisonSimulee(String signaux) throws Exception {
        // A fresh temporary directory per instance, so several simulators never share a path.
        chemin = new File(Files.createTempDirectory("hm507").toFile(), "hm507").getAbsolutePath();
        // The simulator class's own location is used as the classpath, so the child JVM can load
        // it.
        String classes = new File(hameg.SimulateurHM507.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String java = System.getProperty("java.home") + "/bin/java";
        // trim() drops the trailing space left by an empty signal list.
        socat = pseudoLiaison(chemin, ("EXEC:" + java + " -cp " + classes + " hameg.SimulateurHM507 " + signaux).trim());
        // The port list then holds only the simulated path.
        System.setProperty("javax.comm.ports", chemin);
    }

    /** socat : pseudo-liaison série au chemin donné, reliée à autreBout, attendue jusqu'à ce que le chemin existe */
    static Process pseudoLiaison(String chemin, String autreBout) throws Exception {
        // raw and echo=0 pass the bytes unchanged and without echo. link= gives the pty a fixed
        // path.
        Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + chemin, autreBout).inheritIO().start();
        // Waits up to 100 × 100 ms. It returns even if the path never appears.
        for (int i = 0; i < 100 && !new File(chemin).exists(); i++) {
            Thread.sleep(100);
        }
        return socat;
    }

    ClassHameg507 hameg() {
        ClassHameg507 hameg = new ClassHameg507();
        hameg.setVoieSerie(hameg.getPortSerie().getPort(chemin));
        hameg.setVitesseBauds(19200);
        hameg.setglassPaneEnCours(new ClassAnimationWait());
        return hameg;
    }

    void arret() {
        socat.destroy();
    }

    static Object champ(Object objet, String nom) throws Exception {
        // Only fields declared by the object's own class are found, not inherited ones.
        Field champ = objet.getClass().getDeclaredField(nom);
        champ.setAccessible(true);
        return champ.get(objet);
    }

    static void appel(Object objet, String nom, Object... arguments) throws Exception {
        // The first method with that name is called. Overloads are not told apart.
        for (Method methode : objet.getClass().getDeclaredMethods()) {
            if (methode.getName().equals(nom)) {
                methode.setAccessible(true);
                methode.invoke(objet, arguments);
                return;
            }
        }
        throw new NoSuchMethodException(nom);
    }

    /** action lancée dans un autre fil : texte du message qu'elle affiche (null s'il n'y en a pas), une fois ce message fermé et l'action finie */
    static String messageDe(Runnable action) throws Exception {
        // The action runs on another thread because the message box blocks the thread that shows
        // it.
        Thread fil = new Thread(action);
        fil.start();
        // Polls up to 100 × 100 ms. If no message is seen, null is returned without waiting for
        // the action.
        for (int i = 0; i < 100; i++) {
            for (Window fenetre : Window.getWindows()) {
                if (fenetre.isShowing() && fenetre instanceof JDialog) {
                    for (Component composant : ((JDialog) fenetre).getContentPane().getComponents()) {
                        if (composant instanceof JOptionPane) {
                            // Closing the box lets the blocked call return, so join() ends.
                            fenetre.dispose();
                            fil.join();
                            return ((JOptionPane) composant).getMessage().toString();
                        }
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** appel d'un gestionnaire d'événement (argument null) dans le fil de Swing, attendu ou non */
    static void appelSwing(final Object objet, final String nom, boolean attendre) throws Exception {
        Runnable gestionnaire = new Runnable() {

            public void run() {
                try {
                    appel(objet, nom, (Object) null);
                } catch (Exception e) {
                    // Wrapped because run() cannot throw a checked exception.
                    throw new RuntimeException(e);
                }
            }
        };
        if (attendre) {
            SwingUtilities.invokeAndWait(gestionnaire);
        } else {
            SwingUtilities.invokeLater(gestionnaire);
        }
    }
}
