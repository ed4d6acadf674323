package Mivino;

import java.util.StringTokenizer;

/**
 * Le mot clé regroupe le mot clé défini avec les mots-clés synonymes.
 */
class MotCle {

	/**
	 * Tous les mots-clés, séparés par des "/".
	 */
	private String motCle;
	
	/**
	 * Instancie un nouvel objet MotCle, contenant un mot-clé ou une liste de mots-clés "/" séparés.
	 * @param s Le nom associé à la balise <page:xxx>
	 */
	MotCle(String s) {
		// The string is kept whole and est() splits it on every call.
		motCle = s;
	}

	/**
	 * Indique si le mot donné correspond avec l'une des clés de la page (ou la clé unique si un seul mot est défini).
	 * @param s Le mot à comparer.
	 */
	public boolean est(String s) {
		
		// Si ce mot-clé est nul, il ne renvoie jamais true.
		if( estNull() ) return false;
		
		// On découpe les mots sur les "/".
		StringTokenizer tok = new StringTokenizer(motCle, "/");

		// Si l'un des mots correspond, on indique que le mot clé a été trouvé.
		while( tok.hasMoreTokens() ) {
			// Each synonym is trimmed and compared without regard to case. Empty segments between
			// '/' are skipped.
			if( tok.nextToken().trim().compareToIgnoreCase(s) == 0 ) return true;
		}

		// On ne l'a pas trouvé dans la liste.
		return false;
	}
	
	/**
	 * Indique si cet objet mot-clé est nul. Dans ce cas, il ne sera jamais égal à une autre chaîne via est().
	 * @return true si cet objet mot-clé est nul.
	 */
	public boolean estNull() {
		// Only the empty string counts as null. A value such as "/" is not null, but it yields no
		// tokens and so never matches.
		return motCle.compareTo("") == 0;
	}
}
