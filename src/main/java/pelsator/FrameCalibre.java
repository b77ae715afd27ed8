/*
 * Internal frame that lets the user read and set the vertical settings of the two oscilloscope
 * channels, and read the timebase. It works through a PanelCalibre it hosts and a ClassHameg507
 * supplied by setHameg. Clicks and name edits on the panel go to private handlers. The toggle
 * handlers only recolour buttons and record a coupling or invert code on the channel object. The
 * send handlers encode the panel state into values for the CH1=/CH2= and VERMODE= commands, and
 * the refresh handlers query the instrument and push the answers back into combos and button
 * colours. setHameg must be called before any control is used, since every handler dereferences
 * Hameg507.
 */
package pelsator;

import java.awt.BorderLayout;
import java.awt.Color;

public class FrameCalibre extends javax.swing.JInternalFrame {

    /**
     * The panel whose public controls this frame wires up and reads; its combo indices and button
     * colours are the state the send handlers encode.
     */
    private PanelCalibre PanneauCalibre;
    /**
     * Set only through setHameg and null until then, so any handler fired earlier fails on
     * dereference.
     */
    private ClassHameg507 Hameg507;
    /**
     * The background colour of an AC or DC button is the only record of whether it is on: handlers
     * compare getRGB against these two values, so a button painted any other colour matches
     * neither state.
     */
    private final Color couleurCalibreOFF = new Color(0, 153, 51);
    private final Color couleurCalibreON = new Color(204, 255, 204);

    /**
     * Same colour-as-state scheme for the channel 2 invert button, with its own pair of colours so
     * it is never mistaken for a coupling button.
     */
    private final Color couleurInvOFF = new Color(204, 153, 0);
    private final Color couleurInvON = new Color(255, 220, 145);

