package Mivino;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Classe contenant les mots synonymes.
 */
class Synonyme {
	
	/**
	 * Liste contenant tous les groupes de mots synonymes du livre.
	 */
	private LinkedList<String> liste;
	
	Synonyme() {
		liste = new LinkedList<String>();
	}
	
	/**
	 * Ajoute un nouveau groupe de mots à la liste.
	 * @param s Une liste de mots clés séparés par '/'. Ex: automobile/voiture/bagnole.
	 */
	public void ajoute(String s) {
		// Groups are searched in insertion order. A word in several groups maps to the principal
		// of the first one added.
		liste.add(s);
	}
	
	/**
	 * Essaie de trouver une correspondance à la String donné.
	 * Ex: si l'on demande "voiture", la méthode retourne "automobile", si les synonymes sont "automobile/voiture/bagnole"
	 * @param demande Le mot demandé à trouver/remplacer.
	 * @return Le mot synonyme de remplacement, ou le mot donné si aucun n'a été trouvé.
	 */
	public String synonyme(String demande) {

		// Pour tous les groupes de mots enregistrés.
		for(String groupe: liste ) {

			// On décompose les mots clés et on les compare au mot demandé de remplacement.
			// Si l'un des mots est identique, on retourne immédiatement le mot principal associé au groupe.
			// Par exemple, si l'on demande "voiture" et que les synonymes sont "automobile/voiture/bagnole" la méthode retourne "automobile".
			String principal = null;
			// The first token of the group is its principal word. With
			// "automobile/voiture/bagnole", asking for "Bagnole" returns "automobile".
			StringTokenizer tok = new StringTokenizer(groupe, "/");
			while( tok.hasMoreTokens() ) {
				String s = tok.nextToken().trim();
				if( principal == null ) principal = s;
				// The match ignores case, but the principal is returned as written in the group.
				if( s.compareToIgnoreCase(demande) == 0 ) return principal;
			}
		}
		
		// On n'a pas trouvé de synonyme : on retourne le mot donné tel quel.
		return demande;
	}
}
