package Mivino;

import java.io.File;
import java.util.Random;

import javax.swing.UIManager;

/**
 * Classe de lancement du programme, et base de partage des éléments fondamentaux (le Gui, le livre actuel).
 */
class Livrant {
	
	/**
	 * L'interface graphique du programme.
	 */
	private static Gui gui;
	
	/**
	 * L'objet livre, contenant le livre chargé en mémoire.
	 */
	private static Livre livre;
	
	/**
	 * L'objet Random utilisé pour générer les entiers aléatoires.
	 */
	private static Random rnd;
	
	/**
	 * Valeur de départ de l'objet Random.
	 */
	private static long baseAlea;
	
	public static String version = "2.0";
	
	/**
	 * Raccourci pour afficher une erreur.
	 * @param s Le texte de l'erreur.
	 */
	public static void erreur(String s) {
		// Relies on main() having already created the Gui.
		gui.erreur(s);
	}
	
	/**
	 * Tente de charger un fichier livre.
	 * @param f Le fichier à charger.
	 * @return true si le livre a pu être chargé et validé.
	 */
	public static boolean chargeLivre(File f) {
		// The new Livre replaces the current one even when it fails validation, so livre() returns
		// it either way.
		livre = new Livre(f);
		return livre.valide();
	}
	
	/**
	 * Retourne l'objet Random utilisé par le logiciel.
	 * @return l'objet Random.
	 */
	public static Random rnd() {
		// Stays null until one of the defRnd methods is called. Dice rolls in Variables draw from
		// this shared instance.
		return rnd;
	}
	
	/**
	 * Crée un nouvel objet Random, initialisé sur l'horloge du système.
	 */
	public static void defRnd() {
		// The seed is kept so that baseAlea() can report it, and passing it to defRnd(long)
		// repeats the same sequence of rolls.
		baseAlea = System.currentTimeMillis();
		rnd = new Random(baseAlea);
	}
	
	/**
	 * Crée un nouvel objet Random, initialisé avec un numéro donné.
	 * @param l Le numéro d'initialisation.
	 */
	public static void defRnd(long l) {
		baseAlea = l;
		rnd = new Random(baseAlea);
	}
	
	/**
	 * Retourne l'objet gui du logiciel.
	 * @return L'objet gui du logiciel.
	 */
	public static Gui gui() {
		return gui;
	}
	
	/**
	 * Permet de retourner le livre courant.
	 * @return L'objet livre contenu dans le logiciel.
	 */
	public static Livre livre() {
		return livre;
	}
	
	/**
	 * Retourne le numéro de départ de l'objet Random.
	 * @return Le numéro de départ.
	 */
	public static long baseAlea() {
		return baseAlea;
	}
	
	/**
	 * Point de lancement du programme principal. Instancie simplement le gui.
	 * @param args Paramètres de lancement du programme.
	 */
	public static void main(String[] args) {
		
        // This must run before the Gui is built so its components pick up the look and feel. If it
        // fails, the default stays in place.
        try { UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() ); }
        catch( Exception e ) { }

        // On instancie le gui.
        gui = new Gui();
	}
}
