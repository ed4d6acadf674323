package Mivino;

import java.util.StringTokenizer;

/**
 * Une ligne du fichier livre.
 */
class Ligne {

	/**
	 * Un tableau de String, contenant chaque élément de la ligne, découpé au caractère ":".
	 */
	private String[] elements;

	/**
	 * Construit une nouvelle ligne à partir d'une ligne trouvée dans un stream.
	 * @param s La ligne trouvée dans le stream.
	 */
	Ligne(String s) {

		// Trimming first makes whitespace-only lines count as empty, and lets indented "//" lines
		// still count as comments.
		s = s.trim();
		
		// An empty or comment line leaves elements null, which is what estNull() tests for.
		if( s.compareTo("")==0 ) return;
		
		// Si la ligne commence par un commentaire, on ne l'inscrit pas.
		if( s.startsWith("//") ) return;
		
		// On découpe la ligne sur les caractères ":".
		StringTokenizer tok = new StringTokenizer(s, ":");
		// StringTokenizer drops empty tokens, so "a::b" gives two elements, "a" and "b", not
		// three.
		int nb = tok.countTokens();
		elements = new String[nb];
		for(int a = 0; a < nb; a++) elements[a] = tok.nextToken();
	}

	
	/**
	 * Indique si cette ligne est "nulle".
	 * @return true si l'objet ligne ne contient rien, ou une ligne commentée.
	 */
	public boolean estNull() {
		return elements==null;
	}

	
	/**
	 * Retourne le nombre d'éléments contenu dans cette ligne.
	 * @return zéro si la ligne est nulle, ou un entier supérieur à 0 s'il y a des éléments.
	 */
	public int nbElements() {

		if( estNull() ) return 0;

		// A line starting with "texte" counts as two elements however many ':' it holds, because
		// element() joins everything after the instruction back into one string.
		if( elements[0].startsWith("texte") ) return 2;
		else return elements.length;
	}

	/**
	 * Tente de retourner un élément de la ligne. Le premier élément est 0.
	 * @param p La position à récupérer.
	 * @return L'élément demandé, ou une chaîne vide si la ligne est nulle ou si la position est invalide.
	 */
	public String element(int p) {

		// Si la ligne est nulle, on stoppe.
		if( estNull() ) return "";

		// Si la position demandée est invalide, on retourne "".
		if( p < 0 || p >= elements.length ) return "";

		// Si la ligne commence par une instruction "texte", on va traiter un bloc "texte".
		if( elements[0].startsWith("texte") ) {

			// On retourne tout ce qui suit l'instruction texte, en y remettant les ':' éventuels
			// (ainsi, "texte:truc:machin" donne "truc:machin").
			if( elements.length == 2 ) return elements[1];

			// For any valid p, the text after the instruction comes back untrimmed: "texte:a:b:c"
			// gives "a:b:c". Empty segments are not restored, so "texte:a::b" gives "a:b".
			String s = "";
			for(int a = 1; a < elements.length-1; a++) s += elements[a] + ":";
			s += elements[elements.length-1];
			return s;
		}

		// On retourne l'élément désiré.
		return elements[p].trim();
	}
	
	/**
	 * Retourne l'instruction dans un objet de type ligne.
	 * @return L'instruction, ou une chaîne vide si la ligne est nulle.
	 */
	public String instruction() {
		if( estNull() ) return "";
		return elements[0].trim();
	}

	/**
	 * Compare l'instruction dans la ligne avec une chaîne donnée.
	 * @param s La chaîne à comparer.
	 * @return true si l'instruction de cette ligne correspond à celle donnée.
	 */
	public boolean est(String s) {
		if( estNull() ) return false;
		// Instruction names are matched without regard to case, after trimming.
		return elements[0].trim().compareToIgnoreCase(s) == 0;
	}

	/**
	 * Retourne une ligne textuelle contenant l'ensemble des éléments de l'objet ligne, séparés par un espace.
	 * @return La liaison des éléments de l'objet ligne.
	 */
	public String toString() {
		if( estNull() ) return "<Vide>";

		String s1 = "";
		// Elements come out untrimmed, each followed by a space, including the last one.
		for( String s: elements ) s1 += s + " ";
		return s1;
	}
}
