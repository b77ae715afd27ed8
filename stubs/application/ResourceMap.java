/*
 * Remplaçant (stubs/) des ressources de l'ancien Swing Application Framework (paquet application),
 * qu'aucun dépôt ne sert : une clé est lue dans le paquet de ressources <paquet>.resources.<Classe>.
 */
package application;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceMap {

    private final Class classe;

    ResourceMap(Class classe) {
        this.classe = classe;
    }

    public String getString(String cle, Object... arguments) {
        String nomPaquet = classe.getPackage().getName() + ".resources." + classe.getSimpleName();
        try {
            return String.format(ResourceBundle.getBundle(nomPaquet).getString(cle), arguments);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
