package Mivino;

import java.util.StringTokenizer;

// Une instruction "SiVerbe"
class InstrSiVerbe extends Instruction
{
    private String verbe;
    private boolean vrai; // faux si on teste si le verbe ne correspond pas


    // Constructeur
    InstrSiVerbe(String s, int l, boolean c)
    {
	verbe=s;
	vrai=c;
	ligne=l;
    }

    
    // Exécution
    public Reponse execute(Livre livre, Page p)
    {
	Commande cmd=livre.commande();
	// Si la commande n'existe pas, on ne vérifie rien...
	if (cmd==null) {
	    // With no command, SiVerbe fails and Si!Verbe passes.
	    return (vrai?Reponse.QUITTE_BLOC:Reponse.OK);
	}

	// verbe may list several verbs separated by "/"; the test holds if the command matches any of
	// them.
	boolean res=false;
	// On regarde si la commande correspond à un des verbes de la liste
	StringTokenizer tok=new StringTokenizer(verbe,"/");
	while (tok.hasMoreTokens()) {
	    String ver=tok.nextToken();
	    if (cmd.estVerbe(ver)) {
		res=true;
	    }
	}

	// On renvoie la bonne valeur
	return (res^vrai?Reponse.QUITTE_BLOC:Reponse.OK);
    }


    // Debug
    public boolean debug(Livre livre, Page p)
    {
	// An empty verb list is rejected when the book is checked.
	if (verbe.compareTo("")==0) {
	    Erreur.erreur("Instruction 'siVerbe' sans verbe",ligne);
	    return false;
	}
	return true;
    }
}
