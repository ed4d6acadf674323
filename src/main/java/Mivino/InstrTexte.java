package Mivino;

// Une instruction "Texte"
class InstrTexte extends Instruction
{
    private String texte;


    // Constructeur
    InstrTexte(String s, boolean cr)
    {
	// Escapes are replaced once, here: "#n" becomes a newline and "#.." a colon.
	s=s.replace("#n","\n");
	s=s.replace("#..",":");
	texte=s;
	if (cr) texte="\n"+texte;
    }


    // Exécution
    public Reponse execute(Livre livre, Page page)
    {

	String s=texte;

	// On cherche si on a des variables de type #VAR ...#
	int p=0;
	// Each "#VAR name#" becomes the variable's text; replace swaps every copy of that marker. An
	// unclosed marker stops the loop.
	while((p=s.indexOf("#VAR "))>-1) {
	    // On recherche le # suivant
	    int p2=s.indexOf("#",p+1);
	    if (p2>-1) {
		String s1=s.substring(p,p2+1);
		String s2=livre.variables().chaine(s.substring(p+5,p2));
		s=s.replace(s1,s2);
	    } else {
		// Il n'y en a pas d'autres: on arrête
		break;
	    }
	}


	// idem pour les minutes
	p=0;
	while((p=s.indexOf("#MINUTE "))>-1) {
	    // On recherche le # suivant
	    int p2=s.indexOf("#",p+1);
	    if (p2>-1) {
		String s1=s.substring(p,p2+1);
		// On récupère la valeur en minutes
		int val=livre.variables().valeur(s.substring(p+8,p2));
		// On modifie la valeur ainsi récupérée
		val%=60;
		// Minutes within the hour, two digits: 135 gives "15".
		if (val<10) s=s.replace(s1,"0"+val);
		else s=s.replace(s1,""+val);
	    } else {
		// Il n'y en a pas d'autres: on arrête
		break;
	    }
	}

	
	// idem pour les heures
	p=0;
	while((p=s.indexOf("#HEURE "))>-1) {
	    // On recherche le # suivant
	    int p2=s.indexOf("#",p+1);
	    if (p2>-1) {
		String s1=s.substring(p,p2+1);
		// On récupère la valeur en minutes
		int val=livre.variables().valeur(s.substring(p+7,p2));
		// On modifie la valeur ainsi récupérée
		val=(val-60*24*(val/(60*24)))/60;
		// Hour of the day: 1575 minus one day (1440) is 135, /60 gives "02".
		if (val<10) s=s.replace(s1,"0"+val);
		else s=s.replace(s1,""+val);
	    } else {
		// Il n'y en a pas d'autres: on arrête
		break;
	    }
	}

	// idem pour les jours
	p=0;
	while((p=s.indexOf("#JOUR "))>-1) {
	    // On recherche le # suivant
	    int p2=s.indexOf("#",p+1);
	    if (p2>-1) {
		String s1=s.substring(p,p2+1);
		// On récupère la valeur en minutes
		int val=livre.variables().valeur(s.substring(p+6,p2));
		// On modifie la valeur ainsi récupérée
		val=val/(60*24);
		// Whole days, unpadded: 1575 minutes gives "1".
		String s2=""+val;
		s=s.replace(s1,s2);
	    } else {
		// Il n'y en a pas d'autres: on arrête
		break;
	    }
	}
	

	Livrant.gui().affiche(s);

	return Reponse.OK;
    }
}
