/*
 * Remplaçant (stubs/) du contexte de l'ancien Swing Application Framework (paquet application),
 * qu'aucun dépôt ne sert : il ne donne que les ressources des classes.
 */
package application;

public class ApplicationContext {

    private static final ApplicationContext instance = new ApplicationContext();

    public static ApplicationContext getInstance() {
        return instance;
    }

    /**
     * A new map on every call; the framework caches one per class.
     */
    public ResourceMap getResourceMap(Class classe) {
        return new ResourceMap(classe);
    }
}
