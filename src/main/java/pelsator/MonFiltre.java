/*
 * A file-chooser filter that accepts every folder, so the user can browse into it, and any file
 * whose name ends in one of the given extensions, ignoring case.
 */
package pelsator;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre des sélecteurs de fichiers : dossiers et fichiers de l'une des extensions données
 */
public class MonFiltre extends FileFilter {

    private String[] Extensions;
    private String Description;

    public MonFiltre(String[] extensions, String description) {
        this.Extensions = extensions;
        this.Description = description;
    }

    @Override
    public boolean accept(File fichier) {
        if (fichier.isDirectory()) {
            return true;
        }
        String nom = fichier.getName().toLowerCase();
        for (String extension : Extensions) {
            // The dot is added here, so extensions are given without it. With csv, DATA.CSV passes
            // but datacsv does not.
            if (nom.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return Description;
    }
}