    /**
     * Creates the panel, places it in the centre and packs again so the frame takes the panel's
     * size, then attaches one listener per control that forwards to the matching private handler.
     */
    public FrameCalibre()         {
        initComponents();
        PanneauCalibre = new PanelCalibre();
        PanneauCalibre.setAutoscrolls(true);
        this.setTitle("Calibres");
        this.getContentPane().add(PanneauCalibre, BorderLayout.CENTER);
        this.pack();

        //actionPerforming des différents boutons
        PanneauCalibre.BtnRefreshBaseTemps.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ActualisationBaseDeTempsActionPerformed(evt);
            }
        });
        PanneauCalibre.BtnRefreshVoie1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ActualisationCalibreVoie_1_ActionPerformed(evt);
            }
        });
        PanneauCalibre.BtnRefreshVoie2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ActualisationCalibreVoie_2_ActionPerformed(evt);
            }
        });
        PanneauCalibre.BtnSendVoie1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SendCalibreVoie_1_ActionPerformed(evt);
            }
        });
        PanneauCalibre.BtnSendVoie2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SendCalibreVoie_2_ActionPerformed(evt);
            }
        });
        PanneauCalibre.jbtnDC1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnDC1_ActionPerformed(evt);
            }
        });
        PanneauCalibre.jbtnAC1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnAC1_ActionPerformed(evt);
            }
        });
        PanneauCalibre.jbtnDC2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnDC2_ActionPerformed(evt);
            }
        });

        PanneauCalibre.jbtnAC2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnAC2_ActionPerformed(evt);
            }
        });

        PanneauCalibre.BtnInv2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BtnInv2_ActionPerformed(evt);
            }
        });
        PanneauCalibre.jNomVoie1.addCaretListener(new javax.swing.event.CaretListener() {

            @Override
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                jNomVoie1CaretUpdate(evt);
            }
        });
        PanneauCalibre.jNomVoie2.addCaretListener(new javax.swing.event.CaretListener() {

            @Override
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                jNomVoie2CaretUpdate(evt);
            }
        });

    }

    @SuppressWarnings("unchecked")
    private void initComponents()  {
        this.setTitle("Calibres");
        pack();
    }

    /**
     * Fires on every caret move as well as on edits, copying the whole field text into channel 1's
     * name, which the FFT frame later uses in its series keys and axis labels.
     */
    private void jNomVoie1CaretUpdate(javax.swing.event.CaretEvent evt){
        String nomVoie1 = PanneauCalibre.jNomVoie1.getText();
        Hameg507.getVoie(1).setnomVoie(nomVoie1);
    }

    private void jNomVoie2CaretUpdate(javax.swing.event.CaretEvent evt){
        String nomVoie2 = PanneauCalibre.jNomVoie2.getText();
        Hameg507.getVoie(2).setnomVoie(nomVoie2);
    }

    /**
     * @return the PanneauCalibre
     */
    public PanelCalibre getPanneauCalibre()     {
        return PanneauCalibre;
    }

    /**
     * @param hameg
     */
    public void setHameg(ClassHameg507 hameg)     {
        this.Hameg507 = hameg;
    }

    /**
     * Toggles DC coupling for channel 1. Turning DC on first turns AC off if it is lit, so at most
     * one of the pair is on. The channel's coupling code becomes 1 for DC, or 0 when DC is
     * switched off.
     */
    private void jbtnDC1_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Color CouleurBouton;
        CouleurBouton = PanneauCalibre.jbtnDC1.getBackground();
        if (CouleurBouton.getRGB() == couleurCalibreOFF.getRGB())         {
            if (PanneauCalibre.jbtnAC1.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                PanneauCalibre.jbtnAC1.setBackground(couleurCalibreOFF);
            }
            PanneauCalibre.jbtnDC1.setBackground(couleurCalibreON);
            Hameg507.getVoie(1).setCalibreACDC(1);
        } else         {
            PanneauCalibre.jbtnDC1.setBackground(couleurCalibreOFF);
            Hameg507.getVoie(1).setCalibreACDC(0);
        }
    }

    /**
     * Mirror of the DC handler: AC on gives coupling code 2 and forces DC off, and AC off gives 0.
     */
    private void jbtnAC1_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Color CouleurBouton;
        CouleurBouton = PanneauCalibre.jbtnAC1.getBackground();
        if (CouleurBouton.getRGB() == couleurCalibreOFF.getRGB())         {
            if (PanneauCalibre.jbtnDC1.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                PanneauCalibre.jbtnDC1.setBackground(couleurCalibreOFF);
            }
            PanneauCalibre.jbtnAC1.setBackground(couleurCalibreON);
            Hameg507.getVoie(1).setCalibreACDC(2);
        } else         {
            PanneauCalibre.jbtnAC1.setBackground(couleurCalibreOFF);
            Hameg507.getVoie(1).setCalibreACDC(0);
        }
    }

    /**
     * Encodes channel 1's range and coupling into one value. Combo index 0 turns both coupling
     * buttons off and sends the fixed value 0x80 alone, with no VERMODE. Otherwise the value is
     * (index − 1) + 0x10, plus 0x40 if AC is lit; for example, index 3 with AC on gives 2 + 0x10 +
     * 0x40 = 0x52. Coupling is read from the button colour, not from the channel object.
     */
    private void SendCalibreVoie_1_ActionPerformed(java.awt.event.ActionEvent evt)     {
        int ValeurEmission;

        if (PanneauCalibre.CBVoie1.getSelectedIndex() == 0)         {
            PanneauCalibre.jbtnAC1.setBackground(couleurCalibreOFF);
            PanneauCalibre.jbtnDC1.setBackground(couleurCalibreOFF);
            Hameg507.sendCommandeASCII_Binary("CH1=", 0x80);
        } else         {

            ValeurEmission = (PanneauCalibre.CBVoie1.getSelectedIndex() - 1) + 0x10; //Base: code calibre ACDC voie reseau=128 codé sur un octet :10h
            if (PanneauCalibre.jbtnAC1.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                ValeurEmission = ValeurEmission + 0x40;
            }
            Hameg507.sendCommandeASCII_Binary("CH1=", ValeurEmission);
            // VERMODE carries both channels' probe settings in one value, so channel 2's probe
            // index is sent too; probe indices 1 and 2 give 1*64 + 2*4 = 72.
            Hameg507.sendCommandeASCII_Binary("VERMODE=", PanneauCalibre.CBProbeVoie1.getSelectedIndex() * 64 + PanneauCalibre.CBProbeVoie2.getSelectedIndex() * 4);
        }
    }



    /**
     * Same DC toggle as for channel 1, acting on channel 2's buttons and channel object.
     */
    private void jbtnDC2_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Color CouleurBouton;
        CouleurBouton = PanneauCalibre.jbtnDC2.getBackground();
        if (CouleurBouton.getRGB() == couleurCalibreOFF.getRGB())         {
            if (PanneauCalibre.jbtnAC2.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                PanneauCalibre.jbtnAC2.setBackground(couleurCalibreOFF);
            }
            PanneauCalibre.jbtnDC2.setBackground(couleurCalibreON);
            Hameg507.getVoie(2).setCalibreACDC(1);
        } else         {
            PanneauCalibre.jbtnDC2.setBackground(couleurCalibreOFF);
            Hameg507.getVoie(2).setCalibreACDC(0);
        }

    }

    /**
     * Same AC toggle as for channel 1, applied to channel 2: AC on gives code 2 and clears DC.
     */
    private void jbtnAC2_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Color CouleurBouton;
        CouleurBouton = PanneauCalibre.jbtnAC2.getBackground();
        if (CouleurBouton.getRGB() == couleurCalibreOFF.getRGB())         {
            if (PanneauCalibre.jbtnDC2.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                PanneauCalibre.jbtnDC2.setBackground(couleurCalibreOFF);
            }
            PanneauCalibre.jbtnAC2.setBackground(couleurCalibreON);
            Hameg507.getVoie(2).setCalibreACDC(2);
        } else         {
            PanneauCalibre.jbtnAC2.setBackground(couleurCalibreOFF);
            Hameg507.getVoie(2).setCalibreACDC(0);
        }
    }

    /**
     * Toggles the invert flag of channel 2, setting 1 when lit and 0 when cleared; channel 1 has
     * no invert button.
     */
    private void BtnInv2_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Color CouleurBouton;
        CouleurBouton = PanneauCalibre.BtnInv2.getBackground();
        if (CouleurBouton.getRGB() == couleurInvOFF.getRGB())         {
            PanneauCalibre.BtnInv2.setBackground(couleurInvON);
            Hameg507.getVoie(2).setCalibreINV(1);
        } else         {
            PanneauCalibre.BtnInv2.setBackground(couleurInvOFF);
            Hameg507.getVoie(2).setCalibreINV(0);
        }
    }


    /**
     * Same encoding as channel 1, with one extra bit: a lit invert button adds 0x20. For example,
     * index 1 with AC on and invert on gives 0 + 0x10 + 0x40 + 0x20 = 0x70.
     */
    private void SendCalibreVoie_2_ActionPerformed(java.awt.event.ActionEvent evt)     {
        int ValeurEmission;

        if (PanneauCalibre.CBVoie2.getSelectedIndex() == 0)         {
            PanneauCalibre.jbtnAC2.setBackground(couleurCalibreOFF);
            PanneauCalibre.jbtnDC2.setBackground(couleurCalibreOFF);
            Hameg507.sendCommandeASCII_Binary("CH2=", 0x80);
        } else         {

            ValeurEmission = (PanneauCalibre.CBVoie2.getSelectedIndex() - 1) + 0x10; //Base: code calibre ACDC voie reseau=128 codé sur un octet :10h
            if (PanneauCalibre.jbtnAC2.getBackground().getRGB() == couleurCalibreON.getRGB())             {
                ValeurEmission = ValeurEmission + 0x40;
            }
            if (PanneauCalibre.BtnInv2.getBackground().getRGB() == couleurInvON.getRGB())             {
                ValeurEmission = ValeurEmission + 0x20;
            }
            Hameg507.sendCommandeASCII_Binary("CH2=", ValeurEmission);
            Hameg507.sendCommandeASCII_Binary("VERMODE=", PanneauCalibre.CBProbeVoie1.getSelectedIndex() * 64 + PanneauCalibre.CBProbeVoie2.getSelectedIndex() * 4);
        }
    }

    /**
     * Runs the timebase query with ChercheBaseDeTemps before reading getBaseTempsCours, then shows
     * that value with an "s" suffix.
     */
    private void ActualisationBaseDeTempsActionPerformed(java.awt.event.ActionEvent evt)     {
        Hameg507.ChercheBaseDeTemps();
        PanneauCalibre.LabelBaseTemps.setText(Hameg507.getBaseTempsCours() + "s");
    }

    /**
     * Inverse of the send mapping: the range code read back is shown at combo index code + 1,
     * matching the (index − 1) used when sending.
     */
    private void ActualisationCalibreVoie_1_ActionPerformed(java.awt.event.ActionEvent evt)     {
        Hameg507.ChercheCalibre(1);
        PanneauCalibre.CBVoie1.setSelectedIndex(Hameg507.getCodeVoieCalibre(1) + 1);

        // Coupling code 0 clears both buttons and resets the combo to index 0, overriding the
        // index just set, which is the state in which the send handler emits 0x80. Any code other
        // than 0, 1 or 2 leaves the buttons as they were.
        switch (Hameg507.getCalibreACDC(1))         {
            case 0:
                PanneauCalibre.jbtnDC1.setBackground(couleurCalibreOFF);
                PanneauCalibre.jbtnAC1.setBackground(couleurCalibreOFF);
                PanneauCalibre.CBVoie1.setSelectedIndex(0);
                break;

            case 1:
                PanneauCalibre.jbtnDC1.setBackground(couleurCalibreON);
                PanneauCalibre.jbtnAC1.setBackground(couleurCalibreOFF);
                break;

            case 2:
                PanneauCalibre.jbtnDC1.setBackground(couleurCalibreOFF);
                PanneauCalibre.jbtnAC1.setBackground(couleurCalibreON);
                break;
        }
        // The result of getVerMode is discarded; the probe combo index is then taken from
        // getcalibrePROBE(1).
        Hameg507.getVerMode();
        PanneauCalibre.CBProbeVoie1.setSelectedIndex(Hameg507.getcalibrePROBE(1));
    }

        /**
         * Same readback as channel 1, plus the invert button, which is lit only when the invert
         * code is exactly 1; any other code shows it off.
         */
        private void ActualisationCalibreVoie_2_ActionPerformed(java.awt.event.ActionEvent evt)         {
        Hameg507.ChercheCalibre(2);
        PanneauCalibre.CBVoie2.setSelectedIndex(Hameg507.getCodeVoieCalibre(2) + 1);

            switch (Hameg507.getCalibreACDC(2))             {
            case 0:
                PanneauCalibre.jbtnDC2.setBackground(couleurCalibreOFF);
                PanneauCalibre.jbtnAC2.setBackground(couleurCalibreOFF);
                PanneauCalibre.CBVoie2.setSelectedIndex(0);
                break;
            case 1:
                PanneauCalibre.jbtnDC2.setBackground(couleurCalibreON);
                PanneauCalibre.jbtnAC2.setBackground(couleurCalibreOFF);
                break;
            case 2:
                PanneauCalibre.jbtnDC2.setBackground(couleurCalibreOFF);
                PanneauCalibre.jbtnAC2.setBackground(couleurCalibreON);
                break;
        }
        if (Hameg507.getcalibreINV(2) == 1)         {
            PanneauCalibre.BtnInv2.setBackground(couleurInvON);
        } else         {
            PanneauCalibre.BtnInv2.setBackground(couleurInvOFF);
        }
        Hameg507.getVerMode();
        PanneauCalibre.CBProbeVoie2.setSelectedIndex(Hameg507.getcalibrePROBE(2));
    }
}
