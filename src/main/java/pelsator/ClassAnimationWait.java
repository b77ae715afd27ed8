/*
 * A translucent pane laid over the main window while the program talks to the oscilloscope. A
 * Swing Timer turns a spinning arc every 100 ms and repaints it. start() and stop() run the timer
 * and change visibility on the event thread. The empty mouse listener makes the pane take mouse
 * events so they do not reach the components beneath.
 */
package pelsator;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Vitre (glassPane) de la fenêtre principale : animation d'attente pendant le dialogue avec l'oscilloscope,
 * les clics de souris sont retenus tant qu'elle est affichée
 */
public class ClassAnimationWait extends JComponent {

    private int angle = 0;
    private final Timer Minuterie = new Timer(100, new ActionListener() {

        public void actionPerformed(ActionEvent evt) {
            // Each tick turns the arc 30 degrees, so one full turn takes 12 ticks, or 1.2 s. The
            // modulo keeps the angle between 0 and 359.
            angle = (angle + 30) % 360;
            repaint();
        }
    });

    public ClassAnimationWait() {
        addMouseListener(new MouseAdapter() {
        });
    }

    /** affiche l'animation (appel possible depuis n'importe quel thread) */
    public void start() {
        Minuterie.start();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                setVisible(true);
            }
        });
    }

    /** masque l'animation */
    public void stop() {
        Minuterie.stop();
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                setVisible(false);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing goes to a copy of the Graphics so that the hints, composite and stroke set below
        // do not carry over to later painting. dispose() releases the copy at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // White at 30% opacity veils the whole window. The composite is then set back to fully
        // opaque for the arc and the text.
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setComposite(AlphaComposite.SrcOver);
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        g2.setColor(new Color(0, 0, 150));
        g2.setStroke(new BasicStroke(4f));
        // The arc sweeps 270 degrees in a 40-pixel box centred on the pane and starts at the
        // current angle. The 90-degree gap therefore appears to rotate.
        g2.drawArc(x - 20, y - 20, 40, 40, angle, 270);
        g2.drawString("Dialogue avec l'oscilloscope ...", x - 80, y + 40);
        g2.dispose();
    }
}
