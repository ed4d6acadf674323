package Mivino;

import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * Values are stored with a type prefix: "%" for integers, "$" for strings. Keys are lowercased, so
 * names are case-insensitive.
 */
class Variables {

	public enum Type {
		CHAINE, ENTIER, VIDE
	};

	public enum TypeCond {
		EGAL, INEGAL, INF_EGAL, INF, SUP, SUP_EGAL
	};

	private HashMap<String, String> vars;

	Variables() {
		vars = new HashMap<String, String>();
	}

	public String element(String s) {
		return vars.get(s.toLowerCase());
	}

	public Type type(String s) {
		s = element(s);
		if (s == null)
			return Type.VIDE;
		if (s.startsWith("%"))
			return Type.ENTIER;
		if (s.startsWith("$"))
			return Type.CHAINE;
		return Type.VIDE;
	}

	public void ajoute(String cle, String valeur) {
		// Strings keep their "$". Anything else goes through traduit() and is stored as an
		// integer, so "2h+30" becomes "%150".
		if (valeur.startsWith("$")) {
			vars.put(cle.toLowerCase(), valeur);
		} else {
			vars.put(cle.toLowerCase(), "%" + traduit(valeur));
		}
	}

	public int valeur(String s) {
		if (type(s) != Type.ENTIER)
			return 0;
		return versEntier(element(s).substring(1));
	}

	public String chaine(String s) {
		s = element(s);
		// Strips the prefix of either type, so an integer "%12" reads as "12".
		return s == null ? "" : s.substring(1);
	}

	private static int traduit(String s) {

		// Minuscule pour simplifier les comparaisons.
		s = s.toLowerCase();

		// Les dés et les temps sont ajoutés les un aux autres.
		StringTokenizer tok = new StringTokenizer(s, "+");
		// Terms split on '+' are summed in minutes: "1j+2h+15m" gives 1440+120+15 = 1575.
		int total = 0;
		while (tok.hasMoreTokens()) {

			String s1 = tok.nextToken();

			// Jet de dé : xdy (2d6 pour deux dés à 6 faces).
			int p = s1.indexOf("d");
			// Any term containing 'd' is treated as dice before the j/h/m suffixes are tried.
			if (p > -1) {
				int nbDe = versEntier(s1.substring(0, p));
				int valDe = versEntier(s1.substring(p + 1));
				// A zero or unparsable dice count or face count makes the whole expression 0, and
				// the other terms are discarded.
				if( nbDe*valDe == 0 ) return 0;
				for (int a = 0; a < nbDe; a++)
					total += Livrant.rnd().nextInt(valDe) + 1;
				continue;
			}

			// Jours : xj
			if (s1.endsWith("j")) {
				total += versEntier(s1.substring(0, s1.length() - 1)) * 24 * 60;
				continue;
			}

			// Heures : xh
			if (s1.endsWith("h")) {
				String s2 = s1.substring(0, s1.length() - 1);
				total += versEntier(s2) * 60;
				continue;
			}

			// Minutes : xm
			if (s1.endsWith("m")) {
				total += versEntier(s1.substring(0, s1.length() - 1));
				continue;
			}

			// Minutes sans qualificatif : x
			total += versEntier(s1);
		}

		// On retourne le total.
		return total;
	}

	private static int versEntier(String s) {
		try {
			int i = Integer.parseInt(s);
			// Unparsable text gives 0 and negatives turn positive, so "-5" gives 5.
			return Math.abs(i);
		} catch (Exception e) {
			return 0;
		}
	}
	

	public boolean compareVars(String c1, String c2, TypeCond type) {
		
		// Tous les cas d'erreur.
		String s1 = element(c1);
		String s2 = element(c2);
		// A missing variable makes every condition false, including INEGAL.
		if( s1 == null || s2 == null ) return false;
		
		boolean flag = false;
		if( type(c1) == Type.CHAINE || type(c2) == Type.CHAINE ) flag = true;

		// Les conditions.
		switch (type) {

		case EGAL:
			// Equality compares the stored forms, prefix included, so string "$5" never equals
			// integer "%5".
			return s1.compareToIgnoreCase(s2) == 0;
		case INEGAL:
			return s1.compareToIgnoreCase(s2) != 0;
				
		case INF:
			// Ordering applies only to integers. If either side is a string, the result is false.
			if( flag ) return false;
			return valeur(c1) < valeur(c2);
		case SUP:
			if( flag ) return false;
			return valeur(c1) > valeur(c2);
		case INF_EGAL:
			if( flag ) return false;
			return valeur(c1) <= valeur(c2);
		case SUP_EGAL:
			if( flag ) return false;
			return valeur(c1) >= valeur(c2);
		}
		
		// Si l'on arrive là, il y a un problème avec le type.
		return false;
	}
	
	public boolean compare(String c1, String s2, TypeCond type) {

		// Crée une variable __temp__ dans la liste, qui contient la valeur demandée.
		ajoute("__temp__", s2);
		
		// Et on compare les deux.
		return compareVars(c1, "__temp__", type);
	}
	

	public void add(String c1, String c2) {

		// Tous les cas d'erreur.
		if( type(c1) == Type.VIDE || type(c2) == Type.VIDE ) return;
		
		// Ajoute les deux chaines.
		if( type(c1) == Type.CHAINE || type(c2) == Type.CHAINE ) {
			// If either side is a string, both are joined as strings: "$ab" plus "%3" gives
			// "$ab3".
			String s = "$" + chaine(c1) + chaine(c2);
			ajoute(c1, s);
		}
		
		// Additionne les valeurs des deux variables.
		else {	
			int v = valeur(c1);
			v += valeur(c2);
			ajoute(c1, v+"");
		}
	}

	public void addValeur(String c1, String s2) {
		ajoute("__temp__", s2);
		add(c1, "__temp__");
	}

	public void soustrait(String c1, String c2) {

		// Tous les cas d'erreur.
		if( type(c1) == Type.VIDE || type(c2) == Type.VIDE ) return;
		
		// Les chaînes ne se soustraient pas.
		if( type(c1) == Type.CHAINE || type(c2) == Type.CHAINE ) return;
			
		// Soustrait les valeurs des deux variables, sans descendre sous zéro.
		int v = valeur(c1);
		v -= valeur(c2);
		// Clamped at zero, so 3 minus 5 stores 0.
		if( v < 0 ) v = 0;
		ajoute(c1, v+"");
	}

	public void soustraitValeur(String c1, String s2) {
		ajoute("__temp__", s2);
		soustrait(c1, "__temp__");
	}
	
	public void copie(String c1, String c2) {

		// Si le mot à copier n'existe pas, on stoppe immédiatement.
		String s1 = element(c1);
		// The copy keeps the type prefix and overwrites c2. A missing source leaves c2 untouched.
		if( s1 == null ) return;
		
		// On crée une nouvelle variable contenant cette variable.
		vars.put(c2.toLowerCase(), s1);
	}
}
